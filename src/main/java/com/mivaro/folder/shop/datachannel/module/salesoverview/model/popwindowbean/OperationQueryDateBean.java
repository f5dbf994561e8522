/*
 * Holds the date options for the date picker as three lists of recent days, weeks and months, each
 * entry carrying a selection flag, a key and a display value.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.model.popwindowbean;

import java.io.Serializable;
import java.util.List;

public class OperationQueryDateBean implements Serializable {

    public List<LastDays> dateList;
    public List<LastMonths> monthList;
    public List<LastWeeks> weekList;

    /**
     * These inner classes are not static, so each instance is bound to an enclosing
     * OperationQueryDateBean.
     */
    public class LastDays  implements Serializable {

        public boolean isSelect;
        public String key;
        public String value;
    }

    public class LastWeeks implements Serializable {

        public boolean isSelect;
        public String key;
        public String value;
    }

    public class LastMonths  implements Serializable {

        public boolean isSelect;
        public String key;
        public String value;
    }
}
