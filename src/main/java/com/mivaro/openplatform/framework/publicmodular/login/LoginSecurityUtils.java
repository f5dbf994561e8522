/*
 * Recovers an AES key string by RSA-decrypting it with a Base64-encoded PKCS#8 private key, then
 * runs AESOperator with that key on the given text. Both public methods run decryptRsa first and
 * differ only in whether they call AESOperator's decrypt or encrypt. An exception thrown out of
 * either step is printed, and the method returns null. The class keeps no per-call state and is
 * reached through a lazily created singleton.
 */
package com.mivaro.openplatform.framework.publicmodular.login;

import android.util.Base64;

import com.mivaro.service.msop.utils.AESOperator;

import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用私钥通过RSA解出密钥串，再用该密钥串进行AES加/解密。
 */
public class LoginSecurityUtils {

    private static LoginSecurityUtils instance;
    /**
     * RSA with PKCS#1 padding and no block mode, so each doFinal call takes a single ciphertext
     * block.
     */
    private static String TRANSFORMATION = "RSA/NONE/PKCS1Padding";
    /**
     * Never assigned, so it stays 0, which is Base64.DEFAULT, for both the key and the ciphertext.
     */
    private static int base64Flags;

    /**
     * RSA解码
     * @param encrypt 待解密文
     * @param privateKey 私钥
     */
    private String decryptRsa(String encrypt, String privateKey) {
        byte[] encryptedByte = Base64.decode(encrypt, base64Flags);
        Key key = generatePrivateKey(privateKey);
        byte[] decryptedByte = rsaCipher(encryptedByte, key, Cipher.DECRYPT_MODE);
        // When the RSA step fails, rsaCipher yields null, and this returns an empty string instead
        // of throwing. The bytes are read with the platform default charset.
        return decryptedByte == null ? "" : new String(decryptedByte);
    }

    /**
     * Lazy singleton. The method is synchronized so that concurrent first calls create only one
     * instance.
     */
    public static synchronized LoginSecurityUtils getInstance() {
        if (instance == null) {
            instance = new LoginSecurityUtils();
        }
        return instance;
    }

    /**
     * 获取私钥
     */
    private PrivateKey generatePrivateKey(String privateKey) {
        byte[] binaryKey = Base64.decode(privateKey, base64Flags);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(binaryKey);
        PrivateKey privateK = null;
        try {
            // A malformed key is printed and this returns null. The null key then makes
            // Cipher.init fail inside rsaCipher.
            privateK = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return privateK;
    }

    /**
     * RSA加/解密
     *
     * @param bySource
     */
    private byte[] rsaCipher(byte[] bySource, Key key, int mode) {
        byte[] cipher = null;
        try {
            Cipher cipherFact = Cipher.getInstance(TRANSFORMATION);
            cipherFact.init(mode, key);
            // A failure in getInstance, init or doFinal is printed and leaves cipher null.
            cipher = cipherFact.doFinal(bySource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipher;
    }

    /**
     * AES解密
     *
     * @param encrypt    待解密文
     * @param secKey     用于解密的密钥串
     * @param privateKey 用于解密密钥串的私钥
     */
    public String aesEncrypt(String encrypt, String secKey, String privateKey) {
        String decrypt = null;
        try {
            // secKey is Base64 RSA ciphertext. Its plaintext is the key string handed to
            // AESOperator's decrypt together with the input text.
            decrypt = decryptRsa(secKey, privateKey);
            decrypt = AESOperator.getInstance().decrypt(decrypt, encrypt);
        } catch (Exception e) {
            e.printStackTrace();
            decrypt = null;
        }
        return decrypt;
    }

    /**
     * AES加密
     *
     * @param encrypt    待加密文
     * @param secKey     用于加密的密钥串
     * @param privateKey 用于解密密钥串的私钥
     */
    public String aesDecrypt(String encrypt, String secKey, String privateKey) {
        String decrypt = null;
        try {
            // Recovers the key the same way as aesEncrypt, but the recovered key feeds
            // AESOperator's encrypt.
            decrypt = decryptRsa(secKey, privateKey);
            decrypt = AESOperator.getInstance().encrypt(decrypt, encrypt);
        } catch (Exception e) {
            e.printStackTrace();
            decrypt = null;
        }
        return decrypt;
    }

}
