/*
 * Hashes a string with MD5 and returns the digest as a 32-character lowercase hex string.
 */
package com.mivaro.sn_logreport.util;

import android.text.TextUtils;

import com.mivaro.sn_logreport.log.LogUtil;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ClassName:MD5
 * Description:MD5加密的工具类
 */

public class MD5 {
    public static String md5(String content) {
        String md5 = null;
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset.
            messageDigest.update(content.getBytes());
            // Signum 1 makes the digest read as non-negative, so the hex output never has a minus
            // sign.
            BigInteger bigInteger = new BigInteger(1, messageDigest.digest());
            // BigInteger drops leading zero digits, so the hex string is zero-padded to 32
            // characters.
            md5 = String.format("%032x", bigInteger);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.logThrowable("MD5加密异常：", e);
            // Returns null when MD5 is unavailable, which is different from the "" returned for
            // empty input.
            return md5;
        }
        return md5;
    }
}
