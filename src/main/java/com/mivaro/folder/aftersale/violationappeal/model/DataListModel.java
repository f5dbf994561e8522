/*
 * One entry of the dataList held by TypeLinearModel. dataY holds a value such as "1000.00", timeX
 * a label such as "10月", and unitlessValueDataY a second text form such as "7/12". All three stay
 * strings, so any numeric use must parse them.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;

public class DataListModel implements Serializable {

    /**
     * dataY : 1000.00
     * timeX : 10月
     * unitlessValueDataY : 7/12
     */

    private String dataY;
    private String timeX;
    private String unitlessValueDataY;

    public String getDataY() {
        return dataY;
    }

    public String getTimeX() {
        return timeX;
    }

    public String getUnitlessValueDataY() {
        return unitlessValueDataY;
    }

    public void setDataY(String dataY) {
        this.dataY = dataY;
    }

    public void setTimeX(String timeX) {
        this.timeX = timeX;
    }

    public void setUnitlessValueDataY(String unitlessValueDataY) {
        this.unitlessValueDataY = unitlessValueDataY;
    }

    /**
     * Each field is printed in quotes, so a null field appears as 'null'.
     */
    @Override
    public String toString() {
        return "DataListModel{" +
                "dataY='" + dataY + '\'' +
                ", timeX='" + timeX + '\'' +
                ", unitlessValueDataY='" + unitlessValueDataY + '\'' +
                '}';
    }
}
