/*
 * Home-list entry carrying a HomeTabBean list, set after default construction, and reporting type
 * code 6 through HomeMultiItem.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomeTabBean;

import java.io.Serializable;
import java.util.List;

public class HomeNavigationItem implements HomeMultiItem, Serializable {

    /**
     * Null until setNavigationBeanList is called.
     */
    private List<HomeTabBean> navigationBeanList;

    public List<HomeTabBean> getNavigationBeanList() {
        return navigationBeanList;
    }

    public void setNavigationBeanList(List<HomeTabBean> navigationBeanList) {
        this.navigationBeanList = navigationBeanList;
    }

    @Override
    public int getListItemType() {
        return 6;
    }
}
