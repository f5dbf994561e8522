/*
 * Serializable holder for an add-commodity reply: a return flag, an error code and message, and a
 * ResultBean payload.
 */
package com.mivaro.folder.marketing.surchargerate.edit.bean;

import java.io.Serializable;

public class AddCommodityBean implements Serializable {

    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public ResultBean result;

}
