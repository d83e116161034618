/*
 * Shows recent-talk channel entries as an expandable list: each DataBean is a parent row, and that
 * bean's User list supplies its child rows. The base ExpandableAdapter sizes the list through
 * parentItemCount and childItemCount, then builds rows through the create and bind methods, which
 * pass a bean or a user to the matching holder's setData. Channel names, counts, monitoring,
 * default-channel and priority state all come from the presenter kept in a static field, which
 * both holders share. Tapping a parent's avatar toggles its expansion. Tapping its monitor icon
 * changes monitoring, then polls until the presenter reflects the change and posts a refresh event
 * on EventBus.
 */
package cn.com.renvara.ysdj.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.data.RecentListBean;
import cn.com.renvara.ysdj.main.home.recent.RecentPresenter;
import cn.com.renvara.ysdj.main.home.recent.TimeConverterUtils;
import cn.com.renvara.ysdj.utils.PubEvent;
import cn.com.renvara.ysdj.utils.SystemTTS;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class ExpandedAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Static, yet reassigned by every constructor call, so all holders, including the static
     * ChildHolder, use the presenter of the most recently constructed adapter.
     */
    private static RecentPresenter mPresenter;
    private LayoutInflater mInflater;
    private final List<Integer> mParentViewType = new ArrayList<>();
    /**
     * Backing list of parent rows. setGroupList replaces it as a whole and may set it to null,
     * which parentItemCount reads as zero rows.
     */
    private List<RecentListBean.DataBean> recentListBeanArrayList = new ArrayList<>();

    /**
     * Keeps the caller's list by reference and calls no notify method, so the list only redraws
     * when the caller triggers a refresh afterwards.
     */
    public void setGroupList(List<RecentListBean.DataBean> recentListBeans) {
        Log.d("setGroupList", new Gson().toJson(recentListBeans));
        recentListBeanArrayList = recentListBeans;
    }

    public ExpandedAdapter(Context context, RecentPresenter presenter) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mPresenter = presenter;
    }

    @Override
    public int parentItemCount() {
        return recentListBeanArrayList == null ? 0 : recentListBeanArrayList.size();
    }

    @Override
    public int childItemCount(int parentPosition) {

        // The list is not null-checked here; a parent with a null user list simply has no
        // children.
        List<User> userBeanList = recentListBeanArrayList.get(parentPosition).getUser();
        Log.d("setGroupListchildItem", (userBeanList == null ? 0 : userBeanList.size()) + "--------------");
        return userBeanList == null ? 0 : userBeanList.size();
    }

    @Override
    public ViewHolder createParentHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_expand_parent, parent, false);

        // Every parent row gets a ParentHolder, which is what makes the cast in bindParentHolder
        // hold.
        return new ParentHolder(view, ExpandedAdapter.this);
    }

    @Override
    public ViewHolder createChildHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_expand_child, parent, false);

        // Every child row gets a ChildHolder, matching the cast in bindChildHolder.
        return new ChildHolder(view, ExpandedAdapter.this);
    }

    @Override
    public void bindParentHolder(@NonNull ViewHolder holder, int parentPosition) {
        ((ParentHolder) holder).setData(recentListBeanArrayList.get(parentPosition), mContext);
    }

    /**
     * Reads the same user list that childItemCount measured, so childPosition stays in range as
     * long as the list is not changed between counting and binding.
     */
    @Override
    public void bindChildHolder(@NonNull ViewHolder holder, int parentPosition, int childPosition) {
        ((ChildHolder) holder).setData(recentListBeanArrayList.get(parentPosition).getUser().get(childPosition), mContext);
    }

    /**
     * An inner class, so it can read the adapter's parent list directly, for example to find the
     * last row.
     */
    class ParentHolder extends ViewHolder {
        RoundedImageView mIvHead;
        AppCompatTextView mTvTitle, mTvCount, mTvTime, tvContactStatus;
        AppCompatImageView ivNotify, ivMonitor, ivMc;
        View itemView;
        /**
         * Holds the most recent polling timer started by a monitor click. Each new click cancels
         * it before starting another, so one holder runs at most one poll at a time.
         */
        Timer monitorTimer;

        public ParentHolder(@NonNull View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            mTvTitle = (AppCompatTextView) itemView.findViewById(R.id.item_info_tv_name);
            mTvCount = itemView.findViewById(R.id.item_info_tv_count);
            mIvHead = (RoundedImageView) itemView.findViewById(R.id.item_info_iv_icon);
            mTvTime = (AppCompatTextView) itemView.findViewById(R.id.item_info_iv_time);
            ivNotify = (AppCompatImageView) itemView.findViewById(R.id.item_info_iv_message_notify);
            ivMonitor = (AppCompatImageView) itemView.findViewById(R.id.item_info_iv_monitor);
            ivMc = (AppCompatImageView) itemView.findViewById(R.id.item_info_iv_mc);
            tvContactStatus = (AppCompatTextView) itemView.findViewById(R.id.item_info_tv_contact_status);
            itemView.setBackgroundResource(R.drawable.selector_item_button_background_normal);
            this.itemView = itemView;
        }

        public void setData(RecentListBean.DataBean recentListBean, Context mContext) {
            int adapterPosition = getAdapterPosition();
            // Converts the holder's adapter position into an index among parent rows. Only that
            // index decides the first-row and last-row styling below.
            int parentPosition = parentItemPosition(adapterPosition);

            //保证这两个状态在没有进入默认频道前是隐藏的
            ivMc.setVisibility(View.INVISIBLE);
            // Holders are recycled, so text, colours and the compound drawable are reset to the
            // grey defaults first. Without this, a row bound earlier as the default channel would
            // keep its white styling.
            tvContactStatus.setText("");
            tvContactStatus.setCompoundDrawables(null, null, null, null);
            tvContactStatus.setTextColor(mContext.getResources().getColor(R.color.menu_color));
            mTvTime.setTextColor(mContext.getResources().getColor(R.color.menu_color));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.say_gray);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set
            // to the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvContactStatus.setCompoundDrawables(drawable, null, null, null);

            Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.say_white);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

            // Only the first parent row can take default-channel styling: a highlighted
            // background, the mc icon, white text and the white speaker icon. Otherwise it gets
            // the unselected background with grey text.
            if (parentPosition == 0) {
                if (mPresenter.isDefaultChannel(recentListBean.getcId())) {
                    itemView.setBackgroundResource(R.drawable.selector_item_button_background_default);
                    ivMc.setVisibility(View.VISIBLE);
                    tvContactStatus.setCompoundDrawables(drawable1, null, null, null);
                    tvContactStatus.setTextColor(mContext.getResources().getColor(R.color.white));
                    mTvTime.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    itemView.setBackgroundResource(R.drawable.selector_item_button_background_default_unselected);
                    tvContactStatus.setTextColor(mContext.getResources().getColor(R.color.menu_color));
                    mTvTime.setTextColor(mContext.getResources().getColor(R.color.menu_color));
                    tvContactStatus.setCompoundDrawables(drawable, null, null, null);
                }
            } else {

                // Rows after the first use one background for the last row and another for the
                // rest. With five parents, only index 4 gets selector_item_button_background.
                if (parentPosition == recentListBeanArrayList.size() - 1) {
                    itemView.setBackgroundResource(R.drawable.selector_item_button_background);
                } else {
                    itemView.setBackgroundResource(R.drawable.selector_item_button_background_normal);
                }
            }

            if (recentListBean.isTemporary()) {
                Channel channel = mPresenter.getChannelByCId(recentListBean.getcId());
                if (channel != null) {
                    // The title is the channel name followed by the presenter's two counts. A
                    // channel named A with counts 3 and 10 shows "A(3/10)". If the channel is
                    // unknown, the title keeps whatever it showed before.
                    mTvTitle.setText(String.format("%s(%s/%s)", channel.name, mPresenter.getChannelCountByCId(recentListBean.getcId()), mPresenter.getChannelMemberCountByCId(recentListBean.getcId())));
                }
                mIvHead.setImageResource(R.drawable.siginin_tx);
                if (recentListBean.getLastTalkTime() != null) {
                    // lastTalkTime is a millisecond string, and a non-numeric value makes
                    // Long.valueOf throw. The elapsed time goes to the converter: with now at
                    // 1,000,000 and last talk at 940,000, it receives 60,000.
                    mTvTime.setText(TimeConverterUtils.converter(TimeUtils.getNowMills() - Long.valueOf(recentListBean.getLastTalkTime())));
                }
                ivNotify.setVisibility(View.GONE);
                if (mPresenter.isMonitorByCid(recentListBean.getcId())) {
                    ivMonitor.setImageResource(R.drawable.im_monitored);
                } else {
                    ivMonitor.setImageResource(R.drawable.im_monitor);
                }
                // For temporary entries the monitor icon only shows a fixed toast; monitoring is
                // not changed here.
                ivMonitor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ToastUtil.showToast(0, "主频道默认监听");
                    }
                });
            } else {
                // For regular entries the presenter may not know the channel. In that case every
                // field is cleared below and the click listener does nothing.
                Channel channel = mPresenter.getChannelByCId(recentListBean.getcId());

                Log.e("userData", new Gson().toJson(recentListBean));
                Log.e("userUIdAndUNick", new Gson().toJson(channel));

                if (channel != null) {
                    mTvTitle.setText(String.format("%s(%s/%s)", channel.name, mPresenter.getChannelCountByCId(recentListBean.getcId()), mPresenter.getChannelMemberCountByCId(recentListBean.getcId())));
                    // The second view repeats the counts with a leading space, for example "
                    // (3/10)".
                    mTvCount.setText(String.format(" (%s/%s)", mPresenter.getChannelCountByCId(recentListBean.getcId()), mPresenter.getChannelMemberCountByCId(recentListBean.getcId())));
                    mIvHead.setImageResource(R.drawable.siginin_tx);
                    ivNotify.setVisibility(View.GONE);

                    // The icon is chosen by isSend: outgoing when the bean was sent, incoming
                    // otherwise.
                    ivNotify.setImageResource(recentListBean.isSend() ? R.mipmap.ic_message_outgoing_notif : R.mipmap.ic_message_incoming_notif);
                    if (recentListBean.getLastTalkTime() != null) {
                        mTvTime.setText(TimeConverterUtils.converter(TimeUtils.getNowMills() - Long.valueOf(recentListBean.getLastTalkTime())));
                    }
                    ivMonitor.setVisibility(View.VISIBLE);
                    // Monitoring is checked by channel.id here, not by the bean's cId.
                    if (mPresenter.isMonitorByCid(channel.id)) {
                        ivMonitor.setImageResource(R.drawable.im_monitored);
                    } else {
                        ivMonitor.setImageResource(R.drawable.im_monitor);
                    }
                } else {
                    // Clears texts left over from a recycled row and shows the unmonitored icon.
                    mTvTitle.setText("");
                    mTvCount.setText("");
                    mTvTime.setText("");
                    ivMonitor.setImageResource(R.drawable.im_monitor);
                }

                // The listener captures the channel found at bind time, so a later rebind is
                // needed before it sees a different channel.
                ivMonitor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (channel == null) {
                            return;
                        }
                        // A monitored channel is unmonitored unless it is the default channel. For
                        // the default channel, a toast and speech announce the fixed message
                        // instead.
                        if (mPresenter.isMonitorByCid(channel.id)) {
                            if (!mPresenter.isDefaultChannel(channel.id)) {
                                mPresenter.setMonitor(channel.id, false);
                                ivMonitor.setImageResource(R.drawable.im_monitor);
                                SystemTTS.speak(mContext.getResources().getString(R.string.cancel_monitor) + channel.name);
                                if (monitorTimer != null) {
                                    monitorTimer.cancel();
                                }
                                Timer timer = new Timer();
                                monitorTimer = timer;
                                // Polls every 100 ms, starting at once, on the timer's own thread.
                                // When the presenter stops reporting the channel as monitored, it
                                // posts refreshRecentTalk and cancels itself. Until then the timer
                                // keeps running.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (!mPresenter.isMonitorByCid(channel.id)) {
                                            EventBus.getDefault().post(new PubEvent.refreshRecentTalk());
                                            timer.cancel();
                                            Log.e("timer", "timer");
                                        }
                                    }
                                }, 0, 100);
                            } else {
                                ToastUtil.showToast(0, "主频道默认监听");
                                SystemTTS.speak("主频道默认监听");
                            }
                        } else {
                            // Turns monitoring on, updates the icon and speaks the set-monitor
                            // string with the channel name, then polls the same way until
                            // monitoring is reported.
                            mPresenter.setMonitor(channel.id, true);
                            ivMonitor.setImageResource(R.drawable.im_monitored);
                            SystemTTS.speak(mContext.getResources().getString(R.string.set_monitor) + channel.name);
                            if (monitorTimer != null) {
                                monitorTimer.cancel();
                            }
                            Timer timer = new Timer();
                            monitorTimer = timer;
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (mPresenter.isMonitorByCid(channel.id)) {
                                        EventBus.getDefault().post(new PubEvent.refreshRecentTalk());
                                        timer.cancel();
                                        Log.e("timer", "timer");
                                    }
                                }
                            }, 0, 100);
                        }
                    }
                });
            }

            // The status text shows only for a non-null, non-empty talk nick. INVISIBLE keeps its
            // space in the layout.
            boolean visible = recentListBean.getTalkUNick() != null && !recentListBean.getTalkUNick().isEmpty();

            tvContactStatus.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

            tvContactStatus.setText(recentListBean.getTalkUNick());

            mIvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again at click time, because the holder may have moved
                    // since it was bound.
                    int adapterPosition = getAdapterPosition();
                    int parentPosition = parentItemPosition(adapterPosition);
                    if (isExpanded(parentPosition)) {
                        Log.e("onClickparentPosition", "adapterPosition=======" + parentPosition + "false=======" + "false");
                        // The bean's expanded flag and the parent row are updated before
                        // collapsing or expanding, so the rebound row reflects the new state.
                        recentListBean.setExpanded(false);
                        notifyParentChanged(parentPosition);
                        collapseParent(parentPosition);
                    } else {
                        Log.e("onClickparentPosition", "adapterPosition=======" + parentPosition + "true=======" + "true");
                        recentListBean.setExpanded(true);
                        notifyParentChanged(parentPosition);
                        expandParent(parentPosition);
                    }
                }
            });
        }
    }

    /**
     * A static class, so it reaches the presenter only through the static field.
     */
    static class ChildHolder extends ViewHolder {
        private final AppCompatImageView ivMc;
        TextView mTvTitle;
        RoundedImageView mIvHead;

        public ChildHolder(@NonNull View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            mTvTitle = itemView.findViewById(R.id.tv_name);
            mIvHead = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            ivMc = (AppCompatImageView) itemView.findViewById(R.id.item_info_iv_mc);
        }

        public void setData(User user, Context mContext) {
            mTvTitle.setText(user.nick);
            // The user's channel is not null-checked; the creator comparison needs it.
            Channel channel = user.getChannel();
            // The avatar depends on role: the channel creator gets the monitor drawable, users for
            // whom isMonitor holds get manager, and all others get owner.
            if (user.iId == channel.creatorId) {
                mIvHead.setImageResource(R.drawable.monitor);
            } else {
                if (mPresenter.isMonitor(user.iId, channel)) {
                    mIvHead.setImageResource(R.drawable.manager);
                } else {
                    mIvHead.setImageResource(R.drawable.owner);
                }
            }
            // The mc mark is shown only for users the presenter reports as prior in this channel.
            // GONE removes its space otherwise.
            if (mPresenter.isPrior(user.iId, channel)) {
                ivMc.setVisibility(View.VISIBLE);
            } else {
                ivMc.setVisibility(View.GONE);
            }
        }
    }
}
