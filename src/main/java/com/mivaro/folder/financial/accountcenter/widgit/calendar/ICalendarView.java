/*
 * Declares the styling setters a calendar view offers, namely backgrounds for the start, end and
 * selected days, the year-month header and the confirm button, plus a cap on how long a selected
 * range may be.
 */
package com.mivaro.folder.financial.accountcenter.widgit.calendar;

public interface ICalendarView {
    /**
     * 设置选中的起始时间背景
     */
    void setSelectStartDataBg(int selectStartDataBg);

    /**
     * 设置选中的结束时间背景
     */
    void setSelectEndDataBg(int selectEndDataBg);

    /**
     * 设置选中的日期背景
     */
    void setSelectDataBg(int selectDataBg);

    /**
     * 设置月份和年份背景
     */
    void setYearMonthBg(int yearMonthBg);

    /**
     * 设置确认按钮背景
     */
    void setConfrimBg(int confrimBg);

    /**
     * 设置最大差值
     */
    void setMaxDateLengthSelected(int maxDateLengthSelected);
}
