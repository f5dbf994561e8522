/*
 * A category entry for the mixed plug-in grid; it and HomePluginsBean both implement
 * HomePluginMultiBean and are told apart only by the item type each reports.
 */
package com.mivaro.msop.entity.newhome.bean;

import java.io.Serializable;

/**
 * A plug-in category of the home grid.
 */
public class HomePluginClassifyBean implements Serializable, HomePluginMultiBean {
    private String categoryCode;
    private String categoryName;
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

    /**
     * Always TYPE_HOME_CATE, whereas HomePluginsBean reports TYPE_HOME_BEAN.
     */
    @Override
    public int getItemType() {
        return TYPE_HOME_CATE;
    }
}
