/*
 * Gateway for the SDK's HTTP calls. Each method packs its arguments into named parameters and
 * sends them through one shared Caller, returning the raw response text. Every method except
 * httpPost sends a GET with the parameters in the query string, and none of them go through the
 * response cache. The single instance and its Caller are created on first use.
 */
package com.mivaro.mobile.snmessagesdk.network;

import com.mivaro.mobile.snmessagesdk.config.SNConfig;
import com.mivaro.mobile.snmessagesdk.util.PasswordEncoder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Title:网络请求接口类
 */
public class NetworkApi {
    private static NetworkApi networkApiInstance;
    private Caller mCaller;

    private NetworkApi() {
        mCaller = new Caller();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; creating it also
     * builds the Caller, which resets Caller's shared cache.
     */
    public static NetworkApi getNetworkApi() {
        if (networkApiInstance == null) {
            networkApiInstance = new NetworkApi();
        }
        return networkApiInstance;
    }

    /**
     * 登录
     */
    public String login(String userName, String password, String deviceType) {
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        para.add(new BasicNameValuePair("loginID", userName));
        // The password is passed through PasswordEncoder before it goes into the query string.
        para.add(new BasicNameValuePair("passWord", PasswordEncoder.encode(password)));
        para.add(new BasicNameValuePair("deviceType", deviceType));
        return mCaller.httpGet(para, SNConfig.loginUrl);
    }

    /**
     * 获取客户信息，仅按chatID查询
     */
    public String getCustInfo(String userId, String companyId, String sessionId,
                              String chatId, String deviceType) {
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        // Only chatId is sent, under the name chatID.
        para.add(new BasicNameValuePair("chatID", chatId));
        return mCaller.httpGet(para, SNConfig.custInfoUrl);
    }

    /**
     * 获取顾问信息
     */
    public String getCustService(String userId, String channelId) {
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        // channelId is sent under the name companyID.
        para.add(new BasicNameValuePair("companyID", channelId));
        para.add(new BasicNameValuePair("userID", userId));
        String httpUrl = SNConfig.searchUserUrl;
        String callStr = mCaller.httpGet(para, httpUrl);
        return callStr;
    }

    /**
     * 获取顾问信息
     */
    public String getCustService(String userId, String channelId, String searchKey) {
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        para.add(new BasicNameValuePair("companyID", channelId));
        para.add(new BasicNameValuePair("findKey", searchKey));
        para.add(new BasicNameValuePair("userID", userId));
        return mCaller.httpGet(para, SNConfig.searchUserUrl);
    }

    /**
     * 普通http请求
     */
    public String httpGet(String url, List<NameValuePair> para) {
        String callStr = mCaller.httpGet(para, url);
        return callStr;
    }

    /**
     * Sends para as a UTF-8 form body; a null list sends the POST with no body.
     */
    public String httpPost(String url, List<NameValuePair> para) {
        String callStr = mCaller.httpPost(para, url);
        return callStr;
    }

    /**
     * 更新状态
     */
    public String updateCustServiceStatus(String userId, String sessionId,
                                          String commanyId, String userStatus, String isActId,
                                          String deviceType) {
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        para.add(new BasicNameValuePair("userID", userId));
        para.add(new BasicNameValuePair("sessionID", sessionId));
        // Parameter names such as commanyID and checkDO are sent exactly as written here; isActId
        // goes out as checkDO.
        para.add(new BasicNameValuePair("commanyID", commanyId));
        para.add(new BasicNameValuePair("userStatus", userStatus));
        para.add(new BasicNameValuePair("checkDO", isActId));
        para.add(new BasicNameValuePair("deviceType", deviceType));
        return mCaller.httpGet(para, SNConfig.updateStatusUrl);
    }

    /**
     * 关闭离线sdk中的chat
     */
    public String closeOffLineChat(String chatId) {
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        // closeOffLineChat and getChatInfo send the same chatId parameter to different URLs.
        para.add(new BasicNameValuePair("chatId", chatId));
        return mCaller.httpGet(para, SNConfig.closeOffLineChatUrl);
    }

    /**
     * 获取离线sdk信息
     */
    public String getChatInfo(String chatId) {
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        para.add(new BasicNameValuePair("chatId", chatId));
        return mCaller.httpGet(para, SNConfig.chatInfoUrl);
    }

    /**
     * 更新对話状态
     */
    public String updateConversationStatus(String userId) {
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        // Sends only userID, to the chat info list URL.
        para.add(new BasicNameValuePair("userID", userId));
        return mCaller.httpGet(para, SNConfig.chatInfoListUrl);
    }

    /**
     * 获取离线消息
     */
    public String getOfflineMsg(String eXid, String channelId, String chatId,
                                String userId, String deviceType) {
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        // eXid is sent as memberId, and userId below as useId.
        para.add(new BasicNameValuePair("memberId", eXid));
        para.add(new BasicNameValuePair("channelId", channelId));
        para.add(new BasicNameValuePair("chatId", chatId));
        para.add(new BasicNameValuePair("useId", userId));
        para.add(new BasicNameValuePair("deviceType", deviceType));
        return mCaller.httpGet(para, SNConfig.offlineMsgUrl);
    }

    /**
     * 获取转移消息
     */
    public String getTransmitMsg(String chatId, String channelId) {
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        // This request uses the capitalised names chatID and companyID, unlike the chatId used by
        // the offline-chat calls.
        para.add(new BasicNameValuePair("chatID", chatId));
        para.add(new BasicNameValuePair("companyID", channelId));
        return mCaller.httpGet(para, SNConfig.transmitMsgUrl);
    }

    /**
     * 获取转移信息
     */
    public String getShiftMsg(String chatId, String channelId, String userId,
                              String deviceType) {
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        para.add(new BasicNameValuePair("chatID", chatId));
        para.add(new BasicNameValuePair("companyID", channelId));
        // userId is sent as useID.
        para.add(new BasicNameValuePair("useID", userId));
        para.add(new BasicNameValuePair("deviceType", deviceType));
        return mCaller.httpGet(para, SNConfig.shiftMsgUrl);
    }

    /**
     * 用户退出
     */
    public String loginOut(String userId,String deviceType){
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        para.add(new BasicNameValuePair("userID", userId));
        // Logout always sends checkDO and actionFlag as 1, along with the user and device type.
        para.add(new BasicNameValuePair("checkDO", "1"));
        para.add(new BasicNameValuePair("deviceType", deviceType));
        para.add(new BasicNameValuePair("actionFlag", "1"));
        return mCaller.httpGet(para, SNConfig.logoutUrl);
    }
}
