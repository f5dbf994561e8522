/*
 * One component of a post being created, holding a type string, an image URL, an image hyperlink
 * and text. PublishController sends lists of these as JSON through Gson, so these field names
 * become the JSON keys the server receives.
 */
package com.mivaro.circle.module.publish.controller;

import java.io.Serializable;

public class PublishRequestContentEntity implements Serializable {
    /**
     * Renaming any field here changes the JSON key sent in compons, because Gson serializes by
     * field name.
     */
    private String componType;
    private String imageUrl;
    private String imageHyperlink;
    private String text;

    public String getComponType() {
        return this.componType;
    }

    public String getImageHyperlink() {
        return this.imageHyperlink;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getText() {
        return this.text;
    }

    public void setComponType(String componType) {
        this.componType = componType;
    }

    public void setImageHyperlink(String imageHyperlink) {
        this.imageHyperlink = imageHyperlink;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

}
