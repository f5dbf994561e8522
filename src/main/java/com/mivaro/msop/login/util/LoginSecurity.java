/*
 * Encrypts a string with an RSA public key supplied as Base64 text and returns the ciphertext as
 * Base64. parsePublicKey decodes the text into X.509 key bytes, and rsaCrypt runs the Cipher with
 * PKCS#1 padding. Errors in either step are only logged and turn into null.
 */
package com.mivaro.msop.login.util;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class LoginSecurity {
    private static int base64Flags = Base64.DEFAULT;
    /**
     * With PKCS#1 v1.5 padding the input can be at most the key size in bytes minus 11, so a
     * 2048-bit key takes up to 245 bytes.
     */
    private static String transformation = "RSA/NONE/PKCS1Padding";

    /**
     * RSA加密
     *
     * @param content   加密内容
     * @param publicKey 公钥
     * @return Base64编码后的密文
     */
    public static String encrypt(String content, String publicKey) {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] publicDecrypt = rsaCrypt(content.getBytes(), parsePublicKey(publicKey), Cipher.ENCRYPT_MODE);
        // Base64.DEFAULT puts a line break into longer output.
        return Base64.encodeToString(publicDecrypt, base64Flags);
    }


    /**
     * 通过传入的公钥字符串，转换成公钥
     */
    public static PublicKey parsePublicKey(String pubcilKey) {
        // The text must be Base64 of an X.509 SubjectPublicKeyInfo structure, and a bad key makes
        // this return null after logging.
        byte[] arrayOfByte = Base64.decode(pubcilKey, base64Flags);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(arrayOfByte);
        PublicKey publicKey = null;
        try {
            KeyFactory kf = KeyFactory.getInstance("RSA");
            publicKey = kf.generatePublic(x509EncodedKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return publicKey;
    }

    /**
     * RSA加解密
     *
     * @param content 待处理的数据
     * @param key     密钥
     * @param mode    Cipher.ENCRYPT_MODE  Cipher.DECRYPT_MODE
     * @return 处理结果，失败时为null
     */
    private static byte[] rsaCrypt(byte[] content, Key key, int mode) {
        byte[] resultBytes = null;
        try {
            // Any failure in getInstance, init or doFinal leaves resultBytes null.
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(mode, key);
            resultBytes = cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBytes;
    }
}
