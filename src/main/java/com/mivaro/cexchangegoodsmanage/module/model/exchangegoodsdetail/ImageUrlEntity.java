package com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsdetail;

import java.io.Serializable;

/**
 * Holds a pair of image addresses: a shrunk thumbnail and the full-size url. They are set either
 * through the two-argument constructor or through the setters. The no-argument constructor leaves
 * both null.
 */
public class ImageUrlEntity implements Serializable {
    /**
     * 缩略图
     */
    private String imageUrlShrink;
    /**
     * 正常的图
     */
    private String url;

    public ImageUrlEntity() {
    }

    public ImageUrlEntity(String imageUrlShrink, String url) {
        this.imageUrlShrink = imageUrlShrink;
        this.url = url;
    }

    public String getImageUrlShrink() {
        return imageUrlShrink;
    }

    public void setImageUrlShrink(String imageUrlShrink) {
        this.imageUrlShrink = imageUrlShrink;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
