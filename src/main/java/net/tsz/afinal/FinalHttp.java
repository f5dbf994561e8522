package net.tsz.afinal;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 旧接口名的请求入口，请求都交给 VolleyManager。
 */
public class FinalHttp extends VolleyManager {

    public FinalHttp() {
    }

    /** 参数是否 utf-8 编码 */
    public void J(boolean urlEncode) {
        setUrlEncode(urlEncode);
    }

    /** post 请求的 Content-Type */
    public void I(String contentType) {
        setContentType(contentType);
    }

    /** post：请求体为 params 的 body，没有时为键值对 */
    public void z(String url, AjaxParams params, AjaxCallBack callBack) {
        postString(url, params, callBack);
    }

    /** get：参数拼在 url 后 */
    public void m(String url, AjaxParams params, AjaxCallBack callBack) {
        getString(url, params, callBack);
    }

    /** post 表单，带文件时为 multipart */
    public void B(String url, AjaxParams params, AjaxCallBack callBack) {
        postForm(url, params, callBack);
    }
}
