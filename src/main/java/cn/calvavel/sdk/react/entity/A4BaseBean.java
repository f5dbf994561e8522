package cn.calvavel.sdk.react.entity;

/**
 * The server's answer envelope; data is the payload.
 */
public class A4BaseBean<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
