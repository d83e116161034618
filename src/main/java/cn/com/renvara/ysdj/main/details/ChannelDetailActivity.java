/*
 * Shows the details of one channel passed in as JSON, a grid of its members, and the actions a
 * user may take on it. onBindView parses the intent's channel into fields. It then builds the top
 * bar, the role-dependent rows, the detail text and the member grid before asking
 * ChannelDetailPresenter for members. The presenter answers through ChannelDetailView callbacks:
 * membersGot reorders and shows members, and onChannelAdded redraws the details. Creator and
 * monitor checks on the presenter decide which rows and dialog options appear. The member-id field
 * can be edited through a main-thread Handler that opens an on-screen input dialog, whose text
 * comes back through onInputComplete.
 */
package cn.com.renvara.ysdj.main.details;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.location.BDMapActivity;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.main.talk.member.AllChannelMemberActivity;
import cn.com.renvara.ysdj.main.talk.member.MemberInfo;
import cn.com.renvara.ysdj.peripheral.ButtonEventKeys;
import cn.com.renvara.ysdj.peripheral.ButtonEventManager;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogBuilder;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.recycler.RecyclerAdapter;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;
import cn.com.renvara.ysdj.ui.view.CustomManagerDialog;
import cn.com.renvara.ysdj.ui.view.SoftInputDialog;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.AppCommonUtil;
import cn.com.renvara.ysdj.utils.CodeCreator;
import cn.com.renvara.ysdj.utils.GridSpacingItemDecoration;
import cn.com.renvara.ysdj.utils.SaveBitmapUtil;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.core.XActivity;
import com.core.util.gson.GsonUtil;
import com.core.util.view.ViewTools;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ChannelDetailView so the presenter can push member lists and channel updates back. It
 * implements InputCompleteListener so the on-screen input dialog can hand its text to whichever
 * field opened it.
 */
public class ChannelDetailActivity extends XActivity<ChannelDetailPresenter> implements ChannelDetailView,
        SoftInputDialog.InputCompleteListener {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.channel_detail_ac_ib_back)
    CustomImageButtonFocusFromTouch channelDetailAcIbBack;
    @BindView(R.id.channel_detail_ac_iv_qr_code)
    AppCompatImageView channelDetailAcIvQrCode;
    @BindView(R.id.channel_detail_ac_llc_id)
    LinearLayoutCompat channelDetailAcLlcId;
    @BindView(R.id.channel_detail_ac_llc_channel)
    LinearLayoutCompat channelDetailAcLlcChannel;
    @BindView(R.id.channel_detail_ac_tv_title)
    AppCompatTextView channelDetailAcTvTitle;
    @BindView(R.id.channel_detail_ac_tv_name)
    AppCompatTextView channelDetailAcTvName;
    @BindView(R.id.channel_detail_ac_tv_id)
    AppCompatTextView channelDetailAcTvId;
    @BindView(R.id.channel_detail_ac_tv_need_pwd)
    AppCompatTextView channelDetailAcTvNeedPwd;
    @BindView(R.id.channel_detail_ac_tv_type)
    AppCompatTextView channelDetailAcTvType;
    @BindView(R.id.channel_detail_ac_tv_creator)
    AppCompatTextView channelDetailAcTvCreator;
    @BindView(R.id.channel_detail_ac_tv_add)
    AppCompatTextView channelDetailAcTvAdd;

    @BindView(R.id.cktext)
    TextView cktext;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindArray(R.array.permission_denied)
    String[] mPermissionDenied;

    @BindView(R.id.channel_detail_ac_tv_myNickname)
    AppCompatTextView channelDetailAcTvMyName;

    @BindView(R.id.lLPsw)
    LinearLayoutCompat lLPsw;

    @BindView(R.id.tg_monitor)
    ToggleButton tg_monitor;

    @BindView(R.id.lLSecret)
    LinearLayoutCompat lLSecret;

    @BindView(R.id.linearLayout_manager)
    LinearLayoutCompat linearLayout_manager;
    @BindView(R.id.tg_secret)
    ToggleButton tg_secret;

    /**
     * Both are read from the presenter at bind time. currentChannel, not channel from the intent,
     * decides the role icons in the grid, so the two can disagree when the user views a channel
     * other than the presenter's current one.
     */
    private Channel currentChannel;
    private User currentUser;

    private RecyclerAdapter<MemberInfo> mAdapter;

    /**
     * Copied from the intent's channel in onBindView and not refreshed by onChannelAdded. They
     * keep the int and boolean defaults (0, null, false) when no channel was passed, so the
     * creator checks then run against 0.
     */
    private int id;
    private String name;
    private int creatorId;
    private Channel channel = null;
    private boolean searchable;

    /**
     * The field the on-screen input dialog writes into; editView sets it and onInputComplete reads
     * it.
     */
    private EditText currentEditText;
    private SoftInputDialog softInputDialog;
    // The on-screen keyboard is for a keyboardless device model; no present code sets this.
    private boolean is780;

    /**
     * Bound to the main looper so editView runs on the UI thread. Message code 3 carries the
     * EditText to edit in obj; any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    editView((EditText) msg.obj);
                    break;
            }
        }
    };

    /**
     * One handler for the rows bound by ButterKnife; each case maps one row id to its action.
     */
    @OnClick({R.id.lLSos, R.id.lLMap, R.id.lLPsw, R.id.lLNickname, R.id.tvDelGroup, R.id.linearLayout_manager})
    public void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.lLSos:
                ButtonEventManager.getInstance().dispatchEvent(ButtonEventKeys.SOS);
                break;
            case R.id.lLMap:
                jumpBDMap(id);

                break;
            /*
                频道名称(设置频道名称)
             */
            case R.id.lLNickname:
                // Only the creator gets the rename dialog, prefilled with the current name; for
                // anyone else the tap does nothing. The typed text goes to the presenter as it is,
                // including empty text.
                if (mPresenter.isChannelCreatorIsCurrentUser(creatorId)) {

                    CustomDialogClient.builder()
                            .setContext(this)
                            .setTitle(getString(R.string.please_input_new_channel_name))
                            .setEditText(true, null, name)
                            .setOk(getString(R.string.ok), (editText, v, dialog) -> {
                                mPresenter.changeChannelName(id, editText.getText().toString());
                            })
                            .setCancel(getString(R.string.cancel), (v, dialog) -> dialog.cancel())
                            .show();
                }

                break;

            /*
                频道密码(设置频道密码)
             */
            case R.id.lLPsw:
                // Same creator-only gate as renaming, but the field starts empty, so the current
                // password is never shown.
                if (mPresenter.isChannelCreatorIsCurrentUser(creatorId)) {
                    CustomDialogClient.builder()
                            .setContext(this)
                            .setTitle(getString(R.string.please_input_new_channel_password))
                            .setEditText(true, null, null)
                            .setOk(getString(R.string.ok), (editText, v, dialog) -> {
                                mPresenter.changeChannelPassword(id, editText.getText().toString());
                            })
                            .setCancel(getString(R.string.cancel), (v, dialog) -> dialog.cancel())
                            .show();
                }

                break;

            /*
                退出当前频道
             */
            case R.id.tvDelGroup:

                // Asks for confirmation before leaving. quitChannel gets the intent's channel, and
                // the screen closes right after without waiting for any result.
                CustomDialogClient.builder()
                        .setContext(this)
                        .setMessage(getString(R.string.quit_channel_sure))
                        .setTitle(getString(R.string.notice))
                        .setOk(getString(R.string.ok), (editText, v, dialog) -> {
                            if (mPresenter != null) {
                                mPresenter.quitChannel(channel);
                                finish();
                            }

                        })
                        .setCancel(getString(R.string.cancel), (v, dialog) -> dialog.cancel())
                        .show();
                break;

            case R.id.linearLayout_manager:
                // The creator gets the full member-management dialog, and a monitor gets it with
                // the monitor and prior options disabled. Other users get nothing; the row stays
                // hidden for them by initToggleButton anyway.
                if (mPresenter.isChannelCreatorIsCurrentUser(creatorId)) {
                    manageMember(channel, true, 0);
                } else if (mPresenter.isMonitor(currentUser.iId, channel)) {
                    manageMember(channel, false, 0);
                }
                break;

        }
    }

    /**
     * Opens the on-screen input dialog seeded with the field's current text and remembers the
     * field so onInputComplete can write back to it. When is780 is false it returns at once and
     * the field keeps its normal input.
     */
    private void editView(EditText editText) {
        if (!is780) {
            return;
        }

        currentEditText = editText;
        String content = editText.getText().toString();
        softInputDialog.setShowViewText(content);
        softInputDialog.show();
        softInputDialog.setBl_symbol(true);

    }

    /**
     * Builds a dialog for entering a member id and choosing one of eight actions. It then sends
     * the presenter the channel id, the parsed member id and an action code.
     */
    private void manageMember(Channel broadCastChannel, boolean isCreator, int uid) {
        CustomManagerDialog builder = new CustomManagerDialog(this, 40, "");
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.manage_member, null);
        builder.setContentView(dialogContent);

        final EditText et_uid = (EditText) dialogContent.findViewById(R.id.et_ban_member_uid);
        // Prefilled only when the id is strictly between 1000000 and 9999999. The callers in this
        // file pass 0, so the field starts empty.
        if (uid > 1000000 && uid < 9999999) {
            et_uid.setText(String.valueOf(uid));
        }
        // Sending a message rather than calling editView directly defers the dialog to a later
        // turn of the main loop.
        et_uid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = et_uid;
                mHandler.sendMessage(msg);
            }
        });
        // Action codes follow the order of these eight buttons: the button bound to rb_ban sends
        // 0, rb_cancel_ban 1, rb_mute 2, rb_cancel_mute 3, rb_monitor 4, rb_cancel_monitor 5,
        // rb_prior 6 and rb_cancel_prior 7.
        RadioButton rb_unban = (RadioButton) dialogContent.findViewById(R.id.rb_ban);
        RadioButton rb_cancelban = (RadioButton) dialogContent.findViewById(R.id.rb_cancel_ban);
        RadioButton rb_mute = (RadioButton) dialogContent.findViewById(R.id.rb_mute);
        RadioButton rb_cancelmute = (RadioButton) dialogContent.findViewById(R.id.rb_cancel_mute);
        RadioButton rb_monitor = (RadioButton) dialogContent.findViewById(R.id.rb_monitor);
        RadioButton rb_cancelmonitor = (RadioButton) dialogContent.findViewById(R.id.rb_cancel_monitor);
        RadioButton rb_prior = (RadioButton) dialogContent.findViewById(R.id.rb_prior);
        RadioButton rb_cancelprior = (RadioButton) dialogContent.findViewById(R.id.rb_cancel_prior);

        // Without creator rights, the four monitor and prior options are disabled; ban and mute
        // stay available.
        if (!isCreator) {
            rb_monitor.setEnabled(false);
            rb_cancelmonitor.setEnabled(false);
            rb_prior.setEnabled(false);
            rb_cancelprior.setEnabled(false);
        }

        final RadioGroup rgOpt = (RadioGroup) dialogContent.findViewById(R.id.rg_manage_member);

        dialogContent.findViewById(R.id.bt_confirm_tmp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A parse failure only prints the stack trace and leaves uid at 0. The validity
                // check on the raw string that follows decides whether anything is sent.
                String str = et_uid.getText().toString();
                int uid = 0;
                try {
                    uid = Integer.parseInt(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returns -1 when nothing is checked, which matches no branch, so no presenter
                // call is made.
                int checkedId = rgOpt.getCheckedRadioButtonId();

                if (!AppCommonUtil.validTotalkId(str)) {
                    AndroidUtils.showIdToast(ChannelDetailActivity.this, R.string.userid_bad_format);
                } else if (checkedId == rb_unban.getId()) {
                    mPresenter.manageMember(broadCastChannel.id, uid, 0);
                } else if (checkedId == rb_cancelban.getId()) {
                    mPresenter.manageMember(broadCastChannel.id, uid, 1);
                } else if (checkedId == rb_mute.getId()) {
                    mPresenter.manageMember(broadCastChannel.id, uid, 2);
                } else if (checkedId == rb_cancelmute.getId()) {
                    mPresenter.manageMember(broadCastChannel.id, uid, 3);
                } else if (checkedId == rb_monitor.getId()) {
                    mPresenter.manageMember(broadCastChannel.id, uid, 4);
                } else if (checkedId == rb_cancelmonitor.getId()) {
                    mPresenter.manageMember(broadCastChannel.id, uid, 5);
                } else if (checkedId == rb_prior.getId()) {
                    mPresenter.manageMember(broadCastChannel.id, uid, 6);
                } else if (checkedId == rb_cancelprior.getId()) {
                    mPresenter.manageMember(broadCastChannel.id, uid, 7);
                }
                // The dialog closes after every confirm, including a bad id or no choice, so the
                // user must reopen it to retry.
                builder.dismiss();

            }
        });
        builder.show();

    }

    /**
     * Opens the map screen with the channel id under the key channelId; the id is 0 when no
     * channel came with the intent.
     */
    private void jumpBDMap(int channelId) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("channelId", channelId);
        ActivityUtils.startActivity(mBundle, this, BDMapActivity.class);
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_channel_detail;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);


        // The channel arrives as a JSON string stored as a Serializable extra under channelInfo.
        // Any other type, or JSON that yields null, leaves channel null, so initView fills in
        // nothing and the join actions do nothing.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            Serializable i = bundle.getSerializable("channelInfo");
            if (i != null) {
                if (i instanceof String) {
                    String mDbJSONString = (String) i;

                    channel = GsonUtil.GsonToBean(mDbJSONString, Channel.class);

                    if (channel != null) {
                        this.id = channel.id;
                        this.name = channel.name;
                        this.creatorId = channel.creatorId;
                        this.searchable = channel.searchable;
                        // Checked means the channel is not searchable. The toggle is set here,
                        // before initToggleButton attaches its listener, so this initial state is
                        // not sent back to the presenter.
                        this.tg_secret.setChecked(!searchable);
                    }
                }
            }


        }

        softInputDialog = new SoftInputDialog(this);
        softInputDialog.setInputCompleteListener(this);

        // currentUser must be read before initToggleButton and the grid, which both use its id.
        currentChannel = mPresenter.getCurrentChannel();
        currentUser = mPresenter.getCurrentUser();

        // The views are set up from the parsed channel before queryMembers. Its answer arrives in
        // membersGot, which needs the adapter that initRecyclerView creates.
        initTopBar();
        initToggleButton();
        initView();
        initRecyclerView();
        setPaintOption();

        if (mPresenter != null) {
            mPresenter.queryMembers();
        }

    }

    private void initTopBar() {
        mTopbar.setBackgroundDividerEnabled(false);

        final ChannelDetailActivity activity = this;

        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_tab_segment_item_id).setOnClickListener(view -> {
            activity.onBackPressed();
        });

        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }

    private void initToggleButton() {

        // The creator sees both the secret toggle and the manager row; a monitor sees only the
        // manager row. For anyone else both rows keep the visibility set in the layout.
        if (mPresenter.isChannelCreatorIsCurrentUser(creatorId)) {//群主
            lLSecret.setVisibility(View.VISIBLE);
            linearLayout_manager.setVisibility(View.VISIBLE);

        } else if (mPresenter.isMonitor(currentUser.iId, channel)) {
            linearLayout_manager.setVisibility(View.VISIBLE);

        }
        tg_secret.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is inverted because checked means hidden from search: checking the
                // toggle sends searchable false.
                mPresenter.setChannelSearchable(id, !isChecked);
            }
        });
    }

    private void initRecyclerView() {
        // Five-column grid; the spacing decoration is given the same column count.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 0, true));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mAdapter = new RecyclerAdapter<MemberInfo>(this, R.layout.gv_item_img_title) {
            @Override
            protected void viewBindData(RecyclerViewHolder holder, int position, MemberInfo data) {
                RoundedImageView courseImage = holder.getView(R.id.item_info_iv_icon);
                // Member ids are numeric strings, and a non-numeric id throws here. With
                // currentChannel, the creator gets the monitor drawable, a monitor gets the
                // manager drawable, and anyone else gets the owner drawable.
                int channelId = Integer.parseInt(data.getId());
                if (channelId == currentChannel.creatorId) {
                    courseImage.setImageResource(R.drawable.monitor);
                } else {
                    boolean monitor = mPresenter.isMonitor(channelId, currentChannel);
                    if (monitor) {
                        courseImage.setImageResource(R.drawable.manager);
                    } else {
                        courseImage.setImageResource(R.drawable.owner);
                    }
                }

                TextView courseName = holder.getView(R.id.item_info_tv_name);
                courseName.setText(data.getNick());
                ImageView iv_isOnline = holder.getView(R.id.isonline);
                // Shows icon_zx when the presenter reports the member online, otherwise icon_lx.
                iv_isOnline.setImageResource(mPresenter.isOnline(Integer.parseInt(data.getId())) ? R.drawable.icon_zx : R.drawable.icon_lx);

            }

            @Override
            protected void onItemClick(View view, RecyclerViewHolder holder, MemberInfo data, int position) {
                // Online state is read once, when the dialog is built. The talk action later uses
                // this snapshot, not a fresh check.
                final boolean online = mPresenter.isOnline(Integer.parseInt(data.getId()));

                CustomManagerDialog builder = new CustomManagerDialog(ChannelDetailActivity.this, 40, "");
                View dialogContent = LayoutInflater.from(ChannelDetailActivity.this).inflate(R.layout.dialog_add_call, null);
                builder.setContentView(dialogContent);

                TextView tvAddCall = dialogContent.findViewById(R.id.dialog_tv_add_call);
                TextView tvMember = dialogContent.findViewById(R.id.dialog_tv_member);
                TextView tvId = dialogContent.findViewById(R.id.dialog_tv_id);
                ImageView ivIcon = dialogContent.findViewById(R.id.dialog_iv_member_icon);
                ImageView ivOK = dialogContent.findViewById(R.id.dialog_iv_add_call);
                LinearLayoutCompat llcAddCall = dialogContent.findViewById(R.id.dialog_llc_add_call);

                tvMember.setText(data.getNick());
                tvId.setText(data.getId());
                final int id = Integer.parseInt(data.getId());
                final String nick = data.getNick();

                // Same role-icon rule as the grid tiles, again judged against currentChannel.
                if (id == currentChannel.creatorId) {

                    ivIcon.setImageResource(R.drawable.monitor);

                } else {
                    boolean monitor = mPresenter.isMonitor(id, currentChannel);
                    if (monitor) {
                        ivIcon.setImageResource(R.drawable.manager);
                    } else {
                        ivIcon.setImageResource(R.drawable.owner);
                    }
                }

                // Tapping your own tile shows a toast and no dialog. For anyone else, the action
                // row depends on whether the member is already a contact.
                if (id != currentUser.iId) {
                    if (mPresenter.hasContact(id)) {//如果已经添加了
                        tvAddCall.setText(R.string.enter_single_channel);
                        ivOK.setImageResource(R.drawable.dialog_yellow_arrow);
                        llcAddCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (online) {
                                    Intent intent = new Intent(ChannelDetailActivity.this, TalkActivity.class);
                                    intent.putExtra("user_id", String.valueOf(id));
                                    intent.putExtra("user_nick", nick);
                                    // Request code 3 marks results from the single-talk screen;
                                    // the member's id is passed as a string along with the nick.
                                    startActivityForResult(intent, 3);
                                } else {
                                    ToastUtil.showToast("单呼成员不在线");
                                }

                                builder.dismiss();
                            }
                        });

                    } else {
                        tvAddCall.setText(R.string.add_contact_single_channel);
                        ivOK.setImageResource(R.drawable.dialog_yellow_add);
                        llcAddCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Always asks with the contact-application wording, so confirming
                                // calls applyContact for this member.
                                showNotice(id, true);

                                builder.dismiss();
                            }
                        });
                    }
                    builder.show();
                } else {
                    ToastUtil.showToast("戳了戳自己");
                }

            }

            @Override
            protected void onItemLongClick(View view, RecyclerViewHolder holder, MemberInfo data, int position) {

            }
        } ;

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only ever turns the floating window on; a stored false or a missing key leaves it as it
        // is. The key is per user, e.g. isFloatWindow1234567 for user id 1234567.
        User currentUser = mPresenter.getCurrentUser();
        if (mPresenter != null) {
            if (SharedPreferencesUtil.getBoolean(this, "isFloatWindow" + currentUser.iId, false)) {
                mPresenter.setFloatWindow(true);
            }
        }
    }

    /**
     * A notice dialog whose wording depends on isApplyContact. OK calls applyContact only when the
     * flag is true, the one value this file passes; with false the call wording is shown and OK
     * makes no presenter call.
     */
    private void showNotice(int eId, boolean isApplyContact) {
        CustomDialogBuilder builder = CustomDialogClient.builder()
                .setContext(this)
                .setTitle(getString(R.string.notice));
        if (isApplyContact) {
            builder.setMessage(getString(R.string.whether_to_apply_to_add_each_other_as_a_friend));
        } else {
            builder.setMessage(getString(R.string.whether_to_call_the_other_party_temporarily));
        }

        builder.setOk(getString(R.string.ok), (editText, v, dialog) -> {
            if (isApplyContact) {
                mPresenter.applyContact(eId);
            }
        })
                .setCancel(getString(R.string.cancel), (v, dialog) -> dialog.cancel())
                .show();
    }


    @SuppressLint("DefaultLocale")
    private void initView() {

        // Fills the detail rows from channel. It also runs again from onChannelAdded, so each step
        // here has to be repeatable.
        User currentUser = mPresenter.getCurrentUser();
        if (null != channel) {
            channelDetailAcIvQrCode.setVisibility(View.VISIBLE);
            channelDetailAcLlcChannel.setVisibility(View.VISIBLE);
            channelDetailAcTvName.setText(channel.name);
            channelDetailAcTvId.setText(String.valueOf(channel.id));

            // Shows yes when the channel has a non-empty password, and no for null or empty.
            channelDetailAcTvNeedPwd.setText(getString(!TextUtils.isEmpty(channel.pwd) ? R.string.yes : R.string.no));

            channelDetailAcTvCreator.setText(channel.creatorNick);

            // Temporary wins first; otherwise creatorId 0 means a public channel and anything else
            // an ordinary one. Searchability is then added in brackets. For example, a
            // non-temporary channel with creatorId 0 and searchable false shows the public-channel
            // string followed by the private-type string in brackets.
            String channelType = channel.isTemporary ? getString(R.string.temporary_channel) :
                    channel.creatorId == 0 ? getString(R.string.public_channel) : getString(R.string.ordinary_channel);
            int resId = channel.searchable ? R.string.public_type : R.string.private_type;
            channelType += "(" + getString(resId) + ")";
            channelDetailAcTvType.setText(channelType);

            boolean isJoin = false;
            if (mPresenter != null) {
                isJoin = mPresenter.hasChannel(channel.id);
            }

            channelDetailAcTvMyName.setText(currentUser.nick);

            // When joined, the title shows the presenter's count over memberCount, e.g.
            // Team(3/12). When not joined, the unknown string replaces the first number, e.g.
            // Team(unknown/12).
            mTopbar.setTitle(channel.name + (String.format("(%s/%d)",
                    isJoin ? String.valueOf(mPresenter.getChannelCountByCId(channel.id)) : getString(R.string.unknown),
                    channel.memberCount)));

            channelDetailAcTvAdd.setVisibility(isJoin ? View.GONE : View.VISIBLE);
            // The right views are cleared first so that repeated calls do not stack join buttons.
            // The join button and the add text appear only while the user has not joined, and both
            // send the channel's id and stored password.
            mTopbar.removeAllRightViews();
            if (!isJoin) {

                final ChannelDetailActivity activity = this;

                mTopbar.addRightImageButton(R.drawable.chat_add, R.id.channel_detail_ac_tv_add).setOnClickListener(view -> {
                    if (activity.channel != null) {
                        mPresenter.joinChannel(channel.id, channel.pwd);
                    }
                });

            }

            /**
             * 查看二维码
             */

            channelDetailAcLlcId.setOnClickListener(new View.OnClickListener() {
                // Encoding errors from the QR step are only printed; no dialog is shown in that
                // case.
                @Override
                public void onClick(View v) {
                    try {
                        showQRCode(channel);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }
            });


            channelDetailAcTvCreator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }


    }

    /**
     * setFlags replaces the whole flag set, so antialiasing has to be switched back on after
     * setting the underline.
     */
    private void setPaintOption() {
        channelDetailAcTvCreator.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        channelDetailAcTvCreator.getPaint().setAntiAlias(true);
    }


    //显示二维码的方法
    private void showQRCode(Channel mInsertCard) throws WriterException {

        // Encodes the text scanner_channel followed by the channel's JSON into a 400 by 400 QR
        // bitmap. A WriterException from encoding propagates to the caller.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        View viewQrcode = LayoutInflater.from(this).inflate(R.layout.item_sava_code, null);
        final ImageView iv_code = viewQrcode.findViewById(R.id.iv_code);
        final Bitmap analysisCode = CodeCreator.createQRCode("scanner_channel" + GsonUtil.GsonString(mInsertCard), 400, 400, null);
        iv_code.setImageBitmap(analysisCode);
        Gson gson = new Gson();
        Log.e("showQRCode", gson.toJson(analysisCode));
        builder.setView(viewQrcode);
        //设置跟imageview的

        ViewTools.setViewWidthByHeight(iv_code);

        final android.app.AlertDialog dialog = builder.create();
        Window m_window = dialog.getWindow();
        WindowManager.LayoutParams lp = m_window.getAttributes();
        lp.gravity = Gravity.CENTER;

        // Wrap-content and centred gravity keep the dialog sized to the square QR view.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        m_window.setAttributes(lp);


        // Save writes the bitmap to the gallery and then closes the dialog; tapping the image only
        // closes it.
        viewQrcode.findViewById(R.id.tv_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //save Code to disk
                SaveBitmapUtil.saveImageToGallery(ChannelDetailActivity.this, analysisCode);
                dialog.dismiss();
            }
        });
        iv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.channel_detail_ac_ib_back)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.cktext)
    void onClickCkMore() {
        // Uses request code 1, distinct from the 3 used for the single-talk screen.
        startActivityForResult(new Intent(this, AllChannelMemberActivity.class), 1);
    }

    @OnClick(R.id.channel_detail_ac_tv_add)
    void onClickAdd() {
        // Does nothing when no channel was passed; the presenter receives the stored password
        // unchanged.
        if (null != channel) {
            mPresenter.joinChannel(channel.id, channel.pwd);
        }
    }

    @Override
    public void connected() {

    }

    @Override
    public void disconnected() {

    }

    @Override
    protected ChannelDetailPresenter createPresenter() {
        return new ChannelDetailPresenter(this);
    }

    @Override
    public void onChannelAdded(Channel channel) {

        // The stored channel is replaced only when the ids match, so an update for another channel
        // just redraws the current one. The id, name and creatorId fields keep their values from
        // the intent.
        if (null != this.channel) {
            if (this.channel.id == channel.id) {
                this.channel = channel;
            }
        }

        initView();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views, the string array and the click handlers to this activity.
        ButterKnife.bind(this);
    }

    @Override
    public void membersGot(List<MemberInfo> users) {
        if (null != mAdapter) {
            // First pass: online members are inserted at the front, so they end up in reverse
            // arrival order, while offline members keep their order at the back.
            List<MemberInfo> list = new ArrayList<>();
            for (int i = 0; i < users.size(); i++) {
                MemberInfo memberInfo = users.get(i);
                int userId = Integer.parseInt(memberInfo.getId());
                if (mPresenter.isOnline(userId)) {
                    list.add(0, memberInfo);
                } else {
                    list.add(memberInfo);
                }
            }

            // Second pass: the creator goes to index 0 and size counts it, monitors go in at index
            // size, and everyone else is appended. For example, A offline, B online, C online
            // monitor and D offline creator give C,B,A,D after pass one and D,C,B,A after pass
            // two.
            List<MemberInfo> listSort = new ArrayList<>();
            int size = 0;
            for (int i = 0; i < list.size(); i++) {
                MemberInfo memberInfo = list.get(i);

                int userId = Integer.parseInt(memberInfo.getId());
                if (userId == creatorId) {
                    listSort.add(0, memberInfo);
                    size++;
                } else {
                    if (mPresenter.isMonitor(userId, channel)) {
                        listSort.add(size, memberInfo);
                    } else {
                        listSort.add(memberInfo);
                    }
                }


            }

            // At most the first ten members are shown, and the see-more text appears only when
            // there are more. subList returns a view backed by listSort.
            if (listSort.size() > 10) {
                cktext.setVisibility(View.VISIBLE);
                listSort = listSort.subList(0, 10);
                mAdapter.setEntities(listSort);
            } else {
                cktext.setVisibility(View.GONE);
                mAdapter.setEntities(listSort);
            }


            mAdapter.notifyDataSetChanged();
        }
        // The loading indicator is hidden even when the adapter does not exist yet.
        onHideLoading();

    }

    @Override
    public void onInputComplete(String content) {
        // Writes the dialog's text into the field that opened it and moves the cursor to the end.
        currentEditText.setText(content);
        currentEditText.setSelection(currentEditText.getText().toString().length());
        softInputDialog.dismiss();
    }
}
