package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class Create implements Serializable {
    private String returnFlag;
    private CreateResult stOrSavSe;
    private String errorMsg;

    public String getReturnFlag() {
        return returnFlag;
    }

    public CreateResult getStOrSavSe() {
        return stOrSavSe;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
