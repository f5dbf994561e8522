/*
 * Compares strings with equals and returns false whenever the first is null, even when both are
 * null.
 */
package com.mivaro.mobile.yunxin.common.utils;

public class YXStringUtils {

	public static boolean isEqual(final String str1, final String str2) {
		if (null == str1) {
			return false;
		}
		return str1.equals(str2);
	}

}
