/*
 * Wraps a RemindPayDetail result with a resultFlag string, both stored and returned unchanged.
 */
package com.mivaro.msop.module.plug.trademanage.remindpay.model;

import java.io.Serializable;

public class RemindPayJson implements Serializable {
    /**
     * The nested detail object stays null until setResult is called.
     */
    private RemindPayDetail result;
    private String resultFlag;

    public RemindPayDetail getResult() {
        return result;
    }

    public void setResult(RemindPayDetail result) {
        this.result = result;
    }

    public String getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }
}
