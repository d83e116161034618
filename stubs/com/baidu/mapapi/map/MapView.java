// Stand-in for the Baidu map SDK's MapView: a plain FrameLayout (usable from layout XML) that owns a
// BaiduMap, draws its markers at their projected points over no tiles, and passes taps to them.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap mMap;
    private boolean mShowZoomControls = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMap = new BaiduMap(this);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** Kept only: this map draws no controls. */
    public void showZoomControls(boolean show) {
        mShowZoomControls = show;
    }

    /**
     * Empty here; the SDK's MapView resumes map rendering in onResume and pauses it in onPause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            mMap.onLoaded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = mMap.getProjection();
        for (Marker marker : mMap.markersInDrawOrder()) {
            if (marker.icon == null) {
                continue;
            }
            Bitmap bitmap = marker.icon.getBitmap(getContext());
            Rect bounds = mMap.markerBounds(marker, projection);
            canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled, with no panning or pinch zoom, unlike the SDK's MapView; any up
        // after a claimed down counts as a tap.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            return mMap.onTap((int) event.getX(), (int) event.getY());
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
