/*
 * A push-to-talk button drawn as an oval with a gradient fill, a centre icon and a channel name.
 * It shrinks slightly and loses elevation while pressed, then springs back when released.
 * onStateChanged goes through the inner CircleFrameLayer child, which swaps the icon, text colour
 * and gradient for each talk state. The float-up and float-down animations share the mAnimators
 * list and the mCurrent fields that the update listeners keep current, so each new animation
 * starts from wherever the last one stopped. When the elevation reaches zero on the way down, the
 * registered OnPressAction is told the press is complete.
 */
package cn.com.renvara.ysdj.ui.ptt;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import cn.com.renvara.ysdj.R;

import java.util.ArrayList;

/**
 * 自定义按钮，可以按下，松开
 */
public class BigEllipsePttButton extends RelativeLayout {
    // Constants 支持的状态
    public static final int STATE_IDLE = 0;
    public static final int STATE_REQUEST = 1;
    public static final int STATE_I_TALKING = 2;
    public static final int STATE_R_TALKING = 3;
    public static final int STATE_DISABLE = 4;
    public static final int STATE_ERROR = 5;
    /**
     * Converted to pixels in the constructor; the pixel value is used only as the text size.
     */
    private static final float GESTURE_THRESHOLD_DIP = 16.0f;

    private FrameShapeDrawable mCircleBackground;
    private Paint mIconPaint;
    private final Paint mTextPaint;
    private Bitmap mCenterIconBitmap;
    /**
     * The icon position is computed once in the pre-draw listener, while the text position is
     * recomputed on every draw.
     */
    private int mIconX;
    private int mIconY;
    private int mTextX;
    private int mTextY;
    private final int mGestureThreshold;
    private CircleFrameLayer mFloatCircleFrameLayer;

    private ScaleXUpdateListener mScaleXUpdateListener;
    private ScaleYUpdateListener mScaleYUpdateListener;
    private TranslationZUpdateListener mTranslationZUpdateListener;

    /**
     * These hold the most recent animated values, so a reversed animation starts from the current
     * value instead of jumping back to an end point.
     */
    private float mCurrentScaleX;
    private float mCurrentScaleY;
    private float mCurrentTranslationZ;

    /**
     * Holds the three animators of the running float animation so the next animation can cancel
     * them.
     */
    private ArrayList<Animator> mAnimators = new ArrayList<Animator>(3);

    /**
     * Each gradient runs vertically in view pixels from y=50 to y=300 at x=150. The second colour
     * is reached at 0.9 of that span, which is y=275, and CLAMP repeats the end colours beyond it.
     * The coordinates are fixed and do not follow the view size.
     */
    LinearGradient linearGradientNormal = new LinearGradient(150, 50,150,300,new int[]{Color.rgb(250, 146, 57),Color.rgb(238 ,243, 250)},new float[]{0 ,0.9f}, Shader.TileMode.CLAMP);
    LinearGradient linearGradientTalking= new LinearGradient(150, 50,150,300,new int[]{Color.rgb(200, 32, 33),Color.rgb(225 ,163, 154)},new float[]{0 ,0.9f}, Shader.TileMode.CLAMP);
    LinearGradient linearGradientError= new LinearGradient(150, 50,150,300,new int[]{Color.rgb(172, 169, 169),Color.rgb(216 ,203, 194)},new float[]{0 ,0.9f}, Shader.TileMode.CLAMP);


    public interface OnPressAction {
        void onPressDownFull();
    }

    private OnPressAction mOnPressAction;

    /**
     * Static, so every instance shares one name. Setting it on one button changes what the others
     * draw on their next redraw.
     */
    private static String chanelNickname;

    /**
     * The pressed scale. The button also starts at this scale, and the first float-up brings it to
     * 1.
     */
    private float mInitialValue = 0.98f;

    /**
     * Adds up the rounded-up width of each character, so "ab" with widths 7.2 and 6.5 gives 8 + 7
     * = 15. It returns 0 for null or empty text, which lets onDraw call it before any name is set.
     */
    public int getTextWidth(String text) {
        int iRet = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            mTextPaint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    public BigEllipsePttButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);

        mScaleXUpdateListener = new ScaleXUpdateListener();
        mScaleYUpdateListener = new ScaleYUpdateListener();
        mTranslationZUpdateListener = new TranslationZUpdateListener();
        mCircleBackground = new FrameShapeDrawable();
        // The mCurrent scales are set to match the starting scale, so the first float-up animates
        // from 0.98 and not from 0.
        setScaleX(mInitialValue);
        setScaleY(mInitialValue);
        mCurrentScaleX = mInitialValue;
        mCurrentScaleY = mInitialValue;

        mCircleBackground.setShape(new OvalShape());

        // Alpha 200 out of 255 makes the oval slightly see-through.
        mCircleBackground.setAlpha(200);
        mCircleBackground.getPaint().setShader(linearGradientNormal);

        setBackgroundDrawable(mCircleBackground);
        mFloatCircleFrameLayer = new CircleFrameLayer(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mFloatCircleFrameLayer, params);

        mIconPaint = new Paint();
        mIconPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        // Converts dp to pixels, rounded to the nearest whole pixel. At density 2.0 this gives
        // 16*2+0.5 = 32.5, stored as 32; at density 1.5 it gives 24.5, stored as 24.
        mGestureThreshold = (int) ((GESTURE_THRESHOLD_DIP * getContext().getResources().getDisplayMetrics().density) + 0.5f);
        mTextPaint.setTextSize(mGestureThreshold);


        mTextPaint.setColor(getResources().getColor(R.color.app_title_bar_background));

        mTextPaint.setAntiAlias(true);

        // Decoded once here for the idle look; onStateChanged decodes a new bitmap on each state
        // change.
        mCenterIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mc_black);


        // A one-shot pre-draw listener waits until layout has given the view a size, then removes
        // itself so it runs only once.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override

            public boolean onPreDraw() {

                getViewTreeObserver().removeOnPreDrawListener(this);

                // With Z already at 50, the first float-up keeps the elevation at 50 and only
                // animates the scale from 0.98 to 1.
                mCurrentTranslationZ = 50f;

                doFloatUpAnimation();
                mIconX = (getWidth() / 2) - (mCenterIconBitmap.getWidth() / 2);
                // The icon is centred horizontally, with its centre at one eighth of the height.
                // For a 300x400 view and a 40x40 icon this gives x=130 and y=30.
                mIconY = (getHeight() / 8) - (mCenterIconBitmap.getHeight() / 2);

                // Returning false cancels this frame's drawing pass, so the first visible frame
                // uses the icon position set above.
                return false;

            }

        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**画图片icon*/
        canvas.drawBitmap(mCenterIconBitmap, mIconX, mIconY, mIconPaint);
        // The text is centred horizontally using getTextWidth, with its baseline 16 px above one
        // third of the height. For a 300x300 view and 120 px of text this gives x=90 and y=84.
        mTextX = (getWidth() / 2) - (getTextWidth(chanelNickname) / 2);
        mTextY = (getHeight() / 3) - 16;
        if (chanelNickname != null) {
            canvas.drawText(chanelNickname, mTextX, mTextY, mTextPaint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions start no animation.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            doFloatDownAnimation();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            doFloatUpAnimation();
        }
        return super.onTouchEvent(event);
    }


    public void setOnPressAction(OnPressAction action) {
        mOnPressAction = action;
    }

    /**
     * 状态改变
     */
    public void onStateChanged(int state) {
        // Goes through the child layer, which changes the paints and icon that this outer view
        // draws.
        mFloatCircleFrameLayer.onStateChanged(state);
    }

    /**
     * A child that fills the whole button. Its own onDraw is empty; in this code its role is
     * onStateChanged, which updates the enclosing button's drawing state.
     */
    class CircleFrameLayer extends View {

        Paint bgPaint = new Paint();
        Paint dottedLinePaint = new Paint();
        boolean showRotatedAni;
        int disableColor = Color.BLACK;
        int normalColor = Color.parseColor("#ff9a00");
        int talkingColor = Color.parseColor("#ff0202");
        int requestingColor = Color.parseColor("#FEBD25");
        int dottedLineWidth;

        public CircleFrameLayer(Context context) {
            super(context);

            dottedLinePaint.setAntiAlias(true);
            dottedLinePaint.setStyle(Paint.Style.STROKE);
            dottedLinePaint.setColor(talkingColor);
            bgPaint.setAntiAlias(true);
            bgPaint.setAlpha(200);
            bgPaint.setColor(normalColor);
            bgPaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
        }

        public void onStateChanged(int state) {
            // Any running animation on the layer is cancelled and cleared before the new state is
            // applied.
            showRotatedAni = false;
            Animation ani = getAnimation();
            if (ani != null) {
                ani.cancel();
            }

            clearAnimation();
            // Idle, talking and disabled/error each replace the icon, text colour and gradient.
            // STATE_REQUEST changes only paint colours and keeps the previous icon and shader. Any
            // other value changes nothing but still triggers a redraw.
            switch (state) {
                case STATE_IDLE:
                    bgPaint.setColor(normalColor);
                    mCenterIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mc_black);
                    mTextPaint.setColor(getResources().getColor(R.color.app_title_bar_background));
                    mCircleBackground.getPaint().setShader(linearGradientNormal);
                    break;
                case STATE_I_TALKING://自己说话
                case STATE_R_TALKING://别人说话
                    bgPaint.setColor(talkingColor);
                    mCenterIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mc);
                    mTextPaint.setColor(getResources().getColor(R.color.white));
                    mCircleBackground.getPaint().setShader(linearGradientTalking);
                    break;
                case STATE_DISABLE: //不可用
                case STATE_ERROR: //异常
                    Log.e("STATE_DISABLE", "STATE_DISABLESTATE_DISABLESTATE_DISABLESTATE_DISABLE");
                    bgPaint.setColor(disableColor);
                    mCircleBackground.getPaint().setShader(linearGradientError);
                    mCenterIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mc_close);
                    mTextPaint.setColor(getResources().getColor(R.color.white));
                    break;
                case STATE_REQUEST: //请求说话中
                    bgPaint.setColor(requestingColor);
                    mCircleBackground.getPaint().setColor(requestingColor);
                    break;
            }

            // Both views are invalidated, because the outer button draws the icon, text and
            // background that were just changed.
            invalidate();
            BigEllipsePttButton.this.invalidate();

        }

        /**
         * Reuses the current animation if there is one. Otherwise it builds a rotation around the
         * centre from 0 to 0 degrees that lasts 10 seconds and repeats forever.
         */
        private void doRotateAni() {
            Animation rotate = getAnimation();
            if (rotate == null) {
                rotate = new RotateAnimation(0, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setInterpolator(new LinearInterpolator());
                rotate.setDuration(10000);
                rotate.setRepeatCount(Animation.INFINITE);
            }

            startAnimation(rotate);
        }
    }


    /**
     * Scales from the current values to 1 over 100 ms, and moves Z from its current value to 50
     * over 30 ms with a decelerating curve. A release halfway through a press, for example at
     * scale 0.99, therefore runs from 0.99 back to 1.
     */
    private void doFloatUpAnimation() {
        // Cancelling first stops the old animators from writing to the mCurrent fields while the
        // new ones run.
        for (Animator a : mAnimators) {
            a.cancel();
        }

        mAnimators.clear();
        ObjectAnimator valueX = ObjectAnimator.ofFloat(this, "scaleX", mCurrentScaleX, 1f);
        ObjectAnimator valueY = ObjectAnimator.ofFloat(this, "scaleY", mCurrentScaleY, 1f);
        valueX.setDuration(100);
        valueY.setDuration(100);

        valueX.addUpdateListener(mScaleXUpdateListener);
        valueY.addUpdateListener(mScaleYUpdateListener);

        ObjectAnimator valueZ = ObjectAnimator.ofFloat(this, "translationZ",
                mCurrentTranslationZ, 50.0f);
        //此属性为getter、setter属性，二者都不能少
        // 参数2表示需要修改的属性， 参数3 4 表示属性值的起始值变化范围
        valueZ.setInterpolator(new DecelerateInterpolator());
        valueZ.setDuration(30);
        valueZ.addUpdateListener(mTranslationZUpdateListener);

        mAnimators.add(valueX);
        mAnimators.add(valueY);
        mAnimators.add(valueZ);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(mAnimators);
        set.start();
    }

    /**
     * Mirrors float-up: scale goes to 0.98 over 100 ms and Z goes to 0 over 20 ms with the default
     * interpolator.
     */
    private void doFloatDownAnimation() {
        for (Animator a : mAnimators) {
            a.cancel();
        }
        mAnimators.clear();
        ObjectAnimator valueX = ObjectAnimator.ofFloat(this, "scaleX", mCurrentScaleX, mInitialValue);
        ObjectAnimator valueY = ObjectAnimator.ofFloat(this, "scaleY", mCurrentScaleY, mInitialValue);
        valueX.setDuration(100);
        valueY.setDuration(100);

        valueX.addUpdateListener(mScaleXUpdateListener);
        valueY.addUpdateListener(mScaleYUpdateListener);

        ObjectAnimator valueZ = ObjectAnimator.ofFloat(this, "translationZ",
                mCurrentTranslationZ, 0);
        //此属性为getter、setter属性，二者都不能少
        // 参数2表示需要修改的属性， 参数3 4 表示属性值的起始值变化范围
        valueZ.setDuration(20);
        valueZ.addUpdateListener(mTranslationZUpdateListener);

        mAnimators.add(valueX);
        mAnimators.add(valueY);
        mAnimators.add(valueZ);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(mAnimators);
        set.start();
    }

    class ScaleXUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // Reads the value for this property name from the animator that is reporting, and
            // stores it so the next animation starts from it.
            mCurrentScaleX = (Float) animator.getAnimatedValue("scaleX");
        }
    }

    class ScaleYUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            mCurrentScaleY = (Float) animator.getAnimatedValue("scaleY");
        }
    }

    class TranslationZUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {

            // Because the ObjectAnimator animates a single translationZ property, asking for it by
            // name returns this frame's Z value.
            float translationZ = (Float) animator.getAnimatedValue("translationZ");

            // fully pressed down once the button reaches zero elevation
            if (translationZ == 0 && mCurrentTranslationZ > translationZ && null != mOnPressAction) {
                mOnPressAction.onPressDownFull();
            }

            // Stored after the check, so the comparison above uses the previous frame's value.
            mCurrentTranslationZ = translationZ;
        }
    }

    /**
     * Only this instance is redrawn right away; other instances pick up the shared name on their
     * next redraw.
     */
    public void setTextContent(String content) {
        chanelNickname = content;
        invalidate();
    }


}
