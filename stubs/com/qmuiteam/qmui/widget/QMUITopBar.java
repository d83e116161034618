// Stand-in for QMUI 1.x's QMUITopBar: a RelativeLayout title bar with a centred title, image buttons
// added from the left and from the right (each with the id given), and an optional bottom divider.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUITopBar extends RelativeLayout {
    private TextView mTitleView;
    private View mLastLeftView;
    private View mLastRightView;
    private final List<View> mRightViews = new ArrayList<>();
    private boolean mDividerEnabled = true;
    private final Paint mDividerPaint = new Paint();

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set reaches only RelativeLayout, so the divider colour here, the 17sp title
     * and the 48dp button width are fixed. QMUI's QMUITopBar reads these from its qmui_topbar
     * theme attributes instead.
     */
    public QMUITopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDividerPaint.setColor(Color.parseColor("#DEE0E2"));
        setWillNotDraw(false);
    }

    public TextView setTitle(int resId) {
        return setTitle(getContext().getString(resId));
    }

    public TextView setTitle(String title) {
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            mTitleView.setGravity(Gravity.CENTER);
            mTitleView.setSingleLine(true);
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(mTitleView, params);
        }
        mTitleView.setText(title);
        return mTitleView;
    }

    /** Placed right of the previous left button, or at the left edge for the first one. */
    public ImageButton addLeftImageButton(int drawableRes, int viewId) {
        ImageButton button = imageButton(drawableRes, viewId);
        LayoutParams params = buttonParams();
        if (mLastLeftView == null) {
            params.addRule(ALIGN_PARENT_LEFT);
        } else {
            params.addRule(RIGHT_OF, mLastLeftView.getId());
        }
        addView(button, params);
        mLastLeftView = button;
        return button;
    }

    /** Placed left of the previous right button, or at the right edge for the first one. */
    public ImageButton addRightImageButton(int drawableRes, int viewId) {
        ImageButton button = imageButton(drawableRes, viewId);
        LayoutParams params = buttonParams();
        if (mLastRightView == null) {
            params.addRule(ALIGN_PARENT_RIGHT);
        } else {
            params.addRule(LEFT_OF, mLastRightView.getId());
        }
        addView(button, params);
        mLastRightView = button;
        mRightViews.add(button);
        return button;
    }

    public void removeAllRightViews() {
        for (View view : mRightViews) {
            removeView(view);
        }
        mRightViews.clear();
        mLastRightView = null;
    }

    public void setBackgroundDividerEnabled(boolean enabled) {
        mDividerEnabled = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDividerEnabled) {
            canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), mDividerPaint);
        }
    }

    private ImageButton imageButton(int drawableRes, int viewId) {
        ImageButton button = new ImageButton(getContext());
        button.setId(viewId);
        button.setImageResource(drawableRes);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageButton.ScaleType.CENTER);
        return button;
    }

    private LayoutParams buttonParams() {
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_VERTICAL);
        return params;
    }
}
