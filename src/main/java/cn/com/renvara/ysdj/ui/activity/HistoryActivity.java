/*
 * Hosts a HistoryFragment under a top bar titled "历史". initViewsAndEvents sets up the bar, then
 * adds the fragment to the contain view in one committed transaction. The top bar's left button
 * acts as back. The separate iv_home_back click posts PubEvent.homeBack on EventBus and then
 * starts MCMainActivity.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseNotImmersiveActivity;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.ui.fragment.HistoryFragment;
import cn.com.renvara.ysdj.utils.PubEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.greenrobot.eventbus.EventBus;

public class HistoryActivity extends BaseNotImmersiveActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    private FragmentManager fragmentManager;
    private FragmentTransaction transition;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_history;
    }


    @OnClick({R.id.iv_home_back})
    public void MyOnClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_home_back:
                //Activity跳转Fragment
                EventBus.getDefault().post(new PubEvent.homeBack());
                ActivityUtils.startActivity(this, MCMainActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViewsAndEvents() {
        initTopBar();
        fragmentManager = getSupportFragmentManager();
        transition = fragmentManager.beginTransaction();
        HistoryFragment historyFragment = new HistoryFragment();
        // The fragment is placed in the contain container, and commit schedules the transaction
        // instead of running it at once.
        transition.add(R.id.contain, historyFragment);
        transition.commit();
    }

    private void initTopBar() {
        mTopbar.setTitle("历史");
        mTopbar.setBackgroundDividerEnabled(false);
        final Activity activity = this;
        // The left button calls onBackPressed, so it behaves like the system back key.
        mTopbar.addLeftImageButton(R.drawable.icon_back_left, R.id.qmui_tab_segment_item_id).setOnClickListener(view -> activity.onBackPressed());
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }
}
