/*
 * Carries four SMS statistics values, totalCount, orderTotal, userTotal and restCount, as plain
 * strings with getters and setters over SsoMemberShipManageBaseBody. SsoSmsStatisticalInfoModel
 * holds one of these as its smsInfo part.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.smsstatisticalinfo;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

public class SsoSmsStatisticalInfoBody extends SsoMemberShipManageBaseBody {



    /**
     * All four counts are strings, so callers must parse them before any arithmetic and may get
     * null for a value never set.
     */
    private String totalCount;

    private String orderTotal;

    private String userTotal;

    private String restCount;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getUserTotal() {
        return userTotal;
    }

    public void setUserTotal(String userTotal) {
        this.userTotal = userTotal;
    }

    public String getRestCount() {
        return restCount;
    }

    public void setRestCount(String restCount) {
        this.restCount = restCount;
    }
}
