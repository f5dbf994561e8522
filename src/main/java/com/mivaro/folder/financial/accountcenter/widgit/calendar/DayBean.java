/*
 * One grid cell: its day number, display state and owning month index.
 */
package com.mivaro.folder.financial.accountcenter.widgit.calendar;

public class DayBean {
    public int day;
    public int state;
    public int monthIndex;
}
