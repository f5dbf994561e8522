/*
 * Response bean with public errorCode and msg fields plus a string-to-string parameter map;
 * ControlLinkMicUseCase builds one carrying only a message for an unknown operation type.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LinkMicResponse implements Serializable {
    /**
     * Key name for reading the link record id out of the map through getString.
     */
    public static final String linkmicRecordId = "linkmicRecordId";
    private Map<String, String> paraMap = new HashMap();
    public String errorCode;
    public String msg;

    public LinkMicResponse() {
    }

    public LinkMicResponse(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null for a key that was never put.
     */
    public String getString(String key) {
        return this.paraMap.get(key);
    }

    public void put(String key, String value) {
        this.paraMap.put(key, value);
    }
}
