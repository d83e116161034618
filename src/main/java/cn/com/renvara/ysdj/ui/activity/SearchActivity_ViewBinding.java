/*
 * Connects a SearchActivity to its layout. The constructor finds five views by id and stores them
 * in the activity's fields, then sends clicks on the iv_home_back view to the activity's
 * MyOnClick. unbind undoes both steps. The one-argument constructor searches the window's decor
 * view, so the activity's content must already be set. Both constructors are marked for the UI
 * thread.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Keeps the clicked view so unbind can remove the listener from the same view it was attached
   * to.
   */
  private View view2131296688;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found, and the typed lookups also throw if the
    // view has a different class. The quoted text names the member in that error.
    target.mBackBtn = Utils.findRequiredView(source, R.id.search_back, "field 'mBackBtn'");
    target.mInputBox = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mInputBox'", EditText.class);
    target.mSearchBtn = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn'");
    target.mResultContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'mResultContainer'", FrameLayout.class);
    target.mDelBtn = Utils.findRequiredView(source, R.id.search_input_delete, "field 'mDelBtn'");
    view = Utils.findRequiredView(source, R.id.iv_home_back, "method 'MyOnClick'");
    view2131296688 = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so rapid taps reach MyOnClick once.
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
    SearchActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mInputBox = null;
    target.mSearchBtn = null;
    target.mResultContainer = null;
    target.mDelBtn = null;

    view2131296688.setOnClickListener(null);
    view2131296688 = null;
  }
}
