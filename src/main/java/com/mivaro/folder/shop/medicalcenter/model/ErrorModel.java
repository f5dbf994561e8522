package com.mivaro.folder.shop.medicalcenter.model;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class ErrorModel implements Serializable {
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }
}
