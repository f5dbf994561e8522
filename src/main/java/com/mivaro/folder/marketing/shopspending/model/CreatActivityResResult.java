/*
 * Public-field result holding the status fields of a create response plus an activityCode.
 */
package com.mivaro.folder.marketing.shopspending.model;

import java.io.Serializable;

public class CreatActivityResResult implements Serializable {

    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    public String activityCode;
}
