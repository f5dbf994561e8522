/*
 * Groups a title and a dateType string with the list of KeyValueEntity choices held in reportTime.
 * The setter stores the list reference it is given and adds no ordering or selection logic; all
 * three fields start null.
 */
package com.mivaro.msop.module.plug.dataedao.marketoverview.model.filter;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import java.io.Serializable;
import java.util.List;

public class ReportTimeModel implements Serializable {
    private String title;
    private String dateType;
    private List<KeyValueEntity> reportTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public List<KeyValueEntity> getReportTime() {
        return reportTime;
    }

    public void setReportTime(List<KeyValueEntity> reportTime) {
        this.reportTime = reportTime;
    }
}
