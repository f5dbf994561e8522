/*
 * One category group of the user's plugin list: a category name and the plugins in it, with plain
 * accessors.
 */
package com.mivaro.msop.module.plug.homepage.model.mypluginlist;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的插件列表内容
 */
public class AppMyPluginListBody implements Serializable{

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<AppMyPluginListSubBody> getPlugins() {
        return plugins;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setPlugins(ArrayList<AppMyPluginListSubBody> plugins) {
        this.plugins = plugins;
    }

    private String categoryName;
    /**
     * Not initialised, so it stays null until setPlugins is called.
     */
    private ArrayList<AppMyPluginListSubBody> plugins;


}
