/*
 * Screen built from activity_main that implements TestView but runs without a presenter, since
 * createPresenter returns null; onResume only defers to the base class.
 */
package cn.com.renvara.ysdj.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.test.TestPresenter;
import cn.com.renvara.ysdj.test.TestView;

import com.core.XActivity;

public class MainActivity extends XActivity<TestPresenter> implements TestView {

    @Override
    protected Object setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        // The Intent and its Bundle, holding an empty "name" string, are locals that go out of
        // scope when the method returns.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("name", "");
        intent.putExtras(bundle);
    }

    @Override
    protected TestPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
