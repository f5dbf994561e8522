package com.dorsaza.upos.sdk.system;

import com.dorsaza.upos.sdk.ListenerInterface;

/**
 * Told the outcome of logging in to the device service: 0x01 failed (or disconnected), any other
 * code logged in.
 */
public interface OnServiceStatusListener extends ListenerInterface {

    void onStatus(int status);
}
