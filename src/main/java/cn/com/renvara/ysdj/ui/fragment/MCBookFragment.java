/*
 * Hosts a two-tab pager of channels and contacts under a title bar. The title bar's right-side
 * button opens a popup menu for creating a channel, searching contacts, scanning a QR code,
 * feedback and toggling sound. initView fetches the PTT service, registers an observer, sets the
 * sound icon from the service's voice state and builds the tabs and popup. onDestroyView
 * unregisters the observer. A scanned channel code sets isScanner and asks the service to search
 * that channel; the observer's onChannelSearched then opens JoinChanneActivity and clears the
 * flag, while a member code shows a dialog to talk to or add that member.
 */
package cn.com.renvara.ysdj.ui.fragment;

import android.Manifest;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseImmersionFragment;
import cn.com.renvara.ysdj.data.ActionItem;
import cn.com.renvara.ysdj.data.MemberQr;
import cn.com.renvara.ysdj.main.add.AddChannelActivity;
import cn.com.renvara.ysdj.main.details.ChannelDetailActivity;
import cn.com.renvara.ysdj.main.home.channel.ChannelFragment;
import cn.com.renvara.ysdj.main.home.contact.ContactFragment;
import cn.com.renvara.ysdj.main.join.JoinChanneActivity;
import cn.com.renvara.ysdj.main.search.SearchContactActivity;
import cn.com.renvara.ysdj.main.search.SearchResultsInfo;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.ui.activity.FeedbackActivity;
import cn.com.renvara.ysdj.ui.activity.ScannerActivity;
import cn.com.renvara.ysdj.ui.adapter.FragmentAdapter;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogBuilder;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.view.CustomManagerDialog;
import cn.com.renvara.ysdj.ui.view.CustomTabLayout;
import cn.com.renvara.ysdj.ui.view.TitlePopup;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.CommonUtils;
import cn.com.renvara.ysdj.utils.Contants;
import cn.com.renvara.ysdj.utils.GlideUtils;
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

import java.util.ArrayList;
import java.util.List;

import static android.app.Activity.RESULT_OK;

public class MCBookFragment extends BaseImmersionFragment {
    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.right_image)
    ImageView mIvAdd;
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.ivSound)
    ImageView mIvSound;
    @BindView(R.id.home_ac_tab)
    CustomTabLayout homeAcTab;
    @BindView(R.id.home_ac_vp)
    ViewPager homeAcVp;
    /**
     * Passed to startActivityForResult in goScan and matched in onActivityResult, so both must use
     * this same value.
     */
    private final static int REQUEST_CODE_SCAN = 0x00;
    /**
     * Used only to derive the offscreen page limit: 2 - 1 = 1, which keeps the one tab that is not
     * shown alive as well.
     */
    private final static int FRAGMENT_COUNT = 2;
    /**
     * 二维码解析操作对应的key值
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Tab indices must follow the order in which initSmartTabLayout adds the fragments:
     * ChannelFragment first, ContactFragment second.
     */
    private static final int CHANNEL_POSITION = 0;
    private static final int CONTACT_POSITION = 1;
    private TitlePopup titlePopup;
    private InterpttService mPttService;
    private final List<SearchResultsInfo> resultsInfoList = new ArrayList<>();
    /**
     * Set to true in onActivityResult just before searchChannel and reset in onChannelSearched, so
     * search results arrive with it false unless a QR scan started the search.
     */
    private Boolean isScanner = false;

    @OnClick(R.id.right_layout)
    public void MyOnclick(View view) {
        // A tap that CommonUtils reports as a fast double click returns here, so the popup is not
        // opened twice.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.right_layout:
                // titlePopup is built by initPopWindow from initView, so this click handler relies
                // on initView having run.
                titlePopup.show(getActivity().findViewById(R.id.right_layout));
                break;
            default:
                break;
        }
    }

    /**
     * Registered in initView and unregistered in onDestroyView; both callbacks use the fragment,
     * and onVoiceToggleChanged also uses the bound mIvSound.
     */
    private final BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
        @Override
        public void onChannelSearched(int cID, String name, boolean is_join, boolean is_pwd, int count, int mcount) throws RemoteException {

            // Callbacks for searches not started by a QR scan are ignored here.
            if (isScanner) {
                SearchResultsInfo searchResultsInfo = new SearchResultsInfo();
                searchResultsInfo.setId(cID)
                        .setName(name)
                        .setJoined(is_join)
                        .setNeedPwd(is_pwd)
                        .setOnlineCount(count)
                        .setMemberCount(mcount);
                Log.e("resultsInfoList", new Gson().toJson(searchResultsInfo));
                // The list is emptied before each result, so it holds at most this one result and
                // index 0 is always the current search.
                resultsInfoList.clear();
                // A channel that is not in the service's channel list is recorded before
                // JoinChanneActivity opens. A channel the user already has opens
                // JoinChanneActivity with this result directly.
                if (!resultsInfoList.contains(searchResultsInfo) && !hasChannel(cID)) {
                    resultsInfoList.add(searchResultsInfo);
                    if (null != resultsInfoList && resultsInfoList.size() > 0) {
                        SearchResultsInfo resultsInfo = resultsInfoList.get(0);
                        if (null != resultsInfoList) {
                            Log.e("resultsInfoList", "resultsInfoList");
                            jumpChannelDetailById(resultsInfo);
                        }
                    }
                } else if (hasChannel(cID)) {
                    jumpChannelDetailById(searchResultsInfo);
                }
                // Cleared after handling so later search callbacks are ignored until the next scan
                // sets the flag again.
                isScanner = false;
            }
        }

        @Override
        public void onVoiceToggleChanged(boolean isVoice) throws RemoteException {
            super.onVoiceToggleChanged(isVoice);
            if (isVoice) {
                mIvSound.setImageResource(R.drawable.home_no_sound);
                SystemTTS.speak(getString(R.string.no_sound));
            } else {
                mIvSound.setImageResource(R.drawable.home_cancel_no_sound);
                SystemTTS.speak(getString(R.string.cancle_no_sound));
            }
        }
    };

    /**
     * The Bundle is empty and nothing in this class reads arguments back; it only gives the
     * fragment a non-null arguments object.
     */
    public static MCBookFragment newInstance() {

        Bundle args = new Bundle();

        MCBookFragment fragment = new MCBookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Sets dark status bar text, a white navigation bar and turns off ImmersionBar's keyboard
        // handling for the host activity.
        ImmersionBar.with(getActivity())
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .keyboardEnable(false)
                .init();
    }

    private void initSmartTabLayout() {
        FragmentAdapter fragmentPagerAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager());
        fragmentPagerAdapter.addFragment(new ChannelFragment());
        fragmentPagerAdapter.addFragment(new ContactFragment());

        homeAcVp.setAdapter(fragmentPagerAdapter);
        homeAcVp.setOffscreenPageLimit(FRAGMENT_COUNT - 1);
        // setupWithViewPager creates the tabs from the adapter, so getTabAt below returns tabs
        // only after this call.
        homeAcTab.setupWithViewPager(homeAcVp);

        homeAcTab.getTabAt(CHANNEL_POSITION).setText(R.string.channel);
        homeAcTab.getTabAt(CONTACT_POSITION).setText(R.string.contact);
    }

    @Override
    protected void initView() {
        super.initView();
        mTitle.setText(R.string.book);

        mPttService = PttServiceManager.getInstance().getPttService();
        // The service may be absent; then no observer is registered and mIvSound keeps its layout
        // image.
        if (mPttService != null)
        {
            mPttService.registerObserver(mServiceObserver);
        }

        if (mPttService != null)
        {
            if (mPttService.getVoiceOn())
            {
                mIvSound.setImageResource(R.drawable.home_cancel_no_sound);
            }
            else
            {
                mIvSound.setImageResource(R.drawable.home_no_sound);
            }
        }
        initSmartTabLayout();

        initPopWindow();
    }

    /**
     * Scans the service's channel list for a matching id. It returns false when not connected,
     * when the list is null or empty, or when no id matches.
     */
    private boolean hasChannel(int channelId) {
        if (isConnected()) {
            List<Channel> channels = mPttService.getChannelList();
            if (channels == null || channels.isEmpty()) {
                return false;
            }
            for (Channel one : channels) {
                if (one.id == channelId) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean isConnected() {
        // True only when the service exists and its state equals CONNECTION_STATE_CONNECTED;
        // hasChannel and hasContact both depend on it.
        return null != mPttService && mPttService.getConnectionState().equals(InterpttService.ConnState.CONNECTION_STATE_CONNECTED);
    }

    private void jumpChannelDetailById(SearchResultsInfo info) {
        Bundle bundle = new Bundle();
        // The search result is passed as a Serializable extra under the key "channelInfo".
        bundle.putSerializable("channelInfo", info);
        ActivityUtils.startActivity(bundle, getActivity(), JoinChanneActivity.class);
    }

    /**
     * Builds a popup with five items whose order fixes the positions 0 to 4 handled in
     * onitemClick. The fifth item's label and icon are picked from the voice state at build time.
     */
    private void initPopWindow() {

        titlePopup = new TitlePopup(getActivity(), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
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

    private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {
        public void onItemClick(ActionItem item, int position) {
            // Dispatch is by position, not by the ActionItem, so reordering addAction calls in
            // initPopWindow changes which action each item runs.
            switch (position) {
                case 0:
                    ActivityUtils.startActivity(getActivity(), AddChannelActivity.class);
                    break;
                case 1:
                    Intent searchContactIntent = new Intent(getActivity(), SearchContactActivity.class);
                    startActivity(searchContactIntent);
                    break;
                case 2:
                    // 检测相机权限
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        goScan();
                    }
                    break;
                case 3:
                    ActivityUtils.startActivity(getActivity(), FeedbackActivity.class);
                    break;
                case 4:
                    switchNoSound();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Flips the service's voice state only; the icon and spoken notice change later in the
     * observer's onVoiceToggleChanged callback.
     */
    private void switchNoSound() {
        if (mPttService == null) {
            return;
        }
        boolean isVoice = mPttService.getVoiceOn();
        mPttService.setVoiceOn(!isVoice);
    }

    // 跳转到扫码界面扫码
    private void goScan() {
        Intent intent = new Intent(getActivity(), ScannerActivity.class);
        // The scanner's answer returns through onActivityResult under REQUEST_CODE_SCAN.
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled scans fall through with nothing done.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(Contants.CODED_CONTENT);
                Log.e("resultHome", content);
                // The kind of code is chosen by a marker in the text, tested in order: channel,
                // member, interphone, then anything else. replace removes every occurrence of the
                // marker and the rest is parsed as JSON, e.g. "scanner_channel{...}" becomes
                // "{...}" and is read as a Channel.
                if (content.contains("scanner_channel")) {
                    Channel channelInfo = GsonUtil.GsonToBean(content.replace("scanner_channel", ""), Channel.class);
                    if (channelInfo != null) {
                        // Only channels marked searchable are searched; for the others a toast is
                        // shown.
                        if (channelInfo.searchable) {
                            // The flag is set before the search so that onChannelSearched acts on
                            // the result.
                            isScanner = true;
                            // The numeric id is sent as a string, e.g. id 25 becomes "25".
                            mPttService.searchChannel("" + channelInfo.id);
                        } else {
                            AndroidUtils.showToast(getActivity(), "私密频道不可加入");
                        }
                    }
                } else if (content.contains("scanner_member")) {
                    // The id must be a decimal integer string; anything else, such as "12a" or an
                    // empty string, is rejected.
                    final MemberQr memberInfo;
                    final int id;
                    // RuntimeException catches Gson parse errors and the NumberFormatException
                    // from parseInt; if memberInfo is null, getId throws a NullPointerException,
                    // which is caught too. Each case shows the same toast and returns.
                    try {
                        memberInfo = GsonUtil.GsonToBean(content.replace("scanner_member", ""), MemberQr.class);
                        id = Integer.parseInt(memberInfo.getId());
                    } catch (RuntimeException e) {
                        ToastUtil.showToast("非有说二维码");
                        return;
                    }
                    // The current user is needed to tell whether the scanned member is the user;
                    // when it is null, the method returns with no message.
                    User myselfInfo = mPttService.getCurrentUser();
                    if (myselfInfo == null) {
                        return;
                    }
                    CustomManagerDialog builder = new CustomManagerDialog(getActivity(), 40, "");
                    LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                    View view = layoutInflater.inflate(R.layout.dialog_add_call, null);
                    builder.setContentView(view);
                    TextView dialog_tv_add_call = view.findViewById(R.id.dialog_tv_add_call);
                    TextView dialog_tv_member = view.findViewById(R.id.dialog_tv_member);
                    TextView dialog_tv_id = view.findViewById(R.id.dialog_tv_id);
                    ImageView dialog_iv_member_icon = view.findViewById(R.id.dialog_iv_member_icon);
                    ImageView dialog_iv_add_call = view.findViewById(R.id.dialog_iv_add_call);
                    LinearLayoutCompat dialog_llc_add_call = view.findViewById(R.id.dialog_llc_add_call);
                    String name = memberInfo.getName();
                    dialog_tv_member.setText(name);
                    dialog_tv_id.setText(memberInfo.getId());
                    GlideUtils.load(getActivity(), R.drawable.owner, memberInfo.getAvatar(), dialog_iv_member_icon);
                    // Scanning one's own code shows a toast instead of the dialog.
                    if (id != myselfInfo.iId) {
                        // hasContact is false while disconnected, so the dialog then offers to add
                        // the member rather than to talk.
                        boolean hasContact = hasContact(id);
                        if (hasContact) {
                            dialog_tv_add_call.setText(R.string.enter_single_channel);
                            dialog_iv_add_call.setImageResource(R.drawable.dialog_yellow_arrow);
                            dialog_llc_add_call.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the talk screen with the member's id as a string and
                                    // the name from the code, then closes the dialog.
                                    TalkActivity.start(getActivity(), String.valueOf(id), name);
                                    builder.dismiss();
                                }
                            });

                        } else {
                            dialog_tv_add_call.setText(R.string.add_contact_single_channel);
                            dialog_iv_add_call.setImageResource(R.drawable.dialog_yellow_add);
                            dialog_llc_add_call.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Closes the dialog and opens a confirmation; the contact
                                    // request is sent only if the user presses OK there.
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
     * Looks up the id among the keys of the service's contact map; it returns false when not
     * connected.
     */
    public boolean hasContact(int cId) {
        if (isConnected()) {
            return mPttService.getContacts().containsKey(cId);
        }
        return false;
    }

    /**
     * applycontact picks the dialog message, and OK calls applyContact(true, eId) only when
     * applycontact is true.
     */
    private void showNotice(final int eId, boolean applycontact) {
        CustomDialogBuilder builder = CustomDialogClient.builder()
                .setContext(getActivity())
                .setTitle(getString(R.string.notice));
        if (applycontact) {
            builder.setMessage(getString(R.string.whether_to_apply_to_add_each_other_as_a_friend));
        } else {
            builder.setMessage(getString(R.string.whether_to_call_the_other_party_temporarily));
        }
        builder.setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
            @Override
            public void onClick(EditText largeEditText, View v, AppCompatDialog dialog) {
                if (applycontact) {
                    mPttService.applyContact(true, eId);
                }
            }
        })
                .setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onClick(View v, AppCompatDialog dialog) {
                        // Cancel only cancels the dialog; nothing is sent to the service.
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Passes the given string as a Serializable extra under "channelInfo" and opens
     * ChannelDetailActivity.
     */
    private void jumpChannelDetail(String channelInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelInfo", channelInfo);
        ActivityUtils.startActivity(bundle, getActivity(), ChannelDetailActivity.class);
    }

    @Override
    public void onDestroyView() {
        if (mPttService != null) {
            // Unregistered before super.onDestroyView so that service callbacks stop reaching this
            // fragment as its views are torn down.
            mPttService.unregisterObserver(mServiceObserver);
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mc_book;
    }
}
