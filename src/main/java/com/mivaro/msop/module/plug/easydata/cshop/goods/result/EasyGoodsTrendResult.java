/*
 * Response holder for a product trend chart that also serves as a list item typed
 * GOODS_TREND_TYPE. It carries status strings, x-axis labels, left and right y-axis label lists
 * each with a unit string, and the trendList data points. Nothing ties the axis lists to trendList
 * in length or order; the class never checks that they line up.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.result;

import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.GoodsTrendEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;

import java.io.Serializable;
import java.util.List;

public class EasyGoodsTrendResult implements Serializable,MultiTypeListItem{

    private String returnFlag;
    private String errorCode;
    private String errorMsg;

    /**
     * Axis labels are kept as strings and are returned exactly as supplied.
     */
    private List<String> x_coordinate;

    /**
     * Left-axis labels; lunit names the unit that applies to them.
     */
    private List<String> ly_coordinate;
    private String lunit;

    /**
     * Right-axis labels form a second scale independent of the left one; runit names their unit.
     */
    private List<String> ry_coordinate;
    private String runit;

    /**
     * Trend points are held separately from the axis lists; any pairing with x_coordinate by index
     * is up to the reader.
     */
    private List<GoodsTrendEntity> trendList;//走势数据

    public EasyGoodsTrendResult(){

    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getLunit() {
        return lunit;
    }

    public List<String> getLy_coordinate() {
        return ly_coordinate;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getRunit() {
        return runit;
    }

    public List<String> getRy_coordinate() {
        return ry_coordinate;
    }

    public List<GoodsTrendEntity> getTrendList() {
        return trendList;
    }

    public List<String> getX_coordinate() {
        return x_coordinate;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLunit(String lunit) {
        this.lunit = lunit;
    }

    public void setLy_coordinate(List<String> ly_coordinate) {
        this.ly_coordinate = ly_coordinate;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setRunit(String runit) {
        this.runit = runit;
    }

    public void setRy_coordinate(List<String> ry_coordinate) {
        this.ry_coordinate = ry_coordinate;
    }

    public void setTrendList(List<GoodsTrendEntity> trendList) {
        this.trendList = trendList;
    }

    public void setX_coordinate(List<String> x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    @Override
    public String toString() {
        return "EasyGoodsTrendResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", x_coordinate=" + x_coordinate +
                ", ly_coordinate=" + ly_coordinate +
                ", lunit='" + lunit + '\'' +
                ", ry_coordinate=" + ry_coordinate +
                ", runit='" + runit + '\'' +
                ", trendList=" + trendList +
                '}';
    }

    /**
     * Lets the whole response object sit directly in a mixed list without a wrapping model, unlike
     * the other result classes here.
     */
    @Override
    public int getListItemType() {
        return GOODS_TREND_TYPE;
    }
}
