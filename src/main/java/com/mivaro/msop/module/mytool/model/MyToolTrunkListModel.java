/*
 * Groups display entries under one category by pairing a category name and code with the list of
 * MyToolDisplayModel items in it.
 */
package com.mivaro.msop.module.mytool.model;

import java.io.Serializable;
import java.util.List;

public class MyToolTrunkListModel implements Serializable {
    private String categoryName;
    private String categoryCode;
    /**
     * The list is stored and returned as given, without copying, so callers share the same List.
     * It stays null until set.
     */
    private List<MyToolDisplayModel> pluginList;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<MyToolDisplayModel> getPluginList() {
        return pluginList;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setPluginList(List<MyToolDisplayModel> pluginList) {
        this.pluginList = pluginList;
    }

    @Override
    public String toString() {
        // Nested entries print through each element's toString.
        return "MyToolTrunkListModel{" +
                "categoryName='" + categoryName + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                ", pluginList=" + pluginList +
                '}';
    }
}
