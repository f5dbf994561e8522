/*
 * Envelope for a store-room query: an ok flag kept as a String, the data payload, and an inner
 * Error with a code and message.
 */
package com.mivaro.xiaopai.sop.livesetting.service.bean;

import java.io.Serializable;

public class QueryStoreRoomInfoBean implements Serializable {
    public QueryStoreRoomInfoData data;
    public String ok;
    public Error error;

    public class Error implements Serializable{
        public String code;
        public String message;
    }
}
