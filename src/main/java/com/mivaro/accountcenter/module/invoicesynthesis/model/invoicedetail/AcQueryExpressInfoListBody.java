/*
 * Serializable wrapper for an express tracking trail: its single field, step, is an ArrayList of
 * AcQueryExpressInfoListSubBody entries and stays null until set.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedetail;

import java.io.Serializable;
import java.util.ArrayList;

public class AcQueryExpressInfoListBody implements Serializable {

    private ArrayList<AcQueryExpressInfoListSubBody> step;

    public ArrayList<AcQueryExpressInfoListSubBody> getStep() {
        return step;
    }

    public void setStep(ArrayList<AcQueryExpressInfoListSubBody> step) {
        this.step = step;
    }
}
