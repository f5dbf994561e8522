/*
 * Top level of a waybill tracking answer, holding the waybill number, its overall status text and
 * an AcQueryExpressInfoListBody holder of steps. Reaching a single step takes
 * getSteps().getStep(), and either level may be null when it was never set.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail;

import java.io.Serializable;

/**
 * 根据运单号查询物流信息接口
 */

public class AcQueryExpressInfoModel implements Serializable {

    public AcQueryExpressInfoModel() {

    }

    private String expressNo;
    private String wayBillStatus;
    /**
     * This holds a wrapper object, not the list itself. The step list sits one level deeper,
     * behind getStep().
     */
    private AcQueryExpressInfoListBody steps;

    public String getExpressNo() {
        return expressNo;
    }

    public AcQueryExpressInfoListBody getSteps() {
        return steps;
    }

    public String getWayBillStatus() {
        return wayBillStatus;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setSteps(AcQueryExpressInfoListBody steps) {
        this.steps = steps;
    }

    public void setWayBillStatus(String wayBillStatus) {
        this.wayBillStatus = wayBillStatus;
    }
}
