/*
 * Wraps each home-page server request in one method that takes a fixed URL from a constants class,
 * builds form parameters if the call has any, and passes them with the caller's callback to a new
 * VolleyManager. The response is then handled by that callback. One shared instance is created
 * when the class loads, and getInstance returns it. No state is kept between calls, so the methods
 * can be called in any order and each call sends its own request.
 */
package com.mivaro.msop.module.plug.homepage.controller;

import android.content.Context;

import com.mivaro.msop.module.plug.homepage.util.AppHomePageConstant;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHomePageController {

    /**
     * 实例化本类, 接口请求方法，请在本类执行
     */
    private static final AppHomePageController instance = new AppHomePageController();

    /**
     * Private, so the static field holds the only instance.
     */
    private AppHomePageController() {
    }

    /**
     * 获取实例
     *
     * @return instance
     */
    public static synchronized AppHomePageController getInstance(Context context) {
        return instance;
    }

    /**
     * Sends the two arguments as separate form fields, each named like its parameter, to the URL
     * stored as surveySetChangeUrl.
     */
    public void queryModule(String modCode, String showSwitch, AjaxCallBack callback) {
        String url = AppHomePageConstant.surveySetChangeUrl;
        AjaxParams params = new AjaxParams();
        params.put("modCode", modCode);
        params.put("showSwitch", showSwitch);
        VolleyManager manager = new VolleyManager();
        manager.postString(url, params, callback);
    }

    /**
     * The only request here sent with getString instead of postString, and it carries no
     * parameters.
     */
    public void queryMyPluginList(AjaxCallBack callback) {
        String url = AppHomePageConstant.myPluginListUrl;
        VolleyManager manager = new VolleyManager();
        manager.getString(url, callback);
    }

    public void queryCategory(String categoryCode, String showSwitch, AjaxCallBack callback) {
        String url = AppHomePageConstant.pluginCategoryChangeUrl;
        AjaxParams params = new AjaxParams();
        params.put("categoryCode", categoryCode);
        params.put("showSwitch", showSwitch);
        VolleyManager manager = new VolleyManager();
        manager.postString(url, params, callback);
    }

    /**
     * Posts with no form parameters, so the request is only the URL plus the callback.
     */
    public void queryClassifyDisplay(AjaxCallBack callback) {
        String url = AppHomePageConstant.pluginCategoryQueryUrl;
        VolleyManager manager = new VolleyManager();
        manager.postString(url, callback);
    }

    public void queryShopDataDisplay(AjaxCallBack callback) {
        String url = AppHomePageConstant.surveySetQueryUrl;
        VolleyManager manager = new VolleyManager();
        manager.postString(url, callback);
    }

    public void queryTopMenu(AjaxCallBack callback) {
        String url = AppHomePageConstant.storeDataListUrl;
        VolleyManager manager = new VolleyManager();
        manager.postString(url, callback);
    }

    public void queryData(String dataCode, String showSwitch, AjaxCallBack callback) {
        String url = AppHomePageConstant.backlogSetChangeUrl;
        AjaxParams params = new AjaxParams();
        params.put("dataCode", dataCode);
        params.put("showSwitch", showSwitch);
        VolleyManager manager = new VolleyManager();
        manager.postString(url, params, callback);
    }

    public void queryHeader(AjaxCallBack callback) {
        String url = AppHomePageConstant.backlogSetQueryUrl;
        VolleyManager manager = new VolleyManager();
        manager.postString(url, callback);
    }

    /**
     * Nests the arguments in JSON and sends them as one string field; for example, dataCode "X1"
     * gives bizParams={"sn_request":{"operType":"A","dataCode":"X1"}}. With org.json, a null
     * dataCode drops that key from the inner object.
     */
    public void queryBizData(String dataCode, AjaxCallBack callback) {
        String url = Constant.workbenchDataUpdateUrl;
        JSONObject json = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("operType", "A");
            jsonObject.put("dataCode", dataCode);
            json.put("sn_request", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams params = new AjaxParams();
        params.put("bizParams", json.toString());
        VolleyManager manager = new VolleyManager();
        manager.postString(url, params, callback);
    }

}
