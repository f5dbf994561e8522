/*
 * One page of query results together with the server's status flag and error fields. The list
 * screen reads returnFlag, errorMsg, totalCount and resultList, and parses totalCount to decide
 * whether more pages exist.
 */
package com.mivaro.msop.module.plug.unsalable.model;

import java.io.Serializable;
import java.util.List;

public class UnSaleableWarnResult implements Serializable {
    /**
     * 返回Y:成功，N:失败
     */
    public String returnFlag;

    public String errorCode;

    public String errorMsg;
    /**
     * 每页显示条数
     */
    public String pageSize;
    /**
     * 当前页码
     */
    public String pageNo;
    /**
     * 总记录数
     */
    public String totalCount;

    /**
     * Rows of the requested page. It may be null, which the list screen treats as no rows.
     */
    public List<UnSaleableWarn> resultList;
}
