/*
 * Both constructors only delegate to the parent, the second passing a raw request body.
 */
package net.tsz.afinal.http;

/**
 * 旧包名下的请求参数，见 com.mivaro.openplatform.sdk.net.volley.AjaxParams。
 */
public class AjaxParams extends com.mivaro.openplatform.sdk.net.volley.AjaxParams {

    public AjaxParams() {
    }

    public AjaxParams(String body) {
        super(body);
    }
}
