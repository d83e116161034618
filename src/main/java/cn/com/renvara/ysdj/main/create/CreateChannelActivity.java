/*
 * Channel creation screen: the user enters a name and an optional password, picks public or
 * private, and the create button validates the input and passes it to CreateChannelPresenter. The
 * radio group listener keeps isPublic in step with the selection, and onClickCreate reads it at
 * click time. When the presenter sees the new channel, channelSucceed closes the screen. Going
 * back is possible from both the layout's back button and a button on the top bar.
 */
package cn.com.renvara.ysdj.main.create;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.CustomButtonFocusFromTouch;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;

import com.blankj.utilcode.util.ToastUtils;
import com.core.XActivity;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class CreateChannelActivity extends XActivity<CreateChannelPresenter> implements CreateChannelView {

    @BindView(R.id.create_channel_ac_iv_back) CustomImageButtonFocusFromTouch createChannelAcIvBack;
    @BindView(R.id.create_channel_ac_et_name) AppCompatEditText createChannelAcEtName;
    @BindView(R.id.create_channel_ac_et_password) AppCompatEditText createChannelAcEtPassword;
    @BindView(R.id.create_channel_ac_cb_public) RadioButton createChannelAcCbPublic;
    @BindView(R.id.create_channel_ac_cb_private) RadioButton createChannelAcCbPrivate;
    @BindView(R.id.radioGroup) RadioGroup radioGroup;
    @BindView(R.id.create_channel_ac_bt_create) CustomButtonFocusFromTouch createChannelAcBtCreate;
    @BindArray(R.array.permission_denied) String[] permissionDenied;
    @BindView(R.id.topbar) QMUITopBar mTopbar;
    /**
     * Starts true to match the public radio button that onBindView checks; the radio group
     * listener rewrites it on each selection change.
     */
    Boolean isPublic = true;

    /**
     * Used as the exact length a non-empty password must have, not only as a lower bound.
     */
    private static final int PASSWORD_MIN_LENGTH = 4;

    @Override
    protected CreateChannelPresenter createPresenter() {
        return new CreateChannelPresenter(this);
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_create_channel;
    }


    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        initTopBar();
        // Checking public up front makes the initial UI agree with isPublic's default of true.
        createChannelAcCbPublic.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.create_channel_ac_cb_public:
                        isPublic = true;
                        Log.e("isPublic", "" + isPublic);
                        break;
                    case R.id.create_channel_ac_cb_private:
                        isPublic = false;
                        Log.e("isPublic", "" + isPublic);
                        break;
                    default:
                        break;

                }
            }
        });
    }

    private void initTopBar() {

        mTopbar.setTitle(R.string.create_channel);
        mTopbar.setBackgroundDividerEnabled(false);
        CreateChannelActivity activity = this;
        // Besides going back, this hides the soft keyboard, which can still be open from the name
        // or password field.
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_tab_segment_item_id).setOnClickListener(view -> {
            activity.onBackPressed();
            QMUIKeyboardHelper.hideKeyboard(mTopbar);
        });
    }

    @OnClick(R.id.create_channel_ac_iv_back)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.create_channel_ac_bt_create)
    void onClickCreate() {

        // Both fields are read as entered, with no trimming, so a name made only of spaces passes
        // the empty check.
        String name = createChannelAcEtName.getText().toString();
        String password = createChannelAcEtPassword.getText().toString();
        Log.e("isPublic", "" + isPublic);

        // whether name and password is valid
        if (checkFormat(name, password)) {
            mPresenter.createChannel(name, password, isPublic);
        }
    }

    /**
     * Returns true when the name is non-empty and the password is either empty or exactly
     * PASSWORD_MIN_LENGTH characters, and shows a toast for the first rule that fails. For
     * example, name "a" with password "123" fails with the bad-format toast, while "a" with "" or
     * "1234" passes.
     */
    private boolean checkFormat(String name, String password) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.name_is_required);
            return false;
        } else if (!TextUtils.isEmpty(password) && password.length() != PASSWORD_MIN_LENGTH) {
            ToastUtils.showShort(R.string.bad_password_format);
            return false;
        }
        return true;
    }

    /**
     * Called by the presenter once a channel created by the current user is reported; it closes
     * this screen.
     */
    @Override
    public void channelSucceed() {
        finish();
    }

    @Override
    public void connected() {

    }

    @Override
    public void disconnected() {

    }
}
