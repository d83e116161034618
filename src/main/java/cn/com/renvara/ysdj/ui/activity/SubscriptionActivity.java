/*
 * Shows the subscription screen: a top bar titled 订阅 with a back button, and a
 * SubscriptionFragment added into the contain view. initViewsAndEvents sets up the bar first, then
 * adds the fragment in a single committed transaction. A separate click handler on the
 * iv_home_back view posts a home-back event and opens the main activity.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseNotImmersiveActivity;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.ui.fragment.SubscriptionFragment;
import cn.com.renvara.ysdj.utils.PubEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   :订阅
 */
public class SubscriptionActivity extends BaseNotImmersiveActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction transition;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_subscription;
    }

    @Override
    protected void initViewsAndEvents() {
        initTopBar();
        fragmentManager = getSupportFragmentManager();
        transition = fragmentManager.beginTransaction();
        SubscriptionFragment fragment = new SubscriptionFragment();
        transition.add(R.id.contain, fragment);
        // commit only schedules the add, so the fragment is not yet attached when this method
        // returns.
        transition.commit();
    }

    private void initTopBar() {
        mTopbar.setTitle("订阅");

        mTopbar.setBackgroundDividerEnabled(false);

        // The left button's click calls onBackPressed, so it behaves like the system back key.
        mTopbar.addLeftImageButton(R.drawable.icon_back_left, R.id.qmui_tab_segment_item_id).setOnClickListener(v -> onBackPressed());
        // The top bar serves only as a view handle for hiding the soft keyboard.
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }



    /**
     * 回到主页
     */
    @OnClick({R.id.iv_home_back})
    public void MyOnClick(View view) {
        // The id check ignores any other view routed to this handler. The event is posted before
        // MCMainActivity is started.
        if (view.getId() == R.id.iv_home_back) {
            EventBus.getDefault().post(new PubEvent.homeBack());
            ActivityUtils.startActivity(this, MCMainActivity.class);
        }
    }
}
