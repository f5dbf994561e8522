/*
 * Groups PluginListModel entries under one category name and code. It has the same shape as
 * MyToolTrunkListModel, with PluginListModel as the element type.
 */
package com.mivaro.msop.module.mytool.model;

import java.io.Serializable;
import java.util.List;

public class PluginTrunkListModel implements Serializable {
    private String categoryName;
    private String categoryCode;
    /**
     * Kept by reference and null until set. setPluginList stores the caller's own list, so later
     * changes to that list show here.
     */
    private List<PluginListModel> pluginList;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<PluginListModel> getPluginList() {
        return pluginList;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setPluginList(List<PluginListModel> pluginList) {
        this.pluginList = pluginList;
    }

    @Override
    public String toString() {
        // Nested entries print through PluginListModel.toString.
        return "PluginTrunkListModel{" +
                "categoryName='" + categoryName + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                ", pluginList=" + pluginList +
                '}';
    }
}
