package com.mivaro.folder.marketing.surchargerate.create.widget.calendar;

/**
 * States of a calendar day cell (DayBean.state) and the "nothing picked" position.
 */
public class Constants {

    /** Blank cell before the first day of a month. */
    public static final int DAY_EMPTY = 0;
    public static final int DAY_NORMAL = 1;
    /** Outside the selectable range. */
    public static final int DAY_DISABLED = 2;
    public static final int DAY_START = 3;
    public static final int DAY_END = 4;
    public static final int DAY_IN_RANGE = 5;

    public static final int NO_POSITION = -1;
}
