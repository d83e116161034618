package com.core.util.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * View 工具
 */
public class ViewTools {

    /**
     * 宽度等于高度: once the view has been laid out, sets its width to its height (a square,
     * e.g. for a QR code image) and lays it out again. A view not laid out yet is handled on its
     * first layout.
     */
    public static void setViewWidthByHeight(final View view) {
        if (view.getHeight() > 0) {
            applyWidth(view);
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getHeight() <= 0) {
                    return;
                }
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                applyWidth(view);
            }
        });
    }

    private static void applyWidth(View view) {
        int height = view.getHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(height, height);
        } else if (lp.width == height) {
            return;
        } else {
            lp.width = height;
        }
        view.setLayoutParams(lp);
    }
}
