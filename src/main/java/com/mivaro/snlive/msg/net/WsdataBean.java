package com.mivaro.snlive.msg.net;

import com.google.gson.Gson;

import java.util.List;

/**
 * Reply of the chat-socket config request: data.wsUrl, the reconnect schedule
 * (data.failedAttemps, seconds) and the heartbeat interval.
 */
public class WsdataBean {

    private DataBean data;

    /** The parsed reply, or null for a body that isn't such JSON. */
    public static WsdataBean fromJson(String json) {
        try {
            return new Gson().fromJson(json, WsdataBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String wsUrl;
        private List<Integer> failedAttemps;
        private int heartbeatInterval;

        public String getWsUrl() {
            return wsUrl;
        }

        public List<Integer> getFailedAttemps() {
            return failedAttemps;
        }

        public void setFailedAttemps(List<Integer> failedAttemps) {
            this.failedAttemps = failedAttemps;
        }

        public int getHeartbeatInterval() {
            return heartbeatInterval;
        }
    }
}
