/*
 * Creates the presenter and implements the BaseMvpView callbacks for toasts and a modal loading
 * spinner. createPresenter() runs once in onCreate after the platform setup; its result may be
 * null, which onDestroy tolerates. On destruction the presenter is detached and any visible
 * spinner is dismissed.
 */
package com.core.mvp.activities;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.ToastUtils;
import com.core.mvp.presenters.BaseMvpPresenter;
import com.core.mvp.views.BaseMvpView;
import com.core.util.log.Logger;

/**
 * MvpActivity基类 <br>
 */
public abstract class BaseMvpActivity<P extends BaseMvpPresenter> extends AppCompatActivity implements BaseMvpView {

    /**
     * Built lazily by onShowLoading and set back to null by onHideLoading, so each show after a
     * hide builds a new dialog.
     */
    private AlertDialog mLoadingDialog;
    public P mPresenter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Dismissing the dialog here keeps it from outliving the activity.
        onHideLoading();
    }

    @Override
    public void onShowToast(Object message) {
        // An Integer is passed to ToastUtils as a string resource id. Any other type, including
        // null, is logged and then thrown as a RuntimeException.
        if (message instanceof Integer) {
            ToastUtils.showShort((int) message);
        } else if (message instanceof String) {
            ToastUtils.showShort((String) message);
        } else {
            Logger.e("BaseMvpActivity object type must be integer or string");
            throw new RuntimeException("object type must be integer or string");
        }
    }

    @Override
    public void onShowLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new AlertDialog.Builder(this).setView(new ProgressBar(this)).create();
            // Only touches outside the dialog are blocked from closing it.
            mLoadingDialog.setCanceledOnTouchOutside(false);
            //对话框弹出window的背景
            Window window = mLoadingDialog.getWindow();
            if (window != null) {
                // A fully transparent window background leaves only the ProgressBar visible.
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            }
        }
        // Repeated calls while the dialog is showing do nothing.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void onHideLoading() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // Dropping the reference means the next onShowLoading builds a fresh dialog.
            mLoadingDialog = null;
        }
    }
}
