/*
 * Connects SearchChannelActivity's annotated fields and handlers to views in the activity's
 * window. The constructor looks up each view by id, type-checks it into the target field and
 * attaches listeners that forward to the activity's methods; unbind reverses all of it. The bound
 * views and the text watcher are also kept in fields so unbind can detach exactly what was
 * attached. unbind may run once; a second call throws.
 */
package cn.com.renvara.ysdj.main.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;

public class SearchChannelActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the already-unbound marker.
     */
    private SearchChannelActivity target;

    private View view2131296995;
    private View view2131296994;
    /**
     * Kept because removeTextChangedListener needs the same instance that was added.
     */
    private TextWatcher view2131296994TextWatcher;
    private View view2131296996;

    @UiThread
    public SearchChannelActivity_ViewBinding(SearchChannelActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchChannelActivity_ViewBinding(final SearchChannelActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the message string names the field and
        // method for that error.
        view = Utils.findRequiredView(source, R.id.search_ac_iv_back, "field 'searchAcIvBack' and method 'onClickBack'");
        target.searchAcIvBack = Utils.castView(view, R.id.search_ac_iv_back, "field 'searchAcIvBack'", CustomImageButtonFocusFromTouch.class);
        view2131296995 = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the main thread
        // re-enables clicking, so a double tap on back calls onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_ac_et_content, "field 'searchAcEtContent', method 'onEditorActionSearch', and method 'afterTextChangedContent'");
        target.searchAcEtContent = Utils.castView(view, R.id.search_ac_et_content, "field 'searchAcEtContent'", AppCompatEditText.class);
        view2131296994 = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // Returns the activity's value directly; false means the action is not consumed.
                return target.onEditorActionSearch(p0, p1, p2);
            }
        });
        // Only afterTextChanged is forwarded and the other two callbacks are empty, so the
        // activity sees one call per edit.
        view2131296994TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChangedContent();
            }
        };
        ((TextView) view).addTextChangedListener(view2131296994TextWatcher);
        view = Utils.findRequiredView(source, R.id.search_ac_iv_search, "field 'searchAcIvSearch' and method 'onClickSearch'");
        target.searchAcIvSearch = Utils.castView(view, R.id.search_ac_iv_search, "field 'searchAcIvSearch'", CustomImageButtonFocusFromTouch.class);
        view2131296996 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearch();
            }
        });
        // The result list gets no listener, so no view field is kept to undo later.
        target.searchAcRvResult = Utils.findRequiredViewAsType(source, R.id.search_ac_rv_result, "field 'searchAcRvResult'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchChannelActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its view references after unbinding.
        target.searchAcIvBack = null;
        target.searchAcEtContent = null;
        target.searchAcIvSearch = null;
        target.searchAcRvResult = null;

        // Listeners are removed so views that outlive the binding no longer call into the
        // activity.
        view2131296995.setOnClickListener(null);
        view2131296995 = null;
        ((TextView) view2131296994).setOnEditorActionListener(null);
        ((TextView) view2131296994).removeTextChangedListener(view2131296994TextWatcher);
        view2131296994TextWatcher = null;
        view2131296994 = null;
        view2131296996.setOnClickListener(null);
        view2131296996 = null;
    }
}
