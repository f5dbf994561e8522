/*
 * Base network task. start reads the subclass's method code, URL and body, then hands them with
 * the stored callback to a new VolleyManager. Subclasses supply getUrl, getMethod and
 * getRequestBody. Callers set the callback before start, because start passes whatever callback is
 * stored at that moment.
 */
package com.mivaro.openplatform.framework.net.task;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public abstract class YunTaiNetTask<T> implements BaseNetTask<T> {

    private AjaxCallBack<T> mAjaxCallBack;
    /**
     * Stays -1 until setTaskId is called. start never reads it.
     */
    private int mTaskId = -1;

    public int getTaskId() {
        return mTaskId;
    }

    @Override
    public void setOnCallback(AjaxCallBack<T> cb) {
        mAjaxCallBack = cb;
    }

    public void setTaskId(int id) {
        mTaskId = id;
    }

    @Override
    public void start() {

        int method = getMethod();
        String url = getUrl();
        AjaxParams body = getRequestBody();
        // 按请求方式分发，未知方式按getString处理
        switch (method) {
            case 1:
                // A fresh VolleyManager is created for each call, so tasks share no manager
                // instance here.
                new VolleyManager().getString(url, body, mAjaxCallBack);
                break;
            case 2:
                new VolleyManager().postString(url, body, mAjaxCallBack);
                break;
            case 3:
                new VolleyManager().getForm(url, body, mAjaxCallBack);
                break;
            case 4:
                new VolleyManager().postForm(url, body, mAjaxCallBack);
                break;
            case 5:
                new VolleyManager().postJson(url, body, mAjaxCallBack);
                break;
            default:
                new VolleyManager().getString(url, body, mAjaxCallBack);
                break;
        }

    }

}
