/*
 * Adds a pinyin grouping key to the index-tag bean. IndexBar reads this key to give each item its
 * index tag and to build the side bar's tag list.
 */
package com.mivaro.fds.module.logisticcompany.model;

import java.io.Serializable;

public class BaseIndexPinyinBean extends BaseIndexTagBean implements Serializable {

    /**
     * Must be non-null when the bean is passed to IndexBar.setItems, because assignTags calls
     * matches on it.
     */
    private String expresspinyin;

    public String getExpresspinyin() {
        return expresspinyin;
    }

    public void setExpresspinyin(String expresspinyin) {
        this.expresspinyin = expresspinyin;
    }

    /**
     * Prints only the pinyin key, not the inherited tag.
     */
    @Override
    public String toString() {
        return "BaseIndexPinyinBean{" +
                "expresspinyin='" + expresspinyin + '\'' +
                '}';
    }
}
