/*
 * A serializable holder for a list of SDActivityBean entries and a nowDate string.
 */
package com.mivaro.folder.marketing.storediscount.model;

import java.io.Serializable;
import java.util.List;

public class SDActStatusModel implements Serializable {

    private List<SDActivityBean> result;
    /**
     * This is kept as an unparsed string, so any comparison with activity times must parse it
     * first.
     */
    private String nowDate;

    public String getNowDate() {
        return nowDate;
    }

    public List<SDActivityBean> getResult() {
        return result;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public void setResult(List<SDActivityBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "SDActStatusModel{" +
                "result=" + result +
                ", nowDate='" + nowDate + '\'' +
                '}';
    }
}
