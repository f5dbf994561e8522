/*
 * Holds one chart point as text: an x time, a y value and a dimensionless copy of that y value,
 * with plain accessors and a toString for logging.
 */
package com.mivaro.violationappeal.model;

import java.io.Serializable;

public class DataListModel implements Serializable{
    private String dataY ;//  数据(x, y)
    private String timeX;//	时间(x, y)
    private String unitlessValueDataY ;//	无量纲化数据

    public String getDataY() {
        return dataY;
    }

    public void setDataY(String dataY) {
        this.dataY = dataY;
    }

    public String getTimeX() {
        return timeX;
    }

    public void setTimeX(String timeX) {
        this.timeX = timeX;
    }

    public String getUnitlessValueDataY() {
        return unitlessValueDataY;
    }

    public void setUnitlessValueDataY(String unitlessValueDataY) {
        this.unitlessValueDataY = unitlessValueDataY;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, e.g. dataY='null'.
        return "DataListModel{" +
                "dataY='" + dataY + '\'' +
                ", timeX='" + timeX + '\'' +
                ", unitlessValueDataY='" + unitlessValueDataY + '\'' +
                '}';
    }
}
