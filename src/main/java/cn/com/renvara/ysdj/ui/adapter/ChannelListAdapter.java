/*
 * Drives a two-level expandable list in which each parent row is a RecentListBean.DataBean and its
 * children are that entry's users. Counts and bindings read the list passed to setGroupList, while
 * a static presenter supplies channel lookups, monitor state and role checks to both holder types.
 * Tapping a parent's monitor icon toggles monitoring through the presenter, then polls every 100
 * ms until the presenter reports the new state, posts one refresh event and stops. Tapping its
 * avatar flips the data item's expanded flag and expands or collapses that group.
 */
package cn.com.renvara.ysdj.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.data.RecentListBean;
import cn.com.renvara.ysdj.main.home.channel.ChannelPresenter;
import cn.com.renvara.ysdj.utils.PubEvent;
import cn.com.renvara.ysdj.utils.SystemTTS;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.google.gson.Gson;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 通道adapter
 */

public class ChannelListAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<RecentListBean.DataBean> recentListBeanArrayList = new ArrayList<>();
    /**
     * Static so the static ChildHolder can reach it, which means each new adapter replaces the
     * presenter used by the holders of every adapter instance.
     */
    private static ChannelPresenter mPresenter;

    public ChannelListAdapter(Context context, ChannelPresenter presenter) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mPresenter = presenter;
    }
    /**
     * Swaps the list without notifying anything, so the caller must trigger the redraw.
     * parentItemCount treats null as zero, but the other methods index the list directly and
     * assume it is non-null.
     */
    public void setGroupList(List<RecentListBean.DataBean> recentListBeanArrayList) {
       Log.d("setGroupList",new Gson().toJson(recentListBeanArrayList));
        this.recentListBeanArrayList = recentListBeanArrayList;
    }
    @Override
    public int parentItemCount() {
        return recentListBeanArrayList == null ? 0 : recentListBeanArrayList.size();
    }

    @Override
    public int childItemCount(int parentPosition) {
        // A null user list counts as zero children, so such a group expands to nothing.
        List<User> user = recentListBeanArrayList.get(parentPosition).getUser();
        Log.d("setGroupListchildItem",(user == null ? 0 : user.size())+"--------------");

        return user == null ? 0 : user.size();
    }

    @NonNull
    @Override
    public ViewHolder createParentHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recycler_info, parent, false);
        return new ParentHolder(view, this);
    }

    @NonNull
    @Override
    public ViewHolder createChildHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_expand_child, parent, false);
        return new ChildHolder(view, this);
    }

    @Override
    public void bindParentHolder(@NonNull ViewHolder holder, int parentPosition) {
        ParentHolder ph = (ParentHolder) holder;
        ph.setData(recentListBeanArrayList.get(parentPosition),mContext);
    }

    @Override
    public void bindChildHolder(@NonNull ViewHolder holder, int parentPosition, int childPosition) {
        ChildHolder ch = (ChildHolder) holder;
        // Reads getUser() without a null check; this depends on childItemCount reporting zero
        // children whenever that list is null.
        ch.setData(recentListBeanArrayList.get(parentPosition).getUser().get(childPosition),mContext);
    }

    /**
     * Static nested class, so it cannot see the adapter's list and reaches the presenter only
     * through the static field.
     */
    static class ChildHolder extends ViewHolder{
        TextView mTvTitle ;
        RoundedImageView mIvHead ;
        private final AppCompatImageView ivMc;

        public ChildHolder(@NonNull View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_name);
            mIvHead = (RoundedImageView) itemView.findViewById(R.id.iv_avatar);
            ivMc = (AppCompatImageView) itemView.findViewById(R.id.item_info_iv_mc);

        }

        public void setData(User item,Context mContext){
            Log.d("setGroupListsetDataC",new Gson().toJson(item));
            mTvTitle.setText(item.nick);
            Channel channel = item.getChannel();
            // The creator of the user's own channel gets the monitor drawable, otherwise
            // presenter.isMonitor chooses between the manager and owner drawables. getChannel() is
            // assumed non-null here.
            if (item.iId == channel.creatorId) {
                mIvHead.setImageResource(R.drawable.monitor);
            } else {
                if (mPresenter.isMonitor(item.iId, channel)) {
                    mIvHead.setImageResource(R.drawable.manager);
                } else {
                    mIvHead.setImageResource(R.drawable.owner);
                }
            }
            // Both branches set visibility because holders are recycled. GONE also removes the
            // icon's space rather than just hiding it.
            if (mPresenter.isPrior(item.iId, channel)) {
                ivMc.setVisibility(View.VISIBLE);
            } else {
                ivMc.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Inner, not static, so it can read recentListBeanArrayList and call the enclosing adapter's
     * expand, collapse and notify methods.
     */
    class ParentHolder extends ViewHolder{
        RoundedImageView mIvHead ;
        AppCompatTextView mTvTitle,mTvCount ;
        AppCompatImageView ivMonitor ;
        View itemView;
        /**
         * Holds the last poll started from this row; each tap cancels it before starting a new
         * one, so only the latest toggle's poll keeps running.
         */
        Timer monitorTimer;
        public ParentHolder(@NonNull View itemView, ExpandableAdapter adapter) {
            super(itemView, adapter);
            mTvTitle = (AppCompatTextView) itemView.findViewById(R.id.item_info_tv_name);
            mIvHead = (RoundedImageView) itemView.findViewById(R.id.item_info_iv_icon);
            ivMonitor = (AppCompatImageView) itemView.findViewById(R.id.item_info_iv_monitor);
            mTvCount = (AppCompatTextView) itemView.findViewById(R.id.item_info_tv_people_count);
            mTvCount.setVisibility(View.VISIBLE);
            ivMonitor.setVisibility(View.VISIBLE);
            itemView.setBackgroundResource(R.drawable.selector_item_button_background_normal);
            this.itemView = itemView;
        }
        public void setData(RecentListBean.DataBean item, Context mContext){
            int adapterPosition = getAdapterPosition();
            // Background depends on the position among parents, not on the adapter position:
            // first, last, or middle. With one group, index 0 is also the last, but the first
            // check wins and it gets the first-row style.
            int parentPosition = parentItemPosition(adapterPosition);

            if (parentPosition == 0)
            {
                itemView.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.selector_item_button_background_default_unselected));
            }
            else if (parentPosition == recentListBeanArrayList.size() - 1)
            {
                itemView.setBackground(mContext.getResources().getDrawable(R.drawable.selector_item_button_background));
            }
            else
            {
                itemView.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.selector_item_button_background_normal));
            }
            mIvHead.setImageResource(R.drawable.siginin_tx );
            // For example, members "A,B" and cId 12 give the title "A,B(12)". The count then shows
            // the presenter's channel count over its member count, such as "(3/10)".
            mTvTitle.setText(item.getMembers()+"("+item.getcId()+")");
            mTvCount.setText("(" + mPresenter.getChannelCountByCId(item.getcId())
                    + "/" + mPresenter.getChannelMemberCountByCId(item.getcId())+ ")");
            //设置成监听
            final Channel channel = mPresenter.getChannelByCId(item.getcId());
            // The icon shows the monitor state at bind time; after a tap, the click handler sets
            // it directly.
            if(mPresenter.isMonitorByCid(item.getcId()))
            {
                ivMonitor.setImageResource(R.drawable.im_monitored);
            }
            else
            {
                ivMonitor.setImageResource(R.drawable.im_monitor);
            }
            ivMonitor.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The channel is looked up once at bind time; if the presenter had no channel
                    // for this cId, taps do nothing.
                    if(channel == null)
                    {
                        return;
                    }
                    // Only a non-default channel can be un-monitored; the default channel stays
                    // monitored and answers with a toast and a spoken notice instead.
                    if(mPresenter.isMonitorByCid(channel.id))
                    {
                        if(!mPresenter.isDefaultChannel(channel.id))
                        {
                            mPresenter.setMonitor(channel.id, false);
                            ivMonitor.setImageResource(R.drawable.im_monitor);
                            SystemTTS.speak(mContext.getResources().getString(R.string.cancel_monitor)
                                    + channel.name);
                            if (monitorTimer != null) {
                                monitorTimer.cancel();
                            }
                            // The icon and speech change right away, while the refresh event waits
                            // for the presenter to confirm the change.
                            final Timer timer = new Timer();
                            monitorTimer = timer;
                            // Runs on the Timer's own background thread from time 0 every 100 ms,
                            // posting the refresh once the channel no longer reads as monitored
                            // and then cancelling itself.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if(!mPresenter.isMonitorByCid(channel.id)) {
                                        EventBus.getDefault().post(new PubEvent.refreshRecentTalk());
                                        timer.cancel();
                                        Log.e("timer","timer");
                                    }
                                }
                            },0,100);
                        }
                        else
                        {
                            ToastUtil.showToast(Toast.LENGTH_SHORT, "主频道默认监听");
                            SystemTTS.speak("主频道默认监听");
                        }
                    }
                    else
                    {
                        // Not monitored yet: turns monitoring on, updates the icon, speaks the
                        // channel name, then replaces any running poll just as the other branch
                        // does.
                        mPresenter.setMonitor(channel.id, true);
                        ivMonitor.setImageResource(R.drawable.im_monitored);
                        SystemTTS.speak(mContext.getResources().getString(R.string.set_monitor)
                                + channel.name);
                        if (monitorTimer != null) {
                            monitorTimer.cancel();
                        }
                        final Timer timer = new Timer();
                        monitorTimer = timer;
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The opposite condition from the un-monitor poll: it stops once
                                // the channel reads as monitored.
                                if(mPresenter.isMonitorByCid(channel.id)) {
                                    EventBus.getDefault().post(new PubEvent.refreshRecentTalk());
                                    timer.cancel();
                                    Log.e("timer","timer");
                                }
                            }
                        },0,100);
                    }
                }
            });
            mIvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than using the value from bind time,
                    // since rows may have moved after binding.
                    int adapterPosition = getAdapterPosition();
                    int i = parentItemPosition(adapterPosition);

                    // The data item's flag and the parent's change notice are updated before the
                    // expand or collapse, so the rebound row matches the new state.
                    if(isExpanded(i))
                    {
                        Log.e("onClickparentPosition" , "adapterPosition======="+i+"false=======false");
                        item.setExpanded(false);
                        notifyParentChanged(i);
                        collapseParent(i);
                    }
                    else
                    {
                        Log.e("onClickparentPosition" , "adapterPosition======="+i+"true=======true");
                        item.setExpanded(true);
                        notifyParentChanged(i);
                        expandParent(i);
                    }
                }
            });
        }
    }
}
