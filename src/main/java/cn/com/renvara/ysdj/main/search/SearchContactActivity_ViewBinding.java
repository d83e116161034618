/*
 * Binds SearchContactActivity's fields and handlers to views in its window. Each view is found by
 * id, type-checked into the target field and given a listener that calls back into the activity;
 * unbind clears those fields and listeners. Unlike the channel screen's binding, the edit text
 * gets only an editor-action listener and no text watcher, so typing alone starts no search.
 * unbind can run once; a second call throws.
 */
package cn.com.renvara.ysdj.main.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;

public class SearchContactActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SearchContactActivity target;

    private View view2131296995;
    private View view2131296994;
    private View view2131296996;

    @UiThread
    public SearchContactActivity_ViewBinding(SearchContactActivity target) {
        // Searches from the window's decor view, covering the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchContactActivity_ViewBinding(final SearchContactActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.search_ac_iv_back, "field 'searchAcIvBack' and method 'onClickBack'");
        target.searchAcIvBack = Utils.castView(view, R.id.search_ac_iv_back, "field 'searchAcIvBack'", CustomImageButtonFocusFromTouch.class);
        view2131296995 = view;
        // The debouncing listener drops a click arriving before the main thread re-enables clicks,
        // so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        // findRequiredView throws when the id is missing, and the message names the field and
        // method for that error.
        view = Utils.findRequiredView(source, R.id.search_ac_et_content, "field 'searchAcEtContent' and method 'onEditorActionSearch'");
        target.searchAcEtContent = Utils.castView(view, R.id.search_ac_et_content, "field 'searchAcEtContent'", AppCompatEditText.class);
        view2131296994 = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onEditorActionSearch(p0, p1, p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_ac_iv_search, "field 'searchAcIvSearch' and method 'onClickSearch'");
        target.searchAcIvSearch = Utils.castView(view, R.id.search_ac_iv_search, "field 'searchAcIvSearch'", CustomImageButtonFocusFromTouch.class);
        view2131296996 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearch();
            }
        });
        // The list gets no listener, so only its field needs clearing later.
        target.searchAcRvResult = Utils.findRequiredViewAsType(source, R.id.search_ac_rv_result, "field 'searchAcRvResult'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchContactActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchAcIvBack = null;
        target.searchAcEtContent = null;
        target.searchAcIvSearch = null;
        target.searchAcRvResult = null;

        // Each kept view has its listener removed so it no longer calls the released activity.
        view2131296995.setOnClickListener(null);
        view2131296995 = null;
        ((TextView) view2131296994).setOnEditorActionListener(null);
        view2131296994 = null;
        view2131296996.setOnClickListener(null);
        view2131296996 = null;
    }
}
