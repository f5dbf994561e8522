/*
 * Request data for creating a post. createTopNews sends channelId, coverImageUrl and title as
 * separate form fields and serializes compons to one JSON string.
 */
package com.mivaro.circle.module.publish.controller;

import java.io.Serializable;
import java.util.List;

public class PublishRequestEntity implements Serializable {
    private String channelId;
    private String coverImageUrl;
    private String title;
    /**
     * Only this list goes through Gson. The other three fields are read through their getters, so
     * renaming them does not change what is sent.
     */
    private List<PublishRequestContentEntity> compons;

    public String getChannelId() {
        return this.channelId;
    }

    public List<PublishRequestContentEntity> getCompons() {
        return this.compons;
    }

    public String getCoverImageUrl() {
        return this.coverImageUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCompons(List<PublishRequestContentEntity> compons) {
        this.compons = compons;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
