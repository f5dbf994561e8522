/*
 * List row of type 2 that wraps the ordered sections of the post being edited. It is Serializable
 * so it can travel in a Bundle.
 */
package com.mivaro.circle.module.publish.model;

import java.io.Serializable;
import java.util.List;

public class PublishContentEntity implements Serializable, MultiPublishTypeListItem {
    /**
     * Null until setArticleContent is called, and the getter returns the stored list object
     * itself.
     */
    private List<PublishSectionEntity> articleContent;

    public List<PublishSectionEntity> getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(List<PublishSectionEntity> articleContent) {
        this.articleContent = articleContent;
    }

    @Override
    public int getListItemType() {
        return 2;
    }
}
