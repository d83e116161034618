// Stand-in for the Baidu map SDK's Projection: a linear mapping between degrees and view pixels
// around the status centre (256 px per 360 degrees at zoom 0, doubling per zoom level).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final LatLng mCenter;
    private final double mDegreesPerPixel;
    private final int mWidth;
    private final int mHeight;

    Projection(MapStatus status, int width, int height) {
        mCenter = status.target;
        mDegreesPerPixel = 360.0 / (256.0 * Math.pow(2, status.zoom));
        mWidth = width;
        mHeight = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        int x = (int) Math.round(mWidth / 2.0 + (latLng.longitude - mCenter.longitude) / mDegreesPerPixel);
        int y = (int) Math.round(mHeight / 2.0 - (latLng.latitude - mCenter.latitude) / mDegreesPerPixel);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double longitude = mCenter.longitude + (point.x - mWidth / 2.0) * mDegreesPerPixel;
        double latitude = mCenter.latitude - (point.y - mHeight / 2.0) * mDegreesPerPixel;
        return new LatLng(latitude, longitude);
    }
}
