/*
 * Wraps one permission query reply in the shared base result bean; the nested result is created
 * empty, so the getter returns an object until a setter replaces it.
 */
package com.mivaro.folder.shop.datachannel.module.stockoverview.model;

import com.mivaro.folder.shop.datachannel.base.DhBaseResultBean;

public class DhJurisdiction extends DhBaseResultBean {
    DhJurisdictionResult queryJurisdiction = new DhJurisdictionResult();

    public DhJurisdictionResult getQueryJurisdiction() {
        return queryJurisdiction;
    }

    public void setQueryJurisdiction(DhJurisdictionResult queryJurisdiction) {
        this.queryJurisdiction = queryJurisdiction;
    }
}
