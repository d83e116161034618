/*
 * Expands or collapses a view by animating its layout height, while turning a second indicator
 * view through 180 degrees. toggle is the entry point: it first starts the rotation on the
 * indicator, choosing its direction from the target view's current visibility, and then opens or
 * closes the target with a height animator from createDropAnimator. Opening makes the view visible
 * at once and grows its height from 0 to the fold height given at creation. Closing shrinks it
 * from its current height to 0 and hides it when the animator ends. An optional listener hears
 * true when an opening starts and false when a closing ends.
 */
package cn.com.renvara.ysdj.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public  class HiddenAnimUtils {

    private RotateAnimation animation;
    private View hideView;
    private View down;
    /**
     * Target height for opening, stored exactly as passed in as foldHeight and applied as a
     * LayoutParams height in pixels.
     */
    private int mHeight;
    private OnViewVisibilityListener mListener = null;


    private HiddenAnimUtils(Context context, View hideView, final View down, int
            foldHeight) {
        super();
        this.hideView = hideView;
        this.down = down;
        float density = context.getResources().getDisplayMetrics().density;
        this.mHeight = foldHeight;
    }

    public void setListener(OnViewVisibilityListener listener) {
        mListener = listener;
    }

    /**
     * Create a new hidden anim utils which open or close a view with animation effect.
     *
     * @return The hidden anim utils.
     */
    public static HiddenAnimUtils newInstance(Context context, View hideView, View down, int
            foldHeight) {
        return new HiddenAnimUtils(context, hideView, down, foldHeight);
    }

    /**
     * startAnimation runs first, and both it and the branch read visibility before anything
     * changes it, so the arrow direction and the open or close choice always agree. A toggle while
     * a close is still running sees the view still VISIBLE and starts another close from its
     * current height, because GONE is set only at the end.
     */
    public  void toggle() {
        startAnimation();
        if (hideView.getVisibility() == View.VISIBLE) {
            closeAnimate(hideView);
        } else {
            openAnim(hideView);
        }
    }

    private void startAnimation() {
        // A visible view means a close, so the indicator turns back from 180 to 0. Otherwise it
        // turns from 0 to 180. Both rotations pivot on the indicator's own centre.
        if (hideView.getVisibility() == View.VISIBLE) {
            //关闭hideView,rotateAnimation旋转180度
            animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            //开启后，创建从0旋转到180度的动画
            animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(200);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        //保持动画结束后的状态
        animation.setFillAfter(true);
        down.startAnimation(animation);
    }

    /*打开动画*/
    private void openAnim(View view) {
        // The view is made visible before the animator starts so the growing height shows from the
        // first frame. The listener fires here, at the start rather than at the end.
        view.setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onVisibilityChange(true);
        }
        // The height always starts at 0, so the view opens from nothing up to mHeight whatever its
        // earlier size.
        createDropAnimator(view, 0, mHeight).start();
    }

    /*关闭动画*/
    private void closeAnimate(final View view) {
        // This is the last laid-out height. A view that has not been laid out yet reads 0, and its
        // close animates from 0 to 0.
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding waits for the end so the shrinking height stays visible, and only then
                // does the listener report false.
                view.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.onVisibilityChange(false);
                }
            }
        });
        animator.start();
    }

    /**
     * Animates integer heights from start to end with ValueAnimator's default duration and
     * interpolator. Each frame writes the value into the view's LayoutParams height and reapplies
     * them so the view lays out again. The caller must start the returned animator.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
    /**
     * Callback interface for view visibility.
     */
    public interface OnViewVisibilityListener {

        /**
         * Fired when the visibility of the view changed.
         *
         * @param isVisible True if the view is visible, false if not.
         */
        void onVisibilityChange(boolean isVisible);
    }
}
