/*
 * Blurs the picture already shown in an ImageView, in place. The bitmap is copied to ARGB_8888,
 * run through RenderScript's intrinsic Gaussian blur with radius 10, and the blurred copy replaces
 * the view's image. The view's drawable must be a BitmapDrawable, or the cast throws
 * ClassCastException.
 */
package cn.com.renvara.ysdj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

public class ImageBlur {

    public static void makeBlur(ImageView imageView, Context context) {
        imageView.setImageBitmap(blurRenderScript(((BitmapDrawable) imageView.getDrawable()).getBitmap(), 10, context));
    }

    private static Bitmap blurRenderScript(Bitmap image, int blurValue, Context context) {
        Bitmap inputBitmap = RGB565toARGB888(image);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // A new RenderScript context is created on each call and destroyed after the result is
        // copied back, so every blur pays the setup cost but holds nothing between calls.
        RenderScript renderScript = RenderScript.create(context);

        Allocation allIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation allOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        theIntrinsic.setInput(allIn);
        // The intrinsic accepts radii above 0 and up to 25, so 10 is inside the allowed range.
        theIntrinsic.setRadius(blurValue);
        theIntrinsic.forEach(allOut);
        allOut.copyTo(outputBitmap);

        renderScript.destroy();
        return outputBitmap;
    }

    private static Bitmap RGB565toARGB888(Bitmap img) { //想要高斯模糊得到好的效果，图片必须是ARGB888的格式的Bitmap，否则模糊后的结果是黑色的
        // A 100 by 50 bitmap needs a 5000-int buffer; getPixels returns each pixel as packed ARGB
        // whatever the source format.
        int numPixels = img.getWidth() * img.getHeight();
        int[] pixels = new int[numPixels];

        img.getPixels(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

        Bitmap resultBitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);

        resultBitmap.setPixels(pixels, 0, resultBitmap.getWidth(), 0, 0, resultBitmap.getWidth(),
                resultBitmap.getHeight());

        return resultBitmap;
    }
}
