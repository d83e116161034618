/*
 * Connects QrAddChannelDetailActivity to its avatar, name and top-bar views and routes clicks on
 * btAddGroup to the activity's MyOnclick, then undoes all of that in unbind. The button view is
 * kept in view7f0800c8 so that unbind can later remove its listener.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class QrAddChannelDetailActivity_ViewBinding implements Unbinder {
  private QrAddChannelDetailActivity target;

  private View view7f0800c8;

  @UiThread
  public QrAddChannelDetailActivity_ViewBinding(QrAddChannelDetailActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrAddChannelDetailActivity_ViewBinding(final QrAddChannelDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvHead'", RoundedImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.btAddGroup, "method 'MyOnclick'");
    view7f0800c8 = view;
    // DebouncingOnClickListener collapses rapid repeat clicks into one call, so a quick double tap
    // does not run MyOnclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrAddChannelDetailActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTopbar = null;

    view7f0800c8.setOnClickListener(null);
    view7f0800c8 = null;
  }
}
