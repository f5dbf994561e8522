package com.mivaro.snlive.msg.net;

import java.util.List;
import java.util.Map;

/**
 * One request for the chat socket's address: its URL, headers, the room it is for, and the retry
 * schedule (seconds before each attempt) used until the validator accepts an answer.
 */
public class NetConnection {

    /** Decides whether an answer is usable; an unusable one is retried. */
    public interface ResponseValidator {
        boolean isValid(NetResponse response);
    }

    private String url;
    private Map<String, String> params;
    private String roomId;
    private boolean retryEnabled;
    private List<Integer> retryIntervals;
    private ResponseValidator validator;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public List<Integer> getRetryIntervals() {
        return retryIntervals;
    }

    public ResponseValidator getValidator() {
        return validator;
    }

    public static class NetConfigBuilder {
        private final NetConnection connection = new NetConnection();

        public NetConfigBuilder setUrl(String url) {
            connection.url = url;
            return this;
        }

        public NetConfigBuilder setParams(Map<String, String> params) {
            connection.params = params;
            return this;
        }

        public NetConfigBuilder setRoomId(String roomId) {
            connection.roomId = roomId;
            return this;
        }

        public NetConfigBuilder setRetryEnabled(boolean retryEnabled) {
            connection.retryEnabled = retryEnabled;
            return this;
        }

        public NetConfigBuilder setRetryIntervals(List<Integer> retryIntervals) {
            connection.retryIntervals = retryIntervals;
            return this;
        }

        public NetConfigBuilder setValidator(ResponseValidator validator) {
            connection.validator = validator;
            return this;
        }

        public NetConnection build() {
            return connection;
        }
    }
}
