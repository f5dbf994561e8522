/*
 * Gathers three lists for the install query (data-navigation entries, banners and plugin entries)
 * plus the isQueryDisplay flag held as a string. Each list starts as an empty ArrayList, so a body
 * with nothing found still yields empty lists, not nulls. The getters return the live lists and
 * the setters swap them whole.
 */
package com.mivaro.msop.entity.installquery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InstallQueryBody implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * 数据导航数据
     */
    private List<InstallQueryData> dataList = new ArrayList<InstallQueryData>();
    
    /**
     * 轮播数据
     */
    private List<InstallQueryBanner> configureList = new ArrayList<InstallQueryBanner>();
    
    /**
     * 应用导航数据
     */
    private List<InstallQueryPlugin> pluginList = new ArrayList<InstallQueryPlugin>();
    
    /**
     * 红点展示
     */
    private String isQueryDisplay;

	public List<InstallQueryBanner> getConfigureList() {
		return configureList;
	}

	public List<InstallQueryData> getDataList() {
		return dataList;
	}

	public String getIsQueryDisplay() {
		return isQueryDisplay;
	}

	public List<InstallQueryPlugin> getPluginList() {
		return pluginList;
	}

	public void setConfigureList(List<InstallQueryBanner> configureList) {
		this.configureList = configureList;
	}

	public void setDataList(List<InstallQueryData> dataList) {
		this.dataList = dataList;
	}

	/**
	 * isQueryDisplay is kept as a String, not a boolean, so whatever value is supplied is stored
	 * unchanged and null means unset.
	 */
	public void setIsQueryDisplay(String isQueryDisplay) {
		this.isQueryDisplay = isQueryDisplay;
	}

	public void setPluginList(List<InstallQueryPlugin> pluginList) {
		this.pluginList = pluginList;
	}

	@Override
	public String toString() {
		return "InstallQueryBody{" +
				"dataList=" + dataList +
				", configureList=" + configureList +
				", pluginList=" + pluginList +
				", isQueryDisplay='" + isQueryDisplay + '\'' +
				'}';
	}
}
