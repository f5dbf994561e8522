package com.mivaro.msop.json;

import com.google.gson.Gson;

/**
 * Turns JSON text into the app's objects; init prepares the shared parser.
 */
public class JsonUtil {
    private static Gson gson;

    public static synchronized void init() {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * The object of the given class that the text describes; null for empty text.
     */
    public static Object parse(String json, Class<?> type) {
        init();
        return gson.fromJson(json, type);
    }
}
