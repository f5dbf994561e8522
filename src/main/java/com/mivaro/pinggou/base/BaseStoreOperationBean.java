/*
 * Plain serializable holder for a return flag, an error code and an error message, all kept as
 * public strings.
 */
package com.mivaro.pinggou.base;

import java.io.Serializable;

public class BaseStoreOperationBean implements Serializable{
	/** 返回标识 */
	public String returnFlag;
	/** 错误码 */
	public String errorCode;
	/** 错误信息 */
	public String errorMsg;
}
