/*
 * Builds URLs for the discover service and sends GET requests through a new VolleyManager on each
 * call, handing the response to the caller's AjaxCallBackWrapper. The base URL comes from
 * MsopEnvConfig for the given context, so the environment decides the host. Nothing is cached or
 * kept between calls.
 */
package com.mivaro.circle.module.home.controller;

import android.content.Context;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.text.MessageFormat;

public class CircleController {

    public static void queryTypes(Context context,AjaxCallBackWrapper ajaxCallBackWrapper) {
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(context) + "qzweb/contract/discover/queryType";
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, ajaxCallBackWrapper);
    }

    public static void queryDiscoverList(Context context,String page,String pageSize,String type,AjaxCallBackWrapper ajaxCallBackWrapper) {
        // The arguments are Strings, so MessageFormat inserts them unchanged with no number
        // grouping; page "1", pageSize "10" and type "2" give the path queryList/1_10_2.
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(context) + "qzweb/contract/discover/queryList/"+ MessageFormat.format(
                "{0}_{1}_{2}",  page,pageSize,type);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, ajaxCallBackWrapper);
    }

    public static void collect(Context context,String infoId,String type,AjaxCallBackWrapper ajaxCallBackWrapper) {
        // The path is built as infoId and type joined by an underscore, so infoId "88" with type
        // "1" gives setCollection/88_1.
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(context) + "qzweb/contract/discover/setCollection/"+ MessageFormat.format(
                "{0}_{1}",  infoId,type);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, ajaxCallBackWrapper);
    }

    public static void queryQaList(Context context,AjaxCallBackWrapper ajaxCallBackWrapper) {
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(context) + "qzweb/contract/discover/queryQaList";
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, ajaxCallBackWrapper);
    }

    public static void readContent(Context context,String infoId,AjaxCallBackWrapper ajaxCallBackWrapper) {
        // With one String argument, the format adds infoId to the path as it is, for example
        // readContent/88.
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(context) + "qzweb/contract/discover/readContent/"+MessageFormat.format(
                "{0}",  infoId);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, ajaxCallBackWrapper);
    }

}
