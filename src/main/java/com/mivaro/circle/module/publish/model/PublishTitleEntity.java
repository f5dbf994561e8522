package com.mivaro.circle.module.publish.model;

import java.io.Serializable;

/**
 * The title of a post: the second entry of the publish list.
 */
public class PublishTitleEntity implements Serializable, MultiPublishTypeListItem {
    private String articleTitle;

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    @Override
    public int getListItemType() {
        return 1;
    }
}
