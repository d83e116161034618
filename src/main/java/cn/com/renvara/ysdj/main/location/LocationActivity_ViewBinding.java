/*
 * Connects LocationActivity's annotated fields and handlers to its layout. The constructor looks
 * up each view by id, casts it to the field's type, attaches click or check-change listeners that
 * call the activity's methods, and loads the two label arrays from resources. References to the
 * six views that get listeners are kept so unbind can detach them. unbind clears the activity's
 * view fields and the listeners, and can succeed only once per binding.
 */
package cn.com.renvara.ysdj.main.location;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;
import cn.com.renvara.ysdj.ui.view.CustomSwitchFocusFromTouch;

import com.qmuiteam.qmui.widget.QMUITopBar;

public class LocationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which makes a second unbind fail.
   */
  private LocationActivity target;

  /**
   * Views that received listeners, held so unbind can remove them. The other views are only
   * assigned to activity fields.
   */
  private View view2131296782;

  private View view2131296786;

  private View view2131296783;

  private View view2131296784;

  private View view2131296781;

  private View view2131296785;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * window.
   */
  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with the quoted field and method names if the id is absent or the view has
   * the wrong type, so a layout missing any of these ids stops binding here.
   */
  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.location_ac_iv_back, "field 'locationAcIvBack' and method 'onClickBack'");
    target.locationAcIvBack = Utils.castView(view, R.id.location_ac_iv_back, "field 'locationAcIvBack'", CustomImageButtonFocusFromTouch.class);
    view2131296782 = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    // The switch and checkbox get check-change listeners. Any setChecked that changes their state,
    // including calls from code, reaches the activity's handlers.
    view = Utils.findRequiredView(source, R.id.location_ac_switch_location, "field 'locationAcSwitchLocation' and method 'onCheckedChangedLocationSwitch'");
    target.locationAcSwitchLocation = Utils.castView(view, R.id.location_ac_switch_location, "field 'locationAcSwitchLocation'", CustomSwitchFocusFromTouch.class);
    view2131296786 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChangedLocationSwitch(checked);
      }
    });
    target.locationAcTvGpsModelValue = Utils.findRequiredViewAsType(source, R.id.location_ac_tv_gps_model_value, "field 'locationAcTvGpsModelValue'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.location_ac_rl_gps_model, "field 'locationAcRlGpsModel' and method 'onClickGpsModel'");
    target.locationAcRlGpsModel = Utils.castView(view, R.id.location_ac_rl_gps_model, "field 'locationAcRlGpsModel'", LinearLayoutCompat.class);
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGpsModel();
      }
    });
    target.locationAcTvGpsReturnValue = Utils.findRequiredViewAsType(source, R.id.location_ac_tv_gps_return_value, "field 'locationAcTvGpsReturnValue'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.location_ac_rl_gps_return_freq, "field 'locationAcRlGpsReturnFreq' and method 'onClickGpsReturnFreq'");
    target.locationAcRlGpsReturnFreq = Utils.castView(view, R.id.location_ac_rl_gps_return_freq, "field 'locationAcRlGpsReturnFreq'", LinearLayoutCompat.class);
    view2131296784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGpsReturnFreq();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_ac_cb_gps_uninterrupted_return, "field 'locationAcCbGpsUninterruptedReturn' and method 'onCheckedChangedUninterruptedReturn'");
    target.locationAcCbGpsUninterruptedReturn = Utils.castView(view, R.id.location_ac_cb_gps_uninterrupted_return, "field 'locationAcCbGpsUninterruptedReturn'", AppCompatCheckBox.class);
    view2131296781 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChangedUninterruptedReturn(checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_ac_rl_gps_uninterrupted_return, "field 'locationAcRlGpsUninterruptedReturn' and method 'onClickGpsUninterruptedReturn'");
    target.locationAcRlGpsUninterruptedReturn = Utils.castView(view, R.id.location_ac_rl_gps_uninterrupted_return, "field 'locationAcRlGpsUninterruptedReturn'", RelativeLayout.class);
    view2131296785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGpsUninterruptedReturn();
      }
    });
    target.locationAcTvLastGpsTime = Utils.findRequiredViewAsType(source, R.id.location_ac_tv_last_gps_time, "field 'locationAcTvLastGpsTime'", AppCompatTextView.class);
    target.locationAcTvGpsMsg = Utils.findRequiredViewAsType(source, R.id.location_ac_tv_gps_msg, "field 'locationAcTvGpsMsg'", AppCompatTextView.class);
    target.locationAcTvGpsLongitude = Utils.findRequiredViewAsType(source, R.id.location_ac_tv_gps_longitude, "field 'locationAcTvGpsLongitude'", AppCompatTextView.class);
    target.locationAcTvGpsLatitude = Utils.findRequiredViewAsType(source, R.id.location_ac_tv_gps_latitude, "field 'locationAcTvGpsLatitude'", AppCompatTextView.class);
    // The label arrays are read from the source view's resources at bind time, so they follow the
    // current configuration's language.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.locationModels = res.getStringArray(R.array.location_model);
    target.locationGpsFreqs = res.getStringArray(R.array.location_gps_freq);
  }

  /**
   * Takes the target and clears it first, so a repeated call throws IllegalStateException before
   * touching any view.
   */
  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's null checks, as in onSucceed, detect that the views
    // are gone.
    target.mTopbar = null;
    target.locationAcIvBack = null;
    target.locationAcSwitchLocation = null;
    target.locationAcTvGpsModelValue = null;
    target.locationAcRlGpsModel = null;
    target.locationAcTvGpsReturnValue = null;
    target.locationAcRlGpsReturnFreq = null;
    target.locationAcCbGpsUninterruptedReturn = null;
    target.locationAcRlGpsUninterruptedReturn = null;
    target.locationAcTvLastGpsTime = null;
    target.locationAcTvGpsMsg = null;
    target.locationAcTvGpsLongitude = null;
    target.locationAcTvGpsLatitude = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
    ((CompoundButton) view2131296786).setOnCheckedChangeListener(null);
    view2131296786 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296784.setOnClickListener(null);
    view2131296784 = null;
    ((CompoundButton) view2131296781).setOnCheckedChangeListener(null);
    view2131296781 = null;
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
  }
}
