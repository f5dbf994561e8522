/*
 * Holds one process-wide string map behind a single instance. config stores a value and returns
 * the instance so calls can chain; get returns null for a key that was never set.
 */
package com.selterel.tga.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide key/value settings (package id, device id, …; see MdConstant.Config).
 */
public class MdConfig {

    private static final MdConfig INSTANCE = new MdConfig();
    private final Map<String, String> configs = new HashMap<>();

    public static MdConfig instance() {
        return INSTANCE;
    }

    public MdConfig config(String key, String value) {
        configs.put(key, value);
        return this;
    }

    public String get(String key) {
        return configs.get(key);
    }
}
