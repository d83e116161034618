/*
 * Adds RxJava subscription tracking to the base presenter. Work registered through getDisposable
 * is disposed all together when the view detaches.
 */
package com.core.mvp.presenters;

import com.core.mvp.views.BaseView;
import com.core.net.disposable.IDisposable;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter基类: keeps the requests and subscriptions it starts, and disposes them on detach. <br>
 */
public class BasePresenter<V extends BaseView> extends BaseMvpPresenter<V> implements IDisposable {

    private CompositeDisposable mCompositeDisposable = null;

    public BasePresenter(V baseView) {
        super(baseView);
    }

    @Override
    public CompositeDisposable getDisposable() {
        // Created on first use, so a presenter that never subscribes never allocates one.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        return mCompositeDisposable;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Once disposed, the container also disposes anything added to it later, so subscriptions
        // started after detach end at once.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }
}
