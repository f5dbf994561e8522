/*
 * Exposes one static string, read through getValue.
 */
package com.mivaro.yuntai.groupchat.grouputils;

public class RuntimeUtils {

    private static String value = "";

    public static String getValue() {
        return value;
    }
}
