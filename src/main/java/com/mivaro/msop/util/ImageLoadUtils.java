/*
 * Loads images into ImageView widgets through Glide as rounded, center-cropped-and-rounded,
 * circular or plain bitmaps, and pauses, resumes or clears Glide's work. The two static loaders
 * take a Context on each call. Every instance method reads the single static appContext, which
 * getInstance overwrites on every call, so the latest getInstance caller decides the context for
 * all later instance calls. Each load first returns early when its context is null or a destroyed
 * Activity, because Glide refuses to start a load for a destroyed Activity. Every load caches all
 * variants on disk and uses the given drawable id as both placeholder and error image.
 */
package com.mivaro.msop.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mivaro.msop.patch.GlideRoundImageView;
import com.mivaro.msop.task.ClearDiskCacheTask;
import com.mivaro.openplatform.framework.utils.function.Optional;
import com.mivaro.openplatform.framework.utils.imageloader.GlideCircleTransform;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoadUtils {
    /**
     * Read by the instance methods at call time, never stored per request; a null value makes all
     * of them return without doing anything.
     */
    private static Context appContext;

    /**
     * Created lazily by getInstance; because it is public, other code can also read or replace it
     * directly.
     */
    public static ImageLoadUtils instance;

    /**
     * Treats null as destroyed and any non-Activity context as alive. Activity.isDestroyed exists
     * only from API 17, so on older devices an Activity is always reported alive.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isContextDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
        }
        return false;
    }

    /**
     * Creates the singleton once under the class lock, but replaces appContext on every call, null
     * included, which switches later instance calls to the new context.
     */
    public static synchronized ImageLoadUtils getInstance(Context context) {
        if (EmptyUtil.isNull(instance)) {
            instance = new ImageLoadUtils();
        }
        ImageLoadUtils.appContext = context;
        return instance;
    }

    /**
     * Rounds all four corners with radius pixel and zero margin. A null context or view skips the
     * load, and any exception raised while building the request is printed instead of thrown.
     */
    public static void loadRoundedImage(Context context, ImageView imageview, String url, int resId, int pixel) {
        if (context != null && imageview != null) {
            try {
                if (isContextDestroyed(context)) {
                    return;
                }
                // fallback is shown when url is null and error when the load fails;
                // skipMemoryCache(false) keeps the memory cache in use alongside the disk cache.
                Glide.with(context).load(url).asBitmap().dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                        .transform(new RoundedCornersTransformation(context, pixel, 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(resId)
                        .fallback(resId)
                        .error(resId)
                        .listener(new RequestListener<String, Bitmap>() {
                            // Both callbacks return false, so Glide still applies the error
                            // drawable or sets the bitmap itself; the listener only prints the
                            // failure.
                            @Override
                            public boolean onException(Exception e, String s, Target<Bitmap> target,
                                                       boolean b) {
                                Optional.ofNullable(e).ifPresent(ex -> ex.printStackTrace());
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, String s,
                                                           Target<Bitmap> target,
                                                           boolean b, boolean b1) {
                                return false;
                            }
                        })
                        .into(imageview);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Center-crops to the view's bounds first and then rounds the corners, so the rounding applies
     * to the cropped bitmap; swapping the two would crop away the rounded corners.
     */
    public static void loadCroppedRoundImage(Context context, ImageView imageview, String url, int resId, int pixel) {
        if (context != null && imageview != null) {
            try {
                if (isContextDestroyed(context)) {
                    return;
                }
                Glide.with(context).load(url).asBitmap().dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                        .transform(new MultiTransformation<>(new CenterCrop(context), new GlideRoundImageView(context, pixel)))
                        .placeholder(resId)
                        .fallback(resId)
                        .error(resId)
                        .into(imageview);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns quietly when no context has been stored.
     */
    public void clearCache() {
        if (null == appContext) {
            return;
        }
        new ClearDiskCacheTask(
                appContext instanceof Activity ? (Activity) appContext : appContext
        );
        // Glide's clearMemory must run on the main thread, so it is posted to the main looper and
        // works even when clearCache is called from a background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext instanceof Activity ? (Activity) appContext : appContext).clearMemory();
            }
        });
    }

    /**
     * Same as loadCircleImage with the url given first.
     */
    public void loadCircle(String url, ImageView view, int defaultImgId) {
        loadCircleImage(view, url, defaultImgId);
    }

    /**
     * Crops the bitmap to a circle with GlideCircleTransform; unlike loadImage, any exception from
     * building the request is caught and printed.
     */
    public void loadCircleImage(ImageView view, String url, int resource) {
        if (null == appContext) {
            return;
        }
        try {
            if (isContextDestroyed(appContext)) {
                return;
            }
            Context context = appContext instanceof Activity ? (Activity) appContext : appContext;
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .transform(new GlideCircleTransform(appContext))
                    .placeholder(resource)
                    .error(resource)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadResource(int resId, ImageView view, int defaultImgId) {
        loadResourceImage(view, resId, defaultImgId);
    }

    /**
     * loadUrl and loadUrlImage both forward to loadImage with the same arguments in a different
     * order.
     */
    public void loadUrl(String url, ImageView view, int defaultImgId) {
        loadImage(view, url, defaultImgId);
    }

    public void loadUrlImage(String url, ImageView view, int defaultImgId) {
        loadImage(view, url, defaultImgId);
    }

    /**
     * Loads a drawable resource id as a bitmap, with errorImgId as both placeholder and error
     * image. Unlike the circle loader, exceptions from Glide reach the caller.
     */
    public void loadResourceImage(ImageView imageResView, int responseId, int errorImgId) {
        if (null == appContext) {
            return;
        }
        if (isContextDestroyed(appContext)) {
            return;
        }
        Context context = appContext instanceof Activity ? (Activity) appContext : appContext;
        Glide.with(context)
                .load(responseId)
                .asBitmap()
                .placeholder(errorImgId)
                .error(errorImgId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageResView);
    }

    /**
     * Same pipeline as loadResourceImage, but the model is a url string.
     */
    public void loadImage(ImageView imageResView, String url, int errorImgId) {
        if (null == appContext) {
            return;
        }
        if (isContextDestroyed(appContext)) {
            return;
        }
        Context context = appContext instanceof Activity ? (Activity) appContext : appContext;
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(errorImgId)
                .error(errorImgId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageResView);
    }

    /**
     * 暂停所有请求
     */
    public void pauseGlideRequests() {
        if (null == appContext) {
            return;
        }
        if (isContextDestroyed(appContext)) {
            return;
        }
        Context context = appContext instanceof Activity ? (Activity) appContext : appContext;
        // Glide groups requests by the context given to Glide.with, so pause and resume act on the
        // same group only while appContext points at the same context.
        Glide.with(context).pauseRequests();
    }

    /**
     * 恢复所有请求
     */
    public void resumeGlideRequests() {
        // Mirrors pauseGlideRequests; the resume is skipped if appContext changed to a destroyed
        // Activity in between.
        if (null == appContext) {
            return;
        }
        if (isContextDestroyed(appContext)) {
            return;
        }
        Context context = appContext instanceof Activity ? (Activity) appContext : appContext;
        Glide.with(context).resumeRequests();
    }
}
