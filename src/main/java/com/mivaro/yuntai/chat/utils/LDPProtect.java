/*
 * Marker annotation with no members; without @Retention it is not visible through runtime
 * reflection.
 */
package com.mivaro.yuntai.chat.utils;

public @interface LDPProtect {
}
