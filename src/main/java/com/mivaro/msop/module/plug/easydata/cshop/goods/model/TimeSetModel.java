/*
 * Base holder for three KeyValueEntity option lists for day, week and month periods, shared with
 * subclasses through protected fields. It does not implement MultiTypeListItem itself; subclasses
 * such as ComSaleAnalysisModel add that and read these fields directly.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.model;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;

import java.io.Serializable;
import java.util.List;

public class TimeSetModel implements Serializable {

    /**
     * Protected so subclasses can read it without the getter; null until setDateList is called.
     */
    protected List<KeyValueEntity> dateList;

    protected List<KeyValueEntity> weekList;

    protected List<KeyValueEntity> monthList;

    public List<KeyValueEntity> getDateList() {
        return dateList;
    }

    public List<KeyValueEntity> getMonthList() {
        return monthList;
    }

    public List<KeyValueEntity> getWeekList() {
        return weekList;
    }

    public void setDateList(List<KeyValueEntity> dateList) {
        this.dateList = dateList;
    }

    public void setMonthList(List<KeyValueEntity> monthList) {
        this.monthList = monthList;
    }

    public void setWeekList(List<KeyValueEntity> weekList) {
        this.weekList = weekList;
    }


    /**
     * Subclasses that override toString print these lists themselves instead of calling this
     * version.
     */
    @Override
    public String toString() {
        return "TimeSetModel{" +
                "dateList=" + dateList +
                ", weekList=" + weekList +
                ", monthList=" + monthList +
                '}';
    }
}
