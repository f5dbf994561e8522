/*
 * Callback through which the host supplies the header background as an int.
 */
package com.mivaro.yuntai.chat.ythelper;

public interface YXDelegate {
    int getYXHeaderBackground();
}
