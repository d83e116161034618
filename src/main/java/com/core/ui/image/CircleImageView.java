/*
 * Draws the image as a circle by filling a disc with a bitmap shader rather than by clipping.
 * onDraw turns the drawable into a bitmap once per drawable object. On each draw it scales that
 * bitmap by the larger of the two size ratios so it covers the padded area, centres it, and fills
 * the largest circle that fits inside the padding.
 */
package com.core.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that shows its image cut to the largest circle that fits the view, the image scaled
 * to fill that circle and centred (as CENTER_CROP).
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Anti-aliasing smooths the circle's edge; the paint carries the shader built from mBitmap.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    /**
     * The drawable that mBitmap was made from; the bitmap and shader are rebuilt only when
     * getDrawable returns a different object.
     */
    private Drawable mShaderDrawable;
    private Bitmap mBitmap;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        if (drawable != mShaderDrawable || mBitmap == null) {
            mShaderDrawable = drawable;
            mBitmap = toBitmap(drawable, width, height);
            mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Example: a 200x100 bitmap in a 100x100 area gives scale max(0.5, 1) = 1, an x shift of
        // (100 - 200)/2 = -50 and a y shift of 0. The image's middle then fills a circle of radius
        // 50.
        float scale = Math.max((float) width / mBitmap.getWidth(), (float) height / mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(getPaddingLeft() + (width - mBitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (height - mBitmap.getHeight() * scale) / 2f);
        mPaint.getShader().setLocalMatrix(mMatrix);
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, mPaint);
    }

    /**
     * A bitmap drawable's own bitmap; any other drawable drawn at its own size (the view's size if
     * it has none).
     */
    private static Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size, such as a colour, is rendered at the view's padded
        // size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Rect bounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        // Restores the bounds, so drawing into the bitmap leaves the drawable's own layout
        // unchanged.
        drawable.setBounds(bounds);
        return bitmap;
    }
}
