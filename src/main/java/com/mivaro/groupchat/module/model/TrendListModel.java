/*
 * Serializable row of one statis_date string and four count fields, all strings, with getters,
 * setters and a debug toString.
 */
package com.mivaro.groupchat.module.model;

import java.io.Serializable;

public class TrendListModel implements Serializable {

    /**
     * Held as text with no format checked or parsed here, so sorting or comparing dates is left to
     * callers.
     */
    private String statis_date;
    /**
     * The four count fields share names with ListModel's, which additionally has see_gmem_num and
     * grp_nm while lacking statis_date.
     */
    private String add_gmem_num;
    private String say_gmem_num;
    private String say_msg_num;
    private String aq_gmem_num;

    public String getStatis_date() {
        return statis_date;
    }

    public void setStatis_date(String statis_date) {
        this.statis_date = statis_date;
    }

    public String getAdd_gmem_num() {
        return add_gmem_num;
    }

    public void setAdd_gmem_num(String add_gmem_num) {
        this.add_gmem_num = add_gmem_num;
    }

    public String getSay_gmem_num() {
        return say_gmem_num;
    }

    public void setSay_gmem_num(String say_gmem_num) {
        this.say_gmem_num = say_gmem_num;
    }

    public String getSay_msg_num() {
        return say_msg_num;
    }

    public void setSay_msg_num(String say_msg_num) {
        this.say_msg_num = say_msg_num;
    }

    public String getAq_gmem_num() {
        return aq_gmem_num;
    }

    public void setAq_gmem_num(String aq_gmem_num) {
        this.aq_gmem_num = aq_gmem_num;
    }

    /**
     * Prints every field in single quotes, so unset values show as 'null'.
     */
    @Override
    public String toString() {
        return "TrendListModel{" +
                "statis_date='" + statis_date + '\'' +
                ", add_gmem_num='" + add_gmem_num + '\'' +
                ", say_gmem_num='" + say_gmem_num + '\'' +
                ", say_msg_num='" + say_msg_num + '\'' +
                ", aq_gmem_num='" + aq_gmem_num + '\'' +
                '}';
    }
}
