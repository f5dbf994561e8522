/*
 * Serializable category entry with categoryname and categorycode, an isShow flag kept as a string,
 * and pluginList, a list of HomePluginsBean. Every field has a plain getter and setter, and the
 * setter stores the list it is given.
 */
package com.mivaro.msop.module.plug.homepage.model.plugclassifydisplay;

import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import java.io.Serializable;
import java.util.List;

public class AppPlugClassifyDisplayBody implements Serializable {
    private String categoryname;
    /**
     * Kept as text rather than boolean, so its accepted values are whatever the filler of this
     * object uses.
     */
    private String isShow;
    private List<HomePluginsBean> pluginList;
    private String categorycode;

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public List<HomePluginsBean> getPluginList() {
        return pluginList;
    }

    public void setPluginList(List<HomePluginsBean> pluginList) {
        this.pluginList = pluginList;
    }

    public String getCategorycode() {
        return categorycode;
    }

    public void setCategorycode(String categorycode) {
        this.categorycode = categorycode;
    }
}
