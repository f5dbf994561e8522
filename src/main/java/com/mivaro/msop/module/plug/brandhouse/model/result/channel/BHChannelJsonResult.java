/*
 * Serializable result holder for a channel query: a list of BHChannel entries, three
 * KeyValueEntity lists named for dates, weeks and months, and a result code and message. It has
 * only plain getters and setters with no defaults or checks, so each list stays null until its
 * setter is called and callers must handle null.
 */
package com.mivaro.msop.module.plug.brandhouse.model.result.channel;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;

import java.io.Serializable;
import java.util.List;

public class BHChannelJsonResult implements Serializable {
    private List<BHChannel> channelList;
    private List<KeyValueEntity> dateList;
    private List<KeyValueEntity> monthList;
    /**
     * resultCode and resultMsg are held as plain strings; nothing here parses or compares them.
     */
    private String resultCode;
    private String resultMsg;
    private List<KeyValueEntity> weekList;

    public List<BHChannel> getChannelList() {
        return channelList;
    }

    public List<KeyValueEntity> getDateList() {
        return dateList;
    }

    public List<KeyValueEntity> getMonthList() {
        return monthList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<KeyValueEntity> getWeekList() {
        return weekList;
    }

    public void setChannelList(List<BHChannel> list) {
        this.channelList = list;
    }

    public void setDateList(List<KeyValueEntity> list) {
        this.dateList = list;
    }

    public void setMonthList(List<KeyValueEntity> list) {
        this.monthList = list;
    }

    public void setResultCode(String str) {
        this.resultCode = str;
    }

    public void setResultMsg(String str) {
        this.resultMsg = str;
    }

    public void setWeekList(List<KeyValueEntity> list) {
        this.weekList = list;
    }
}
