/*
 * The value passed between interceptors: a success flag, a code, an optional Error, free-form data
 * and the request being processed. Each stage reads the incoming response and emits a new one
 * built through Builder. The copy constructor lets a stage change a few fields while keeping the
 * rest, above all the request that later stages check for null.
 */
package com.mivaro.xiaopai.sop.livesetting.task.taskchain.base;

public class LiveSettingResponse {
    //返回结果
    boolean succeeded;
    //request code
    int code;
    //request error
    Error error;

    /**
     * On an assembly failure, RxInterceptorChain stores the thrown exception here.
     */
    Object data;
    //用于跨拦截保存上下文
    LiveSettingRequest request;

    /**
     * Copies the builder's five fields as they are; nothing is checked.
     */
    LiveSettingResponse(Builder builder) {
        this.succeeded = builder.succeeded;
        this.code = builder.code;
        this.error = builder.error;
        this.data = builder.data;
        this.request = builder.request;
    }

    public Object getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    public LiveSettingRequest getRequest() {
        return request;
    }

    /**
     * Exposes only a message; BaseError.generateError fills it with the msg it was given.
     */
    public static class Error {
        String message;

        public Error(String code, String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Defaults: succeeded false, code 0, and error, data and request null.
     */
    public static class Builder {
        //返回结果
        boolean succeeded;
        //request code
        int code;
        //request error
        Error error;

        Object data;
        //用于跨拦截保存上下文
        LiveSettingRequest request;


        public Builder() {

        }

        /**
         * Starts from an existing response, so a stage that only changes code or data still passes
         * the request on.
         */
        public Builder(LiveSettingResponse response) {
            this.succeeded = response.succeeded;
            this.code = response.code;
            this.error = response.error;
            this.data = response.data;
            this.request = response.request;
        }

        public LiveSettingResponse build() {
            return new LiveSettingResponse(this);
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setData(Object data) {
            this.data = data;
            return this;
        }

        public Builder setError(Error error) {
            this.error = error;
            return this;
        }

        public Builder setSucceeded(boolean succeeded) {
            this.succeeded = succeeded;
            return this;
        }

        public Builder setRequest(LiveSettingRequest request) {
            this.request = request;
            return this;
        }
    }
}
