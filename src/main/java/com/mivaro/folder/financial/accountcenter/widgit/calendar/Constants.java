package com.mivaro.folder.financial.accountcenter.widgit.calendar;

/**
 * Day states of the calendar grid and the "nothing selected" position.
 */
public class Constants {
    public static final int POSITION_NONE = -1;

    public static final int DAY_STATE_NORMAL = 0;
    public static final int DAY_STATE_EMPTY = 1;
    public static final int DAY_STATE_DISABLED = 2;
    public static final int DAY_STATE_START = 3;
    public static final int DAY_STATE_IN_RANGE = 4;
    public static final int DAY_STATE_END = 5;
}
