package net.tsz.afinal.http;

/**
 * 旧包名下的请求回调，见 com.mivaro.openplatform.sdk.net.volley.AjaxCallBack。
 */
public abstract class AjaxCallBack<T> extends com.mivaro.openplatform.sdk.net.volley.AjaxCallBack<T> {
}
