package com.mivaro.mmds;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the risk-data collector SDK, a risk-control service that can't be had here. It
 * collects nothing and calls no server: getMMDS answers a data string made on this device (a
 * random id kept in the app's preferences) with the scene's name.
 */
public final class Collector {
    public enum SCENE { LOGIN }

    private static final Collector INSTANCE = new Collector();
    private String appKey;
    private String env;

    public static Collector getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String env) {
        this.appKey = appKey;
        this.env = env;
    }

    public String getMMDS(Context context, SCENE scene) {
        SharedPreferences prefs = context.getSharedPreferences("mmds_collector", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).apply();
        }
        return scene.name() + ":" + id;
    }
}
