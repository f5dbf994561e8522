/*
 * Model that nests a SsoQueryIntegralTopBody under the query field. Both classes extend
 * SsoMemberShipManageBaseBody, so base fields appear at both levels.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.queryintegraltop;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

/**
 * 积分中心根据渠道获取积分趋势
 **/
public class SsoQueryIntegralTopModel extends SsoMemberShipManageBaseBody {

    /**
     * Stays null until it is set, so callers must check it before reading its data list.
     */
    private SsoQueryIntegralTopBody query;

    public SsoQueryIntegralTopBody getQuery() {
        return query;
    }

    public void setQuery(SsoQueryIntegralTopBody query) {
        this.query = query;
    }

}
