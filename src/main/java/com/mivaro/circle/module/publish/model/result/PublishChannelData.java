/*
 * Holds the list of channel categories, or null when no list has been set.
 */
package com.mivaro.circle.module.publish.model.result;

import java.io.Serializable;
import java.util.List;

public class PublishChannelData implements Serializable {
    private List<PublishChannelCategoryEntity> categoryList;

    public List<PublishChannelCategoryEntity> getCategoryList() {
        return this.categoryList;
    }

    public void setCategoryList(List<PublishChannelCategoryEntity> categoryList) {
        this.categoryList = categoryList;
    }

}
