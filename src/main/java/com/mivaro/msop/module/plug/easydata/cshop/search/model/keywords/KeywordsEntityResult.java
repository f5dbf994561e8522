/*
 * Carries one keyword list response: KeywordsEntity rows in dataList, an error code and message, a
 * return flag, a needDate string and the KeyValueEntity lists dateList, weekList and monthList.
 * Its shape matches GoodsListResult and GoodsDetailResult apart from the row type. Setters store
 * references as given, so a list passed in stays shared with the caller, and every field is null
 * until set.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 关键词列表
 *
 */

public class KeywordsEntityResult implements Serializable {
    /**
     * May be null or empty; nothing here limits how many rows it holds.
     */
    private List<KeywordsEntity> dataList;
    private List<KeyValueEntity> dateList;
    private String errorCode;
    private String errorMsg;
    private List<KeyValueEntity> monthList;
    /**
     * Held as a String and never parsed here, so any date format is the reader's concern.
     */
    private String needDate;
    private String returnFlag;
    private List<KeyValueEntity> weekList;


    public List<KeywordsEntity> getDataList() {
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

    public void setDataList(List<KeywordsEntity> dataList) {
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
