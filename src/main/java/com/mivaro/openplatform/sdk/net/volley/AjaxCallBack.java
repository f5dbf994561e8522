/*
 * An abstract generic callback for requests and downloads, where every hook does nothing by
 * default, so a subclass overrides only the events it needs. The constructor stores the generic
 * type that ClassTypeReflect resolves for the concrete subclass in responseType.
 */
package com.mivaro.openplatform.sdk.net.volley;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.ClassTypeReflect;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import java.lang.reflect.Type;

/**
 * 
 * 类描述 : AjaxCallback是用于Volley接口回调的类，是抽象类，采用泛型设计<br>
 */
public abstract class AjaxCallBack<T> {

	/**
	 * 泛型
	 */
	public Type responseType;

	public AjaxCallBack() {
		// getClass() is the runtime subclass, so the type is resolved per instance. The download
		// task delivers a result through onSuccess only when this is File.class or String.class.
		responseType = ClassTypeReflect.getGenericType(getClass());
	}

	public void onFailure(VolleyNetError error) {
	}

	/**
	 * 带VolleyManager对象的失败
	 *
	 * @param error
	 *            VolleyNetError
	 * @param volleyManager
	 */
	public void onFailureWithManager(VolleyNetError error,
			VolleyManager volleyManager) {
	}

	public void onSuccess(T t) {
	}

	/**
	 * 带VolleyManager对象的成功
	 *
	 * @param t
	 * @param volleyManager
	 */
	public void onSuccessWithManager(T t, VolleyManager volleyManager) {
	}

	public void onStart() {
	}

	/**
	 * The download task passes the content length the server reported (-1 when none was sent) and
	 * the number of bytes written so far.
	 */
	public void onLoading(long count, long current) {
	}

	public void onProgress(long totalSize, long currSize) {
	}

}
