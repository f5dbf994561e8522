package com.mivaro.msop.ui.information.complete.model.results;

import java.io.Serializable;

/**
 * Reply of the store settings requests: "Y" in returnFlag on success, else errorMsg.
 */
public class BaseResult implements Serializable {
    private String returnFlag;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
