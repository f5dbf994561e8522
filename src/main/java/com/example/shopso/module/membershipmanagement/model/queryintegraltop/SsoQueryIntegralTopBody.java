/*
 * Inner response body holding the rows of the points ranking list, added to the base body fields.
 */
package com.example.shopso.module.membershipmanagement.model.queryintegraltop;

import com.example.shopso.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

import java.util.List;

/**
 * description : [获取积分列表信息服务端返回层级body数据实体]
 */
public class SsoQueryIntegralTopBody extends SsoMemberShipManageBaseBody {

    private List<SsoQueryIntegralTopSubBody> data;

    /**
     * Returns the stored list itself; it stays null until set.
     */
    public List<SsoQueryIntegralTopSubBody> getData() {
        return data;
    }

    public void setData(List<SsoQueryIntegralTopSubBody> data) {
        this.data = data;
    }
}
