package com.mivaro.folder.shop.youhuo.base;

import com.android.volley.Request;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * A request of the youhuo screens: the subclass names the url, the Volley method
 * ({@link Request.Method}) and the body; start sends it and hands the answer to the callback.
 * The list screens set the id, type and page that the body of a list request carries.
 */
public abstract class BaseNetTask<T> extends YunTaiNetTask<T> {

    private AjaxCallBack<T> callBack;
    private String id;
    private String type;
    private String page;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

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
