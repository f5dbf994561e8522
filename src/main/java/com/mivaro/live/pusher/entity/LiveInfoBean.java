package com.mivaro.live.pusher.entity;

import java.io.Serializable;

/**
 * Reply of the stream server's start, end and push-url calls: ok, an error (code, message) and the
 * data (push URL; for a banned room, banEndTime, "-1" meaning for ever).
 */
public class LiveInfoBean implements Serializable {
    public boolean ok;
    public ErrorInfo error;
    public DataInfo data;

    public static class ErrorInfo implements Serializable {
        public int code;
        public String message;
    }

    public static class DataInfo implements Serializable {
        public String pushUrl;
        public String banEndTime;
    }
}
