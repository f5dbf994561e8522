package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SoOrderDataModel implements Serializable {
    private String currentDate;

    public String getCurrentDate() {
        return currentDate;
    }
}
