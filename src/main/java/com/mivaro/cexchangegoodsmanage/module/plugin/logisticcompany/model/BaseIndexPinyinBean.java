/*
 * Bean that adds one pinyin string for an express company to the index tag base bean, with a
 * getter, a setter and a toString that prints only that field.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.logisticcompany.model;

import java.io.Serializable;

public class BaseIndexPinyinBean extends BaseIndexTagBean implements Serializable{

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
