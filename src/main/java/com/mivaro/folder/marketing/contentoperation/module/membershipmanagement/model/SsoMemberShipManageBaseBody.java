package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SsoMemberShipManageBaseBody implements Serializable {
    private String returnFlag;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
