package com.yinglan.alphatabs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the AlphaTabs library's AlphaTabView: one tab of an AlphaTabsIndicator. It is a
 * FrameLayout, so the layout puts the tab's icon and text inside it as children (no custom XML
 * attributes); the indicator marks the current tab with setSelected(true), which reaches the
 * children, so selector drawables and colours show it. showNumber(n) shows a red count badge at
 * the top end, added in code as the tab's last child; removeShow() hides it.
 */
public class AlphaTabView extends FrameLayout {

    private TextView badge;

    public AlphaTabView(Context context) {
        super(context);
    }

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showNumber(int number) {
        if (badge == null) {
            badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(10);
            badge.setGravity(Gravity.CENTER);
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            badge.setPadding(pad, 0, pad, 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.RED);
            bg.setCornerRadius(8 * getResources().getDisplayMetrics().density);
            badge.setBackground(bg);
            addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
        badge.setText(String.valueOf(number));
        badge.setVisibility(View.VISIBLE);
    }

    public void removeShow() {
        if (badge != null) {
            badge.setVisibility(View.GONE);
        }
    }
}
