/*
 * Converts between the session and contact models, builds a session from a loosely typed map, and
 * picks a contact's display name, all through stateless static methods. The converters copy fields
 * one to one and fill gaps with fixed defaults. The name helpers walk a fixed fallback order and
 * return "" rather than null. A session turned into a contact and back does not round-trip: the
 * remark name and chat id are dropped on the way back, and the chat type is forced to "3".
 */
package com.mivaro.yuntai.chat.utils.business;

import android.text.TextUtils;

import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.HashMap;

/**
 * <p>
 * 联系人相关工具类.
 */
public class ContactUtils {
    /**
     * SessionBean 转换成联系人 ContactBean
     *
     * @param session SessionBean
     * @return ContactBean
     */
    public static ContactBean convertSessionToContact(SessionBean session) {
        // A null session gives null rather than an empty contact, so callers must check the
        // result.
        if (session == null) {
            return null;
        }
        ContactBean contactBean = new ContactBean();
        contactBean.setContactId(session.getContactId());
        contactBean.setRemarksName(session.getContactRemarksName());
        contactBean.setName(session.getContactName());
        contactBean.setNickName(session.getContactNickname());
        contactBean.setAppCode(session.getAppCode());
        contactBean.setPortraitUrl(session.getContactPortraitUrl());
        // An empty or null chat type defaults to "1". Any other value must be a decimal integer
        // string, because a value such as "abc" makes Integer.valueOf throw NumberFormatException
        // out of this method.
        String chatType = session.getChatType();
        contactBean.setChatType(Integer.valueOf(TextUtils.isEmpty(chatType) ? "1" : chatType));
        contactBean.setChannelId(session.getChannelId());
        contactBean.setChatId(session.getChatId());
        return contactBean;
    }

    /**
     * 获取联系人返回用户的显示名称
     * 根据备注名、昵称、用户名的优先级关系
     *
     * @param entity ContactBean
     * @return String
     */
    public static String getRemarkNickOrName(ContactBean entity) {
        // The whole entity is logged at warning level on every call, before the null check, so a
        // null argument logs "entity=null".
        YunTaiLog.logWarning("ContactUtils", "entity=" + entity);
        if (entity == null) {
            return "";
        }
        // The first non-empty field wins: remark name, then nickname, then name. Example: remark
        // "", nickname "Bo" and name "Bob" return "Bo". If all three are empty or null, the result
        // is "".
        if (!TextUtils.isEmpty(entity.getRemarksName())) {
            return entity.getRemarksName();
        } else if (!TextUtils.isEmpty(entity.getNickName())) {
            return entity.getNickName();
        } else if (!TextUtils.isEmpty(entity.getName())) {
            return entity.getName();
        }
        return "";
    }

    /**
     * 获取联系人返回用户的显示名称
     * 根据备注名、昵称、用户名的优先级关系
     *
     * @param entity SessionBean
     * @return String
     */
    public static String getSessionDisplayName(SessionBean entity) {
        YunTaiLog.logWarning("ContactUtils", "entity=" + entity);
        if (entity == null) {
            return "";
        }
        // Uses the same fallback order, read from the contact fields stored on the session.
        if (!TextUtils.isEmpty(entity.getContactRemarksName())) {
            return entity.getContactRemarksName();
        } else if (!TextUtils.isEmpty(entity.getContactNickname())) {
            return entity.getContactNickname();
        } else if (!TextUtils.isEmpty(entity.getContactName())) {
            return entity.getContactName();
        }
        return "";
    }

    /**
     * 获取联系人返回用户的显示名称
     * 根据昵称、用户名的优先级关系
     *
     * @param entity ContactBean
     * @return String
     */
    public static String getNickOrName(ContactBean entity) {
        YunTaiLog.logWarning("ContactUtils", "entity=" + entity);
        if (entity == null) {
            return "";
        }
        // The remark name is never consulted here; nickname comes first, then name.
        if (!TextUtils.isEmpty(entity.getNickName())) {
            return entity.getNickName();
        } else if (!TextUtils.isEmpty(entity.getName())) {
            return entity.getName();
        }
        return "";
    }

    /**
     * 联系人转Session
     *
     * @param contactBean ContactBean
     * @return SessionBean
     */
    public static SessionBean convertContactToSession(ContactBean contactBean) {
        if (contactBean == null) {
            return null;
        }
        SessionBean sessionBean = new SessionBean();
        sessionBean.setContactName(contactBean.getName());
        sessionBean.setContactId(contactBean.getContactId());
        sessionBean.setAppCode(contactBean.getAppCode());
        sessionBean.setContactPortraitUrl(contactBean.getPortraitUrl());
        // The chat type is always "3", whatever the contact's own chat type is, and the draft is
        // cleared to "".
        sessionBean.setChatType("3");
        sessionBean.setContactNickname(contactBean.getNickName());
        sessionBean.setVisitCount(contactBean.getVisitCount());
        sessionBean.setVisitArea(contactBean.getVisitArea());
        sessionBean.setDraftContent("");
        // A null channel id becomes "", so this session never carries a null channel.
        sessionBean.setChannelId(contactBean.getChannelId() != null ? contactBean.getChannelId() : "");
        return sessionBean;
    }

    /**
     * 将map转换为SessionBean
     */
    public static SessionBean sessionFromMap(HashMap map){
        if(map == null){
            return null;
        }
        SessionBean bean = new SessionBean();

        // Each value is read by the exact key shown, including "contactNikeName", "chartType",
        // "gId" and "appcode". A missing or null value becomes "" ("1" for chat type), and a
        // present value goes through toString().
        bean.setContactName(map.get("contactName") == null ? "" : map.get("contactName").toString());
        bean.setContactNickname(map.get("contactNikeName") == null ? "" : map.get("contactNikeName").toString());
        bean.setContactRemarksName(map.get("contactRemarkName") == null ? "" : map.get("contactRemarkName").toString());
        bean.setContactPortraitUrl(map.get("contactUrl") == null ? "" : map.get("contactUrl").toString());
        bean.setChatType(map.get("chartType") == null ? "1" : map.get("chartType").toString());
        bean.setContactId(map.get("contactId") == null ? "" :  map.get("contactId").toString());
        bean.setChannelId(map.get("gId") == null ? "" : map.get("gId").toString());
        bean.setDraftContent(map.get("draft") == null ? "" : map.get("draft").toString());
        bean.setAppCode(map.get("appcode") == null ? "" : map.get("appcode").toString());
        bean.setChatId(map.get("chatId") == null ? "" : map.get("chatId").toString());
        // Boolean.parseBoolean is true only for "true" in any letter case, so "1", "yes" or a
        // missing key leave top false.
        bean.setTop(map.get("top") == null ? false : Boolean.parseBoolean(map.get("top").toString()));

        return bean;
    }
}
