package com.mivaro.folder.financial.accountcenter.module.costmanagement.model.bondlist;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class bondListResult implements Serializable {
    private String depositQuota;
    private String depositBalance;
    private List<bondListBody> orderList;
    private String totalCount;

    public String getDepositQuota() {
        return depositQuota;
    }

    public String getDepositBalance() {
        return depositBalance;
    }

    public List<bondListBody> getOrderList() {
        return orderList;
    }

    public String getTotalCount() {
        return totalCount;
    }
}
