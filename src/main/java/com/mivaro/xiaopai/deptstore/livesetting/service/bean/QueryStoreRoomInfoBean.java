/*
 * Wraps store-room query data with an error and a string ok flag; Error is an inner class that
 * needs an outer instance.
 */
package com.mivaro.xiaopai.deptstore.livesetting.service.bean;

import java.io.Serializable;

public class QueryStoreRoomInfoBean implements Serializable{
    public QueryStoreRoomInfoData data;
    public Error error;
    public String ok;


    public class Error implements Serializable {
        public String code;
        public String message;
    }
}
