/*
 * Adds layout setup, ButterKnife view binding and RxJava subscription cleanup on top of the
 * presenter handling in BaseMvpActivity. Subclasses return a layout from setLayout() and finish
 * setup in onBindView(), which runs after views are bound. Disposables come from the presenter
 * when there is one, otherwise from a lazily created CompositeDisposable. onDestroy disposes them
 * and unbinds the views.
 */
package com.core.mvp.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.core.mvp.presenters.BasePresenter;
import com.core.net.disposable.IDisposable;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 基类Actvity <br>
 */
public abstract class BaseActivity<P extends BasePresenter> extends BaseMvpActivity<P> implements IDisposable {

    /**
     * Holds whichever container getDisposable last returned, so onDestroy disposes that one.
     */
    private CompositeDisposable mCompositeDisposable = null;
    private Unbinder mUnbinder = null;

    private CompositeDisposable getCompositeDisposable() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        return mCompositeDisposable;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //忽略传感器方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        // setLayout() is called again for each check, so it must return the same kind of value
        // each time. An Integer is a layout resource id and a View is used directly; anything
        // else, null included, throws.
        if (setLayout() instanceof Integer) {
            setContentView((int) setLayout());
        } else if (setLayout() instanceof View) {
            setContentView((View) setLayout());
        } else {
            throw new ClassCastException("BaseActivity setLayout() type must be Integer or view!");
        }

        if (getDelegate() != null) {
            mUnbinder = ButterKnife.bind(this, this);
            // Runs after binding, so subclasses can use annotated views here.
            onBindView(savedInstanceState);
        }
    }

    protected abstract Object setLayout();

    protected abstract void onBindView(@Nullable Bundle savedInstanceState);

    @Override
    public CompositeDisposable getDisposable() {
        // Prefers the presenter's container, so the activity's subscriptions are added to the same
        // one the presenter uses.
        if (mPresenter == null) {
            mCompositeDisposable = getCompositeDisposable();
        } else {
            mCompositeDisposable = mPresenter.getDisposable();
        }
        return mCompositeDisposable;
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, detaching the presenter and hiding the loading dialog before
        // subscriptions are disposed.
        super.onDestroy();

        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }

        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
