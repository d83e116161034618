/*
 * Static helpers that load images into an ImageView through Glide. Each builds a RequestOptions
 * that uses one resource as both placeholder and error image before starting the request. The two
 * circular variants also crop, raise priority and apply GlideCircleTransform. load accepts any
 * source type Glide takes, and loadGif forces GIF decoding.
 */
package cn.com.renvara.ysdj.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

/**
 * @description Glide  加载图片工具类
 */

public class GlideUtils {

    public static void loadCircle(Context context, int errorResId, String url, ImageView target) {
        // The same errorResId is shown while loading and again if the URL fails, so a null or
        // unreachable url ends on that image.
        RequestOptions errorOption = new RequestOptions().centerCrop()
                .placeholder(errorResId).error(errorResId)
                .priority(Priority.HIGH)
                .transform(new GlideCircleTransform());
        Glide.with(context).load(url).apply(errorOption).into(target);
    }

    /**
     * 圆形显示
     *
     * @param context
     * @param resourceId 资源
     * @param errorResId
     * @param target     被显示到的view
     */
    public static void loadCircle(Context context, int resourceId, int errorResId, ImageView target) {
        RequestOptions errorOption = new RequestOptions().centerCrop()
                .placeholder(errorResId).error(errorResId)
                .priority(Priority.HIGH)
                .transform(new GlideCircleTransform());
        Glide.with(context).asDrawable().load(resourceId).apply(errorOption).into(target);
    }


    /**
     * @param context
     * @param errorResId
     * @param path       资源路径
     * @param target     被显示到的view
     */
    public static void load(Context context, int errorResId, Object path, ImageView target) {
        // No crop or transform is applied here, so the image keeps the view's own scaleType.
        RequestOptions LRequestOptions = new RequestOptions()
                .placeholder(errorResId).error(errorResId);
        Glide.with(context).load(path).apply(LRequestOptions).into(target);
    }

    /**
     * @param context
     * @param errorResId
     * @param path       资源
     * @param target
     */
    public static void loadGif(Context context, int errorResId, String path, ImageView target) {
        RequestOptions LRequestOptions = new RequestOptions()
                .placeholder(errorResId).error(errorResId);

        // asGif decodes only GIF data, so a still image at path fails the request and the error
        // resource is shown.
        Glide.with(context).asGif().load(path).apply(LRequestOptions).into(target);
    }
}
