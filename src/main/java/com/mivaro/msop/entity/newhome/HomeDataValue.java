/*
 * Pairs a returnFlag string with a list of HDataValue entries, each carrying one data code's
 * value, link and permission; nothing here has a setter, so only deserialization or reflection
 * fills any of it.
 */
package com.mivaro.msop.entity.newhome;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the store data query: one value per data code.
 */
public class HomeDataValue implements Serializable {
    private String returnFlag;
    private List<HDataValue> datas;

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<HDataValue> getDatas() {
        return datas;
    }

    /**
     * One entry keyed by its dataCode; value and permission are kept as text, so any numeric or
     * yes/no meaning is left to the caller reading them.
     */
    public static class HDataValue implements Serializable {
        private String dataCode;
        private String dataValue;
        private String linkUrl;
        private String permission;

        public String getDataCode() {
            return dataCode;
        }

        public String getDataValue() {
            return dataValue;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPermission() {
            return permission;
        }
    }
}
