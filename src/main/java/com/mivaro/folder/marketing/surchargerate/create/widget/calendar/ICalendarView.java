/*
 * Contract for calendar styling hooks (selected, start and end day, year-month and confirm
 * backgrounds) plus a cap on multi-select length.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget.calendar;

public interface ICalendarView {

    public void setSelectDataBg(int colorResId);

    public void setSelectStartDataBg(int colorResId);

    public void setSelectEndDataBg(int colorResId);

    public void setYearMonthBg(int resId);

    public void setConfrimBg(int resId);

    /**
     * 设置多选的时候最大限制长度
     */
    public void setMaxDateLengthSelected(int maxDateLength);
}
