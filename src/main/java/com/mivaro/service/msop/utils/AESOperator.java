/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a key supplied by
 * the caller and the IV held by the one shared instance. Ciphertext is carried as Base64 text
 * through Base64Utils, and plaintext is read and written as UTF-8. Both methods print the stack
 * trace and return null on any failure, so callers must check for null.
 */
package com.mivaro.service.msop.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESOperator {
	/**
	 * Its bytes are the 16-byte CBC IV in both directions, so a value encrypted here decrypts only
	 * with this same IV.
	 */
	private String iv = "0123456789abcdef";
	private static AESOperator instance = null;

	private AESOperator() {
	}

	public static AESOperator getInstance() {
		if (instance == null) {
			instance = new AESOperator();
		}
		return instance;
	}

	public String decrypt(String key, String decryptString) {
		String decryptedData = null;
		try {
			// The key string's bytes are the raw AES key, so they must be 16, 24 or 32 bytes long,
			// or init throws and the method returns null.
			byte[] enCodeFormat = key.getBytes("ASCII");
			SecretKeySpec secretKey = new SecretKeySpec(enCodeFormat, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey,
					new IvParameterSpec(iv.getBytes()));
			byte[] d = cipher.doFinal(Base64Utils.decode(decryptString));
			decryptedData = new String(d, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptedData;
	}

	public String encrypt(String key, String cleartext) {
		String resultStr = null;
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			byte[] raw = key.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv
					.getBytes()));
			byte[] encrypted = cipher.doFinal(cleartext.getBytes("utf-8"));
			resultStr = Base64Utils.encode(encrypted);

		} catch (Exception e) {
			e.printStackTrace();
			resultStr = null;
		}
		return resultStr;
	}
}
