/*
 * Binds the fragment's list, disconnected banner and search button from the inflated layout.
 * Touches on the banner go to onTouchDisconnected and clicks on the search button go to
 * onClickSearch. unbind clears the fields and listeners.
 */
package cn.com.renvara.ysdj.main.home.contact;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

import com.core.ui.image.CircleImageView;

public class ContactFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which also serves as the guard against unbinding twice.
     */
    private ContactFragment target;

    /**
     * Kept so unbind can detach the listeners set in the constructor.
     */
    private View viewTvDisconnected;
    private View viewContactFmSearch;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public ContactFragment_ViewBinding(final ContactFragment target, View source) {
        this.target = target;

        View view;
        // A missing view id raises an IllegalStateException that includes the description string.
        target.contactFmRv = Utils.findRequiredViewAsType(source, R.id.contact_fm_rv, "field 'contactFmRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_disconnected, "field 'tvDisconnected' and method 'onTouchDisconnected'");
        target.tvDisconnected = Utils.castView(view, R.id.tv_disconnected, "field 'tvDisconnected'", AppCompatTextView.class);
        viewTvDisconnected = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchDisconnected();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_fm_search, "field 'contactFmSearch' and method 'onClickSearch'");
        target.contactFmSearch = Utils.castView(view, R.id.contact_fm_search, "field 'contactFmSearch'", CircleImageView.class);
        viewContactFmSearch = view;
        // The debouncing listener drops rapid repeat clicks, so the search screen is not opened
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactFragment target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.contactFmRv = null;
        target.tvDisconnected = null;
        target.contactFmSearch = null;

        viewTvDisconnected.setOnTouchListener(null);
        viewTvDisconnected = null;
        viewContactFmSearch.setOnClickListener(null);
        viewContactFmSearch = null;
    }
}
