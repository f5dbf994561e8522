/*
 * Serializable holder for an edit-commodity reply with a return flag, an error code and an error
 * message, but no result payload.
 */
package com.mivaro.folder.marketing.surchargerate.edit.bean;

import java.io.Serializable;

public class EditCommodityBean implements Serializable {

    public String returnFlag;
    public String errorCode;
    public String errorMsg;

}
