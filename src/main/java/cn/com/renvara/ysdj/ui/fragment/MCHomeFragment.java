/*
 * Home screen with four swipeable tabs: a push-to-talk chat tab and three audio tabs (listen,
 * music, radio), with a mini player bar that appears only on the audio tabs. It connects three
 * sources: the push-to-talk service, the shared player presenter and EventBus. The service handles
 * the mute toggle, the floating window, channel searches started by a scanned QR code, and contact
 * requests. The presenter reports play state and track changes, which update the bar. EventBus
 * carries tab-navigation events. initView must run first to fetch the service, register the
 * observer, EventBus and presenter callback, build the tabs and restore the last track.
 * onDestroyView and onDestroy undo those registrations. A per-user preference keyed
 * "isFloatWindow" plus the user id decides whether the service's floating window is shown on the
 * audio tabs; it is always hidden on the chat tab.
 */
package cn.com.renvara.ysdj.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseImmersionFragment;
import cn.com.renvara.ysdj.data.ActionItem;
import cn.com.renvara.ysdj.data.MemberQr;
import cn.com.renvara.ysdj.interfaces.IPlayerCallback;
import cn.com.renvara.ysdj.main.add.AddChannelActivity;
import cn.com.renvara.ysdj.main.home.recent.ChatFragment;
import cn.com.renvara.ysdj.main.join.JoinChanneActivity;
import cn.com.renvara.ysdj.main.search.SearchContactActivity;
import cn.com.renvara.ysdj.main.search.SearchResultsInfo;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.presenters.PlayerPresenter;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.ui.activity.FeedbackActivity;
import cn.com.renvara.ysdj.ui.activity.PlayerActivity;
import cn.com.renvara.ysdj.ui.activity.ScannerActivity;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogBuilder;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.view.CustomManagerDialog;
import cn.com.renvara.ysdj.ui.view.TitlePopup;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.CommonUtils;
import cn.com.renvara.ysdj.utils.Contants;
import cn.com.renvara.ysdj.utils.GlideUtils;
import cn.com.renvara.ysdj.utils.LogUtil;
import cn.com.renvara.ysdj.utils.PubEvent;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;
import cn.com.renvara.ysdj.utils.SystemTTS;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.core.util.gson.GsonUtil;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.squareup.picasso.Picasso;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.sdkdownloader.XmDownloadManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IPlayerCallback so the shared PlayerPresenter can push play state and track changes
 * into the mini player bar.
 */
public class MCHomeFragment extends BaseImmersionFragment implements IPlayerCallback {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.statusBar)
    View mStatusBar;
    /**
     * Add button in the top bar; it is visible on the chat tab and hidden on the three audio tabs.
     */
    @BindView(R.id.right_image)
    ImageView mIvAdd;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    /**
     * Mute toggle icon; it is shown only on the chat tab, and its image follows the service's
     * voice flag.
     */
    @BindView(R.id.ivSound)
    ImageView mIvSound;
    /**
     * Rebuilt by initPopWindow on every tap, so the last menu item always matches the current mute
     * state.
     */
    private TitlePopup titlePopup;
    private static final String TAG = "MCHomeFragment";
    private static final int noCrashNotifation = 10000;

    @BindView(R.id.main_track_cover)
    RoundedImageView mRoundRectImageView;

    /**
     * Mini player bar; it is GONE on tab 0 and VISIBLE on tabs 1 to 3, set in the page listener.
     */
    @BindView(R.id.main_play_control_item)
    LinearLayout lLPlay;



    /**
     * Comes from a presenter singleton, so it outlives this fragment; the callback is registered
     * in initPresenter and removed in onDestroy.
     */
    private PlayerPresenter mPlayerPresenter;

    @BindView(R.id.main_play_control)
    ImageView mIvPlay;

    @BindView(R.id.main_head_title)
    TextView mHeaderTitle;

    @BindView(R.id.main_sub_title)
    TextView mSubTitle;

    private XmPlayerManager mPlayerManager;
    /**
     * Last playlist restored from preferences in initView; it seeds the presenter when the
     * presenter has no list yet.
     */
    private List<Track> tracks;

    @OnClick({R.id.right_layout, R.id.ivSound})
    public void MyOnclick(View view) {
        // Taps that arrive too soon after the previous one are dropped, so a double tap cannot
        // open two popups or toggle mute twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.right_layout:
                initPopWindow();
                // The popup is anchored to the right_layout view found in the host activity.
                titlePopup.show(getActivity().findViewById(R.id.right_layout));
                break;
            case R.id.ivSound:
                switchNoSound();
                break;
        }
    }

    /**
     * Only flips the service flag; the icon change and spoken feedback arrive later through the
     * observer's onVoiceToggleChanged.
     */
    private void switchNoSound() {
        // Without a service there is no voice state to flip, so the tap is ignored.
        if (mPttService == null) {
            return;
        }
        boolean voiceOn = mPttService.getVoiceOn();
        mPttService.setVoiceOn(!voiceOn);
    }

    /**
     * The order of addAction calls fixes the positions that onitemClick switches on (0 create
     * channel through 5 mute), so reordering here requires reordering the cases too.
     */
    private void initPopWindow() {
        titlePopup = new TitlePopup(getActivity(), LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titlePopup.setItemOnClickListener(onitemClick);
        titlePopup.addAction(new ActionItem(getActivity(), R.string.menu_groupchat, R.drawable.menu_groupchat));
        titlePopup.addAction(new ActionItem(getActivity(), R.string.menu_addfriend, R.drawable.menu_addfriend));
        titlePopup.addAction(new ActionItem(getActivity(), R.string.menu_qrcode, R.drawable.menu_qrcode));
        titlePopup.addAction(new ActionItem(getActivity(), R.string.relevance_intercom, R.drawable.relevance_intercom));
        titlePopup.addAction(new ActionItem(getActivity(), R.string.help_feedback, R.drawable.help_feedback));
        //根据静音开关状态设置item
        if (mPttService != null && mPttService.getVoiceOn()) {
            titlePopup.addAction(new ActionItem(getActivity(), R.string.no_sound, R.drawable.menu_no_sound));
        } else {
            titlePopup.addAction(new ActionItem(getActivity(), R.string.cancle_no_sound, R.drawable.menu_cancel_no_sound));
        }
    }

    /**
     * Positions match the addAction order in initPopWindow; position 5 is the mute item whichever
     * label it currently carries.
     */
    private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {
        @Override
        public void onItemClick(ActionItem item, int position) {
            switch (position) {
                case 0://创建频道
                    Intent createChannel = new Intent(getActivity(), AddChannelActivity.class);
                    // Create channel, add friend and feedback all use request code 3;
                    // onActivityResult only resets the floating window for that code.
                    startActivityForResult(createChannel, 3);
                    break;
                case 1://添加朋友
                    Intent addCall = new Intent(getActivity(), SearchContactActivity.class);
                    startActivityForResult(addCall, 3);
                    break;
                case 2://扫一扫
                    // Scanning starts only when camera permission is already granted; otherwise
                    // the permission is requested from the host activity with request code 1, and
                    // goScan is not called in this path.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        goScan();
                    }
                    break;
                case 3://中继码
                    // The relay code item only shows a toast message.
                    ToastUtil.showToast("该功能暂未开放");
                    break;
                case 4://反馈
                    Intent openFeedBack = new Intent(getActivity(), FeedbackActivity.class);
                    startActivityForResult(openFeedBack, 3);
                    break;
                case 5:
                    switchNoSound();
                    break;
                default:
            }
        }
    };
    /**
     * May be null when the service manager has no service yet; most callers check for null before
     * use.
     */
    private InterpttService mPttService;
    /**
     * Holds at most one search result at a time, because onChannelSearched clears it on every
     * call.
     */
    private final List<SearchResultsInfo> resultsInfoList = new ArrayList<>();
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Set true just before a QR-triggered searchChannel call, so onChannelSearched reacts only to
     * searches started by a scan and ignores others.
     */
    private Boolean isScanner = false;
    /**
     * Request code 0, which onActivityResult matches to route scanner results.
     */
    private static final int REQUEST_CODE_SCAN = 0x00;

    private void goScan() {
        Intent intent = new Intent(getActivity(), ScannerActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Uses an empty arguments bundle; the fragment reads no arguments.
     */
    public static MCHomeFragment newInstance() {
        Bundle args = new Bundle();
        MCHomeFragment fragment = new MCHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initTopBar() {
        mTitle.setText(R.string.tab_talkback);
    }

    /**
     * Tab order fixes the positions used in onPageScrolled: 0 chat, 1 listen, 2 music, 3
     * broadcast.
     */
    private void initSmartTabLayout() {
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(getActivity())
                .add(R.string.tab_talkback, ChatFragment.class)
                .add(R.string.tab_listen, MCListenFragment.class)
                .add(R.string.tab_music, MCMusicFragment.class)
                .add(R.string.tab_broadcast, MCRadioFragment.class)
                .create());
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every tab fragment alive while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPagerTab.setViewPager(viewPager);
        // Title and visibility are switched in onPageScrolled rather than onPageSelected. Position
        // there is the leftmost visible page, so while dragging from tab 0 toward tab 1 the chat
        // layout stays until the drag passes the page boundary.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // The per-user preference is reread on every scroll callback; with no service or
                // user, isFloatWindow keeps its previous value.
                if (mPttService != null) {
                    User currentUser = mPttService.getCurrentUser();
                    if (currentUser != null) {
                        isFloatWindow = SharedPreferencesUtil.getBoolean(getActivity(), "isFloatWindow" + currentUser.iId, false);
                    }
                }
                switch (position) {
                    case 0:
                        mTitle.setText(R.string.tab_talkback);
                        lLPlay.setVisibility(View.GONE);
                        mIvAdd.setVisibility(View.VISIBLE);
                        mIvSound.setVisibility(View.VISIBLE);
                        // On the chat tab the floating window is hidden, but only if the user
                        // enabled it; the audio tabs below show it under the same condition.
                        if (isFloatWindow) {
                            mPttService.setFloatWindow(false);
                        }
                        break;
                    case 1:
                        mTitle.setText(R.string.tab_listen);
                        lLPlay.setVisibility(View.VISIBLE);
                        mIvAdd.setVisibility(View.GONE);
                        mIvSound.setVisibility(View.GONE);
                        if (isFloatWindow) {
                            mPttService.setFloatWindow(true);
                        }
                        break;
                    case 2:
                        lLPlay.setVisibility(View.VISIBLE);
                        mIvAdd.setVisibility(View.GONE);
                        mIvSound.setVisibility(View.GONE);
                        mTitle.setText(R.string.tab_music);
                        if (isFloatWindow) {
                            mPttService.setFloatWindow(true);
                        }
                        break;
                    case 3:
                        lLPlay.setVisibility(View.VISIBLE);
                        mIvAdd.setVisibility(View.GONE);
                        mIvSound.setVisibility(View.GONE);
                        mTitle.setText(R.string.tab_broadcast);
                        if (isFloatWindow) {
                            mPttService.setFloatWindow(true);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar font with 0.2 alpha, a white navigation bar, and keyboard adjustment
        // left off.
        ImmersionBar.with(getActivity())
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .keyboardEnable(false)
                .init();
    }

    @Override
    protected void initView() {
        // Order matters: the service is fetched before the icon and observer setup, and the
        // presenter is registered before the restored track is shown.
        super.initView();
        EventBus.getDefault().register(this);
        initTopBar();
        mPttService = PttServiceManager.getInstance().getPttService();
        if (null != mPttService) {
            // This sets the starting icon from the voice flag; later changes come only through
            // onVoiceToggleChanged.
            if (mPttService.getVoiceOn()) {
                mIvSound.setImageResource(R.drawable.home_cancel_no_sound);
            } else {
                mIvSound.setImageResource(R.drawable.home_no_sound);
            }
        }
        if (mPttService != null) {
            mPttService.registerObserver(mServiceObserver);
        }
        initSmartTabLayout();
        initNotification();
        initPresenter();

        // The last playlist is stored as JSON under "player" and its index under "position"; -1
        // means no saved index.
        String playerStr = SharedPreferencesUtil.getString(getActivity(), "player", "");
        int position = SharedPreferencesUtil.getInt(getActivity(), "position", -1);

        if (!playerStr.isEmpty()) {
            tracks = GsonUtil.jsonToList(playerStr, Track.class);
            if (tracks != null && position != -1) {
                // The saved index must be within the restored list, because List.get throws for an
                // index at or past its size.
                Track track = tracks.get(position);
                if (track != null) {
                    String trackTitle = track.getTrackTitle();
                    String nickname = track.getAnnouncer().getNickname();
                    String coverUrlMiddle = track.getCoverUrlMiddle();

                    LogUtil.d(TAG, "trackTitle -- > " + trackTitle);
                    if (mHeaderTitle != null) {
                        mHeaderTitle.setText(trackTitle);
                    }
                    LogUtil.d(TAG, "nickname -- > " + nickname);
                    if (mSubTitle != null) {
                        mSubTitle.setText(nickname);
                    }

                    LogUtil.d(TAG, "coverUrlMiddle -- > " + coverUrlMiddle);
                    // Picasso loads the cover asynchronously into the rounded image view.
                    Picasso.with(mContext).load(coverUrlMiddle).into(mRoundRectImageView);
                }
            }
        }

        // On the first tap with an empty presenter, the restored list and index are handed over
        // instead of toggling. After that, each tap pauses if playing and plays otherwise.
        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayerPresenter != null) {
                    boolean hasPlayList = mPlayerPresenter.hasPlayList();
                    if (!hasPlayList) {
                        // 如果没有数据
                        // 在这里我们给播放器设置列表
                        if (tracks != null && position != -1) {
                            mPlayerPresenter.setPlayList(tracks, position);
                        }
                    } else {
                        // 已经有播放列表时
                        // 播放或者暂停
                        if (mPlayerPresenter.isPlaying()) {
                            mPlayerPresenter.pause();
                        } else {
                            mPlayerPresenter.play();
                        }
                    }
                }
            }
        });

        // Seeds the presenter the same way as the play button, then always opens the full player
        // screen.
        lLPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasPlayList = mPlayerPresenter.hasPlayList();
                if (!hasPlayList) {
                    // 如果没有数据
                    // 在这里我们给播放器设置列表
                    if (tracks != null && position != -1) {
                        mPlayerPresenter.setPlayList(tracks, position);
                    }
                }
                startActivity(new Intent(mContext, PlayerActivity.class));
            }
        });
    }

    /**
     * Cached copy of the per-user floating window preference, refreshed in onPageScrolled.
     */
    private boolean isFloatWindow;

    @Override
    public void onResume() {
        super.onResume();
        // Only when the fragment is visible and on the chat tab: the floating window is hidden on
        // return if the user enabled it.
        if (getUserVisibleHint() && viewPager.getCurrentItem() == 0 && mPttService != null) {
            User currentUser = mPttService.getCurrentUser();
            if (currentUser != null) {
                floatWindowSaved = SharedPreferencesUtil.getBoolean(getActivity(), "isFloatWindow" + currentUser.iId, false);
                if (floatWindowSaved) {
                    mPttService.setFloatWindow(false);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter singleton would otherwise keep calling into this destroyed fragment.
        if (mPlayerPresenter != null) {
            mPlayerPresenter.unRegisterViewCallback(this);
        }
    }

    /**
     * Registered with the service in initView and removed in onDestroyView.
     */
    private final BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
        @Override
        public void onChannelSearched(int id, String name, boolean joined, boolean needPwd, int onlineNum, int memberNum) throws RemoteException {
            // Ignores searches not started by a QR scan.
            if (isScanner) {
                SearchResultsInfo resultsInfo = new SearchResultsInfo();
                resultsInfo.setId(id).setName(name).setJoined(joined).setNeedPwd(needPwd).setOnlineCount(onlineNum).setMemberCount(memberNum);
                Log.e("resultsInfoList", new Gson().toJson(resultsInfo));
                // Because the list is cleared first, the outcome turns on hasChannel. An unjoined
                // channel is added and opened; a joined one is opened directly. Both cases open
                // the join screen with this result.
                resultsInfoList.clear();
                if (!resultsInfoList.contains(resultsInfo) && !hasChannel(id)) {
                    resultsInfoList.add(resultsInfo);
                    if (resultsInfoList != null && resultsInfoList.size() > 0) {
                        SearchResultsInfo mInfo = resultsInfoList.get(0);
                        if (resultsInfoList != null) {
                            Log.e("resultsInfoList", "resultsInfoList");
                            jumpChannelDetailById(mInfo);
                        }
                    }
                } else {
                    if (hasChannel(id)) {
                        jumpChannelDetailById(resultsInfo);
                    }
                }
                // Reset after the first result, so later searches from elsewhere do not open the
                // join screen.
                isScanner = false;
            }
        }

        @Override
        public void onVoiceToggleChanged(boolean state) throws RemoteException {
            super.onVoiceToggleChanged(state);
            // When state is true the icon switches to home_no_sound and the no_sound text is
            // spoken via TTS; false does the reverse.
            if (state) {
                mIvSound.setImageResource(R.drawable.home_no_sound);
                SystemTTS.speak(getString(R.string.no_sound));
            } else {
                mIvSound.setImageResource(R.drawable.home_cancel_no_sound);
                SystemTTS.speak(getString(R.string.cancle_no_sound));
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code: after any launched activity returns on the chat tab, the
        // floating window is hidden.
        if (viewPager.getCurrentItem() == 0 && mPttService != null) {
            if (viewPager.getCurrentItem() == 0) {
                mPttService.setFloatWindow(false);
            } else {
                mPttService.setFloatWindow(true);
            }
        }
        // Only scanner results with RESULT_OK are parsed; other request codes stop after the
        // floating window step.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(Contants.CODED_CONTENT);
                Log.e("resultHome", content);
                // The scanned text is checked for marker substrings in order: channel, member,
                // interphone. The marker is stripped and the remainder is parsed as JSON.
                if (content.contains("scanner_channel")) {
                    Channel channel = GsonUtil.GsonToBean(content.replace("scanner_channel", ""), Channel.class);
                    if (channel != null) {
                        // Non-searchable channels are refused with a toast. Searchable ones start
                        // an asynchronous search by id, whose result arrives in onChannelSearched
                        // while isScanner is true.
                        if (channel.searchable) {
                            isScanner = true;
                            mPttService.searchChannel("" + channel.id);
                        } else {
                            AndroidUtils.showToast(getActivity(), "私密频道不可加入");
                        }
                    }
                } else if (content.contains("scanner_member")) {
                    // The member id must be a decimal int string; anything else, or JSON that does
                    // not parse, is rejected as an unrecognised code.
                    final MemberQr member;
                    final int id;
                    try {
                        member = GsonUtil.GsonToBean(content.replace("scanner_member", ""), MemberQr.class);
                        id = Integer.parseInt(member.getId());
                    } catch (RuntimeException e) {
                        ToastUtil.showToast("非有说二维码");
                        return;
                    }
                    // The scanned id is compared with the logged-in user's id, so nothing is shown
                    // when there is no current user.
                    User contact = mPttService.getCurrentUser();
                    if (contact == null) {
                        return;
                    }
                    // Builds the add-contact dialog from dialog_add_call and fills it with the
                    // scanned member's name, id and avatar, using the owner drawable as the
                    // placeholder.
                    final CustomManagerDialog builder = new CustomManagerDialog(getActivity(), 40, "");
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_add_call, null);
                    builder.setContentView(view);
                    TextView dialog_tv_add_call = view.findViewById(R.id.dialog_tv_add_call);
                    TextView dialog_tv_member = view.findViewById(R.id.dialog_tv_member);
                    TextView dialog_tv_id = view.findViewById(R.id.dialog_tv_id);
                    ImageView dialog_iv_member_icon = view.findViewById(R.id.dialog_iv_member_icon);
                    ImageView dialog_iv_add_call = view.findViewById(R.id.dialog_iv_add_call);
                    LinearLayoutCompat dialog_llc_add_call = view.findViewById(R.id.dialog_llc_add_call);
                    String nickName = member.getName();
                    dialog_tv_member.setText(nickName);
                    dialog_tv_id.setText(member.getId());
                    GlideUtils.load(getActivity(), R.drawable.owner, member.getAvatar(), dialog_iv_member_icon);
                    // Scanning your own code shows a toast instead of the dialog.
                    if (id != contact.iId) {
                        // Known contacts get a button that opens a talk screen with the id and
                        // nickname; others get a button that asks, via showNotice, to apply for a
                        // mutual contact.
                        if (hasContact(id)) {
                            dialog_tv_add_call.setText(R.string.enter_single_channel);
                            dialog_iv_add_call.setImageResource(R.drawable.dialog_yellow_arrow);
                            dialog_llc_add_call.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TalkActivity.start(getActivity(), String.valueOf(id), nickName);
                                    builder.dismiss();
                                }
                            });
                        } else {
                            dialog_tv_add_call.setText(R.string.add_contact_single_channel);
                            dialog_iv_add_call.setImageResource(R.drawable.dialog_yellow_add);
                            dialog_llc_add_call.setOnClickListener(new View.OnClickListener() {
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
     * Passes the search result as the serializable extra "channelInfo" to JoinChanneActivity.
     */
    private void jumpChannelDetailById(SearchResultsInfo channelInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelInfo", channelInfo);
        ActivityUtils.startActivity(bundle, getActivity(), JoinChanneActivity.class);
    }

    /**
     * Returns false when not connected or the channel list is null or empty; otherwise it scans
     * linearly for a matching id.
     */
    private boolean hasChannel(int id) {
        if (isConnected()) {
            List<Channel> channelList = mPttService.getChannelList();
            if (channelList != null && !channelList.isEmpty()) {
                for (Channel channel : channelList) {
                    if (channel.id == id) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Connected means the service exists and its state equals CONNECTION_STATE_CONNECTED.
     */
    public boolean isConnected() {
        return mPttService != null && mPttService.getConnectionState().equals(InterpttService.ConnState.CONNECTION_STATE_CONNECTED);
    }

    /**
     * Sets up the player service notification, which opens PlayerActivity when tapped. Its id is
     * the current time cast to int.
     */
    private void initNotification() {
        mPlayerManager = XmPlayerManager.getInstance(mContext);
        // This static flag is set before the notification is created.
        NotificationColorUtils.isTargerSDKVersion24More = true;
        Notification notification = XmNotificationCreater.getInstanse(mContext).initNotification(mContext, PlayerActivity.class);
        mPlayerManager.init((int) System.currentTimeMillis(), notification);
        // Registers the download manager as the player's business handler.
        XmPlayerManager.getInstance(mContext).setCommonBusinessHandle(XmDownloadManager.getInstance());
        // requestPermissions takes an Activity, so mContext must be the host activity here; the
        // storage permission is requested with code 0.
        ActivityCompat.requestPermissions(mContext,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    }
    /**
     * The play button shows the pause icon while playing and the play icon otherwise; a null
     * button is skipped.
     */
    private void updatePlayControl(boolean isPlaying) {
        if (mIvPlay != null) {
            mIvPlay.setImageResource(isPlaying ? R.drawable.selector_palyer_pause : R.drawable.selector_palyer_play);
        }
    }

    /**
     * Gets the presenter singleton and registers this fragment for its callbacks.
     */
    private void initPresenter() {
        mPlayerPresenter = PlayerPresenter.getPlayerPresenter();
        // view层注册数据变更的接口
        mPlayerPresenter.registerViewCallback(this);
    }

    /**
     * Play start shows the pause icon; pause and stop below both restore the play icon.
     */
    @Override
    public void onPlayStart() {
        updatePlayControl(true);
    }

    @Override
    public void onPlayPause() {
        updatePlayControl(false);
    }

    @Override
    public void onPlayStop() {
        updatePlayControl(false);
    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void nextPlay(Track track) {

    }

    @Override
    public void onPrePlay(Track track) {

    }

    @Override
    public void onListLoaded(List<Track> list) {

    }

    @Override
    public void onPlayModeChange(XmPlayListControl.PlayMode playMode) {

    }

    @Override
    public void onProgressChange(int currentProgress, int total) {

    }

    @Override
    public void onAdLoading() {

    }

    @Override
    public void onAdFinished() {

    }

    @Override
    public void updateListOrder(boolean isReverse) {

    }

    /**
     * Refreshes the bar with the new track's title, announcer nickname and middle cover, the same
     * fields initView restores.
     */
    @Override
    public void onTrackUpdate(Track track, int playIndex) {
        if (track != null) {
            String trackTitle = track.getTrackTitle();
            String nickname = track.getAnnouncer().getNickname();
            String coverUrlMiddle = track.getCoverUrlMiddle();

            LogUtil.d(TAG, "trackTitle -- > " + trackTitle);
            if (mHeaderTitle != null) {
                mHeaderTitle.setText(trackTitle);
            }
            LogUtil.d(TAG, "nickname -- > " + nickname);
            if (mSubTitle != null) {
                mSubTitle.setText(nickname);
            }

            LogUtil.d(TAG, "coverUrlMiddle -- > " + coverUrlMiddle);
            Picasso.with(mContext).load(coverUrlMiddle).into(mRoundRectImageView);
        }
    }

    /**
     * Requires a connection; the contacts map is looked up by user id.
     */
    public boolean hasContact(int id) {
        return isConnected() && mPttService.getContacts().containsKey(id);
    }

    /**
     * isApplyContact selects the message. OK sends a contact application for id only when
     * isApplyContact is true; Cancel cancels the dialog.
     */
    private void showNotice(final int id, final boolean isApplyContact) {

        //创建构造器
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
            public void onClick(EditText etName, View okView, AppCompatDialog dialog) {
                if (isApplyContact) {
                    mPttService.applyContact(true, id);
                }
            }
        })
                .setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onClick(View cancelView, AppCompatDialog dialog) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Undoes the EventBus and observer registrations made in initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mPttService != null) {
            mPttService.unregisterObserver(mServiceObserver);
        }
    }
    /**
     * Looks up the platform's navigation_bar_height dimension by name and returns 0 when the
     * resource is not found.
     */
    private static int getNavigationBarHeight(Context context) {  //获取底部导航栏高度
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * Per-user floating window preference, read in onResume and by the indexPage event.
     */
    private boolean floatWindowSaved;

    /**
     * Returns to the chat tab; the resulting page scroll runs the tab-0 branch of the listener.
     */
    @Subscribe
    public void onEventMainThread(PubEvent.homeBack event) {
        Log.e("homeBack", "homeBack000000000");
        viewPager.setCurrentItem(0);
    }

    /**
     * Reapplies the floating window for the current tab: tab 0 always hides it, and tabs 1 to 3
     * show it only when the saved preference is on. With no service or user, the previous
     * floatWindowSaved value is used.
     */
    @Subscribe
    public void onEventMainThread(PubEvent.indexPage event) {
        int currentIndex = viewPager.getCurrentItem();
        if (mPttService!=null) {
            User currentUser = mPttService.getCurrentUser();
            if (currentUser != null) {
                floatWindowSaved = SharedPreferencesUtil.getBoolean(getActivity(), "isFloatWindow"+currentUser.iId, false);
            }
        }
        switch (currentIndex){
            case 0:
                if (mPttService != null) {
                    mPttService.setFloatWindow(false);
                }
                break;
            case 1:
            case 2:
            case 3:
                if (mPttService != null) {
                    if (floatWindowSaved) {
                        mPttService.setFloatWindow(true);
                    }
                }
                break;
        }
    }
}
