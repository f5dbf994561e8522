/*
 * Response to an activity status query, nested the way Gson maps it. The top-level "query" object
 * holds the error fields, the server's current date and a result list. Each result gives an
 * activity type, its status code and the status name.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 活动状态返回bean
 */
public class ODActivityStatusListBean implements Serializable {

    /**
     * Every SerializedName key matches its field name, so renaming a field leaves the JSON mapping
     * unchanged.
     */
    @SerializedName("query")
    public QueryEntity query;


    public class QueryEntity implements Serializable{

        @SerializedName("result")
        public List<ResultEntity> result;

        @SerializedName("errorCode")
        public String errorCode;
        @SerializedName("nowDate")
        public String nowDate;
        @SerializedName("returnFlag")
        public String returnFlag;
        @SerializedName("errorMsg")
        public String errorMsg;


        public class ResultEntity implements Serializable{

            @SerializedName("activityStatus")
            public String activityStatus;

            @SerializedName("activityType")
            public String activityType;

            @SerializedName("activityStatusName")
            public String activityStatusName;

        }
    }
}
