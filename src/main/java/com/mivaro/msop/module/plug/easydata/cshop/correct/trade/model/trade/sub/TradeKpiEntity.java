/*
 * Serializable bean for one key indicator. It holds the name, code, type, value and change as
 * strings, along with two axis value lists, an update-time string and a list of
 * TradeKpiTrendEntity points. It only stores what the setters receive. No toString is defined, so
 * printing it shows the default Object form.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.model.trade.sub;

import java.io.Serializable;
import java.util.List;

public class TradeKpiEntity implements Serializable {
    /** 指标X轴数据 */
    private List<String> coordinateValueX;
    /** 指标Y轴数据 */
    private List<String> coordinateValueY;
    /** T+1最新更新时间 */
    private String lunit;
    /** 指标code */
    private String targetCode;
    /** 指标名称 */
    private String targetNm;
    /** 指标同比 */
    private String targetPer;
    /** 近30天趋势 */
    private List<TradeKpiTrendEntity> targetTrend;
    /** 指标类型 */
    private String targetType;

    public List<String> getCoordinateValueX() {
        return coordinateValueX;
    }

    public List<String> getCoordinateValueY() {
        return coordinateValueY;
    }

    public String getLunit() {
        return lunit;
    }

    public String getTargetCode() {
        return targetCode;
    }

    public String getTargetNm() {
        return targetNm;
    }

    public String getTargetPer() {
        return targetPer;
    }

    public List<TradeKpiTrendEntity> getTargetTrend() {
        return targetTrend;
    }

    public String getTargetType() {
        return targetType;
    }

    /**
     * targetValue is declared after the getters; the order of fields in the class body has no
     * effect on access.
     */
    public String getTargetValue() {
        return targetValue;
    }

    /** 指标数据 */
    private String targetValue;

    /**
     * The X and Y lists are set independently and their lengths are not compared here; each setter
     * keeps the caller's list reference.
     */
    public void setCoordinateValueX(List<String> coordinateValueX) {
        this.coordinateValueX = coordinateValueX;
    }

    public void setCoordinateValueY(List<String> coordinateValueY) {
        this.coordinateValueY = coordinateValueY;
    }

    public void setLunit(String lunit) {
        this.lunit = lunit;
    }

    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public void setTargetNm(String targetNm) {
        this.targetNm = targetNm;
    }

    public void setTargetPer(String targetPer) {
        this.targetPer = targetPer;
    }

    /**
     * Null unless set, so code that iterates the trend points has to allow for a missing list.
     */
    public void setTargetTrend(List<TradeKpiTrendEntity> targetTrend) {
        this.targetTrend = targetTrend;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }
}
