/*
 * Logistics company query response: a result string, a message and a list of company entries.
 */
package com.mivaro.msop.patch.queryexpress;

import com.mivaro.msop.module.plug.trademanage.logisticcompany.model.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司查询
 */

public class ExpressCompanyResult extends BaseIndexPinyinBean implements Serializable {
    private String result;
    private String resultMsg;
    /**
     * The key is spelled with a lowercase l, unlike expressList in ExpressCompanyModel. With
     * field-name mapping, a response using the other spelling leaves this list empty rather than
     * null.
     */
    private List<ExpressCompanyBody> expresslist= new ArrayList<>();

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
