/*
 * Holds one recommended slot, a date string and a time string, which RescheduledResult collects in
 * its recommendDateList.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.rescheduledbean;

import java.io.Serializable;

public class RescheduledBody implements Serializable{

    /**
     * Date and time are separate, unparsed strings; no format is checked, so combining them into a
     * real timestamp is left to the caller.
     */
    private String matchDate;
    private String matchTime;

    public String getMatchDate() {
        return matchDate;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    @Override
    public String toString() {
        return "RescheduledBody{" +
                "matchDate='" + matchDate + '\'' +
                ", matchTime='" + matchTime + '\'' +
                '}';
    }

}
