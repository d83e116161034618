package com.core;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.core.mvp.activities.PermissionCheckerActivity;
import com.core.mvp.presenters.BasePresenter;

/**
 * 项目Activity基类: layout, ButterKnife, presenter, disposables and permissions come from the
 * classes it extends.
 */
public abstract class XActivity<P extends BasePresenter> extends PermissionCheckerActivity<P> {

    /**
     * No presenter unless the screen makes one.
     */
    @Override
    protected P createPresenter() {
        return null;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
    }
}
