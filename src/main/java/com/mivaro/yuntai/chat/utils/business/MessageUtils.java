/*
 * Collects stateless helpers for chat messages: filtering by type code, checking recency against
 * server time, updating or removing entries in an in-memory message list, and reading fields from
 * message-content JSON with Gson, fastjson and org.json. The list helpers change the passed list
 * or its entities in place and match on msgId. The parsing helpers catch their exceptions and
 * return a default ("", null or 0) instead, so a caller sees failure only as that default.
 * getAudioDuration feeds both media-JSON builders, and decodeRobotSentText backs getRobotSendText.
 */
package com.mivaro.yuntai.chat.utils.business;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.yuntai.chat.config.Paths;
import com.mivaro.yuntai.chat.im.body.MsgBody;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.OrderInfoEntity;
import com.mivaro.yuntai.chat.model.RobotSendText;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.user.PictureChainEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.ChatUtils;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.FilesUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.File;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * 消息相关工具类.
 */
public class MessageUtils {
    /**
     * 指定需要排除的消息类型
     *
     * @param msgType String
     * @return boolean true表示不属于以下列出的消息类型
     */
    public static boolean isNormalMsgType(String msgType) {
        // Returns false for any of the 17 listed type codes and true for every other value,
        // including null, because "x".equals(null) is false.
        return !"101".equals(msgType)
                && !"100".equals(msgType)
                && !"121".equals(msgType)
                && !"122".equals(msgType)
                && !"105".equals(msgType)
                && !"110".equals(msgType)
                && !"107".equals(msgType)
                && !"131".equals(msgType)
                && !"106".equals(msgType)
                && !"102".equals(msgType)
                && !"135".equals(msgType)
                && !"150".equals(msgType)
                && !"300".equals(msgType)
                && !"301".equals(msgType)
                && !"229".equals(msgType)
                && !"604".equals(msgType)
                && !"5003".equals(msgType);
    }

    /**
     * 是否为最近2分钟内的消息
     *
     * @param msgEntity MsgEntity
     * @return 最近2分钟内的消息
     */
    public static boolean isRecentIncomingMsg(MsgEntity msgEntity) {
        if (null == msgEntity) {
            return false;
        }
        // All three conditions must hold: the message is less than 120000 ms older than
        // DataUtils.getServerTime(), its direction is 0, and its status is 3. Example: server time
        // 1000000 and message time 900000 give 100000 < 120000, so the age test passes. A message
        // time ahead of server time gives a negative age, which also passes.
        return DataUtils.getServerTime() - msgEntity.getMsgTime() < 2 * 60 * 1000
                && msgEntity.getMsgDirect() == 0
                && msgEntity.getMsgStatus() == 3;
    }

    /**
     * 是否为最近2分钟内的消息
     *
     * @param msgEntity MsgEntity
     * @return 最近2分钟内的消息
     */
    public static boolean isRecentIncomingMsgForUser(MsgEntity msgEntity, YunTaiUserInfo userInfo) {
        if (null == msgEntity || null == userInfo) {
            return false;
        }
        // A user whose userStatus is "4" never counts as having a recent incoming message; for any
        // other user the test is the same as isRecentIncomingMsg.
        if ("4".equals(userInfo.userStatus)) {
            return false;
        }
        return DataUtils.getServerTime() - msgEntity.getMsgTime() < 2 * 60 * 1000
                && msgEntity.getMsgDirect() == 0
                && msgEntity.getMsgStatus() == 3;
    }

    /**
     * update MsgContent
     *
     * @param msgListInfoList list msg
     * @param msgId           msgId
     * @param msgContent      msgContent
     */
    public static void updateMsgContentById(List<MsgEntity> msgListInfoList, String msgId,
                                            String msgContent) {
        if (msgListInfoList == null || msgListInfoList.isEmpty() || TextUtils.isEmpty(msgId)) {
            return;
        }
        // Only the first entity with a matching msgId is changed; later duplicates keep their old
        // content. Null entries are skipped.
        for (MsgEntity entity : msgListInfoList) {
            if (entity != null && msgId.equals(entity.getMsgId())) {
                entity.setMsgContent(msgContent);
                break;
            }
        }
    }

    /**
     * update msg progress
     *
     * @param msgListInfoList list msg
     * @param msgId           msgId
     * @param progress        progress
     */
    public static void updateMsgProgressById(List<MsgEntity> msgListInfoList, String msgId,
                                             int progress) {
        if (msgListInfoList == null || msgListInfoList.isEmpty() || TextUtils.isEmpty(msgId)) {
            return;
        }
        for (MsgEntity entity : msgListInfoList) {
            // Only the first match gets the progress value. An unknown msgId changes nothing and
            // gives the caller no signal.
            if (entity != null && msgId.equals(entity.getMsgId())) {
                entity.setProgress(progress);
                break;
            }
        }
    }

    /**
     * update msg status
     *
     * @param msgListInfoList list msg
     * @param msgId           msgId
     * @return update result (true success, false failed)
     */
    public static boolean updateMsgStatusById(List<MsgEntity> msgListInfoList, String msgId,
                                              int msgStatus, long ts) {
        // Returns true only when a matching entity was found. False covers a null or empty list,
        // an empty msgId, or no match.
        boolean isUpdate = false;
        if (msgListInfoList == null || msgListInfoList.isEmpty() || TextUtils.isEmpty(msgId)) {
            return isUpdate;
        }
        for (MsgEntity entity : msgListInfoList) {
            if (entity != null && msgId.equals(entity.getMsgId())) {
                isUpdate = true;
                entity.setMsgStatus(msgStatus);
                // A ts of 0 or less keeps the existing message time, so a caller can update the
                // status alone. Example: ts=0 leaves msgTime unchanged, while ts=5000 replaces it.
                if (ts > 0) {
                    entity.setMsgTime(ts);
                }
                break;
            }
        }
        return isUpdate;
    }

    /**
     * 消息已读
     *
     * @param msgListInfoList 消息列表
     */
    public static void markMsgsAsRead(List<MsgEntity> msgListInfoList) {
        if (msgListInfoList != null && !msgListInfoList.isEmpty()) {
            for (MsgEntity entity : msgListInfoList) {
                // Only a read state of 0 is moved to 1; any other value is left as it is.
                if (entity.getReadState() == 0)
                    entity.setReadState(1);
            }
        }
    }

    /**
     * 消息类型是否为 10009 或 10008
     *
     * @param packet packet
     * @return boolean
     */
    public static boolean isRecallPacket(Packet<?> packet) {
        // A packet whose body is not a MsgBody is never a recall packet. For a MsgBody, the type
        // must be exactly "10009" or "10008".
        if (packet.getBody() instanceof MsgBody) {
            MsgBody msgBody = (MsgBody) packet.getBody();
            String type = msgBody.getMsgType();
            return "10009".equals(type) || "10008".equals(type);
        }
        return false;
    }

    /**
     * 将实体转化为json
     *
     * @param entity OrderInfoEntity
     * @return String json
     */
    public static String orderInfoToJson(OrderInfoEntity entity) {
        if (entity == null) {
            return "";
        }

        String jsons = "";
        try {
            // Gson serialises the entity by its declared class. If that throws, a warning is
            // logged and "" is returned, the same result as for a null entity.
            jsons = new Gson().toJson(entity, OrderInfoEntity.class);
        } catch (Exception e) {
            YunTaiLog.logWarning("MessageUtils", "#fun:convertOrderInfoEntityToJson:occurred exception");
        }
        return jsons;
    }

    /**
     * 转换为 ChatInfoBean
     *
     * @param message MsgEntity
     * @return ChatInfoBean
     */
    public static ChatInfoBean msgToChatInfo(MsgEntity message) {
        if (message == null) {
            return null;
        }

        ChatInfoBean msgEntity = new ChatInfoBean();
        // Copies identifiers from the message (contact number becomes contactId, chat type becomes
        // contactType) and fixes the draft to "" and chatState to 1.
        msgEntity.currentUserId = message.getCurrentUserId();
        msgEntity.contactId = message.getContactNo();

        msgEntity.draftContent = "";
        msgEntity.chatId = message.getChatId();
        msgEntity.appCode = message.getAppCode();
        msgEntity.contactType = message.getChatType();
        msgEntity.appCode = message.getAppCode();
        msgEntity.channelId = message.getChannelId();

        msgEntity.chatState = 1;

        return msgEntity;
    }

    /**
     * 转换为Session
     *
     * @param message MsgEntity
     * @return SessionBean
     */
    public static SessionBean msgToSessionBean(MsgEntity message) {
        if (message == null) {
            return null;
        }
        SessionBean sessionBean = new SessionBean();

        sessionBean.setCurrentUserId(message.getCurrentUserId());
        sessionBean.setChannelId(message.getChannelId());
        sessionBean.setContactId(message.getContactNo());
        sessionBean.setChatId(message.getChatId());
        sessionBean.setAppCode(message.getAppCode());
        sessionBean.setChatType(message.getChatType());
        // Names, draft, draft time and the top flag are reset to empty or false. The session
        // therefore carries only ids and last-message fields taken from the message, and names
        // must be filled in separately.
        sessionBean.setContactRemarksName("");
        sessionBean.setContactName("");
        sessionBean.setContactNickname("");
        sessionBean.setDraftContent("");
        sessionBean.setDraftContentTime(0L);
        sessionBean.setTop(false);
        sessionBean.setChatState(1);
        sessionBean.setMsgId(message.getMsgId());
        sessionBean.setLastMsg(message.getMsgContent());
        sessionBean.setLastMsgTime(message.getMsgTime());
        sessionBean.setMsgType(message.getMsgType());
        sessionBean.setMsgDirect(message.getMsgDirect());
        sessionBean.setMsgStatus(message.getMsgStatus());
        return sessionBean;
    }

    /**
     * 解析图文json,拼接类型为 1、2 的内容
     *
     * @param jsons String
     * @return 消息内容
     */
    public static String decodeImageText(String jsons) {
        if (TextUtils.isEmpty(jsons)) {
            return "";
        }
        try {
            // Expects an object with a "content" array. Each element whose "type" is "1" or "2"
            // adds its own "content" string, in array order, and other types are dropped. Example:
            // [{type:1,content:"Hi "},{type:3,content:"x"},{type:2,content:"you"}] yields "Hi
            // you". Malformed JSON or a missing array gives "".
            JSONObject jsonObject = JSON.parseObject(jsons);
            if (jsonObject == null) {
                return "";
            }
            JSONArray jsonArray = jsonObject.getJSONArray("content");
            if (jsonArray == null || jsonArray.isEmpty()) {
                return "";
            }
            int length = jsonArray.size();
            if (length <= 0) {
                return "";
            }
            StringBuilder contentBuffer = new StringBuilder();
            for (int index = 0; index < length; index++) {
                JSONObject object = jsonArray.getJSONObject(index);
                if (object == null) {
                    continue;
                }
                if ("1".equals(object.getString("type")) || "2".equals(object.getString("type"))) {
                    contentBuffer.append(object.getString("content"));
                }
            }
            return contentBuffer.toString();
        } catch (Exception e) {
            YunTaiLog.logError("MessageUtils", "_fun#decodeImageText exception : " + e.toString());
        }
        return "";
    }

    /**
     * Gson解析json
     *
     * @param json JSON
     * @param cls  类
     * @param <T>  泛型
     * @return 解析后的对象
     */
    public static <T> T decodeObjectFromJson(String json, Class<T> cls) {
        // The raw json is written to the warning log before parsing. Empty input and any Gson
        // failure both return null, so null does not tell empty input from bad input.
        YunTaiLog.logWarning("MessageUtils", "fun#decodeObjectFromJson json : " + json);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {

            Gson gson = new GsonBuilder().create();
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            YunTaiLog.logError("MessageUtils", "decodeObjectFromJson exception : " + e.toString());
        }
        return null;
    }

    public static PictureChainEntity decodePictureChainJson(String jsons) {
        if (TextUtils.isEmpty(jsons)) {
            return null;
        }
        // Stays null when Gson throws, so null covers both empty input and a parse failure.
        PictureChainEntity entity = null;
        try {
            Gson gson = new Gson();
            entity = gson.fromJson(jsons, PictureChainEntity.class);
        } catch (Exception e) {
            YunTaiLog.logError("MessageUtils", "_fun#decodePictureChainJson exception : " + e.toString());
        }
        return entity;
    }

    public static String decodePictureChainImageUrl(String jsons) {
        if (TextUtils.isEmpty(jsons)) {
            return "";
        }
        String url = "";
        PictureChainEntity entity;
        try {
            Gson gson = new Gson();
            entity = gson.fromJson(jsons, PictureChainEntity.class);
            // Walks dialog, then its image list, then the first image's event. A missing level or
            // an empty list throws inside the try and leaves url as "".
            PictureChainEntity.DialogBean.ImgListBean eventBean = entity.getDialog().getImgList().get(0);
            url = eventBean.getEvent().getUrl();
        } catch (Exception e) {
            YunTaiLog.logError("MessageUtils", "_fun#decodePictureChainJson exception : " + e.toString());
        }
        return url;
    }

    public static String decodeRobotSentText(String jsons) {
        if (TextUtils.isEmpty(jsons)) {
            return "";
        }

        try {
            Gson gson = new Gson();
            RobotSendText sendTextObj = gson.fromJson(jsons, RobotSendText.class);

            // A JSON null body makes fromJson return null, which falls through to "". Otherwise
            // the text field is returned as decoded.
            if (sendTextObj != null) {
                return sendTextObj.getText();
            }
        } catch (Exception e) {
            YunTaiLog.logError("MessageUtils", "_fun#decodeRobotSentTextJson exception : " + e.toString());
        }
        return "";
    }

    public static void removeMsgsByType(List<MsgEntity> msgListInfoList, String type) {
        if (msgListInfoList == null || TextUtils.isEmpty(type)) {
            return;
        }

        // The explicit iterator is needed because removing inside a for-each loop would throw
        // ConcurrentModificationException. It also relies on the list's iterator supporting
        // remove(). Null entries are kept, and every entry of the given type is removed, not just
        // the first.
        Iterator<MsgEntity> it = msgListInfoList.iterator();
        if (it == null) {
            return;
        }

        while (it.hasNext()) {
            MsgEntity entity = it.next();
            if (entity == null) {
                continue;
            }

            if (type.equals(entity.getMsgType())) {
                it.remove();
            }
        }
    }

    /**
     * @param msgContent 消息内容json
     * @return adviceBegin 字段，解析失败时为空串
     */
    public static String decodeAdviceBegin(String msgContent) {
        // optString yields "" when adviceBegin is absent, and any parse exception is swallowed, so
        // malformed content and a missing field look the same to the caller.
        try {
            org.json.JSONObject jsonObj = new org.json.JSONObject(msgContent);
            return jsonObj.optString("adviceBegin");
        } catch (Exception throwable) {
        }
        return "";
    }

    /**
     * @param jsonStr json字符串
     * @return bapp 字段，不存在或解析失败时为 0
     */
    public static int getBappFromJson(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return 0;
        }
        try {
            org.json.JSONObject jsonObj = new org.json.JSONObject(jsonStr);
            // optInt coerces the value. A numeric string such as "5" gives 5, while a non-numeric
            // value gives 0, the same as a missing key.
            if (jsonObj.has("bapp")) {
                return jsonObj.optInt("bapp");
            }
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * 返回视频/录音追加的字段
     */
    public static String buildLocalMediaJson(Context context, String msgType, File file) {
        // For type "122", the thumbnail path is the file name with ".mp4" replaced by ".png"
        // inside FilesUtils.getVideoDirectory(); for example, clip.mp4 gives <dir>/clip.png. The
        // size in bytes and the absolute path are added too. For "121", the getAudioDuration
        // result and the path are added. Any other type returns "{}", and an exception returns
        // whatever was put before it.
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            if ("122".equals(msgType)) {
                String newName = file.getName().replace(".mp4", ".png");
                jsonObject.put("thumbnailUrl", FilesUtils.getVideoDirectory() + "/" + newName);
                jsonObject.put("fileSize", file.length()); // 单位字节
                jsonObject.put("fileUrl", file.getAbsolutePath());
            } else if ("121".equals(msgType)) {
                jsonObject.put("fileDuration", getAudioDuration(context, file));
                jsonObject.put("fileUrl", file.getAbsolutePath());
            }
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    public static MsgEntity findMsgById(List<MsgEntity> msgList, String msgId) {
        // Returns the first non-null entity whose msgId matches, or null when nothing matches or
        // the inputs are empty.
        if (msgList == null || msgList.isEmpty() || TextUtils.isEmpty(msgId)) {
            return null;
        }
        for (MsgEntity entity : msgList) {
            if (entity != null && msgId.equals(entity.getMsgId())) {
                return entity;
            }
        }
        return null;
    }

    /**
     * getMsgTextWithLineBreaks
     *
     * @param msg MsgEntity
     * @return String
     */
    public static String getMsgTextWithLineBreaks(MsgEntity msg) {
        // Trims first, so trailing whitespace does not hide a final </br>. That one 5-character
        // tag is cut, and each remaining </br> becomes a newline. Example: " a</br>b</br> "
        // becomes "a</br>b" and then "a\nb".
        String messageText = msg.getMsgContent().toString().trim();

        // 去除末尾的</br>，其余</br>替换为换行
        if (messageText.endsWith("</br>")) {
            int len = messageText.length();
            messageText = messageText.substring(0, len - 5);
        }

        String modifiedString = messageText.replace("</br>", "\n");

        return modifiedString;
    }

    /**
     * getRobotSendText
     *
     * @param msgEntity MsgEntity
     * @return String
     */
    public static String getRobotSendText(MsgEntity msgEntity) {
        if (msgEntity == null || TextUtils.isEmpty(msgEntity.getMsgContent())) {
            return "";
        }
        String result = "";
        try {
            // decodeRobotSentText already catches its own exceptions. An empty decoded text, as
            // for content that is not JSON, falls back to the raw message content, so plain
            // "hello" is returned unchanged.
            result = decodeRobotSentText(msgEntity.getMsgContent());
        }catch (Exception e){
            YunTaiLog.logError("MessageUtils", "_fun#getMessageRobotSendTextContent exception : " + e.toString());
        }

        if (TextUtils.isEmpty(result)){
            result = msgEntity.getMsgContent();
        }

        return result;
    }

    /**
     * 视频、录音封装文件路径
     *
     * @param context Context
     * @param msgType 消息类型
     * @param file    文件
     * @return json字符串
     */
    public static String buildMediaJsonWithPaths(Context context, String msgType, File file) {
        // Uses the same layout as buildLocalMediaJson except for the thumbnail path, which comes
        // from Paths.getImageFilePath on the file's absolute path. Any other type gives "{}".
        org.json.JSONObject newObj = new org.json.JSONObject();
        try {
            if ("122".equals(msgType)) {
                newObj.put("thumbnailUrl", Paths.getImageFilePath(file.getAbsolutePath()));
                newObj.put("fileSize", file.length()); // 单位字节
                newObj.put("fileUrl", file.getAbsolutePath());
            } else if ("121".equals(msgType)) {
                newObj.put("fileDuration", getAudioDuration(context, file));
                newObj.put("fileUrl", file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newObj.toString();
    }

    /**
     * 解析商品订单消息
     *
     * @param msgContent 消息内容json
     * @return OrderInfoEntity
     */
    public static OrderInfoEntity parseOrderInfo(String msgContent) {
        if (TextUtils.isEmpty(msgContent)) {
            return null;
        }
        try {
            OrderInfoEntity entity;
            entity = new OrderInfoEntity();
            // Each optString returns "" for a missing key, so valid JSON without these fields
            // still yields an entity of empty strings. Only unparseable content returns null.
            org.json.JSONObject jsonObj = new org.json.JSONObject(msgContent);
            entity.setCommodityName(jsonObj.optString("commodityName"));// 商品名称
            entity.setOrderNo(jsonObj.optString("orderNo"));
            entity.setOrderDate(jsonObj.optString("orderDate"));
            entity.setOrderStatus(jsonObj.optString("orderStatus"));
            entity.setOrderImageUrl(jsonObj.optString("orderImageUrl"));
            entity.setOrderPrice(jsonObj.optString("orderPrice"));
            entity.setQuantity(jsonObj.optString("quantity"));
            entity.setAddress(jsonObj.optString("address"));
            entity.setMobile(jsonObj.optString("mobile"));
            entity.setConsigneeName(jsonObj.optString("consigneeName"));
            return entity;
        } catch (Exception ex) {
            YunTaiLog.logWarning("MessageUtils", "#fun:getOrderInfo:ex=" + ex);
        }
        return null;
    }

    /**
     * 获取文件大小 显示使用
     *
     * @param extendDate 字段
     * @return 文件大小
     */
    public static String getFileSizeText(String extendDate) {
        if (TextUtils.isEmpty(extendDate)) {
            return "";
        }
        try {
            org.json.JSONObject contentExtends = new org.json.JSONObject(extendDate);
            // optInt gives 0 for a missing or non-numeric size, and a size of 0 or below returns
            // "". A positive byte count goes to ChatUtils.formatRatio with the divisor 1048576
            // (1024 × 1024), and "M" is appended to the result.
            int fileSize = contentExtends.optInt("fileSize");
            if (fileSize > 0) {
                String unit = "M";
                return ChatUtils.formatRatio(fileSize, 1024 * 1024) + unit;
            }
        } catch (Exception throwable) {
        }
        return "";
    }

    /**
     * getFileUrl
     *
     * @param extendDate 字段
     * @return 文件 URI
     */
    public static String getFileUrl(String extendDate) {
        if (TextUtils.isEmpty(extendDate)) {
            return "";
        }
        try {
            org.json.JSONObject contentExtends = new org.json.JSONObject(extendDate);
            // Returns "" when fileUrl is absent or the JSON is malformed.
            String wholeFileUrl = contentExtends.optString("fileUrl");
            return wholeFileUrl;
        } catch (Exception throwable) {
        }
        return "";
    }

    /**
     * getThumbnailUrl 扩展字段参数解析
     *
     * @param msgEntity MsgEntity
     * @return ThumbnailUrl
     */
    public static String getThumbnailUrl(MsgEntity msgEntity) {
        if (msgEntity == null) {
            return "";
        }

        try {
            // When msgContent is empty, the thumbnail is read from msgContent1 instead. A parse
            // failure in either branch gives "".
            if (TextUtils.isEmpty(msgEntity.getMsgContent())) {// 消息内容为空时使用 msgContent1
                org.json.JSONObject contentExtends = new org.json.JSONObject(msgEntity.getMsgContent1());
                return contentExtends.optString("thumbnailUrl");
            } else {
                org.json.JSONObject contentExtends = new org.json.JSONObject(msgEntity.getMsgContent());
                return contentExtends.optString("thumbnailUrl");
            }
        } catch (Exception throwable) {
        }
        return "";
    }

    /**
     * getAudioDuration
     *
     * @param context Context
     * @param file    音频文件
     * @return 时长（秒），取值 1 到 60
     */
    public static String getAudioDuration(Context context, File file) {
        // A missing file returns "0" before any player is created.
        if (!file.exists()) {
            return "0";
        }

        MediaPlayer player = null;
        try {
            // The duration is read in milliseconds and reported in whole seconds, clamped to
            // 1..60. Examples: 450 ms gives "1", 12345 ms gives "12", any value above 59000 ms
            // gives "60", and exactly 59000 ms gives "59". The BigDecimal steps only format an int
            // already truncated by integer division. Any exception while creating or querying the
            // player returns "0", and the finally block releases any player that was created.
            player = MediaPlayer.create(context, Uri.fromFile(file));
            int res = player.getDuration() / 1000;
            if (res < 1) {
                return new BigDecimal(1).setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
            }
            if (player.getDuration() > 59000) {
                return new BigDecimal(60).setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
            }
            return new BigDecimal(player.getDuration() / 1000).setScale(0, BigDecimal.ROUND_HALF_DOWN).toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (player != null) {
                try {
                    player.release();
                } catch (Exception e) {
                }
            }
        }
        return "0";
    }

    /**
     * 用户发送消息时标记是否已读
     *
     * @param msg 消息
     * @return String
     */
    public static String getIsReadFlag(String msg) {
        String isRead = "";
        try {
            // Returns the isRead value as a string, or "" when it is absent. When msg is not valid
            // JSON, the stack trace is printed and "" is returned.
            org.json.JSONObject json = new org.json.JSONObject(msg);
            isRead = json.optString("isRead");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRead;
    }

    /**
     * boolean existsInDb
     *
     * @param context   Context
     * @param mCurrent  当前用户
     * @param msgResend 消息
     * @return boolean
     */
    public static boolean existsInDb(Context context, String mCurrent, MsgEntity msgResend) {
        // The message counts as present when DBManager.queryChatInfo returns non-null for the
        // current user plus the message's contact number, channel id and app code.
        return DBManager.queryChatInfo(context, mCurrent, msgResend.getContactNo(),
                msgResend.getChannelId(), msgResend.getAppCode()) != null;
    }

    /**
     * 是否是五分钟内推送的消息
     *
     * @param msgEntity MsgEntity
     * @return isRecentIncomingMsg
     */
    public static boolean isRecentIncomingWithin5Min(MsgEntity msgEntity) {
        if (null == msgEntity) {
            return false;
        }
        // Unlike isRecentIncomingMsg, the window is 300000 ms and the status is not checked; only
        // age and direction 0 matter.
        return DataUtils.getServerTime() - msgEntity.getMsgTime() < 5 * 60 * 1000
                && msgEntity.getMsgDirect() == 0;
    }

    /**
     * 判断是否为表情代码
     *
     * @param key 表情CharSequence
     * @return 是否为表情代码
     */
    public static boolean isEmojiCode(CharSequence key) {
        // The key must exactly equal one of the fixed codes. Each code starts with "[" and has no
        // closing bracket, so a key that includes "]" does not match.
        return key.equals("[\u5fae\u7b11")
                || key.equals("[\u6487\u5634") || key.equals("[\u8272")
                || key.equals("[\u53d1\u5446") || key.equals("[\u5f97\u610f")
                || key.equals("[\u5bb3\u7f9e")
                || key.equals("[\u6d41\u6cea") || key.equals("[\u95ed\u5634")
                || key.equals("[\u7761\u89c9") || key.equals("[\u5927\u54ed")
                || key.equals("[\u56e7") || key.equals("[\u53d1\u6012")
                || key.equals("[\u8c03\u76ae") || key.equals("[\u5472\u7259")
                || key.equals("[\u60ca\u8bb6") || key.equals("[\u96be\u8fc7")
                || key.equals("[\u9177") || key.equals("[\u51b7\u6c57")
                || key.equals("[\u6293\u72c2") || key.equals("[\u5077\u7b11")
                || key.equals("[\u53ef\u7231") || key.equals("[\u60ca\u6050")
                || key.equals("[\u6d41\u6c57") || key.equals("[\u61a8\u7b11")
                || key.equals("[\u594b\u6597") || key.equals("[\u7591\u95ee")
                || key.equals("[\u5618") || key.equals("[\u6655")
                || key.equals("[\u518d\u89c1") || key.equals("[\u9f13\u638c")
                || key.equals("[\u574f\u7b11") || key.equals("[\u5de6\u54fc\u54fc")
                || key.equals("[\u53f3\u54fc\u54fc") || key.equals("[\u59d4\u5c48")
                || key.equals("[\u4eb2\u4eb2") || key.equals("[\u63e1\u624b")
                || key.equals("[\u80dc\u5229") || key.equals("[\u62b1\u62f3")
                || key.equals("[\u5f3a") || key.equals("[OK");
    }
}
