/*
 * Starts a group-change pull. A 0405 request, or a direct call to the static method, sends a 0407
 * packet carrying the locally stored group message version. That version is the one
 * YXGroupChatGroupChangeBusiness saves after each processed batch.
 */
package com.mivaro.yuntai.groupchat.business.groupchangebiz;

import android.content.Context;

import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.business.BaseYXGroupBusiness;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgHelper;
import com.mivaro.yuntai.groupchat.business.bizhelper.YXGroupChatPullGroupChangeBody;
import com.mivaro.yuntai.groupchat.grouputils.RuntimeUtils;

import java.util.Map;
import java.util.UUID;

public class YXGroupChatGroupChangeNoticeBusiness extends BaseYXGroupBusiness {
    private static final String TAG = "YXGroupChatGroupChangeNoticeBusiness";

    public YXGroupChatGroupChangeNoticeBusiness(Context context) {
        super(context);
    }

    @Override
    protected void onRequest(Map<String, ?> request) {
        refreshGroupChanges(request);
    }

    /**
     * The request map is ignored; every call pulls using the context inherited from the base
     * class.
     */
    public void refreshGroupChanges(Map<String, ?> request) {
        pullGroupChanges(context);
    }

    @Override
    public String getBizType() {
        return "0405";
    }

    /**
     * Static, so a pull can be started without an instance. The stored version string is parsed to
     * a long and sent back as text, so a stored "42" goes out as msgSeq "42". A fresh UUID is used
     * both as the header ID and as the body's message ID, and the packet is sent with no callback.
     */
    public static void pullGroupChanges(Context context) {
        //向服务器发送拉取群聊变化的请求
        String msgVersion = YXGroupChatMsgHelper.getUserGroupMsgVersion(context);
        long version = StringUtils.parseLongSafe(msgVersion);
        YunTaiLog.logWarning(TAG, "_fun#pullMessage:msgVersion = " + msgVersion + ",version = " + version);
        String from = YXGroupChatDataBaseManager.getCurrentUserId(context);
        String id = UUID.randomUUID().toString();

        Header header = new Header();
        header.setAppVer(RuntimeUtils.getValue());
        header.setBiz("0407");

        header.setId(id);
        header.setType("1");
        header.setFrom(from);
        header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime()));
        header.setFappCode("SNYT");
        header.setTappCode("SNYT");

        //body
        YXGroupChatPullGroupChangeBody body = new YXGroupChatPullGroupChangeBody();
        body.setMsgID(id);
        body.setChatType("2");
        body.setUserId(from);
        body.setUserAppCode("SNYT");
        body.setMsgSeq(version + "");
        body.setTime(DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime()));
        YunTaiLog.logWarning(TAG, "_fun#pullMessage:body = " + body);
        Packet packet = new Packet(header, body);
        ChatManager.getInstance().sendPacket(packet, null);
    }
}
