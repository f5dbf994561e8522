/*
 * One dated row holding four of the same counters as ListModel. It is keyed by statis_date instead
 * of a group name and has no see_gmem_num.
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.module.model;

import java.io.Serializable;

public class TrendListModel implements Serializable{

    /**
     * The date is kept as text; no format is parsed or checked here.
     */
    private String statis_date;
    private String add_gmem_num;
    private String say_gmem_num;
    private String say_msg_num;
    private String aq_gmem_num;

    public String getAdd_gmem_num() {
        return add_gmem_num;
    }

    public String getAq_gmem_num() {
        return aq_gmem_num;
    }

    public String getSay_gmem_num() {
        return say_gmem_num;
    }

    public String getSay_msg_num() {
        return say_msg_num;
    }

    public String getStatis_date() {
        return statis_date;
    }

    public void setAdd_gmem_num(String add_gmem_num) {
        this.add_gmem_num = add_gmem_num;
    }

    public void setAq_gmem_num(String aq_gmem_num) {
        this.aq_gmem_num = aq_gmem_num;
    }

    public void setSay_gmem_num(String say_gmem_num) {
        this.say_gmem_num = say_gmem_num;
    }

    public void setSay_msg_num(String say_msg_num) {
        this.say_msg_num = say_msg_num;
    }

    public void setStatis_date(String statis_date) {
        this.statis_date = statis_date;
    }

    @Override
    public String toString() {
        // Prints the date and then each counter, in field order.
        return "TrendListModel{" +
                "statis_date='" + statis_date + '\'' +
                ", add_gmem_num='" + add_gmem_num + '\'' +
                ", say_gmem_num='" + say_gmem_num + '\'' +
                ", say_msg_num='" + say_msg_num + '\'' +
                ", aq_gmem_num='" + aq_gmem_num + '\'' +
                '}';
    }
}
