/*
 * Result object passed between interceptors. Fields are package-private and have no setters, so a
 * response is made only through Builder. An interceptor changes a result by copying it with the
 * copy constructor, setting fields and building a new one. On failure the chain puts the thrown
 * exception in data and sets success to false.
 */
package com.mivaro.video.common.task.taskchain.base;

public class BaseResponse<T extends BaseRequest> {
    boolean success;

    int errorCode;
    Error error;
    Object data;
    T request;

    /**
     * Field values are copied at build time, so later builder calls do not change this response,
     * although an object in data is still shared.
     */
    BaseResponse(Builder<T> builder) {
        success = builder.success;
        errorCode = builder.errorCode;
        error = builder.error;
        data = builder.data;
        request = builder.request;
    }

    public Object getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    public T getRequest() {
        return request;
    }

    public static class Error {
        String message;

        /**
         * The code argument is not stored; only the message is kept.
         */
        public Error(String code, String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class Builder<D extends BaseRequest> {
        boolean success;
        int errorCode;
        Error error;
        Object data;
        D request;

        public Builder() {
        }

        /**
         * Starts from an existing response, e.g. new Builder<>(response).setData(x).build() keeps
         * the request and error fields and replaces only data.
         */
        public Builder(BaseResponse<D> other) {
            this.success = other.success;
            this.errorCode = other.errorCode;
            this.error = other.error;
            this.data = other.data;
            this.request = other.request;
        }

        public BaseResponse<D> build() {
            return new BaseResponse<D>(this);
        }

        public Builder<D> setErrorCode(int code) {
            errorCode = code;
            return this;
        }

        public Builder<D> setData(Object data) {
            this.data = data;
            return this;
        }

        public Builder<D> setError(Error error) {
            this.error = error;
            return this;
        }

        public Builder<D> setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public Builder<D> setRequest(D request) {
            this.request = request;
            return this;
        }
    }
}
