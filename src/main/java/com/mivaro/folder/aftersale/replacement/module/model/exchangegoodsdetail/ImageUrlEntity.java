/*
 * Pairs an imageUrlShrink with a url for one history image. The no-argument constructor leaves
 * both null, and the two-argument one takes imageUrlShrink first, then url.
 */
package com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail;

import java.io.Serializable;

/**退货流程历史图片*/
public class ImageUrlEntity implements Serializable {
    public ImageUrlEntity() {
    }

    private String imageUrlShrink;
    private String url;

    public String getImageUrlShrink() {
        return imageUrlShrink;
    }

    public String getUrl() {
        return url;
    }

    public void setImageUrlShrink(String imageUrlShrink) {
        this.imageUrlShrink = imageUrlShrink;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public ImageUrlEntity(String imageUrlShrink, String url) {
        this.imageUrlShrink = imageUrlShrink;
        this.url = url;
    }
}
