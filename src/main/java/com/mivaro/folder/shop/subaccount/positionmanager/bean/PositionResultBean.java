/*
 * Holds one page of positions; the manager screen reads list, returnFlag and totalRecords, parsing
 * the last as an integer to work out whether another page of ten exists.
 */
package com.mivaro.folder.shop.subaccount.positionmanager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>岗位管理分页查询</p>
 */
public class PositionResultBean implements Serializable {
    public String result;
    public String detail;
    public String remark;
    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public String totalRecords;
    public String page;
    public String pageSize;
    public List<PositionBean> list;
}
