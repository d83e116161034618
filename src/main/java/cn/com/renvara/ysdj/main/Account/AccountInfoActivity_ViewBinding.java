/*
 * Connects AccountInfoActivity to its layout: looks up the avatar, name, phone, ID and top-bar
 * views and assigns them to the activity's fields. It also routes clicks on the head and nickname
 * rows to MyOnclick through debouncing listeners. unbind reverses this by clearing the fields and
 * the listeners, and may be called only once.
 */
package cn.com.renvara.ysdj.main.Account;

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

public class AccountInfoActivity_ViewBinding implements Unbinder {
    private AccountInfoActivity target;

    private View view2131297336;
    private View view2131297337;

    @UiThread
    public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
        // Uses the window's decor view as the root, so every view in the activity's window can be
        // looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType raises an error naming the field when an ID is absent from the
        // layout or has the wrong type, so layout changes must keep these IDs.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvHead'", RoundedImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'mTvPhone'", TextView.class);
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'mTvId'", TextView.class);
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        view2131297336 = Utils.findRequiredView(source, R.id.upRlHead, "method 'MyOnclick'");
        // Both rows share one handler, and MyOnclick tells them apart by view ID.
        view2131297336.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MyOnclick(p0);
            }
        });
        view2131297337 = Utils.findRequiredView(source, R.id.upRlNickname, "method 'MyOnclick'");
        view2131297337.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MyOnclick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AccountInfoActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of quietly
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHead = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvId = null;
        target.mTopbar = null;

        // Listeners are removed so the row views no longer reach the activity after unbinding.
        view2131297336.setOnClickListener(null);
        view2131297336 = null;
        view2131297337.setOnClickListener(null);
        view2131297337 = null;
    }
}
