/*
 * Holds the name and code of one picker tab and prints both in toString.
 */
package com.mivaro.folder.shop.goodsconnect.model.categroy.choose;

import java.io.Serializable;

public class ChooseCategoryTabBean implements Serializable {
    /**tab的名字*/
    private String tabName;
    /**tab的编码*/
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
     * Builds the text by concatenation, quoting each value; a tab named Shoes with code 12 prints
     * tabName='Shoes', tabCode='12' inside braces, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "ServiceCheckTabBody{" +
                "tabName='" + tabName + '\'' +
                ", tabCode='" + tabCode + '\'' +
                '}';
    }
}
