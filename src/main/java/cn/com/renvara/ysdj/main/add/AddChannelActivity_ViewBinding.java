/*
 * ButterKnife binding for AddChannelActivity. The constructor looks up the RecyclerView and the
 * top bar by id, in the given view or in the window's decor view, and assigns them to the
 * activity's fields. unbind clears those fields exactly once.
 */
package cn.com.renvara.ysdj.main.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;

import com.qmuiteam.qmui.widget.QMUITopBar;

public class AddChannelActivity_ViewBinding implements Unbinder {
    private AddChannelActivity target;

    @UiThread
    public AddChannelActivity_ViewBinding(AddChannelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddChannelActivity_ViewBinding(AddChannelActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.addChannelAcRv = Utils.findRequiredViewAsType(source, R.id.add_channel_ac_rv, "field 'addChannelAcRv'", RecyclerView.class);
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddChannelActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addChannelAcRv = null;
        target.mTopbar = null;
    }
}
