/*
 * Stand-in for the Xiaomi push client (com.xiaomi.mipush.sdk, not served by the registry), written
 * from its callers. Xiaomi's push service is not rebuilt here: the device never registers with it,
 * so it has no registration id and no alias, and alias changes are not sent anywhere.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {

    private MiPushClient() {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void unsetAlias(Context context, String alias, String category) {
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<String>();
    }

    /** Null: this device is not registered with the push service. */
    public static String getRegId(Context context) {
        return null;
    }
}
