/*
 * Adds a settlementList member to the base result bean; it starts as an empty
 * settlementListResult, so the getter returns non-null unless the setter is passed null.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementlist.model.settlementlist;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

public class settlementList extends AcBaseResultBean{
    private settlementListResult settlementList=new settlementListResult();

    public settlementListResult getSettlementList() {
        return settlementList;
    }

    public void setSettlementList(settlementListResult settlementList) {
        this.settlementList = settlementList;
    }
}
