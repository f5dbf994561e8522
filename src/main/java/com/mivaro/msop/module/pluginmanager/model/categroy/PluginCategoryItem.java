/*
 * Serializable pair of a category code and a category name with plain accessors; it can be built
 * empty or from both strings at once.
 */
package com.mivaro.msop.module.pluginmanager.model.categroy;

import java.io.Serializable;

/**
 * One plugin category: its code and the name shown in the category list.
 */
public class PluginCategoryItem implements Serializable {
    private String categoryCode;
    private String categoryName;

    /**
     * Takes the name first and the code second, the reverse of the field order; swapped arguments
     * raise no error.
     */
    public PluginCategoryItem(String categoryName, String categoryCode) {
        this.categoryName = categoryName;
        this.categoryCode = categoryCode;
    }

    public PluginCategoryItem() {
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
