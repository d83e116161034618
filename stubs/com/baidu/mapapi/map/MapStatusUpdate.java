// Stand-in for the Baidu map SDK's MapStatusUpdate: a change applied to the map's current status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    private final MapStatus mStatus;
    private final float mZoomBy;

    MapStatusUpdate(MapStatus status, float zoomBy) {
        mStatus = status;
        mZoomBy = zoomBy;
    }

    MapStatus apply(MapStatus current) {
        if (mStatus == null) {
            return new MapStatus(current.target, clamp(current.zoom + mZoomBy));
        }
        return new MapStatus(mStatus.target != null ? mStatus.target : current.target,
                Float.isNaN(mStatus.zoom) ? current.zoom : clamp(mStatus.zoom));
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
