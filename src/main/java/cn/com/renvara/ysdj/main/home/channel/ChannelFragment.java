/*
 * Shows the push-to-talk channels as a grouped list in which each channel row carries its members.
 * Tapping a channel opens its talk screen, and tapping a member opens a dialog for reaching that
 * member. Data comes from ChannelPresenter: whenever the presenter calls onChannelListNotify,
 * initChannelData posts getChannelRunnable. The runnable rebuilds rcListData from the presenter's
 * channel list and its channel-to-members map, then hands it to the adapter. The click handler
 * indexes rcListData by the adapter's parent and child positions, so both must describe the same
 * rows in the same order, and onDestroyView removes any queued runs.
 */
package cn.com.renvara.ysdj.main.home.channel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.data.RecentListBean;
import cn.com.renvara.ysdj.main.add.AddChannelActivity;
import cn.com.renvara.ysdj.main.details.ChannelDetailActivity;
import cn.com.renvara.ysdj.main.location.BDMapActivity;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.ui.adapter.ChannelListAdapter;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogBuilder;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.view.CustomManagerDialog;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.OnItemClickListener;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.OnItemLongClickListener;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeRecyclerView;
import cn.com.renvara.ysdj.utils.SystemTTS;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.core.XApp;
import com.core.XFragment;
import com.core.ui.image.CircleImageView;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ChannelFragment extends XFragment<ChannelPresenter> implements ChannelView {
    /**
     * Latest channel list read from the presenter; rcListData gets one row per entry, in the same
     * order.
     */
    private List<Channel> channelList;
    @BindView(R.id.main_recycler)
    SwipeRecyclerView mSwipeRecyclerView;

    private ChannelListAdapter mAdapters;
    /**
     * Rows backing the adapter, emptied and refilled on every refresh. Item clicks index into it
     * with the adapter's parent position, and the child position indexes that row's user list.
     */
    private List<RecentListBean.DataBean> rcListData = new ArrayList<>();
    /**
     * Id of the last tapped channel that was not the current channel; stays 0 until such a tap
     * happens.
     */
    private int currentCId;

    @Override
    protected ChannelPresenter createPresenter() {
        return new ChannelPresenter(getActivity(), this);
    }


    @BindView(R.id.tv_disconnected)
    AppCompatTextView tvDisconnected;

    @Override
    protected Object setLayout() {
        return R.layout.fragment_channel;
    }

    /**
     * Sets up the list and creates the adapter once the layout is bound; getChannelRunnable keeps
     * retrying until mAdapters has been set here.
     */
    @Override
    protected void onBindView(Bundle savedInstanceState, View contentView) {
        super.onBindView(savedInstanceState, contentView);
        initRecyclerView();
    }

    /**
     * Opens the add-channel screen; the view binding delivers this through a debounced click
     * listener.
     */
    @OnClick(R.id.channel_fm_add)
    void onClickAddChannel() {
        ActivityUtils.startActivity(getSupportActivity(), AddChannelActivity.class);
    }

    @Override
    protected void initData() {
        initChannelData();
    }

    @BindView(R.id.channel_fm_add)
    CircleImageView channelFmAdd;
    /**
     * Rebuilds the channel rows on the main handler. While the presenter, its current user or the
     * adapter is missing, it reposts itself every 100 ms. This way a refresh requested before the
     * service connects, or before the view is bound, still lands once everything is ready.
     */
    private final Runnable getChannelRunnable = new Runnable() {

        @Override
        public void run() {
            if (mPresenter == null || mPresenter.getCurrentUser() == null||mAdapters==null) {
                XApp.getHandler().postDelayed(this, 100);
                return;
            }
            Log.e("getChannelList", new Gson().toJson(mPresenter.getChannelList()));
            channelList = mPresenter.getChannelList();
            Map<Integer, List<User>> channelMap = mPresenter.getChannelMap();
            // Starts each refresh from an empty list, so removed channels drop out and rows are
            // not added twice.
            rcListData.clear();
            for (int j = 0; j < channelList.size(); j++) {
                Channel channel = channelList.get(j);
                Log.e("channel", new Gson().toJson(channel));
                List<User> users = new ArrayList<>();
                List<User> userList = channelMap.get(channel.id);
                if (userList != null) {
                    // index marks the end of the creator block. The creator goes to the front and
                    // bumps index, monitors are inserted at index, and everyone else is appended.
                    // For users [A plain, B monitor, C creator]: A gives [A], B is inserted at 0
                    // to give [B, A], and C goes to 0 to give [C, B, A] with index 1. Monitors
                    // seen later land ahead of earlier ones.
                    int index = 0;
                    for (int i = 0; i < userList.size(); i++) {
                        User user = userList.get(i);
                        // Roles are judged against the channel the user object reports, not the
                        // channel whose row is being built.
                        Channel moitorChannel=user.getChannel();
                        if (user.iId == moitorChannel.creatorId) {
                            users.add(0, user);
                            index++;
                        } else if (mPresenter.isMonitor(user.iId, moitorChannel)) {
                            users.add(index, user);
                        } else {
                            users.add(user);
                        }
                    }
                }
                // Only the channel id, the name and the ordered members are filled in; the other
                // constructor slots get null, 0 or false.
                RecentListBean.DataBean dataBean=new RecentListBean.DataBean(
                        null, 0, channel.id, null, null, false, false, channel.name, null, false, users);
                rcListData.add(dataBean);
            }
            // Hands over the rebuilt rows and redraws the whole list, since any channel or member
            // may have changed.
            mAdapters.setGroupList(rcListData);
            mAdapters.notifyDataSetChanged();
        }
    };

    /**
     * Wires layout, dividers and click handlers first and creates the adapter last;
     * getChannelRunnable waits for that adapter before filling it.
     */
    private void initRecyclerView() {
        mSwipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mSwipeRecyclerView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                //判断是否是父类标题
                if (mAdapters.isParentItem(position)) {
                    // The parent position indexes rcListData directly, so the adapter's group
                    // order must match rcListData.
                    int parentPosition = mAdapters.parentItemPosition(position);
                    Log.e("ItemClickparentPosition", "position=======" + position + "parentPosition=======" + parentPosition);
                    RecentListBean.DataBean data = rcListData.get(parentPosition);
                    Log.e("ItemClickparentPosition", new Gson().toJson(data));
                    // Choosing a channel other than the current one records its id and announces
                    // the switch by speech. The talk screen opens in either case, with the row's
                    // channel id and member list.
                    if(!mPresenter.isDefaultChannel(data.getcId())) {
                        currentCId = data.getcId();
                        Channel channel = mPresenter.getChannelByCId(currentCId);
                        if (channel != null && currentCId != 0 && !mPresenter.isDefaultChannel(currentCId)) {
                            SystemTTS.speak(getResources().getString(R.string.change_channel) + channel.name);
                        }
                    }
                    TalkActivity.start(getSupportActivity(),data.getcId(),data.getMembers(),0);
                } else {

                    // For a member row, the parent position picks the channel row and the child
                    // position picks the user within the ordered member list built by
                    // getChannelRunnable.
                    int parentPosition = mAdapters.parentItemPosition(position);
                    int childPosition = mAdapters.childItemPosition(position);
                    Log.e("ItemClickchildPosition", "parentPosition=======" + parentPosition + "childPosition=======" + childPosition);
                    User user = rcListData.get(parentPosition).getUser().get(childPosition);
                    Channel channel = user.getChannel();
                    User currentUser = mPresenter.getCurrentUser();
                    // Nothing is shown without a current user, since the self check below compares
                    // against its id.
                    if (currentUser == null) {
                        return;
                    }
                    final CustomManagerDialog builder = new CustomManagerDialog(getActivity(), 40, "");
                    View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_call, null);
                    builder.setContentView(dialogView);
                    TextView addCall = (TextView) dialogView.findViewById(R.id.dialog_tv_add_call);
                    TextView member = (TextView) dialogView.findViewById(R.id.dialog_tv_member);
                    TextView id = (TextView) dialogView.findViewById(R.id.dialog_tv_id);
                    ImageView memberIcon = (ImageView) dialogView.findViewById(R.id.dialog_iv_member_icon);
                    ImageView addCallIcon = (ImageView) dialogView.findViewById(R.id.dialog_iv_add_call);
                    LinearLayoutCompat addCallLayout = (LinearLayoutCompat) dialogView.findViewById(R.id.dialog_llc_add_call);

                    member.setText(user.nick);
                    id.setText(user.iId + "");
                    // Uses the same role order as the member sorting (creator, then monitor, then
                    // everyone else), each with its own icon.
                    if (user.iId == channel.creatorId) {
                        memberIcon.setImageResource(R.drawable.monitor);
                    } else if (mPresenter.isMonitor(user.iId, channel)) {
                        memberIcon.setImageResource(R.drawable.manager);
                    } else {
                        memberIcon.setImageResource(R.drawable.owner);
                    }
                    // Tapping yourself only shows a toast. For another user, the dialog action
                    // opens a one-to-one talk with an existing contact, or asks before sending a
                    // contact request.
                    if (user.iId != currentUser.iId) {
                        if (mPresenter.hasContact(user.iId)) {
                            addCall.setText(R.string.enter_single_channel);
                            addCallIcon.setImageResource(R.drawable.dialog_yellow_arrow);
                            addCallLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TalkActivity.start(getSupportActivity(), String.valueOf(user.iId), user.nick);
                                    builder.dismiss();
                                }
                            });
                        } else {
                            addCall.setText(R.string.add_contact_single_channel);
                            addCallIcon.setImageResource(R.drawable.dialog_yellow_add);
                            addCallLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showNotice(user.iId, true);
                                    builder.dismiss();
                                }
                            });
                        }
                        builder.show();
                    } else {
                        ToastUtil.showToast("戳了戳自己");
                    }

                }
            }
        });

        // Long presses are accepted but do nothing.
        mSwipeRecyclerView.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        mAdapters = new ChannelListAdapter(getActivity(), mPresenter);
        mSwipeRecyclerView.setAdapter(mAdapters);
    }

    /**
     * Asks for confirmation in a notice dialog whose message depends on isApplyContact. OK sends a
     * contact request for moitorId only when isApplyContact is true; with false, OK makes no
     * presenter call. Cancel closes the dialog.
     */
    private void showNotice(final int moitorId, final boolean isApplyContact) {
        CustomDialogBuilder builder = CustomDialogClient.builder().setContext(getActivity())
                .setTitle(getString(R.string.notice));
        if (isApplyContact) {
            builder.setMessage(getString(R.string.whether_to_apply_to_add_each_other_as_a_friend));
        } else {
            builder.setMessage(getString(R.string.whether_to_call_the_other_party_temporarily));
        }
        builder.setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
            @Override
            public void onClick(EditText target, View view, AppCompatDialog dialog) {
                if (isApplyContact) {
                    mPresenter.applyContact(moitorId);
                }
            }
        }).setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
            @Override
            public void onClick(View view, AppCompatDialog dialog) {
                dialog.cancel();
            }
        }).show();
    }

    /**
     * Opens the channel detail screen, passing the name under the key "channelInfo".
     */
    private void jumpChannelDetail(String cName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelInfo", cName);
        ActivityUtils.startActivity(bundle, getSupportActivity(), ChannelDetailActivity.class);
    }

    /**
     * Opens the map screen, passing the channel id under the key "channelId".
     */
    private void jumpBDMap(int channelId) {
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", channelId);
        ActivityUtils.startActivity(bundle, getSupportActivity(), BDMapActivity.class);
    }
    /**
     * 初始化提示
     */
    private void initChannelData() {
        // Each call posts another run, so every presenter notification triggers a full rebuild.
        // This method only ever hides the disconnected banner, and only when the presenter reports
        // a connection.
        XApp.getHandler().post(getChannelRunnable);
        if (mPresenter != null) {
            if (mPresenter.isConnected()) {
                if (tvDisconnected != null) {
                    tvDisconnected.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Reached from the presenter's service observer for channel, user, sync, playback and listen
     * events; all of them funnel into the same full rebuild.
     */
    @Override
    public void onChannelListNotify() {
        Log.e("onChannelListNotify", "onChannelListNotify");
        initChannelData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued runs, including the 100 ms retry loop, so the runnable does not touch the
        // adapter after the view is torn down.
        XApp.getHandler().removeCallbacks(getChannelRunnable);

    }

    /**
     * Hides the disconnected banner; the null check covers calls that arrive while no view is
     * bound.
     */
    @Override
    public void connected() {
        if (tvDisconnected != null) {
            tvDisconnected.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing, so the banner keeps whatever visibility it has.
     */
    @Override
    public void disconnected() {
    }

    /**
     * Returning true consumes every touch on the disconnected banner, so the event goes no
     * further.
     */
    @OnTouch(R.id.tv_disconnected)
    public boolean onTouchDisconnected() {
        return true;
    }
}
