package com.galvedor.lib.inter;

/**
 * Told whether the device or user information was taken.
 */
public interface YxGatherInfoReceiver {

    void onGatherInfoFailure(String info);

    void onGatherInfoSuccess(String info);
}
