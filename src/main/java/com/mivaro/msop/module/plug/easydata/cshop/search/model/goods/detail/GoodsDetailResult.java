/*
 * Carries one goods detail response in the same shape as GoodsListResult, except that dataList
 * holds GoodsDetail rows; GoodsDetailRoot holds it under comDetail. Besides the rows it keeps an
 * error code and message, a return flag, a needDate string and the KeyValueEntity lists dateList,
 * weekList and monthList. The explicit no-argument constructor leaves every field null, and
 * setters keep the caller's list references without copying.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.detail;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;

import java.io.Serializable;
import java.util.List;

/*
 * 商品详情
 */

public class GoodsDetailResult implements Serializable {
    /**
     * Rows are GoodsDetail, not GoodsListEntity, so this list cannot be passed where a goods list
     * result is expected.
     */
    private List<GoodsDetail> dataList;
    private List<KeyValueEntity> dateList;
    private String errorCode;
    private String errorMsg;
    private List<KeyValueEntity> monthList;
    private String needDate;
    /**
     * A String with no link to errorCode in this class; readers decide what a given flag value
     * means.
     */
    private String returnFlag;
    private List<KeyValueEntity> weekList;

    public GoodsDetailResult() {
    }

    public List<GoodsDetail> getDataList() {
        return dataList;
    }

    public List<KeyValueEntity> getDateList() {
        return dateList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<KeyValueEntity> getMonthList() {
        return monthList;
    }

    public String getNeedDate() {
        return needDate;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<KeyValueEntity> getWeekList() {
        return weekList;
    }

    public void setDataList(List<GoodsDetail> dataList) {
        this.dataList = dataList;
    }

    public void setDateList(List<KeyValueEntity> dateList) {
        this.dateList = dateList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMonthList(List<KeyValueEntity> monthList) {
        this.monthList = monthList;
    }

    public void setNeedDate(String needDate) {
        this.needDate = needDate;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setWeekList(List<KeyValueEntity> weekList) {
        this.weekList = weekList;
    }




}
