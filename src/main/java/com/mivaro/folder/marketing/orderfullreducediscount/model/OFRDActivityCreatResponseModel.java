package com.mivaro.folder.marketing.orderfullreducediscount.model;

import java.io.Serializable;

/**
 * 满减创建活动返回结果
 *
 */

public class OFRDActivityCreatResponseModel implements Serializable {

    /** 响应标识*/
    public String returnFlag;
    /** 响应码*/
    public String errorCode;
    /** 响应描述*/
    public String errorMsg;
    /** 优惠活动编号*/
    public String activityCode;
}
