/*
 * Shows the recent-conversation list as expandable channel groups with their members as children,
 * along with a large push-to-talk button and a "disconnected" banner. Every refresh path calls
 * initRecentData, which posts getMessageEntityRunnable to the main handler. That runnable rebuilds
 * rcListData from the presenter's message list and channel map, orders the groups and members, and
 * hands the list to the adapter. The button state and the list are driven by presenter callbacks
 * (mic state, channel list, connection), an XRxBus UserTalkEvent subscription and three EventBus
 * events. Click handlers read rcListData by adapter position, so it must match what the adapter
 * shows. EventBus is registered in onBindView and unregistered in onDestroy, and onDestroyView
 * drops any queued rebuild and the channel-switch timer.
 */
package cn.com.renvara.ysdj.main.home.recent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTouch;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.data.RecentListBean;
import cn.com.renvara.ysdj.database.entity.MessageEntity;
import cn.com.renvara.ysdj.event.UserTalkEvent;
import cn.com.renvara.ysdj.main.location.BDMapActivity;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.ui.adapter.ExpandedAdapter;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogBuilder;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.ptt.BigPttButton;
import cn.com.renvara.ysdj.ui.view.CustomManagerDialog;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.OnItemClickListener;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.OnItemLongClickListener;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.OnItemMenuClickListener;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeMenu;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeMenuBridge;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeMenuCreator;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeMenuItem;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeRecyclerView;
import cn.com.renvara.ysdj.utils.PubEvent;
import cn.com.renvara.ysdj.utils.SystemTTS;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.core.XApp;
import com.core.XFragment;
import com.core.XRxBus;
import com.core.net.callback.BusCallback;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RecentView so the presenter can report mic state, channel-list changes and connection
 * changes back to this screen.
 */
@SuppressLint("ValidFragment")
public class ChatFragment extends XFragment<RecentPresenter> implements RecentView, View.OnClickListener {

    /**
     * Its label always shows a channel name, and its touch listener comes from the presenter in
     * onBindView.
     */
    @BindView(R.id.ptt_fm_ptt_button)
    BigPttButton pttFmPttButton;
    @BindView(R.id.main_recycler)
    SwipeRecyclerView mSwipeRecyclerView;

    /**
     * Made visible whenever the presenter reports no connection; onTouchDisconnected consumes
     * touches on it.
     */
    @BindView(R.id.tv_disconnected)
    AppCompatTextView tvDisconnected;

    /**
     * Expandable adapter whose flat positions are turned into group and child indexes with
     * isParentItem, parentItemPosition and childItemPosition.
     */
    private ExpandedAdapter mAdapters;
    /**
     * Channel id of the last tapped group row; the switch timer re-reads it on every tick from its
     * own thread.
     */
    private int currentCId;

    /**
     * At most one polling timer is kept here; each new group tap cancels and replaces it.
     */
    private Timer switchTimer;

    /**
     * Cleared and refilled in place by getMessageEntityRunnable, and passed as-is to the adapter;
     * menu and click listeners index into it by position.
     */
    private List<RecentListBean.DataBean> rcListData = new ArrayList<>();

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected RecentPresenter createPresenter() {
        return new RecentPresenter(this, getActivity());
    }

    @Override
    protected Object setLayout() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState, View view) {
        // EventBus throws if the same subscriber registers twice, and unregistering happens only
        // in onDestroy, so the check lets this method run again for a new view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Only pull-to-refresh is used; there is no load-more paging.
        smartRefreshLayout.setEnableLoadMore(false);
        initRecyclerView();
        // Tracks who starts and who stops talking so the button can show other users' speech.
        // Example: A starts, so talkingUser=A and the button shows OTHER_START. B stops, so
        // talkedUser=B; the ids differ and nothing changes. A stops, so the button shows
        // OTHER_STOP and the list is rebuilt.
        XRxBus.subEvent(new BusCallback<UserTalkEvent>(this) {
            @Override
            public void accept(UserTalkEvent event) {
                if (event.user != null) {
                    Log.e("userTalkEvent", new Gson().toJson(event));
                    // Events are dropped unless they come from the current channel or from a
                    // channel the current user listens to.
                    if (event.user.getChannel().id != mPresenter.getCurrentChannel().id
                            && !mPresenter.isListen(mPresenter.getCurrentUser(), event.user.getChannel().id)) {
                        return;
                    }
                    boolean talk = event.talk;
                    User user = event.user;
                    if (talk) {
                        talkingUser = user;
                    } else {
                        talkedUser = user;
                    }
                    if (user != null) {
                        Channel channel = user.getChannel();
                        if (channel != null && (mPresenter.isDefaultChannel(channel.id) || mPresenter.isMonitorByCid(channel.id))) {
                            // The user's own talk is skipped here; it reaches the button through
                            // micStateChanged instead.
                            if (mPresenter.getCurrentUser().iId != user.iId) {
                                if (talk) {
                                    pttFmPttButton.onStateChanged(BigPttButton.STATE_OTHER_START);

                                } else if (talkingUser != null && talkedUser.iId == talkingUser.iId) {
                                    pttFmPttButton.onStateChanged(BigPttButton.STATE_OTHER_STOP);
                                }
                            }
                        }
                    }
                    // The list is rebuilt once a stop is matched by id to the last start. This
                    // runs even when the channel failed the default/monitor check above.
                    if (!talk && talkingUser != null && talkedUser.iId == talkingUser.iId) {
                        initRecentData();
                    }
                }
            }
        });
        // initRecentData also calls finishRefresh, which ends the pull indicator.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initRecentData();
            }
        });


        // The first load; the button is then wired to the presenter and labelled with the current
        // channel, if there is one.
        initRecentData();
        pttFmPttButton.setOnTouchListener(mPresenter.getPttButton());
        Channel currentChannel = mPresenter.getCurrentChannel();
        if (currentChannel != null) {
            pttFmPttButton.setTextContent(currentChannel.name);
        }
        mPresenter.setNotifIntent();
    }


    @Override
    public void micStateChanged(InterpttService.MicState state) {
        if (pttFmPttButton != null) {
            switch (state) {
                // ptt ready
                case MIC_READY:
                    pttFmPttButton.onStateChanged(BigPttButton.STATE_IDLE);
                    break;

                // ptt applying
                case MIC_APPLYING:
                    pttFmPttButton.onStateChanged(BigPttButton.STATE_REQUEST);
                    break;

                case MIC_TALKING:

                    pttFmPttButton.onStateChanged(BigPttButton.STATE_I_TALKING);


                    break;
            }
        }
    }

    /**
     * Shared by the recycler view and the adapter. The three-argument overload only logs; the
     * four-argument one adds the red delete item, and only for the direction value tested below.
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu menu, SwipeMenu rightMenu, int position) {
            Log.e("mSwipeMenuCreator", "" + position);
        }

        @Override
        public void onCreateMenu(SwipeMenu menu, SwipeMenu rightMenu, int position, int direction) {
            Log.e("mSwipeMenuCreator", "" + direction);
            if (direction == 10000000) {
                // The item width comes from the item_height dimension in pixels, and a height of
                // -1 makes it match the row.
                int height = getActivity().getResources().getDimensionPixelSize(R.dimen.item_height);
                // 添加右侧的，如果不添加，则右侧不会出现菜单。
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).
                        setText("删除")
                        .setTextColor(getResources().getColor(R.color.bg_white)) // 文字颜色。
                        .setHeight(-1)      // 高度与Item高度一致。
                        .setWidth(height)                    // 宽度。
                        .setBackground(R.color.app_red);            // 背景颜色。
                menu.addMenuItem(deleteItem); // 添加菜单到右侧。
            }
        }
    };

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        // Every listener is attached before setAdapter at the end of this method.
        mSwipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapters = new ExpandedAdapter(getActivity(), mPresenter);
        mSwipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mAdapters.setSwipeMenuCreator(mSwipeMenuCreator);
        // Deletes a group through the adapter's menu. It rebuilds the stored MessageEntity from
        // the row's fields, has the presenter remove it, and then rebuilds the whole list. The
        // size check skips deletion when the list is empty.
        mAdapters.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                Log.e("onItemClick", "" + adapterPosition);
                menuBridge.closeMenu();
                if (rcListData.size() > 0) {
                    RecentListBean.DataBean dataBean = rcListData.get(adapterPosition);
                    MessageEntity entity = new MessageEntity(dataBean.getMessageId(), dataBean.getTalkUId(), dataBean.getcId(),
                            dataBean.getTalkUNick(), dataBean.getLastTalkTime(), dataBean.isSend(),
                            dataBean.isTemporary(), dataBean.getMembers(), dataBean.getuIds());
                    mPresenter.removeMessageEntity(entity);
                    mSwipeRecyclerView.removeViewAt(adapterPosition);
                    mAdapters.notifyItemRemoved(adapterPosition);
                    initRecentData();

                }
            }
        });
        // This recycler-level menu listener does the same delete, but it has no empty-list check
        // and does not notify the adapter directly; it relies on the rebuild.
        mSwipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                Log.e("onItemClick", "" + adapterPosition);
                menuBridge.closeMenu();
                RecentListBean.DataBean dataBean = rcListData.get(adapterPosition);
                MessageEntity entity = new MessageEntity(dataBean.getMessageId(), dataBean.getTalkUId(), dataBean.getcId(),
                        dataBean.getTalkUNick(), dataBean.getLastTalkTime(), dataBean.isSend(),
                        dataBean.isTemporary(), dataBean.getMembers(), dataBean.getuIds());
                mPresenter.removeMessageEntity(entity);
                initRecentData();
            }
        });
        mSwipeRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // A tap on a group row switches to that channel; a tap on a member row opens a member
        // dialog.
        mSwipeRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, final int position) {
                if (mAdapters.isParentItem(position)) {
                    // Converts the flat adapter position, which counts expanded children, into an
                    // index into rcListData.
                    int parentPosition = mAdapters.parentItemPosition(position);
                    Log.e("ItemClickparentPosition", "position=======" + position + "parentPosition=======" + parentPosition);
                    RecentListBean.DataBean dataBean = rcListData.get(parentPosition);
                    Log.e("ItemClickparentPosition", new Gson().toJson(dataBean));
                    // Tapping the group of the channel that is already the default does nothing.
                    if (!mPresenter.isDefaultChannel(dataBean.getcId())) {
                        currentCId = dataBean.getcId();
                        Channel channel = mPresenter.getChannelByCId(currentCId);
                        if (channel != null) {
                            pttFmPttButton.setTextContent(channel.name);
                        }
                        String members = dataBean.getMembers();
                        String uIds = dataBean.getuIds();

                        // Regular groups enter the channel and announce its name by TTS; temporary
                        // groups only announce their members text, and only when both members and
                        // uIds are present.
                        if (currentCId != 0 && !mPresenter.isDefaultChannel(currentCId)) {
                            if (!dataBean.isTemporary()) {
                                mPresenter.enterChannel(dataBean.getcId());

                                if (channel != null) {
                                    SystemTTS.speak(getResources().getString(R.string.change_channel) + channel.name);
                                }

                            } else {

                                if (uIds != null && members != null) {
                                    SystemTTS.speak(getResources().getString(R.string.change_channel) + dataBean.getMembers());

                                }

                            }
                        }
                        // Cancelling the previous timer keeps a single poller alive when rows are
                        // tapped quickly.
                        if (switchTimer != null) {
                            switchTimer.cancel();
                        }
                        Timer timer = new Timer();
                        switchTimer = timer;

                        // poll until the switched channel has become the default one, then refresh once
                        TimerTask timerTask = new TimerTask() {

                            @Override
                            public void run() {

                                // Runs on the Timer thread, so the rebuild is posted to the main
                                // handler because it touches views. Cancelling the captured local
                                // timer stops only this poller, even if switchTimer already points
                                // to a newer one.
                                if (mPresenter.isDefaultChannel(currentCId)) {
                                    XApp.getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            initRecentData();
                                        }
                                    });
                                    timer.cancel();
                                    Log.e("timer", "timer");
                                }
                            }
                        };
                        // The first check runs at once, then every 100 ms on the Timer's own
                        // thread. currentCId is read on every tick. A later tap cancels the older
                        // timer. If the channel never becomes the default, the timer keeps running
                        // until the next tap or until the view is destroyed.
                        timer.schedule(timerTask, 0, 100);
                    }

                } else {
                    // Child indexes follow the member order built in getMessageEntityRunnable:
                    // creators, then monitors, then the rest.
                    int parentPosition = mAdapters.parentItemPosition(position);
                    int childPosition = mAdapters.childItemPosition(position);
                    Log.e("ItemClickchildPosition", "parentPosition=======" + parentPosition + "childPosition=======" + childPosition);
                    User user = rcListData.get(parentPosition).getUser().get(childPosition);
                    final Channel channel = user.getChannel();
                    User currentUser = mPresenter.getCurrentUser();
                    // Without a current user no dialog is built.
                    if (currentUser == null) {
                        return;
                    }

                    CustomManagerDialog builder = new CustomManagerDialog(getActivity(), 40, "");
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_call, null);
                    builder.setContentView(inflate);
                    TextView dialogTvAddCall = inflate.findViewById(R.id.dialog_tv_add_call);
                    TextView dialogTvMember = inflate.findViewById(R.id.dialog_tv_member);
                    TextView dialogTvId = inflate.findViewById(R.id.dialog_tv_id);
                    ImageView dialogIvMemberIcon = inflate.findViewById(R.id.dialog_iv_member_icon);
                    ImageView dialogIvAddCall = inflate.findViewById(R.id.dialog_iv_add_call);
                    LinearLayoutCompat dialogLlcAddCall = inflate.findViewById(R.id.dialog_llc_add_call);
                    dialogTvMember.setText(user.nick);
                    dialogTvId.setText(user.iId + "");
                    // The role icon uses the same creator and monitor tests that sort the members
                    // in the runnable.
                    if (user.iId == channel.creatorId) {
                        dialogIvMemberIcon.setImageResource(R.drawable.monitor);
                    } else if (mPresenter.isMonitor(user.iId, channel)) {
                        dialogIvMemberIcon.setImageResource(R.drawable.manager);
                    } else {
                        dialogIvMemberIcon.setImageResource(R.drawable.owner);

                    }

                    // A tap on oneself shows a toast and returns before show(), so the dialog that
                    // was built is never displayed.
                    if (user.iId == currentUser.iId) {
                        ToastUtil.showToast("戳了戳自己");
                        return;
                    }
                    // A known contact gets a button that opens a one-to-one TalkActivity, with the
                    // id passed as a String. Anyone else gets a button that asks, through
                    // showNotice, whether to send a contact request.
                    if (mPresenter.hasContact(user.iId)) {
                        dialogTvAddCall.setText(R.string.enter_single_channel);
                        dialogIvAddCall.setImageResource(R.drawable.dialog_yellow_arrow);
                        dialogLlcAddCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), TalkActivity.class);
                                intent.putExtra("user_id", String.valueOf(user.iId));
                                intent.putExtra("user_nick", user.nick);
                                // Request code 3 is not checked on return; onActivityResult reacts
                                // to every result in the same way.
                                startActivityForResult(intent, 3);
                                builder.dismiss();
                            }
                        });
                    } else {
                        dialogTvAddCall.setText(R.string.add_contact_single_channel);
                        dialogIvAddCall.setImageResource(R.drawable.dialog_yellow_add);
                        dialogLlcAddCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                showNotice(user.iId, true);

                                builder.dismiss();
                            }
                        });
                    }
                    builder.show();
                }
            }
        });
        // A long press on a group row opens TalkActivity for that channel's id and name. Temporary
        // and regular groups take the same path, and member rows are ignored.
        mSwipeRecyclerView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View itemView, final int position) {
                if (mAdapters.isParentItem(position)) {
                    int parentPosition = mAdapters.parentItemPosition(position);
                    RecentListBean.DataBean dataBean = rcListData.get(parentPosition);
                    if (dataBean.isTemporary()) {
                        Channel channel = mPresenter.getChannelByCId(dataBean.getcId());
                        if (channel != null) {
                            Intent intent = new Intent(getActivity(), TalkActivity.class);
                            intent.putExtra("channel_id", channel.id);
                            intent.putExtra("channel_nick", channel.name);
                            startActivityForResult(intent, 3);
                        }
                    } else {
                        Channel channel = mPresenter.getChannelByCId(dataBean.getcId());
                        if (channel != null) {
                            Intent intent = new Intent(getActivity(), TalkActivity.class);
                            intent.putExtra("channel_id", channel.id);
                            intent.putExtra("channel_nick", channel.name);
                            startActivityForResult(intent, 3);
                        }
                    }
                }
            }
        });
        mSwipeRecyclerView.setAdapter(mAdapters);
    }

    /**
     * eId is passed to applyContact only when isApplyContact is true and OK is pressed; the false
     * case only changes the message text. Cancel calls dialog.cancel().
     */
    private void showNotice(int eId, boolean isApplyContact) {
        CustomDialogBuilder customDialogBuilder = CustomDialogClient.builder()
                .setContext(getActivity())
                .setTitle(getString(R.string.notice));

        if (isApplyContact) {
            customDialogBuilder.setMessage(getString(R.string.whether_to_apply_to_add_each_other_as_a_friend));
        } else {
            customDialogBuilder.setMessage(getString(R.string.whether_to_call_the_other_party_temporarily));
        }

        customDialogBuilder.setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
            @Override
            public void onClick(EditText editText, View view, AppCompatDialog dialog) {

                if (isApplyContact) {
                    mPresenter.applyContact(eId);
                }

            }

        }).setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
            @Override
            public void onClick(View cancelView, AppCompatDialog dialog) {
                dialog.cancel();
            }

        }).show();
    }


    /**
     * 初始化最近联系人列表
     */
    private void initRecentData() {

        // The list rebuild is posted rather than run inline, so it happens after the current
        // callback returns. Repeated calls queue repeated rebuilds, and each one clears the list
        // first, so the result is the same. The banner and the indicator are updated at once.
        XApp.getHandler().post(getMessageEntityRunnable);
        if (mPresenter != null) {
            if (mPresenter.isConnected()) {
                if (tvDisconnected != null) {
                    tvDisconnected.setVisibility(View.GONE);
                }
            } else {
                if (tvDisconnected != null) {
                    tvDisconnected.setVisibility(View.VISIBLE);
                }
            }
            // The pull-to-refresh indicator is finished whether connected or not.
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
        }

        // The button label is kept in step with the presenter's current channel on every refresh.
        Channel currentChannel = mPresenter.getCurrentChannel();
        if (currentChannel != null) {
            if (pttFmPttButton != null) {
                pttFmPttButton.setTextContent(currentChannel.name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled, so every click routed here is ignored.
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onChannelListNotify() {
        // Any change to the channel list reported by the presenter triggers a full rebuild.
        initRecentData();
    }

    @Override
    public void connected() {
        // Only the banner is toggled here; the list is not rebuilt on connect.
        if (tvDisconnected != null) {
            tvDisconnected.setVisibility(View.GONE);
        }
    }

    @Override
    public void disconnected() {
        if (tvDisconnected != null) {
            tvDisconnected.setVisibility(View.VISIBLE);
        }
    }


    @OnTouch(R.id.tv_disconnected)
    public boolean onTouchDisconnected() {
        // Returning true consumes the touch, so it does not fall through to the views under the
        // banner.
        return true;
    }

    /**
     * Builds the grouped list. When the presenter or adapter is not ready yet, it reposts itself
     * every 100 ms until both exist.
     */
    private Runnable getMessageEntityRunnable = new Runnable() {

        @Override
        public void run() {
            if (mPresenter != null && mAdapters != null) {
                List<MessageEntity> messageList = mPresenter.getMessageList();
                Map<Integer, List<User>> channelMap = mPresenter.getChannelMap();
                // The same list instance the adapter holds is cleared and refilled, so positions
                // stay in step once notifyDataSetChanged runs.
                rcListData.clear();
                // k counts monitored-channel groups placed at the front, which keeps them in
                // message order ahead of the rest. Example with no default channel: messages A
                // (plain), B (monitored), C (monitored) give [A], then [B,A] with k=1, then
                // [B,C,A].
                int k = 0;
                for (int i = 0; i < messageList.size(); i++) {
                    MessageEntity entity = messageList.get(i);
                    List<User> userList = new ArrayList<>();
                    if (entity != null) {
                        if (channelMap != null) {
                            List<User> users = channelMap.get(entity.getCId());
                            if (users != null) {
                                // creators go first, monitors right after them, the rest at the end
                                int[] temp = {0};
                                for (int inner = 0; inner < users.size(); inner++) {
                                    User user = users.get(inner);
                                    Channel channel = user.getChannel();
                                    if (user.iId == channel.creatorId) {
                                        userList.add(0, user);
                                        temp[0]++;
                                    } else if (mPresenter.isMonitor(user.iId, channel)) {
                                        userList.add(temp[0], user);
                                    } else {
                                        userList.add(user);
                                    }
                                }
                            }
                            // A group is created only when channelMap exists; its member list may
                            // be empty if the map has no users for that channel.
                            RecentListBean.DataBean dataBean = new RecentListBean.DataBean(entity.getMessageId(), entity.getTalkUId(), entity.getCId(), entity.getTalkUNick(), entity.getLastTalkTime(), entity.getIsSend(), entity.getIsTemporary(),
                                    entity.getMembers(), entity.getUIds(), false, userList);
                            if (mPresenter.isMonitorByCid(entity.getCId())) {
                                rcListData.add(k, dataBean);
                                k++;
                            } else {
                                rcListData.add(dataBean);
                            }

                        }

                        // move the default channel to the top
                        for (int j = 0; j < rcListData.size(); j++) {
                            RecentListBean.DataBean dataBean = rcListData.get(j);
                            if (mPresenter.isDefaultChannel(dataBean.getcId())) {
                                rcListData.add(0, rcListData.remove(j));
                                break;
                            }
                        }
                        mAdapters.setGroupList(rcListData);
                        mAdapters.notifyDataSetChanged();
                    }
                }

            } else {
                // Retried instead of dropped, so an early initRecentData still fills the list once
                // setup finishes.
                XApp.getHandler().postDelayed(this, 100);
            }
        }
    };


    @Override
    public void onDestroyView() {
        // Removing the queued runnable and cancelling the timer means neither one runs against a
        // view that is gone.
        super.onDestroyView();
        XApp.getHandler().removeCallbacks(getMessageEntityRunnable);
        if (switchTimer != null) {
            switchTimer.cancel();
            switchTimer = null;
        }
    }

    /**
     * The last users reported as starting and as stopping to talk; they are compared only by iId.
     */
    private User talkingUser;
    private User talkedUser;

    private void jumpBDMap(final int channelId) {
        // BDMapActivity receives the channel id under the key "channelId".
        final Bundle args = new Bundle();
        args.putInt("channelId", channelId);
        ActivityUtils.startActivity(args, getSupportActivity(),
                BDMapActivity.class);
    }

    /**
     * Runs on the main thread. It relabels the button and rebuilds the list; any exception is
     * printed rather than thrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PubEvent.refreshRecentTalk refreshRecent) {

        try {
            Channel channel = mPresenter.getCurrentChannel();
            Log.e("refreshRecentTalk", new Gson().toJson(channel));
            if (channel != null) {
                pttFmPttButton.setTextContent(channel.name);
            }
            initRecentData();
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * With no thread mode, EventBus delivers this on the posting thread. The configured key code
     * is read from "pptcode" (default 0). A matching key's down and up become press and release on
     * the presenter, and other actions are ignored.
     */
    @Subscribe
    public void onEventMainThread(PubEvent.ptt ptt) {

        try {
            KeyEvent event = ptt.event;
            int keyCode = ptt.keyCode;
            // Read on every event, so a changed key setting takes effect at the next key press.
            int pttKeycode = SPUtils.getInstance().getInt("pptcode", 0);
            Log.e("keyCode", "pttKeycode" + pttKeycode + "keyCode" + keyCode);
            if (keyCode == pttKeycode) {
                Log.e("keyCode", "1");
                if (mPresenter == null) {
                    Log.e("keyCode", "2");
                    return;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.e("keyCode", "3");
                    mPresenter.userPressDown();
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    Log.e("keyCode", "4");
                    mPresenter.userPressUp();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Subscribe
    public void onEventMainThread(PubEvent.userTalkingChanged talkingChanged) {

        try {
            User user = talkingChanged.user;
            Log.e("onEventMainThread", new Gson().toJson(user));
            // Also delivered on the posting thread; changeTalkStatu updates the adapter directly.
            changeTalkStatu(user);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onBindView; it runs once, when the fragment
        // itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rewrites the talker text of the first group whose cid matches the user's channel and
     * refreshes the adapter. The scan stops at the first group with cid 0, or at once when the
     * channel id is 0 and the list is not empty. Example: cids [5,0,7] with channel 7 returns at
     * index 1 with no update. The next rebuild replaces this text with the stored values.
     */
    public void changeTalkStatu(User user) {
        Channel channel = user.getChannel();
        for (int i = 0; i < rcListData.size(); i++) {
            if (rcListData.get(i).getcId() == 0 || channel.id == 0) {
                return;
            }
            if (rcListData.get(i).getcId() == channel.id) {

                rcListData.get(i).setTalkUNick(String.format(getString(R.string.main_login_talking), user.nick));

                Log.e("onEventMainThreadreturn", new Gson().toJson(user));
                mAdapters.setGroupList(rcListData);
                mAdapters.notifyDataSetChanged();

                return;
            }
        }
        Log.e("onEventMainThreadList", new Gson().toJson(user));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request or result code, the presenter's float window is turned off when any
        // started activity returns.
        mPresenter.setFloatWindow(false);
    }
}
