/*
 * Reply model for one member indicator chart. It holds the indicator name, the dated values in
 * chrat, the Y-axis labels as a string array and the unit string, on top of the fields inherited
 * from SsoMemberShipManageBaseBody.
 */
package com.example.shopso.module.membershipmanagement.model.customeranalysis;

import com.example.shopso.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

import java.util.ArrayList;

/**
 *
 * @Description:    会员指标图形化数据model
 */

public class SsoCustomerAnalysisChartModel extends SsoMemberShipManageBaseBody {

    /**指标名称*/
    private String targetNumName;
    /**指标对应的图形化数据,按照时间先后顺序升序排列*/
    private ArrayList<SsoCustomerAnalysisChartSubBody> chrat;
    /**指标对应的图形化Y轴坐标*/
    private String[] y_coordinate;
    /**指标对应的单位*/
    private String unit;

    public String getTargetNumName() {
        return targetNumName;
    }

    public void setTargetNumName(String targetNumName) {
        this.targetNumName = targetNumName;
    }

    /**
     * chrat is the series itself, and each SsoCustomerAnalysisChartSubBody pairs a value with its
     * date. The list is returned as stored, with no sorting or copying.
     */
    public ArrayList<SsoCustomerAnalysisChartSubBody> getChrat() {
        return chrat;
    }

    public void setChrat(ArrayList<SsoCustomerAnalysisChartSubBody> chrat) {
        this.chrat = chrat;
    }

    /**
     * The getter and the setter hand over the same array reference. A change made to the array
     * through either one is seen by this model.
     */
    public String[] getY_coordinate() {
        return y_coordinate;
    }

    public void setY_coordinate(String[] y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
