/*
 * Mutable static HTTP settings; CallerRetryHandler reads the retry limit.
 */
package com.mivaro.mobile.snmessagesdk.network;

public class HttpRequestConfig {
	public static int CONNECTION_TIME_OUT = 15 * 1000;
	public static int SO_TIME_OUT = 15 * 1000;
	public static int SOCKET_BUFFER_SIZE = 8 * 1024;
	public static int MAX_RETRY_NUM = 3;
}
