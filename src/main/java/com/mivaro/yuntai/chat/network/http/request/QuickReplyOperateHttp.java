/*
 * Sends quick-reply item and group operations, identified by a caller-supplied reqtype, and
 * reports each outcome to an Android Handler. Both public methods build the same shape of request:
 * sessionId and reqtype as plain parameters, plus a data parameter holding a JSON string of only
 * the non-empty fields. getOperateUrl picks the URL, and the shared instance is then switched to a
 * JSON content type with URL encoding on. sendResult reduces each response to a Message: what 200
 * with the reqType on success, what -200 with the server's errormsg or no payload otherwise.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * @ClassName: QuickReplyOperateHttp
 * @Description: 快捷回复操作
 */
public class QuickReplyOperateHttp extends FinalHttp {
    /**
     * When null, sendResult drops every outcome silently.
     */
    private Handler handler;

    /**
     * 构造函数
     */
    public QuickReplyOperateHttp(Handler handler) {
        this.handler = handler;
    }

    /**
     * 获取接口
     *
     * @param requestType 0-快捷回复项 其他-分组
     */
    private String getOperateUrl(int requestType, int operateType) {
        String url;
        // requestType 0 means a quick-reply item, where operateType 0 picks the personal URL and
        // any other value the team URL; any other requestType means a group and ignores
        // operateType. For example, (0, 1) gives teamPhraseUrl and (1, 0) gives phraseGroupUrl.
        if (requestType == 0) {
            if (operateType == 0) {
                url = YunTaiEnvConfig.personalPhraseUrl;
            } else {
                url = YunTaiEnvConfig.teamPhraseUrl;
            }
        } else {
            url = YunTaiEnvConfig.phraseGroupUrl;
        }
        return url;
    }

    /**
     * 发送结果
     */
    private void sendResult(int commFlag, String result) {
        if (handler != null) {
            // A null result sends an empty message with only what set, so receivers must not
            // assume obj is non-null on -200.
            if (result != null) {
                Message msg = new Message();
                msg.what = commFlag;
                msg.obj = result;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(commFlag);
            }
        }
    }

    /**
     * 操作分组
     *
     * @param type 分组操作类型
     */
    public void operateQuickReplyGroup(String reqType, String groupId, String sessionID, int type, String groupName, String creatUser) {
        // Groups always pass requestType 1, so type never changes the URL here; it only feeds the
        // JSON type field below.
        String url = getOperateUrl(1, type);
        final AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionID);
        params.put("reqtype", reqType);
        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(groupId))
                json.put("groupId", groupId);
            // The flag is inverted into a string: type 0 sends "1", and any other value sends "0".
            json.put("type", type == 0 ? "1" : "0");
            if (!TextUtils.isEmpty(groupName))
                json.put("groupName", groupName);
            if (!TextUtils.isEmpty(creatUser))
                json.put("cuId", creatUser);
            // If building the JSON throws, the exception is only logged and the request still goes
            // out without a data parameter.
            params.put("data", json.toString());
        } catch (Exception e) {
            YunTaiLog.logError("QuickReplyOperateHttp", "exception= " + e);
        }
        // Both settings are left on this instance, so later requests through the same object
        // inherit them.
        setContentType("application/json; charset=utf-8");
        setUrlEncode(true);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError e) {
                super.onFailure(e);
                YunTaiLog.logInfo("QuickReplyOperateHttp", "error= " + e);
                sendResult(-200, null);

            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                try {
                    YunTaiLog.logInfo("QuickReplyOperateHttp", "result= " + result);
                    // A missing result object leaves dataJ null, and the next line then throws
                    // into the catch, which reports -200 with no payload.
                    JSONObject dataJ = result.optJSONObject("result");
                    String info = dataJ.optString("code");
                    String errinfo = dataJ.optString("errormsg");
                    if ("success".equals(info)) {
                        // reqType is echoed back as obj so the handler can tell which operation
                        // succeeded.
                        sendResult(200, reqType);
                    } else {
                        // optString yields "" when errormsg is absent, so a rejected call still
                        // carries a String, possibly empty, rather than null.
                        sendResult(-200, errinfo);
                    }
                } catch (Exception e) {
                    YunTaiLog.logError("QuickReplyOperateHttp", "exception=" + e);
                    sendResult(-200, null);
                }
            }
        });
    }

    /**
     * 操作快捷回复项
     */
    public void operateQuickReplyItem(String reqType, String itemId, String sessionID, int type, String createUser, String quickNum, String content, String groupId) {
        // Items pass requestType 0, so type here selects the personal (0) or team URL.
        String url = getOperateUrl(0, type);
        final AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionID);
        params.put("reqtype", reqType);
        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(itemId))
                json.put("itemId", itemId);
            if (!TextUtils.isEmpty(createUser))
                json.put("userId", createUser);
            if (!TextUtils.isEmpty(quickNum))
                json.put("quickNum", quickNum);
            if (!TextUtils.isEmpty(content))
                json.put("content", content);
            // An empty or null groupId is sent as "0" rather than omitted, unlike the other
            // fields.
            if (TextUtils.isEmpty(groupId)) {
                json.put("groupId", "0");
            } else {
                json.put("groupId", groupId);
            }
            params.put("data", json.toString());
        } catch (Exception e) {
            YunTaiLog.logError("QuickReplyOperateHttp", "exception= " + e);
        }
        setContentType("application/json; charset=utf-8");
        setUrlEncode(true);
        getString(url, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError e) {
                super.onFailure(e);
                YunTaiLog.logInfo("QuickReplyOperateHttp", "error= " + e);
                sendResult(-200, null);

            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                try {
                    YunTaiLog.logInfo("QuickReplyOperateHttp", "result= " + result);
                    // Parsed the same way as the group response: code "success" means 200, any
                    // other code -200 with errormsg, and a missing result object or null body ends
                    // in the catch.
                    JSONObject dataJ = result.optJSONObject("result");
                    String info = dataJ.optString("code");
                    String errinfo = dataJ.optString("errormsg");
                    if ("success".equals(info)) {
                        sendResult(200, reqType);
                    } else {
                        sendResult(-200, errinfo);
                    }
                } catch (Exception e) {
                    YunTaiLog.logError("QuickReplyOperateHttp", "exception=" + e);
                    sendResult(-200, null);
                }
            }
        });
    }

}
