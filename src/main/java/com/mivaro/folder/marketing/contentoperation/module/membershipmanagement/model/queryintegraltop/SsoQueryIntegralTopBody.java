/*
 * Body that wraps a list of per-channel entries in its data field, on top of the fields it
 * inherits from SsoMemberShipManageBaseBody.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.queryintegraltop;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

import java.util.List;

/**
 * 积分中心根据渠道获取积分趋势
 **/
public class SsoQueryIntegralTopBody extends SsoMemberShipManageBaseBody {
    /**
     * Null until setData is called; the list is stored by reference without any copy.
     */
    private List<SsoQueryIntegralTopSubBody> data;

    public List<SsoQueryIntegralTopSubBody> getData() {
        return data;
    }

    public void setData(List<SsoQueryIntegralTopSubBody> data) {
        this.data = data;
    }

}
