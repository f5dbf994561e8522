package com.galvedor.lib.huawei;

/**
 * Told the token the Huawei channel registered.
 */
public interface HWPushRegisterResultReceiver {

    void onToken(String token);
}
