/*
 * Symmetric AES/CBC/PKCS7Padding encryption of strings. The key and IV strings are picked by
 * whether the configured environment is PRD. encrypt turns the content's bytes into Base64 text,
 * and decrypt reverses that, so a value only round-trips when both calls see the same environment.
 * Null or empty input is returned unchanged, and any failure in decoding, cipher setup or padding
 * yields null instead of an exception.
 */
package com.mivaro.yuntai.chat.common.utils;

import android.text.TextUtils;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.utils.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * content :对内容进行加解密
 */
public class YXEncryptUtils {

    public static String decrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            // Returning the input keeps null as null and "" as "", so no cipher work is done for
            // either.
            return content;
        }
        try {
            byte[] encryptedBytes = Base64.decode(content);
            // AES accepts only 16, 24 or 32 key bytes, and CBC needs a 16-byte IV; other lengths
            // make init throw, and that exception is caught and turned into null.
            byte[] raw = getKey().getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

            IvParameterSpec iv = new IvParameterSpec(getIv().getBytes());

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            byte[] encrypted = cipher.doFinal(encryptedBytes);
            return new String(encrypted);
        } catch (Exception e) {
            // A wrong key or environment usually fails padding checks in doFinal, so callers get
            // null rather than garbled text in that case.
            return null;
        }
    }


    public static String encrypt(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            byte[] raw = getKey().getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            // "算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec iv = new IvParameterSpec(getIv().getBytes());

            //使用CBC模式，需要一个向量iv
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            byte[] encrypted = cipher.doFinal(content.getBytes());
            return Base64.encode(encrypted);
        } catch (Exception e) {
            return null;
        }
    }

    private static String getIv(){
        // Both getIv and getKey make this same environment check, so key and IV always switch
        // together.
        if (YunTaiEnvConfig.Env.PRD.equals(YunTaiChatConfig.getInstance(null).getEnv())){
            return "PRD_IV_PLACEHOLD";
        }
        return "DEV_IV_PLACEHOLD";
    }


    /**
     * 密钥
     */
    public static String getKey() {
        if (YunTaiEnvConfig.Env.PRD.equals(YunTaiChatConfig.getInstance(null).getEnv())){
            return "PRD_KEY_PLACEHLD";
        }
        return "DEV_KEY_PLACEHLD";
    }
}
