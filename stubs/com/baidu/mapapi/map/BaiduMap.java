// Stand-in for the Baidu map SDK's BaiduMap: no tiles; it keeps the markers and the map status
// (centre, zoom), gives a projection for its MapView's size, and calls the app's listeners.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView mView;
    private final List<Marker> mMarkers = new ArrayList<>();
    private MapStatus mStatus = new MapStatus(new LatLng(0, 0), 12f);
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled;
    private boolean mLoaded;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMapLoadedCallback mMapLoadedCallback;
    private OnMapStatusChangeListener mStatusChangeListener;

    BaiduMap(MapView view) {
        mView = view;
    }

    /**
     * Takes only MarkerOptions here; the SDK's addOverlay accepts any OverlayOptions, such as
     * polylines or circles, and returns an Overlay.
     */
    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    void removeMarker(Marker marker) {
        if (mMarkers.remove(marker)) {
            mView.invalidate();
        }
    }

    public void clear() {
        mMarkers.clear();
        mView.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus old = mStatus;
        mStatus = update.apply(old);
        mView.invalidate();
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onMapStatusChangeStart(old);
            mStatusChangeListener.onMapStatusChange(mStatus);
            mStatusChangeListener.onMapStatusChangeFinish(mStatus);
        }
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public Projection getProjection() {
        return new Projection(mStatus, mView.getWidth(), mView.getHeight());
    }

    /**
     * Only stored: with no tiles drawn the type has no visible effect, unlike the SDK, where it
     * switches between normal and satellite maps.
     */
    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    /**
     * Only stored: no location layer is drawn, unlike the SDK, where enabling it shows the
     * my-location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mMapLoadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /** Called by the MapView once it first has a size. */
    void onLoaded() {
        if (!mLoaded) {
            mLoaded = true;
            if (mMapLoadedCallback != null) {
                mMapLoadedCallback.onMapLoaded();
            }
        }
    }

    /** Markers in drawing order: by z-index, then by the order they were added. */
    List<Marker> markersInDrawOrder() {
        List<Marker> ordered = new ArrayList<>(mMarkers);
        Collections.sort(ordered, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return ordered;
    }

    /** Where a marker's image goes: centred horizontally on its point, standing on it. */
    Rect markerBounds(Marker marker, Projection projection) {
        Point point = projection.toScreenLocation(marker.position);
        Bitmap bitmap = marker.icon != null ? marker.icon.getBitmap(mView.getContext()) : null;
        int width = bitmap != null ? bitmap.getWidth() : 1;
        int height = bitmap != null ? bitmap.getHeight() : 1;
        return new Rect(point.x - width / 2, point.y - height, point.x - width / 2 + width, point.y);
    }

    /** A tap on the view: the top-most marker under it gets the click listener. */
    boolean onTap(int x, int y) {
        if (mMarkerClickListener == null) {
            return false;
        }
        Projection projection = getProjection();
        List<Marker> ordered = markersInDrawOrder();
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Marker marker = ordered.get(i);
            if (markerBounds(marker, projection).contains(x, y)) {
                return mMarkerClickListener.onMarkerClick(marker);
            }
        }
        return false;
    }
}
