/*
 * Wraps a DhJurisdictionResult under the shared DhBaseResultBean base; the nested result starts as
 * an empty instance, not null.
 */
package com.mivaro.datachannel.module.stockoverview.model;

import com.mivaro.datachannel.base.DhBaseResultBean;

/**
 * 描述: 权限结果
 */
public class DhJurisdiction extends DhBaseResultBean{
    /**
     * Created with the bean, so a getter call before any setter still returns an object.
     */
    DhJurisdictionResult queryJurisdiction = new DhJurisdictionResult();

    public DhJurisdictionResult getQueryJurisdiction() {
        return queryJurisdiction;
    }

    public void setQueryJurisdiction(DhJurisdictionResult queryJurisdiction) {
        this.queryJurisdiction = queryJurisdiction;
    }
}
