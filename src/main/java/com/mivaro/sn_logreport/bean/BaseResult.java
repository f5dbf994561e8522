/*
 * Generic reply of the log service: a code, a message and data of type T, where only code has a
 * setter.
 */
package com.mivaro.sn_logreport.bean;

/**
 * 日志服务接口的返回：code、msg 与数据。
 */
public class BaseResult<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
