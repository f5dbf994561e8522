package com.mivaro.folder.marketing.surchargerate.create.widget.calendar;

import java.util.List;

/**
 * 月份实体类
 */
public class MonthBean {
    /**
     * 月份名称
     */
    public String label;

    /**
     * 日期实体类列表     */
    public List<DayBean> days;

    /**
     * 年月     */
    public String yearMonth;

}
