/*
 * Looks up one user's profile by uid and can report the outcome through an OnGetUserInfoListener
 * callback and through a Handler message. getUserInfo sends sessionId and uid as a GET to
 * YunTaiEnvConfig.queryUserUrl. A body whose resultCode is "1" and which has a result object is
 * copied field by field into a GetUserListData, whose id is the requested uid. Every other outcome
 * ends in listener.onFailed().
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.network.http.bean.GetUserListData;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class GetUserInfoHttp extends FinalHttp {

    /**
     * Optional callback; each notification below checks it for null first. The handler is read
     * only by sendResultMessage.
     */
    private OnGetUserInfoListener listener;
    private Handler handler;

    public interface OnGetUserInfoListener {

        void onSuccess(GetUserListData userInfo);

        void onFailed();
    }

    public GetUserInfoHttp(OnGetUserInfoListener listener) {
        this.listener = listener;
    }

    private String getUserInfoUrl() {
        return YunTaiEnvConfig.queryUserUrl;
    }


    /**
     * Does nothing without a handler. With a non-null user it sends a new Message carrying that
     * user. Otherwise it sends an empty message holding only the type, as the failure code 458820
     * does.
     */
    private void sendResultMessage(int messageType, GetUserListData userInfo) {
        if (null != handler) {
            if (null != userInfo) {
                Message message = new Message();
                message.what = messageType;
                message.obj = userInfo;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(messageType);
            }
        }
    }

    /**
     * 获取云信用户信息
     *
     * @param sessionID
     * @param uid       云信用户Id
     */
    public void getUserInfo(String sessionID, final String uid) {

        // Both values travel as query parameters of the GET. URL encoding is switched off on this
        // instance just before the request is issued.
        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionID);
        params.put("uid", uid);

        YunTaiLog.logWarning("GetUserInfoHttp", "_fun#get: params uid = " + uid);
        final String queryPath = getUserInfoUrl();
        setUrlEncode(false);

        getString(queryPath, params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning("GetUserInfoHttp", "error= " + error);
                sendResultMessage(458820, null);
                if (null != listener) {
                    listener.onFailed();
                }

            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logWarning("GetUserInfoHttp", "result= " + result);
                // Handler messages go out only for a built user (458819) and for an exception
                // (458820). A resultCode other than "1", or a missing result object, reaches the
                // listener's onFailed without any handler message.
                try {
                    // A missing body makes body.optString throw, which lands in the catch and is
                    // handled as a failure.
                    JSONObject body = result.optJSONObject("body");
                    String resultCode = body.optString("resultCode");
                    if ("1".equals(resultCode)) {
                        JSONObject resultObj = body.optJSONObject("result");
                        if (null != resultObj) {
                            GetUserListData user = new GetUserListData();
                            // The id comes from the uid argument, not from the response. Each
                            // other field uses optString, so an absent key becomes an empty string
                            // instead of null.
                            user.setId(uid);
                            user.setAppCode(resultObj.optString("appCode"));
                            user.setPicUrl(resultObj.optString("picUrl"));
                            user.setDepId(resultObj.optString("depId"));
                            user.setDepName(resultObj.optString("depName"));
                            user.setName(resultObj.optString("name"));
                            sendResultMessage(458819, user);
                            if (null != listener) {
                                listener.onSuccess(user);
                            }
                        } else {
                            if (null != listener) {
                                listener.onFailed();
                            }
                        }

                    } else {
                        if (null != listener) {
                            listener.onFailed();
                        }
                    }

                } catch (Exception e) {
                    YunTaiLog.logWarning("GetUserInfoHttp", "exception=" + e);
                    sendResultMessage(458820, null);
                    if (null != listener) {
                        listener.onFailed();
                    }
                }
            }
        });
    }
}
