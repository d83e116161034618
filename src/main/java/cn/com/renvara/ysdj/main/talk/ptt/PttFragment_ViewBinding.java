/*
 * Binds the fragment's push-to-talk button field by view id and clears it again in unbind.
 */
package cn.com.renvara.ysdj.main.talk.ptt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.ptt.BigPttButton;

public class PttFragment_ViewBinding implements Unbinder {
  private PttFragment target;

  @UiThread
  public PttFragment_ViewBinding(PttFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a BigPttButton.
    target.pttFmPttButton = Utils.findRequiredViewAsType(source, R.id.ptt_fm_ptt_button, "field 'pttFmPttButton'", BigPttButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PttFragment target = this.target;
    // A second unbind fails here, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pttFmPttButton = null;
  }
}
