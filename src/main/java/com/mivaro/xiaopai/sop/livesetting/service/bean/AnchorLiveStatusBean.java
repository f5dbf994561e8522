/*
 * Public-field envelope that pairs an AnchorLiveStatusData payload with an error code and a
 * message.
 */
package com.mivaro.xiaopai.sop.livesetting.service.bean;

import java.io.Serializable;

public class AnchorLiveStatusBean implements Serializable {
    public AnchorLiveStatusData data;
    public String errorCode;
    public String message;
}
