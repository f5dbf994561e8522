package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class CreateResult implements Serializable {
    private String flag;
    private String recommendDateList;

    public String getFlag() {
        return flag;
    }

    public String getRecommendDateList() {
        return recommendDateList;
    }
}
