/*
 * Serializable BaseIndexTagBean with one added pinyin string for indexing, read and written
 * through its getter and setter; toString prints only that string and none of the inherited
 * fields.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.model;

import com.mivaro.msop.module.plug.trademanage.logisticcompany.model.BaseIndexTagBean;

import java.io.Serializable;

public class BaseIndexPinyinBean extends BaseIndexTagBean implements Serializable {
    /**
     * 索引拼音
     */
    private String expresspinyin;

    @Override
    public String toString() {
        return "BaseIndexPinyinBean{" +
                "expresspinyin='" + expresspinyin + '\'' +
                '}';
    }

    public String getExpresspinyin() {
        return expresspinyin;
    }

    public void setExpresspinyin(String expresspinyin) {
        this.expresspinyin = expresspinyin;
    }


}
