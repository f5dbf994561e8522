/*
 * Sends one feedback report. The constructor merges an UploadParam over defaultParams, signs the
 * merged fields with MD5, and puts the signature into both the form map and the URL query.
 * postFeedback then posts the map through OkHttpUtil.post2. The server's data field reaches
 * Callback.onSuccess when it is a String, and every other outcome goes to onFail.
 */
package com.mivaro.sn_logreport.net;

import android.text.TextUtils;

import com.mivaro.sn_logreport.bean.BaseResult;
import com.mivaro.sn_logreport.upload.UploadParam;
import com.mivaro.sn_logreport.util.MD5;
import com.mivaro.sn_logreport.util.OkHttpUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

/**
 * 反馈信息上报接口
 */

public class PostFeedbackDataNet extends NetworkAbstractClass<PostFeedbackDataNet.Callback> {

    /**
     * getBaseUrl runs once, when this class is initialised, so environment must be set before the
     * class is first used; a later change does not reach this template.
     */
    private static final String urlTemplate = getBaseUrl() + "/weblog/postFeedbackData.do?sign=%s";

    /**
     * After construction this holds the 17 default keys plus "sign", and it is the body sent by
     * postFeedback.
     */
    private Map<String, String> params;

    private String requestUrl = null;

    public PostFeedbackDataNet(UploadParam param) {

        params = buildParams(param);

        // 参数和签名
        String str = "FB&appVersion="
                + params.get("appVersion")
                + "&clientType="
                + params.get("clientType")
                + "&contact="
                + params.get("contact")
                + "&context="
                + params.get("context")
                + "&dataType="
                + params.get("dataType")
                + "&deviceId="
                + params.get("deviceId")
                + "&errorCode="
                + params.get("errorCode")
                + "&errorContent="
                + params.get("errorContent")
                + "&errorType="
                + params.get("errorType")
                + "&filePath="
                + params.get("filePath")
                + "&netEnv="
                + params.get("netEnv")
                + "&phoneNo="
                + params.get("phoneNo")
                + "&playId="
                + params.get("playId")
                + "&terminal="
                + params.get("terminal")
                + "&userEnv="
                + params.get("userEnv")
                + "&username="
                + params.get("username")
                + "&vip="
                + params.get("vip");

        // The signed text is "FB&" followed by all 17 fields as key=value, joined by '&' in
        // alphabetical key order. An empty value still adds its key, as in "&contact=&context=".
        // No value is ever null, because every key starts with a non-null default. A key added to
        // defaultParams but not to this string is sent without being signed.
        String sign = MD5.md5(str);
        params.put("sign", sign);
        requestUrl = String.format(urlTemplate, sign);
    }

    public static Map<String, String> defaultParams() {

        Map<String, String> params = new HashMap<>();
        params.put("appVersion", "5.0.0");
        params.put("clientType", "8");
        params.put("contact", "");
        params.put("context", "内容问题");
        params.put("dataType", "1");
        params.put("deviceId", "-");
        params.put("errorCode", "");
        params.put("errorContent", "");
        params.put("errorType", "其他问题");
        params.put("filePath", "/");
        params.put("netEnv", "-");
        params.put("phoneNo", "");
        params.put("playId", "");
        params.put("terminal", "debug");
        params.put("userEnv", "-");
        params.put("username", "");
        params.put("vip", "false");
        return params;
    }

    /**
     * Copies each String field of UploadParam whose name is a default key and whose value is
     * non-empty; null or "" keeps the default. For example, vip="true" with contact=null gives vip
     * "true" and contact "". remark has no default key and fileList is not a String, so neither is
     * ever sent.
     */
    private Map<String, String> buildParams(UploadParam data) {
        Map<String, String> params = defaultParams();
        Set<String> keyset = params.keySet();
        Field[] fields = UploadParam.class.getDeclaredFields();
        try {
            for (Field field : fields) {
                // 可以访问非public的
                if (field.getType().equals(String.class)) {
                    // The fields are private, so access must be opened before they can be read.
                    field.setAccessible(true);
                    String name = field.getName();

                    String value = (String) field.get(data);
                    if (!TextUtils.isEmpty(value) && keyset.contains(name)) {
                        params.put(name, value);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // The map keeps whatever was merged before the failure and holds defaults for the
            // remaining keys.
            e.printStackTrace();
        }
        return params;
    }

    public void postFeedback(final Callback callback) {
        OkHttpUtil.getInstance().post2(requestUrl, params, BaseResult.class, new OkHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                if (callback != null) callback.onFail();

            }

            @Override
            public <T extends BaseResult> void onResponse(T response) {
                if (callback != null) {
                    // The server's answer in data is handed on as text; data of any other type, or
                    // null data, is reported as failure.
                    if (response.getData() instanceof String) {
                        callback.onSuccess((String) response.getData());
                    } else {
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onRedirects(List<String> urls) {

            }
        });
    }

    public interface Callback extends BaseCallback {
        void onSuccess(String response);

        void onFail();
    }
}
