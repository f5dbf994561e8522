/*
 * Serializable result of an express lookup. It holds the waybill status code, the express number
 * and the step trail, which is wrapped in AcQueryExpressInfoListBody.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedetail;

import java.io.Serializable;

public class AcQueryExpressInfoModel implements Serializable {

    /**
     * The status is a String code, so compare it as text, for example "2", not as an int.
     */
    private String wayBillStatus;  //0:无物流信息 1：在途 2：已签收
    private String expressNo;
    private AcQueryExpressInfoListBody steps;

    public String getWayBillStatus() {
        return wayBillStatus;
    }

    public void setWayBillStatus(String wayBillStatus) {
        this.wayBillStatus = wayBillStatus;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public AcQueryExpressInfoListBody getSteps() {
        return steps;
    }

    public void setSteps(AcQueryExpressInfoListBody steps) {
        this.steps = steps;
    }

}
