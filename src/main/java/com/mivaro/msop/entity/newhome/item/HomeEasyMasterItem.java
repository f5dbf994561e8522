/*
 * Home-list entry with two separate HomeBlockItem lists, blockList and yqtList, each filled
 * through its own setter after default construction, plus a constant type code reported through
 * HomeMultiItem.
 */
package com.mivaro.msop.entity.newhome.item;

import com.mivaro.msop.entity.newhome.base.HomeMultiItem;

import java.io.Serializable;
import java.util.List;

/**
 * 易经通
 */

public class HomeEasyMasterItem implements HomeMultiItem ,Serializable{

    /**
     * Both lists start as null and stay so until their setters are called.
     */
    private List<HomeBlockItem> blockList;
    private List<HomeBlockItem> yqtList;

    public List<HomeBlockItem> getBlockList() {
        return blockList;
    }

    public List<HomeBlockItem> getYqtList() {
        return yqtList;
    }

    public void setBlockList(List<HomeBlockItem> blockList) {
        this.blockList = blockList;
    }

    public void setYqtList(List<HomeBlockItem> yqtList) {
        this.yqtList = yqtList;
    }

    /**
     * @desc: [itemType] 11-易经通
     */
    @Override
    public int getListItemType() {
        return 11;
    }
}
