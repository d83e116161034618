/*
 * Holds one menu button's settings. Each setter stores its value and returns this, so calls can be
 * chained. SwipeMenuLayout.fill reads the values through the package-private getters and builds
 * one centred TextView per item. The defaults are white text, no background, wrap-content width
 * and match-parent height.
 */
package cn.com.renvara.ysdj.ui.view.swipeRecyclerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

/**
 * One button of a swipe menu: its text, text colour, background and size (pixels, or
 * ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT).
 */
public class SwipeMenuItem {

    /**
     * Used only to resolve the resource passed to setBackground.
     */
    private final Context mContext;
    private String mText;
    private int mTextColor = Color.WHITE;
    private Drawable mBackground;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    /**
     * @param resId a drawable or colour resource
     */
    public SwipeMenuItem setBackground(int resId) {
        // The resource is resolved here into a Drawable. If setBackground is never called,
        // mBackground stays null and fill leaves the TextView's own background in place.
        mBackground = ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    String getText() {
        return mText;
    }

    int getTextColor() {
        return mTextColor;
    }

    Drawable getBackground() {
        return mBackground;
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }
}
