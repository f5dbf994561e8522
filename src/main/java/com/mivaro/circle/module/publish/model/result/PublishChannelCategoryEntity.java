/*
 * One channel category entry, with its id, level, name, a second id and a parent-style id, all
 * kept as strings. Nothing is parsed or validated here, so a level arrives as text such as "1"
 * rather than a number. Every field is null until set.
 */
package com.mivaro.circle.module.publish.model.result;

import java.io.Serializable;

public class PublishChannelCategoryEntity implements Serializable {
    private String categoryId;
    private String categoryLevel;
    private String categoryName;
    private String categoryReId;
    /**
     * Its accessors keep this casing exactly as getpCategoryId and setpCategoryId.
     */
    private String pCategoryId;

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryLevel() {
        return this.categoryLevel;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public String getCategoryReId() {
        return this.categoryReId;
    }

    public String getpCategoryId() {
        return this.pCategoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryLevel(String categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryReId(String categoryReId) {
        this.categoryReId = categoryReId;
    }

    public void setpCategoryId(String pCategoryId) {
        this.pCategoryId = pCategoryId;
    }

}
