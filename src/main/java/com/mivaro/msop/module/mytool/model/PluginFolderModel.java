/*
 * Describes one category folder by name, code and icon URL. It shares the category name and code
 * of PluginTrunkListModel and adds an icon.
 */
package com.mivaro.msop.module.mytool.model;

import java.io.Serializable;

public class PluginFolderModel implements Serializable {
    private String categoryName;
    private String categoryCode;
    /**
     * Named iconUrl here, while list entries use logo and display entries use logoUrl, so the
     * image field has a different name in each type.
     */
    private String iconUrl;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public String toString() {
        return "PluginFolderModel{" +
                "categoryName='" + categoryName + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                '}';
    }
}
