/*
 * Gson helpers that turn objects into JSON and back. fromJson and toJson build a fresh GsonBuilder
 * for each call and let an optional callback register type adapters before create().
 * fromJsonToList parses a JSON array element by element into the given class. Every method reports
 * empty input or any parse or serialization failure by returning null.
 */
package com.mivaro.yuntai.chat.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * content : 对象、字符串、集合 转换帮助类
 *
 */
public class YXJsonUtils  {

    public static <T> T fromJson(String json, Class<T> t) {
        return fromJson(json,t,null);
    }

    public static <T> T fromJson(String json, Class<T> t, GsonBuilderCallback builderCallback) {
        T obj = null;
        // Both null and "" return null here without touching Gson.
        if (TextUtils.isEmpty(json)) {
            return obj;
        }
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            if (builderCallback != null){
                // The callback runs before create(), so adapters it adds apply to this call only,
                // because the builder is never reused.
                builderCallback.addTypeAdapter(gsonBuilder);
            }
            return gsonBuilder.create().fromJson(json, t);
        } catch (Exception e) {
        }
        return obj;
    }

    public static <T> String toJson(T object) {
        return toJson(object, null);
    }

    public static <T> String toJson(T object,GsonBuilderCallback builderCallback) {
        if (object != null) {
            try {
                GsonBuilder gson = new GsonBuilder();
                if (builderCallback != null){
                    builderCallback.addTypeAdapter(gson);
                }
                return gson.create().toJson(object);
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static <T> ArrayList<T> fromJsonToList(String paramJson, Class<T> paramClass) {
        ArrayList temp = null;
        try {
            // The array is first read as JsonObjects because erasure prevents a TypeToken from
            // carrying T; each object is then converted with the concrete paramClass.
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            temp = new Gson().fromJson(paramJson, type);
            ArrayList<T> result = new ArrayList<T>();
            Iterator<JsonObject> iterator = temp.iterator();
            while (iterator.hasNext()) {
                JsonObject jsonObject = iterator.next();
                result.add(new Gson().fromJson(jsonObject, paramClass));
            }
            return result;
        } catch (Exception e) {
            // This also covers a null or empty input, where Gson yields null and the iterator call
            // throws, and arrays whose elements are not objects.
            return null;
        }
    }


    public interface GsonBuilderCallback{
        void addTypeAdapter(GsonBuilder builder);
    }
}
