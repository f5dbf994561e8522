/*
 * One grid cell: its display state, day number and month index.
 */
package com.mivaro.accountcenter.widgit.calendar;

public class DayBean {
    public int state;
    public int day;
    public int monthPosition;
}
