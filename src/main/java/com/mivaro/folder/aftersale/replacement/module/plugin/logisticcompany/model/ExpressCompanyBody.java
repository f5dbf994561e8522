/*
 * One express company: a code and a display name, on top of the pinyin-index bean from the
 * trade-manage package. The adapter shows the name, and a tapped row sends the whole object as
 * LogisticCompanyEvent data. The activity also hands the same objects to the title decoration and
 * the index bar.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.model;

import com.mivaro.msop.module.plug.trademanage.logisticcompany.model.BaseIndexPinyinBean;

import java.io.Serializable;

public class ExpressCompanyBody extends BaseIndexPinyinBean implements Serializable{
    private String expressCompanyCode;
    private String expressCompanyName;

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    @Override
    public String toString() {
        return "ExpressCompanyBody{" +
                "expressCompanyCode='" + expressCompanyCode + '\'' +
                ", expressCompanyName='" + expressCompanyName + '\'' +
                '}';
    }
}
