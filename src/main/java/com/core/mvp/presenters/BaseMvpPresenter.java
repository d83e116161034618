/*
 * Holds the presenter's view until detachView clears it; calls made after that see null.
 */
package com.core.mvp.presenters;

import com.core.mvp.views.BaseMvpView;

/**
 * MvpPresenter基类 <br>
 */
public abstract class BaseMvpPresenter<V extends BaseMvpView> {

    public V baseView;

    public BaseMvpPresenter(V baseView) {
        this.baseView = baseView;
    }

    public void detachView() {
        baseView = null;
    }
}
