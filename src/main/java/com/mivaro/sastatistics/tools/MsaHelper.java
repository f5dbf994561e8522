package com.mivaro.sastatistics.tools;

import android.content.Context;

/**
 * Reads the device's advertising ids (OAID) through the handset makers' MSA service. That vendor
 * service is not part of this build: prepare() does nothing and fetchIds() answers -1 (no
 * provider), which the callers neither report nor retry; the listener is never called.
 */
public class MsaHelper {
    public interface OaidListener {
        void onIdsAvailable(String oaid, String vaid, String aaid);
    }

    private final OaidListener listener;

    public MsaHelper(OaidListener listener) {
        this.listener = listener;
    }

    public static void prepare() {
    }

    public int fetchIds(Context context) {
        return -1;
    }
}
