/*
 * Binds the settings screen's views to SettingActivity and forwards their events to it. The
 * constructor looks up each view under a root, stores it in the activity's field where one exists,
 * and attaches a listener that calls the matching activity method; each view given a listener is
 * also kept in one of this object's view fields. unbind() later clears the activity's fields and
 * detaches every listener through those kept references. It must run once, after construction, and
 * the activity must not use the bound fields afterwards.
 */
package cn.com.renvara.ysdj.main.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.CustomRelativeLayoutFocusFormTouch;
import cn.com.renvara.ysdj.ui.view.CustomSwitchFocusFromTouch;

import com.qmuiteam.qmui.widget.QMUITopBar;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views and events; unbind() sets it to null, which is how a second
   * unbind() call is detected.
   */
  private SettingActivity target;

  /**
   * Each view field below holds one bound view that has a listener, kept only so unbind() can
   * remove that listener; views bound without a listener are not kept here.
   */
  private View view2131297031;

  private View view2131297032;

  private View view2131297030;

  private View view2131297023;

  private View view2131297026;

  private View view2131297024;

  private View view2131297021;

  private View view2131297025;

  private View view2131297022;

  private View view2131297027;

  private View view2131297210;

  private View view2131297029;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Finds views under source rather than the activity window, so any root containing all these ids
   * works. Every lookup is required: a missing id or a view of another type throws with the quoted
   * description naming the intended field or method, and no binding after that point is made.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    // Switch listeners pass only the new checked state to the activity; CompoundButton calls them
    // for programmatic setChecked changes too, not only for user taps.
    view = Utils.findRequiredView(source, R.id.setting_ac_switch_auto_start, "field 'settingAcSwitchAutoStart' and method 'onCheckedChangedSwitchAutoStart'");
    target.settingAcSwitchAutoStart = Utils.castView(view, R.id.setting_ac_switch_auto_start, "field 'settingAcSwitchAutoStart'", CustomSwitchFocusFromTouch.class);
    view2131297031 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChangedSwitchAutoStart(checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ac_switch_float_ptt, "field 'settingAcSwitchFloatPtt' and method 'onCheckedChangedFloatPtt'");
    target.settingAcSwitchFloatPtt = Utils.castView(view, R.id.setting_ac_switch_float_ptt, "field 'settingAcSwitchFloatPtt'", CustomSwitchFocusFromTouch.class);
    view2131297032 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChangedFloatPtt(checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ac_switch_auto_change, "field 'settingAcSwitchChangeChannel' and method 'onCheckedChangedAutoChannel'");
    target.settingAcSwitchChangeChannel = Utils.castView(view, R.id.setting_ac_switch_auto_change, "field 'settingAcSwitchChangeChannel'", CustomSwitchFocusFromTouch.class);
    view2131297030 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChangedAutoChannel(checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ac_rl_set_bluetooth, "field 'settingAcRlSetBluetooth' and method 'onClickBluetoothSetting'");
    target.settingAcRlSetBluetooth = Utils.castView(view, R.id.setting_ac_rl_set_bluetooth, "field 'settingAcRlSetBluetooth'", CustomRelativeLayoutFocusFormTouch.class);
    view2131297023 = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // next main-thread message, and that flag is shared by these listeners. A fast double tap,
    // even across two rows, runs only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBluetoothSetting();
      }
    });
    // Bound for the activity to use but given no listener here, so it has no view field and
    // unbind() only clears the activity's reference.
    target.settingAcRlSetVolume = Utils.findRequiredViewAsType(source, R.id.setting_ac_rl_set_volume, "field 'settingAcRlSetVolume'", CustomRelativeLayoutFocusFormTouch.class);
    view = Utils.findRequiredView(source, R.id.setting_ac_rl_set_ptt_code, "field 'settingAcRlSetPttCode' and method 'onClickSetPttCode'");
    target.settingAcRlSetPttCode = Utils.castView(view, R.id.setting_ac_rl_set_ptt_code, "field 'settingAcRlSetPttCode'", CustomRelativeLayoutFocusFormTouch.class);
    view2131297026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetPttCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ac_rl_set_location, "field 'settingAcRlSetLocation' and method 'onClickLocationSetting'");
    target.settingAcRlSetLocation = Utils.castView(view, R.id.setting_ac_rl_set_location, "field 'settingAcRlSetLocation'", CustomRelativeLayoutFocusFormTouch.class);
    view2131297024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLocationSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ac_rl_clear_data, "field 'settingAcRlClearData' and method 'onClickClearData'");
    target.settingAcRlClearData = Utils.castView(view, R.id.setting_ac_rl_clear_data, "field 'settingAcRlClearData'", CustomRelativeLayoutFocusFormTouch.class);
    view2131297021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClearData();
      }
    });
    // Text view for the activity to fill; like the volume row, it gets no listener.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", AppCompatTextView.class);
    // The next five rows only route clicks: the activity keeps no field for them, so the view
    // fields here are their only references.
    view = Utils.findRequiredView(source, R.id.setting_ac_rl_set_privacy, "method 'onClickPrivacySetting'");
    view2131297025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacySetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOutLogin, "method 'onClickOutLogin'");
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOutLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ac_rl_set_acc, "method 'onClickChangeAcc'");
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeAcc();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ac_rl_set_pwd, "method 'onClickChangePwd'");
    view2131297027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ac_rl_update, "method 'onClickUpdate'");
    view2131297029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind() twice fails here, before any view field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every view bound to its fields.
    target.mTopbar = null;
    target.settingAcSwitchAutoStart = null;
    target.settingAcSwitchFloatPtt = null;
    target.settingAcSwitchChangeChannel = null;
    target.settingAcRlSetBluetooth = null;
    target.settingAcRlSetVolume = null;
    target.settingAcRlSetPttCode = null;
    target.settingAcRlSetLocation = null;
    target.settingAcRlClearData = null;
    target.tvVersion = null;

    ((CompoundButton) view2131297031).setOnCheckedChangeListener(null);
    view2131297031 = null;
    ((CompoundButton) view2131297032).setOnCheckedChangeListener(null);
    view2131297032 = null;
    ((CompoundButton) view2131297030).setOnCheckedChangeListener(null);
    view2131297030 = null;
    view2131297023.setOnClickListener(null);
    view2131297023 = null;
    view2131297026.setOnClickListener(null);
    view2131297026 = null;
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131297021.setOnClickListener(null);
    view2131297021 = null;
    view2131297025.setOnClickListener(null);
    view2131297025 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
  }
}
