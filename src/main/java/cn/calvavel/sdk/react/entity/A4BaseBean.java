package cn.calvavel.sdk.react.entity;

/**
 * The server's answer envelope; data is the payload.
 */
public class A4BaseBean<T> {

    private T data;

    public T getData() {
        return data;
    }
}
