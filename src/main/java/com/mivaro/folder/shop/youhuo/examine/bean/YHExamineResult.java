/*
 * Read-only holder of one examine entry. All ten fields are Strings with getters only. Times,
 * level, status and codes arrive as text and are not parsed or checked here, so each caller must
 * deal with their format or a null.
 */
package com.mivaro.folder.shop.youhuo.examine.bean;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class YHExamineResult implements Serializable {
    private String buyerName;
    private String person;
    private String tel;
    private String applyTime;
    private String startTime;
    private String level;
    private String reason;
    private String status;
    private String id;
    private String buyerCode;

    public String getBuyerName() {
        return buyerName;
    }

    public String getPerson() {
        return person;
    }

    public String getTel() {
        return tel;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getLevel() {
        return level;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getBuyerCode() {
        return buyerCode;
    }
}
