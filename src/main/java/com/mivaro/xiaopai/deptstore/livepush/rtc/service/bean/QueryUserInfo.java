package com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean;

import java.io.Serializable;

/**
 * Reply of the link-mic user query: the one user asked for.
 */
public class QueryUserInfo implements Serializable {
    private LinkMicUser data;

    public LinkMicUser getData() {
        return data;
    }
}
