// Stand-in for the Baidu map SDK's Marker: a point kept by its BaiduMap until removed.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker {
    private final BaiduMap mMap;
    final LatLng position;
    final BitmapDescriptor icon;
    final Bundle extraInfo;
    final int zIndex;
    final boolean draggable;

    Marker(BaiduMap map, MarkerOptions options) {
        mMap = map;
        position = options.position;
        icon = options.icon;
        extraInfo = options.extraInfo;
        zIndex = options.zIndex;
        draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /** Takes the marker off its map; removing it twice does nothing. */
    public void remove() {
        mMap.removeMarker(this);
    }
}
