/*
 * Holds only the chart group, the trend points with axis labels and units, as a list item that
 * reports type code 1.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.listitem;

import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.detail.sub.CorrectTrendDetailEntity;

import java.io.Serializable;
import java.util.List;

public class CorrectLiveDetailChartEntity implements Serializable,MultiCorrectLiveKpiDetailTypeListItem{

    /**
     * The trend list and the two axis lists are separate references with no size check between
     * them.
     */
    private List<CorrectTrendDetailEntity> targetTrend;
    private List<String>          y_coordinate;
    private String                y_unit;
    private List<String>          x_coordinate;
    private String                x_unit;

    public List<CorrectTrendDetailEntity> getTargetTrend() {
        return targetTrend;
    }

    public List<String> getX_coordinate() {
        return x_coordinate;
    }

    public String getX_unit() {
        return x_unit;
    }

    public List<String> getY_coordinate() {
        return y_coordinate;
    }

    public String getY_unit() {
        return y_unit;
    }

    public void setTargetTrend(List<CorrectTrendDetailEntity> targetTrend) {
        this.targetTrend = targetTrend;
    }

    public void setX_coordinate(List<String> x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public void setX_unit(String x_unit) {
        this.x_unit = x_unit;
    }

    public void setY_coordinate(List<String> y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public void setY_unit(String y_unit) {
        this.y_unit = y_unit;
    }

    /**
     * Returns the constant 1, which differs from 0 in CorrectLiveKpiDetailValueEntity and 2 in
     * CorrectLiveDetailListEntity, so code holding a MultiCorrectLiveKpiDetailTypeListItem can
     * branch on this value.
     */
    @Override
    public int getListItemType() {
        return 1;
    }
}
