/*
 * Process-wide singleton that holds one ILoaderStrategy, a GlideStrategy created in the
 * constructor, and forwards every load request to it; createOptions is the usual start of a
 * LoaderOptions chain.
 */
package com.mivaro.yuntai.chat.utils.image;

import com.mivaro.yuntai.chat.utils.image.glide.GlideStrategy;

public class YXImageLoader {
    private ILoaderStrategy strategy;

    //防止指令重排
    private static volatile YXImageLoader instance;

    private YXImageLoader() {
        strategy = new GlideStrategy();
    }

    public static YXImageLoader getInstance() {
        // The outer check avoids locking once the instance exists, and the inner check stops two
        // threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (YXImageLoader.class) {
                if (instance == null) {
                    instance = new YXImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 第一步创建加载设置对象
     */
    public LoaderOptions createOptions(String source) {
        return new LoaderOptions(source);
    }

    public void loadImage(LoaderOptions options) {
        strategy.loadImage(options);
    }

    public void loadImageWithCallback(LoaderOptions options, ImageLoaderCallback callback) {
        strategy.loadImage(options, callback);
    }
}
