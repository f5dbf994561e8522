package com.mivaro.msop.push;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.msop.entity.push.PushResult;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.service.msop.utils.OpenplatformLog;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 描 述：短路径处理类
 */
public class ShortUrlRouter {
    public static String shortUrlPrefix = "app://shop.example";

    private static ShortUrlRouter instance;

    private ShortUrlRouter() {
    }

    public static ShortUrlRouter getInstance() {
        if (instance == null) {
            instance = new ShortUrlRouter();
        }
        return instance;
    }

    private PushResult buildPushResult(Uri uri) {
        PushResult pushResult = new PushResult();
        pushResult.setUrl(uri.getQueryParameter("pageUrl"));
        pushResult.setPageId(uri.getQueryParameter("pageId"));
        pushResult.setActionParam(buildActionParam(uri));
        return pushResult;
    }

    /**
     * Builds {"entryPageParameter":{...}} only when b2corderno or complaintCode is present, and
     * returns "" otherwise, including on a JSON error. Example: ?pageId=p1&b2corderno=123 gives
     * {"entryPageParameter":{"b2corderno":"123"}}; other parameters are left out.
     */
    private String buildActionParam(Uri uri) {
        Set<String> paramKeys = uri.getQueryParameterNames();
        if (paramKeys == null || paramKeys.size() == 0) {
            return "";
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject entryPageParameterJson = null;
        try {
            if (paramKeys.contains("b2corderno") || paramKeys.contains("complaintCode")) {
                entryPageParameterJson = new JSONObject();
                // With only complaintCode present this puts a null value, and org.json's put with
                // null removes the key, so the object then holds complaintCode alone.
                entryPageParameterJson.put("b2corderno", uri.getQueryParameter("b2corderno"));
                if (paramKeys.contains("complaintCode")) {
                    entryPageParameterJson.put("complaintCode", uri.getQueryParameter("complaintCode"));
                }
            }

            if (entryPageParameterJson != null) {
                jsonObject.put("entryPageParameter", entryPageParameterJson);
                return jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void handleUrl(Activity activity) {

        if (activity == null) {
            OpenplatformLog.verbose("ShortUrlRouter", "[handleUrl]:activity or intent is null!");
            return;
        }

        String launcherValue = PreferenceUtil.getString(activity, Constant.preferenceNode, Constant.launcherUriKey, "");

        // A substring test, so a prefix anywhere in the string matches.
        if (launcherValue.contains(shortUrlPrefix) || launcherValue.contains("app://shop-pre.example")) {
            // The stored URI is cleared before parsing, so it is consumed once even when the
            // checks below return early.
            PreferenceUtil.putString(activity, Constant.preferenceNode, Constant.launcherUriKey, "");
            Uri launcherUri = Uri.parse(launcherValue);
            PushResult pushResult = buildPushResult(launcherUri);

            if (TextUtils.isEmpty(pushResult.getUrl()) && TextUtils.isEmpty(pushResult.getPageId())) {
                OpenplatformLog.verbose("ShortUrlRouter", "[handleUrl]:pageUrl or pageId is null!");
                return;
            }

            YTPushManager.handlePushResult(activity, pushResult);
        }
    }
}
