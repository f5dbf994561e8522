/*
 * Computes MD5 digests of strings as lowercase hex, keeping one MessageDigest per thread so
 * concurrent callers never share digest state.
 */
package com.mivaro.service.msop.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

	static ThreadLocal<MessageDigest> digestHolder = new ThreadLocal<MessageDigest>();

	public static String md5(String str) throws NoSuchAlgorithmException {
		if(digestHolder.get() == null) {
            digestHolder.set(MessageDigest.getInstance("MD5"));
        }
		// digest() resets the digest after returning, so the cached instance starts clean on the
		// next call. The string is hashed in the platform default charset.
		digestHolder.get().update(str.getBytes());
		return toHex(digestHolder.get().digest());
	}

	private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String toHex(byte[] bytes) {
		StringBuilder ret = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Example: byte 0xFF is -1, and >> 4 keeps the sign, giving -1; & 0x0f reduces that to
			// 15, so this byte becomes "ff".
			ret.append(hexDigits[(bytes[i] >> 4) & 0x0f]);
			ret.append(hexDigits[bytes[i] & 0x0f]);
		}
		return ret.toString();
	}

}
