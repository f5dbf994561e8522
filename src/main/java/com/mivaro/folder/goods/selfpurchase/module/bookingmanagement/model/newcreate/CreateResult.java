package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate;

import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.rescheduledbean.RescheduledBody;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class CreateResult implements Serializable {
    private String flag;
    private List<RescheduledBody> recommendDateList;

    public String getFlag() {
        return flag;
    }

    public List<RescheduledBody> getRecommendDateList() {
        return recommendDateList;
    }
}
