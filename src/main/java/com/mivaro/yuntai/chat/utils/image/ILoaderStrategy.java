/*
 * Image loading back end behind YXImageLoader, which forwards both loadImage variants to the one
 * instance it creates; the callback variant hands back a Bitmap or a failure instead of binding to
 * a view.
 */
package com.mivaro.yuntai.chat.utils.image;

public interface ILoaderStrategy {
    // 设置加载设置
    void loadImage(LoaderOptions options);

    void loadImage(LoaderOptions options, ImageLoaderCallback callback);

    // 清理内存缓存
    void clearMemoryCache();

    // 清理磁盘缓存
    void clearDiskCache();
}
