/*
 * Passed to FpInitCallback.onSuccess; getToken then reads the token.
 */
package com.mivaro.fpinterface;

/**
 * 设备指纹：初始化成功后给出本机的指纹令牌。
 */
public interface DeviceFpInter {
    String getToken();
}
