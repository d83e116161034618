/*
 * Connects the radio fragment to its inflated layout. The constructor fills the target's lists,
 * refresh layout, expandable panel, expand icon and two headers from `source`. It gives six views
 * debouncing click listeners, and each listener forwards to `target.MyOnClick`, which tells them
 * apart by view id. It keeps its own reference to every clickable view so that `unbind` can detach
 * the listeners and clear the target's fields. `unbind` may run once; a second call throws.
 */
package cn.com.renvara.ysdj.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.ItemHeader;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MCRadioFragment_ViewBinding implements Unbinder {
  private MCRadioFragment target;

  /**
   * Kept only so `unbind` can clear each listener; `iv_more` is the only one of these that the
   * target also holds as a field.
   */
  private View ivMoreView;

  private View llLocalView;

  private View llCountryView;

  private View llProvinceView;

  private View llInternetView;

  private View ivLessView;

  @UiThread
  public MCRadioFragment_ViewBinding(final MCRadioFragment target, View source) {
    this.target = target;

    View view;
    target.rvTop = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rvTop'", RecyclerView.class);
    target.rvLocal = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rvLocal'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.cl_more = Utils.findRequiredViewAsType(source, R.id.cl_more, "field 'cl_more'", ConstraintLayout.class);
    // The expand icon is both a field and a click source, so it is fetched untyped and then cast
    // to `ImageView`. Lookup fails if the id is missing from `source`.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'MyOnClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    ivMoreView = view;
    // Repeated taps are ignored until the debouncer re-enables, so a double tap normally toggles
    // the panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    // The headers get no listener here; the fragment attaches its own in `initViewsAndEvents`.
    target.ih_top = Utils.findRequiredViewAsType(source, R.id.ih_top, "field 'ih_top'", ItemHeader.class);
    target.ih_local = Utils.findRequiredViewAsType(source, R.id.ih_local, "field 'ih_local'", ItemHeader.class);
    // The four row containers and the collapse icon need only the click handler, so the target
    // receives no field for them.
    view = Utils.findRequiredView(source, R.id.ll_local, "method 'MyOnClick'");
    llLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_country, "method 'MyOnClick'");
    llCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_province, "method 'MyOnClick'");
    llProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_internet, "method 'MyOnClick'");
    llInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_less, "method 'MyOnClick'");
    ivLessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MCRadioFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment stops referring to views from the destroyed layout.
    target.rvTop = null;
    target.rvLocal = null;
    target.smartRefreshLayout = null;
    target.cl_more = null;
    target.iv_more = null;
    target.ih_top = null;
    target.ih_local = null;

    // Clearing each listener drops its reference to the fragment before the view reference itself
    // is released.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    llLocalView.setOnClickListener(null);
    llLocalView = null;
    llCountryView.setOnClickListener(null);
    llCountryView = null;
    llProvinceView.setOnClickListener(null);
    llProvinceView = null;
    llInternetView.setOnClickListener(null);
    llInternetView = null;
    ivLessView.setOnClickListener(null);
    ivLessView = null;
  }
}
