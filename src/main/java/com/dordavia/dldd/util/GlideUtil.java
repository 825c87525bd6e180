/*
 * Wraps Glide requests that load an image into an ImageView. Every request shows the loading
 * drawable while it runs and the failure drawable on error. The first method turns a
 * server-relative path into a full URL through UrlUtil before loading. The circle variant loads
 * the string as given, decodes it as a bitmap, centre-crops it and swaps in a circular drawable.
 * The local variant loads a path and applies a CenterCrop transform.
 */
package com.dordavia.dldd.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dordavia.dldd.R;

public class GlideUtil {

    private static GlideUtil mInstance = null;
    private GlideUtil() {}

    public static void loadImage(Context context, ImageView imageView, String imageUrl) {
        Glide.with(context)
                .load(UrlUtil.getWholeImageUrl(imageUrl))
                .placeholder(R.drawable.icon_loading)
                .error(R.drawable.icon_load_fail)
                .into(imageView);
    }

    /**
     * The URL is not passed through UrlUtil here, so callers must supply a complete address.
     */
    public static void loadCircleImage(final Context context, final ImageView imageView, String imageUrl) {
        Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_loading)
                .error(R.drawable.icon_load_fail)
                .into(new BitmapImageViewTarget(imageView) {
                    // Overriding setResource replaces the plain bitmap Glide would set with a
                    // circular drawable built from the same bitmap and the context's resources.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * localImagePath goes straight to Glide, so it must already be a form Glide can load, such as
     * a file path.
     */
    public static void loadRoundLocalImage(Context context, ImageView imageView, String localImagePath) {
        Glide.with(context)
                .load(localImagePath)
                .placeholder(R.drawable.icon_loading)
                .error(R.drawable.icon_load_fail)
                .transform(new CenterCrop(context))
                .into(imageView);
    }

    public void loadCenterCropImage(Context context, ImageView imageView, String imageUrl) {
    }


}
