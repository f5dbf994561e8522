/*
 * Delivers the confirmed start and end date strings from the calendar view.
 */
package com.mivaro.accountcenter.widgit.calendar;

/**
 * Event 回调
 */
public interface CalendarViewCallBack {

    void onDateRangeSelected(String startDate, String endDate);
}
