/*
 * AppCompatActivity base where the subclass sets its own content in setRootView. ButterKnife then
 * binds to that content, initView runs, and the binding is released in onDestroy.
 */
package cn.com.renvara.ysdj.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity base: setRootView sets the layout, then ButterKnife binds and initView runs.
 */
public abstract class F4BaseActivity extends AppCompatActivity {

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRootView must call setContentView, or there are no views for the next line to bind.
        setRootView();
        mUnbinder = ButterKnife.bind(this);
        initView();
    }

    protected abstract void setRootView();

    protected abstract void initView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
