/*
 * Carries a return flag together with folder entries, a user tool list and tools grouped by
 * category. Its shape mirrors MyToolTrunkModel, but it uses PluginFolderModel, PluginListModel and
 * PluginTrunkListModel in place of the display types.
 */
package com.mivaro.msop.module.mytool.model;

import java.io.Serializable;
import java.util.List;

public class PluginEditResult implements Serializable {
    /**
     * Text, not a boolean, and null when never set, so any check against it must handle null.
     */
    private String returnFlag;
    private List<PluginFolderModel> pluginFolder;          //按照分类显示的 "全部工具"
    private List<PluginListModel> userPluginList;          //"常用工具"
    private List<PluginTrunkListModel> dataList;           //所有的工具 --按照分类

    public List<PluginTrunkListModel> getDataList() {
        return dataList;
    }

    public List<PluginFolderModel> getPluginFolder() {
        return pluginFolder;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<PluginListModel> getUserPluginList() {
        return userPluginList;
    }

    public void setDataList(List<PluginTrunkListModel> dataList) {
        this.dataList = dataList;
    }

    public void setPluginFolder(List<PluginFolderModel> pluginFolder) {
        this.pluginFolder = pluginFolder;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setUserPluginList(List<PluginListModel> userPluginList) {
        this.userPluginList = userPluginList;
    }

    @Override
    public String toString() {
        // Each list prints through its elements' toString, so the output grows with every entry.
        return "PluginEditResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", pluginFolder=" + pluginFolder +
                ", userPluginList=" + userPluginList +
                ", dataList=" + dataList +
                '}';
    }
}
