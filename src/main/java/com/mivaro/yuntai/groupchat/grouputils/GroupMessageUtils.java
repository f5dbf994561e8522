/*
 * Turns group chat messages into display text and keeps per-group version markers in the local
 * database. buildMsgFromBody rewrites notification messages (msgType "400") according to their
 * sub-business code. It fills placeholders through replaceNickName and replaceAdminTag, or returns
 * null to hide the message after recording its version as unread. The other helpers pick the
 * version to sync from, detect the "bapp" flag in JSON strings, rewrite recalled messages, and
 * raise a group's minimum versions to its latest stored message.
 */
package com.mivaro.yuntai.groupchat.grouputils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgHelper;
import com.mivaro.yuntai.groupchat.helper.GroupMemberCheckHelper;
import com.mivaro.yuntai.groupchat.helper.MsgUnreadHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * Desc: msg utils
 *
 */

public class GroupMessageUtils {

    /**
     * 获取消息版本号
     */
    public static long getGroupMsgVersion(Context mContext, MsgEntity msgEntity, String groupId) {
        // The message's own version is used if one is given; otherwise the last stored message
        // version, and if that is 0, the group's stored max version. E.g. with no stored messages
        // and a max of "120" the result is 120, and an empty max gives 0; a non-numeric max makes
        // Long.parseLong throw NumberFormatException.
        long msgVersion = 0;
        if (msgEntity != null) {
            msgVersion = msgEntity.getMsgVersion();
        } else {
            msgVersion = YXGroupChatDataBaseManager.getGroupMsgLastVersion(mContext, groupId);
            if (msgVersion == 0) {
                //还未收到消息之前的群初始化版本号如果为空则赋值对应群的最大版本号
                String maxVersion = YXGroupChatDataBaseManager.getGroupMaxVersion(mContext, groupId);
                if (TextUtils.isEmpty(maxVersion)) {
                    msgVersion = 0;
                } else {
                    msgVersion = Long.parseLong(maxVersion);
                }
            }
        }
        return msgVersion;
    }

    private static String getDisplayName(Context context, MsgEntity msgEntity) {
        if (context == null || msgEntity == null) {
            return "";
        } else {
            // Precedence: the current user shows as 您 ("you"), then the nickname carried on the
            // message, then the stored member name, and finally the raw sender id.
            if (msgEntity.getFrom().equals(YXGroupChatDataBaseManager.getCurrentUserId(context))) {
                return "您";
            }

            if (!TextUtils.isEmpty(msgEntity.getNickName())) {
                return msgEntity.getNickName();
            }

            GroupMemberEntity memberEntity = YXGroupChatDataBaseManager.queryGroupMember(context,
                    msgEntity.getGroupId(), msgEntity.getFrom(), msgEntity.getAppCode());

            return memberEntity != null ? memberEntity.getName() : msgEntity.getFrom();
        }
    }

    public static MsgEntity buildMsgFromBody(Context mContext, MsgEntity msgEntity, String userId, Map<String, ?> content, boolean isSingle) {
        // The content key is read as "msgCentent"; messages of any type other than "400" are
        // returned unchanged.
        String msgType = (String) content.get("msgType");
        String msgCent = (String) content.get("msgCentent");

        if ("400".equals(msgType)) {

            // The content is stored on the entity first because replaceNickName reads its text
            // from the entity, not from msgCent.
            msgEntity.setMsgContent(msgCent);

            String operateId = (String) content.get("optUserId");
            String operateAppCode = (String) content.get("optUserAppCode");
            String subBiz = (String) content.get("subBiz");
            String userNickName = (String) content.get("userNickName");
            msgEntity.setSubBiz(subBiz);

            // If the body carries no nickname, the sender's stored group nickname is looked up; a
            // missing sender gives an empty name, and replaceNickName then leaves the placeholder
            // untouched.
            if (TextUtils.isEmpty(userNickName)) {
                if (!TextUtils.isEmpty(msgEntity.getFrom())) {
                    userNickName = YXGroupChatDataBaseManager.queryMemberNickname(mContext, msgEntity.getFrom(), msgEntity.getGroupId(), msgEntity.getAppCode());
                } else {
                    userNickName = "";
                }
            }
            YunTaiLog.logWarning("GroupMessageUtils","#fun_buildMsgFromBody:userId = " + msgEntity.getFrom()+",userAppcode = "+ msgEntity.getAppCode());
            //如果发送者不是自己则return
            if ("10000".equals(subBiz) && !GroupMemberCheckHelper.isSameMember(userId,"SNYT",msgEntity.getFrom(),msgEntity.getAppCode())) {
                MsgUnreadHelper.getInstance().addUnreadVersion(msgEntity.getGroupId(), msgEntity.getMsgVersion());
                return null;
            }

            // A 10000 message that passes the check above matches none of the later branches, so
            // this replacement is its final text.
            if ("10009".equals(subBiz) || "10000".equals(subBiz)) {
                msgCent = replaceNickName(mContext, msgEntity, userNickName);
            }

            // userId must be non-null here and in the 10011/10012 branch, since equals is called
            // on it.
            if ("10008".equals(subBiz)) {
                //既不是自己发送也不是自己操作的则标记删除
                if (!userId.equals(msgEntity.getFrom()) && !userId.equals(operateId)) {
                    msgEntity.setDeleteType(1);
                }
                // A 10008 message always shows the fixed 已被强制删除 ("forcibly deleted") text, whether
                // or not it was marked deleted.
                msgCent = "已被强制删除";
            } else if ("10005".equals(subBiz) || "10010".equals(subBiz)) {
                // For 10005 and 10010, {admin} is resolved against the sender, so the sender sees
                // 您 and everyone else sees 管理员.
                msgCent = replaceAdminTag(mContext, msgCent, msgEntity.getFrom());
            } else if ("10011".equals(subBiz) || "10012".equals(subBiz)) {
                //不是自己发送或操作的消息则记录未读版本后不展示
                if (userId.equals(msgEntity.getFrom()) || userId.equals(operateId)) {
                    msgCent = replaceNickName(mContext, msgEntity, userNickName);
                    // Here {admin} is resolved against operateId rather than the sender, after
                    // {nickName} has been filled.
                    msgCent = replaceAdminTag(mContext,msgCent,operateId);
                } else {
                    MsgUnreadHelper.getInstance().addUnreadVersion(msgEntity.getGroupId(), msgEntity.getMsgVersion());
                    return null;
                }
            } else if ("10013".equals(subBiz)) {
                String from = msgEntity.getFrom();
                // A 10013 message with no sender keeps its text as received.
                if (!TextUtils.isEmpty(from)) {
                    // This is an exact match, so only a sender id equal to userId counts as
                    // self.
                    if (from.equals(userId)) { //如果是自己领券的消息则不显示
                        YunTaiLog.logWarning("GroupMessageUtils","#coupon_fun_buildMsgFromBody 自己领券信息 :" + msgEntity.toString());
                        MsgUnreadHelper.getInstance().addUnreadVersion(msgEntity.getGroupId(), msgEntity.getMsgVersion());
                        return null;
                    } else {
                        msgCent = replaceNickName(mContext, msgEntity, userNickName);
                    }
                }
            } else if ("10001".equals(subBiz)) {
                // A group whose stored status is "0" hides 10001 messages; any other status fills
                // in the nickname.
                if ("0".equals(YXGroupChatDataBaseManager.queryGroupStatus(mContext,msgEntity.getGroupId()))) {
                    MsgUnreadHelper.getInstance().addUnreadVersion(msgEntity.getGroupId(), msgEntity.getMsgVersion());
                    return null;
                } else {
                    msgCent = replaceNickName(mContext, msgEntity, userNickName);
                }
            }
            // Every branch that does not return null ends here, writing the rewritten text back to
            // the entity.
            msgEntity.setMsgContent(msgCent);
        }
        return msgEntity;
    }

    public static String replaceAdminTag(Context mContext, String msgContent, String adminId) {
        String content = msgContent;
        if (TextUtils.isEmpty(adminId) || mContext == null || TextUtils.isEmpty(content)) {
            return content;
        }
        // String.replace swaps every occurrence, e.g. "{admin} … {admin}" with another user's
        // adminId becomes "管理员 … 管理员".
        if (content.contains("{admin}")) {
            String admin = "管理员";
            if (adminId.equals(YXGroupChatDataBaseManager.getCurrentUserId(mContext))) {
                admin = "您";
            }
            content = content.replace("{admin}", admin);
        }
        return content;
    }

    public static String replaceNickName(Context mContext, MsgEntity msgEntity, String nickName) {
        if (msgEntity == null || mContext == null || TextUtils.isEmpty(msgEntity.getMsgContent())) {
            return "";
        }
        String msgCent = msgEntity.getMsgContent();

        // An empty nickname returns the stored text with {nickName} still in it; when the
        // placeholder is filled, a sender who is the current user shows as 您 instead of the name.
        if (TextUtils.isEmpty(nickName)) {
            return msgCent;
        }

        if (msgCent.contains("{nickName}")) {
            String name = nickName;
            if (msgEntity.getFrom().equals(YXGroupChatDataBaseManager.getCurrentUserId(mContext))) {
                name = "您";
            }
            msgCent = msgCent.replace("{nickName}", name);
        }
        return msgCent;
    }

    public static String replacePlaceholders(Context context, String msgCent, String userId, String userName) {
        if (TextUtils.isEmpty(msgCent)) {
            return "";
        }
        if (context == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)) {
            return msgCent;
        }
        // Unlike replaceNickName and replaceAdminTag, both placeholders here are resolved against
        // the same userId, and the caller supplies the name.
        boolean isSelf = false;
        if (!TextUtils.isEmpty(userId) && userId.equals(YXGroupChatDataBaseManager.getCurrentUserId(context))) {
            isSelf = true;
        }
        if (msgCent.contains("{nickName}")) {
            if (isSelf) {
                msgCent = msgCent.replace("{nickName}", "您");
            } else {
                msgCent = msgCent.replace("{nickName}", userName);
            }
        }
        if (msgCent.contains("{admin}")) {
            if (isSelf) {
                msgCent = msgCent.replace("{admin}", "您");
            } else {
                msgCent = msgCent.replace("{admin}", "管理员");
            }
        }

        return msgCent;
    }

    /**
     * True only when showType is JSON whose "bapp" equals 1: the message is an application tip.
     */
    public static boolean isShowTip(String showType) {
        if (TextUtils.isEmpty(showType)) {
            return false;
        }
        try {
            // optInt yields 0 for a missing key and converts numeric strings, so {"bapp":"1"} also
            // counts.
            return new org.json.JSONObject(showType).optInt("bapp") == 1;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isBapp(String copyMsg) {
        if (TextUtils.isEmpty(copyMsg)) {
            return false;
        }

        try {
            JSONObject object = new JSONObject(copyMsg);
            // The test is the same as in isShowTip: a missing key, a non-numeric value or an
            // unparsable string all give false, and even a Throwable is swallowed.
            if (object.has("bapp")) {
                if (object.optInt("bapp") == 1) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }

        return false;
    }

    public static void recallMessage(Context context, MsgEntity msgEntity, String groupId) {
        if (context == null || msgEntity == null) {
            return;
        } else {
            // The display name is taken before the nickname is cleared, because getDisplayName may
            // return that nickname; the stored text becomes "<name>撤回了一条消息" ("recalled a message")
            // and the stored nickname becomes empty.
            String name = getDisplayName(context, msgEntity);
            String recallText = name + "撤回了一条消息";
            msgEntity.setNickName("");
            YXGroupChatDataBaseManager.updateRecalledMsg(context, recallText, msgEntity.getMsgId(), msgEntity.getNickName(), groupId);
        }
    }

    public static void updateGroupMinVersion(Context newcontext, String newgroupId) {

        if (newcontext == null || TextUtils.isEmpty(newgroupId)) {
            YunTaiLog.logInfo("GroupMessageUtils", "_fun#updateGroupMinVersion : context or groupId is empty");
            return;
        }

        long lastMsgVersion = YXGroupChatDataBaseManager.getGroupMsgLastVersion(newcontext, newgroupId);//获取数据库中的最后消息版本号

        YunTaiLog.logInfo("GroupMessageUtils", "_fun#updateGroupMinVersion : lastMsgVersion " + lastMsgVersion);

        // Only a positive last version moves the markers, e.g. a last version of 57 sets min seq
        // "57", min visible version 57 and min delete version 58; a last version of 0 leaves all
        // three untouched.
        if (lastMsgVersion > 0) {
            YXGroupChatDataBaseManager.updateGroupMinSeq(newcontext, newgroupId, "" + lastMsgVersion);//更新消息最小版本号
            YXGroupChatMsgHelper.setMinVisualVersion(newcontext, newgroupId, lastMsgVersion);
            YXGroupChatMsgHelper.setMinDeleteVersion(newcontext, newgroupId, lastMsgVersion + 1);
        }
    }
}
