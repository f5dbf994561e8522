package com.mivaro.offlineplaza.module.goodsorder.bean.agreereturnserver;

import java.io.Serializable;

/**
 * The result of one return or refund operation inside {@link SoGoodResultModel}.
 */
public class SoGoodResultBody implements Serializable {
    private String returnFlag;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
