/*
 * Holds the status part of a Gson-parsed reply: Gson fills entity from whichever JSON key entity,
 * query or del is present, and the inner object keeps the return flag, error message and error
 * code as strings.
 */
package com.mivaro.folder.marketing.surchargerate.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description : 实体基类
 */
public class SrBaseResultBean implements Serializable {
    /**
     * Only one field receives the value, so replies that use any of the three keys can share this
     * class.
     */
    @SerializedName(
            value = "entity",
            alternate = {"query", "del"})
    public QueryEntity entity;

    public class QueryEntity implements Serializable {

        @SerializedName("returnFlag")
        public String returnFlag;
        @SerializedName("errorMsg")
        public String errorMsg;
        @SerializedName("errorCode")
        public String errorCode;
    }
}
