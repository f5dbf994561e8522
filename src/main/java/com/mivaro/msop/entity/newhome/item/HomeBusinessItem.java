/*
 * Home-list entry wrapping a HomePluginsBean list given at construction; it reports a fixed type
 * code through HomeMultiItem that is the same for every instance, whatever the list holds.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc: 业务数据
 */

public class HomeBusinessItem implements HomeMultiItem, Serializable {
    private List<HomePluginsBean> pluginList;

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getPluginList.
     */
    public HomeBusinessItem(List<HomePluginsBean> pluginList) {
        this.pluginList = pluginList;
    }

    public List<HomePluginsBean> getPluginList() {
        return pluginList;
    }

    public void setPluginList(List<HomePluginsBean> pluginList) {
        this.pluginList = pluginList;
    }

    /**
     * @desc: [itemType] 4-业务数据
     */
    @Override
    public int getListItemType() {
        return 4;
    }
}
