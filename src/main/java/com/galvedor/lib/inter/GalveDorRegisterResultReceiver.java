package com.galvedor.lib.inter;

/**
 * Told whether registering for push worked (with the device token) or why not.
 */
public interface GalveDorRegisterResultReceiver {

    void onPushRegisterFailure(String code, String message);

    void onPushRegisterSuccess(String deviceToken);
}
