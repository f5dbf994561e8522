package com.mivaro.alcohol.entity.param;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * A liquor write-off request: posted as a form to the service host under "msopweb/alcohol/", with
 * the app and server versions it is written for.
 */
public abstract class AlcoholHttp<T> extends YunTaiNetTask<T> {

    public String baseUrl = "";
    public String appVer;
    public String serverVer;

    /** The request's path below "msopweb/alcohol/". */
    protected abstract String getPath();

    /** The request's own fields. */
    protected abstract void putParams(AjaxParams params);

    @Override
    public String getUrl() {
        return baseUrl + "msopweb/alcohol/" + getPath();
    }

    @Override
    public int getMethod() {
        return 4;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("appVer", appVer);
        params.put("serverVer", serverVer);
        putParams(params);
        return params;
    }
}
