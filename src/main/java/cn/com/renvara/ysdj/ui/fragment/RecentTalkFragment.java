/*
 * Shows the recent push-to-talk sessions as an expandable list and drives the big talk button, the
 * voice toggle and the top-right action popup. Rows are rebuilt by getMessageEntityRunnable on the
 * main handler from the presenter's stored message entities and its channel-to-members map. The
 * click, long-click and swipe-menu listeners index rcListData by adapter position, so they read
 * whatever the last rebuild produced. Talk state arrives from several sources: mic state from the
 * presenter, talk events from XRxBus, hardware key and refresh events from EventBus, and
 * voice-toggle and channel-search callbacks from the service observer. The service, observer and
 * EventBus are set up in onBindView; the observer, pending runnable and switch timer are released
 * in onDestroyView, and EventBus in onDestroy.
 */
package cn.com.renvara.ysdj.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.data.ActionItem;
import cn.com.renvara.ysdj.data.MemberQr;
import cn.com.renvara.ysdj.data.RecentListBean;
import cn.com.renvara.ysdj.data.RecentListBean.DataBean;
import cn.com.renvara.ysdj.database.entity.MessageEntity;
import cn.com.renvara.ysdj.event.UserTalkEvent;
import cn.com.renvara.ysdj.main.add.AddChannelActivity;
import cn.com.renvara.ysdj.main.home.recent.RecentPresenter;
import cn.com.renvara.ysdj.main.home.recent.RecentView;
import cn.com.renvara.ysdj.main.join.JoinChanneActivity;
import cn.com.renvara.ysdj.main.location.BDMapActivity;
import cn.com.renvara.ysdj.main.search.SearchContactActivity;
import cn.com.renvara.ysdj.main.search.SearchResultsInfo;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.ui.activity.FeedbackActivity;
import cn.com.renvara.ysdj.ui.activity.ScannerActivity;
import cn.com.renvara.ysdj.ui.adapter.ExpandedAdapter;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogBuilder;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.ptt.BigPttButton;
import cn.com.renvara.ysdj.ui.view.CustomManagerDialog;
import cn.com.renvara.ysdj.ui.view.TitlePopup;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.OnItemClickListener;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.OnItemLongClickListener;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.OnItemMenuClickListener;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeMenu;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeMenuBridge;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeMenuCreator;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeMenuItem;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeRecyclerView;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.CommonUtils;
import cn.com.renvara.ysdj.utils.Contants;
import cn.com.renvara.ysdj.utils.GlideUtils;
import cn.com.renvara.ysdj.utils.PubEvent;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;
import cn.com.renvara.ysdj.utils.SystemTTS;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.core.XApp;
import com.core.XFragment;
import com.core.XRxBus;
import com.core.net.callback.BusCallback;
import com.core.util.gson.GsonUtil;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.BaseServiceObserver;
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
 * Implements RecentView, so the presenter calls back into micStateChanged, connected, disconnected
 * and onChannelListNotify to update the button, the banner and the list.
 */
public class RecentTalkFragment extends XFragment<RecentPresenter> implements RecentView {
    /**
     * Only this request code is acted on in onActivityResult. Every other launch here uses code 3,
     * and for those the result handler only turns the float window off.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_disconnected)
    AppCompatTextView tvDisconnected;
    @BindView(R.id.main_recycler)
    SwipeRecyclerView mSwipeRecyclerView;
    private ExpandedAdapter mAdapters;
    @BindView(R.id.ptt_fm_ptt_button)
    BigPttButton pttFmPttButton;
    /**
     * Channel id of the last tapped non-default row. It is written on the main thread and read by
     * the switch timer's background thread.
     */
    private int currentCId;
    /**
     * Last user reported as starting to talk. It is compared by iId with talkedUser to decide when
     * the other-party stop state and the list refresh apply.
     */
    private User talkingUser;
    @BindView(R.id.ivSound)
    ImageView mIvSound;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Groups backing the adapter, in display order. Listeners turn adapter positions into indexes
     * of this list, so it must stay in step with what setGroupList last received.
     */
    private List<RecentListBean.DataBean> rcListData = new ArrayList<>();
    /**
     * Set only just before a scanned channel is searched. The observer ignores onChannelSearched
     * while it is false and resets it after the first result.
     */
    private Boolean isScanner = false;
    /**
     * Accumulates channel search results across scans. The duplicate check uses contains, so it
     * relies on SearchResultsInfo equality.
     */
    private final List<SearchResultsInfo> resultsInfoList = new ArrayList<>();
    /**
     * Per-user preference flag, refreshed in onResume under the key "isFloatWindow" plus the
     * user's iId.
     */
    private boolean isFloatWindow;

    private TitlePopup titlePopup;
    private InterpttService mPttService;
    private User talkedUser;
    /**
     * Holds at most one polling timer. A new row tap cancels the old one, and onDestroyView
     * cancels whatever is left.
     */
    private Timer mSwitchTimer;

    @OnClick({R.id.right_layout, R.id.ivSound})
    public void MyOnclick(View view) {
        // Drops a second tap that arrives too soon after the previous one, so a quick double tap
        // cannot toggle the voice twice or open two popups.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivSound:
                switchNoSound();
                break;
            case R.id.right_layout:
                // The popup is rebuilt on every open so the last item's label matches the
                // service's current voice state. With no service, the cancel label is shown.
                initPopWindow();
                // The anchor is looked up through the host activity rather than the fragment's
                // view, so right_layout must be present in the activity's hierarchy.
                titlePopup.show(getActivity().findViewById(R.id.right_layout));
                break;
        }
    }

    /**
     * Always adds exactly five actions in a fixed order. onitemClick switches on the position, so
     * reordering or inserting an item here changes what each tap does.
     */
    private void initPopWindow() {
        titlePopup = new TitlePopup(getActivity(), WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        titlePopup.setItemOnClickListener(onitemClick);
        titlePopup.addAction(new ActionItem(getActivity(), R.string.menu_groupchat, R.drawable.menu_groupchat));
        titlePopup.addAction(new ActionItem(getActivity(), R.string.menu_addfriend, R.drawable.menu_addfriend));
        titlePopup.addAction(new ActionItem(getActivity(), R.string.menu_qrcode, R.drawable.menu_qrcode));
        titlePopup.addAction(new ActionItem(getActivity(), R.string.help_feedback, R.drawable.help_feedback));
        if (mPttService != null && mPttService.getVoiceOn()) {
            titlePopup.addAction(new ActionItem(getActivity(), R.string.no_sound, R.drawable.menu_no_sound));
        } else {
            titlePopup.addAction(new ActionItem(getActivity(), R.string.cancle_no_sound, R.drawable.menu_cancel_no_sound));
        }
    }

    /**
     * Positions 0 to 4 match the addAction order in initPopWindow, with position 4 being the voice
     * toggle whose label varies.
     */
    private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {
        @Override
        public void onItemClick(ActionItem item, int position) {
            switch (position) {
                case 0: // 添加群聊
                    // Code 3 has no branch of its own in onActivityResult; coming back only clears
                    // the float window.
                    startActivityForResult(new Intent(getActivity(), AddChannelActivity.class), 3);
                    break;
                case 1:// 加朋友
                    startActivityForResult(new Intent(getActivity(), SearchContactActivity.class), 3);
                    break;
                case 2: // 扫描
                    // If the camera permission is missing, this branch only asks for it with
                    // request code 1. The scanner opens from here only when the permission is
                    // already granted.
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        goScan();
                    }
                    break;
                case 3:
                    startActivityForResult(new Intent(getActivity(), FeedbackActivity.class), 3);
                    break;
                case 4:
                    // Same toggle as the sound icon. The icon and the spoken notice are updated
                    // later by the observer's onVoiceToggleChanged, not here.
                    switchNoSound();
                    break;

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs only while the fragment is the visible page and the service exists. If the current
        // user's stored float-window preference is true, the service's float window is switched
        // off while this screen is in front.
        if (getUserVisibleHint() && mPttService != null) {
            User user = mPttService.getCurrentUser();
            if (user != null) {
                // For a user with iId 1024, this reads the boolean stored under
                // "isFloatWindow1024", which defaults to false.
                isFloatWindow = SharedPreferencesUtil.getBoolean(getActivity(), "isFloatWindow" + user.iId, false);
                if (isFloatWindow) {
                    mPttService.setFloatWindow(false);
                }
            }
        }
    }

    /**
     * Flips the service's voice flag. It reads mPttService directly, so it relies on onBindView
     * having obtained the service.
     */
    private void switchNoSound() {
        boolean voiceOn = mPttService.getVoiceOn();
        mPttService.setVoiceOn(!voiceOn);
    }


    /**
     * The scan result comes back through onActivityResult with REQUEST_CODE_SCAN.
     */
    private void goScan() {
        Intent intent = new Intent(getActivity(), ScannerActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * The arguments bundle is empty. It is set so the fragment always carries arguments when it is
     * recreated.
     */
    public static RecentTalkFragment newInstance() {
        Bundle args = new Bundle();
        RecentTalkFragment fragment = new RecentTalkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecentPresenter createPresenter() {
        // The presenter gets both this view and the host activity. It is created through
        // XFragment's createPresenter hook and is available as mPresenter.
        return new RecentPresenter(this, getActivity());
    }

    @Override
    protected Object setLayout() {
        return R.layout.fragment_recent_talk;

    }

    /**
     * Order matters here. The service is fetched before the icon and the observer are set, and the
     * recycler and adapter are built before initRecentData, whose runnable keeps re-posting itself
     * until mAdapters is non-null.
     */
    @Override
    protected void onBindView(Bundle savedInstanceState, View view) {
        // The view can be rebuilt while the fragment is still registered, because unregistering
        // only happens in onDestroy. The isRegistered check prevents a second registration, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initTopBar();
        mPttService = PttServiceManager.getInstance().getPttService();
        // With no service, the sound icon keeps its layout default and no observer is registered,
        // so voice-toggle and search callbacks never arrive.
        if (mPttService != null) {
            if (mPttService.getVoiceOn()) {
                mIvSound.setImageResource(R.drawable.home_cancel_no_sound);
            } else {
                mIvSound.setImageResource(R.drawable.home_no_sound);
            }
        }
        if (mPttService != null) {
            mPttService.registerObserver(mServiceObserver);
        }
        // Only pull-to-refresh is used. Its handler rebuilds the whole list, and initRecentData
        // finishes the refresh indicator.
        smartRefreshLayout.setEnableLoadMore(false);
        initRecyclerView();
        XRxBus.subEvent(new BusCallback<UserTalkEvent>(this) {
            @Override
            public void accept(UserTalkEvent event) {
                if (event.user != null) {
                    Log.e("userTalkEvent", new Gson().toJson(event));
                    // Events from channels other than the current one are dropped unless the
                    // current user listens to that channel.
                    if (event.user.getChannel().id != mPresenter.getCurrentChannel().id
                            && !mPresenter.isListen(mPresenter.getCurrentUser(), event.user.getChannel().id)) {
                        return;
                    }
                    boolean talk = event.talk;
                    User user = event.user;
                    // A start sets talkingUser and a stop sets talkedUser, so after a stop both
                    // can be compared by iId.
                    if (talk) {
                        talkingUser = user;
                    } else {
                        talkedUser = user;
                    }
                    if (user != null) {
                        Channel channel = user.getChannel();
                        // The button shows another speaker only for the default channel or a
                        // monitored channel, and never for the current user's own talk. Own talk
                        // reaches the button through micStateChanged instead.
                        if (channel != null && (mPresenter.isDefaultChannel(channel.id) || mPresenter.isMonitorByCid(channel.id))) {
                            User currentUser = mPresenter.getCurrentUser();
                            if (currentUser.iId != user.iId) {
                                if (talk) {
                                    pttFmPttButton.onStateChanged(BigPttButton.STATE_OTHER_START);
                                } else {
                                    // The stop state is shown only if the user who stopped is the
                                    // last one seen starting. For example, A starts, then B starts
                                    // (talkingUser becomes B), then A stops: the button stays in
                                    // the other-talking state because A's iId is not B's.
                                    if (talkingUser != null && talkedUser.iId == talkingUser.iId) {
                                        pttFmPttButton.onStateChanged(BigPttButton.STATE_OTHER_STOP);
                                    }
                                }
                            }
                        }
                    }
                    // The list is rebuilt under the same matching rule, so the row can show the
                    // new last-talk data once the current speaker stops.
                    if (!talk) {
                        if (talkingUser != null && talkedUser.iId == talkingUser.iId) {
                            initRecentData();
                        }
                    }
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initRecentData();
            }
        });
        initRecentData();
        // Touches on the big button go straight to the presenter's listener, which handles
        // pressing and releasing to talk.
        pttFmPttButton.setOnTouchListener(mPresenter.getPttButton());
        // The button label starts as the current channel's name. It is left unset when the
        // presenter has no current channel.
        Channel channel = mPresenter.getCurrentChannel();
        if (channel != null) {
            pttFmPttButton.setTextContent(channel.name);
        }
        mPresenter.setNotifIntent();

    }

    private void initTopBar() {
        mTitle.setText(R.string.tab_talkback);
    }

    /**
     * Passes the search result as a serializable extra under "channelInfo" to the channel join
     * screen.
     */
    private void jumpChannelDetailById(SearchResultsInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelInfo", info);
        ActivityUtils.startActivity(bundle, getActivity(), JoinChanneActivity.class);
    }

    /**
     * Returns false whenever the service is missing or not connected, even if the channel exists.
     * Otherwise it does a linear scan of the service's channel list by id.
     */
    private boolean hasChannel(int id) {
        if (isConnected()) {
            List<Channel> list = mPttService.getChannelList();

            if (list != null && !list.isEmpty()) {
                for (Channel channel : list) {
                    if (channel.id == id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A null service counts as not connected. The state is compared with equals against the
     * connected value.
     */
    public boolean isConnected() {
        return mPttService != null
                && mPttService.getConnectionState().equals(InterpttService.ConnState.CONNECTION_STATE_CONNECTED);
    }


    /**
     * Maps three mic states to button states; any other state leaves the button as it is. The null
     * check covers calls that arrive while the view is not bound.
     */
    @Override
    public void micStateChanged(InterpttService.MicState state) {
        if (pttFmPttButton != null) {
            switch (state) {
                case MIC_READY:
                    pttFmPttButton.onStateChanged(BigPttButton.STATE_IDLE);

                    break;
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
     * Registered in onBindView and unregistered in onDestroyView, so its callbacks only arrive
     * while the view exists.
     */
    private final BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
        @Override
        public void onChannelSearched(int channelId, String name, boolean joined, boolean needPwd,
                                      int onlineCount, int memberCount) throws RemoteException {
            // Handles only a search that a scanned channel code started. A search started
            // elsewhere is ignored while isScanner is false.
            if (isScanner) {
                SearchResultsInfo resultsInfo = new SearchResultsInfo();
                resultsInfo.setId(channelId).setName(name).setJoined(joined).setNeedPwd(needPwd)
                        .setOnlineCount(onlineCount).setMemberCount(memberCount);
                Log.e("resultsInfoList", new Gson().toJson(resultsInfo));
                // A new result for a channel not in the service's channel list is stored and its
                // detail screen opened; the just-added entry is the last one. A result for a
                // listed channel opens its detail directly. A repeat result for an unlisted
                // channel opens nothing.
                if (!resultsInfoList.contains(resultsInfo) && !hasChannel(channelId)) {
                    resultsInfoList.add(resultsInfo);
                    if (resultsInfoList != null && resultsInfoList.size() > 0) {
                        SearchResultsInfo info = resultsInfoList.get(resultsInfoList.size() - 1);
                        if (resultsInfoList != null) {
                            Log.e("resultsInfoList", "resultsInfoList");
                            jumpChannelDetailById(info);
                        }
                    }
                } else {
                    if (hasChannel(channelId)) {
                        jumpChannelDetailById(resultsInfo);
                    }
                }
                // Only the first callback after a scan is handled; later results are ignored until
                // the next scan sets the flag again.
                isScanner = false;
            }
        }

        @Override
        public void onVoiceToggleChanged(boolean open) throws RemoteException {
            super.onVoiceToggleChanged(open);
            if (open) {
                mIvSound.setImageResource(R.drawable.home_no_sound);
                SystemTTS.speak(getString(R.string.no_sound));
            } else {
                mIvSound.setImageResource(R.drawable.home_cancel_no_sound);
                SystemTTS.speak(getString(R.string.cancle_no_sound));
            }
        }
    };

    private void initRecyclerView() {
        mSwipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapters = new ExpandedAdapter(getActivity(), mPresenter);
        // The same creator is given to both the view and the adapter, so swipe menus are built the
        // same way whichever one asks.
        mSwipeRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mAdapters.setSwipeMenuCreator(mSwipeMenuCreator);
        // 侧滑删除菜单点击事件监听
        mAdapters.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            // The adapter-level menu listener uses the position directly as an index into
            // rcListData. The view-level listener below maps it through parentItemPosition first.
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                Log.e("onItemClick", position + "");
                menuBridge.closeMenu();
                // An empty list is skipped so get(position) is not called on it.
                if (rcListData.size() > 0) {
                    DataBean dataBean = rcListData.get(position);
                    // Rebuilds the stored message record from the row's fields so the presenter
                    // can delete it. How the record is matched is up to removeMessageEntity.
                    MessageEntity messageEntity = new MessageEntity(dataBean.getMessageId(), dataBean.getTalkUId(),
                            dataBean.getcId(), dataBean.getTalkUNick(), dataBean.getLastTalkTime(),
                            dataBean.isSend(), dataBean.isTemporary(), dataBean.getMembers(), dataBean.getuIds());
                    mPresenter.removeMessageEntity(messageEntity);
                    // After removing the row view and notifying the adapter, initRecentData
                    // rebuilds the full list from storage, so rcListData is brought back in step.
                    mSwipeRecyclerView.removeViewAt(position);
                    mAdapters.notifyItemRemoved(position);
                    initRecentData();
                }
            }
        });

        mSwipeRecyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                Log.e("onItemClick", position + "");
                menuBridge.closeMenu();
                // Maps the flat adapter position to its group before indexing rcListData. Then it
                // removes the stored record and rebuilds the list.
                DataBean dataBean = rcListData.get(mAdapters.parentItemPosition(position));
                MessageEntity messageEntity = new MessageEntity(dataBean.getMessageId(), dataBean.getTalkUId(),
                        dataBean.getcId(), dataBean.getTalkUNick(), dataBean.getLastTalkTime(),
                        dataBean.isSend(), dataBean.isTemporary(), dataBean.getMembers(), dataBean.getuIds());
                mPresenter.removeMessageEntity(messageEntity);
                initRecentData();
            }
        });
        mSwipeRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));
        // Parent rows switch the talk channel. Child rows open a dialog for that member.
        mSwipeRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mAdapters.isParentItem(position)) {
                    int parentPosition = mAdapters.parentItemPosition(position);
                    Log.e("ItemClickparentPosition", "position=======" + position + "parentPosition=======" + parentPosition);
                    DataBean dataBean = rcListData.get(parentPosition);
                    Log.e("ItemClickparentPosition", new Gson().toJson(dataBean));
                    // A tap on the default channel's row does nothing, because that channel is
                    // already the active one.
                    if (!mPresenter.isDefaultChannel(dataBean.getcId())) {
                        currentCId = dataBean.getcId();
                        final Channel channel = mPresenter.getChannelByCId(currentCId);
                        if (channel != null) {
                            pttFmPttButton.setTextContent(channel.name);
                        }

                        final String members = dataBean.getMembers();
                        final String uIds = dataBean.getuIds();
                        if (currentCId != 0 && !mPresenter.isDefaultChannel(currentCId)) {
                            // For a temporary session, only the member names are spoken, and only
                            // when both uIds and members are present; enterChannel is not called
                            // here. A regular session enters the channel, then speaks its name if
                            // the presenter knows it.
                            if (dataBean.isTemporary()) {
                                if (uIds != null && members != null) {
                                    SystemTTS.speak(getResources().getString(
                                            R.string.change_channel)
                                            + dataBean.getMembers());
                                }
                            } else {
                                mPresenter.enterChannel(dataBean.getcId());
                                if (channel != null) {
                                    SystemTTS.speak(getResources()
                                            .getString(R.string.change_channel) + channel.name);
                                }
                            }
                        }
                        // Polls every 100 ms from time zero on a Timer thread until the presenter
                        // reports currentCId as the default channel. It then refreshes the list
                        // and cancels itself. If the switch never happens, it keeps running until
                        // the next row tap or until the view is destroyed.
                        if (mSwitchTimer != null) {
                            mSwitchTimer.cancel();
                        }
                        // A local final reference lets the task cancel its own timer even after
                        // mSwitchTimer has been replaced by a newer tap.
                        final Timer timer = new Timer();
                        mSwitchTimer = timer;
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (mPresenter.isDefaultChannel(currentCId)) {
                                    // TimerTask runs on the timer's own thread, so the rebuild,
                                    // which touches views and the adapter, is posted to the main
                                    // handler.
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
                        }, 0, 100);
                    }
                } else {
                    // A child row holds a member. It is picked from its group's ordered user list
                    // by childItemPosition.
                    int parentPosition = mAdapters.parentItemPosition(position);
                    int childPosition = mAdapters.childItemPosition(position);
                    Log.e("ItemClickchildPosition", "parentPosition=======" + parentPosition + "childPosition=======" + childPosition);
                    User user = rcListData.get(parentPosition).getUser().get(childPosition);
                    Channel channel = user.getChannel();
                    User currentUser = mPresenter.getCurrentUser();
                    // With no current user, no dialog is shown, since it could not tell whether
                    // the tapped member is the user themself.
                    if (currentUser == null) {
                        return;
                    }
                    final CustomManagerDialog builder = new CustomManagerDialog(getActivity(), 40, "");
                    View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_call, null);
                    builder.setContentView(layout);
                    TextView add_call_text = (TextView) layout.findViewById(R.id.dialog_tv_add_call);
                    TextView tvMember = (TextView) layout.findViewById(R.id.dialog_tv_member);
                    TextView tvId = (TextView) layout.findViewById(R.id.dialog_tv_id);
                    ImageView iv_member_icon = (ImageView) layout.findViewById(R.id.dialog_iv_member_icon);
                    ImageView add_call_icon = (ImageView) layout.findViewById(R.id.dialog_iv_add_call);
                    LinearLayoutCompat llc_add_call = (LinearLayoutCompat) layout.findViewById(R.id.dialog_llc_add_call);
                    tvMember.setText(user.nick);
                    tvId.setText(user.iId + "");
                    // Badge rules: the channel creator gets the monitor drawable, a member the
                    // presenter reports as monitor gets manager, and everyone else gets owner.
                    if (user.iId == channel.creatorId) {
                        iv_member_icon.setImageResource(R.drawable.monitor);
                    } else {
                        if (mPresenter.isMonitor(user.iId, channel)) {
                            iv_member_icon.setImageResource(R.drawable.manager);
                        } else {
                            iv_member_icon.setImageResource(R.drawable.owner);
                        }
                    }
                    // Tapping yourself only shows a toast. For someone else, an existing contact
                    // opens TalkActivity with their id as a string and their nick; otherwise the
                    // action asks to apply for contact.
                    if (user.iId != currentUser.iId) {
                        if (mPresenter.hasContact(user.iId)) {
                            add_call_text.setText(R.string.enter_single_channel);
                            add_call_icon.setImageResource(R.drawable.dialog_yellow_arrow);
                            llc_add_call.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), TalkActivity.class);
                                    intent.putExtra("user_id", String.valueOf(user.iId));
                                    intent.putExtra("user_nick", user.nick);
                                    startActivityForResult(intent, 3);
                                    builder.dismiss();
                                }
                            });
                        } else {
                            add_call_text.setText(R.string.add_contact_single_channel);
                            add_call_icon.setImageResource(R.drawable.dialog_yellow_add);
                            llc_add_call.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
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
        // Long press acts only on group rows. Temporary and regular sessions both open
        // TalkActivity with the channel's id and name, and only when the presenter can resolve the
        // channel.
        mSwipeRecyclerView.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public void onItemLongClick(View view, int position) {
                if (mAdapters.isParentItem(position)) {
                    int parentPosition = mAdapters.parentItemPosition(position);
                    DataBean dataBean = rcListData.get(parentPosition);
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
        // The adapter is attached last, after every listener and the divider are in place.
        mSwipeRecyclerView.setAdapter(mAdapters);
    }

    /**
     * Shows a confirm dialog whose message depends on isApplyContact. OK calls applyContact only
     * when isApplyContact is true; Cancel cancels the dialog.
     */
    private void showNotice(final int eId, final boolean isApplyContact) {
        CustomDialogBuilder builder = CustomDialogClient.builder().setContext(getActivity()).setTitle(getString(R.string.notice));

        if (isApplyContact) {
            builder.setMessage(getString(R.string.whether_to_apply_to_add_each_other_as_a_friend));
        } else {
            builder.setMessage(getString(R.string.whether_to_call_the_other_party_temporarily));
        }
        builder.setOk(getString(R.string.ok),
                new CustomDialog.OnOkClickListener() {

                    @Override
                    public void onClick(EditText editText, View value,
                                        AppCompatDialog dialog) {
                        if (isApplyContact) {
                            mPresenter.applyContact(eId);
                        }
                    }
                }).setCancel(getString(R.string.cancel),
                new CustomDialog.OnCancelClickListener() {

                    @Override
                    public void onClick(View value, AppCompatDialog dialog) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Builds swipe menus. The three-argument overload only logs. The four-argument overload adds a
     * single delete item, and only for view type 10000000 as reported by the adapter.
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu parentLeftMenu, SwipeMenu parentRightMenu, int position) {

            Log.e("mSwipeMenuCreator", position + "");
        }

        @Override
        public void onCreateMenu(SwipeMenu rightMenu, SwipeMenu leftMenu,
                                 int viewType, int realPosition) {
            Log.e("mSwipeMenuCreator", viewType + "");
            if (viewType == 10000000) {
                // The delete button's width comes from the item_height dimension, and it fills the
                // row's height.
                int width = getActivity().getResources().getDimensionPixelSize(
                        R.dimen.item_height);
                SwipeMenuItem deletItem = new SwipeMenuItem(getActivity())
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.bg_white))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(width).setBackground(R.color.app_red);
                rightMenu.addMenuItem(deletItem);
            }
        }
    };


    /**
     * Rebuilds rcListData from stored messages on the main handler. If the presenter or adapter is
     * not ready yet, it re-posts itself every 100 ms until both exist. A row is created only when
     * the channel map is non-null. Rows for monitored channels go to the front in stored order,
     * other rows are appended, and the default channel's row is then moved to the top.
     */
    private Runnable getMessageEntityRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPresenter != null && mAdapters != null) {
                List<MessageEntity> messageEntities = mPresenter.getMessageList();
                Log.e("messageList", new Gson().toJson(messageEntities));
                Map<Integer, List<User>> channelMap = mPresenter.getChannelMap();
                rcListData.clear();
                int monitor = 0;
                for (int i = 0; i < messageEntities.size(); i++) {
                    MessageEntity messageEntity = messageEntities.get(i);
                    // Each session gets its own member list. It stays empty when the channel map
                    // has no entry for the session's channel.
                    final List<User> userList = new ArrayList<>();
                    if (messageEntity != null) {
                        if (channelMap != null) {
                            final List<User> users = channelMap.get(messageEntity.getCId());
                            if (users != null) {
                                int manager = 0;
                                // Ordering: creators go to the front, monitors go just after the
                                // creators in reverse order of arrival, and everyone else is
                                // appended. For [A member, B monitor, C creator, D monitor]: A
                                // gives [A]; B at 0 gives [B,A]; C at 0 gives [C,B,A] and manager
                                // becomes 1; D at 1 gives [C,D,B,A].
                                for (int j = 0; j < users.size(); j++) {
                                    User user = users.get(j);
                                    Channel channel = user.getChannel();
                                    if (user.iId == channel.creatorId) {
                                        userList.add(0, user);
                                        manager++;
                                    } else {
                                        if (mPresenter.isMonitor(user.iId, channel)) {
                                            userList.add(manager, user);
                                        } else {
                                            userList.add(user);
                                        }
                                    }
                                }
                            }
                            DataBean dataBean = new DataBean(messageEntity.getMessageId(), messageEntity.getTalkUId(),
                                    messageEntity.getCId(), messageEntity.getTalkUNick(), messageEntity.getLastTalkTime(),
                                    messageEntity.getIsSend(), messageEntity.getIsTemporary(), messageEntity.getMembers(),
                                    messageEntity.getUIds(), false, userList);
                            // monitor counts monitored rows inserted so far, so they keep their
                            // stored order at the head of the list. For example, monitored X and
                            // then Y end up as [X, Y, ...].
                            if (mPresenter.isMonitorByCid(messageEntity.getCId())) {
                                rcListData.add(monitor, dataBean);
                                monitor++;
                            } else {
                                rcListData.add(dataBean);
                            }
                        }

                        // Runs after each session is added. It moves the first row whose channel
                        // is the default one to index 0 and stops, so that row stays on top on
                        // later passes.
                        for (int i1 = 0; i1 < rcListData.size(); i1++) {
                            DataBean dataBean1 = rcListData.get(i1);
                            if (mPresenter.isDefaultChannel(dataBean1.getcId())) {
                                DataBean dataBean = rcListData.remove(i1);
                                rcListData.add(0, dataBean);
                                break;
                            }
                        }
                    }
                }
                // Also when no session is left, so a deleted last row leaves the screen.
                mAdapters.setGroupList(rcListData);
                mAdapters.notifyDataSetChanged();
            } else {
                // Retries 100 ms later. onDestroyView removes any pending post.
                XApp.getHandler().postDelayed(this, 100);
            }
        }
    };

    /**
     * The rebuild is only posted, so rcListData changes after this method returns, not during it.
     */
    private void initRecentData() {
        XApp.getHandler().post(getMessageEntityRunnable);
        if (mPresenter != null) {
            // The pull-to-refresh indicator is finished whether connected or not.
            if (mPresenter.isConnected()) {
                if (tvDisconnected != null) {
                    tvDisconnected.setVisibility(View.GONE);
                }
            }
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
        }

        // Keeps the button label on the current channel's name after each refresh request.
        Channel channel = mPresenter.getCurrentChannel();
        if (channel != null && pttFmPttButton != null) {
            pttFmPttButton.setTextContent(channel.name);
        }
    }

    /**
     * Presenter callback for a new connection. The banner may already be gone if the view is not
     * bound, hence the null check.
     */
    @Override
    public void connected() {
        if (tvDisconnected != null) {
            tvDisconnected.setVisibility(View.GONE);
        }
    }

    @Override
    public void disconnected() {
        // 断开连接时不做处理
    }

    /**
     * Removes any pending rebuild, unregisters the observer and stops the switch timer, so none of
     * them touch views after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        XApp.getHandler().removeCallbacks(getMessageEntityRunnable);
        if (mPttService != null) {
            mPttService.unregisterObserver(mServiceObserver);
        }
        if (mSwitchTimer != null) {
            mSwitchTimer.cancel();
        }
    }

    /**
     * The presenter reports a changed channel list, which can change members, badges and which
     * channels are monitored, so the rows are rebuilt.
     */
    @Override
    public void onChannelListNotify() {
        initRecentData();
    }

    private void jumpBDMap(int channelId) {
        Bundle bundle = new Bundle();
        bundle.putInt("channelId", channelId);
        ActivityUtils.startActivity(bundle, getSupportActivity(), BDMapActivity.class);
    }


    /**
     * EventBus calls this on the main thread, also for posts from the adapters' timer threads.
     * Exceptions are caught so a failure here does not propagate into the event poster.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PubEvent.refreshRecentTalk recentTalk) {
        try {
            // Updates the button label first, then queues a list rebuild for the refresh request.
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
     * Uses the default thread mode, so it runs on the poster's thread. A key matches when its code
     * equals the stored "pptcode"; with nothing stored, only key code 0 matches. Down presses to
     * talk, up releases, and other actions are ignored.
     */
    @Subscribe
    public void onEventMainThread(PubEvent.ptt ptt) {
        try {
            KeyEvent event = ptt.event;

            int keyCode = ptt.keyCode;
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

    /**
     * Returning true consumes touches on the disconnected banner, so they do not reach the list or
     * button underneath.
     */
    @OnTouch(R.id.tv_disconnected)
    public boolean onTouchDisconnected() {
        return true;
    }

    /**
     * Forwards the talking user to changeTalkStatu. Exceptions are caught, so a failure there is
     * only logged.
     */
    @Subscribe
    public void onEventMainThread(PubEvent.userTalkingChanged userTalking) {
        try {
            User user = userTalking.user;
            Log.e("onEventMainThread", new Gson().toJson(user));
            changeTalkStatu(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onBindView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Scans rows in order. It stops without changing anything at the first row with cId 0, or when
     * the user's channel id is 0. The first row whose cId equals the user's channel gets the
     * formatted "talking" text and the adapter is refreshed. For example, rows [5, 9] with channel
     * 9 update row 1, while rows [0, 9] stop at row 0.
     */
    public void changeTalkStatu(User user) {
        Channel channel = user.getChannel();
        for (int i = 0; i < rcListData.size(); i++) {
            if (rcListData.get(i).getcId() == 0) {
                return;
            }
            if (channel.id == 0) {
                return;
            }
            if (rcListData.get(i).getcId() == channel.id) {
                rcListData.get(i).setTalkUNick(
                        String.format(getString(R.string.main_login_talking), user.nick));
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

        // Every returning activity turns the service's float window off, whatever its request
        // code.
        if (mPttService != null) {
            mPttService.setFloatWindow(false);
        }
        // Only a successful scan with data is handled. The scanned text is told apart by the
        // marker it contains.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(Contants.CODED_CONTENT);
                Log.e("resultHome", content);
                if (content.contains("scanner_channel")) {
                    // All occurrences of the marker are removed and the rest is parsed as Channel
                    // JSON. Only a searchable channel is searched; its id is sent as a decimal
                    // string and isScanner lets the observer open the result.
                    Channel channel = GsonUtil.GsonToBean(content.replace("scanner_channel", ""),
                            Channel.class);
                    if (channel != null) {
                        if (channel.searchable) {
                            isScanner = true;
                            mPttService.searchChannel(channel.id + "");
                        } else {
                            AndroidUtils.showToast(getActivity(), "私密频道不可加入");
                        }
                    }
                } else if (content.contains("scanner_member")) {
                    // The member id must be a decimal integer string. Anything else, or JSON that
                    // does not parse, is rejected as an unrecognised code.
                    final MemberQr memberInfo;
                    final int id;
                    try {
                        memberInfo = GsonUtil.GsonToBean(content.replace("scanner_member", ""),
                                MemberQr.class);
                        id = Integer.parseInt(memberInfo.getId());
                    } catch (RuntimeException e) {
                        ToastUtil.showToast("非有说二维码");
                        return;
                    }
                    // The dialog needs the current user to block adding oneself. Without a current
                    // user, the scan is dropped with no message.
                    User user = mPttService.getCurrentUser();
                    if (user == null) {
                        return;
                    }
                    final CustomManagerDialog builder = new CustomManagerDialog(getActivity(), 40, "");
                    View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_call, null);
                    builder.setContentView(layout);
                    TextView add_call_text = (TextView) layout.findViewById(R.id.dialog_tv_add_call);
                    TextView tvMember = (TextView) layout.findViewById(R.id.dialog_tv_member);
                    TextView tvId = (TextView) layout.findViewById(R.id.dialog_tv_id);
                    ImageView iv_member_icon = (ImageView) layout.findViewById(R.id.dialog_iv_member_icon);
                    ImageView add_call_icon = (ImageView) layout.findViewById(R.id.dialog_iv_add_call);
                    LinearLayoutCompat llc_add_call = (LinearLayoutCompat) layout.findViewById(R.id.dialog_llc_add_call);
                    // Fields come from the scanned code itself, not from the service, so the name
                    // and id are shown as given in the code.
                    final String nick_name = memberInfo.getName();
                    tvMember.setText(nick_name);
                    tvId.setText(memberInfo.getId());
                    GlideUtils.load(getActivity(), R.drawable.owner,
                            memberInfo.getAvatar(), iv_member_icon);
                    // The parsed id is compared with the current user's iId. A match only shows a
                    // toast; otherwise the same contact-or-apply choice as for a tapped member row
                    // is offered.
                    if (id != user.iId) {
                        // hasContact is false while disconnected, so a known contact is offered
                        // the add option when there is no connection.
                        if (hasContact(id)) {
                            add_call_text.setText(R.string.enter_single_channel);
                            add_call_icon.setImageResource(R.drawable.dialog_yellow_arrow);
                            llc_add_call.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the one-to-one talk screen with the scanned id as a
                                    // decimal string and the scanned name.
                                    TalkActivity.start(getActivity(), String.valueOf(id), nick_name);
                                    builder.dismiss();
                                }
                            });
                        } else {
                            add_call_text.setText(R.string.add_contact_single_channel);
                            add_call_icon.setImageResource(R.drawable.dialog_yellow_add);
                            llc_add_call.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    showNotice(id, true);
                                    builder.dismiss();
                                }
                            });
                        }
                        builder.show();
                    } else {
                        ToastUtil.showToast("不能添加自己为好友");
                    }
                } else if (content.contains("scanner_interphone")) {
                    ToastUtil.showToast("绑定功能暂未开放");
                } else {
                    ToastUtil.showToast("非有说二维码");
                }
            }
        }
    }

    /**
     * Requires a connected service, then looks up the id as a boxed Integer key in the service's
     * contacts map.
     */
    public boolean hasContact(int id) {
        return isConnected()
                && mPttService.getContacts().containsKey(Integer.valueOf(id));
    }
}
