/*
 * Stand-in for a Xiaomi push message (com.xiaomi.mipush.sdk, not served by the registry), written
 * from its callers.
 */
package com.xiaomi.mipush.sdk;

import android.os.Bundle;

public class MiPushMessage {

    private String content;
    private int passThrough;

    public int getPassThrough() {
        return passThrough;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putInt("passThrough", passThrough);
        return bundle;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", passThrough=" + passThrough + "}";
    }
}
