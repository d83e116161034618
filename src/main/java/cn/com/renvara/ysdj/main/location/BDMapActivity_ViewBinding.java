/*
 * Binds the views of BDMapActivity's layout to its fields, wires their click handlers, and undoes
 * both on unbind. The two-argument constructor looks up each required view by id under the source
 * view and casts it to the field's type. For clickable views it also keeps the view in a private
 * field so that unbind can detach the listener later. The back button calls onClickBack. The
 * talking, center-point, zoom-in and zoom-out icons all call onClickMapBottom with the tapped
 * view. unbind may run only once for each binding.
 */
package cn.com.renvara.ysdj.main.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.ptt.BigPttButton;
import cn.com.renvara.ysdj.ui.view.AlarmView;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;

import com.baidu.mapapi.map.MapView;

public class BDMapActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private BDMapActivity target;

  /**
   * Back-button view, kept only so that unbind can clear its click listener.
   */
  private View view2131296334;

  /**
   * This field and the three after it hold the talking, center-point, zoom-in and zoom-out views,
   * for the same reason.
   */
  private View view2131296398;

  private View view2131296397;

  private View view2131296816;

  private View view2131296817;

  @UiThread
  public BDMapActivity_ViewBinding(BDMapActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BDMapActivity_ViewBinding(final BDMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the id is absent under
    // source.
    view = Utils.findRequiredView(source, R.id.bd_map_ac_iv_back, "field 'bdMapAcIvBack' and method 'onClickBack'");
    target.bdMapAcIvBack = Utils.castView(view, R.id.bd_map_ac_iv_back, "field 'bdMapAcIvBack'", CustomImageButtonFocusFromTouch.class);
    view2131296334 = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    target.bdMapAcTvTitle = Utils.findRequiredViewAsType(source, R.id.bd_map_ac_tv_title, "field 'bdMapAcTvTitle'", AppCompatTextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bd_map_ac_map, "field 'mMapView'", MapView.class);
    target.bdMapAcPtt = Utils.findRequiredViewAsType(source, R.id.bd_map_ac_ptt, "field 'bdMapAcPtt'", BigPttButton.class);
    // Four views share onClickMapBottom, and each passes v so the handler can branch on which one
    // was tapped.
    view = Utils.findRequiredView(source, R.id.center_talking, "field 'centerTalking' and method 'onClickMapBottom'");
    target.centerTalking = Utils.castView(view, R.id.center_talking, "field 'centerTalking'", AppCompatImageView.class);
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMapBottom(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_point, "field 'centerPoint' and method 'onClickMapBottom'");
    target.centerPoint = Utils.castView(view, R.id.center_point, "field 'centerPoint'", AppCompatImageView.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMapBottom(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_zoom_in, "field 'mapZoomIn' and method 'onClickMapBottom'");
    target.mapZoomIn = Utils.castView(view, R.id.map_zoom_in, "field 'mapZoomIn'", AppCompatImageView.class);
    view2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMapBottom(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_zoom_out, "field 'mapZoomOut' and method 'onClickMapBottom'");
    target.mapZoomOut = Utils.castView(view, R.id.map_zoom_out, "field 'mapZoomOut'", AppCompatImageView.class);
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMapBottom(v);
      }
    });
    target.bdMapAcTvTalkStatus = Utils.findRequiredViewAsType(source, R.id.bd_map_ac_tv_talk_status, "field 'bdMapAcTvTalkStatus'", AppCompatTextView.class);
    target.bdMapAcAv = Utils.findRequiredViewAsType(source, R.id.bd_map_ac_av, "field 'bdMapAcAv'", AlarmView.class);
    target.bdMapAcLlc = Utils.findRequiredViewAsType(source, R.id.bd_map_ac_llc, "field 'bdMapAcLlc'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BDMapActivity target = this.target;
    // A second call finds target already null and throws, instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so that the activity no longer references its views after unbinding.
    target.bdMapAcIvBack = null;
    target.bdMapAcTvTitle = null;
    target.mMapView = null;
    target.bdMapAcPtt = null;
    target.centerTalking = null;
    target.centerPoint = null;
    target.mapZoomIn = null;
    target.mapZoomOut = null;
    target.bdMapAcTvTalkStatus = null;
    target.bdMapAcAv = null;
    target.bdMapAcLlc = null;

    // Removing each listener before dropping the reference stops a later click on a still-attached
    // view from calling into the activity.
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296816.setOnClickListener(null);
    view2131296816 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
  }
}
