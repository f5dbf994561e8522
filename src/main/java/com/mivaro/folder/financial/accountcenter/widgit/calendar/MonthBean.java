/*
 * Holds one calendar month: a compact year-month key, a display title and that month's DayBean
 * list.
 */
package com.mivaro.folder.financial.accountcenter.widgit.calendar;

import java.util.List;

public class MonthBean {
    public String yearMonth;//年份和月份的组合：202204
    public String monthTitle;//月份和年份：2022年4月
    public List<DayBean> days;
}
