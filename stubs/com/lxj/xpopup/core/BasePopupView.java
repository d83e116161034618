package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Stand-in for XPopup's BasePopupView: a FrameLayout shown in an android.widget.PopupWindow.
 * Subclasses give their layout through getImplLayoutId() (inflated into this view on the first
 * show, then onCreate() runs) and may override onShow()/onDismiss(). With an anchor from
 * XPopup.Builder.atView the popup opens below it (Bottom, the default), above it (Top) or beside
 * it (Left/Right); without one it opens centred in the activity's window. A tap outside or
 * dismiss() closes it, and onDismiss() runs either way.
 */
public class BasePopupView extends FrameLayout {

    private View anchor;
    private PopupPosition position;
    private PopupWindow window;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout inflated into the popup on first show; 0 means the subclass builds its views. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Width of the popup window. */
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public void setAnchor(View anchor, PopupPosition position) {
        this.anchor = anchor;
        this.position = position;
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
        }
        if (isShow()) {
            return this;
        }
        window = new PopupWindow(this, getPopupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BasePopupView.this.onDismiss();
            }
        });
        if (anchor == null) {
            View root = ((Activity) getContext()).getWindow().getDecorView();
            window.showAtLocation(root, Gravity.CENTER, 0, 0);
        } else {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (position == PopupPosition.Top) {
                window.showAsDropDown(anchor, 0, -(anchor.getHeight() + getMeasuredHeight()));
            } else if (position == PopupPosition.Left) {
                window.showAsDropDown(anchor, -getMeasuredWidth(), -anchor.getHeight());
            } else if (position == PopupPosition.Right) {
                window.showAsDropDown(anchor, anchor.getWidth(), -anchor.getHeight());
            } else {
                window.showAsDropDown(anchor);
            }
        }
        onShow();
        return this;
    }

    public boolean isShow() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (isShow()) {
            window.dismiss();
        }
    }
}
