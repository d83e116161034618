/*
 * A Glide transformation that crops images into a circle. All instances are equal and share one
 * cache key, so Glide can reuse circle-cropped results from its caches.
 */
package cn.com.renvara.ysdj.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆形图片
 * Crops the picture to the largest centred circle, transparent outside it.
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * The fixed ID feeds both hashCode and the disk cache key.
     */
    private static final String ID = "cn.com.renvara.ysdj.utils.GlideCircleTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * equals and hashCode agree with the fixed ID, so any two instances count as the same
     * transformation in Glide's memory cache.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
