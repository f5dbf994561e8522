package com.mivaro.service.msop.utils;

/**
 * Base64 of the encrypted login values, without line breaks.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
    }
}
