package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.camppromotion;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class campPromotionResult implements Serializable {
    private List<campPromotionBody> dataList;
    private String totalCount;

    public List<campPromotionBody> getDataList() {
        return dataList;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
