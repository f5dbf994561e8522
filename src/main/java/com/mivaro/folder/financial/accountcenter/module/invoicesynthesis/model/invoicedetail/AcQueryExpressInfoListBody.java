/*
 * Middle layer of the waybill tracking result, holding the ordered list of
 * AcQueryExpressInfoListSubBody tracking steps under step.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 根据运单号查询物流信息接口
 */

public class AcQueryExpressInfoListBody implements Serializable {

    public AcQueryExpressInfoListBody() {

    }

    /**
     * The field is null until setStep is called. The getter returns this same list object, so
     * changes made through it affect this holder.
     */
    private ArrayList<AcQueryExpressInfoListSubBody> step;

    public ArrayList<AcQueryExpressInfoListSubBody> getStep() {
        return step;
    }

    public void setStep(ArrayList<AcQueryExpressInfoListSubBody> step) {
        this.step = step;
    }
}
