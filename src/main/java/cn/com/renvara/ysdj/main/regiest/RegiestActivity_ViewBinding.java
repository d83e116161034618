/*
 * Connects RegiestActivity's annotated fields and its click handler to the views of its layout.
 * The constructor looks up each view by id, assigns it to the matching activity field, and
 * attaches a listener that forwards clicks to onViewClicked. Views that get listeners are also
 * kept in private fields so that unbind can detach those listeners. unbind then clears the
 * activity fields and these references, and it can run only once.
 */
package cn.com.renvara.ysdj.main.regiest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.TimingButton;

public class RegiestActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private RegiestActivity target;

    /**
     * Each of these holds one clickable view so its listener can be removed in unbind; it is used
     * for nothing else.
     */
    private View view2131296370;
    private View view2131296381;
    private View view2131296377;
    private View view2131297284;
    private View view2131296739;
    private View view2131297213;

    @UiThread
    public RegiestActivity_ViewBinding(RegiestActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegiestActivity_ViewBinding(final RegiestActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw an exception naming the field if the layout lacks the id or the
        // view has a different type.
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_image_code, "field 'btn_image_code' and method 'onViewClicked'");
        target.btn_image_code = Utils.castView(view, R.id.btn_image_code, "field 'btn_image_code'", ImageView.class);
        view2131296370 = view;
        // DebouncingOnClickListener drops further clicks until the main thread has run the reset
        // it posts after the first, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_image_code = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'et_image_code'", EditText.class);
        target.mFlAccount = Utils.findRequiredViewAsType(source, R.id.fl_account, "field 'mFlAccount'", FrameLayout.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_verification_code, "field 'mBtnVerificationCode' and method 'onViewClicked'");
        target.mBtnVerificationCode = Utils.castView(view, R.id.btn_verification_code, "field 'mBtnVerificationCode'", TimingButton.class);
        view2131296381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFlVerificationCode = Utils.findRequiredViewAsType(source, R.id.fl_verification_code, "field 'mFlVerificationCode'", FrameLayout.class);
        target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
        target.etPsdTwo = Utils.findRequiredViewAsType(source, R.id.et_psd_two, "field 'etPsdTwo'", EditText.class);
        target.mFlPsd = Utils.findRequiredViewAsType(source, R.id.fl_psd, "field 'mFlPsd'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
        target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
        view2131296377 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone_register, "field 'mTvPhoneRegister' and method 'onViewClicked'");
        target.mTvPhoneRegister = Utils.castView(view, R.id.tv_phone_register, "field 'mTvPhoneRegister'", TextView.class);
        view2131297284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlRegister = Utils.findRequiredViewAsType(source, R.id.rl_register, "field 'mRlRegister'", RelativeLayout.class);
        // left_layout and tvPrivacy are looked up only to attach listeners; the activity has no
        // fields for them.
        view = Utils.findRequiredView(source, R.id.left_layout, "method 'onViewClicked'");
        view2131296739 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPrivacy, "method 'onViewClicked'");
        view2131297213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegiestActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the views be released even while the activity object lives on.
        target.etAccount = null;
        target.checkBox = null;
        target.btn_image_code = null;
        target.et_image_code = null;
        target.mFlAccount = null;
        target.etVerificationCode = null;
        target.mBtnVerificationCode = null;
        target.mFlVerificationCode = null;
        target.etPsd = null;
        target.etPsdTwo = null;
        target.mFlPsd = null;
        target.mBtnRegister = null;
        target.mTvPhoneRegister = null;
        target.mRlRegister = null;

        // Removing the listeners keeps late clicks from reaching a released activity.
        view2131296370.setOnClickListener(null);
        view2131296370 = null;
        view2131296381.setOnClickListener(null);
        view2131296381 = null;
        view2131296377.setOnClickListener(null);
        view2131296377 = null;
        view2131297284.setOnClickListener(null);
        view2131297284 = null;
        view2131296739.setOnClickListener(null);
        view2131296739 = null;
        view2131297213.setOnClickListener(null);
        view2131297213 = null;
    }
}
