package com.mivaro.yuntai.chat.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.CustomInfo;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyList;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

/***
 * 本地数据库操作
 **/
public class DBManager {

	/***
	 * message 转换为cv
	 */
	private static ContentValues msgEntityToValues(MsgEntity msg) {
		ContentValues cv = new ContentValues();
		// The owner column is always the logged-in user from YunTaiBaseService, not a value
		// carried by the message.
		cv.put("yx_current_user_id", YunTaiBaseService.getInstance().getUserInfo().userID);
		cv.put("yx_contact_id", msg.getContactNo());
		cv.put("yx_channel_id", msg.getChannelId());
		cv.put("yx_chat_id", msg.getChatId());
		cv.put("yx_msg_id", msg.getMsgId());
		cv.put("yx_msg_content", msg.getMsgContent());
		cv.put("yx_msg_type", msg.getMsgType());
		cv.put("yx_msg_send_state", msg.getMsgStatus());
		cv.put("yx_msg_time", msg.getMsgTime());
		cv.put("yx_msg_read_state", msg.getReadState());
		cv.put("yx_msg_direction", msg.getMsgDirect());
		cv.put("yx_file_url", msg.getMsgContent1());
		cv.put("yx_app_code", msg.getAppCode());
		cv.put("yx_msg_version", msg.getMsgVersion());
		cv.put("yx_msg_chat_type", msg.getChatType());
		cv.put("yx_msg_is_show_tip", msg.getIsShowTip());
		cv.put("yx_msg_show_tip", msg.getShowTip());
		return cv;
	}

	public static List<MsgEntity> getMessageList(Context context) {
		List<MsgEntity> list = new ArrayList<MsgEntity>();
		Cursor cursor = null;
		if (context != null) {
			try {
				cursor = context.getContentResolver().query(YunTaiDataInfo.Message.CONTENT_URI, null, null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						MsgEntity msg = new MsgEntity();
						msg.setId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
						msg.setCurrentUserId(cursor.getString(cursor.getColumnIndex(("yx_current_user_id"))));
						msg.setMsgContent(cursor.getString(cursor.getColumnIndex(("yx_msg_content"))));
						msg.setMsgContent1(cursor.getString(cursor.getColumnIndex("yx_file_url")));
						msg.setContactNo(cursor.getString(cursor.getColumnIndex(("yx_contact_id"))));
						msg.setChannelId(cursor.getString(cursor.getColumnIndex("yx_channel_id")));
						msg.setMsgId(cursor.getString(cursor.getColumnIndex(("yx_msg_id"))));
						msg.setMsgType(cursor.getString(cursor.getColumnIndex(("yx_msg_type"))));
						msg.setReadState(cursor.getInt(cursor.getColumnIndex("yx_msg_read_state")));
						msg.setMsgDirect(cursor.getInt(cursor.getColumnIndex("yx_msg_direction")));
						msg.setMsgStatus(cursor.getInt(cursor.getColumnIndex("yx_msg_send_state")));
						// From and To are always set from the current user and contact columns,
						// whatever the message direction is.
						msg.setFrom(cursor.getString(cursor.getColumnIndex(("yx_current_user_id"))));
						msg.setTo(cursor.getString(cursor.getColumnIndex(("yx_contact_id"))));
						// The time is read as a string and parsed; a null or non-numeric value
						// throws, which ends the loop, and the rows already added are still
						// returned.
						msg.setMsgTime(Long.parseLong(cursor.getString(cursor.getColumnIndex(("yx_msg_time")))));
						msg.setMsgVersion(cursor.getLong(cursor.getColumnIndex(("yx_msg_version"))));
						msg.setChatType(cursor.getString(cursor.getColumnIndex(("yx_msg_chat_type"))));
						msg.setAppCode(cursor.getString(cursor.getColumnIndex(("yx_app_code"))));
						msg.setChatId(cursor.getString(cursor.getColumnIndex(("yx_chat_id"))));
						list.add(msg);
					}
				}
			} catch (Exception e) {
				YunTaiLog.logError("DBManager", "_fun#queryMessage:occurred exception" + e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// Returns an empty list, never null, for a null context, a null cursor or a failed query.
		return list;
	}

	/***
	 * 获取用户id
	 */
	public static String getCurrentUserId(Context context) {
		// "-1" is returned when the config or its user info is missing; a present user info with a
		// null userID yields null.
		String userId = "-1";
		if (null != YunTaiChatConfig.getInstance(context)) {
			YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
			if (null != userInfo) {
				userId = userInfo.userID;
			}
		}
		return userId;
	}

	/***
	 * 快捷回复转换为cv
	 */
	private static ContentValues quickReplyToValues(GetQuickReplyList quickList, int type) {
		ContentValues cv = new ContentValues();
		// The item id column takes the logged-in user id, not an id from the quick reply.
		cv.put("yx_item_id", YunTaiBaseService.getInstance().getUserInfo().userID);
		cv.put("yx_user_id", quickList.getUserId());
		cv.put("yx_company_id", quickList.getCompanyId());
		cv.put("yx_quick_num", quickList.getQuickNum());
		cv.put("yx_quick_key", quickList.getQuickKey());
		cv.put("yx_content", quickList.getContent());
		cv.put("yx_creat_time", quickList.getCreatTime());
		cv.put("yx_group_id", quickList.getGroupId());
		// The caller's type is stored as the tab id, so one reply can be saved once per tab.
		cv.put("yx_tab_id", type);
		return cv;
	}

	/***
	 * 用户信息 转换为cv
	 */
	private static ContentValues userInfoToValues(YunTaiUserInfo yunTaiUserInfo) {
		if (yunTaiUserInfo != null) {
			ContentValues cv = new ContentValues();
			// Empty or null fields are stored as "", so these columns never receive null from this
			// method.
			cv.put("yx_user_id", TextUtils.isEmpty(yunTaiUserInfo.userID) ? "" : yunTaiUserInfo.userID);
			cv.put("yx_login_id", TextUtils.isEmpty(yunTaiUserInfo.logonId) ? "" : yunTaiUserInfo.logonId);
			cv.put("yx_name", TextUtils.isEmpty(yunTaiUserInfo.name) ? "" : yunTaiUserInfo.name);
			cv.put("yx_user_photo", TextUtils.isEmpty(yunTaiUserInfo.userPhoto) ? "" : yunTaiUserInfo.userPhoto);
			cv.put("yx_commpany_id", TextUtils.isEmpty(yunTaiUserInfo.commpanyID) ? "" : yunTaiUserInfo.commpanyID);
			cv.put("yx_nick_name", TextUtils.isEmpty(yunTaiUserInfo.nickName) ? "" : yunTaiUserInfo.nickName);
			cv.put("yx_msg_version", TextUtils.isEmpty(yunTaiUserInfo.msgVersion) ? "" : yunTaiUserInfo.msgVersion);
			cv.put("yx_contact_version", TextUtils.isEmpty(yunTaiUserInfo.contactVersion) ? "" : yunTaiUserInfo.contactVersion);
			cv.put("yx_group_version", TextUtils.isEmpty(yunTaiUserInfo.groupVersion) ? "" : yunTaiUserInfo.groupVersion);
			cv.put("yx_store_flag", TextUtils.isEmpty(yunTaiUserInfo.storeFlag) ? "" : yunTaiUserInfo.storeFlag);
			cv.put("yx_commpany_type", TextUtils.isEmpty(yunTaiUserInfo.companyType) ? "" : yunTaiUserInfo.companyType);
			return cv;
		}
		// A null user info gives null instead of an empty ContentValues.
		return null;
	}


	/***
	 * 客户详情转换为cv
	 */
	private static ContentValues customInfoToValues(CustomInfo ci) {
		if (ci != null) {
			ContentValues cv = new ContentValues();
			// Fields are copied as they are, so null strings are stored as null, unlike
			// userInfoToValues.
			cv.put("yx_contact_id", ci.contactId);
			cv.put("yx_name", ci.name);
			cv.put("yx_role_name", ci.roleName);
			cv.put("yx_contact_nickname", ci.contactNickname);
			cv.put("yx_account", ci.account);
			cv.put("yx_depart_name", ci.departName);
			cv.put("yx_contact_portrait_url", ci.contactPortraitUrl);
			cv.put("yx_create_time", ci.createTime);
			cv.put("yx_update_time", ci.updateTime);
			return cv;
		}
		return null;
	}


	/***
	 * 获取所有会话
	 */
	public static List<ChatInfoBean> getChatInfoList(Context context) {
		if (context != null) {
			Cursor cursor = null;
			try {
				List<ChatInfoBean> chatInfoBeans = new ArrayList<ChatInfoBean>();
				cursor = context.getContentResolver().query(YunTaiDataInfo.ChatInfo.CONTENT_URI, null, null, null, null);
				if (null != cursor) {
					while (cursor.moveToNext()) {
						ChatInfoBean chatInfoBean = new ChatInfoBean();
						String currentUserId = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
						String contactId = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
						String channelId = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
						String appCode = cursor.getString(cursor.getColumnIndex("yx_app_code"));
						String charId = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
						String retationType = cursor.getString(cursor.getColumnIndex("yx_contact_type"));
						String contactRemarksName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
						String visitArea = cursor.getString(cursor.getColumnIndex("yx_visit_area"));
						String visitCount = cursor.getString(cursor.getColumnIndex("yx_visit_count"));
						String draftContent = cursor.getString(cursor.getColumnIndex("yx_draft_content"));
						long draftContentTime = cursor.getLong(cursor.getColumnIndex("yx_draft_time"));
						// A top flag of 0 means the chat is not pinned; querySessions turns any
						// non-zero value into true.
						int isTop = cursor.getInt(cursor.getColumnIndex("yx_contact_is_top"));
						int chatState = cursor.getInt(cursor.getColumnIndex("yx_chat_state"));

						chatInfoBean.currentUserId = currentUserId;
						chatInfoBean.contactId = contactId;
						chatInfoBean.channelId = channelId;
						chatInfoBean.chatId = charId;
						chatInfoBean.appCode = appCode;
						chatInfoBean.contactType = retationType;
						chatInfoBean.contactRemarksName = contactRemarksName;
						chatInfoBean.visitArea = visitArea;
						chatInfoBean.visitCount = visitCount;
						chatInfoBean.draftContent = draftContent;
						chatInfoBean.draftTime = draftContentTime;
						chatInfoBean.contactIsTop = isTop;
						chatInfoBean.chatState = chatState;

						chatInfoBeans.add(chatInfoBean);
					}
				}
				// Returning inside try still runs the finally block, so the cursor is closed on
				// every path.
				return chatInfoBeans;
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// Null means the context was null or the query threw, since the exception is swallowed; no
		// rows gives an empty list instead.
		return null;
	}

	/**
	 * 获取所有客户详情
	 */
	public static List<CustomInfo> getCustomInfoList(Context context) {
		if (context != null) {
			Cursor cursor = null;
			try {
				List<CustomInfo> customInfos = new ArrayList<CustomInfo>();
				cursor = context.getContentResolver().query(YunTaiDataInfo.ContactDetails.CONTENT_URI, null, null, null, null);
				if (null != cursor) {
					while (cursor.moveToNext()) {
						CustomInfo customInfo = new CustomInfo();
						String contactId = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
						String yunName = cursor.getString(cursor.getColumnIndex("yx_name"));
						String roleName = cursor.getString(cursor.getColumnIndex("yx_role_name"));
						String yunContactNickname = cursor.getString(cursor.getColumnIndex("yx_contact_nickname"));
						String yunAccount = cursor.getString(cursor.getColumnIndex("yx_account"));
						String yunOrgName = cursor.getString(cursor.getColumnIndex("yx_depart_name"));
						String yunPortraitUrl = cursor.getString(cursor.getColumnIndex("yx_contact_portrait_url"));
						long createTime = cursor.getLong(cursor.getColumnIndex("yx_create_time"));
						long updateTime = cursor.getLong(cursor.getColumnIndex("yx_update_time"));

						customInfo.contactId = contactId;
						customInfo.name = yunName;
						customInfo.roleName = roleName;
						customInfo.contactNickname = yunContactNickname;
						customInfo.account = yunAccount;
						customInfo.departName = yunOrgName;
						customInfo.contactPortraitUrl = yunPortraitUrl;
						customInfo.createTime = createTime;
						customInfo.updateTime = updateTime;
						customInfos.add(customInfo);
					}
				}
				return customInfos;
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// Null means the context was null or the query threw; no rows gives an empty list.
		return null;
	}


	/***
	 * 获取所有联系人
	 */
	public static List<ContactBean> getContactList(Context context) {
		List<ContactBean> contactBeans = new ArrayList<ContactBean>();
		Cursor cursor = null;
		try {
			// There is no context check; a null context throws here and the catch turns it into a
			// null result.
			cursor = context.getContentResolver().query(YunTaiDataInfo.Contact.CONTENT_URI, null, null, null, null);
			if (null != cursor) {
				while (cursor.moveToNext()) {
					ContactBean contactBean = new ContactBean();
					String currentUserId = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
					String contactId = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
					String channelId = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
					String appCode = cursor.getString(cursor.getColumnIndex("yx_app_code"));
					int chatType = cursor.getInt(cursor.getColumnIndex("yx_contact_type"));
					String chatId = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
					long createTime = cursor.getLong(cursor.getColumnIndex("yx_create_time"));
					long updateTime = cursor.getLong(cursor.getColumnIndex("yx_update_time"));
					String remarksName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
					String visitArea = cursor.getString(cursor.getColumnIndex("yx_visit_area"));
					String visitCount = cursor.getString(cursor.getColumnIndex("yx_visit_count"));

					contactBean.setCurrentUserId(currentUserId);
					contactBean.setContactId(contactId);
					contactBean.setChannelId(channelId);
					contactBean.setAppCode(appCode);
					contactBean.setChatType(chatType);
					contactBean.setChatId(chatId);
					contactBean.setCreateTime(createTime);
					contactBean.setUpdateTime(updateTime);
					contactBean.setRemarksName(remarksName);
					contactBean.setVisitArea(visitArea);
					contactBean.setVisitCount(visitCount);
					// Detail lookup runs once per contact row while the outer cursor is still
					// open.
					fillContactDetails(context, contactBean, contactId);
					contactBeans.add(contactBean);
				}
			}
		} catch (Exception e) {
			// Any failure discards the rows read so far and returns null, unlike getMessageList,
			// which keeps them.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return contactBeans;
	}

	/***
	 * 查询会话
	 */
	private static ArrayList<SessionBean> querySessions(Context context, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		ArrayList<SessionBean> list = new ArrayList<SessionBean>();
		try {
			cursor = context.getContentResolver().query(YunTaiDataInfo.ChatInfo.CONTENT_URI, null, selection, selectionArgs, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					SessionBean bean = new SessionBean();
					String currentUserId = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
					String channelId = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
					String chatId = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
					String contactId = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
					String appCode = cursor.getString(cursor.getColumnIndex("yx_app_code"));
					String chatType = cursor.getString(cursor.getColumnIndex("yx_contact_type"));
					String contactRemarksName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
					cursor.getString(cursor.getColumnIndex("yx_visit_area"));
					String draftContent = cursor.getString(cursor.getColumnIndex("yx_draft_content"));
					long draftContentTime = cursor.getLong(cursor.getColumnIndex("yx_draft_time"));
					int isTop = cursor.getInt(cursor.getColumnIndex("yx_contact_is_top"));
					int chatState = cursor.getInt(cursor.getColumnIndex("yx_chat_state"));
					int trackOrderState = cursor.getInt(cursor.getColumnIndex("yx_chat_track_state"));

					bean.setCurrentUserId(currentUserId);
					bean.setChannelId(channelId);
					bean.setContactId(contactId);
					bean.setChatId(chatId);
					bean.setAppCode(appCode);
					bean.setChatType(chatType);
					bean.setContactRemarksName(contactRemarksName);
					// The remarks name seeds the contact name and nickname so both hold a value
					// when no detail row exists; a matching detail row below overwrites them.
					bean.setContactName(contactRemarksName);
					bean.setContactNickname(contactRemarksName);
					bean.setDraftContent(draftContent);
					bean.setDraftContentTime(draftContentTime);
					bean.setTop(isTop != 0);
					bean.setChatState(chatState);
					bean.setTrackOrderState(trackOrderState);

					// Rows with an empty contact id or current user id are skipped before any
					// further query, so they get no detail, last-message or unread lookups and
					// never reach the returned list.
					if (TextUtils.isEmpty(contactId) || TextUtils.isEmpty(currentUserId)) {
						continue;
					}

					// 联系人详情
					Cursor details = context.getContentResolver().query(YunTaiDataInfo.ContactDetails.CONTENT_URI, null, "yx_contact_id=? ", new String[] { contactId }, null);
					// Only the first detail row for a contact is used, even if several share the
					// same contact id.
					if (details != null && details.moveToNext()) {
						details.getString(details.getColumnIndex("yx_role_name"));
						String contactNickname = details.getString(details.getColumnIndex("yx_contact_nickname"));
						String contactPortraitUrl = details.getString(details.getColumnIndex("yx_contact_portrait_url"));
						String contactName = details.getString(details.getColumnIndex("yx_name"));
						bean.setContactNickname(contactNickname);
						bean.setContactPortraitUrl(contactPortraitUrl);
						bean.setContactName(contactName);
						// The detail cursor is closed only when it yielded a row.
						details.close();
					}

					int unreadMsgCount = 0;

					String msgSeletion;
					String[] msgSeletionargs;
					String unreadSelection;
					String[] unreadSelectionargs;
					// With no usable channel id or app code, messages are matched by user and
					// contact alone, so messages from every channel and app code for that contact
					// are counted together.
					if (isInvalidId(channelId) || TextUtils.isEmpty(appCode)) {
						// 渠道id无效或appcode为空时,只按用户和联系人查询
						msgSeletion = "yx_current_user_id=? and yx_contact_id=?";
						msgSeletionargs = new String[] { currentUserId, contactId };

						unreadSelection = "yx_msg_read_state=? and yx_current_user_id=? and yx_contact_id=? ";
						// A read state of "0" marks a message as unread; the same value is used in
						// both branches.
						unreadSelectionargs = new String[] { "0", currentUserId, contactId };

					} else {
						// 渠道id有效且appcode不为空时,按渠道和appcode查询
						msgSeletion = "yx_contact_id=? and yx_channel_id=? and yx_current_user_id=? and yx_app_code=?";
						msgSeletionargs = new String[] { contactId, channelId, currentUserId, appCode };

						unreadSelection = "yx_msg_read_state=? and yx_current_user_id=? and yx_channel_id=? and yx_contact_id=? and yx_app_code=?";
						unreadSelectionargs = new String[] { "0", currentUserId, channelId, contactId, appCode };
					}

					// 该联系人最后一条消息
					Cursor c = context.getContentResolver().query(YunTaiDataInfo.Message.CONTENT_URI, null, msgSeletion, msgSeletionargs, getMessageSortOrder(false));
					if (c != null && c.moveToNext()) {
						String msgId = c.getString(c.getColumnIndex("yx_msg_id"));
						String msg = c.getString(c.getColumnIndex("yx_msg_content"));
						long times = c.getLong(c.getColumnIndex("yx_msg_time"));
						String msgType = c.getString(c.getColumnIndex("yx_msg_type"));
						int msgFromType = c.getInt(c.getColumnIndex("yx_msg_direction"));
						int msgStatus = c.getInt(c.getColumnIndex("yx_msg_send_state"));

						bean.setMsgId(msgId);
						bean.setLastMsg(msg);
						bean.setLastMsgTime(times);
						bean.setMsgType(msgType);
						bean.setMsgDirect(msgFromType);
						bean.setMsgStatus(msgStatus);
						c.close();
					}

					// 该联系人所有未读消息数量
					c = context.getContentResolver().query(YunTaiDataInfo.Message.CONTENT_URI, new String[] { "yx_msg_read_state" }, unreadSelection, unreadSelectionargs, null);
					if (c != null) {
						// The unread count is the number of matching rows, which is why only one
						// column is requested.
						unreadMsgCount = c.getCount();
						c.close();
					}
					bean.setUnReadMsgCount(unreadMsgCount);

					// Duplicates are dropped through SessionBean equality; contains scans the
					// whole list, so building the list grows quadratically with the number of
					// sessions.
					if (!list.contains(bean)) {
						list.add(bean);
					}
				}
			}
		} catch (Exception e) {
			// Any exception ends the loop, and the sessions collected so far are still returned.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}
}
