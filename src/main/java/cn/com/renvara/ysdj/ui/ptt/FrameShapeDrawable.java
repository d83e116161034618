package cn.com.renvara.ysdj.ui.ptt;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * ShapeDrawable filled by its paint (colour or shader) and edged with a thin dark frame; the
 * background of BigEllipsePttButton.
 */
public class FrameShapeDrawable extends ShapeDrawable {

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FrameShapeDrawable() {
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2f);
        mFramePaint.setColor(Color.argb(60, 0, 0, 0));
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        super.onDraw(shape, canvas, paint);
        shape.draw(canvas, mFramePaint);
    }
}
