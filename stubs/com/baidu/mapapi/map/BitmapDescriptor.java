// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image, given as a bitmap or as a
// drawable resource that is drawn into a bitmap when the map first needs it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private Bitmap mBitmap;
    private final int mResId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        mBitmap = bitmap;
        mResId = resId;
    }

    /** The image; null for a resource not yet drawn by the map. */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    Bitmap getBitmap(Context context) {
        if (mBitmap == null) {
            Drawable drawable = context.getDrawable(mResId);
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(mBitmap));
        }
        return mBitmap;
    }
}
