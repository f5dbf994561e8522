package com.mivaro.folder.marketing.orderfullreducediscount.model;

import java.io.Serializable;

/**
 * 通用Bean
 *
 */

public class OFRDOperationResultModel implements Serializable {

    /**
     * 响应标识
     */
    public String returnFlag;
    /** 响应码	*/
    public String errorCode;
    /** 响应描述	*/
    public String errorMsg;
}
