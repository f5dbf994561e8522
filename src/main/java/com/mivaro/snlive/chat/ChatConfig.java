/*
 * Holds the settings for one websocket chat connection, built through the nested Builder, whose
 * build copies its fields into a new instance and fills in defaults. WsClient reads these
 * settings: the base URL, a Cookie header, the query parameters, the room id, the retry intervals,
 * and failedAttempts, which it uses as the heartbeat period.
 */
package com.mivaro.snlive.chat;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ChatConfig {
    private String baseUrl; // ws url
    private String cookie;
    /**
     * WsClient passes this value to HeartbeatTimer as a number of seconds.
     */
    private int failedAttempts; // 心跳间隔
    private String roomId;
    /**
     * Each entry is a wait in seconds, picked by WsClient's retry counter; WsClient may replace
     * this list after a server lookup.
     */
    private List<Integer> retryIntervals; // 重连间隔列表
    /**
     * Appended to the URL as query parameters; entries with empty values are skipped.
     */
    private Map<String, String> params;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setFailedAttempts(int failedAttempts) {
        this.failedAttempts = failedAttempts;
    }

    public List<Integer> getRetryIntervals() {
        return retryIntervals;
    }

    /**
     * The list is stored as given, not copied, so callers share it with this config.
     */
    public void setRetryIntervals(List<Integer> retryIntervals) {
        this.retryIntervals = retryIntervals;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getFailedAttempts() {
        return failedAttempts;
    }

    public static class Builder {
        private String baseUrl; // ws url
        private String cookie;
        private int failedAttempts; // 心跳间隔
        private String roomId;
        private List<Integer> retryIntervals; // 重连间隔列表
        private Map<String, String> params;

        public Builder failedAttempts(int failedAttempts) {
            this.failedAttempts = failedAttempts;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder retryIntervals(List<Integer> retryIntervals) {
            this.retryIntervals = retryIntervals;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public String getCookie() {
            return cookie;
        }

        public Builder cookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public Builder roomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public ChatConfig build() {
            ChatConfig config = new ChatConfig();
            config.setCookie(getCookie());
            config.setBaseUrl(baseUrl);
            // A null list falls back to DEFAULT_RETRY_INTERVALS (0, 1, 4, 10 seconds), while an
            // empty list is kept as it is.
            if (retryIntervals == null) {
                config.setRetryIntervals(DEFAULT_RETRY_INTERVALS);
            } else {
                config.setRetryIntervals(retryIntervals);
            }
            // A value of 0 means unset and becomes 10; negative values pass through unchanged, and
            // HeartbeatTimer then uses 10 seconds as well.
            config.setFailedAttempts(failedAttempts == 0 ? 10 : failedAttempts);
            config.setParams(params);
            config.setRoomId(roomId);
            return config;
        }
    }

    /**
     * One fixed-size list is shared by every config built without intervals, so adding to it or
     * removing from it throws.
     */
    private static final List<Integer> DEFAULT_RETRY_INTERVALS = Arrays.asList(0, 1, 4, 10);
}
