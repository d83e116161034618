/*
 * Connects MemberFragment's view fields to views found by id under the given root view, and routes
 * clicks on the two paging buttons to onClickLastPage and onClickNextPage. The two button views
 * are also kept in their own fields so that unbind can detach their listeners later. Every lookup
 * is required, so a layout that lacks any of these ids fails during construction instead of
 * leaving a null field.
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

public class MemberFragment_ViewBinding implements Unbinder {
  private MemberFragment target;

  private View view2131296821;

  private View view2131296822;

  @UiThread
  public MemberFragment_ViewBinding(final MemberFragment target, View source) {
    this.target = target;

    View view;
    target.memberFmRlv = Utils.findRequiredViewAsType(source, R.id.member_fm_rlv, "field 'memberFmRlv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.member_fm_bt_last, "field 'memberFmBtLast' and method 'onClickLastPage'");
    target.memberFmBtLast = Utils.castView(view, R.id.member_fm_bt_last, "field 'memberFmBtLast'", AppCompatButton.class);
    view2131296821 = view;
    // DebouncingOnClickListener ignores a repeat click that comes before it re-enables, which
    // keeps a quick double tap from moving two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickLastPage();
      }
    });
    target.memberFmPage = Utils.findRequiredViewAsType(source, R.id.member_fm_page, "field 'memberFmPage'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.member_fm_bt_next, "field 'memberFmBtNext' and method 'onClickNextPage'");
    target.memberFmBtNext = Utils.castView(view, R.id.member_fm_bt_next, "field 'memberFmBtNext'", AppCompatButton.class);
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickNextPage();
      }
    });
    target.memberFmLlcBottom = Utils.findRequiredViewAsType(source, R.id.member_fm_llc_bottom, "field 'memberFmLlcBottom'", LinearLayoutCompat.class);
    target.tvDisconnected = Utils.findRequiredViewAsType(source, R.id.tv_disconnected, "field 'tvDisconnected'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberFragment target = this.target;
    // unbind may run only once: target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, which the fragment's null checks in connected,
    // disconnected and membersGot rely on.
    target.memberFmRlv = null;
    target.memberFmBtLast = null;
    target.memberFmPage = null;
    target.memberFmBtNext = null;
    target.memberFmLlcBottom = null;
    target.tvDisconnected = null;

    // Detaching the listeners stops the kept button views from calling back into the fragment.
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
  }
}
