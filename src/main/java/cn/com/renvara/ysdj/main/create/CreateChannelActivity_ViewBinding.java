/*
 * Wires CreateChannelActivity's annotated fields and click methods to the views of its layout. The
 * constructor looks up each required view under a root, casts it to the field's type and assigns
 * it. It sets debounced click listeners that call onClickBack and onClickCreate, and loads the
 * permission_denied string array. unbind reverses this once: it clears the view fields and
 * detaches the two listeners, and a second call throws.
 */
package cn.com.renvara.ysdj.main.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.CustomButtonFocusFromTouch;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;

import com.qmuiteam.qmui.widget.QMUITopBar;

public class CreateChannelActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which also uses null here to detect a repeated unbind.
   */
  private CreateChannelActivity target;

  /**
   * Back button, kept so unbind can remove the click listener set on it.
   */
  private View view2131296452;

  /**
   * Create button, kept for the same reason.
   */
  private View view2131296447;

  @UiThread
  public CreateChannelActivity_ViewBinding(CreateChannelActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must be in place
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateChannelActivity_ViewBinding(final CreateChannelActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception that names the field and method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.create_channel_ac_iv_back, "field 'createChannelAcIvBack' and method 'onClickBack'");
    target.createChannelAcIvBack = Utils.castView(view, R.id.create_channel_ac_iv_back, "field 'createChannelAcIvBack'", CustomImageButtonFocusFromTouch.class);
    view2131296452 = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap on create does not call onClickCreate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.createChannelAcEtName = Utils.findRequiredViewAsType(source, R.id.create_channel_ac_et_name, "field 'createChannelAcEtName'", AppCompatEditText.class);
    target.createChannelAcEtPassword = Utils.findRequiredViewAsType(source, R.id.create_channel_ac_et_password, "field 'createChannelAcEtPassword'", AppCompatEditText.class);
    target.createChannelAcCbPublic = Utils.findRequiredViewAsType(source, R.id.create_channel_ac_cb_public, "field 'createChannelAcCbPublic'", RadioButton.class);
    target.createChannelAcCbPrivate = Utils.findRequiredViewAsType(source, R.id.create_channel_ac_cb_private, "field 'createChannelAcCbPrivate'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.create_channel_ac_bt_create, "field 'createChannelAcBtCreate' and method 'onClickCreate'");
    target.createChannelAcBtCreate = Utils.castView(view, R.id.create_channel_ac_bt_create, "field 'createChannelAcBtCreate'", CustomButtonFocusFromTouch.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreate();
      }
    });
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    // Read from resources rather than the view tree, so unbind leaves this array in place.
    target.permissionDenied = source.getContext().getResources().getStringArray(R.array.permission_denied);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind hits the check above.
    this.target = null;

    target.createChannelAcIvBack = null;
    target.createChannelAcEtName = null;
    target.createChannelAcEtPassword = null;
    target.createChannelAcCbPublic = null;
    target.createChannelAcCbPrivate = null;
    target.radioGroup = null;
    target.createChannelAcBtCreate = null;
    target.mTopbar = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture the activity.
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
  }
}
