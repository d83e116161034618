/*
 * Callbacks every MVP view offers presenters: toast messages and a loading indicator.
 */
package com.core.mvp.views;

/**
 * MvpView基类 <br>
 */
public interface BaseMvpView {

    void onShowToast(Object message);

    void onShowLoading();

    void onHideLoading();
}
