/*
 * Holds shared message constants such as the default message id string.
 */
package com.mivaro.yuntai.chat.im;

public abstract class MessageConstant {
	public static String defaultMessageId = "-1";
}
