/*
 * Runs image work through Fresco's pipeline with static calls. View loads build an ImageRequest
 * with optional resizing and wrap it in a Drawee controller that reuses the view's old one. Bitmap
 * loads fetch a decoded image and hand it to a BitmapLoadListener, which copies it into
 * BitmapHelper's memory cache before passing the copy on. Resource ids and local paths become res
 * and file scheme URIs. Fresco must be initialized through initFresco first; clearMemoryCaches is
 * the only method that checks this itself.
 */
package com.selterel.image.fresco;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import android.graphics.drawable.ColorDrawable;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selterel.utils.android.BitmapHelper;

/**
 * The image loading component on Fresco: loads network, resource and local images into
 * SimpleDraweeViews or as bitmaps, and manages Fresco's caches.
 */
public class FrescoUtil {

    /**
     * Gets a loaded bitmap; a copy is kept in BitmapHelper's memory cache of the given type under
     * the url, since Fresco recycles its own after the callback.
     */
    public abstract static class BitmapLoadListener extends BaseBitmapDataSubscriber {
        /**
         * Selects which of BitmapHelper's memory caches receives the copy. The values are defined
         * there.
         */
        private final int cacheType;
        private final String url;

        public BitmapLoadListener(int cacheType, String url) {
            this.cacheType = cacheType;
            this.url = url;
        }

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            // The copy outlives Fresco's bitmap, which the base subscriber releases after this
            // callback. Some bitmaps report a null config, so ARGB_8888 is used for them. The copy
            // is immutable.
            Bitmap copy = bitmap == null ? null : bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
            if (copy != null) {
                BitmapHelper.getInstance().putMemoryCacheByType(cacheType, url, copy);
            }
            // The subclass is always called. It receives null when there was no bitmap or the copy
            // failed, and in that case nothing is cached.
            onSafeResultImpl(copy);
        }

        protected abstract void onSafeResultImpl(Bitmap bitmap);

        @Override
        protected abstract void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource);
    }

    public static void initFresco(Application application) {
        // Repeated calls initialize Fresco only once.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(application);
        }
    }

    /** A url as Fresco takes it: "//host/…" gets the https scheme; null stays null. */
    public static String mapUrl(String url) {
        // A url starting with "//" gains "https:" in front. Urls with a scheme, other strings and
        // null pass through unchanged.
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }

    private static ImagePipeline pipeline() {
        return Fresco.getImagePipeline();
    }

    /**
     * A null resizeOptions decodes at full size. Passing the view's old controller lets Fresco
     * reuse it instead of building a fresh one.
     */
    private static void load(SimpleDraweeView view, Uri uri, ResizeOptions resizeOptions, boolean retry, boolean autoPlay) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(resizeOptions)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setTapToRetryEnabled(retry)
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    public static void setImageURI(SimpleDraweeView view, String url, int defBgColor, boolean retry,
                                   ResizeOptions resizeOptions, boolean autoPlay) {
        // 0 keeps the hierarchy's current placeholder. Any other color int sets a solid color
        // placeholder before the load starts.
        if (defBgColor != 0) {
            view.getHierarchy().setPlaceholderImage(new ColorDrawable(defBgColor));
        }
        // mapUrl is not applied here, so callers must map a protocol-relative url before passing
        // it.
        load(view, Uri.parse(url), resizeOptions, retry, autoPlay);
    }

    public static void loadResImage(SimpleDraweeView view, int resId, ResizeOptions resizeOptions) {
        // The resource id becomes the path of a res scheme URI, which Fresco loads from the app's
        // resources. Tap-to-retry and autoplay are off.
        load(view, new Uri.Builder().scheme("res").path(String.valueOf(resId)).build(), resizeOptions, false, false);
    }

    public static void loadLocalFileImage(SimpleDraweeView view, ResizeOptions resizeOptions, String path) {
        load(view, Uri.parse(path.startsWith("file://") ? path : "file://" + path), resizeOptions, false, false);
    }

    private static void loadBitmap(Uri uri, ResizeOptions resizeOptions, BitmapLoadListener listener) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(resizeOptions).build();
        // The null argument is the caller context. CallerThreadExecutor runs the listener on
        // whichever thread delivers the result, so code that touches views must post to the main
        // thread itself.
        DataSource<CloseableReference<CloseableImage>> dataSource = pipeline().fetchDecodedImage(request, null);
        dataSource.subscribe(listener, CallerThreadExecutor.getInstance());
    }

    public static void loadBitmapFromUrl(String url, ResizeOptions resizeOptions, BitmapLoadListener listener) {
        loadBitmap(Uri.parse(url), resizeOptions, listener);
    }

    public static void loadBitmapFromRes(int resId, ResizeOptions resizeOptions, BitmapLoadListener listener) {
        loadBitmap(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build(), resizeOptions, listener);
    }

    public static boolean isExistInDisk(String url) {
        // An empty or null url returns false without asking the pipeline.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // This runs synchronously, so it can block on disk access.
        return pipeline().isInDiskCacheSync(Uri.parse(url));
    }

    /** Bytes in Fresco's main disk cache. */
    public static long getCacheSize(Context context) {
        // Reads from the ImagePipelineFactory singleton, which exists only once Fresco is
        // initialized.
        return ImagePipelineFactory.getInstance().getMainFileCache().getSize();
    }

    public static void clearCache(String url) {
        // Evicts this one url from every cache the pipeline holds.
        pipeline().evictFromCache(Uri.parse(url));
    }

    public static void clearCaches() {
        pipeline().clearCaches();
    }

    public static void clearMemoryCaches() {
        // The initialization check makes this the one clear that can run before Fresco is set up.
        if (Fresco.hasBeenInitialized()) {
            pipeline().clearMemoryCaches();
        }
    }

    public static void clearDiskCaches() {
        pipeline().clearDiskCaches();
    }
}
