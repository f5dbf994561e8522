/*
 * Holds the list of plugin categories, each a PluginTypeList. The list starts null, unlike
 * PluginTypeList's own plugin list, so callers must check it before iterating.
 */
package com.mivaro.msop.entity.plugin;

import java.io.Serializable;
import java.util.List;

/**
 * 获取插件列表
 */
public class QueryPlugin implements Serializable {

	private static final long serialVersionUID = 8918934286179358557L;

	private List<PluginTypeList> pluginTypeList;

	public List<PluginTypeList> getPluginTypeList() {
		return pluginTypeList;
	}

	public void setPluginTypeList(List<PluginTypeList> pluginTypeList) {
		this.pluginTypeList = pluginTypeList;
	}
	
	

}
