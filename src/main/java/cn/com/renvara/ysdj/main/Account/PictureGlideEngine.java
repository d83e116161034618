/*
 * Four loaders wrap Glide requests, each tied to the context passed in. The plain, folder and grid
 * loaders put the image straight into an ImageView. The preview loader decodes a bitmap, reports
 * loading to the selector's callback, and then chooses which of two views shows the bitmap. The
 * engine holds no fields besides its own instance, so every selector screen can share the one
 * object.
 */
package cn.com.renvara.ysdj.main.Account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * The picture selector's image loader (its forResult refuses to open without one): pictures are
 * loaded with Glide, grid and folder thumbnails centre-cropped.
 */
public class PictureGlideEngine implements ImageEngine {

    private static final PictureGlideEngine INSTANCE = new PictureGlideEngine();

    public static PictureGlideEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // asBitmap is used because the result may go to a SubsamplingScaleImageView, which takes
        // an ImageSource built from a bitmap rather than from a drawable.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // The super call keeps the target's placeholder handling. The loading indicator
                // opens here and is closed either by onLoadFailed or when the bitmap arrives in
                // setResource.
                super.onLoadStarted(placeholder);
                if (callback != null) callback.onShowLoading();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) callback.onHideLoading();
            }

            @Override
            protected void setResource(Bitmap resource) {
                // A null resource returns before anything else, so neither view changes and the
                // loading indicator is not hidden by this call.
                if (resource == null) return;
                if (callback != null) callback.onHideLoading();
                // The long-image view is used only while it exists and is visible. In every other
                // case the bitmap goes to the plain ImageView.
                if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setImage(ImageSource.bitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder and grid thumbnails are centre-cropped to fill their cells, while the plain
        // loadImage applies no request options.
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }
}
