/*
 * Serializable bean that adds an express pinyin string to BaseIndexTagBean; its toString prints
 * only that string and no field from the base class.
 */
package com.mivaro.msop.module.plug.trademanage.logisticcompany.model;

import java.io.Serializable;

public class BaseIndexPinyinBean extends BaseIndexTagBean implements Serializable {

    private String expresspinyin;

    public String getExpresspinyin() {
        return expresspinyin;
    }

    public void setExpresspinyin(String expresspinyin) {
        this.expresspinyin = expresspinyin;
    }

    @Override
    public String toString() {
        return "BaseIndexPinyinBean{" +
                "expresspinyin='" + expresspinyin + '\'' +
                '}';
    }
}
