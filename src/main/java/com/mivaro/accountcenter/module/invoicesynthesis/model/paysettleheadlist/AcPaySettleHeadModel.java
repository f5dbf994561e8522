/*
 * Reply wrapper for the pay settlement head list: it extends AcBaseBody and adds one
 * AcPaySettleHeadBody in settlementInvoiceList, with a getter and setter that do no checks.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.paysettleheadlist;

import com.mivaro.accountcenter.module.invoicesynthesis.model.AcBaseBody;

public class AcPaySettleHeadModel extends AcBaseBody {
    private AcPaySettleHeadBody settlementInvoiceList;

    public AcPaySettleHeadBody getSettlementInvoiceList() {
        return settlementInvoiceList;
    }

    public void setSettlementInvoiceList(AcPaySettleHeadBody settlementInvoiceList) {
        this.settlementInvoiceList = settlementInvoiceList;
    }
}
