/*
 * Serializable summary of a chat session: identifiers, customer details, the last message with its
 * type and time, the unread count, and the online, show and transfer flags, each held as set by
 * plain accessors. getFormatMessageTime is the only logic. It converts the stored last-message
 * time from UTC to local and labels it as a clock time for today, the word 昨天 for yesterday, or a
 * caller-chosen format for anything older.
 */
package com.mivaro.mobile.snmessagesdk.model.chat;

import android.text.TextUtils;

import com.mivaro.msop.util.DateUtil;

import java.io.Serializable;

public class RecentlySession implements Serializable {

	/**
	 * Fixed serialization id, so renaming or retyping fields can break reading instances
	 * serialized earlier.
	 */
	private static final long serialVersionUID = 8061918441555876775L;

	private String accessSource;
	private String channelId;
	private String chatFlag;
	private String companyId;
	private String companyWelcome;
	private String custArea;
	private String custIP;
	private String custLevel;
	private String custNike;
	private String custNum;
	private String custType;
	private String headUrl;// 头像
	private int id;// id
	private String isFamiliar;
	/**
	 * isOnline, isShow, transferStatus and unRead are plain ints with no range checks, and each is
	 * 0 until set.
	 */
	private int isOnline;// 用户是否在线
	private int isShow;// 是否展示
	private String lastMessage;// 最后一条消息
	private String lastServiceUserID;
	/**
	 * Stored raw; getFormatMessageTime treats it as UTC when non-empty and never writes back to
	 * it.
	 */
	private String messageTime;// 最后一条消息时间
	private String messageType; // 最后一条消息类型
	private String orderNo;
	private String preChatID;
	private String productNo;
	private String referTitle;
	private String sessionId;// 会话ID
	private String sessionName;// 会话名
	private int transferStatus;// 转接状态
	private int unRead;// 未读
	private String userId;// 用户ID
	private String userNick;// 用户昵称
	private String userPIC;// 用户图片
	private String userWelcome;

	public String getAccessSource() {
		return accessSource;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChatFlag() {
		return chatFlag;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getCompanyWelcome() {
		return companyWelcome;
	}

	public String getCustArea() {
		return custArea;
	}

	public String getCustIP() {
		return custIP;
	}

	public String getCustLevel() {
		return custLevel;
	}

	public String getCustNike() {
		return custNike;
	}

	public String getCustNum() {
		return custNum;
	}

	public String getCustType() {
		return custType;
	}

	/**
	 * fromattype and formtfrom are used only for messages older than yesterday; the today and
	 * yesterday cases ignore them.
	 */
	public String getFormatMessageTime(String fromattype, String formtfrom) {

		String time;
		// TextUtils.isEmpty is true for both null and "", so only a non-empty messageTime goes
		// through UTC conversion and day classification.
		if (!TextUtils.isEmpty(messageTime)) {

			// From here on, the converted local string, not the raw messageTime, is what gets
			// compared and formatted.
			time = DateUtil.utc2Local(
					messageTime,"yyyy-MM-dd HH:mm:ss");
			// isYesterday is called up to twice with the same input. Per the inline notes, 0 means
			// today and 1 yesterday, and any other result falls through to the caller-pattern
			// branch.
			if (DateUtil.isYesterday(time, "yyyy-MM-dd HH:mm:ss") == 0) {// 今天
				// Keeps only hour and minute, so a converted value whose time part is 09:30:15
				// becomes 09:30. If formatting yields null, the full converted string is returned.
				if (DateUtil.dateFormat(time,"yyyy-MM-dd HH:mm:ss", "HH:mm") != null) {
					time = DateUtil.dateFormat(time,
							"yyyy-MM-dd HH:mm:ss", "HH:mm");
				}
			} else if (DateUtil.isYesterday(time, "yyyy-MM-dd HH:mm:ss") == 1) {// 昨天
				// A fixed label replaces the whole value, so the result for yesterday carries no
				// clock time.
				time  = "昨天";
			} else {
				// For anything older than yesterday, the caller's fromattype and formtfrom
				// patterns decide the output. When that formatting gives null, the converted
				// local string is returned unchanged.
				String formatted = DateUtil.dateFormat(time, fromattype, formtfrom);
				if (formatted != null) {
					time =  formatted;
				}
			}
		} else {
			// Reached when messageTime is null or empty, which skips utc2Local. The value goes to
			// dateFormat as is and is returned unchanged when that gives null.
			if (DateUtil.dateFormat(messageTime, "yyyy-MM-dd HH:mm:ss",
					"HH:mm") != null) {
				time = DateUtil.dateFormat(messageTime,
						"yyyy-MM-dd HH:mm:ss", "HH:mm");
			}else{
				time = messageTime;
			}
		}
		return time;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public int getId() {
		return id;
	}

	public String getIsFamiliar() {
		return isFamiliar;
	}

	public int getIsOnline() {
		return isOnline;
	}

	public int getIsShow() {
		return isShow;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public String getLastServiceUserID() {
		return lastServiceUserID;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPreChatID() {
		return preChatID;
	}

	public String getProductNo() {
		return productNo;
	}

	public String getReferTitle() {
		return referTitle;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSessionName() {
		return sessionName;
	}

	public int getTransferStatus() {
		return transferStatus;
	}

	public int getUnRead() {
		return unRead;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserNick() {
		return userNick;
	}

	public String getUserPIC() {
		return userPIC;
	}

	public String getUserWelcome() {
		return userWelcome;
	}

	public void setAccessSource(String accessSource) {
		this.accessSource = accessSource;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChatFlag(String chatFlag) {
		this.chatFlag = chatFlag;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCompanyWelcome(String companyWelcome) {
		this.companyWelcome = companyWelcome;
	}

	public void setCustArea(String custArea) {
		this.custArea = custArea;
	}

	public void setCustIP(String custIP) {
		this.custIP = custIP;
	}

	public void setCustLevel(String custLevel) {
		this.custLevel = custLevel;
	}

	public void setCustNike(String custNike) {
		this.custNike = custNike;
	}

	public void setCustNum(String custNum) {
		this.custNum = custNum;
	}

	public void setCustType(String custType) {
		this.custType = custType;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsFamiliar(String isFamiliar) {
		this.isFamiliar = isFamiliar;
	}

	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	public void setLastServiceUserID(String lastServiceUserID) {
		this.lastServiceUserID = lastServiceUserID;
	}

	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPreChatID(String preChatID) {
		this.preChatID = preChatID;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public void setReferTitle(String referTitle) {
		this.referTitle = referTitle;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public void setTransferStatus(int transferStatus) {
		this.transferStatus = transferStatus;
	}

	public void setUnRead(int unRead) {
		this.unRead = unRead;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public void setUserPIC(String userPIC) {
		this.userPIC = userPIC;
	}

	public void setUserWelcome(String userWelcome) {
		this.userWelcome = userWelcome;
	}
}
