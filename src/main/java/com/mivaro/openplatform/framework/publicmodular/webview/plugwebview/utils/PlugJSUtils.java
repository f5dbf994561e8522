/*
 * Builds strings for the web view: a "javascript:" URL that calls a page function, and the
 * upload-result JSON passed to it. For example, buildJsCall("cb", "{}") gives "javascript:cb({})",
 * with jsonData inserted without escaping.
 */
package com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.utils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PlugJSUtils {
    /**
     * 封装JS调用数据
     */
    public static String buildJsCall(String methodName, String jsonData) {
        return  "javascript:" + methodName + "(" + jsonData + ")";
    }

    /**
     * 上传图片的结果
     */
    public static String buildUploadResultJson(String returnFlag, String errorMsg, String picUrl) {
        Map<String, String> data = new HashMap<>();
        data.put("returnFlag", returnFlag);
        data.put("errorMsg", errorMsg);
        data.put("picUrl", picUrl);

        return new Gson().toJson(data);
    }
}
