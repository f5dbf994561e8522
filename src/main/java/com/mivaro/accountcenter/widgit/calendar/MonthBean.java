/*
 * Plain holder for one calendar month: its index, labels and days.
 */
package com.mivaro.accountcenter.widgit.calendar;

import java.util.List;

public class MonthBean {

    public int monthIndex;
    public String monthText;
    public String monthTitle;
    public List<DayBean> days;

}
