/*
 * Turns outgoing chat messages (MsgEntity) and control requests into packets of a Header and a
 * body, sends them over the connection that ConnectionManager holds, and keeps the local database
 * and UI listeners in step with each send. Text messages are saved with saveSendMessage and then
 * sent. Image, voice and video messages are saved, then uploaded, and go out only once the
 * uploaded URL is in content1. A send that fails goes into unsendPackets for resendUnsendMsgs, but
 * only for biz "0001". Send-failure callbacks mark the message as state 2 in the database and
 * publish events through EventNotifier.
 */
package com.mivaro.yuntai.chat.im;

import android.content.ContentValues;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.im.body.BatchReturnVersionBody;
import com.mivaro.yuntai.chat.im.body.CancelTransferBody;
import com.mivaro.yuntai.chat.im.body.MsgBody;
import com.mivaro.yuntai.chat.im.body.ReadedMsgVersionBody;
import com.mivaro.yuntai.chat.im.body.ReceiveTransferBody;
import com.mivaro.yuntai.chat.im.body.RefuseTransferBody;
import com.mivaro.yuntai.chat.im.body.RequestCloseChatBody;
import com.mivaro.yuntai.chat.im.body.RequestTransferBody;
import com.mivaro.yuntai.chat.im.body.ReturnVersion;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.ImageMsgEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.event.SendMsgEvent;
import com.mivaro.yuntai.chat.im.listener.MessageOutListener;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.CustomInfo;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.TransferEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.logical.NewUploadFileProcessor;
import com.mivaro.yuntai.chat.network.http.logical.UploadFileProcessor;
import com.mivaro.yuntai.chat.network.http.logical.UploadVideoProcessor;
import com.mivaro.yuntai.chat.network.http.logical.oss.OSSUploadVideoProcessor;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.network.socket.core.Status;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.LogStatisticsUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Singleton manager; the `context` used throughout is not declared here and comes from IManager,
 * so methods that touch the database or config need it set before they run.
 */
public class ChatManager extends IManager {
    private static final String TAG = "ChatManager";

    /**
     * Lazily created inside getInstance while holding the class lock.
     */
    private static ChatManager instance;

    /**
     * Captured once in the constructor; every send and resend goes through its
     * getConnection().send(packet), whose boolean result becomes the packet's isSend flag.
     */
    private ConnectionManager connManager;
    /**
     * Wrapped in a synchronized list, yet every compound check-then-modify below still locks on
     * the list itself, because single calls are atomic but sequences like contains-then-add are
     * not.
     */
    private List<Packet<?>> unsendPackets = Collections
            .synchronizedList(new ArrayList<Packet<?>>());

    /**
     * The lock is taken on every call, not only the first, so creation can never race and two
     * instances can never exist.
     */
    public static ChatManager getInstance() {
        synchronized (ChatManager.class) {
            if (instance == null) {
                instance = new ChatManager();
            }
            return instance;
        }
    }

    private ChatManager() {
        connManager = ConnectionManager.getInstance();
    }

    /**
     * Queues only packets not yet marked sent, not already in the list (by the list's equals-based
     * contains), and whose header biz is "0001"; packets such as close chat "0012" or transfer
     * "0007" are never queued for a retry.
     */
    private void addPacketToResend(Packet<?> packet) {
        synchronized (unsendPackets) {
            if (!packet.isSend() && !unsendPackets.contains(packet)) {
                String biz = packet.getHead().getBiz();
                if ("0001".equals(biz)) {
                    unsendPackets.add(packet);
                }
            }
        }
    }

    /**
     * Reads without locking the list; it is a quick check for callers and may be stale by the time
     * they act on it.
     */
    public boolean hasResendMsgs() {
        return unsendPackets != null && !unsendPackets.isEmpty();
    }

    public void clearResendPacket() {
        synchronized (unsendPackets) {
            if (!unsendPackets.isEmpty()) {
                unsendPackets.clear();
            }
        }
    }

    /**
     * Removes every queued packet whose header id equals msgID, so a message already reported as
     * failed is not sent again by resendUnsendMsgs; msgID must be non-null because equals is
     * called on it.
     */
    private void removeSendPacket(String msgID) {
        synchronized (unsendPackets) {
            if (!unsendPackets.isEmpty()) {
                Iterator<Packet<?>> iterator = unsendPackets.iterator();
                while (iterator.hasNext()) {
                    Packet<?> next = iterator.next();
                    Header head = next.getHead();
                    if (head != null && msgID.equals(head.getId())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Drops the packets whose send flag is now true and keeps those whose send failed again, so
     * they stay queued for the next resendUnsendMsgs.
     */
    private void removeSendPacket() {
        synchronized (unsendPackets) {
            if (!unsendPackets.isEmpty()) {
                Iterator<Packet<?>> iterator = unsendPackets.iterator();
                while (iterator.hasNext()) {
                    Packet<?> next = iterator.next();
                    if (next.isSend()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * With a null sessionBean nothing is saved, not even the message row. A first send inserts the
     * message. A resend only updates the state and time of the row keyed by msgId. The session and
     * contact rows are added only when missing.
     */
    private void saveSendMessage(boolean isReSend, SessionBean sessionBean, MsgEntity msg) {
        YunTaiLog.logWarning(TAG, "saveSendMessage=" + msg);
        if (sessionBean == null) {
            return;
        }
        // Set before any database write, so a session inserted below already carries this message
        // as its last one.
        sessionBean.setLastMsgEntity(msg);
        if (isReSend) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("yx_msg_send_state", msg.getMsgStatus());
            contentValues.put("yx_msg_time", msg.getMsgTime());
            DBManager.updateMessageByMsgId(context, contentValues, msg.getMsgId());
        } else {
            DBManager.insertMessage(context, msg);
        }

        // insert sessionbean
        SessionBean session = DBManager.querySession(context, sessionBean.getContactId(), sessionBean.getChannelId(), sessionBean.getAppCode());
        // Sessions are matched on contactId, channelId and appCode; an existing session row is
        // left untouched here, and only the in-memory bean got the new last message.
        if (session == null) {
            DBManager.insertSession(context, sessionBean);

            // insert contact info
            CustomInfo customInfo = DBManager.queryContactInfo(context, sessionBean.getContactId());
            if (customInfo == null) {
                customInfo = new CustomInfo();
                customInfo.contactPortraitUrl = sessionBean.getContactPortraitUrl();
                customInfo.contactId = sessionBean.getContactId();
                customInfo.name = sessionBean.getContactName();
                customInfo.contactNickname = sessionBean.getContactNickname();
                customInfo.account = sessionBean.getAccount();
                DBManager.insertCustomInfo(context, customInfo);
            }
        } else {
            YunTaiLog.logWarning(TAG, "session not null");
        }
    }

    /**
     * Handles images and voice. When content1 already holds an uploaded URL, for example on a
     * resend after a successful upload, the upload is skipped and the packet goes out at once.
     * Otherwise content holds the local file to upload.
     */
    private void sendUploadImageMessage(final MsgEntity messge) {
        if (context == null) {
            return;
        }
        //send immediately
        if (messge != null && !TextUtils.isEmpty(messge.getMsgContent1())) {
            sendPacket(messge);
            return;
        }
        String _uploadUrl = messge.getMsgContent();
        // Images go to the app upload URL. Voice ("121") keeps JSON in content, so its local path
        // is read from the fileUrl key and it goes to the multi-upload URL instead.
        String uploadURL = YunTaiChatConfig.getInstance(context.getApplicationContext()).getAppUploadUrl();
        YunTaiLog.logDebug("ChatManager", _uploadUrl + "====" + uploadURL);
        //is audio,change url
        if ("121".equals(messge.getMsgType())) {
            _uploadUrl = getVoiceLocalPath(messge.getMsgContent());
            uploadURL = YunTaiChatConfig.getInstance(context.getApplicationContext()).getMultiUploadUrl();
        }

        // The listener callbacks mutate the same MsgEntity the caller passed in, write the
        // matching columns to the database and publish ImageMsgEvent; only onSuccess leads on to
        // sendPacket.
        NewUploadFileProcessor uploadFileProcessor = new NewUploadFileProcessor(context, new UploadFileProcessor.UploadFileListener() {

            @Override
            public void onFailed() {
                YunTaiLog.logDebug(TAG, "_fun#UploadImageProcessor:upload image failed"
                        + " url = " + messge.getMsgContent());
                // State 2 means failed. Removing the id from SendMessageMonitor and from
                // unsendPackets stops any later timeout callback or resend for it, and then the
                // database and UI learn of the failure.
                messge.setMsgStatus(2);
                SendMessageMonitor.getInstance().removePending(messge.getMsgId());
                removeSendPacket(messge.getMsgId());
                ContentValues contentValues = new ContentValues();
                contentValues.put("yx_msg_send_state", 2);
                DBManager.updateMessageByMsgId(context, contentValues, messge.getMsgId());
                notifyImageMsgEvent(MsgAction.ACTION_OUT_MSG_STATUS_CHANGED, messge.getMsgId(), 2, 0, null, messge);
            }

            @Override
            public void onProgress(int progress) {
                // Progress keeps the message in state 1 (sending) and forwards the percentage
                // unchanged to listeners.
                messge.setMsgStatus(1);
                messge.setProgress(progress);
                notifyImageMsgEvent(MsgAction.ACTION_OUT_IMAGE_PROGRESS, messge.getMsgId(), 1, progress, null, messge);
            }

            @Override
            public void onSuccess(String url) {
                YunTaiLog.logWarning("ChatManager", "_fun#UploadImageProcessor:upload image success"
                        + " url = " + url);

                // voice content is JSON: keep its duration and replace the url with the uploaded one
                if ("121".equals(messge.getMsgType())) {
                    try {
                        String content = messge.getMsgContent();
                        // Example: content {"fileDuration":"5","fileUrl":"/sdcard/a.amr"} and url
                        // U give content1 {"fileDuration":"5","fileUrl":U}. A missing fileDuration
                        // becomes "" via optString, and a parse failure leaves content1 "", so a
                        // resend would upload again because content1 is empty.
                        String fileDuration = new JSONObject(content).optString("fileDuration");

                        JSONObject jsObject = new JSONObject();
                        jsObject.put("fileDuration", fileDuration);
                        jsObject.put("fileUrl", url);
                        messge.setMsgContent1(jsObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        messge.setMsgContent1("");
                    }
                } else {
                    messge.setMsgContent1(url);
                }
                messge.setMsgStatus(1);
                messge.setProgress(100);
                ContentValues contentValues = new ContentValues();
                // The local content and the uploaded URL are stored in separate columns, so the
                // row keeps both the local file and the remote one.
                contentValues.put("yx_msg_content", messge.getMsgContent());
                contentValues.put("yx_file_url", messge.getMsgContent1());
                DBManager.updateMessageByMsgId(context, contentValues, messge.getMsgId());
                notifyImageMsgEvent(MsgAction.ACTION_OUT_IMAGE_UPLOAD_COMPLETE, messge.getMsgId(), 1, 100, url, messge);

                // Sent only after the database row and listeners are updated, so
                // buildGenerateMsgBody reads the new content1 as the message body.
                sendPacket(messge);
            }
        }, uploadURL);
        uploadFileProcessor.uploadFilePath(_uploadUrl);
    }

    /**
     * Same skip rule as images: a non-empty content1 means the video was already uploaded and only
     * the packet is sent. Otherwise upload runs on a new thread and the listener drives the rest.
     */
    private void sendUploadVideoMessage(final MsgEntity videoMsg) {
        if (!TextUtils.isEmpty(videoMsg.getMsgContent1())) {
            sendPacket(videoMsg);
            return;
        }
        UploadVideoProcessor.UploadVideoListener uploadVideoListener = new UploadVideoProcessor.UploadVideoListener() {
            @Override
            public void onSuccess(MsgEntity msgEntity, String url) {
                YunTaiLog.logWarning(TAG, "_fun#UploadVideoProcessor:upload success url = " + url);
                // content1 is copied from the entity handed to the callback, not from the url
                // argument, which is only logged.
                videoMsg.setMsgContent1(msgEntity.getMsgContent1());
                videoMsg.setMsgStatus(1);
                videoMsg.setProgress(100);
                ContentValues contentValues = new ContentValues();
                contentValues.put("yx_msg_content", videoMsg.getMsgContent());
                contentValues.put("yx_file_url", videoMsg.getMsgContent1());
                DBManager.updateMessageByMsgId(context, contentValues, videoMsg.getMsgId());
                sendPacket(videoMsg);
            }

            @Override
            public void onFailed(MsgEntity msgEntity) {
                YunTaiLog.logWarning(TAG, "onFailed videoMsg = " + msgEntity);
                // Failure marks the callback's entity and, unlike the image path, also stamps the
                // server time into the message row.
                msgEntity.setMsgStatus(2);
                SendMessageMonitor.getInstance().removePending(msgEntity.getMsgId());
                removeSendPacket(msgEntity.getMsgId());
                ContentValues contentValues = new ContentValues();
                contentValues.put("yx_msg_send_state", 2);
                contentValues.put("yx_msg_time", DataUtils.getServerTime());
                DBManager.updateMessageByMsgId(context, contentValues, msgEntity.getMsgId());
                notifyImageMsgEvent(MsgAction.ACTION_OUT_MSG_STATUS_CHANGED, msgEntity.getMsgId(), 2, 0, null, msgEntity);
            }

            @Override
            public void onProgress(MsgEntity msgEntity, int progress) {
                videoMsg.setMsgStatus(1);
                videoMsg.setProgress(progress);
                notifyImageMsgEvent(MsgAction.ACTION_OUT_IMAGE_PROGRESS, videoMsg.getMsgId(), 1, progress, null, videoMsg);
            }
        };
        // videoType 1 selects the OSS upload processor; any other value uses the plain upload
        // processor.
        if (videoMsg.getVideoType() == 1) {
            new Thread(new OSSUploadVideoProcessor(context, videoMsg, uploadVideoListener)).start();
        } else {
            new Thread(new UploadVideoProcessor(context, videoMsg, uploadVideoListener)).start();
        }
    }

    /**
     * Static and stateless. clientMsgID and msgID both carry the local msgId, and time is the
     * current server time. Group id, app code and sender are added only when groupId is non-empty,
     * and @ users only when atTo is non-empty.
     */
    public static MsgBody buildGenerateMsgBody(final MsgEntity messge) {
        MsgBody body = new MsgBody();
        body.setChatID(messge.getChatId());
        body.setClientMsgID(messge.getMsgId());
        body.setMsgID(messge.getMsgId());
        body.setCompanyId(messge.getCompanyId());
        body.setMsgType(messge.getMsgType());
        body.setChannelId(messge.getChannelId());
        body.setTime(DataUtils.formatMillisTimestamp(DataUtils.getServerTime()));
        // 群聊相关参数
        if (!TextUtils.isEmpty(messge.getGroupId())) {
            body.setGroupId(messge.getGroupId());
            body.setUserAppCode(messge.getAppCode());
            body.setUserId(messge.getFrom());
        }
        // 群聊@
        if (!TextUtils.isEmpty(messge.getAtTo())) {
            body.setAtUsers(messge.getAtTo());
        }
        String msgType = messge.getMsgType();
        body.setContactNo(messge.getContactNo());
        body.setChatState(messge.getChatState());
        // uploaded media messages carry the uploaded url in content1
        if ("122".equals(msgType)
                || "101".equals(msgType)
                || "121".equals(msgType)) {
            body.setMsgCentent(messge.getMsgContent1());
        } else {
            body.setMsgCentent(messge.getMsgContent());
        }

        body.setChatType(messge.getChatType());
        YunTaiLog.logWarning(TAG, "_fun#buildGenerateMsgBody:body=" + body.toString());
        return body;
    }

    /**
     * The header id is the local msgId; this is the key SendMessageMonitor, removeSendPacket and
     * the failure callbacks match on.
     */
    public static Header buildGenerateMsgHeader(final MsgEntity messge) {
        Header header = new Header();
        header.setBiz(messge.getSendMsgBizType());
        header.setPriority("first");
        header.setFrom(messge.getFrom());
        header.setTo(messge.getTo());
        header.setTappCode(messge.getAppCode());
        header.setId(messge.getMsgId());
        header.setType("1");
        header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime()));
        return header;
    }

    /**
     * Biz "0012" with an empty id and no listener, so no callback ever fires for it and a failed
     * send is not queued, since only "0001" is retried.
     */
    public void closeChat(String chatID, String channelID, String custNo, String chatCloseType, String commanyID, String appCode) {
        Header _header = new Header();
        _header.setBiz("0012");
        _header.setId("");
        _header.setType("1");
        _header.setFrom("");
        _header.setTo("");
        _header.setPriority("third");
        _header.setTappCode(appCode);
        _header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime()));
        RequestCloseChatBody _body = new RequestCloseChatBody();
        _body.setCommanyID(commanyID);
        _body.setChatId(chatID);
        _body.setChannelID(channelID);
        _body.setCustNo(custNo);
        _body.setUserID("");
        _body.setChatCloseType(chatCloseType);
        Packet<RequestCloseChatBody> _pakect = new Packet<>(_header, _body);
        sendPacket(_pakect, null);
    }

    /**
     * The message is saved before sending so it already has a row for the failure callback to
     * update; a null sessionBean skips saving but still sends.
     */
    public void sendTextMessage(SessionBean sessionBean, MsgEntity msg) {
        if (msg == null) {
            YunTaiLog.logDebug(TAG, "_fun#sendTextMessage:params is empty");
            return;
        }
        saveSendMessage(false, sessionBean, msg);
        sendPacket(msg);
    }

    /**
     * Requires msg and sessionBean. The contact's account is copied onto the session before saving
     * so a newly created contact row gets it. Without a contact the message is saved but never
     * sent.
     */
    public void sendTextMessage(SessionBean sessionBean, ContactBean contactBean, MsgEntity msg) {
        if (msg != null && sessionBean != null) {
            if (contactBean != null) {
                sessionBean.setAccount(contactBean.getAccount());
            }
            saveSendMessage(false, sessionBean, msg);
            if (contactBean != null) {
                sendPacket(msg);
            }
            return;
        }
        YunTaiLog.logDebug(TAG, "_fun#sendTextMessage:params is empty");
    }

    /**
     * Resend path: saveSendMessage updates only the state and time of the existing row, then the
     * packet is rebuilt from the entity and sent.
     */
    public void resendTextMessage(SessionBean sessionBean, MsgEntity msg) {
        if (msg == null) {
            YunTaiLog.logDebug(TAG, "_fun#resendTextMessage:params is empty");
            return;
        }
        saveSendMessage(true, sessionBean, msg);
        sendPacket(msg);
    }

    /**
     * Like the other resend, but the packet is sent only when a contact is given; the row update
     * happens either way.
     */
    public void resendTextMessage(SessionBean sessionBean, ContactBean contactBean, MsgEntity msg) {
        if (msg == null) {
            YunTaiLog.logDebug(TAG, "_fun#resendTextMessage:params is empty");
            return;
        }
        saveSendMessage(true, sessionBean, msg);
        if (contactBean != null) {
            sendPacket(msg);
        }
    }

    /**
     * Biz "0007" with a fresh random UUID as id, so it can never match a message id in the resend
     * queue. The body is filled from the TransferEntity fields with device type "3".
     */
    public void sendRequestTransfer(TransferEntity transferEntity, String preUserID, String preUserName) {
        Header header = new Header();
        header.setBiz("0007");
        header.setId(UUID.randomUUID().toString());
        header.setType("1");
        header.setPriority("third");
        header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime()));
        RequestTransferBody requestTransferBody = new RequestTransferBody();
        requestTransferBody.setCommanyID(transferEntity.commanyID);
        requestTransferBody.setChatID(transferEntity.chatID);
        requestTransferBody.setName(transferEntity.name);
        requestTransferBody.setChannelID(transferEntity.channelID);
        requestTransferBody.setCustNo(transferEntity.custNo);
        requestTransferBody.setReason(transferEntity.reason);
        requestTransferBody.setNewChatID(transferEntity.newChatID);
        requestTransferBody.setSessionID(transferEntity.sessionID);
        requestTransferBody.setRefuse(transferEntity.refuse);
        requestTransferBody.setUserID(transferEntity.userID);
        requestTransferBody.setTargetBusinessID(transferEntity.targetBusinessID);
        requestTransferBody.setTargetUserID(transferEntity.targetUserID);
        requestTransferBody.setDeviceType("3");
        Packet<RequestTransferBody> requestTransferPacket = new Packet<>(header, requestTransferBody);
        sendPacket(requestTransferPacket, null);
    }

    /**
     * Biz "0010". The name in the body is the logged-in user's name, or "" when no user info is
     * stored.
     */
    public void sendRefuseTransfer(TransferEntity transferEntity) {
        YunTaiLog.logWarning(TAG, "_fun#sendReciveTransfer = " + transferEntity);
        Header header = new Header();
        header.setBiz("0010");
        header.setId(UUID.randomUUID().toString());
        header.setType("1");
        header.setPriority("third");
        header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime()));
        RefuseTransferBody refuseTransferBody = new RefuseTransferBody();
        refuseTransferBody.setUserID(transferEntity.userID);
        refuseTransferBody.setSessionID(transferEntity.sessionID);
        refuseTransferBody.setChannelID(transferEntity.channelID);
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        refuseTransferBody.setName(userInfo == null ? "" : userInfo.name);
        refuseTransferBody.setCommanyID(transferEntity.commanyID);
        refuseTransferBody.setCustNo(transferEntity.custNo);
        refuseTransferBody.setChatID(transferEntity.chatID);
        refuseTransferBody.setRefuseReason(transferEntity.reason);
        refuseTransferBody.setPreUserID(transferEntity.preUserID);
        refuseTransferBody.setRefuseReason(transferEntity.refuseReason);
        refuseTransferBody.setNewChatID(transferEntity.newChatID);
        Packet<RefuseTransferBody> refuseTransferPacket = new Packet<>(header, refuseTransferBody);
        sendPacket(refuseTransferPacket, null);
    }

    /**
     * Biz "0009". It is built the same way as the refuse packet and carries the entity's reason
     * and previous user id.
     */
    public void sendReciveTransfer(TransferEntity transferEntity) {
        YunTaiLog.logWarning(TAG, "_fun#sendReciveTransfer = " + transferEntity);
        Header header = new Header();
        header.setBiz("0009");
        header.setId(UUID.randomUUID().toString());
        header.setType("1");
        header.setPriority("third");
        header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime()));
        ReceiveTransferBody receiveTransferBody = new ReceiveTransferBody();
        receiveTransferBody.setUserID(transferEntity.userID);
        receiveTransferBody.setSessionID(transferEntity.sessionID);
        receiveTransferBody.setChannelID(transferEntity.channelID);
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        receiveTransferBody.setName(userInfo == null ? "" : userInfo.name);
        receiveTransferBody.setCommanyID(transferEntity.commanyID);
        receiveTransferBody.setCustNo(transferEntity.custNo);
        receiveTransferBody.setChatID(transferEntity.chatID);
        receiveTransferBody.setReason(transferEntity.reason);
        receiveTransferBody.setPreUserID(transferEntity.preUserID);
        Packet<ReceiveTransferBody> releaseTransferPacket = new Packet<>(header, receiveTransferBody);
        sendPacket(releaseTransferPacket, null);
    }

    /**
     * Biz "0008", sent with priority first and the entity's userID as sender; the target is the
     * previous user (preUserID) the transfer came from.
     */
    public void sendCancelTransfer(TransferEntity transferEntity) {
        Header header = new Header();
        header.setBiz("0008");
        header.setId(UUID.randomUUID().toString());
        header.setType("1");
        header.setFrom(transferEntity.userID);
        header.setPriority("first");
        header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime()));
        CancelTransferBody cancelTransferBody = new CancelTransferBody();
        cancelTransferBody.setChatID(transferEntity.chatID);
        cancelTransferBody.setCommanyID(transferEntity.commanyID);
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        cancelTransferBody.setName(userInfo == null ? "" : userInfo.name);
        cancelTransferBody.setSessionID(transferEntity.sessionID);
        cancelTransferBody.setTargetUserID(transferEntity.preUserID);
        cancelTransferBody.setUserID(transferEntity.userID);
        Packet<CancelTransferBody> cancelTransferPacket = new Packet<>(header, cancelTransferBody);
        sendPacket(cancelTransferPacket, null);
    }

    /**
     * Read-version receipt, biz "0040"; skipped for a null message or a version of 0 or less. The
     * sender falls back to msg.getTo() when no user info is given.
     */
    public void sendReadedMsgVersionConfirm(YunTaiUserInfo userInfo, MsgEntity msg) {
        if (msg == null || msg.getMsgVersion() <= 0) {
            return;
        }
        Header header = new Header();
        header.setBiz("0040");
        header.setPriority("third");
        header.setFrom(userInfo == null ? msg.getTo() : userInfo.userID);
        header.setTappCode(msg.getAppCode());
        header.setId(msg.getMsgId());
        header.setType("1");
        header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime()));
        // 比对消息版本号
        ReadedMsgVersionBody body = new ReadedMsgVersionBody();
        body.setMsgId(msg.getMsgId());
        body.setChannelId(msg.getChannelId());
        body.setChatType(msg.getChatType());
        // Group chats (chatType "2") report contactNo as the chat id; all others use chatId.
        if ("2".equals(msg.getChatType()))
            body.setChatId(msg.getContactNo());
        else
            body.setChatId(msg.getChatId());
        body.setMsgVersion(String.valueOf(msg.getMsgVersion()));
        body.setFrom(msg.getContactNo());
        body.setFromAppCode(msg.getAppCode());
        body.setTo(msg.getCurrentUserId());

        Packet<ReadedMsgVersionBody> versionBodyPacket = new Packet<>(header, body);
        sendPacket(versionBodyPacket, null);
    }

    /**
     * Biz "0301" with one ReturnVersion per entity, in list order. A null or empty list sends
     * nothing. The sender is the logged-in user id or "" when none is stored.
     */
    public void sendBatchReturnVersion(List<MsgEntity> msgEntities) {
        if (msgEntities == null || msgEntities.size() <= 0)
            return;
        Header header = new Header();
        header.setBiz("0301");
        header.setPriority("first");
        header.setId(UUID.randomUUID().toString());
        YunTaiUserInfo userinfo = YunTaiChatConfig.getInstance(context).getUserInfo();
        header.setFrom(userinfo == null ? "" : userinfo.userID);
        header.setTo("");
        header.setType("1");
        header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime()));

        BatchReturnVersionBody versionBody = new BatchReturnVersionBody();
        // 批量比对消息版本号
        List<ReturnVersion> listBodys = new ArrayList<>();
        for (MsgEntity msgEntity : msgEntities) {
            ReturnVersion returnVersionBody = new ReturnVersion();
            returnVersionBody.setMsgID(msgEntity.getMsgId());
            returnVersionBody.setChatID(msgEntity.getChatId());
            returnVersionBody.setChatType(msgEntity.getChatType());
            returnVersionBody.setMsgVersion(msgEntity.getMsgVersion());
            returnVersionBody.setDeviceType("3");
            listBodys.add(returnVersionBody);
        }
        versionBody.setList(listBodys);
        Packet<BatchReturnVersionBody> packet = new Packet<>(header, versionBody);
        sendPacket(packet, null);
    }

    /**
     * Type "122" takes the video upload path; every other type, including voice "121", takes the
     * image upload path.
     */
    public void sendImageMessage(SessionBean sessionBean, MsgEntity msg) {
        if (msg == null) {
            YunTaiLog.logDebug(TAG, "_fun#sendImageMessage:invalid image message");
            return;
        }
        saveSendMessage(false, sessionBean, msg);
        if ("122".equals(msg.getMsgType())) {
            sendUploadVideoMessage(msg);
        } else {
            sendUploadImageMessage(msg);
        }
    }

    /**
     * All three arguments are required; the inner contactBean check is already guaranteed by the
     * outer condition.
     */
    public void sendImageMessage(SessionBean sessionBean, ContactBean contactBean, MsgEntity msg) {
        if (msg != null && contactBean != null && sessionBean != null) {
            sessionBean.setAccount(contactBean.getAccount());
            saveSendMessage(false, sessionBean, msg);
            if (contactBean != null) {
                if ("122".equals(msg.getMsgType())) {
                    sendUploadVideoMessage(msg);
                } else {
                    sendUploadImageMessage(msg);
                }
            }
            return;
        }
        YunTaiLog.logDebug(TAG, "_fun#sendImageMessage:invalid image message");
    }

    /**
     * Unlike the send variants, contactBean is not checked here; the row's state and time are
     * updated and the upload path then reuses content1 when it is already set.
     */
    public void resendImageMessage(SessionBean sessionBean, ContactBean contactBean, MsgEntity msg) {
        if (msg == null) {
            YunTaiLog.logDebug(TAG, "_fun#resendImageMessage:invalid image message");
            return;
        }
        saveSendMessage(true, sessionBean, msg);
        if ("122".equals(msg.getMsgType())) {
            sendUploadVideoMessage(msg);
        } else {
            sendUploadImageMessage(msg);
        }
    }

    /**
     * Retries queued "0001" packets, for example after a reconnect. The loop runs over a copy,
     * because onFailed calls removeSendPacket on the live list and would otherwise change it
     * during iteration.
     */
    public void resendUnsendMsgs() {
        if (unsendPackets == null || unsendPackets.isEmpty()) {
            YunTaiLog.logInfo(TAG, "_fun#resendUnsendMsgs:no need resend msgs");
            return;
        }

        for (Packet<?> msgPacket : new ArrayList<Packet<?>>(unsendPackets)) {
            if (msgPacket.isSend()) {
                continue;
            }
            // currentChatType is only logged; it defaults to "1" when the body is not a MsgBody.
            String currentChatType;
            if (msgPacket.getBody() != null && msgPacket.getBody() instanceof MsgBody) {
                currentChatType = ((MsgBody) msgPacket.getBody()).getChatType();
            } else {
                currentChatType = "1";
            }
            YunTaiLog.logInfo(TAG, "_fun#resendUnsendMsgs:chatType = " + currentChatType + ",tempChatType = " + currentChatType);
            // Only onFailed does work: it marks the message failed in the message table and
            // notifies with a null entity, so the event carries no chat type.
            resendPacket(msgPacket, new MessageOutListener() {

                @Override
                public void onSuccessSync(String messageId) {
                    return;
                }

                @Override
                public void onFailed(String messageId, int errorCode) {
                    YunTaiLog.logDebug(TAG, "_fun#resendUnsendMsgs:onFailed errorCode = " + errorCode);

                    //消息发送超时，消息发送失败。
                    SendMessageMonitor.getInstance().removePending(messageId);
                    removeSendPacket(messageId);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("yx_msg_send_state", 2);
                    contentValues.put("yx_msg_time", DataUtils.getServerTime());
                    DBManager.updateMessageByMsgId(context, contentValues, messageId);
                    notifyTextMsgEvent(MsgAction.ACTION_OUT_MSG_STATUS_CHANGED, messageId, 2, null);
                }

                @Override
                public void onTimeout(String messageId) {
                    return;
                }
            });
        }
        // Runs after every retry so packets now marked sent leave the queue, while those that
        // failed again stay.
        removeSendPacket();
    }

    /**
     * Unlike sendPacket, a failed send here is neither requeued nor followed by a reconnect.
     * onSuccessSync and timeout tracking happen only when the send succeeds and a listener is
     * given.
     */
    public void resendPacket(Packet<?> packet, final MessageOutListener outListener) {
        YunTaiLog.logWarning("ChatManager", "_fun#resendPacket:packet = " + packet);
        if (packet == null) {
            YunTaiLog.logDebug(TAG, "_fun#resendPacket:invaild params");
            return;
        }

        boolean sendSuccess = connManager.getConnection().send(packet);
        packet.setSend(sendSuccess);
        if (sendSuccess && outListener != null) {
            outListener.onSuccessSync(packet.getHead().getId());
            trackPacketTimeOut(packet, outListener);
        }
    }

    /**
     * Builds the same packet as sendPacket(MsgEntity) but passes no listener, so a failure updates
     * neither the database nor the UI.
     */
    public void sendingChat(MsgEntity msg) {
        if (msg == null) {
            YunTaiLog.logDebug(TAG, "_fun#sendPacketUnResult:msg is null");
            return;
        }
        Header header = buildGenerateMsgHeader(msg);
        MsgBody body = buildGenerateMsgBody(msg);
        Packet<MsgBody> packet = new Packet<MsgBody>(header, body);
        sendPacket(packet, null);
    }

    /**
     * Failure callback: group messages (chatType "2") are marked failed in the group tables; all
     * others in the message table with the current server time. Either way an event is published
     * and a failure statistic logged.
     */
    public void sendPacket(final MsgEntity msg) {
        if (msg == null) {
            YunTaiLog.logWarning(TAG, "_fun#sendPacket:msg is null");
            return;
        }
        final Header header = buildGenerateMsgHeader(msg);
        MsgBody body = buildGenerateMsgBody(msg);

        Packet<MsgBody> packet = new Packet<MsgBody>(header, body);
        sendPacket(packet, new MessageOutListener() {

            @Override
            public void onSuccessSync(String messageId) {
                YunTaiLog.logDebug(TAG, "_fun#sendTextMessage:onSuccessSync ");
            }

            @Override
            public void onTimeout(String messageId) {
                YunTaiLog.logWarning(TAG, "_fun#sendTextMessage:onProgress msgId = " + messageId);
            }

            @Override
            public void onFailed(String messageId, int errorCode) {
                YunTaiLog.logDebug(TAG, "_fun#sendTextMessage:onFailed errorCode = " + errorCode);
                msg.setMsgStatus(2);

                //消息发送超时，消息发送失败。
                SendMessageMonitor.getInstance().removePending(messageId);
                removeSendPacket(messageId);
                if ("2".equals(msg.getChatType())) {
                    YXGroupChatDataBaseManager.updateGroupSendState(context, 2, messageId);
                    YXGroupChatDataBaseManager.updateLastMsgStatusByMsgId(context, 2, messageId);
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("yx_msg_send_state", 2);
                    contentValues.put("yx_msg_time", DataUtils.getServerTime());
                    DBManager.updateMessageByMsgId(context, contentValues, msg.getMsgId());
                }
                notifyTextMsgEvent(MsgAction.ACTION_OUT_MSG_STATUS_CHANGED, messageId, 2, msg);
                LogStatisticsUtils.logStatisticsFail(context, "云信发消息", "", "EB3", "Send msg time out");
            }
        });
    }

    /**
     * Same flow as sendPacket(Packet, listener), but tracking goes to GroupSendMessageMonitor with
     * its own filter instead of SendMessageMonitor.
     */
    public void sendGroupPacket(final Packet<?> packet, final MessageOutListener outListener) {
        YunTaiLog.logWarning(TAG, "_fun#sendPacket:packet = " + packet);
        if (packet == null) {
            YunTaiLog.logDebug(TAG, "_fun#processPacket:invaild params");
            return;
        }
        YunTaiLog.logDebug(TAG, "_fun#sendPacket:packet = " + packet.toString());
        // onTimeout is called before the send is tried on every call with a listener, not after an
        // actual timeout; listeners here treat it as a log point.
        if (outListener != null) {
            outListener.onTimeout(packet.getHead().getId());
        }

        boolean sendSuccess = connManager.getConnection().send(packet);
        packet.setSend(sendSuccess);
        // On failure the packet is queued (biz "0001" only), and a reconnect starts only when not
        // connected, not already connecting and the user is logged in, so repeated failures don't
        // start overlapping reconnects.
        if (!sendSuccess) {
            addPacketToResend(packet);

            // 发送失败时，如果未连接上服务器，则发起重连操作
            if (!ConnectionManager.getInstance().isConnected()
                    && (ConnectionManager.getInstance().getConnectionState() != Status.CONNECTING)
                    && YunTaiChatConfig.getInstance(context).isLogin()) {
                ConnectionManager.getInstance().tryReconnect();
            }
        } else {
            if (outListener != null) {
                outListener.onSuccessSync(packet.getHead().getId());
            }
        }
        // Tracking happens whether the send succeeded or not, so a packet that never left can
        // still reach the monitor and later end in onFailed.
        trackGroupPacketTimeOut(packet, outListener);
    }

    public void sendPacket(final Packet<?> packet, final MessageOutListener outListener) {
        YunTaiLog.logWarning("ChatManager", "_fun#sendPacket:packet = " + packet);
        if (packet == null) {
            YunTaiLog.logDebug(TAG, "_fun#processPacket:invaild params");
            return;
        }
        YunTaiLog.logDebug(TAG, "_fun#sendPacket:packet = " + packet.toString());
        if (outListener != null) {
            outListener.onTimeout(packet.getHead().getId());
        }

        // The send result is stored on the packet; addPacketToResend and both removeSendPacket
        // variants rely on this flag.
        boolean sendSuccess = connManager.getConnection().send(packet);
        packet.setSend(sendSuccess);
        if (!sendSuccess) {
            addPacketToResend(packet);
            // 发送失败时，如果未连接上服务器，则发起重连操作
            if (!ConnectionManager.getInstance().isConnected()
                    && (ConnectionManager.getInstance().getConnectionState() != Status.CONNECTING)
                    && YunTaiChatConfig.getInstance(context).isLogin()) {
                ConnectionManager.getInstance().tryReconnect();
            }
        } else {
            if (outListener != null) {
                outListener.onSuccessSync(packet.getHead().getId());
            }
        }
        // Tracked even after a failed send, so the listener's onFailed can still mark the message
        // failed once the monitor gives up on it.
        trackPacketTimeOut(packet, outListener);
    }

    /**
     * Returns early for a packet that has a body unless MessageUtils says it is a recall packet,
     * so only recall packets and bodiless packets reach GroupSendMessageMonitor.
     */
    private void trackGroupPacketTimeOut(Packet<?> packet, final MessageOutListener outListener) {
        if (packet == null || packet.getHead() == null || (packet.getBody() != null && !MessageUtils.isRecallPacket(packet))) {
            YunTaiLog.logDebug(TAG, "_fun#trackPacketTimeOut: packet is null ");
            return;
        }
        GroupSendMessageMonitor.getInstance().trackMessage(packet, outListener, context);
    }

    /**
     * Tracks by header id alone; for MsgEntity packets that is the msgId, which the failure
     * callbacks then use as messageId.
     */
    private void trackPacketTimeOut(Packet<?> packet, final MessageOutListener outListener) {
        if (packet == null || packet.getHead() == null) {
            YunTaiLog.logDebug(TAG, "_fun#trackPacketTimeOut: packet is null ");
            return;
        }
        Header head = packet.getHead();
        String messageId = head.getId();
        SendMessageMonitor.getInstance().trackMessage(messageId, outListener);
    }

    /*读取语音消息的文件路径*/
    private String getVoiceLocalPath(String audioContent) {
        String filePath = "";
        try {
            JSONObject jsonObject = new JSONObject(audioContent);
            filePath = jsonObject.optString("fileUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * msg may be null, as on the resend path; the event then has no chat type and a null entity.
     */
    private void notifyTextMsgEvent(MsgAction action, String id, int state, MsgEntity msg) {
        SendMsgEvent event = new SendMsgEvent(action, id);
        if (msg != null) {
            event.setChatType(msg.getChatType());
        }
        event.setMsgStatus(state);
        event.setEntity(msg);
        EventNotifier.getInstance().notifyEvent(event);
    }

    /**
     * Unlike notifyTextMsgEvent, entity must be non-null because its chat type is read
     * unconditionally; onlineUrl is set only on upload completion.
     */
    private void notifyImageMsgEvent(MsgAction action, String id, int state, int progress, String onlineUrl, MsgEntity entity) {
        ImageMsgEvent event = new ImageMsgEvent(action, id);
        event.setMsgStatus(state);
        event.setProgress(progress);
        event.setChatType(entity.getChatType());
        event.setEntity(entity);
        event.setOnlineUrl(onlineUrl);
        EventNotifier.getInstance().notifyEvent(event);
    }
}
