/*
 * Builder-style description of one image request. The setters return this so calls can be chained,
 * and load or into passes the object to the YXImageLoader singleton, which hands it to its
 * strategy. Only source, size, placeholder, context and target are assigned in this class; the
 * remaining fields keep Java defaults of null or zero.
 */
package com.mivaro.yuntai.chat.utils.image;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.net.URL;

public class LoaderOptions {
    private Context context;

    private URL url;
    private File file;//文件
    private String source;//图片地址


    /**
     * A value of 0 means no size was requested, as in displayImage, which never calls size.
     */
    private int width = 0;
    private int height = 0;

    private int maxSize;

    private int placeholder;//站位图这是

    private int fallback;//加载失败
    private float scale;

    private View target;//View目标对象

    public LoaderOptions(String source) {
        this.source = source;
    }

    public LoaderOptions size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public LoaderOptions setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public LoaderOptions setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Without a callback nothing is loaded at all.
     */
    public void load(ImageLoaderCallback callback) {
        if (callback != null) {
            YXImageLoader.getInstance().loadImageWithCallback(this, callback);
        }
    }

    /**
     * 开始加载图片,并指定显示到imageView上
     */
    public void into(View target) {
        // A null target keeps any earlier target, and the load starts anyway.
        if (target != null) {
            this.target = target;
        }
        YXImageLoader.getInstance().loadImage(this);
    }

    public Context getContext() {
        return context;
    }

    public URL getUrl() {
        return url;
    }

    public String getSource() {
        return source;
    }

    public File getFile() {
        return file;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getFallback() {
        return fallback;
    }

    public float getScale() {
        return scale;
    }

    public View getTarget() {
        return target;
    }
}
