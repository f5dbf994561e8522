package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.cancelbean;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class CancelResult implements Serializable {
    private String flag;

    public String getFlag() {
        return flag;
    }
}
