/*
 * Shows the details of one channel and lets the user join it or enter its talk screen. The channel
 * arrives in the "channelInfo" intent extra, either as a SearchResultsInfo or as a JSON string
 * turned into a Channel; at most one of the two fields is set, and initView picks its layout
 * branch from whichever is present, checking info first. Joining and membership queries go through
 * JoinChannelPresenter. When the presenter reports an added channel through onChannelAdded, a
 * matching search result is replaced by the real Channel and the views are rebuilt.
 */
package cn.com.renvara.ysdj.main.join;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.search.SearchResultsInfo;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;
import cn.com.renvara.ysdj.utils.CodeCreator;
import cn.com.renvara.ysdj.utils.SystemTTS;

import com.core.XActivity;
import com.core.util.gson.GsonUtil;
import com.core.util.log.Logger;
import com.core.util.view.ViewTools;
import com.google.zxing.WriterException;
import com.kylindev.pttlib.service.model.Channel;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.io.Serializable;

public class JoinChanneActivity extends XActivity<JoinChannelPresenter>
        implements JoinChannelView {

    @BindView(R.id.channel_detail_ac_ib_back)
    CustomImageButtonFocusFromTouch channelDetailAcIbBack;
    @BindView(R.id.channel_detail_ac_tv_title)
    AppCompatTextView channelDetailAcTvTitle;
    @BindView(R.id.channel_detail_ac_tv_add)
    AppCompatTextView channelDetailAcTvAdd;
    @BindView(R.id.channel_detail_ac_tv_name)
    AppCompatTextView channelDetailAcTvName;
    @BindView(R.id.channel_detail_ac_tv_id)
    AppCompatTextView channelDetailAcTvId;
    @BindView(R.id.channel_detail_ac_iv_qr_code)
    AppCompatImageView channelDetailAcIvQrCode;
    @BindView(R.id.channel_detail_ac_tv_need_pwd)
    AppCompatTextView channelDetailAcTvNeedPwd;
    @BindView(R.id.channel_detail_ac_tv_type)
    AppCompatTextView channelDetailAcTvType;
    @BindView(R.id.channel_detail_ac_tv_count)
    AppCompatTextView channelDetailAcTvCount;
    @BindView(R.id.channel_detail_ac_llc_id)
    LinearLayoutCompat channelDetailAcLlcId;
    @BindView(R.id.channel_detail_ac_tv_creator)
    AppCompatTextView channelDetailAcTvCreator;
    @BindView(R.id.channel_detail_tv_add)
    AppCompatTextView channelDetailTvAdd;
    @BindArray(R.array.permission_denied)
    String[] mPermissionDenied;
    @BindView(R.id.channel_detail_ac_llc_channel)
    LinearLayoutCompat channelDetailAcLlcChannel;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    /**
     * Set only when the extra is a SearchResultsInfo. onChannelAdded clears it once the channel
     * with the same id exists, which moves the screen onto the channel branch.
     */
    SearchResultsInfo info = null;
    /**
     * Set when the extra is a JSON string, or replaced by the Channel delivered to onChannelAdded;
     * it is never set while info is non-null.
     */
    private Channel channel = null;

    @Override
    protected JoinChannelPresenter createPresenter() {
        return new JoinChannelPresenter(this);
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // A missing bundle, a missing extra or an extra of any other type leaves both fields null,
        // so initView only logs.
        if (bundle != null) {
            Serializable obj = bundle.getSerializable("channelInfo");
            if (obj != null) {
                if (obj instanceof SearchResultsInfo) {
                    info = (SearchResultsInfo) obj;
                } else if (obj instanceof String) {
                    channel = GsonUtil.GsonToBean((String) obj, Channel.class);
                }
            }
        }
        initTopBar();
        initView();
        setPaintOption();
    }

    private void initTopBar() {
        mTopbar.setTitle(R.string.channel_details);
        mTopbar.setBackgroundDividerEnabled(false);
        // The top bar's back arrow behaves the same as the system back key.
        mTopbar.addLeftImageButton(R.drawable.back,R.id.qmui_tab_segment_item_id)
                .setOnClickListener(v -> onBackPressed());
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }

    @SuppressLint("DefaultLocale")
    private void initView() {
        // Search result branch: the QR code and channel detail row are hidden, and the type is
        // always shown as ordinary and public. The bottom button's label depends on whether the
        // result says the user has already joined.
        if (info != null) {
            channelDetailAcTvName.setText(info.getName());
            channelDetailAcTvId.setText(String.valueOf(info.getId()));
            channelDetailAcTvNeedPwd.setText(info.isNeedPwd() ? getString(R.string.yes) : getString(R.string.no));
            channelDetailAcTvType.setText(String.format("%s(%s)", getString(R.string.ordinary_channel), getString(R.string.public_type)));
            channelDetailAcIvQrCode.setVisibility(View.GONE);
            // The count reads online over members, e.g. 3 online of 10 members shows "3/10".
            channelDetailAcTvCount.setText(String.format("%d/%d", info.getOnlineCount(), info.getMemberCount()));
            channelDetailAcLlcChannel.setVisibility(View.GONE);
            if (info.isJoined()) {
                channelDetailTvAdd.setText("进入频道");
            } else {
                channelDetailTvAdd.setText("加入");
            }
        } else if (channel != null) {
            channelDetailAcIvQrCode.setVisibility(View.VISIBLE);
            channelDetailAcLlcChannel.setVisibility(View.VISIBLE);
            channelDetailAcTvName.setText(channel.name);
            channelDetailAcTvId.setText(String.valueOf(channel.id));
            channelDetailAcTvNeedPwd.setText(TextUtils.isEmpty(channel.pwd) ? getString(R.string.no) : getString(R.string.yes));
            channelDetailAcTvCreator.setText(channel.creatorNick);
            // Temporary takes precedence; otherwise a creatorId of 0 marks a public channel. The
            // searchable flag then adds the public or private label in parentheses.
            String s = channel.isTemporary ? getString(R.string.temporary_channel) :
                    (channel.creatorId == 0 ? getString(R.string.public_channel)
                            : getString(R.string.ordinary_channel));
            s += "(";
            s += channel.searchable ? getString(R.string.public_type) : getString(R.string.private_type);
            s += ")";
            channelDetailAcTvType.setText(s);
            // Membership can only be checked through the presenter; without one the channel is
            // treated as not joined.
            boolean joined = mPresenter != null && mPresenter.hasChannel(channel.id);
            // The online count is only available for joined channels; otherwise the unknown string
            // is shown, e.g. "unknown/25".
            channelDetailAcTvCount.setText(String.format("%s/%d", joined ? mPresenter.getChannelCountByCId(channel.id) : getString(R.string.unknown), channel.memberCount));
            channelDetailAcTvAdd.setVisibility(joined ? View.GONE : View.VISIBLE);
            // initView runs again from onChannelAdded, so the right-hand buttons are removed first
            // to keep a second add button from stacking.
            mTopbar.removeAllRightViews();
            // The top-bar add button appears only for channels not yet joined, and its click runs
            // the same steps as onClickAdd.
            if (!joined) {
                mTopbar.addRightImageButton(R.drawable.chat_add, R.id.channel_detail_ac_tv_add)
                        .setOnClickListener(v -> {
                            if (info != null) {
                                if (info.isNeedPwd()) {
                                    CustomDialogClient.builder()
                                            .setContext(JoinChanneActivity.this)
                                            .setTitle(getString(R.string.join_channel))
                                            .setMessage(getString(R.string.channel_requires_password_please_enter_password_to_confirm_joining_channel))
                                            .setEditText(true, getString(R.string.please_enter_four_digit_password), null)
                                            .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
                                                @Override
                                                public void onClick(EditText editText, View v, AppCompatDialog dialog) {
                                                    mPresenter.joinChannel(info.getId(), editText.getText().toString());
                                                }
                                            })
                                            .setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
                                                @Override
                                                public void onClick(View v, AppCompatDialog dialog) {
                                                    dialog.cancel();
                                                }
                                            }).show();
                                } else {
                                    mPresenter.joinChannel(info.getId(), "");
                                }
                            } else if (channel != null) {
                                // A Channel joins with the password it carries, without prompting.
                                mPresenter.joinChannel(channel.id, channel.pwd);
                            }

                        });
            }
            // Tapping the ID row shows the channel as a QR code; an encoding failure is only
            // printed.
            channelDetailAcLlcId.setOnClickListener(new View.OnClickListener() {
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
        } else {
            // Neither source was provided, so the views keep their layout defaults.
            Logger.e("Channel -->" + channel + "   info -->" + info);
        }
    }

    private void setPaintOption() {
        // setFlags replaces the whole flag set, which clears anti-aliasing, so the next line turns
        // it back on.
        channelDetailAcTvCreator.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        channelDetailAcTvCreator.getPaint().setAntiAlias(true);
    }

    /**
     * Encodes the channel's JSON form into a 400 by 400 QR bitmap and shows it in a centered,
     * content-sized dialog; tapping the image closes the dialog.
     */
    private void showQRCode(Channel channel) throws WriterException {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AppCompatImageView iv = new AppCompatImageView(this);
        iv.setImageBitmap(CodeCreator.createQRCode(GsonUtil.GsonString(channel), 400, 400, null));
        builder.setView(iv);
        ViewTools.setViewWidthByHeight(iv);
        AlertDialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();

        // The window returned here belongs to the dialog that is shown below.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // These attributes are applied before show so the dialog opens centered and sized to the
        // image.
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Connection state changes need no handling on this screen.
     */
    @Override
    public void connected() {
    }

    @Override
    public void disconnected() {
    }

    @OnClick(R.id.channel_detail_ac_ib_back)
    void onClickBack() {
        onBackPressed();
    }

    /**
     * A password-protected search result first asks for a password and passes the typed text
     * unchanged; other results join with an empty password. The screen stays open afterwards, and
     * a later onChannelAdded refreshes it.
     */
    @OnClick(R.id.channel_detail_ac_tv_add)
    void onClickAdd() {
        if (info != null) {
            if (info.isNeedPwd()) {
                CustomDialogClient.builder()
                        .setContext(JoinChanneActivity.this)
                        .setTitle(getString(R.string.join_channel))
                        .setMessage(getString(R.string.channel_requires_password_please_enter_password_to_confirm_joining_channel))
                        .setEditText(true, getString(R.string.please_enter_four_digit_password), null)
                        .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
                            @Override
                            public void onClick(EditText editText, View v, AppCompatDialog dialog) {
                                mPresenter.joinChannel(info.getId(), editText.getText().toString());
                            }
                        })
                        .setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
                            @Override
                            public void onClick(View v, AppCompatDialog dialog) {
                                dialog.cancel();
                            }
                        }).show();
            } else {
                mPresenter.joinChannel(info.getId(), "");
            }
        } else if (channel != null) {
            mPresenter.joinChannel(channel.id, channel.pwd);
        }
    }

    /**
     * Bottom button handler. It does nothing without a presenter, and unlike onClickAdd it closes
     * the screen after starting a join or entering talk.
     */
    @OnClick({R.id.channel_detail_tv_add})
    public void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.channel_detail_tv_add:
                if (mPresenter == null)
                    break;
                if (info != null) {
                    // Not yet a member: join, prompting for a password if needed. finish runs only
                    // after OK, so cancelling the dialog keeps the screen open.
                    if (!mPresenter.hasChannel(info.getId())) {
                        if (info.isNeedPwd()) {
                            CustomDialogClient.builder()
                                    .setContext(JoinChanneActivity.this)
                                    .setTitle(getString(R.string.join_channel))
                                    .setMessage(getString(R.string.channel_requires_password_please_enter_password_to_confirm_joining_channel))
                                    .setEditText(true, getString(R.string.please_enter_four_digit_password), null)
                                    .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
                                        @Override
                                        public void onClick(EditText editText, View v, AppCompatDialog dialog) {
                                            mPresenter.joinChannel(info.getId(), editText.getText().toString());
                                            finish();
                                        }
                                    })
                                    .setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
                                        @Override
                                        public void onClick(View v, AppCompatDialog dialog) {
                                            dialog.cancel();
                                        }
                                    }).show();
                        } else {
                            mPresenter.joinChannel(info.getId(), "");
                            finish();
                        }
                    } else {
                        // Already a member: the full Channel is looked up, announced by speech and
                        // opened in TalkActivity. If the presenter returns none, nothing happens
                        // and the screen stays.
                        Channel channel = mPresenter.getChannelByCId(info.getId());
                        if (channel != null) {
                            SystemTTS.speak(getResources().getString(R.string.enter_channel) + channel.name);
                            TalkActivity.start(this, channel.id, channel.name, 2);
                            finish();
                        }
                    }
                } else if (channel != null) {
                    // The Channel branch finishes in both cases, after entering talk or after
                    // starting the join.
                    if (mPresenter.hasChannel(channel.id)) {
                        SystemTTS.speak(getResources().getString(R.string.enter_channel) + channel.name);
                        TalkActivity.start(this, channel.id, channel.name, 2);
                    } else {
                        mPresenter.joinChannel(channel.id, channel.pwd);
                    }
                    finish();
                }
                break;
        }
    }

    /**
     * Channels are matched by id only. A non-matching channel leaves the fields unchanged, but the
     * views are still rebuilt. info must be cleared before initView, which checks info first: a
     * joined search result with id 42 becomes Channel 42, so the QR code shows and the add button
     * hides.
     */
    @Override
    public void onChannelAdded(Channel addedChannel) {
        if (info != null) {
            if (info.getId() == addedChannel.id) {
                info = null;
                channel = addedChannel;
            }
        } else {
            if (channel != null && channel.id == addedChannel.id) {
                channel = addedChannel;
            }
        }
        initView();
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_join_channel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks views up in the window's decor view, so it must run after the content
        // view exists.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is turned into onBackPressed and consumed. Auto-repeat
        // events from holding the key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
