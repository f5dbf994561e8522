package com.mivaro.circle.module.publish.model;

import java.io.Serializable;

/**
 * The cover picture of a post: the first entry of the publish list.
 */
public class PublishCoverEntity implements Serializable, MultiPublishTypeListItem {
    private String coverPath;

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Override
    public int getListItemType() {
        return 0;
    }
}
