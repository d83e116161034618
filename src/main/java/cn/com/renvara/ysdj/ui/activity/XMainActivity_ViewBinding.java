/*
 * Wires the list view with id lv_category_list into XMainActivity's lvCategoryList when
 * constructed and nulls it on unbind, searching the window's decor view unless a source view is
 * given. findRequiredViewAsType fails if that view is absent or is not a ListView.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

public class XMainActivity_ViewBinding implements Unbinder {
  private XMainActivity target;

  @UiThread
  public XMainActivity_ViewBinding(XMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XMainActivity_ViewBinding(XMainActivity target, View source) {
    this.target = target;

    target.lvCategoryList = Utils.findRequiredViewAsType(source, R.id.lv_category_list, "field 'lvCategoryList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XMainActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCategoryList = null;
  }
}
