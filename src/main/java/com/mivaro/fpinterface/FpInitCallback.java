/*
 * Ends initialisation: onSuccess hands over the fingerprint, onFail an error text.
 */
package com.mivaro.fpinterface;

/**
 * 设备指纹初始化结果。
 */
public interface FpInitCallback {
    void onSuccess(DeviceFpInter deviceFpInter);

    void onFail(String errorMsg);
}
