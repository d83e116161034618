/*
 * Base for fragments that shows a layout, binds its views with ButterKnife and optionally drives a
 * presenter. onCreateView creates the presenter, builds the view from setLayout(), binds it and
 * calls onBindView. onViewCreated then calls initData, and this sequence repeats each time the
 * view is recreated. The disposables come from the presenter when there is one, otherwise from the
 * fragment's own set, and onDestroy detaches the presenter and disposes them.
 */
package com.core;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.core.mvp.presenters.BasePresenter;
import com.core.mvp.views.BaseView;
import com.core.net.disposable.IDisposable;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 项目Fragment基类: the same order as BaseActivity (presenter, layout, ButterKnife, onBindView),
 * then initData once the view exists.
 */
public abstract class XFragment<P extends BasePresenter> extends Fragment implements IDisposable, BaseView {

    public P mPresenter = null;
    private Unbinder mUnbinder = null;
    private CompositeDisposable mCompositeDisposable = null;

    protected abstract Object setLayout();

    protected abstract P createPresenter();

    protected void onBindView(@Nullable Bundle savedInstanceState, View view) {
    }

    protected void initData() {
    }

    public FragmentActivity getSupportActivity() {
        return getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before the view, so onBindView and initData can already use the presenter.
        mPresenter = createPresenter();
        View view;
        // setLayout() is called for each test. An Integer is inflated as a layout resource without
        // attaching it to the container, a View is used as it is, and any other value throws a
        // ClassCastException.
        if (setLayout() instanceof Integer) {
            view = inflater.inflate((int) setLayout(), container, false);
        } else if (setLayout() instanceof View) {
            view = (View) setLayout();
        } else {
            throw new ClassCastException("XFragment setLayout() type must be Integer or view!");
        }
        // The Unbinder is kept so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        onBindView(savedInstanceState, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the bound views exist.
        initData();
    }

    @Override
    public CompositeDisposable getDisposable() {
        // With a presenter, its own set is returned and kept. Without one, a set is made on the
        // first call and reused after that.
        if (mPresenter != null) {
            mCompositeDisposable = mPresenter.getDisposable();
        } else if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        return mCompositeDisposable;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here, not in onDestroy, releases the views when only the view is torn down and
        // the fragment lives on.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Disposes only a set that getDisposable has handed out, whether it is the presenter's or
        // the fragment's own.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void onShowToast(Object message) {
        // An Integer is shown as a string resource id; anything else is shown as its
        // String.valueOf text.
        if (message instanceof Integer) {
            ToastUtils.showShort((int) message);
        } else {
            ToastUtils.showShort(String.valueOf(message));
        }
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onHideLoading() {
    }
}
