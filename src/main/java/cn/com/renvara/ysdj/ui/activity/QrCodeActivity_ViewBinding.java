/*
 * Binds QrCodeActivity's five @BindView fields to views under the given root and sets them back to
 * null in unbind. The one-argument constructor searches the activity's decor view, and unbind may
 * run only once, because a second call throws IllegalStateException.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class QrCodeActivity_ViewBinding implements Unbinder {
  private QrCodeActivity target;

  @UiThread
  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeActivity_ViewBinding(QrCodeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the
    // activity's layout or the view has another type.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvHead'", RoundedImageView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.qrTvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.qrTvName, "field 'mTvName'", TextView.class);
    target.mIvQr = Utils.findRequiredViewAsType(source, R.id.qrIvQr, "field 'mIvQr'", ImageView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the null check above.
    this.target = null;

    target.mIvHead = null;
    target.mTvPhone = null;
    target.mTvName = null;
    target.mIvQr = null;
    target.mTopbar = null;
  }
}
