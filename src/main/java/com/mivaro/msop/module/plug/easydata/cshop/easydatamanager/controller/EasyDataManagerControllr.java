/*
 * Keeps one shared instance that sends three data queries through a new VolleyManager on each call
 * and hands each response to the caller's AjaxCallBack. It has no state, so calls may come in any
 * order. Two of the queries POST form parameters and the overview query is a plain GET.
 */
package com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.controller;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class EasyDataManagerControllr {

    public static synchronized EasyDataManagerControllr getInstance() {
        // The holder class is loaded on first access, so the instance is created on the first call
        // and then reused.
        return EasyDataManagerControllrHolder.instance;
    }


    /**
     * 按日期类型和查询日期查询趋势数据
     */
    public void queryByDateType(String dateType, String queryDate,AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        params.put("dateType", dateType);
        params.put("queryDate",queryDate);
        // dateType and queryDate go in unchanged, so the caller must already have them in the
        // format the server expects.
        new VolleyManager().postString(Constant.trendUrl, params, callBack);
    }

    /**
     * 查询数据，不带参数
     *
     */
    public void queryOverview(AjaxCallBack callBack){
        AjaxParams params = new AjaxParams();
        // This is a GET with no query parameters; the `params` built above are not passed along.
        new VolleyManager().getString(Constant.timeInfoUrl, callBack);
    }


    /**
     * 按查询关键字查询Top5数据
     */
    public void queryByKey(String dateType, String queryDate, String queryKey, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        params.put("dateType", dateType);
        params.put("queryKey", queryKey);
        params.put("queryDate", queryDate);
        // This sends the same date pair as queryByDateType, plus queryKey to pick the Top5
        // ranking.
        new VolleyManager().postString(Constant.top5Url, params, callBack);
    }


    public static class EasyDataManagerControllrHolder {
        private final static EasyDataManagerControllr instance = new EasyDataManagerControllr();
    }

    private EasyDataManagerControllr() {
    }
}
