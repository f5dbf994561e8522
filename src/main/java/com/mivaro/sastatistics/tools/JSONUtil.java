/*
 * Wraps one shared Gson instance, which Gson allows to be used across threads. Empty input and
 * JsonParseException both map to the fallbacks in the class comment, so malformed stored or
 * received JSON does not throw to the caller.
 */
package com.mivaro.sastatistics.tools;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 统计数据与 JSON 互转（Gson）。解析失败或输入为空时：对象为 null，列表为空列表，Map 为 null。
 */
public class JSONUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> List<T> toList(String json, Class<T> type) {
        if (json == null || json.length() == 0) {
            return new ArrayList<T>();
        }
        try {
            // A parameterized type is needed because a plain Class loses T; without it Gson would
            // fill the list with generic maps instead of T objects.
            Type listType = TypeToken.getParameterized(List.class, type).getType();
            List<T> list = GSON.fromJson(json, listType);
            // Gson returns null for the literal JSON null, which becomes an empty list here.
            return list == null ? new ArrayList<T>() : list;
        } catch (JsonParseException e) {
            return new ArrayList<T>();
        }
    }

    public static Map<String, String> toMap(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
