/*
 * Wraps one list of EquityPageBean pages as an entry of the multi-style list, tagged with item
 * type 6.
 */
package com.mivaro.businessgrowth.astrolabe.item;

import com.mivaro.businessgrowth.astrolabe.bean.EquityPageBean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员权益
 */
public class AstroEquityItem implements AstrolabeMultiItem, Serializable {
    private List<EquityPageBean> equityPageList;

    public List<EquityPageBean> getEquityPageList() {
        return equityPageList;
    }

    public void setEquityPageList(List<EquityPageBean> equityPageList) {
        this.equityPageList = equityPageList;
    }

    @Override
    public int getItemType() {
        // AstrolabeConsumerItem also holds EquityPageBean but reports 1, so the type tells the two
        // apart, not the content.
        return 6;
    }
}
