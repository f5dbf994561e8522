package net.tsz.afinal.http;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

/**
 * 旧接口名的请求回调：e 成功、a 失败，f、b 为带 VolleyManager 的成功、失败。
 */
public abstract class AjaxCallBack<T> extends com.mivaro.openplatform.sdk.net.volley.AjaxCallBack<T> {

    @Override
    public void onSuccess(T t) {
        e(t);
    }

    @Override
    public void onSuccessWithManager(T t, VolleyManager volleyManager) {
        f(t, volleyManager);
    }

    @Override
    public void onFailure(VolleyNetError error) {
        a(error);
    }

    @Override
    public void onFailureWithManager(VolleyNetError error, VolleyManager volleyManager) {
        b(error, volleyManager);
    }

    public void e(T t) {
    }

    public void f(T t, VolleyManager volleyManager) {
    }

    public void a(VolleyNetError error) {
    }

    public void b(VolleyNetError error, VolleyManager volleyManager) {
    }
}
