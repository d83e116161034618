/*
 * Binds the temporary-channel activity's views by id and wires three of them to its handlers: back
 * click, create click, and select-all checked changes. It keeps each wired view in a field so
 * unbind can detach the listeners after clearing the activity's fields. The one-argument
 * constructor binds against the activity's whole window.
 */
package cn.com.renvara.ysdj.main.temp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.CustomButtonFocusFromTouch;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;

import com.qmuiteam.qmui.widget.QMUITopBar;

public class TempChannelActivity_ViewBinding implements Unbinder {
  private TempChannelActivity target;

  /**
   * Each wired view is kept so unbind can remove its listener after the activity's fields are
   * nulled.
   */
  private View ivBackView;

  private View cbSelectedAllView;

  private View btCreateView;

  @UiThread
  public TempChannelActivity_ViewBinding(TempChannelActivity target) {
    // Searches the decor view, so ids anywhere in the window layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempChannelActivity_ViewBinding(final TempChannelActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names both the field and
    // the handler for the error message.
    view = Utils.findRequiredView(source, R.id.temp_channel_ac_iv_back, "field 'tempChannelAcIvBack' and method 'onClickBack'");
    target.tempChannelAcIvBack = Utils.castView(view, R.id.temp_channel_ac_iv_back, "field 'tempChannelAcIvBack'", CustomImageButtonFocusFromTouch.class);
    ivBackView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap calls onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack();
      }
    });
    target.tempChannelAcRv = Utils.findRequiredViewAsType(source, R.id.temp_channel_ac_rv, "field 'tempChannelAcRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.temp_channel_ac_cb_selected_all, "field 'tempChannelAcCbSelectedAll' and method 'onCheckedChangedSelectAll'");
    target.tempChannelAcCbSelectedAll = Utils.castView(view, R.id.temp_channel_ac_cb_selected_all, "field 'tempChannelAcCbSelectedAll'", AppCompatCheckBox.class);
    cbSelectedAllView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckedChangedSelectAll(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_channel_ac_bt_create, "field 'tempChannelAcBtCreate' and method 'onClickCreate'");
    target.tempChannelAcBtCreate = Utils.castView(view, R.id.temp_channel_ac_bt_create, "field 'tempChannelAcBtCreate'", CustomButtonFocusFromTouch.class);
    btCreateView = view;
    // The same debouncing applies here, so a double tap on create does not send two create
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCreate();
      }
    });
    // Bound as a field only; its back button is wired in the activity itself.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempChannelActivity target = this.target;
    // A second unbind fails here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tempChannelAcIvBack = null;
    target.tempChannelAcRv = null;
    target.tempChannelAcCbSelectedAll = null;
    target.tempChannelAcBtCreate = null;
    target.mTopbar = null;

    // Removing the listeners drops their references to the activity through the captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ((CompoundButton) cbSelectedAllView).setOnCheckedChangeListener(null);
    cbSelectedAllView = null;
    btCreateView.setOnClickListener(null);
    btCreateView = null;
  }
}
