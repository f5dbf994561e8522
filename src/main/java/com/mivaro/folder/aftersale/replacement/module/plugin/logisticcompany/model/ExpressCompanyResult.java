/*
 * Response that LogisticCompanyActivity receives from the express company request. result and
 * resultMsg describe the outcome, and expresslist holds the companies. handleResult shows the fail
 * view for a null response, a null list or an empty list, and otherwise displays the list.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.model;

import com.mivaro.msop.module.plug.trademanage.logisticcompany.model.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpressCompanyResult extends BaseIndexPinyinBean implements Serializable {

    /**
     * 返回值
     */
    private String result;
    /**
     * 结果msg
     */
    private String resultMsg;

    /**
     * Starts empty, so the getter returns null only after null is set; the field and its accessors
     * are spelled with a lower-case l.
     */
    private List<ExpressCompanyBody> expresslist = new ArrayList<>();

    public List<ExpressCompanyBody> getExpresslist() {
        return expresslist;
    }

    public String getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setExpresslist(List<ExpressCompanyBody> expresslist) {
        this.expresslist = expresslist;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    @Override
    public String toString() {
        return "ExpressCompanyResult{" +
                "result='" + result + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", expressList=" + expresslist +
                '}';
    }
}
