/*
 * Draws a fixed dot at the centre and, while the animator runs, a second circle whose radius grows
 * and whose alpha falls as a 0-to-1 fraction advances. The ValueAnimator writes each value into
 * mFraction and invalidates, and onDraw reads it. start() is ignored while the animator is
 * running. Detaching cancels the animator and sets it to null, so start() can run again after the
 * view is reattached.
 */
package cn.com.renvara.ysdj.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cn.com.renvara.ysdj.R;

/**
 * Alarm marker of the map: a red dot with a ring that keeps growing out of it and fading, once
 * start() has been called, until the view leaves the window.
 */
public class AlarmView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFraction;

    public AlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.alarm_view_red));
    }

    public boolean isStarting() {
        return mAnimator != null && mAnimator.isStarted();
    }

    public void start() {
        if (isStarting()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For a 200x100 view, cx is 100, cy is 50, radius is 50 and dot is 12.5. At fraction 0.5
        // the ring's radius is 12.5 + 37.5 * 0.5 = 31.25 and its alpha is (int)(255 * 0.5) = 127.
        float radius = Math.min(cx, cy);
        float dot = radius / 4;
        // The ring below lowers the alpha of this shared paint, so the dot has to restore full
        // opacity on every frame.
        mPaint.setAlpha(255);
        canvas.drawCircle(cx, cy, dot, mPaint);
        if (isStarting()) {
            mPaint.setAlpha((int) (255 * (1 - mFraction)));
            canvas.drawCircle(cx, cy, dot + (radius - dot) * mFraction, mPaint);
        }
    }
}
