/*
 * Receives the start and end date strings once confirm passes its checks.
 */
package com.mivaro.folder.financial.accountcenter.widgit.calendar;

/**
 * 日历View 回调接口
 * */
public interface CalendarViewCallBack {

    void onCompleteCallBack(String startDate , String endDate);
}
