/*
 * The page number and total count are strings, not ints, so callers must parse them; getList hands
 * out the stored list itself rather than a copy.
 */
package com.mivaro.msop.entity.msg;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表的一页：页码、总条数与消息。
 */
public class MsgPlate implements Serializable {
    private String page;
    private String totalRecords;
    private List<MsgPlateData> list;

    public String getPage() {
        return page;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public List<MsgPlateData> getList() {
        return list;
    }
}
