/*
 * Holds one entry of a commodity's detailModule list: a module name, its content and a num value,
 * each a string stored and returned unchanged.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityDetail;

import java.io.Serializable;

/**
 * 图文信息
 */

public class CommodityDetailDetailModuleBody implements Serializable {

    private String content;
    private String moduleName;
    /**
     * num is kept as text; nothing here parses it, so a non-numeric value is accepted.
     */
    private String num;

    public String getContent() {
        return content;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getNum() {
        return num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
