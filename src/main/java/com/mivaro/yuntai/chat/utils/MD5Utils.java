/*
 * Turns a string into its MD5 digest, written as 32 lowercase hex characters.
 */
package com.mivaro.yuntai.chat.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static String md5(String content) {
        // Null or empty input is returned as is, and if MD5 is unavailable the original text comes
        // back instead of a hash.
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        String result = content;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input is hashed as those
            // bytes.
            digest.update(content.getBytes());
            byte[] md5 = digest.digest();
            StringBuilder md5Str = new StringBuilder();
            for (byte anMd5 : md5) {
                // Masking with 0xff turns a negative byte such as -1 into 255 ("ff"), and the
                // padding keeps two digits per byte, so 0x0a becomes "0a", not "a".
                int value = anMd5 & 0xff;
                String hex = Integer.toHexString(value);
                if (hex.length() < 2) {
                    md5Str.append('0');
                }
                md5Str.append(hex);
            }
            result = md5Str.toString();
        } catch (NoSuchAlgorithmException e) {
            // 不支持时返回原文
        }
        return result;
    }
}
