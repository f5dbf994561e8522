/*
 * Encrypts a text with an RSA public key given as a Base64 string and returns the encrypted bytes
 * Base64-encoded. encryptWithPublicKey first builds the key with parsePublicKey, then runs
 * transformWithKey in encrypt mode. Both turn any checked failure into an unchecked exception, so
 * callers get IllegalArgumentException for a bad key and IllegalStateException for a failed cipher
 * step.
 */
package com.mivaro.folder.shop.subaccount.base;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * @description:密码加密工具类
 */

public class PasswordSecurityUtil{

    /**
     * PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11, so a longer text
     * fails in doFinal and surfaces as IllegalStateException.
     */
    private static String transformation = "RSA/NONE/PKCS1Padding";

    private static int base64Flags = Base64.DEFAULT;

    public static String encryptWithPublicKey(String txt, String publicKeyStr) {
        // The text is turned into bytes with the platform default charset before encryption.
        byte[] result = transformWithKey(txt.getBytes(), parsePublicKey(publicKeyStr), Cipher.ENCRYPT_MODE);
        return Base64.encodeToString(result, base64Flags);
    }

    /**
     * 通过公钥的字符串构造公钥对象
     */
    public static PublicKey parsePublicKey(String publicKeyStr) {
        final byte[] keyBytes = Base64.decode(publicKeyStr, base64Flags);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        PublicKey publicKey = null;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(x509KeySpec);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid public key", e);
        }

        return publicKey;
    }

    /**
     * 通过公钥或者私钥对数据加密或者解密
     */
    private static byte[] transformWithKey(byte[] srcData, Key key, int mode) {
        Cipher cipher = null;
        byte[] transformedData = null;
        try {
            cipher = Cipher.getInstance(transformation);
            cipher.init(mode, key);
            transformedData = cipher.doFinal(srcData);
        } catch (Exception e) {
            throw new IllegalStateException("Key transformation failed", e);
        }

        return transformedData;
    }
}
