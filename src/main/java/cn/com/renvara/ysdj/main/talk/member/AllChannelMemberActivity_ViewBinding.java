/*
 * Binds the activity's annotated fields to views inside a root view, the window's decor view by
 * default, and wires the two page buttons to onClickLastPage and onClickNextPage. Each lookup
 * fails immediately if a view with that id is missing or has the wrong type. The two button
 * references are kept in their own fields so that unbind can detach the listeners. Unbinding
 * clears every bound field and both listeners, and it may be called only once.
 */
package cn.com.renvara.ysdj.main.talk.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

import com.qmuiteam.qmui.widget.QMUITopBar;

public class AllChannelMemberActivity_ViewBinding implements Unbinder {
  private AllChannelMemberActivity target;

  /**
   * References to the previous and next page buttons, kept only so unbind can remove their click
   * listeners.
   */
  private View view2131296821;

  private View view2131296822;

  @UiThread
  public AllChannelMemberActivity_ViewBinding(AllChannelMemberActivity target) {
    // Uses the whole window as the search root, so every id is looked up across the activity's
    // full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllChannelMemberActivity_ViewBinding(final AllChannelMemberActivity target, View source) {
    this.target = target;

    View view;
    target.memberFmRlv = Utils.findRequiredViewAsType(source, R.id.member_fm_rlv, "field 'memberFmRlv'", RecyclerView.class);
    // This view is both a field and a click target, so it is found once and then cast to the field
    // type.
    view = Utils.findRequiredView(source, R.id.member_fm_bt_last, "field 'memberFmBtLast' and method 'onClickLastPage'");
    target.memberFmBtLast = Utils.castView(view, R.id.member_fm_bt_last, "field 'memberFmBtLast'", AppCompatButton.class);
    view2131296821 = view;
    // Butter Knife's debouncing listener collapses rapid repeated clicks into one page request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLastPage();
      }
    });
    target.memberFmPage = Utils.findRequiredViewAsType(source, R.id.member_fm_page, "field 'memberFmPage'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.member_fm_bt_next, "field 'memberFmBtNext' and method 'onClickNextPage'");
    target.memberFmBtNext = Utils.castView(view, R.id.member_fm_bt_next, "field 'memberFmBtNext'", AppCompatButton.class);
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextPage();
      }
    });
    target.memberFmLlcBottom = Utils.findRequiredViewAsType(source, R.id.member_fm_llc_bottom, "field 'memberFmLlcBottom'", LinearLayoutCompat.class);
    target.tvDisconnected = Utils.findRequiredViewAsType(source, R.id.tv_disconnected, "field 'tvDisconnected'", AppCompatTextView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllChannelMemberActivity target = this.target;
    // A second unbind throws rather than clearing a target that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberFmRlv = null;
    target.memberFmBtLast = null;
    target.memberFmPage = null;
    target.memberFmBtNext = null;
    target.memberFmLlcBottom = null;
    target.tvDisconnected = null;
    target.mTopbar = null;

    // Removing the listeners drops their hold on the activity, because each one captures target.
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
  }
}
