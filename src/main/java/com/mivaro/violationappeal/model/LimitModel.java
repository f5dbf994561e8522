/*
 * Flat record of one account limit, with its type, status and time as text in public fields and a
 * toString that lists all three.
 */
package com.mivaro.violationappeal.model;

import java.io.Serializable;

public class LimitModel implements Serializable {
    public String limitType;
    public String limitStatus;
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
