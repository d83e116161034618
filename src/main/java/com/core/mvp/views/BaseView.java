package com.core.mvp.views;

/**
 * View基类 <br>
 */
public interface BaseView extends BaseMvpView {
}
