/*
 * Options for a date-selection popup: fixed 7-day and 30-day ranges with start and end days, plus
 * lists of months, weeks and the days within each month. Each list item pairs a key used for
 * selection with a value used for display and carries its own isSelect flag. All nested classes
 * are inner and non-static.
 */
package com.mivaro.pinggou.module.operationdata.model;

import java.io.Serializable;
import java.util.List;

/**
 *查询时间弹窗
 */
public class OperationQueryDateBean implements Serializable {

    public LastSevenDay lastSevenDay; //最近7天选中显示时间
    public LastThirtyDay lastThirtyDay; //最近30天选中显示时间
    public List<LastMonths> lastMonths;
    /**
     * Groups Days entries under each month; monthNo and monthValue follow the same key and display
     * split as the other lists.
     */
    public List<DaysOfMonths> daysOfMonths;
    public List<LastWeeks> lastWeeks;


    /**
     * 最近7天选择显示时间
     */
    public class LastSevenDay implements Serializable {
        public String startDay ; //选择开始时间
        public String endDay ; //选择结束时间

    }

    /**
     * 最近30天选择显示时间
     */
    public class LastThirtyDay implements Serializable{

        public String startDay ; //选择开始时间
        public String endDay ; //选择结束时间
    }

    /**
     *最近几个月 -子view
     */
    public class LastMonths implements Serializable{
        public boolean isSelect;
        public String key ; //选择月份
        public String value ; //显示月份
    }

    /**
     *本月第几天
     */
    public class Days implements Serializable{
        /**
         * Besides the display value, a day keeps its position in the month in no and a separate
         * date key.
         */
        public boolean isSelect;
        public String no ;  //选择月份里的第几天
        public String value ; //显示月份里的第几天
        public String key ; // 日期key
    }

    /**
     *某一个月,某一天
     */
    public class DaysOfMonths implements Serializable{
        public boolean isSelect;
        public String monthNo;
        public String monthValue;
        public List<Days> days ; // 某一天

    }

    /**
     *最近几周- 子View
     */
    public class LastWeeks implements Serializable {
        public boolean isSelect;
        public String key; //	选择的周
        public String value ; //显示的周
    }
}
