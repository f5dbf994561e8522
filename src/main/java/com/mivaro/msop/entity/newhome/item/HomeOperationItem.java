/*
 * Home-list entry combining two lists, HomeOperationIndicatorBean entries in inidcatorList and
 * HomePluginsBean entries in pluginList, each with its own getter and setter and no link between
 * them; it reports a constant type code through HomeMultiItem.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomeOperationIndicatorBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc: 日常运营工作
 */

public class HomeOperationItem implements HomeMultiItem ,Serializable{

    /**
     * Both lists are null after construction until their setters run.
     */
    private List<HomeOperationIndicatorBean> inidcatorList;

    private List<HomePluginsBean> pluginList;

    public List<HomeOperationIndicatorBean> getInidcatorList() {
        return inidcatorList;
    }

    public List<HomePluginsBean> getPluginList() {
        return pluginList;
    }

    public void setInidcatorList(List<HomeOperationIndicatorBean> inidcatorList) {
        this.inidcatorList = inidcatorList;
    }

    public void setPluginList(List<HomePluginsBean> pluginList) {
        this.pluginList = pluginList;
    }

    /**
     * @desc: [itemType] 9-日常运营工作
     */
    @Override
    public int getListItemType() {
        return 9;
    }
}
