/*
 * Read-only answer with a top-level flag and error message, plus a separate SoGoodResultBody for
 * the return operation and for the refund operation. A getter returns null for any part the answer
 * lacks.
 */
package com.mivaro.offlineplaza.module.goodsorder.bean.agreereturnserver;

import java.io.Serializable;

/**
 * The answer to agreeing to or rejecting a return or a refund.
 */
public class SoGoodResultModel implements Serializable {
    private String returnFlag;
    private String errorMsg;
    private SoGoodResultBody regectReturn;
    private SoGoodResultBody applyRegectRefund;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public SoGoodResultBody getRegectReturn() {
        return regectReturn;
    }

    public SoGoodResultBody getApplyRegectRefund() {
        return applyRegectRefund;
    }
}
