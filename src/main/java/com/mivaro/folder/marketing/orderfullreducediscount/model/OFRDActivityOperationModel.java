package com.mivaro.folder.marketing.orderfullreducediscount.model;

import java.io.Serializable;

/**
 * 操作按钮信息
 *
 */

public class OFRDActivityOperationModel implements Serializable {

    /** 操作按钮编码	*/
    public String operationBtnCode;
    /** 操作按钮描述	*/
    public String operationBtnDesc;
}
