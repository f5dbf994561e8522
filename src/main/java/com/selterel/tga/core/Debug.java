package com.selterel.tga.core;

/**
 * The router's debug switch: in debug an action's failure is thrown instead of answered.
 */
public class Debug {

    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
