/*
 * Null-or-empty tests: the CharSequence overload checks length, the Collection and Map overloads
 * check isEmpty, and the Object overload checks only for null. Every named variant delegates to
 * one of these.
 */
package com.mivaro.o2o.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Empty and null checks of the o2o module: null, "" and empty collections or maps count as empty;
 * white space does not.
 */
public class EmptyUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Java picks the overload from the static type, so a String held in an Object variable goes
     * here and "" then counts as not empty.
     */
    public static boolean isEmpty(Object obj) {
        return obj == null;
    }

    public static boolean isEmptyString(String str) {
        return isEmpty(str);
    }

    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isEmptyObject(Object obj) {
        return obj == null;
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
