package cn.com.renvara.ysdj.ui.ptt;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * 带边框的形状背景
 * A ShapeDrawable (the shape filled with its paint, whose shader the PTT button swaps per state)
 * with a thin white frame drawn along the shape's outline.
 */
public class FrameShapeDrawable extends ShapeDrawable {

    private static final float FRAME_WIDTH = 4f;

    private final Paint mFramePaint;

    public FrameShapeDrawable() {
        super();
        mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(FRAME_WIDTH);
        mFramePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        super.onDraw(shape, canvas, paint);
        mFramePaint.setAlpha(paint.getAlpha());
        canvas.save();
        // The frame is inset by half its width so it stays inside the bounds.
        float inset = FRAME_WIDTH / 2f;
        float w = shape.getWidth();
        float h = shape.getHeight();
        if (w > FRAME_WIDTH && h > FRAME_WIDTH) {
            canvas.translate(inset, inset);
            canvas.scale((w - FRAME_WIDTH) / w, (h - FRAME_WIDTH) / h);
        }
        shape.draw(canvas, mFramePaint);
        canvas.restore();
    }
}
