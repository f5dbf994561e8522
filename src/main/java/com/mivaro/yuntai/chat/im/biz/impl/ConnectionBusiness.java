/*
 * Handles the response to the type "0006" connection packet. It first records the offset between
 * the local clock and the header's date, then branches on the body's retCode. Success updates the
 * cached user's status and other-device flag and announces the connection. "403" announces missing
 * permission, "10004" is only logged, and any other code announces failure and writes a failure
 * statistic.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.event.ConnectAction;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.service.StateService;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.LogStatisticsUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

public class ConnectionBusiness extends AbstractBusiness {

    public ConnectionBusiness(Context context) {
        super(context);
    }

    @Override
    public String getBizType() {
        return "0006";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResponse(Packet<Map<String, ?>> packet) {
        if (packet == null) {
            YunTaiLog.logDebug("ConnectionBusiness", "_fun#response: packet is null!");
            return;
        }
        Header header = packet.getHead();
        if (header != null) {
            // A result of 0 or below leaves the stored offset unchanged.
            long responseTime = DataUtils.parseMillis(header.getDate());
            if (responseTime > 0) {
                // The offset is assigned inside the log message: local 1,000,500 ms minus header
                // 1,000,000 ms stores 500. Removing this log call would also drop the assignment.
                YunTaiLog.logDebug("ConnectionBusiness", "_fun#response: setYxTimeStep = "
                        + (YunTaiChatConfig.lastTimestamp = System.currentTimeMillis() - responseTime));
            }
        }
        Map<String, ?> body = packet.getBody();
        if (body == null) {
            YunTaiLog.logDebug("ConnectionBusiness", "_fun#response: body is null!");
            return;
        }

        // The cast needs retCode as a String; a null retCode falls through to the failure branch.
        String errorCode = (String) body.get("retCode");
        if ("10001".equals(errorCode)) {
            YunTaiLog.logWarning("ConnectionBusiness", "_fun#response: connection success");
            Map<String, ?> data = (Map<String, ?>) body.get("data");
            YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
            // A userState sent in data wins; otherwise the status is resolved from
            // priorUserStatus. Without user info the status is left untouched, yet the success
            // event is still sent.
            if(userInfo != null && data != null) {
                String userStatus = (String)data.get("userState");
                if (!TextUtils.isEmpty(userStatus)) {
                    userInfo.userStatus = userStatus;
                } else {
                    userInfo.userStatus = StateService.getInstance().resolveState(userInfo.priorUserStatus, context);
                }

                // Only a non-null flag is passed on; when it is missing, the pending state is left
                // as it was.
                Boolean existOtherDevice = (Boolean) data.get("existOtherDeviceOnline");
                YunTaiLog.logWarning("ConnectionBusiness", "_fun#response: connection success existOtherDeviceOnline = " + existOtherDevice);
                if (existOtherDevice != null) {
                    StateService.getInstance().setPending(existOtherDevice);
                }
            }else if(userInfo != null && data == null){
                // Without a data map the status is resolved from the prior status, the same
                // fallback used for an empty userState.
                userInfo.userStatus = StateService.getInstance().resolveState(userInfo.priorUserStatus, context);
            }
            EventNotifier.getInstance().notifyConnectEvent(ConnectAction.ACTION_CONN_SUCCESS, "10001 success");
        } else if ("10004".equals(errorCode)) {//是否为10004
            YunTaiLog.logWarning("ConnectionBusiness", "_fun#response: 10004");
        } else if ("403".equals(errorCode)) {
            YunTaiLog.logWarning("ConnectionBusiness", "_fun#response: 403");
            EventNotifier.getInstance().notifyConnectEvent(ConnectAction.ACTION_CONN_NO_PERMISSION, "403 no permission");
        } else {
            YunTaiLog.logDebug("ConnectionBusiness", "_fun#response: connection failed resultCode = " + errorCode);
            EventNotifier.getInstance().notifyConnectEvent(ConnectAction.ACTION_CONN_FAILED, "Response for 0006 : resultCode = " + errorCode);
            // The error point is built by appendIfNotEmpty from "EB3" and the returned code, then
            // sent with the failure statistic.
            String errorPoint = LogStatisticsUtils.appendIfNotEmpty("EB3", errorCode);
            LogStatisticsUtils.logStatisticsFail(context, "\u4e91\u4fe1\u8fde\u63a5"
                    , "", errorPoint, "Send 0006 failed");
        }
    }

}
