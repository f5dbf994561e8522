/*
 * Wrapper for a logistics company list response, with result, message and error code strings.
 */
package com.mivaro.msop.patch.queryexpress;

import com.mivaro.msop.module.plug.trademanage.logisticcompany.model.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpressCompanyModel extends BaseIndexPinyinBean implements Serializable {
    private String result;
    private String resultMsg;
    /**
     * There is a getter but no setter, so only code that writes fields directly, such as a
     * reflection-based JSON parser, can fill error_code.
     */
    private String error_code;
    /**
     * Starts as an empty list, so a response without this key still gives callers a list rather
     * than null, unless setExpressList is handed null.
     */
    private List<ExpressCompanyBody> expressList = new ArrayList<>();

    public List<ExpressCompanyBody> getExpressList() {
        return expressList;
    }

    public String getError_code() {
        return error_code;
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
