/*
 * Top-level settlement result. It nests an AcPaySettleHeadBody under settlementInvoiceList, and
 * that body holds the paged rows.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.paysettleheadlist;

import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.AcBaseBody;

/**
 * 货款/服务费 - 结果
 *
 */

public class AcPaySettleHeadModel extends AcBaseBody {
    /**
     * Null until set, so check it before reading paging values or rows.
     */
    private AcPaySettleHeadBody settlementInvoiceList;

    public AcPaySettleHeadBody getSettlementInvoiceList() {
        return settlementInvoiceList;
    }

    public void setSettlementInvoiceList(AcPaySettleHeadBody settlementInvoiceList) {
        this.settlementInvoiceList = settlementInvoiceList;
    }
}
