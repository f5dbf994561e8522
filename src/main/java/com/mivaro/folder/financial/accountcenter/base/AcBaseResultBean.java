package com.mivaro.folder.financial.accountcenter.base;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class AcBaseResultBean implements Serializable {
    private String returnFlag;
    private String errorMsg;
    public String errorCode;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
