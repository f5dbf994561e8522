/*
 * Carries one goods list response: the rows in dataList, an error code and message, a return flag,
 * a needDate string and three KeyValueEntity lists named dateList, weekList and monthList.
 * GoodsListRoot holds it under comList. Every setter stores the caller's list reference as given,
 * so later changes to that list show through the getter.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.model.goods;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;

import java.io.Serializable;
import java.util.List;

/*
 * 商品列表
 */
public class GoodsListResult implements Serializable {
    /**
     * Null until setDataList runs; nothing here makes an empty list, so readers must handle both
     * null and empty.
     */
    private List<GoodsListEntity> dataList;
    private List<KeyValueEntity> dateList;
    private String errorCode;
    private String errorMsg;
    private List<KeyValueEntity> monthList;
    private String needDate;
    /**
     * Kept as a plain String and never compared with errorCode here, so deciding success from
     * these fields is up to the caller.
     */
    private String returnFlag;
    private List<KeyValueEntity> weekList;


    public List<GoodsListEntity> getDataList() {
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

    public void setDataList(List<GoodsListEntity> dataList) {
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
