/*
 * Handles notice packets of biz "0005": a msgNotice of "1" starts pulling online messages through
 * PullMsgMgr, and any other value is only logged.
 */
package com.mivaro.yuntai.chat.im.biz.impl;

import android.content.Context;

import com.mivaro.yuntai.chat.im.biz.AbstractBusiness;
import com.mivaro.yuntai.chat.im.biz.PullMsgMgr;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.Map;

/**
 * <p/>
 * Business of message notice.
 *
 */
public class MessageNoticeBusiness extends AbstractBusiness {
    public MessageNoticeBusiness(Context context) {
        super(context);
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void onRequest(Packet<Map<String, ?>> packet) {
        // Unlike several other handlers here, this one does not call super.onRequest; a null
        // packet or body ends handling after a log line.
        if (packet == null) {
            YunTaiLog.logDebug("MessageNoticeBusiness", "_fun#request: packet is null!");
            return;
        }

        Map<String, ?> body = packet.getBody();
        if (body == null) {
            YunTaiLog.logDebug("MessageNoticeBusiness", "_fun#request: body is null!");
            return;
        }
        String notice = (String) body.get("msgNotice");
        YunTaiLog.logWarning("MessageNoticeBusiness", "_fun#request: msg notice code = " + notice);

        // if online notice, start pulling online msg
        if ("1".equals(notice)) {
            PullMsgMgr.getInstance(context).startPullOnlineMsg(1);
        }
    }

    @Override
    public String getBizType() {
        return "0005";
    }
}
