/*
 * Adds one JSON builder, for the picture-upload result, to the inherited PlugJSUtils helpers.
 */
package com.mivaro.msop.ui.webview.utils;

import com.google.gson.Gson;
import com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.utils.PlugJSUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * JS 回调数据（buildJsCall 同插件网页）。
 */
public class JSUtils extends PlugJSUtils {

    /**
     * 选图上传的结果：回调名、图片地址与错误信息，例如
     * {"callbackName":"cb","picUrl":"http://…","errorMsg":""}。
     */
    public static String buildResultJson(String callbackName, String picUrl, String errorMsg) {
        // A HashMap keeps no key order, so the JSON fields can come out in any order; with Gson's
        // default settings, entries whose value is null are left out.
        Map<String, String> data = new HashMap<>();
        data.put("callbackName", callbackName);
        data.put("picUrl", picUrl);
        data.put("errorMsg", errorMsg);
        return new Gson().toJson(data);
    }
}
