/*
 * Top-level response object for the settlement detail query. It extends the shared result bean and
 * carries one settlementDetailsResult holding the paging data and the detail list.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementdetails.model.settlementdetails;

import com.mivaro.folder.financial.accountcenter.base.AcBaseResultBean;

/**
 * @Describe 结算明细
 */
public class settlementDetails extends AcBaseResultBean {
    /**
     * 结算明细-结算明细
     */
    private settlementDetailsResult settlementDetail = new settlementDetailsResult();

    public settlementDetailsResult getSettlementDetail() {
        return settlementDetail;
    }
    public void setSettlementDetail(settlementDetailsResult settlementDetail) {
        this.settlementDetail = settlementDetail;
    }
}
