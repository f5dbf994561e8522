/*
 * Holds the link-mic room state that the manager and the views share: a numeric state, the current
 * linked user, flags, ids and a product cache keyed by product code. setState drops the current
 * user whenever the state returns to normal, and inConnection checks for the range 6 to 9.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc;

import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.CurLinkMicUser;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.ProductInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RTCRoomInfo implements Serializable {
    public static final int TIME_WAIT = 35;


    public static final int STATE_NORMAL = 0;
    public static final int STATE_CALLSTART = 1;
    public static final int STATE_CALL = 2;
    public static final int STATE_CALLING = 3;
    public static final int STATE_CALL_FAIL = 4;
    public static final int STATE_CALL_WAIT = 5;

    /**
     * Numbered 9 although listed before 6 to 8, so it lies inside the inConnection range, while
     * connection fail (10) lies outside it.
     */
    public static final int STATE_CONNECTIONING = 9;

    public static final int STATE_CONNECTION_START = 6;
    public static final int STATE_CONNECTION_WAIT = 7;
    public static final int STATE_CONNECTIONED = 8;
    public static final int STATE_CONNECTION_FAIL = 10;

    public CurLinkMicUser curLinkMicUser;
    public boolean linkMicEable = false;
    public boolean inWhiteList = false;
    public boolean liveStart = false;
    public String anchorHeadPic;
    public String anchorCustNo;
    public String recordId;
    public String linkMicRoomId;
    private Map<String, ProductInfo> productInfoMap = new HashMap<>();


    public ProductInfo getProductInfo(String productCode) {
        return productInfoMap.get(productCode);
    }

    private int state = STATE_NORMAL;

    public int getState() {
        return state;
    }

    /**
     * Setting STATE_NORMAL also clears curLinkMicUser, so callers see null afterwards.
     */
    public void setState(int state) {
        this.state = state;
        if (this.state == STATE_NORMAL) {
            curLinkMicUser = null;
        }
    }

    public boolean inConnection() {
        // Covers connection start, wait, connected and connectioning; for example, state 10 (fail)
        // returns false.
        return state >= STATE_CONNECTION_START && state <= STATE_CONNECTIONING;
    }

    public void putProductInfo(String productCode, ProductInfo productInfo) {
        this.productInfoMap.put(productCode, productInfo);
    }
}
