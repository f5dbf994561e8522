/*
 * Loads network and resource images into ImageViews with Glide, adding placeholders, error images,
 * disk caching and circle or rounded-corner transforms, and pauses or resumes a context's
 * requests. Static methods take the Context as an argument, while instance methods use the one
 * most recently stored by getInstance; if getInstance has not been called, they do nothing. Most
 * paths reject a null or destroyed context first and print and swallow Glide exceptions.
 * loadUrlIntoView lets exceptions through, and loadImageWithTransition runs no checks at all.
 */
package com.mivaro.openplatform.framework.utils.imageloader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mivaro.openplatform.framework.R;

import java.lang.ref.WeakReference;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoadUtils {
    /**
     * Overwritten by every getInstance call. The instance methods read whatever Context was stored
     * last. It is held weakly, so a destroyed Activity can still be collected.
     */
    private static WeakReference<Context> contextRef = new WeakReference<>(null);

    /**
     * Created eagerly. getInstance returns this same object each time, and only contextRef
     * changes.
     */
    private static final ImageLoadUtils instance = new ImageLoadUtils();

    private ImageLoadUtils() {
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isContextDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Synchronized, so concurrent callers replace contextRef one at a time. Passing null stores an
     * empty reference, and the instance methods then return without loading until a later call
     * stores a live context.
     */
    public static synchronized ImageLoadUtils getInstance(Context context) {
        ImageLoadUtils.contextRef = new WeakReference<>(context);
        return instance;
    }

    /**
     * 暂停所有请求的数据
     */
    public static void pauseRequests(Context context) {
        if (context == null) {
            return;
        }
        // Any exception from Glide is printed and swallowed, so a failed pause leaves requests
        // running without telling the caller.
        try {
            if (isContextDestroyed(context)) {
                return;
            }

            // Pauses the requests of the RequestManager that Glide returns for this context; they
            // stay paused until resumeRequests runs with a context that maps to the same manager.
            Glide.with(context).pauseRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复因暂停而中断的所有请求。
     */
    public static void resumeRequests(Context context) {
        if (context == null) {
            return;
        }

        try {
            if (isContextDestroyed(context)) {
                return;
            }

            // Resumes what pauseRequests paused for the matching manager; exceptions are printed
            // and swallowed in the same way.
            Glide.with(context).resumeRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片加载-网络图片-默认样式
     */
    public static void loadImage(Context context, ImageView imgView, String url) {
        // Uses ic_default_small_o2o both while loading and on failure, and also gets the circle
        // transform of loadImageWithPlaceholder.
        loadImageWithPlaceholder(context, imgView, url, R.drawable.ic_default_small_o2o);
    }

    /**
     * 图片加载-网络图片-placeholder
     */
    public static void loadImageWithPlaceholder(Context context, ImageView imgView, String url, int placeHolderResid) {
        // A null context, view or url leaves the view untouched, so its current drawable stays.
        if (context == null
                || imgView == null
                || url == null) {
            return;
        }

        try {
            if (isContextDestroyed(context)) {
                return;
            }

            // Decodes the url as a Bitmap and runs it through GlideCircleTransform. It shows
            // placeHolderResid while loading and again on failure. DiskCacheStrategy.ALL keeps
            // both the downloaded source and the transformed result on disk.
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .transform(new GlideCircleTransform(context))

                    .animate(android.R.anim.fade_in)
                    .placeholder(placeHolderResid)

                    //图片加载失败时  用于在加载错误时显示。
                    .error(placeHolderResid)

                    .dontAnimate()

                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                    .into(imgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片加载-本地图片
     */
    public static void loadResourceWithContext(Context context, ImageView imgView, int resId, int placeHolderResId) {
        if (context == null) {
            return;
        }
        try {
            if (isContextDestroyed(context)) {
                return;
            }

            // Loads the drawable resource resId as a Bitmap, using placeHolderResId as both
            // placeholder and error image, with no transform.
            Glide.with((context instanceof Activity) ? (Activity) context : context)
                    .load(resId)

                    .asBitmap()
                    .placeholder(placeHolderResId)

                    //图片加载失败时  用于在加载错误时显示。
                    .error(placeHolderResId)

                    .dontAnimate()

                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                    .into(imgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片加载-网络bitmap-默认样式
     */
    public static void loadBitmap(Context context, ImageView imgView, String url) {
        // Same default image as loadImage, but goes through loadBitmapWithPlaceholder, which
        // applies no circle transform.
        loadBitmapWithPlaceholder(context, imgView, url, R.drawable.ic_default_small_o2o);
    }

    /**
     * 图片加载-网络图片-placeholder
     */
    public static void loadBitmapWithPlaceholder(Context context, ImageView imgView, String url, int placeHolderResid) {
        if (context == null
                || imgView == null
                || url == null) {
            return;
        }
        try {
            if (isContextDestroyed(context)) {
                return;
            }

            // Same chain as loadImageWithPlaceholder apart from the missing GlideCircleTransform
            // step.
            Glide.with(context)
                    .load(url)

                    .asBitmap()
                    .animate(android.R.anim.fade_in)

                    .placeholder(placeHolderResid)

                    //图片加载失败时  用于在加载错误时显示。
                    .error(placeHolderResid)

                    .dontAnimate()

                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                    .into(imgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片加载-网络图片-默认样式
     */
    public static void loadRoundedImage(Context context, ImageView imgView, String url, int radiusDp) {
        // radiusDp is in density-independent pixels; the private overload converts it to pixels
        // before building the transform.
        loadRoundedImageWithPlaceholder(context, imgView, url, R.drawable.ic_default_small_o2o, radiusDp);
    }

    /**
     * 图片加载-网络图片-placeholder
     */
    private static void loadRoundedImageWithPlaceholder(Context context, ImageView imgView, String url, int placeholderResid, int radiusDp) {
        if (context == null
                || imgView == null
                || url == null) {
            return;
        }

        try {
            if (isContextDestroyed(context)) {
                return;
            }

            //圆角半径由dp换算为px
            int radius = (int) (Resources.getSystem().getDisplayMetrics().density * radiusDp);

            // Example: at density 2.0, radiusDp 8 gives radius 16 px; at density 1.5, radiusDp 5
            // gives 7.5, which the int cast truncates to 7. Density comes from
            // Resources.getSystem, not from context. The transform rounds all four corners with
            // zero margin.
            Glide.with(context)
                    .load(url)

                    .asBitmap()

                    .placeholder(placeholderResid)

                    //    图片加载失败时  用于在加载错误时显示。
                    .error(placeholderResid)

                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                    .transform(new RoundedCornersTransformation(context, radius, 0, RoundedCornersTransformation.CornerType.ALL))

                    .into(imgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片，加载完成或失败后启动被推迟的Activity转场动画。
     */
    public static void loadImageWithTransition(final Activity activity, ImageView imageView, String url) {
        // Unlike the other loaders, this runs no null or destroyed checks and has no try block, so
        // any exception from Glide reaches the caller.
        Glide.with(activity)
                .load(url)

                //CenterCrop是对图片缩放裁剪以填充Target的整个区域
                .centerCrop()
                .dontAnimate()
                //预占位图（加载中）                 大图展示的时候 一般使用默认图
                .placeholder(R.drawable.ic_default_small_o2o)

                .listener(new RequestListener<String, GlideDrawable>() {
                    //当图片加载错误的时候触发。
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        //加载失败时也启动被推迟的转场动画
                        ActivityCompat.startPostponedEnterTransition(activity);
                        // Returning false lets Glide carry on with its default failure handling
                        // for the target instead of treating the event as consumed.
                        return false;
                    }

                    //当加载资源准备好的时候触发。资源已成功加载到目标中
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Starting the transition here as well as in onException means the
                        // postponed transition starts whether the load succeeds or fails.
                        ActivityCompat.startPostponedEnterTransition(activity);
                        // Returning false lets Glide put the loaded drawable into imageView.
                        return false;
                    }
                })
                .into(imageView);
    }


    /**
     * 资源id img 默认图片资源
     */
    @Deprecated
    public void loadResourceImage(int resourceId, ImageView img, int defaultDrawableId) {
        // The stored context is read here only to return early; loadResourceIntoView reads
        // contextRef again and does its own checks.
        Context context = contextRef.get();

        if (context == null) {
            return;
        }

        loadResourceIntoView(img, resourceId, defaultDrawableId);
    }

    /**
     * 图片网络url img 默认图片资源
     */
    @Deprecated
    public void loadUrlImage(String url, ImageView img, int defaultDrawableId) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        // Behaves the same as loadUrlImageLegacy: both only forward to loadUrlIntoView.
        loadUrlIntoView(img, url, defaultDrawableId);
    }

    /**
     * 图片网络url img 默认图片资源
     */
    @Deprecated
    public void loadUrlImageLegacy(String url, ImageView img, int defaultDrawableId) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        loadUrlIntoView(img, url, defaultDrawableId);
    }

    /**
     * 资源id方式加载   传递资源Id
     */
    @Deprecated
    public void loadResourceIntoView(ImageView view, int resourceId, int defaultDrawable) {
        // The request is built from whatever context getInstance stored last, which need not be
        // the one that owns view.
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        try {
            if (isContextDestroyed(context)) {
                return;
            }
            //RequestManager全部采用 生命周期 使用当前的ImageLoadUtils 上下文进行封装
            Glide.with(context)
                    .load(resourceId)
                    .asBitmap()
                    .placeholder(defaultDrawable)
                    .error(defaultDrawable)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络图片加载     传递URL
     */
    @Deprecated
    public void loadUrlIntoView(ImageView view, String url, int defaultDrawableId) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // Repeats the destroyed-Activity test of isContextDestroyed inline, but with no try block,
        // so an exception from the Glide chain below propagates to the caller.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return;
                }
            }
        }

        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(defaultDrawableId)
                .error(defaultDrawableId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * 暂停所有请求的数据
     */
    public void pauseDefaultRequests() {
        // Acts on the context stored by getInstance. If that context is cleared or destroyed, this
        // does nothing, and any Glide exception is printed and swallowed.
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        try {
            if (isContextDestroyed(context)) {
                return;
            }

            Glide.with(context).pauseRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复因暂停而中断的所有请求。
     */
    public void resumeDefaultRequests() {
        // If getInstance stored a different context after pauseDefaultRequests ran, this may
        // resume another manager and leave the paused one paused.
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        try {
            if (isContextDestroyed(context)) {
                return;
            }

            Glide.with(context).resumeRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
