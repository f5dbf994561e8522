package com.galvedor.lib.inter;

/**
 * Told whether turning push on or off worked.
 */
public interface GalveDorSwitchResult {

    void onSwitchFailure(String message);

    void onSwitchSuccess(String message);
}
