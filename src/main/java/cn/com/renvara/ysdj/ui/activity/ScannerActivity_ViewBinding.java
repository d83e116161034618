/*
 * Connects ScannerActivity's scanner view, flashlight label and flashlight icon fields to views
 * looked up under a root view. It also wires the back, flashlight and album views to the
 * activity's MyOnclick handler through debouncing listeners. All lookups happen in the
 * constructor. unbind nulls the fields, removes the three listeners, and throws if it is called a
 * second time.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.com.renvara.ysdj.R;

public class ScannerActivity_ViewBinding implements Unbinder {
  private ScannerActivity target;

  /**
   * Holds the album view, one of three clickable views kept so unbind can detach their listeners.
   */
  private View view2131296302;

  /**
   * Holds the back view.
   */
  private View view2131296324;

  /**
   * Holds the flashlight layout view.
   */
  private View view2131296564;

  @UiThread
  public ScannerActivity_ViewBinding(ScannerActivity target) {
    // Defaults the root to the window's decor view so every id in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScannerActivity_ViewBinding(final ScannerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if its id is missing or the view
    // has another type.
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    target.mflashLightTv = Utils.findRequiredViewAsType(source, R.id.flashLightTv, "field 'mflashLightTv'", TextView.class);
    target.mFlashLightIv = Utils.findRequiredViewAsType(source, R.id.flashLightIv, "field 'mFlashLightIv'", AppCompatImageView.class);
    // All three clickable views share MyOnclick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'MyOnclick'");
    view2131296324 = view;
    // The debouncing wrapper filters rapid repeat clicks before MyOnclick, which also applies its
    // own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.MyOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.flashLightLayout, "method 'MyOnclick'");
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.MyOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.albumLayout, "method 'MyOnclick'");
    view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.MyOnclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScannerActivity target = this.target;
    // Guards against a second unbind, after the target and views are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;
    target.mflashLightTv = null;
    target.mFlashLightIv = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the activity.
    view2131296302.setOnClickListener(null);
    view2131296302 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
  }
}
