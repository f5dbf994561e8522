/*
 * Mirrors a JSON response of the form {"query": {errorCode, errorMsg, returnFlag, result: [...]}},
 * and each result entry gives an activity status, its display name and an activity type. The
 * SerializedName annotations pin each field to its JSON key for Gson, so renaming a Java field
 * does not change the key it reads. The entries are nested as inner classes.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 活动状态
 */
public class ActivityStatusListBean implements Serializable{

    @SerializedName("query")
    public QueryEntity query;

    /**
     * Models the object under the "query" key.
     */
    public class QueryEntity implements Serializable{

        @SerializedName("errorCode")
        public String errorCode;
        @SerializedName("errorMsg")
        public String errorMsg;
        @SerializedName("returnFlag")
        public String returnFlag;
        @SerializedName("result")
        public List<ResultEntity> result;

        /**
         * Models one element of the "result" array.
         */
        public class ResultEntity implements Serializable{

            @SerializedName("activityStatus")
            public String activityStatus;
            @SerializedName("activityStatusName")
            public String activityStatusName;
            @SerializedName("activityType")
            public String activityType;
        }
    }
}
