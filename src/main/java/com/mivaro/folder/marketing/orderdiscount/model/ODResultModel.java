/*
 * Common response fields: error code, message and return flag; ODAreaModel extends this class.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;

public class ODResultModel implements Serializable {
    public String errorCode; //错误码

    public String errorMsg; //错误描述

    public String returnFlag; //标志位
}
