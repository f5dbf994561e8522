package com.mivaro.circle.module.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * Model of the back end's answer, as its callers read it.
 */
public class ResultBody implements Serializable {
    private String page;
    private String totalRecords;
    private List<CircleItem> list;

    public String getPage() {
        return page;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public List<CircleItem> getList() {
        return list;
    }
}
