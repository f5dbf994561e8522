/*
 * Wraps a list of HistoryListModel entries as the list item of type 6, with no other fields.
 */
package com.mivaro.folder.aftersale.replacement.module.item;

import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.HistoryListModel;

import java.io.Serializable;
import java.util.List;

public class CExchangeBodyNegoItem implements CExchangeMultiItem, Serializable {
    /**
     * The setter keeps the passed list itself, so later changes to that list show here; null until
     * set.
     */
    private List<HistoryListModel> historyList;

    public List<HistoryListModel> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<HistoryListModel> historyList) {
        this.historyList = historyList;
    }

    @Override
    public int getListItemType() {
        return 6;
    }

    @Override
    public String toString() {
        return "CExchangeBodyNegoItem{" +
                "historyList=" + historyList +
                '}';
    }
}
