package com.mivaro.folder.marketing.orderfullreducediscount.model;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表返回bean
 *
 */

public class OFRDActivityListResModel implements Serializable {

    /** 响应标识*/
    public String returnFlag;
    /** 响应码	*/
    public String errorCode;
    /** 响应描述	*/
    public String errorMsg;
    /** 总条数	*/
    public String totalCount;
    /** 页号	*/
    public String pageNo;
    /** 页大小	*/
    public String pageSize;
    /** 数据	*/
    public List<OFRDActivityInfo> list;
}
