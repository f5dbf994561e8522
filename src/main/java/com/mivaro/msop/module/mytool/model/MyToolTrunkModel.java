/*
 * Top-level display data for the tool page: a mode, name and description, a list of folder
 * entries, the user's own tool list, and category groups that each hold their entries. Entries at
 * both levels use MyToolDisplayModel, so the same fields describe a tool whether it sits in the
 * folder list, the user list or a category.
 */
package com.mivaro.msop.module.mytool.model;

import java.io.Serializable;
import java.util.List;

public class MyToolTrunkModel implements Serializable {
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int mode;
    private String name;
    private String description;
    /**
     * All three lists are kept by reference and are null until set, so readers must check for null
     * before iterating.
     */
    private List<MyToolDisplayModel> pluginFolder;
    private List<MyToolDisplayModel> userPluginList;
    private List<MyToolTrunkListModel> dataList;

    public List<MyToolTrunkListModel> getDataList() {
        return dataList;
    }

    public String getDescription() {
        return description;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public List<MyToolDisplayModel> getPluginFolder() {
        return pluginFolder;
    }

    public List<MyToolDisplayModel> getUserPluginList() {
        return userPluginList;
    }


    public void setDataList(List<MyToolTrunkListModel> dataList) {
        this.dataList = dataList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPluginFolder(List<MyToolDisplayModel> pluginFolder) {
        this.pluginFolder = pluginFolder;
    }

    public void setUserPluginList(List<MyToolDisplayModel> userPluginList) {
        this.userPluginList = userPluginList;
    }

    @Override
    public String toString() {
        return "MyToolTrunkModel{" +
                "mode=" + mode +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", pluginFolder=" + pluginFolder +
                ", userPluginList=" + userPluginList +
                ", dataList=" + dataList +
                '}';
    }
}
