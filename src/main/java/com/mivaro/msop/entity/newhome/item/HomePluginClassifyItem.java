/*
 * Home-list entry grouping three plugin collections: HomePluginClassifyBean boards, stand-alone
 * HomePluginsBean entries and HomePluginMultiBean entries in absList. The two-argument constructor
 * fills only the first two, so absList must be set separately through setAbsList, and the
 * no-argument constructor leaves all three null. It reports a constant type code through
 * HomeMultiItem.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomePluginClassifyBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginMultiBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;

import java.io.Serializable;
import java.util.List;

public class HomePluginClassifyItem implements HomeMultiItem, Serializable {

    private List<HomePluginClassifyBean> pluginboardList;

    private List<HomePluginsBean> alonePluginList;

    /**
     * Set by neither constructor; stays null until setAbsList is called.
     */
    private List<HomePluginMultiBean> absList;

    public List<HomePluginMultiBean> getAbsList() {
        return absList;
    }

    public List<HomePluginsBean> getAlonePluginList() {
        return alonePluginList;
    }

    public List<HomePluginClassifyBean> getPluginboardList() {
        return pluginboardList;
    }

    public void setAbsList(List<HomePluginMultiBean> absList) {
        this.absList = absList;
    }

    public void setAlonePluginList(List<HomePluginsBean> alonePluginList) {
        this.alonePluginList = alonePluginList;
    }

    public void setPluginboardList(List<HomePluginClassifyBean> pluginboardList) {
        this.pluginboardList = pluginboardList;
    }

    public HomePluginClassifyItem() {
        super();
    }

    /**
     * Keeps both references as given; a null argument is stored as null.
     */
    public HomePluginClassifyItem(List<HomePluginClassifyBean> pluginboardList, List<HomePluginsBean> alonePluginList) {
        this.pluginboardList = pluginboardList;
        this.alonePluginList = alonePluginList;
    }

    /**
     * @desc: [itemType] 4-（单独）业务场景控件
     */
    @Override
    public int getListItemType() {
        return 4;
    }
}
