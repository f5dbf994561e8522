/*
 * Holds one row of the SMS send history and is read-only: with no setters, each value comes from
 * the parsed reply and a missing one stays null.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.querysmsuserdhistory;

import java.io.Serializable;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class SsoQuerySmsUserdHistorySubBody implements Serializable {
    private String activityName;
    private String source;
    /**
     * Both send counts arrive as text, so any sum or ratio needs parsing first.
     */
    private String sendNum;
    private String sendSucessNum;
    private String createTime;
    private String optTime;

    public String getActivityName() {
        return activityName;
    }

    public String getSource() {
        return source;
    }

    public String getSendNum() {
        return sendNum;
    }

    public String getSendSucessNum() {
        return sendSucessNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOptTime() {
        return optTime;
    }
}
