/*
 * Logs the current user out on the server and, when the server confirms, marks the local user as
 * logged out and announces it on the event bus. logout sends a GET with the user, session and
 * company ids, plus an isSyncUserState flag read from StateService, and resets that paused flag
 * however the request ends. On resultCode "1" it sets userStatus to "4", posts message 1000 with
 * the parsed UpdateCustServiceBody, clears the login flag and posts two UserEvents. Failure paths
 * post -1000 and, except for a confirmed logout with no stored user, call
 * checkNeedCloseConnection, which does the same local logout only for instances built with from ==
 * 1.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.UpdateCustServiceBody;
import com.mivaro.yuntai.chat.network.http.bean.UpdateCustServiceResp;
import com.mivaro.yuntai.chat.service.StateService;
import com.mivaro.yuntai.chat.utils.LogStatisticsUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.service.eventbus.event.EventBusProvider;
import com.mivaro.yuntai.service.eventbus.event.UserEvent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class LogOutHttp extends FinalHttp {

    /**
     * Only the first constructor sets this. With the second constructor it stays null and every
     * postMessage call does nothing.
     */
    private Handler handler;
    private Context context;
    /**
     * Stays 0 unless the second constructor sets it. Only the value 1 makes
     * checkNeedCloseConnection act.
     */
    private int from = 0;

    public LogOutHttp(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    public LogOutHttp(Context context, int from) {
        this.context = context;
        this.from = from;
    }

    /**
     * Forces the local logout even though the server did not confirm it. For from == 1 and a
     * stored user it sets userStatus "4", clears the login flag and posts the same two UserEvents
     * as a confirmed logout. For any other from value, or with no stored user, it only logs.
     */
    private void checkNeedCloseConnection(Context context) {
        YunTaiLog.logWarning("LogOutHttp", "checkNeedCloseConnection from = " + from);
        if (from == 1) {
            YunTaiLog.logWarning("LogOutHttp", "checkNeedCloseConnection close socket");
            YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
            if (userInfo != null) {
                userInfo.userStatus = "4";
                YunTaiChatConfig.getInstance(context).setLogin(false);
                EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));
                EventBusProvider.postEvent(new UserEvent(2));
            }
        }
    }

    private String getLogoutUrl() {
        return YunTaiEnvConfig.logoutUrl;
    }

    private void postMessage(Handler handler, int messageType, Object obj) {
        if (null != handler) {
            Message message = handler.obtainMessage();
            message.what = messageType;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }

    /**
     * 退出登录
     * @param userID     用户Id
     * @param sessionID  会话Id
     * @param companyID  公司Id
     * @param actionFlag 操作类型
     */
    public void logout(final String userID, final String sessionID, String companyID, String actionFlag) {
        final String logOutPath = getLogoutUrl();
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("userID", userID);
        params.put("sessionID", sessionID);
        params.put("commanyID", companyID);
        params.put("actionFlag", actionFlag);
        params.put("checkDO", "1");
        // Sends "Y" if StateService is paused when the call is made. Both callbacks reset paused
        // to false, so a later logout sends "N" unless something pauses it again.
        params.put("isSyncUserState", StateService.getInstance().isPaused() ? "Y" : "N");
        params.put("deviceType", "3");
        setUrlEncode(false);
        getString(logOutPath, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                StateService.getInstance().setPaused(false);
                checkNeedCloseConnection(context);
                YunTaiLog.logWarning("LogOutHttp", "error= " + error);
                postMessage(handler, -1000, null);
                // Falls back to -1 when no error object is supplied. Otherwise the error's
                // statusCode, for example 500, is combined with the "EB2" tag by appendIndex for
                // the failure statistic.
                int code = -1;
                if (error != null) {
                    code = error.statusCode;
                }
                String appenIndex = LogStatisticsUtils.appendIndex("EB2", code);
                LogStatisticsUtils.logStatisticsFail(context, "\u4e91\u4fe1\u9000\u51fa\u767b\u5f55", getLogoutUrl(), appenIndex, error == null ? "" : error.getMessage());
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                StateService.getInstance().setPaused(false);
                YunTaiLog.logWarning("LogOutHttp", "result= " + result);
                try {
                    JSONObject body = result.optJSONObject("body");
                    if (body != null) {
                        String resultCode = body.optString("resultCode");
                        YunTaiLog.logWarning("LogOutHttp", "resultCode= " + resultCode);
                        // Only the exact string "1" counts as success. A missing resultCode gives
                        // "" from optString and takes the failure branch.
                        if ("1".equals(resultCode)) {
                            YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
                            // A confirmed logout with no stored user posts -1000 but skips
                            // checkNeedCloseConnection, so no UserEvents fire in that case.
                            if (userInfo != null) {
                                userInfo.userStatus = "4";
                                // The payload is parsed from the whole response, not from body,
                                // and is null if parsing fails. It is posted before the login flag
                                // is cleared and the events go out.
                                postMessage(handler, 1000, parseUpdateCustServiceBody(result));
                                YunTaiChatConfig.getInstance(context).setLogin(false);
                                EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGOUT));
                                EventBusProvider.postEvent(new UserEvent(2));
                            } else {
                                postMessage(handler, -1000, null);
                            }
                        } else {
                            checkNeedCloseConnection(context);
                            postMessage(handler, -1000, null);
                            String errorMsg = body.optString("errorMsg");
                            // The server's resultCode, not an HTTP status, goes with "EB3" into
                            // the statistic index. The body's errorMsg is reported as the failure
                            // message.
                            String appenIndex = LogStatisticsUtils.appendIfNotEmpty("EB3", resultCode);
                            LogStatisticsUtils.logStatisticsFail(context, "\u4e91\u4fe1\u9000\u51fa\u767b\u5f55", getLogoutUrl(), appenIndex, errorMsg);

                        }

                    } else {
                        checkNeedCloseConnection(context);
                        postMessage(handler, -1000, null);
                    }

                } catch (Exception e) {
                    YunTaiLog.logWarning("LogOutHttp", "exception=" + e);
                    // Covers exceptions thrown anywhere in the success handling, including from
                    // the event posts. Here the message is posted before checkNeedCloseConnection
                    // runs, which is the reverse of the other failure paths.
                    postMessage(handler, -1000, null);
                    checkNeedCloseConnection(context);
                }
            }
        });
    }

    /**
     * Deserializes the entire response JSON into UpdateCustServiceResp with Gson and returns its
     * body part. It returns null for a null input, a null parse result or a parse exception; the
     * exception is logged.
     */
    public UpdateCustServiceBody parseUpdateCustServiceBody(JSONObject result) {
        if (result == null) {
            return null;
        }
        try {
            UpdateCustServiceResp updateCustServiceResp = new Gson().fromJson(result.toString(), UpdateCustServiceResp.class);
            if(updateCustServiceResp != null){
                return updateCustServiceResp.getBody();
            }
        } catch (Exception e) {
            YunTaiLog.logWarning("LogOutHttp", "getUpdateCustServiceResp occurred exception");
        }
        return null;
    }
}
