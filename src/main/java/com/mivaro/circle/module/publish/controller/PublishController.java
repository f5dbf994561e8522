/*
 * Static entry points for the publishing screens' server calls. Each one builds its URL from the
 * MsopEnvConfig base URL for the given context plus a fixed msopweb/contract path, then posts
 * through a new VolleyManager. Results reach the caller only through the supplied
 * AjaxCallBackWrapper. createTopNews flattens a PublishRequestEntity into form fields and sends
 * its component list as a single JSON string.
 */
package com.mivaro.circle.module.publish.controller;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class PublishController {

    /**
     * 获取频道详细信息
     */
    public static void queryCategoryTags(Context context, AjaxCallBackWrapper callBack) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is only logged, and the request below is still sent.
            Log.e("PublishController", "PublishController : getCircleChannel" + e);
        }
        if (null != info) {
            Bundle metaData = info.metaData;
            if (null != metaData)
                metaData.getString("ENV_SERVICE");
        }
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(context) + "msopweb/contract/leadNews/queryCategoryTag";
        // The request is sent without parameters. The URL alone selects the category-tag query.
        new VolleyManager().postString(url, callBack);
    }
    /**
     * 获取头条列表
     */
    public static void queryTopNewsList(Context context, String channelId,String num, AjaxCallBackWrapper callBack) {
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(context) + "msopweb/contract/topnews/topNewsList";
        AjaxParams params = new AjaxParams();
        // channelId and num are passed as strings exactly as the caller gives them, with no check
        // here.
        params.put("channelId",channelId);
        params.put("num",num);
        new VolleyManager().postString(url, params, callBack);
    }

    /**
     * 获取用户发文权限
     */
    public static void queryUserStatus(Context context, AjaxCallBackWrapper callBack) {
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(context) + "msopweb/contract/leadNews/queryUserStatus";
        new VolleyManager().postString(url, callBack);
    }

    /**
     * 保存
     */
    public static void createTopNews(Context context, PublishRequestEntity entity, AjaxCallBackWrapper callBack) {
        String url = MsopEnvConfig.getInstance().getEnvServiceUrl(context) + "msopweb/contract/topnews/createTopNews";
        AjaxParams params = new AjaxParams();
        params.put("coverImageUrl",entity.getCoverImageUrl());
        params.put("title", entity.getTitle());
        params.put("channelId", entity.getChannelId());
        // Gson turns each component into a JSON object keyed by its field names and leaves out
        // null fields by default. A null list becomes the text "null", and an empty list becomes
        // "[]".
        String resultJson = new Gson().toJson( entity.getCompons());
        params.put("compons", resultJson);
        new VolleyManager().postString(url, params, callBack);
    }

}
