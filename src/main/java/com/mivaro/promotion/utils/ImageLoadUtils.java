/*
 * Loads images into ImageView widgets through Glide, using a context stored by getInstance.
 * getInstance must run first with a non-null context. Until then, or after it is passed null,
 * loadImage and loadImageIntoView return without loading anything.
 */
package com.mivaro.promotion.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoadUtils {
    public static ImageLoadUtils instance;
    private static Context context;

    public static synchronized ImageLoadUtils getInstance(Context c) {
        if (EmptyUtil.isNull(instance)) {
            instance = new ImageLoadUtils();
        }
        // Each call replaces the shared context, even when the instance already exists, and a null
        // argument clears it. Only the application context is kept.
        context = c == null ? null : c.getApplicationContext();
        return instance;
    }

    public static void loadImage(String url, ImageView imageView, int defaultImage) {
        loadImageIntoView(imageView, url, defaultImage);
    }

    public static void loadImageIntoView(ImageView imageView, String url, int defaultImage) {
        if (context == null) return;

        Context newContext = context;
        if (context instanceof Activity) {
            newContext = (Activity) context;
        }

        // The same resource is shown while loading and on failure. The result is decoded as a
        // bitmap with no animation, and both source and transformed images are cached on disk.
        Glide.with(newContext).load(url).asBitmap().placeholder(defaultImage)
                .error(defaultImage).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

}
