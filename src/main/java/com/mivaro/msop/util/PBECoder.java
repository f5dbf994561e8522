/*
 * Encrypts strings with a password using the PBEwithSHA1andDES cipher and encodes the ciphertext
 * as upper-case hex. encryptString and decryptString form a pair: both derive the key from the
 * password, use the class's shared salt with 50 iterations, and convert text through the platform
 * default charset. A string therefore round-trips only with the same password and charset. The
 * byte-level encrypt and decrypt take any salt, which must match between the two calls.
 */
package com.mivaro.msop.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class PBECoder {
    // 盐初始化
    private static byte[] salt = "saltsalt".getBytes();

    /**
     * orign.getBytes() throws NullPointerException on a null input before any encryption starts.
     */
    public static String encryptString(String passwd, String orign) throws Exception {
        return PBECoder.bytesToHex((PBECoder.encrypt(orign.getBytes(), passwd, salt)));
    }

    public static String decryptString(String passwd, String encryptString) throws Exception {
        // hexToBytes returns null for null, empty, odd-length or non-hex input, and doFinal then
        // throws instead of returning a string.
        byte[] b = PBECoder.decrypt(PBECoder.hexToBytes(encryptString), passwd, salt);
        return new String(b);
    }

    /**
     * 加密
     *
     * @param src
     *            待加密内容
     * @param passwd
     *            加密密码
     * @throws Exception
     */
    public static byte[] encrypt(byte[] src, String passwd, byte[] salt)
            throws Exception {
        // 创建密钥
        Key key = createPbeKey(passwd);
        // 密钥参数
        PBEParameterSpec spec = new PBEParameterSpec(salt, 50);
        // 加密
        Cipher cipher = Cipher.getInstance("PBEwithSHA1andDES");
        // The iteration count and salt must match those used in decrypt; a wrong password usually
        // fails there with a padding exception.
        cipher.init(Cipher.ENCRYPT_MODE, key, spec);
        byte[] b = cipher.doFinal(src);

        return b;
    }

    public static byte[] decrypt(byte[] src, String passwd, byte[] salt)
            throws Exception {

        // 创建密钥
        Key key = createPbeKey(passwd);
        // 密钥参数
        PBEParameterSpec spec = new PBEParameterSpec(salt, 50);
        // 解密
        Cipher cipher = Cipher.getInstance("PBEwithSHA1andDES");
        // Same key derivation and parameters as encrypt, which is what allows a round trip.
        cipher.init(Cipher.DECRYPT_MODE, key, spec);
        byte[] b = cipher.doFinal(src);
        return b;
    }

    /**
     * 密钥
     *
     * @param passwd
     *            加密密码
     * @throws Exception
     */
    private static Key createPbeKey(String passwd) throws Exception {
        // 生成算法密钥
        PBEKeySpec pbeKeySpec = new PBEKeySpec(passwd.toCharArray());
        // 加密类型
        SecretKeyFactory keyFactory = SecretKeyFactory
                .getInstance("PBEwithSHA1andDES");
        Key pbeKey = keyFactory.generateSecret(pbeKeySpec);

        return pbeKey;
    }

    /**
     * 将二进制转换成16进制
     *
     * @param buf
     * @return
     */
    public static String bytesToHex(byte buf[]) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buf.length; i++) {
            // & 0xFF maps a negative byte to 0..255, so -1 gives "ff". Single-digit values get a
            // leading zero, so 10 gives "0a", and the final upper-casing turns it into "0A".
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }

    public static byte[] hexToBytes(String hs) {
        byte hb[] = null;
        if (hs == null)
            return hb;
        hs = hs.trim();
        // Returns null for empty or odd-length input; for example "0A1" has length 3.
        int len = hs.length();
        if (len == 0 || len % 2 == 1)
            return hb;
        hb = new byte[len / 2];
        try {
            for (int i = 0; i < hs.length(); i += 2) {
                // Each pair is parsed as hex, so "FF" gives 255, and byteValue turns that into -1.
                // Any pair that is not hex throws, and the whole result becomes null.
                Integer intg = Integer.decode("0x" + hs.substring(i, i + 2));
                hb[i / 2] = intg.byteValue();
            }
        } catch (Exception e) {
            return null;
        }
        return hb;
    }
}
