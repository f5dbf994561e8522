/*
 * Describes one plugin category: its numeric id, name, code, logo, a new flag, a permission code
 * and a permission answer, plus the plugins in that category. It is the element type of the list
 * held by QueryPlugin, so one result can carry several categories, each with its own plugin list.
 * All state sits in plain fields read and written through bean-style accessors. Nothing is
 * validated or derived.
 */
package com.mivaro.msop.entity.plugin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PluginTypeList implements Serializable{
	
	private static final long serialVersionUID = 1911322965073480003L;

	private int pluginTypeId;//插件编号
	
	private String pluginTypeName;// 插件名称
	
	private String pluginTypeCode;// 插件类型编码
	
	private String pluginTypeLogo;// 插图
	
	/**
	 * Plain int, so a value that was never set reads as 0.
	 */
	private int isNew;//是否是新插件

    private String menucode;//功能权限编码

    /**
     * Held as a String, not a boolean, so callers must compare its text.
     */
    private String hasPermission;//进入插件是否具备权限

    /**
     * Starts as an empty list, so a fresh object yields [] rather than null. setPluginList stores
     * whatever reference it gets, including null, and getPluginList returns the live list, so
     * edits to it change this object.
     */
    private List<PluginList> pluginList = new ArrayList<PluginList>();

    public String getHasPermission() {
        return hasPermission;
    }

    public int getIsNew() {
		return isNew;
	}
    public String getMenucode() {
        return menucode;
    }

    public List<PluginList> getPluginList() {
		return pluginList;
	}
    public String getPluginTypeCode() {
		return pluginTypeCode;
	}
    public int getPluginTypeId() {
		return pluginTypeId;
	}
    public String getPluginTypeLogo() {
		return pluginTypeLogo;
	}
    public String getPluginTypeName() {
		return pluginTypeName;
	}
    public void setHasPermission(String hasPermission) {
        this.hasPermission = hasPermission;
    }
    public void setIsNew(int isNew) {
		this.isNew = isNew;
	}
    public void setMenucode(String menucode) {
        this.menucode = menucode;
    }

    public void setPluginList(List<PluginList> pluginList) {
		this.pluginList = pluginList;
	}
    public void setPluginTypeCode(String pluginTypeCode) {
		this.pluginTypeCode = pluginTypeCode;
	}
    public void setPluginTypeId(int pluginTypeId) {
		this.pluginTypeId = pluginTypeId;
	}

    public void setPluginTypeLogo(String pluginTypeLogo) {
		this.pluginTypeLogo = pluginTypeLogo;
	}

    public void setPluginTypeName(String pluginTypeName) {
		this.pluginTypeName = pluginTypeName;
	}

    @Override
    public String toString() {
        return "PluginTypeList [pluginTypeId=" + pluginTypeId
                + ", pluginTypeName=" + pluginTypeName + ", pluginTypeCode="
                + pluginTypeCode + ", pluginTypeLogo=" + pluginTypeLogo
                + ", isNew=" + isNew + ", menucode=" + menucode
                + ", hasPermission=" + hasPermission + ", pluginList="
                + pluginList + "]";
    }

}
