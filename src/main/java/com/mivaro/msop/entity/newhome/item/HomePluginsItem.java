/*
 * Home-list entry wrapping a HomePluginsBean list passed to its constructor and reporting a
 * constant type code through HomeMultiItem; it has the same fields and methods as HomeBusinessItem
 * but a different code.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;

import java.io.Serializable;
import java.util.List;

public class HomePluginsItem implements HomeMultiItem, Serializable {
    private List<HomePluginsBean> pluginList;

    public HomePluginsItem(List<HomePluginsBean> pluginList) {
        this.pluginList = pluginList;
    }

    public List<HomePluginsBean> getPluginList() {
        return pluginList;
    }

    public void setPluginList(List<HomePluginsBean> pluginList) {
        this.pluginList = pluginList;
    }

    /**
     * @desc: [itemType] 14-插件组件
     */
    @Override
    public int getListItemType() {
        return 14;
    }
}
