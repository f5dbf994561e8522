/*
 * Name and code of one tab, with a debug string for logging.
 */
package com.mivaro.folder.shop.goods.manage.model;

import java.io.Serializable;

public class GoodsTabBody implements Serializable {

    private String tabName;
    private String tabCode;

    public String getTabCode() {
        return tabCode;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * Builds text such as ServiceCheckTabBody{tabName='All', tabCode='1'}; a null field prints as
     * null inside the quotes.
     */
    @Override
    public String toString() {
        return "ServiceCheckTabBody{" +
                "tabName='" + tabName + '\'' +
                ", tabCode='" + tabCode + '\'' +
                '}';
    }
}
