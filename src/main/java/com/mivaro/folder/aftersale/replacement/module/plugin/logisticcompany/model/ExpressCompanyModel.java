/*
 * Response holding a result value, a result message and a list of express companies. The list
 * starts empty, so getExpressList returns null only after null is set. LogisticCompanyActivity
 * reads ExpressCompanyResult instead, which has the same fields but spells its list expresslist.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.logisticcompany.model;

import com.mivaro.msop.module.plug.trademanage.logisticcompany.model.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司接口
 */
public class ExpressCompanyModel extends BaseIndexPinyinBean implements Serializable{

    /**
     * 返回值
     */
    private String result;
    /**
     * 结果msg
     */
    private String resultMsg;

    private List<ExpressCompanyBody> expressList = new ArrayList<>();

    public List<ExpressCompanyBody> getExpressList() {
        return expressList;
    }

    public String getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setExpressList(List<ExpressCompanyBody> expressList) {
        this.expressList = expressList;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
