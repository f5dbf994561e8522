/*
 * Turns a string into text by adding a repeating key byte to each UTF-8 byte, then Base64-encoding
 * the result without padding or line breaks.
 */
package com.zalnera.ppylogsdk.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Code {
    public static String encode(String info) {
        try {
            // UTF-8 is always supported on the platform, and if the exception did occur an empty
            // string would be returned.
            return encodeWithKey(info, "ENCODE_KEY_PLACEHOLDER");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String encodeWithKey(String info, String key) throws UnsupportedEncodingException {
        /*使用utf-8进行编码，转化为byte数组*/
        byte input[] = info.getBytes("utf-8");
        byte output[] = new byte[input.length];
        byte[] keyUtf8 = key.getBytes();
        for (int i = 0; i < input.length; i++) {
            // The key repeats over the input: with a 3-byte key, input bytes 0 to 4 use key bytes
            // 0, 1, 2, 0, 1. Each sum wraps within the byte range.
            output[i] = (byte) (input[i] + keyUtf8[i % keyUtf8.length]);
        }
        return new String(Base64.encode(output, Base64.NO_PADDING | Base64.NO_WRAP));
    }
}
