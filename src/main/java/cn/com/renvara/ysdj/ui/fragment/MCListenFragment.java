/*
 * Inflates the listen page and wires its four entries. Each entry starts one activity through
 * ActivityUtils, with the hosting activity as the starting point. The fragment keeps no state and
 * registers with no presenter.
 */
package cn.com.renvara.ysdj.ui.fragment;

import android.view.View;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseOldFragment;
import cn.com.renvara.ysdj.ui.activity.HistoryActivity;
import cn.com.renvara.ysdj.ui.activity.SearchActivity;
import cn.com.renvara.ysdj.ui.activity.SubscriptionActivity;
import cn.com.renvara.ysdj.ui.activity.XMainActivity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * The home's "listen" page: the way to search, the listening history, the subscriptions and the
 * album categories.
 */
public class MCListenFragment extends BaseOldFragment {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mc_listen;
    }

    @Override
    protected void initViewsAndEvents() {
        View root = getView();
        // Each listener reads getActivity() only when tapped, not when it is set up.
        root.findViewById(R.id.listen_search).setOnClickListener(v -> ActivityUtils.startActivity(getActivity(), SearchActivity.class));
        root.findViewById(R.id.listen_history).setOnClickListener(v -> ActivityUtils.startActivity(getActivity(), HistoryActivity.class));
        root.findViewById(R.id.listen_subscription).setOnClickListener(v -> ActivityUtils.startActivity(getActivity(), SubscriptionActivity.class));
        root.findViewById(R.id.listen_category).setOnClickListener(v -> ActivityUtils.startActivity(getActivity(), XMainActivity.class));
    }
}
