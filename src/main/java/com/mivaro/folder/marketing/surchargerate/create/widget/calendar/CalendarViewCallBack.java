/*
 * Receives the chosen start and end date strings when confirm succeeds.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget.calendar;

public interface CalendarViewCallBack {
    void onCompleteCallBack(String start, String end);
}
