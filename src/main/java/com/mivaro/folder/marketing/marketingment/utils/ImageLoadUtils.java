package com.mivaro.folder.marketing.marketingment.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

@SuppressWarnings("unused")
public class ImageLoadUtils {
    public static ImageLoadUtils instance;
    private static Context appContext;

    public ImageLoadUtils() {
        super();
    }

    /**
     * 获取公用工具类实例
     *
     * @return ImageLoadUtils
     */
    public static synchronized ImageLoadUtils getInstance(Context context) {
        if (EmptyUtil.isNull(instance)) {
            instance = new ImageLoadUtils();
        }
        // The context is replaced on every call, even when the instance already exists; only its
        // application context is kept, so no closed screen is held or loaded into.
        appContext = context == null ? null : context.getApplicationContext();
        return instance;
    }

    /**
     * 加载商品展示图
     *
     * @param url       图片地址
     * @param imageView 图片展示控件
     */
    public void loadImage(String url, ImageView imageView, int placeholder) {
        displayImage(imageView, url, placeholder);
    }

    /**
     * glide 加载图片
     *
     * @param imageView 要加载图片的 ImageView
     * @param url       图片的地址
     */
    public void displayImage(ImageView imageView, String url, int placeholder) {
        //没有上下文则返回
        if (appContext == null) {
            // With no context nothing is loaded and the ImageView keeps its current content;
            // getInstance must have been called first.
            return;
        }
        Context mContext = appContext;
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            mContext = activity;
        }

        // The placeholder also serves as the error image; dontAnimate shows the bitmap without a
        // fade, and ALL keeps both the source and the resized result on disk.
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .placeholder(placeholder)
                .error(placeholder)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

}
