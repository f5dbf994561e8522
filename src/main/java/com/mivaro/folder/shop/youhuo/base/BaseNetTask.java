package com.mivaro.folder.shop.youhuo.base;

import com.android.volley.Request;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * A request of the youhuo screens: the subclass names the url, the Volley method
 * ({@link Request.Method}) and the body; start sends it and hands the answer to the callback.
 */
public abstract class BaseNetTask<T> implements com.mivaro.openplatform.framework.net.task.BaseNetTask<T> {

    private AjaxCallBack<T> callBack;

    @Override
    public void setOnCallback(AjaxCallBack<T> cb) {
        callBack = cb;
    }

    /**
     * POST sends the body as a form, any other method as a GET query.
     */
    @Override
    public void start() {
        if (getMethod() == Request.Method.POST) {
            new VolleyManager().postForm(getUrl(), getRequestBody(), callBack);
        } else {
            new VolleyManager().getString(getUrl(), getRequestBody(), callBack);
        }
    }
}
