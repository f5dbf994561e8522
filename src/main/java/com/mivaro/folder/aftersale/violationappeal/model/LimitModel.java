/*
 * One limit on a violation: status, type and time as strings, such as "K00002", "L00002" and a
 * date. A list of these is what showDetailDialog takes.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;

public class LimitModel implements Serializable{
    /**
     * limitStatus : K00002
     * limitType : L00002
     * limitTime : 2018-03-09
     */
    public String limitStatus;
    public String limitType;
    public String limitTime;

    @Override
    public String toString() {
        return "LimitModel{" +
                "limitType='" + limitType + '\'' +
                ", limitStatus='" + limitStatus + '\'' +
                ", limitTime='" + limitTime + '\'' +
                '}';
    }
}
