package com.mivaro.msop.task.impl;

/**
 * The tasks use this raw, so success and error may receive objects of unrelated types.
 */
public interface BaseListener<T> {

	/**
	 * when start call start()
	 */
	void start();

	/**
	 * when successfully get json call success(T t)
	 * @param t datatype
	 */
	void success(T t);

	/**
	 * when fail call error(int errorCode, String errorMsg, T errorType)
	 * @param errorMsg message
	 * @param errorCode homemade error code
	 * @param errorType error details
	 */
	void error(int errorCode, String errorMsg, T errorType);
	
}
