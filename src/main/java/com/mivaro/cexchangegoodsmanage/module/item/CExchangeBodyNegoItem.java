/*
 * Wraps the negotiation history list of an exchange order as list entry type ITEM_TYPE_NEGO_BODY
 * (6).
 */
package com.mivaro.cexchangegoodsmanage.module.item;

import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsdetail.HistoryListModel;

import java.io.Serializable;
import java.util.List;

/**
 * 描述--换货单协商历史数据Item
 */

public class CExchangeBodyNegoItem implements CExchangeMultiItem,Serializable {
    /**
     * Held by reference as passed to the setter, and null stays null; toString prints the list
     * through each HistoryListModel's own toString.
     */
    private List<HistoryListModel> historyList;

    public List<HistoryListModel> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<HistoryListModel> historyList) {
        this.historyList = historyList;
    }

    @Override
    public String toString() {
        return "CExchangeBodyNegoItem{" +
                "historyList=" + historyList +
                '}';
    }

    @Override
    public int getListItemType() {
        return ITEM_TYPE_NEGO_BODY;
    }
}
