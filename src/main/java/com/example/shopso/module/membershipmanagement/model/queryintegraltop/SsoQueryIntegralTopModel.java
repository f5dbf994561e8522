/*
 * Outer response model that wraps the points ranking body under query; the rows are reached
 * through getQuery and then getData.
 */
package com.example.shopso.module.membershipmanagement.model.queryintegraltop;

import com.example.shopso.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

/**
 * description : [获取积分列表信息服务端返回层级结构外侧属性数据Model]
 */
public class SsoQueryIntegralTopModel extends SsoMemberShipManageBaseBody {
    /**
     * 根据表格名称去查询相关字段返回数据集合
     */
    private SsoQueryIntegralTopBody query;

    public SsoQueryIntegralTopBody getQuery() {
        return query;
    }

    public void setQuery(SsoQueryIntegralTopBody query) {
        this.query = query;
    }
}
