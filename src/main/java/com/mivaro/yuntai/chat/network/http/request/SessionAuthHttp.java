/*
 * Logs a user in by sending caller-built AjaxParams to one of two login URLs, then fills the
 * shared YunTaiUserInfo from the response, stores it in the local database and the connect-URL
 * preference, and reports to a Handler. Message 458753 means login with effective user data;
 * 458754 means failure and carries a SessionAuthRsp only when the server returned a non-"1"
 * resultCode. Network errors, server rejections, ineffective data and parse exceptions also record
 * a statistics entry through LogStatisticsUtils, tagged EB2 for network errors and EB3 otherwise.
 * A response without a body object sends no message at all.
 */
package com.mivaro.yuntai.chat.network.http.request;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.SessionAuthRsp;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.LogStatisticsUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.YunxinPreferenceUtil;
import com.mivaro.yuntai.service.eventbus.event.UserInfoEvent;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * @ClassName: SessionAuthHttp
 * @Description: 登录网络请求类
 */
public class SessionAuthHttp extends FinalHttp {
    private Handler handler;
    private Context context;
    /**
     * Only used in statistics text, as a flag for whether it was empty.
     */
    private String sopTgc;

    /**
     * 构造函数
     */
    public SessionAuthHttp(Handler handler, Context context, String sopTGC) {
        this.handler = handler;
        this.context = context;
        this.sopTgc = sopTGC;
    }

    /**
     * 获取登录接口
     */
    private String getLoginUrl() {
        String url;
        // The flag is read on every call, so the statistics calls below re-run this and report
        // whichever URL the flag selects at that moment.
        if (YunTaiChatConfig.useLoginUrl)
            url = YunTaiEnvConfig.loginUrl;
        else
            url = YunTaiEnvConfig.mobileLoginUrl;
        return url;
    }

    /**
     * 结果发送
     */
    private void sendResult(int commFlag, SessionAuthRsp sessionAuthResp) {
        if (handler != null) {
            // Clears any still-pending message with the same what, so at most one queued result of
            // each kind reaches the handler; a pending 458753 is not removed by a 458754.
            handler.removeMessages(commFlag);
            if (sessionAuthResp != null) {
                Message msg = new Message();
                msg.what = commFlag;
                msg.obj = sessionAuthResp;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(commFlag);
            }
        }
    }

    /**
     * 网络请求
     */
    public void requestLogin(AjaxParams params) {
        String url = getLoginUrl();
        setUrlEncode(false);
        getString(url, params, new AjaxCallBack<JSONObject>() {

            @Override
            public void onFailure(VolleyNetError e) {
                super.onFailure(e);
                YunTaiLog.logInfo("SessionAuthHttp", "error= " + e);
                sendResult(458754, null);
                // Stays -1 when no error object arrives, otherwise the HTTP status code feeds the
                // EB2 entry.
                int errorCode = -1;
                if (e != null) {
                    errorCode = e.statusCode;
                }
                String info = LogStatisticsUtils.appendIndex("EB2", errorCode);
                LogStatisticsUtils.logStatisticsFail(context, "云信登录", getLoginUrl(), info, e == null ? "" : e.getMessage());
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                YunTaiLog.logInfo("SessionAuthHttp", "result= " + result);
                try {
                    JSONObject bJ = result.optJSONObject("body");
                    String conUrl;
                    String resultCode;
                    // The shared user object is changed in place, so other holders see the new
                    // fields at once, before the database write; a null instance throws into the
                    // catch.
                    YunTaiUserInfo userInfo = YunTaiBaseService.getInstance().getUserInfo();
                    if (null != bJ) {
                        resultCode = bJ.optString("resultCode");
                        // Only "1" counts as success; any other code, including an empty one,
                        // takes the rejection branch.
                        if ("1".equals(resultCode)) {
                            JSONObject userJ = bJ.optJSONObject("user");
                            conUrl = bJ.optString("conUrl");
                            userInfo.userID = userJ.optString("userID");
                            userInfo.sessionID = userJ.optString("sessionID");
                            userInfo.commpanyID = userJ.optString("commpanyID");
                            userInfo.commpanyCode = userJ.optString("commpanyCode");
                            userInfo.roleName = userJ.optString("roleName");
                            userInfo.department = userJ.optString("department");
                            userInfo.userPhoto = userJ.optString("userPhoto");
                            userInfo.userType = userJ.optString("userType");
                            userInfo.nickName = userJ.optString("nickName");
                            userInfo.name = userJ.optString("name");
                            userInfo.companyStatus = userJ.optString("companyStatus");
                            userInfo.creatUser = userJ.optString("creatUser");
                            userInfo.isSnUser = userJ.optString("isSnUser");
                            userInfo.email = userJ.optString("email");
                            userInfo.commpanyName = userJ.optString("commpanyName");
                            userInfo.departmentId = userJ.optString("departmentId");
                            userInfo.accountType = userJ.optString("accountType");
                            userInfo.comment = userJ.optString("comment");
                            userInfo.updateUser = userJ.optString("updateUser");
                            userInfo.aclList = userJ.optString("aclList");
                            userInfo.storeFlag = userJ.optString("storeFlag");
                            userInfo.companyType = userJ.optString("companyType");
                            String channelIdstr = userJ.optString("channalIds");
                            // A malformed channalIds value throws into the catch after the earlier
                            // fields were already overwritten in the shared userInfo.
                            List<String> channelIdList = JSON.parseArray(channelIdstr, String.class);
                            userInfo.channalIds = channelIdList;
                            userInfo.capacity = userJ.optString("capacity");
                            userInfo.offMsgCeiling = userJ.optString("offMsgCeiling");
                            // The lookup by userID decides between inserting a new row and
                            // updating the existing one.
                            YunTaiUserInfo user = DBManager.getUserInfoByUserId(context, userInfo.userID);
                            // The connect URL is stored even when the session check below then
                            // fails.
                            YunxinPreferenceUtil.setConnectUrl(context, conUrl);
                            if (user == null) {
                                DBManager.insertUser(context, userInfo);
                            } else {
                                // An update writes only these eight columns, mapping null or empty
                                // values to ""; logonId is not set from this response, so it keeps
                                // whatever the shared object already held.
                                ContentValues cv = new ContentValues();
                                cv.put("yx_user_id", TextUtils.isEmpty(userInfo.userID) ? "" : userInfo.userID);
                                cv.put("yx_login_id", TextUtils.isEmpty(userInfo.logonId) ? "" : userInfo.logonId);
                                cv.put("yx_name", TextUtils.isEmpty(userInfo.name) ? "" : userInfo.name);
                                cv.put("yx_user_photo", TextUtils.isEmpty(userInfo.userPhoto) ? "" : userInfo.userPhoto);
                                cv.put("yx_commpany_id", TextUtils.isEmpty(userInfo.commpanyID) ? "" : userInfo.commpanyID);
                                cv.put("yx_nick_name", TextUtils.isEmpty(userInfo.nickName) ? "" : userInfo.nickName);
                                cv.put("yx_store_flag", TextUtils.isEmpty(userInfo.storeFlag) ? "" : userInfo.storeFlag);
                                cv.put("yx_commpany_type", TextUtils.isEmpty(userInfo.companyType) ? "" : userInfo.companyType);
                                DBManager.updateUser(context, userInfo.userID, cv);
                            }
                            // Posted before the effectiveness check, so listeners are notified
                            // even when the login then reports failure.
                            EventBus.getDefault().post(new UserInfoEvent());
                            // When isEffective is false, the data has still been saved and
                            // announced, but the caller gets 458754 with no payload.
                            if (userInfo.isEffective()) {
                                sendResult(458753, null);
                            } else {
                                YunTaiLog.logError("SessionAuthHttp", "_fun#get:request failed no session info");
                                sendResult(458754, null);
                                String info = LogStatisticsUtils.appendIfNotEmpty("EB3", resultCode);
                                LogStatisticsUtils.logStatisticsFail(context, "云信登录", getLoginUrl(), info, "登录数据异常 mSopTGC empty = " + TextUtils.isEmpty(sopTgc));
                            }
                        } else {
                            // Server rejection is the only failure that carries a payload: the
                            // SessionAuthRsp with errorMsg and resultCode.
                            String errorMsg;
                            errorMsg = bJ.optString("errorMsg");
                            SessionAuthRsp resp = new SessionAuthRsp();
                            resp.errorMsg = errorMsg;
                            resp.resultCode = resultCode;
                            sendResult(458754, resp);
                            String info = LogStatisticsUtils.appendIfNotEmpty("EB3", resultCode);
                            LogStatisticsUtils.logStatisticsFail(context, "云信登录", getLoginUrl(), info, errorMsg + ",mSopTGC empty = " + TextUtils.isEmpty(sopTgc));
                        }
                    }
                } catch (Exception e) {
                    // Parse errors report 458754 with no payload and a plain EB3 tag without a
                    // result code.
                    YunTaiLog.logInfo("SessionAuthHttp", "exception=" + e);
                    sendResult(458754, null);
                    LogStatisticsUtils.logStatisticsFail(context, "云信登录", getLoginUrl(), "EB3", "解析错误 mSopTGC empty = " + TextUtils.isEmpty(sopTgc));
                }
            }
        });
    }
}
