/*
 * Abstract base for objects that hold a context and a dialog of type T, build that dialog and show
 * it.
 */
package cn.com.renvara.ysdj.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 弹窗的客户端，是弹窗的使用者
 */
public abstract class BaseDialogClient<T extends Dialog> {

    protected Context mContext;
    protected T mDialog;

    /**
     * 构建弹窗
     */
    abstract T buildDialog();

    /**
     * 显示弹窗
     */
    abstract BaseDialogClient show();
}
