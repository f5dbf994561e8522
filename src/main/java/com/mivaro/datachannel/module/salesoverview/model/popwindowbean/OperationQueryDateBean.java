/*
 * Plain data holder for the date choices offered by the date filter, grouped into day, week and
 * month lists, where each entry carries a key, a display value and a selected flag. The three
 * nested classes share the same three fields.
 */
package com.mivaro.datachannel.module.salesoverview.model.popwindowbean;

import java.io.Serializable;
import java.util.List;

public class OperationQueryDateBean implements Serializable {
    /**
     * 日维度
     */
    public List<LastDays> dateList;
    /**
     * 周维度
     */
    public List<LastWeeks> weekList;
    /**
     * 月维度
     */
    public List<LastMonths> monthList;

    /**
     * The nested classes are not static, so in Java each instance is bound to an enclosing
     * OperationQueryDateBean and cannot be created without one.
     */
    public class LastDays implements Serializable {
        /**
         * key value
         */
        public String key;
        public String value;
        public boolean isSelect;
    }

    public class LastWeeks implements Serializable {
        /**
         * key value
         */
        public String key;
        public String value;
        public boolean isSelect;
    }

    public class LastMonths implements Serializable {
        /**
         * key value
         */
        public String key;
        public String value;
        public boolean isSelect;
    }

}
