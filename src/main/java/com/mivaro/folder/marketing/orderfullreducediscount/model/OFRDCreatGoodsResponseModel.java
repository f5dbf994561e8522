/*
 * One page of goods results: the goods list, the result and error fields, and the paging counts,
 * all counts kept as Strings.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.model;

import java.io.Serializable;
import java.util.List;

public class OFRDCreatGoodsResponseModel implements Serializable {

    /** 返回数据*/
    public List<OFRDCreatGoodsModel> list;
    /** 响应标识*/
    public String returnFlag;
    /** 响应码	*/
    public String errorCode;
    /** 响应描述	*/
    public String errorMsg;
    /** 总条数	*/
    public String  totalCount;
    /** 页号	*/
    public String  pageNo;
    /** 页大小	*/
    public String pageSize;
}
