/*
 * Serializable result holder that pairs a resultCode and resultMsg with an authority list of
 * BrandCategoryEntity and three KeyValueEntity lists named for dates, weeks and months. It has no
 * logic; callers read the lists through the getters. Any list that was never set stays null.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import java.io.Serializable;
import java.util.List;

public class BrandCategoryResult implements Serializable {
    private List<BrandCategoryEntity> authList;
    /**
     * KeyValueEntity comes from the time-filter widget model package. The same element type is
     * used for the date, week and month lists.
     */
    private List<KeyValueEntity> dateList;
    private List<KeyValueEntity> weekList;
    private List<KeyValueEntity> monthList;
    /**
     * Both resultCode and resultMsg are plain Strings. The values that mean success are not
     * defined in this class.
     */
    private String resultCode;
    private String resultMsg;

    public List<BrandCategoryEntity> getAuthList() {
        return authList;
    }

    public List<KeyValueEntity> getDateList() {
        return dateList;
    }

    public List<KeyValueEntity> getMonthList() {
        return monthList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<KeyValueEntity> getWeekList() {
        return weekList;
    }

    public void setAuthList(List<BrandCategoryEntity> authList) {
        this.authList = authList;
    }

    public void setDateList(List<KeyValueEntity> dateList) {
        this.dateList = dateList;
    }

    public void setMonthList(List<KeyValueEntity> monthList) {
        this.monthList = monthList;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setWeekList(List<KeyValueEntity> weekList) {
        this.weekList = weekList;
    }

    @Override
    public String toString() {
        // Prints every list through its own toString; an unset list appears as "null".
        return "BrandCategoryResult{" +
                "authList=" + authList +
                ", dateList=" + dateList +
                ", weekList=" + weekList +
                ", monthList=" + monthList +
                ", resultCode='" + resultCode + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                '}';
    }
}
