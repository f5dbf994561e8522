/*
 * Reads the stored user name from the "node" preference group under "user_name", returning "" when
 * none is saved.
 */
package com.mivaro.service.msop.utils;

import android.content.Context;

public class LoginUtils {

	private static String nodeName = "node";
	private static String userNameKey = "user_name";
	
	public static String getUserName(Context context) {
		return PreferenceUtil.getString(context, nodeName, userNameKey, "");
	}
}
