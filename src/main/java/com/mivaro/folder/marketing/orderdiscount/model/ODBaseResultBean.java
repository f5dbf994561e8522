/*
 * Common response header: error code, message and return flag, bound by Gson to the JSON keys of
 * the same name.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ODBaseResultBean implements Serializable {

    @SerializedName("errorCode")
    public String errorCode;
    @SerializedName("errorMsg")
    public String errorMsg;

    @SerializedName("returnFlag")
    public String returnFlag;
}
