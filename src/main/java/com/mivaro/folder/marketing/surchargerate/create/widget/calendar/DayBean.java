package com.mivaro.folder.marketing.surchargerate.create.widget.calendar;

/**
 * @Description: 日期类
 */
public class DayBean {
    /**
     * Blank padding cells keep day and monthPosition at 0.
     */
    public int day;         //日期
    public int monthPosition;  //月位置
    public int state;       //日期状态，取值见 Constants
}
