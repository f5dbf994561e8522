/*
 * Serializable holder of three public lists of date options, one each for days, months and weeks;
 * every entry carries a key, a display value and a selection flag.
 */
package com.mivaro.folder.shop.darwinapplets.widget.timefilter.model;

import java.io.Serializable;
import java.util.List;

public class OperationQueryDateBean implements Serializable {
    public List<LastDays> dateList;
    public List<LastMonths> monthList;
    public List<LastWeeks> weekList;

    /**
     * These are non-static inner classes, so each instance holds a reference to its enclosing
     * OperationQueryDateBean.
     */
    public class LastDays implements Serializable {
        public String key;
        public String value;
        public boolean isSelect;
    }

    public class LastMonths implements Serializable {
        public String key;
        public String value;
        public boolean isSelect;
    }

    public class LastWeeks implements Serializable {
        public String key;
        public String value;
        public boolean isSelect;
    }
}
