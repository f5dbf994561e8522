package com.mivaro.folder.marketing.orderfullreducediscount.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表返回数据
 *
 */

public class OFRDActivityGoodsResModel implements Serializable {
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
    /** 商品列表	*/
    public List<OFRDActivityGoodsModel> activityProductList;
}
