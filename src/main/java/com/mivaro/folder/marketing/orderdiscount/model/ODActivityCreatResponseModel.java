/*
 * Response to creating an order discount activity: error fields, a flag, and the new activity's
 * code.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;

/**
 * 创建订单件折bean
 */
public class ODActivityCreatResponseModel implements Serializable {
    public String errorCode; //错误码

    public String errorMsg; //错误信息

    public String returnFlag; //标志位

    public String activityCode; //活动编号

}
