package com.core;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.core.mvp.activities.PermissionCheckerActivity;
import com.core.mvp.presenters.BasePresenter;

/**
 * 项目Activity基类: layout, ButterKnife, presenter, disposables and permissions come from the
 * classes it extends. onBindView has an empty body here, so screens may call super.onBindView.
 */
public abstract class XActivity<P extends BasePresenter> extends PermissionCheckerActivity<P> {

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
    }
}
