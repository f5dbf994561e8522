/*
 * Posts a customer-service status change to the configured update URL and reports the outcome to
 * the Handler given at construction. Results arrive as Message.what 1000 with the response body on
 * success, or -1000 on failure. A success also sets the cached user's status in memory and posts a
 * StatusEvent; for status "4" it also passes null to setUserInfo.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.UpdateCustServiceBody;
import com.mivaro.yuntai.chat.network.http.bean.UpdateCustServiceResp;
import com.mivaro.yuntai.service.eventbus.event.StatusEvent;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * 更新客服状态
 */
public class UpdateStatusManager {
    private final static String TAG = "UpdateStatusManager";
    private Handler handler;
    private Context context;

    public UpdateStatusManager(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private void sendHandlerMessage(Handler handler, int what, Object object) {
        // A null handler turns every report into a no-op; the request still runs.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.obj = object;
            handler.sendMessage(msg);
        }
    }

    public void updateStatus(String userID, final String sessionID, final String userStatus, String commanyID) {
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("userID", userID);
        params.put("sessionID", sessionID);
        // deviceType "3" and checkDO "1" are fixed values sent with every request.
        params.put("deviceType", "3");
        params.put("userStatus", userStatus);
        params.put("commanyID",commanyID);
        params.put("checkDO", "1");
        YunTaiLog.logInfo(TAG, "updateStatus:params userID:" + userID + ",userStatus = " + userStatus);
        final VolleyManager finalHttpGZIPUtils = new FinalHttp();
        String url = YunTaiChatConfig.getInstance(context).getUpdateServiceStatusUrl();
        YunTaiLog.logInfo(TAG, "updateStatus:url:" + url);
        finalHttpGZIPUtils.postString(url, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logError(TAG, "updateStatus:onFailure:error=" + error);
                // A network failure sends -1000 with a null obj. Parse failures and a missing body
                // send "", and a rejected update sends the body, so obj tells these cases apart.
                sendHandlerMessage(handler, -1000, null);
            }

            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                YunTaiLog.logInfo(TAG, "updateStatus:onSuccess:onSuccess=" + s);
                UpdateCustServiceResp resp = null;
                try {
                    resp = new Gson().fromJson(s, UpdateCustServiceResp.class);
                } catch (Exception e) {
                    YunTaiLog.logError(TAG, "updateStatus:e=" + e);
                }
                if (resp == null) {
                    sendHandlerMessage(handler, -1000, "");
                    return;
                }
                UpdateCustServiceBody body = resp.getBody();
                if (body == null) {
                    sendHandlerMessage(handler, -1000, "");
                    return;
                }
                // Only status 1 counts as success; any other value forwards the body with -1000.
                if (body.getStatus() == 1) {
                    YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
                    // With no cached user info, nothing is sent to the handler and no event is
                    // posted.
                    if (userInfo != null) {
                        //保存本地
                        userInfo.userStatus = userStatus;
                        // The handler hears of success first, then the StatusEvent is posted, and
                        // only after that does status "4" pass null to setUserInfo.
                        sendHandlerMessage(handler, 1000, body);
                        EventBus.getDefault().post(new StatusEvent(userStatus));
                        if ("4".equals(userStatus)) {
                            YunTaiChatConfig.getInstance(context).setUserInfo(null, false);
                        }
                    }
                } else {
                    sendHandlerMessage(handler, -1000, body);
                }
            }
        });
    }
}
