/*
 * AppCompatActivity base that sets the subclass's layout, binds ButterKnife views, then calls
 * initViewsAndEvents, so that hook can use bound fields. The binding is released in onDestroy.
 */
package cn.com.renvara.ysdj.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity base that keeps the system status bar as it is: layout, ButterKnife, then
 * initViewsAndEvents.
 */
public abstract class BaseNotImmersiveActivity extends AppCompatActivity {

    protected Context mContext;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The content view must be set before binding, because ButterKnife finds the annotated
        // views in it.
        setContentView(getContentViewLayoutID());
        mUnbinder = ButterKnife.bind(this);
        initViewsAndEvents();
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
