/*
 * Binds an image to an ImageView through xUtils' image loader, using default ImageOptions and the
 * full URL from UrlUtil.
 */
package com.dordavia.dldd.util;

import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageUtil {

    public static void bind(ImageView imageView, String imageUrl) {
        ImageOptions imageOptions = new ImageOptions.Builder()
                .build();

        x.image().bind(imageView, UrlUtil.getWholeImageUrl(imageUrl), imageOptions);
    }


}
