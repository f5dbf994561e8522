/*
 * Wraps a displayList of EquityPageBean as one entry of the multi-style list, tagged with item
 * type 1.
 */
package com.mivaro.businessgrowth.astrolabe.item;

import com.mivaro.businessgrowth.astrolabe.bean.EquityPageBean;

import java.io.Serializable;
import java.util.List;

/**
 * 消费者专属
 */
public class AstrolabeConsumerItem implements AstrolabeMultiItem, Serializable {

    private List<EquityPageBean> displayList;

    public List<EquityPageBean> getDisplayList() {
        return this.displayList;
    }

    public void setDisplayList(List<EquityPageBean> displayList) {
        this.displayList = displayList;
    }

    /**
     * Prints the list through its own toString, so a null list shows as displayList=null and each
     * element prints in whatever form EquityPageBean defines.
     */
    @Override
    public String toString() {
        return "AstrolabeConsumerItem{displayList=" + displayList + "}";
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
