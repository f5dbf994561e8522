/*
 * Response model for a trend chart that extends SsoMemberShipManageBaseBody. It carries a list of
 * SsoCustomerAnalysisChartSubBody entries in the field chrat, a name and a unit for the plotted
 * number, and an array of y-axis labels, all filled and read through plain accessors.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

import java.util.ArrayList;

public class SsoCustomerAnalysisChartModel extends SsoMemberShipManageBaseBody {
    private ArrayList<SsoCustomerAnalysisChartSubBody> chrat;
    private String targetNumName;
    private String unit;
    private String[] y_coordinate;

    public ArrayList<SsoCustomerAnalysisChartSubBody> getChrat() {
        return chrat;
    }

    public String getTargetNumName() {
        return targetNumName;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Returns the stored array itself, so writing into it changes this model's labels.
     */
    public String[] getY_coordinate() {
        return y_coordinate;
    }

    public void setChrat(ArrayList<SsoCustomerAnalysisChartSubBody> chrat) {
        this.chrat = chrat;
    }

    public void setTargetNumName(String targetNumName) {
        this.targetNumName = targetNumName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setY_coordinate(String[] y_coordinate) {
        this.y_coordinate = y_coordinate;
    }
}
