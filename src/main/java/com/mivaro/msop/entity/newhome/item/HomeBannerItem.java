/*
 * Home-list entry holding the HomeBannerBean list, supplied at construction and replaceable
 * through setAdList, and reporting type code 5 through HomeMultiItem.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomeBannerBean;

import java.io.Serializable;
import java.util.List;

/**
 * @desc: 广告轮播
 */

public class HomeBannerItem implements HomeMultiItem, Serializable {

    private List<HomeBannerBean> adList;

    /**
     * Keeps the passed list as is, so a null argument leaves getAdList returning null.
     */
    public HomeBannerItem(List<HomeBannerBean> adList){
        this.adList = adList;
    }

    public List<HomeBannerBean> getAdList() {
        return adList;
    }

    public void setAdList(List<HomeBannerBean> adList) {
        this.adList = adList;
    }

    @Override
    public int getListItemType() {
        return 5;
    }
}
