/*
 * Carries three lists of DateList entries, split into week, month and day groups, behind plain
 * getters and setters, with a toString that prints all three. Each list starts as an empty
 * ArrayList, so a getter returns null only after its setter was given null.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.model;

import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result.DateList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DateBody implements Serializable {
    private List<DateList> weekList = new ArrayList<>();
    private List<DateList> monthList = new ArrayList<>();
    private List<DateList> dateList = new ArrayList<>();

    public List<DateList> getDateList() {
        return dateList;
    }

    public List<DateList> getMonthList() {
        return monthList;
    }

    public List<DateList> getWeekList() {
        return weekList;
    }

    /**
     * Setters keep the caller's list reference, so later changes to that list show through here.
     */
    public void setDateList(List<DateList> dateList) {
        this.dateList = dateList;
    }

    public void setMonthList(List<DateList> monthList) {
        this.monthList = monthList;
    }

    public void setWeekList(List<DateList> weekList) {
        this.weekList = weekList;
    }

    @Override
    public String toString() {
        return "DateBody{" +
                "weekList=" + weekList +
                ", monthList=" + monthList +
                ", dateList=" + dateList +
                '}';
    }
}
