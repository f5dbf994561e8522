/*
 * Moves chat data between model objects and the local SQLite tables. Most methods go through
 * ContentResolver on the YunTaiDataInfo content URIs; a few joins and counts run raw SQL on the
 * readable database from YunTaiDatabaseHelper. Private converters build ContentValues for inserts
 * and updates, and the query methods walk each Cursor row by row into MsgEntity, SessionBean,
 * ContactBean, ChatInfoBean or CustomInfo objects. Many filters choose between a short key (owner
 * and contact) and a long key (adding channel id and app code), using isInvalidId and an app-code
 * emptiness check. Several methods read the logged-in user id from YunTaiBaseService at call time,
 * so a user must be set there before they run.
 */
package com.mivaro.yuntai.chat.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.ChatEvaluateEntity;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.CustomInfo;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.FollowOrderHintResp;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyListData;
import com.mivaro.yuntai.chat.network.http.bean.GetRobotChatListResp;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.ContactUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库操作
 * 数据库管理类
 * Static helpers that read and write the chat tables through ContentResolver and the
 * YunTaiDataInfo content URIs. Most methods return quietly, without touching the provider, when
 * the context or a key argument is null or empty.
 * SQL操作管理
 * All operations for database manager is encapsulated in this class.
 * Static helpers over the YunTaiDataInfo content URIs. Most queries and deletes are scoped to the
 * logged-in user taken from YunTaiBaseService, not to a user id passed in. The exceptions are
 * queryMessagesByChatAndType, deleteQuickRepliesByTab and deleteWaitQueryChatInfo. Failures are
 * logged and swallowed, except in deleteWaitQueryChatInfo.
 * 内部逻辑使用，主要和数据库打交道的时候用的操作方法类
 */
public class DBManager {

	/***
	 * message 转换为cv
	 */
	private static ContentValues msgEntityToValues(MsgEntity msg) {
		ContentValues cv = new ContentValues();
		// The owner column comes from the logged-in user in YunTaiBaseService, not from the
		// message itself. Every row built here, including each row of a bulk insert, is therefore
		// stamped with whoever is logged in when the conversion runs.
		cv.put("yx_current_user_id", YunTaiBaseService.getInstance().getUserInfo().userID);
		cv.put("yx_contact_id", msg.getContactNo());
		// The channel id is put as it comes. A null channel id stays SQL NULL, unlike
		// insertMessage, which turns an empty or null channel id into "". Filters of the form
		// yx_channel_id=? treat those two stored forms differently.
		cv.put("yx_channel_id", msg.getChannelId());
		cv.put("yx_chat_id", msg.getChatId());
		cv.put("yx_msg_id", msg.getMsgId());
		cv.put("yx_msg_content", msg.getMsgContent());
		cv.put("yx_msg_type", msg.getMsgType());
		cv.put("yx_msg_send_state", msg.getMsgStatus());
		cv.put("yx_msg_time", msg.getMsgTime());
		cv.put("yx_msg_read_state", msg.getReadState());
		cv.put("yx_msg_direction", msg.getMsgDirect());
		// The secondary content (content1) is stored in yx_file_url. Every reader in this class
		// maps that column back through setMsgContent1, and updateMessageFileUrl overwrites it
		// directly.
		cv.put("yx_file_url", msg.getMsgContent1());
		cv.put("yx_app_code", msg.getAppCode());
		cv.put("yx_msg_version", msg.getMsgVersion());
		cv.put("yx_msg_chat_type", msg.getChatType());
		cv.put("yx_msg_is_show_tip", msg.getIsShowTip());
		cv.put("yx_msg_show_tip", msg.getShowTip());
		// Order id and track status are stored in the yx_ims_width and yx_ims_hetight columns.
		// queryTrackOrderTipMessage, the track-order deletes and existTrackOrderMessage all filter
		// on these same two columns, so both sides must keep this mapping in step.
		cv.put("yx_ims_width", msg.getOrderId());
		cv.put("yx_ims_hetight", msg.getTrackStatus());
		cv.put("yx_msg_video_type", msg.getVideoType());
		cv.put("yx_msg_video_id", msg.getVideoId());
		cv.put("yx_msg_msgQuote", msg.getMsgQuote());
		return cv;
	}

	/**
	 * Reads every row of the message table with no selection, so messages of all owners are
	 * returned, each mapped into a MsgEntity. A null context returns an empty list. Any exception
	 * ends the read and returns the rows gathered so far; the cursor is closed in finally either
	 * way.
	 */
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
						// From and To are not stored separately. They repeat the owner id and the
						// contact id read just above, whatever the message direction.
						msg.setFrom(cursor.getString(cursor.getColumnIndex(("yx_current_user_id"))));
						msg.setTo(cursor.getString(cursor.getColumnIndex(("yx_contact_id"))));
						// The time is read as a string and parsed. A NULL or non-numeric value
						// throws NumberFormatException, which the catch below logs. That stops the
						// loop, so this row and every later row are left out of the returned list.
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
		return list;
	}

	/***
	 * 获取用户id
	 */
	public static String getCurrentUserId(Context context) {
		// Starts from the text "-1", which isInvalidId also rejects, and keeps it when
		// YunTaiChatConfig gives no instance or no user info. This owner id comes from
		// YunTaiChatConfig, a different source from the YunTaiBaseService user that most other
		// methods in this class read.
		String userId = "-1";
		if (null != YunTaiChatConfig.getInstance(context)) {
			YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
			if (null != userInfo) {
				// A user info whose userID is null yields null here, not "-1". The raw-SQL
				// searches that bind this value would then bind a null argument.
				userId = userInfo.userID;
			}
		}
		return userId;
	}

	/***
	 * 快捷回复转换为cv
	 */
	private static ContentValues quickReplyToValues(GetQuickReplyListData quickList, int type) {
		// The tab column takes the caller's type argument, not a field of the reply, so one list
		// is always stored under one tab. deleteQuickRepliesByTab deletes by this column and
		// queryQuickReplies sorts by it.
		ContentValues cv = new ContentValues();
		// The item id column takes the id of the quick reply.
		cv.put("yx_item_id", quickList.getItemId());
		cv.put("yx_user_id", quickList.getUserId());
		cv.put("yx_company_id", quickList.getCompanyId());
		cv.put("yx_quick_num", quickList.getQuickNum());
		cv.put("yx_quick_key", quickList.getQuickKey());
		cv.put("yx_content", quickList.getContent());
		cv.put("yx_creat_time", quickList.getCreatTime());
		cv.put("yx_group_id", quickList.getGroupId());
		cv.put("yx_tab_id", type);
		return cv;
	}

	/***
	 * 用户信息 转换为cv
	 */
	private static ContentValues userInfoToValues(YunTaiUserInfo yunTaiUserInfo) {
		// Every string field is written as "" when it is empty or null, so the inserted user row
		// never holds SQL NULL in these columns. Readers such as getContactVersion and
		// getMsgVersion can therefore get "" back for a stored user, not null.
		if (yunTaiUserInfo != null) {
			ContentValues cv = new ContentValues();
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
		return null;
	}


	/***
	 * 客户详情转换为cv
	 */
	private static ContentValues customInfoToValues(CustomInfo ci) {
		// Unlike userInfoToValues, the fields go in as they are, so null strings become SQL NULL.
		// The two time fields are stored as numbers; getCustomInfoList and queryContactInfo read
		// them back with getLong.
		if (ci != null) {
			ContentValues cv = new ContentValues();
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
		// Returns every chat info row regardless of owner. A null context returns null. Any
		// exception also returns null, because the empty catch falls through to the final return
		// null; the cursor is still closed in finally.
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
						// In the chat info table yx_contact_type is read as a string.
						// getContactList reads the same column name in the contact table with
						// getInt, so the two beans carry the type in different Java types.
						String retationType = cursor.getString(cursor.getColumnIndex("yx_contact_type"));
						String contactRemarksName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
						String visitArea = cursor.getString(cursor.getColumnIndex("yx_visit_area"));
						String visitCount = cursor.getString(cursor.getColumnIndex("yx_visit_count"));
						String draftContent = cursor.getString(cursor.getColumnIndex("yx_draft_content"));
						long draftContentTime = cursor.getLong(cursor.getColumnIndex("yx_draft_time"));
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
				// Returning from inside try still runs finally, so the cursor is closed before the
				// list reaches the caller.
				return chatInfoBeans;
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}

	/**
	 * 获取所有客户详情
	 */
	public static List<CustomInfo> getCustomInfoList(Context context) {
		// Reads every contact detail row, with no selection, into CustomInfo objects. A null
		// context or any exception returns null; an empty table returns an empty list.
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
		return null;
	}


	/***
	 * 获取所有联系人
	 */
	public static List<ContactBean> getContactList(Context context) {
		// There is no context check before the try. A null context throws NullPointerException
		// inside the try, which the catch turns into a null result, the same as any other failure.
		List<ContactBean> contactBeans = new ArrayList<ContactBean>();
		Cursor cursor = null;
		try {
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
					// Each contact row triggers one extra details query by contact id, so a list
					// of n contacts costs n + 1 queries. A contact with no details row keeps its
					// name, role, nickname, account, department and portrait fields unset.
					fillContactDetails(context, contactBean, contactId);
					contactBeans.add(contactBean);
				}
			}
		} catch (Exception e) {
			// Any failure, including one in a per-contact details lookup, discards the whole list
			// and returns null; finally still closes the main cursor.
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
		// Builds SessionBean objects from chat info rows that match the given selection, then runs
		// up to three more queries per row: contact details, the newest message, and the count of
		// messages with read state "0". With a null selection every chat info row is read.
		// Failures are printed and the list gathered so far is returned.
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
					// The remarks name first fills the name and nickname as a fallback. The
					// details lookup below overwrites both when a details row exists for the
					// contact.
					bean.setContactName(contactRemarksName);
					bean.setContactNickname(contactRemarksName);
					bean.setDraftContent(draftContent);
					bean.setDraftContentTime(draftContentTime);
					bean.setTop(isTop != 0);
					bean.setChatState(chatState);
					bean.setTrackOrderState(trackOrderState);

					// Rows without a contact id or owner id are skipped here, after the chat info
					// fields are read but before any of the per-row detail and message queries
					// run.
					if (TextUtils.isEmpty(contactId) || TextUtils.isEmpty(currentUserId)) {
						continue;
					}

					// 联系人详情
					Cursor details = context.getContentResolver().query(YunTaiDataInfo.ContactDetails.CONTENT_URI, null, "yx_contact_id=? ", new String[] { contactId }, null);
					// Only the first details row is used. Nickname, portrait and name are replaced
					// only when such a row is found.
					if (details != null && details.moveToNext()) {
						details.getString(details.getColumnIndex("yx_role_name"));
						String contactNickname = details.getString(details.getColumnIndex("yx_contact_nickname"));
						String contactPortraitUrl = details.getString(details.getColumnIndex("yx_contact_portrait_url"));
						String contactName = details.getString(details.getColumnIndex("yx_name"));
						bean.setContactNickname(contactNickname);
						bean.setContactPortraitUrl(contactPortraitUrl);
						bean.setContactName(contactName);
						// The detail cursor is closed whether or not it yielded a row.
						details.close();
					} else if (details != null) {
						details.close();
					}

					int unreadMsgCount = 0;

					String msgSeletion;
					String[] msgSeletionargs;
					String unreadSelection;
					String[] unreadSelectionargs;
					// Picks the filter for both message queries. Example: channelId "-1", or an
					// empty appCode, picks the two-key filter, so messages of that contact on
					// every channel are considered; channelId "7" with appCode "A" picks the
					// four-key filter and looks only at that channel and app code.
					if (isInvalidId(channelId) || TextUtils.isEmpty(appCode)) {
						// 渠道id无效或appcode为空时,只按用户和联系人查询
						msgSeletion = "yx_current_user_id=? and yx_contact_id=?";
						msgSeletionargs = new String[] { currentUserId, contactId };

						unreadSelection = "yx_msg_read_state=? and yx_current_user_id=? and yx_contact_id=? ";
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
					} else if (c != null) {
						c.close();
					}

					// 该联系人所有未读消息数量
					c = context.getContentResolver().query(YunTaiDataInfo.Message.CONTENT_URI, new String[] { "yx_msg_read_state" }, unreadSelection, unreadSelectionargs, null);
					if (c != null) {
						unreadMsgCount = c.getCount();
						c.close();
					}
					bean.setUnReadMsgCount(unreadMsgCount);

					// contains uses SessionBean.equals, so a bean equal to one already in the list
					// is not added again. The first row read is the one kept.
					if (!list.contains(bean)) {
						list.add(bean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * 查询类型为227的消息条数
	 */
	public static int countTypedMessages(Context context, String currentUserId, String contactId, String channelId, String appCode) {
		// Counts messages with type code 227 in one conversation. An empty owner or contact id
		// returns 0 without a query. The type is bound as the text "227".
		if (TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactId)) return 0;

		String selection = "yx_msg_type=? and " +
				"yx_current_user_id=? and " +
				"yx_contact_id=? ";

		String[] selectionArgs = new String[]{Integer.toString(227), currentUserId, contactId};
		// Example: channelId "-1" keeps the three-key filter above; channelId "5" with appCode "X"
		// narrows the count to that channel and app code as well. A valid channel with an empty
		// app code still uses the three-key filter.
		if (!isInvalidId(channelId) && !TextUtils.isEmpty(appCode)) {
			selection = "yx_msg_type=? and " +
					"yx_current_user_id=? and " +
					"yx_channel_id=? and " +
					"yx_contact_id=? and " +
					"yx_app_code=?";
			selectionArgs = new String[]{Integer.toString(227), currentUserId, channelId, contactId, appCode};
		}

		int count = 0;
		Cursor query = null;
		try {
			query = context.getContentResolver()
					.query(YunTaiDataInfo.Message.CONTENT_URI,
							new String[]{"yx_msg_type"},
							selection,
							selectionArgs,
							null);
			if (query != null) {
				count = query.getCount();
			}
		} catch (Exception e) {
			// Any failure reports 0, the same value as a conversation with no such messages;
			// finally closes the cursor on this path too.
			return 0;
		} finally {
			if (query != null) {
				query.close();
			}
		}
		return count;
	}

	/**
	 * Reads every user row into YunTaiUserInfo objects. Store flag and company type are not read
	 * here, unlike getUserInfoByUserId, so those fields keep their defaults.
	 */
	public static List<YunTaiUserInfo> getAllUserInfos(Context context) {
		if (context == null) return null;

		List<YunTaiUserInfo> userInfos = new ArrayList<YunTaiUserInfo>();
		Cursor query = null;
		try {
			query = context.getContentResolver()
					.query(YunTaiDataInfo.User.CONTENT_URI,
							null,
							null,
							null,
							null);

			// The null check sits in the loop condition, so a null cursor simply yields an empty
			// list.
			while (query != null && query.moveToNext()) {
				YunTaiUserInfo mUserInfo = new YunTaiUserInfo();
				String logonId = query.getString(query.getColumnIndex("yx_login_id"));
				String userID = query.getString(query.getColumnIndex("yx_user_id"));
				String name = query.getString(query.getColumnIndex("yx_name"));
				String nickName = query.getString(query.getColumnIndex("yx_nick_name"));
				String userPhoto = query.getString(query.getColumnIndex("yx_user_photo"));
				String commpanyID = query.getString(query.getColumnIndex("yx_commpany_id"));
				String msgVersion = query.getString(query.getColumnIndex("yx_msg_version"));
				String contactBeanVersion = query.getString(query.getColumnIndex("yx_contact_version"));
				String groupBeanVersion = query.getString(query.getColumnIndex("yx_group_version"));

				mUserInfo.logonId = logonId;
				mUserInfo.userID = userID;
				mUserInfo.name = name;
				mUserInfo.nickName = nickName;
				mUserInfo.userPhoto = userPhoto;
				mUserInfo.commpanyID = commpanyID;
				mUserInfo.msgVersion = msgVersion;
				mUserInfo.contactVersion = contactBeanVersion;
				mUserInfo.groupVersion = groupBeanVersion;

				userInfos.add(mUserInfo);
			}
		} catch (Exception e) {
			// On failure the users read so far are returned rather than null; finally still closes
			// the cursor.
			return userInfos;
		} finally {
			if (query != null) {
				query.close();
			}
		}
		return userInfos;
	}

	/**
	 * 查询根据消息的已读未读状态查询
	 *
	 * @return 查询到的未读数
	 */
	public static int getUnreadMessageCount(Context context) {
		// Counts messages of the logged-in user whose read state is "0". The selection leaves out
		// rows whose contact id is an empty string, the literal text 'null' or SQL NULL. A null
		// context returns 0 without a query.
		YunTaiLog.logWarning("DBManager", "_fun#getUnreadMessageCount");
		if (context == null) return 0;
		int mtTotalMessageCount = 0;
		try {
			Cursor query = context.getContentResolver()
					.query(YunTaiDataInfo.Message.CONTENT_URI,
							null,
							"yx_current_user_id=? and yx_msg_read_state=? and yx_contact_id <> '' and yx_contact_id <> 'null' and yx_contact_id IS NOT NULL ",
							new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, "0"},
							null);
			// Only the row count is used, so all columns are fetched and then dropped. The cursor
			// is closed right after counting.
			if (query != null) {
				mtTotalMessageCount = query.getCount();
				query.close();
			}
		} catch (Exception e) {
			YunTaiLog.logError("DBManager", "_fun#getUnreadMessageCount:occurred exception" + e);
		}
		return mtTotalMessageCount;
	}

	/**
	 * Returns the queued chat entries of every owner, with duplicates dropped through
	 * ChatInfoBean.equals. It returns null for a null context, a null cursor or any failure, and
	 * an empty list when the table has no rows.
	 */
	public static List<ChatInfoBean> getWaitQueryChatInfos(Context context) {
		if (context == null) return null;
		List<ChatInfoBean> chatInfoList = null;
		Cursor query = null;
		try {
			query = context.getContentResolver().query(YunTaiDataInfo.WaitQueryChatInfo.CONTENT_URI, null, null, null, null);
			if (query != null) {
				chatInfoList = new ArrayList<>();
				while (query.moveToNext()) {
					ChatInfoBean chatInfo = new ChatInfoBean();
					String currentId = query.getString(query.getColumnIndex("yx_current_user_id"));
					String contactId = query.getString(query.getColumnIndex("yx_contact_id"));
					String chatId = query.getString(query.getColumnIndex("yx_chat_id"));
					String contactType = query.getString(query.getColumnIndex("yx_contact_type"));
					String channelId = query.getString(query.getColumnIndex("yx_channel_id"));
					String appCode = query.getString(query.getColumnIndex("yx_app_code"));

					chatInfo.currentUserId = currentId;
					chatInfo.contactId = contactId;
					chatInfo.chatId = chatId;
					chatInfo.contactType = contactType;
					chatInfo.channelId = channelId;
					chatInfo.appCode = appCode;
					YunTaiLog.logWarning("DBManager", "queryWaitQueryChatInfo: chatInfo =  " + chatInfo);
					// Example: two rows with equal fields give one bean in the list; which fields
					// count for equality is decided by ChatInfoBean.equals.
					if (!chatInfoList.contains(chatInfo)) {
						chatInfoList.add(chatInfo);
					}
				}
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (query != null) {
				query.close();
			}
		}
		return chatInfoList;
	}

	/**
	 * 根据currentUserId和contactId查询消息未读数
	 */
	public static int countUnreadMessages(Context context, String currentUserId, String contactId) {
		// Passing null for channel and app code makes countUnreadMessagesByChannel use its
		// three-key filter, so messages with read state "0" of that contact are counted across all
		// channels and app codes.
		return countUnreadMessagesByChannel(context, currentUserId, contactId, null, null);
	}

	/**
	 * Searches the content of the current owner's messages of type codes "100" and "604" for a
	 * substring and returns them newest first. Each result also carries the contact's portrait and
	 * a display name. A null context returns an empty list; failures are logged and the results so
	 * far are returned.
	 */
	public static List<MsgEntity> searchMessagesByKey(Context context, String key) {
		YunTaiLog.logWarning("DBManager", "_fun#queryMessageBykey: key = " + key);

		List<MsgEntity> msgList = new ArrayList<MsgEntity>();

		if (null == context) {
			return msgList;
		}
		Cursor cursor = null;
		try {
			// The joins match on contact id only. A contact with several chat info rows or detail
			// rows would repeat a message, and group by yx_msg_id collapses those repeats to one
			// row per message id.
			String sql = "select "
					+ "sn_message._id, "
					+ "sn_message.yx_current_user_id, "
					+ "sn_message.yx_msg_content, "
					+ "sn_message.yx_contact_id, "
					+ "sn_message.yx_msg_id, "
					+ "sn_message.yx_msg_type, "
					+ "sn_message.yx_msg_time, "
					+ "sn_message.yx_msg_version, "
					+ "sn_message.yx_msg_chat_type, "
					+ "sn_message.yx_app_code, "
					+ "sn_contact_details.yx_contact_portrait_url, "
					+ "sn_chat_info.yx_contact_remarks_name, "
					+ "sn_contact_details.yx_contact_nickname "
					+ "from sn_message left join sn_chat_info on (sn_message.yx_contact_id = sn_chat_info.yx_contact_id) "
					+ "left join sn_contact_details on (sn_message.yx_contact_id = sn_contact_details.yx_contact_id) "
					+ "where sn_message.yx_current_user_id = ? and (sn_message.yx_msg_type = ? or sn_message.yx_msg_type = ? ) and sn_message.yx_msg_content like ? "
					+ "group by sn_message.yx_msg_id "
					+ "order by sn_message.yx_msg_time desc";
			// The owner id comes from getCurrentUserId, which reads YunTaiChatConfig, not
			// YunTaiBaseService. The key is wrapped in % signs for a substring match, so "ab"
			// matches "xaby". A % or _ inside the key also acts as a LIKE wildcard.
			cursor = YunTaiDatabaseHelper.getInstance(context).getReadableDatabase()
					.rawQuery(sql, new String[]{getCurrentUserId(context), "100", "604", "%" + key + "%"});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					MsgEntity msgEntity = new MsgEntity();
					msgEntity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					msgEntity.setCurrentUserId(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
					msgEntity.setMsgContent(cursor.getString(cursor.getColumnIndex("yx_msg_content")));
					msgEntity.setContactNo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
					msgEntity.setMsgId(cursor.getString(cursor.getColumnIndex("yx_msg_id")));
					msgEntity.setMsgType(cursor.getString(cursor.getColumnIndex("yx_msg_type")));
					msgEntity.setMsgTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("yx_msg_time"))));
					msgEntity.setMsgVersion(cursor.getLong(cursor.getColumnIndex("yx_msg_version")));
					msgEntity.setChatType(cursor.getString(cursor.getColumnIndex("yx_msg_chat_type")));
					msgEntity.setAppCode(cursor.getString(cursor.getColumnIndex("yx_app_code")));

					// The portrait url comes from the left-joined details row and is null when the
					// contact has no details.
					msgEntity.setMsgHeaderUrl(cursor.getString(cursor.getColumnIndex("yx_contact_portrait_url")));

					String remarksName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
					String nickname = cursor.getString(cursor.getColumnIndex("yx_contact_nickname"));
					// The display name prefers the chat info remarks name and falls back to the
					// details nickname when the remarks are empty or null.
					msgEntity.setNickName(TextUtils.isEmpty(remarksName) ? nickname : remarksName);
					// Rows with an empty type, or with neither content nor content1 set, are left
					// out of the result. yx_file_url is not selected by this query, so content1 is
					// never filled from the row.
					if (!TextUtils.isEmpty(msgEntity.getMsgType()) && (!TextUtils.isEmpty(msgEntity.getMsgContent()) || !TextUtils.isEmpty(msgEntity.getMsgContent1()))) {
						YunTaiLog.logWarning("DBManager", "msgEntity=" + msgEntity);
						msgList.add(msgEntity);
					}
				}
			}
		} catch (Exception e) {
			YunTaiLog.logError("DBManager", "_fun#queryMessage:occurred exception" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return msgList;
	}

	/**
	 * 根据currentUserId和contactId查询消息未读数
	 */
	public static int countUnreadMessagesByChannel(Context context, String currentUserId, String contactId, String channelId, String appCode) {
		// Callers must pass a non-null context. There is no try here, so a null context or a
		// provider error reaches the caller as an exception, not as 0. An empty owner or contact
		// id returns 0 without a query.
		int count = 0;
		if (TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactId)) return count;

		String selection = "yx_msg_read_state=? and " +
				"yx_current_user_id=? and " +
				"yx_contact_id=? ";

		String[] selectionArgs = new String[]{"0", currentUserId, contactId};
		// Example: channelId null with any app code keeps the three-key filter; channelId "3" with
		// appCode "B" adds the channel and app code to it. A valid channel with an empty app code
		// still uses three keys.
		if (!isInvalidId(channelId) && !TextUtils.isEmpty(appCode)) {
			selection = "yx_msg_read_state=? and " +
					"yx_current_user_id=? and " +
					"yx_channel_id=? and " +
					"yx_contact_id=? and " +
					"yx_app_code=?";
			selectionArgs = new String[]{"0", currentUserId, channelId, contactId, appCode};
		}
		Cursor query = context.getContentResolver()
				.query(YunTaiDataInfo.Message.CONTENT_URI,
						new String[]{"yx_msg_read_state"},
						selection,
						selectionArgs,
						null);
		if (query != null) {
			count = query.getCount();
			query.close();
		}
		return count;
	}


	/**
	 * Finds one message of the given type tied to an order id and a track status, which are stored
	 * in the yx_ims_width and yx_ims_hetight columns. Every argument must be non-empty, or null is
	 * returned without a query.
	 */
	public static MsgEntity queryTrackOrderTipMessage(Context context, String currentUserId, String userId, String orderId, String trackStatus, String msgType) {

		YunTaiLog.logWarning("DBManager", "_fun#queryTrackOrderTipMessage: currentUserId = "
				+ currentUserId + ",contactId = " + userId + ",orderId = " + orderId + ",trackStatus = " + trackStatus + ",msgType=" + msgType);
		if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(orderId)
				|| TextUtils.isEmpty(trackStatus) || TextUtils.isEmpty(msgType)) {
			return null;
		}
		MsgEntity msgEntity = null;
		Cursor query = null;
		try {
			// The owner filter uses the logged-in user from YunTaiBaseService, not the
			// currentUserId argument. That argument is only copied into the returned entity.
			query = context.getContentResolver().query(YunTaiDataInfo.Message.CONTENT_URI,
					null,
					"yx_current_user_id=? and yx_contact_id=? and yx_ims_width=? and yx_ims_hetight=? and yx_msg_type=?",
					new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, userId, orderId, trackStatus, msgType}, null);
			if (query != null && query.moveToNext()) {
				msgEntity = new MsgEntity();
				msgEntity.setId(query.getInt(query.getColumnIndex("_id")));
				msgEntity.setCurrentUserId(currentUserId);
				msgEntity.setMsgContent(query.getString(query.getColumnIndex("yx_msg_content")));
				msgEntity.setMsgContent1(query.getString(query.getColumnIndex("yx_file_url")));
				msgEntity.setContactNo(query.getString(query.getColumnIndex("yx_contact_id")));
				msgEntity.setChannelId(query.getString(query.getColumnIndex("yx_channel_id")));
				msgEntity.setMsgId(query.getString(query.getColumnIndex("yx_msg_id")));
				msgEntity.setMsgType(query.getString(query.getColumnIndex("yx_msg_type")));
				msgEntity.setReadState(query.getInt(query.getColumnIndex("yx_msg_read_state")));
				msgEntity.setMsgDirect(query.getInt(query.getColumnIndex("yx_msg_direction")));
				msgEntity.setMsgStatus(query.getInt(query.getColumnIndex("yx_msg_send_state")));
				msgEntity.setFrom(query.getString(query.getColumnIndex("yx_current_user_id")));
				msgEntity.setTo(query.getString(query.getColumnIndex("yx_contact_id")));
				msgEntity.setMsgTime(Long.parseLong(query.getString(query.getColumnIndex("yx_msg_time"))));
				msgEntity.setMsgVersion(query.getLong(query.getColumnIndex("yx_msg_version")));
				msgEntity.setChatType(query.getString(query.getColumnIndex("yx_msg_chat_type")));
				msgEntity.setAppCode(query.getString(query.getColumnIndex("yx_app_code")));
				msgEntity.setChatId(query.getString(query.getColumnIndex("yx_chat_id")));
				// Only the first matching row is used. Returning here still runs finally, which
				// closes the cursor.
				return msgEntity;
			}
		} catch (Exception e) {
			YunTaiLog.logError("DBManager", "_fun#queryTrackOrderTipMessage:occurred exception" + e);
		} finally {
			if (query != null) {
				query.close();
			}
		}
		return null;
	}

	/**
	 * Inserts one evaluation row. toEvaluateValues turns empty owner, contact, channel and app
	 * code values into "", so those key columns hold "" rather than NULL. Provider failures are
	 * swallowed without logging.
	 */
	public static void saveChatEvaluate(Context context, ChatEvaluateEntity chatEvaluateBean) {
		if (context == null || chatEvaluateBean == null) return;
		try {
			ContentValues contentValues = toEvaluateValues(chatEvaluateBean);
			if (contentValues == null) return;
			context.getContentResolver().insert(
					YunTaiDataInfo.ChatEvaluate.CONTENT_URI, contentValues);
		} catch (Exception e) {

		}
	}

	/**
	 * Returns the contact version of the given user row. It returns "" when the context is null,
	 * the id is empty or no row matches, and null when the stored column is NULL. There is no try,
	 * so provider errors reach the caller.
	 */
	public static String getContactVersion(Context context, String userId) {
		if (context == null || TextUtils.isEmpty(userId)) return "";

		Cursor query = context.getContentResolver()
				.query(YunTaiDataInfo.User.CONTENT_URI,
						new String[]{"yx_contact_version"},
						"yx_user_id=?",
						new String[]{userId},
						null);
		if (query != null) {
			if (query.moveToNext()) {
				// Only the first matching user row is read; the cursor is closed before returning
				// on both branches.
				String contactVersion = query.getString(query
						.getColumnIndex("yx_contact_version"));
				query.close();
				return contactVersion;
			} else {
				query.close();
			}
		}
		return "";
	}

	/**
	 * Inserts the bean as a chat info row. toChatInfoValues stores an empty channel id as "".
	 * There is no try here, so provider errors reach the caller.
	 */
	public static void saveChatInfo(Context context, ChatInfoBean chatInfoBean) {
		if (context == null || chatInfoBean == null) return;
		final ContentValues contentValues = toChatInfoValues(chatInfoBean);
		context.getContentResolver().insert(YunTaiDataInfo.ChatInfo.CONTENT_URI, contentValues);
	}

	/**
	 * Returns the first user row with this id, including store flag and company type, or null when
	 * nothing matches. There is no try, so provider errors reach the caller.
	 */
	public static YunTaiUserInfo getUserInfoByUserId(Context context, String userId) {
		if (context == null || TextUtils.isEmpty(userId)) return null;
		// 去用户表查询用户
		Cursor query = context.getContentResolver()
				.query(YunTaiDataInfo.User.CONTENT_URI,
						null,
						"yx_user_id=?",
						new String[]{userId},
						null);
		YunTaiUserInfo mUserInfo = null;
		if (query != null && query.moveToNext()) {
			mUserInfo = new YunTaiUserInfo();
			String logonId = query.getString(query
					.getColumnIndex("yx_login_id"));
			String userID = query.getString(query
					.getColumnIndex("yx_user_id"));
			String name = query.getString(query
					.getColumnIndex("yx_name"));
			String nickName = query.getString(query
					.getColumnIndex("yx_nick_name"));
			String userPhoto = query.getString(query
					.getColumnIndex("yx_user_photo"));
			String commpanyID = query.getString(query
					.getColumnIndex("yx_commpany_id"));

			String msgVersion = query.getString(query
					.getColumnIndex("yx_msg_version"));
			String contactBeanVersion = query.getString(query
					.getColumnIndex("yx_contact_version"));
			String groupBeanVersion = query.getString(query
					.getColumnIndex("yx_group_version"));
			String storeFlag = query.getString(query.getColumnIndex("yx_store_flag"));
			String companyType = query.getString(query.getColumnIndex("yx_commpany_type"));

			mUserInfo.logonId = logonId;
			mUserInfo.userID = userID;
			mUserInfo.name = name;
			mUserInfo.nickName = nickName;
			mUserInfo.userPhoto = userPhoto;
			mUserInfo.commpanyID = commpanyID;
			mUserInfo.msgVersion = msgVersion;
			mUserInfo.contactVersion = contactBeanVersion;
			mUserInfo.groupVersion = groupBeanVersion;
			mUserInfo.storeFlag = storeFlag;
			mUserInfo.companyType = companyType;
			query.close();
		} else {
			if (query != null) {
				query.close();
			}
		}
		return mUserInfo;
	}

	/**
	 * Writes a contact in up to three steps: the contact row, then the non-empty detail fields
	 * into the details table, then the non-empty remarks name into the matching chat info row so
	 * chat info readers see the same name. A step with nothing to write is skipped; any failure is
	 * logged and ends the remaining steps.
	 */
	public static void saveContact(Context context, ContactBean contactBean) {
		YunTaiLog.logWarning("DBManager", "insertContactAndDetail  contactBean = " + contactBean);
		if (context == null || contactBean == null) return;
		try {
			ContentValues contactValues = toContactValues(contactBean);
			YunTaiLog.logWarning("DBManager", "insertContactAndDetail");
			// toContactValues returns null only for a null bean or a failure while building the
			// values; this check covers both cases.
			if (contactValues != null && contactValues.size() > 0) {
				context.getContentResolver().insert(YunTaiDataInfo.Contact.CONTENT_URI, contactValues);
			}
			// The detail values hold only non-empty fields. If the contact id is empty but other
			// fields are set, the insert still runs without a contact id column.
			ContentValues contactDetailValues = contactToContentValues(contactBean);
			if (contactDetailValues != null && contactDetailValues.size() > 0) {
				context.getContentResolver().insert(YunTaiDataInfo.ContactDetails.CONTENT_URI, contactDetailValues);
			}
			ContentValues contentValues = new ContentValues();
			putIfNotEmpty(contentValues, "yx_contact_remarks_name", contactBean.getRemarksName());
			if (contentValues.size() > 0) {
				// updateChatInfo picks its filter from the channel id and app code: a valid
				// channel id uses all four keys, otherwise app code alone or just owner and
				// contact. The remarks name is the only value written.
				updateChatInfo(context, contactBean.getCurrentUserId(), contactBean.getContactId(), contactBean.getChannelId(), contactBean.getAppCode(), contentValues);
			}
		} catch (Exception e) {
			YunTaiLog.logError("DBManager", "_fun#insertContactBean:occurred exception" + e);
			e.printStackTrace();
		}
	}

	/**
	 * Looks up a user like getUserInfoByUserId but by logon id. The logonId field is set from the
	 * argument, not the row, and company type is not read, so it keeps its default.
	 */
	public static YunTaiUserInfo getUserInfoByLogonId(Context context, String logonId) {
		if (context == null || TextUtils.isEmpty(logonId)) return null;
		// 去用户表查询用户
		Cursor query = context.getContentResolver()
				.query(YunTaiDataInfo.User.CONTENT_URI,
						null,
						"yx_login_id=?",
						new String[]{logonId},
						null);

		YunTaiUserInfo mUserInfo = null;
		if (query != null && query.moveToNext()) {
			mUserInfo = new YunTaiUserInfo();
			String userId = query.getString(query
					.getColumnIndex("yx_user_id"));
			String name = query.getString(query
					.getColumnIndex("yx_name"));
			String nickName = query.getString(query
					.getColumnIndex("yx_nick_name"));
			String userPhoto = query.getString(query
					.getColumnIndex("yx_user_photo"));
			String commpanyID = query.getString(query
					.getColumnIndex("yx_commpany_id"));

			String msgVersion = query.getString(query
					.getColumnIndex("yx_msg_version"));
			String contactBeanVersion = query.getString(query
					.getColumnIndex("yx_contact_version"));
			String groupBeanVersion = query.getString(query
					.getColumnIndex("yx_group_version"));
			String storeFlag = query.getString(query.getColumnIndex("yx_store_flag"));

			mUserInfo.logonId = logonId;
			mUserInfo.userID = userId;
			mUserInfo.name = name;
			mUserInfo.nickName = nickName;
			mUserInfo.userPhoto = userPhoto;
			mUserInfo.commpanyID = commpanyID;
			mUserInfo.msgVersion = msgVersion;
			mUserInfo.contactVersion = contactBeanVersion;
			mUserInfo.groupVersion = groupBeanVersion;
			mUserInfo.storeFlag = storeFlag;
			query.close();
		} else {
			if (query != null) {
				query.close();
			}
		}
		return mUserInfo;
	}

    /**
     * Inserts contact details from a CustomInfo. Unlike saveContact, null fields are written as
     * NULL instead of being skipped. There is no try, so provider errors reach the caller.
     */
    public static void insertCustomInfo(Context context, CustomInfo customInfo) {
        YunTaiLog.logWarning("DBManager", "insertCustomInfo:customInfo=" + customInfo);
        if (context == null) {
            return;
        }
        if (customInfo == null) {
            return;
        }
        ContentValues values = customInfoToValues(customInfo);
        context.getContentResolver().insert(
                YunTaiDataInfo.ContactDetails.CONTENT_URI, values);
    }

    /**
     * Returns the stored message version of the user. It returns "" when inputs are missing or no
     * row matches, and null when the column holds NULL. There is no try around the query.
     */
    public static String getMsgVersion(Context context, String userId) {
        String msgVersion = "";
        if (context == null) {
            return msgVersion;
        }
        if (TextUtils.isEmpty(userId)) {
            return msgVersion;
        }
        String[] projection = {

            "yx_msg_version"

        };
        String selection = "yx_user_id=?";
        String[] selectionArgs = {

            userId

        };

        Cursor cursor = context.getContentResolver().query(
                YunTaiDataInfo.User.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                msgVersion = cursor.getString(cursor.getColumnIndex("yx_msg_version"));
                cursor.close();
                return msgVersion;
            }
            cursor.close();
        }
        return msgVersion;
    }

    /**
     * Inserts one message with the same columns as msgEntityToValues; the only difference is that
     * an empty or null channel id is stored as "". The owner comes from YunTaiBaseService.
     * Failures are logged.
     */
    public static void insertMessage(Context context, MsgEntity msgEntity) {
        if (context == null) {
            return;
        }
        if (msgEntity == null) {
            return;
        }
        YunTaiLog.logWarning("DBManager","_fun#insertMessage:entity=" + msgEntity);
        if (context == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("yx_current_user_id", YunTaiBaseService.getInstance().getUserInfo().userID);
            values.put("yx_contact_id", msgEntity.getContactNo());
            // Storing "" keeps later filters of the form yx_channel_id=? able to match this row
            // when they bind "".
            values.put("yx_channel_id", TextUtils.isEmpty(msgEntity.getChannelId()) ? "" : msgEntity.getChannelId());
            values.put("yx_chat_id", msgEntity.getChatId());
            values.put("yx_msg_id", msgEntity.getMsgId());
            values.put("yx_msg_content", msgEntity.getMsgContent());
            values.put("yx_msg_type", msgEntity.getMsgType());
            values.put("yx_msg_send_state", msgEntity.getMsgStatus());
            values.put("yx_msg_time", msgEntity.getMsgTime());
            values.put("yx_msg_read_state", msgEntity.getReadState());
            values.put("yx_msg_direction", msgEntity.getMsgDirect());
            values.put("yx_file_url", msgEntity.getMsgContent1());
            values.put("yx_app_code", msgEntity.getAppCode());
            values.put("yx_msg_version", msgEntity.getMsgVersion());
            values.put("yx_msg_chat_type", msgEntity.getChatType());
            values.put("yx_ims_width", msgEntity.getOrderId());
            values.put("yx_ims_hetight", msgEntity.getTrackStatus());
            values.put("yx_msg_is_show_tip", msgEntity.getIsShowTip());
            values.put("yx_msg_show_tip", msgEntity.getShowTip());
            values.put("yx_msg_video_type", msgEntity.getVideoType());
            values.put("yx_msg_video_id", msgEntity.getVideoId());
            values.put("yx_msg_msgQuote", msgEntity.getMsgQuote());
            context.getContentResolver().insert(YunTaiDataInfo.Message.CONTENT_URI, values);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager","_fun#insertMessage:occurred exception" + e);
        }
    }

    /**
     * Returns the first chat info row with this chat id, from any owner, or null. The track order
     * state is not read here, unlike queryChatInfo. There is no try, so provider errors reach the
     * caller.
     */
    public static ChatInfoBean queryChatInfoByChatId(Context context, String chatId) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(chatId)) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();

        String[] projection = null;
        String selection = "yx_chat_id=? ";
        String[] selectionArgs = {

            chatId

        };
        String sortOrder = null;

        Cursor cursor = contentResolver.query(
                YunTaiDataInfo.ChatInfo.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                ChatInfoBean chatInfo = new ChatInfoBean();

                String currentUserId = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                String contactId = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                String channelId = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                String appCode = cursor.getString(cursor.getColumnIndex("yx_app_code"));
                String contactType = cursor.getString(cursor.getColumnIndex("yx_contact_type"));
                String contactRemarksName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
                String visitArea = cursor.getString(cursor.getColumnIndex("yx_visit_area"));
                String visitCount = cursor.getString(cursor.getColumnIndex("yx_visit_count"));
                String draftContent = cursor.getString(cursor.getColumnIndex("yx_draft_content"));
                long draftTime = cursor.getLong(cursor.getColumnIndex("yx_draft_time"));
                int contactIsTop = cursor.getInt(cursor.getColumnIndex("yx_contact_is_top"));
                int chatState = cursor.getInt(cursor.getColumnIndex("yx_chat_state"));

                chatInfo.currentUserId = currentUserId;
                chatInfo.contactId = contactId;
                chatInfo.channelId = channelId;
                chatInfo.chatId = chatId;
                chatInfo.appCode = appCode;
                chatInfo.contactType = contactType;
                chatInfo.contactRemarksName = contactRemarksName;
                chatInfo.visitArea = visitArea;
                chatInfo.visitCount = visitCount;
                chatInfo.draftContent = draftContent;
                chatInfo.draftTime = draftTime;
                chatInfo.contactIsTop = contactIsTop;
                chatInfo.chatState = chatState;
                cursor.close();
                return chatInfo;
            }
            cursor.close();
        }

        return null;

    }

    /**
     * Applies the values to every message of one owner and contact, across all channels and app
     * codes. A null context returns at once; provider failures are logged.
     */
    public static void updateMessage(Context context, String curUserId, String contactId, ContentValues values) {
        YunTaiLog.logWarning("DBManager", "_fun#updateMessage:curUserId = " + curUserId + ",contactId=" + contactId+",values="+values);
        if (context == null) {
            return;
        }
        try {
            context.getContentResolver().update(
                    YunTaiDataInfo.Message.CONTENT_URI,
                    values,
                    "yx_current_user_id =? and yx_contact_id =? ",
                    new String[] {

                        curUserId, contactId

                    });
        } catch (Exception e) {
            YunTaiLog.logError("DBManager","_fun#updateMessage:occurred exception" + e);
        }
    }

    /**
     * Converts every entity with msgEntityToValues and passes the whole array to bulkInsert in one
     * call. A null or empty list, or a null context, returns without touching the provider. There
     * is no try, so exceptions reach the caller.
     */
    public static void insertMessageList(Context context, List<MsgEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (context == null) {
            return;
        }
        ContentValues values[] = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            YunTaiLog.logWarning("DBManager","_fun#insertMessageList:entity=" + list.get(i));
            values[i] = msgEntityToValues(list.get(i));
        }
        context.getContentResolver().bulkInsert(
                YunTaiDataInfo.Message.CONTENT_URI, values);
    }

    /**
     * Every reply in the list is stored under the same tab id, the type argument. A null or empty
     * list, or a null context, returns early; there is no try.
     */
    public static void insertQuickReplyList(Context context, List<GetQuickReplyListData> list, int type) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (context == null) {
            return;
        }
        ContentValues values[] = new ContentValues[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = quickReplyToValues(list.get(i), type);
        }
        context.getContentResolver().bulkInsert(
                YunTaiDataInfo.QuickReply.CONTENT_URI, values);
    }

    /**
     * Returns the queued chat entries of one owner, with duplicates dropped through
     * ChatInfoBean.equals. It returns null for missing inputs or a null cursor, and an empty list
     * when none match. There is no try around the query.
     */
    public static List<ChatInfoBean> queryWaitQueryChatInfos(Context context, String currentUserId) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(currentUserId)) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();

        String[] projection = null;
        String selection = "yx_current_user_id=?";
        String[] selectionArgs = {

            currentUserId

        };
        String sortOrder = null;

        Cursor cursor = contentResolver.query(
                YunTaiDataInfo.WaitQueryChatInfo.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder);
        if (cursor != null) {
            List<ChatInfoBean> beans = new ArrayList<ChatInfoBean>();
            while (cursor.moveToNext()) {
                ChatInfoBean chatInfo = new ChatInfoBean();

                String userId = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                String contactId = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                String chatId = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                String chatType = cursor.getString(cursor.getColumnIndex("yx_contact_type"));
                String channelId = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                String appCode = cursor.getString(cursor.getColumnIndex("yx_app_code"));

                chatInfo.currentUserId = userId;
                chatInfo.contactId = contactId;
                chatInfo.chatId = chatId;
                chatInfo.contactType = chatType;
                chatInfo.channelId = channelId;
                chatInfo.appCode = appCode;
                YunTaiLog.logWarning("DBManager", "queryWaitQueryChatInfo: chatInfo =  " + chatInfo);
                if (!beans.contains(chatInfo)) {
                    beans.add(chatInfo);
                }
            }
            cursor.close();
            return beans;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

    }

    // On Android 11 an ascending order is used when requested, otherwise descending
    private static String getMessageSortOrder(boolean desc) {
        // Build.VERSION.RELEASE is compared as text, so only a release string of exactly "11"
        // qualifies; "11.0" or "12" gives descending order.
        if("11".equals(Build.VERSION.RELEASE)&&desc){
            return "yx_msg_time asc ";
        }else{
            return "yx_msg_time desc ";
        }
    }

    /**
     * Updates the evaluation rows that match all four keys. A null context or null values return
     * at once; failures are logged.
     */
    public static void updateChatEvaluate(Context context, String userId, String channelId, String appCode,
            String contactId, ContentValues values) {
        if (context == null) {
            return;
        }
        if (values == null) {
            return;
        }
        try {
            String[] selectionArgs = {
                contactId, channelId, userId, appCode
            };
            // The where clause lists contact, channel, owner, app code in that order and the args
            // array mirrors it. Reordering one without the other binds each value to the wrong
            // column.
            context.getContentResolver().update(YunTaiDataInfo.ChatEvaluate.CONTENT_URI, values,
                    "yx_contact_id=? and yx_channel_id=? and yx_current_user_id=? and yx_app_code=?", selectionArgs);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "updateChatEvaluateByContentValuesWhenException occurred exception");
        }
    }

    /**
     * Stores a read marker row that holds msgVersion for the current user, contact and channel.
     * queryHasReadMsgVersion reads the version back with the same three keys. An empty channel or
     * contact id returns without writing.
     */
    public static void insertRead(Context context, String channelId, String contactId, String msgVersion) {
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(contactId)) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("yx_current_user_id", YunTaiBaseService.getInstance().getUserInfo().userID);
            values.put("yx_channel_id", channelId);
            values.put("yx_contact_id", contactId);
            values.put("yx_msg_version", msgVersion);
            context.getContentResolver().insert(YunTaiDataInfo.Read.CONTENT_URI, values);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "#fun:insertRead occrred exception");
        }
    }

    /**
     * Stores one robot session for the logged-in user. The user, contact and chat id columns use a
     * yt_ prefix while the flag column uses yx_read_flag; queryRobotSessions reads the same names,
     * so both must change together.
     */
    public static void insertRobotSession(Context context, GetRobotChatListResp.RobotSession session) {
        if (context == null) {
            return;
        }
        if (session == null) {
            return;
        }
        YunTaiLog.logWarning("DBManager", "_fun#insertRobotSessionMessage:entity=" + session);
        try {
            ContentValues values = new ContentValues();
            values.put("yt_current_user_id", YunTaiBaseService.getInstance().getUserInfo().userID);
            values.put("yt_contact_id", session.getUserNo());
            values.put("yt_chat_id", session.getChatId());
            values.put("yx_read_flag", session.getReadFlag());
            context.getContentResolver().insert(YunTaiDataInfo.RobotSession.CONTENT_URI, values);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#insertRobotSessionMessage:occurred exception" + e);
        }
    }

    /**
     * Inserts a chat info row built from a SessionBean, owned by the logged-in user. There is no
     * null check on session: a null one throws inside the try, and the error is only logged.
     */
    public static void insertSession(Context context, SessionBean session) {
        YunTaiLog.logWarning("DBManager","_fun#insertSession:entity=" + session);
        if (context == null) {
            return;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("yx_current_user_id", YunTaiBaseService.getInstance().getUserInfo().userID);
            values.put("yx_contact_id", session.getContactId());
            values.put("yx_channel_id", session.getChannelId());
            values.put("yx_chat_id", session.getChatId());
            values.put("yx_app_code", session.getAppCode());
            // For chat type "3" the remarks column takes the contact name directly; every other
            // type takes the name that ContactUtils.getSessionDisplayName derives from the
            // session.
            values.put("yx_contact_remarks_name", "3".equals(session.getChatType())?session.getContactName():ContactUtils.getSessionDisplayName(session));
            values.put("yx_visit_area", session.getVisitArea());
            values.put("yx_visit_count", session.getVisitCount());
            values.put("yx_draft_content", session.getDraftContent());
            values.put("yx_draft_time", session.getDraftContentTime());
            // The boolean top flag is stored as the text "1" or "0". querySessions and
            // querySession read it back with getInt and treat any non-zero value as top.
            values.put("yx_contact_is_top", session.isTop() ? "1" : "0");
            values.put("yx_chat_state", session.getChatState());
            values.put("yx_contact_type", session.getChatType());
            contentResolver.insert(YunTaiDataInfo.ChatInfo.CONTENT_URI, values);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager","_fun#insertSession:occurred exception " + e);
        }

    }

    /**
     * Example: null, "" and "-1" are invalid; "0" and "12" are valid. The "-1" case is the same
     * text that getCurrentUserId returns when no user is known.
     */
    private static boolean isInvalidId(String id) {
        return TextUtils.isEmpty(id) || "-1".equals(id);
    }

    /**
     * Updates chat info rows of one owner and contact. Null context or values, or an empty owner
     * or contact id, return without a query. Provider failures are ignored.
     */
    public static void updateChatInfo(Context context, String userId, String contactId, String channelId, String appCode, ContentValues values) {
        if (context == null) {
            return;
        }

        if (values == null) {
            return;
        }
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(contactId)) {
            return;
        }
        String selection = "";
        String[] selectionArgs = null;
        // Example: channel "8" uses all four keys even when appCode is empty; channel "-1" with
        // app code "A" uses contact, owner and app code; channel null with an empty app code uses
        // contact and owner only.
        if (!isInvalidId(channelId)) {
            selection = "yx_contact_id=? and yx_channel_id=? and yx_current_user_id=? and yx_app_code=?";
            selectionArgs = new String[] {
                contactId, channelId, userId, appCode
            };
        } else if (TextUtils.isEmpty(appCode)) {
            selection = "yx_contact_id=? and yx_current_user_id=? ";
            selectionArgs = new String[] {

                contactId, userId

            };
        } else {
            selection = "yx_contact_id=? and yx_current_user_id=? and yx_app_code=?";
            selectionArgs = new String[] {

                contactId, userId, appCode

            };
        }
        if (!TextUtils.isEmpty(selection)) {
            try {
                context.getContentResolver().update(YunTaiDataInfo.ChatInfo.CONTENT_URI,
                        values, selection, selectionArgs);
            } catch (Exception e) {
                // update failures are ignored
            }
        }
    }

    /**
     * Passing null for the channel skips the four-key branch, so the app code alone, when
     * non-empty, narrows the update.
     */
    public static void updateChatInfoByApp(Context context, String userId, String contactId, String appCode, ContentValues values) {
        updateChatInfo(context, userId, contactId, null, appCode, values);
    }

    /**
     * With both channel and app code null, updateChatInfo matches every chat info row of that
     * owner and contact.
     */
    public static void updateChatInfoByContact(Context context, String userId, String contactId, ContentValues values) {
        updateChatInfo(context, userId, contactId, null, null, values);
    }

    /**
     * Sets the contact type of every chat info row, of every owner, to "1" unless it is already 1
     * or 3. Example: type "2" becomes "1". Rows with a NULL type are untouched, because a
     * comparison with NULL is never true in SQL.
     */
    public static void updateChatInfoChatType(Context context) {
        if (context == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("yx_contact_type", "1");
            context.getContentResolver().update(YunTaiDataInfo.ChatInfo.CONTENT_URI, values,
                    "yx_contact_type <> 1 and yx_contact_type <> 3", null);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "updateChatInfoChatTypeWhenException occurred exception");
        }
    }

    /**
     * Skips null or empty values, so a partly filled bean never overwrites a stored field with
     * empty text. A null map or empty key is also ignored.
     */
    private static void putIfNotEmpty(ContentValues values, String key, String value) {
        if (values == null) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (TextUtils.isEmpty(value)) {
            return;
        }

        values.put(key, value);
    }

    /**
     * Updates contact details by contact id. The filter has no owner column, so every detail row
     * with that contact id is updated. There is no try, so provider errors reach the caller.
     */
    public static void updateContactDetails(Context context,String contactId,ContentValues contentValues){
        if(context==null){
            return;
        }
        if (contentValues == null) {
            return;
        }

        if (TextUtils.isEmpty(contactId)) {
            return;
        }

        context.getContentResolver().update(
            YunTaiDataInfo.ContactDetails.CONTENT_URI, contentValues, "yx_contact_id=?",
            new String[] {

                contactId

            });

    }

    /**
     * Needs owner, contact and app code. Channel id is not part of this filter, so the values
     * apply to the contact on every channel under that app code. Failures are logged.
     */
    public static void updateContact(Context context, String userId, String contactId, String appCode, ContentValues values) {

        try {
            if (context == null) {
                return;
            }

            if (values == null) {
                return;
            }
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            if (TextUtils.isEmpty(contactId)) {
                return;
            }
            if (TextUtils.isEmpty(appCode)) {
                return;
            }
            String selection = "";
            String[] selectionArgs = null;
            selection = "yx_current_user_id=? and yx_contact_id=? and yx_app_code=?";
            selectionArgs = new String[] {
                userId, contactId, appCode
            };
            context.getContentResolver().update(
                    YunTaiDataInfo.Contact.CONTENT_URI, values, selection, selectionArgs);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager","_fun#updateContact:occurred exception" + e);
        }
    }

    /**
     * Requires a valid channel id as well, unlike updateContact, and matches the contact row on
     * all four keys. That row is rewritten from the whole bean, so null fields become NULL, while
     * the detail update below writes only non-empty fields. There is no try.
     */
    public static void updateContactFromBean(Context context, ContactBean bean) {
        if (context == null) {
            return;
        }
        if (bean == null) {
            return;
        }

        String userId = bean.getCurrentUserId();
        String channelId = bean.getChannelId();
        String contactId = bean.getContactId();
        String appCode = bean.getAppCode();

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (isInvalidId(channelId)) {
            return;
        }

        if (TextUtils.isEmpty(contactId)) {
            return;
        }

        if (TextUtils.isEmpty(appCode)) {
            return;
        }

        ContentValues values = toContactValues(bean);

        String selection = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=?";
        String[] selectionArgs = {
            userId, contactId, channelId, appCode
        };

        context.getContentResolver().update(
                YunTaiDataInfo.Contact.CONTENT_URI, values, selection, selectionArgs);

        ContentValues detailValues = contactToContentValues(bean);

        // The detail update is keyed by contact id alone and runs only when at least one detail
        // field is non-empty.
        if (detailValues != null && detailValues.size() > 0) {
            context.getContentResolver().update(
                    YunTaiDataInfo.ContactDetails.CONTENT_URI, detailValues,
                    "yx_contact_id=?",
                    new String[] {
                        contactId
                    });
        }

    }

    /**
     * Inserts a user row. userInfoToValues cannot return null here because userInfo was checked
     * above, and every string column is stored as "" when empty. There is no try.
     */
    public static void insertUser(Context context,YunTaiUserInfo userInfo){
        if (context == null) {
            return;
        }
        if(userInfo==null){
            return;
        }
        ContentValues values = userInfoToValues(userInfo);
        context.getContentResolver().insert(
                YunTaiDataInfo.User.CONTENT_URI, values);
    }

    /**
     * Queues a chat entry with its fields stored as given. An entry with an empty contact type can
     * later be removed by deleteInvalidWaitQueryChatInfo. There is no try, so provider errors
     * reach the caller.
     */
    public static void insertWaitQueryChatInfo(Context context,ChatInfoBean infoBean){
        if(context==null){
            return;
        }
        if(infoBean==null){
            return;
        }
        YunTaiLog.logWarning("DBManager", "insertWaitQueryChatInfo: chatInfo =  " + infoBean);
        ContentValues contentValues = new ContentValues();
        contentValues.put("yx_current_user_id",infoBean.currentUserId);
        contentValues.put("yx_contact_id",infoBean.contactId);
        contentValues.put("yx_chat_id",infoBean.chatId);
        contentValues.put("yx_contact_type",infoBean.contactType);
        contentValues.put("yx_channel_id",infoBean.channelId);
        contentValues.put("yx_app_code",infoBean.appCode);
        context.getContentResolver().insert(YunTaiDataInfo.WaitQueryChatInfo.CONTENT_URI, contentValues);
    }

    /**
     * Reads the evaluation row that matches all five keys. Owner, app code, channel and contact in
     * the result are copied from the arguments; only chat id, count and state come from the row.
     * It returns null when nothing matches or on failure.
     */
    public static ChatEvaluateEntity queryChatEvaluate(Context context, String userId, String channelId,
            String appCode,String contactId, String chatId) {

        if (context == null) {
            return null;
        }
        ChatEvaluateEntity evaluateEntity = null;
        Cursor c = null;
        try {
            String selection = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=? and yx_chat_id=? ";
            String[] selectionArgs = {
                userId, contactId, channelId, appCode,chatId
            };
            c = context.getContentResolver().query(YunTaiDataInfo.ChatEvaluate.CONTENT_URI, null, selection, selectionArgs, null);

            // Only the first matching row is used, even when several rows share the five keys.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                evaluateEntity = new ChatEvaluateEntity();
                evaluateEntity.userId = userId;
                evaluateEntity.appCode = appCode;
                evaluateEntity.channelId = channelId;
                evaluateEntity.contactId = contactId;
                evaluateEntity.chatId = c.getString(c.getColumnIndex("yx_chat_id"));
                evaluateEntity.evaluateCount = c.getInt(c.getColumnIndex("yx_evaluate_count"));
                evaluateEntity.evaluateState = c.getInt(c.getColumnIndex("yx_evaluate_state"));
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager","queryChatEvaluateWhenException occurred exception");
            // Reset to null so a partly filled entity is not returned after a failure.
            evaluateEntity = null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return evaluateEntity;
    }

    /**
     * Passing null for channel and app code makes queryChatInfo match on contact and owner only.
     * The returned bean then carries null for both fields.
     */
    public static ChatInfoBean getChatInfo(Context context, String currentuserId, String contactId) {
        return queryChatInfo(context, currentuserId, contactId, null, null);
    }

	/**
	 * Narrows updateMessage to one channel: assignSn is bound to yx_app_code. A null context
	 * returns at once; failures are logged.
	 */
	public static void updateMessageByChannel(Context context, String curUserId, String contactId, String channelId, String assignSn, ContentValues values) {
		YunTaiLog.logWarning("DBManager", "_fun#updateMessage:curUserId = " + curUserId + ",contactId=" + contactId+",channelId="+channelId+",appCode="+assignSn+",values="+values);
        if (context == null) {
            return;
        }
        try {
            context.getContentResolver().update(
                    YunTaiDataInfo.Message.CONTENT_URI,
                    values,
                    "yx_current_user_id =? and yx_contact_id =? and yx_channel_id=? and yx_app_code=? ",
                    new String[] {

                        curUserId, contactId,channelId,assignSn

                    });
        } catch (Exception e) {
            YunTaiLog.logError("DBManager","_fun#updateMessage:occurred exception" + e);
        }
	}

    /**
     * Messages are matched by id alone, with no owner filter, so a row of any owner with that id
     * gets the values.
     */
    public static void updateMessageByMsgId(Context context, ContentValues values, String msgID) {
        YunTaiLog.logWarning("DBManager", "_fun#updateMessageByMsgId;values" + values + ",msgId=" + msgID);
        if (context == null) {
            return;
        }
        try {
            String where = "yx_msg_id=? ";
            context.getContentResolver().update(YunTaiDataInfo.Message.CONTENT_URI, values, where, new String[]{msgID});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateMessageByMsgId:occurred exception" + e);
        }
    }

    /**
     * Copies name, role, nickname, account, department and portrait from the first details row
     * into the bean. The bean is unchanged when no row exists or an input is missing.
     */
    private static void fillContactDetails(Context context, ContactBean imBean, String contactId) {
        if (context == null || TextUtils.isEmpty(contactId) || imBean == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(YunTaiDataInfo.ContactDetails.CONTENT_URI, null, "yx_contact_id=?", new String[]{contactId}, null);
        if (cursor != null && cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("yx_name"));
            String roleName = cursor.getString(cursor.getColumnIndex("yx_role_name"));
            String nickName = cursor.getString(cursor.getColumnIndex("yx_contact_nickname"));
            String account = cursor.getString(cursor.getColumnIndex("yx_account"));
            String depName = cursor.getString(cursor.getColumnIndex("yx_depart_name"));
            String portraitUrl = cursor.getString(cursor.getColumnIndex("yx_contact_portrait_url"));
            imBean.setName(name);
            imBean.setRoleName(roleName);
            imBean.setNickName(nickName);
            imBean.setAccount(account);
            imBean.setDepName(depName);
            imBean.setPortraitUrl(portraitUrl);
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Looks up one chat info row of an owner and contact. The channel id and app code in the
     * result are the arguments, not the row's values, so a two-key lookup returns them exactly as
     * passed, for example null.
     */
    public static ChatInfoBean queryChatInfo(Context context, String currentUserId, String contactId, String channelId, String appCode) {
        ChatInfoBean chatInfoBean = null;
        Cursor cursor;
        if (context == null || TextUtils.isEmpty(contactId) || TextUtils.isEmpty(currentUserId)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        // Example: channel "-1", or an empty app code, selects by contact and owner; channel "2"
        // with app code "C" adds both to the filter. Only the first row is read.
        if (isInvalidId(channelId) || TextUtils.isEmpty(appCode)) {
            cursor = resolver.query(YunTaiDataInfo.ChatInfo.CONTENT_URI, null, "yx_contact_id=? and yx_current_user_id=?", new String[]{contactId, currentUserId}, null);
        } else {
            cursor = resolver.query(YunTaiDataInfo.ChatInfo.CONTENT_URI, null, "yx_contact_id=? and yx_channel_id=? and yx_current_user_id=? and yx_app_code=?", new String[]{contactId, channelId, currentUserId, appCode}, null);
        }

        if (cursor != null) {
            if (cursor.moveToNext()) {
                chatInfoBean = new ChatInfoBean();
                String chatId = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                String contactType = cursor.getString(cursor.getColumnIndex("yx_contact_type"));
                String contactRemarksName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
                String visitArea = cursor.getString(cursor.getColumnIndex("yx_visit_area"));
                String visitCount = cursor.getString(cursor.getColumnIndex("yx_visit_count"));
                String draftContent = cursor.getString(cursor.getColumnIndex("yx_draft_content"));
                long draftTime = cursor.getLong(cursor.getColumnIndex("yx_draft_time"));
                int contactIsTop = cursor.getInt(cursor.getColumnIndex("yx_contact_is_top"));
                int chatState = cursor.getInt(cursor.getColumnIndex("yx_chat_state"));
                int trackOrderState = cursor.getInt(cursor.getColumnIndex("yx_chat_track_state"));
                chatInfoBean.currentUserId = currentUserId;
                chatInfoBean.contactId = contactId;
                chatInfoBean.channelId = channelId;
                chatInfoBean.chatId = chatId;
                chatInfoBean.appCode = appCode;
                chatInfoBean.contactType = contactType;
                chatInfoBean.contactRemarksName = contactRemarksName;
                chatInfoBean.visitArea = visitArea;
                chatInfoBean.visitCount = visitCount;
                chatInfoBean.draftContent = draftContent;
                chatInfoBean.draftTime = draftTime;
                chatInfoBean.contactIsTop = contactIsTop;
                chatInfoBean.chatState = chatState;
                chatInfoBean.trackOrderState = trackOrderState;
            }
            cursor.close();
        }
        return chatInfoBean;
    }

    /**
     * Overwrites yx_file_url, the content1 column, of the message with that id, for any owner. The
     * values are built before the try, and a null context throws inside it, where the error is
     * logged.
     */
    public static void updateMessageFileUrl(Context context, String modifyOrderStatus, String msgId) {
        YunTaiLog.logWarning("DBManager", "_fun#updateMessageModifyOrderStatus:status = " + modifyOrderStatus + ",msgId=" + msgId);
        ContentValues values = new ContentValues();
        values.put("yx_file_url", modifyOrderStatus);
        try {
            String where = "yx_msg_id =?";
            context.getContentResolver().update(YunTaiDataInfo.Message.CONTENT_URI, values, where, new String[]{msgId});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateMessageModifyOrderStatus:occurred exception" + e);
        }
    }

    /**
     * Deletes evaluation rows that match all four keys. A null context returns at once; failures
     * are ignored without logging.
     */
    public static void deleteChatEvaluate(Context context, String currentUserId, String channelId, String appCode, String contactId) {
        if (context == null) {
            return;
        }
        try {
            String where = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=?";
            String[] selectionArgs = {currentUserId, contactId, channelId, appCode};
            if (!TextUtils.isEmpty(where)) {
                context.getContentResolver().delete(YunTaiDataInfo.ChatEvaluate.CONTENT_URI, where, selectionArgs);
            }
        } catch (Exception e) {
        }

    }


    /**
     * Returns the remarks name from the first chat info row matching contact, owner and app code
     * across all channels. It returns null when inputs are missing, nothing matches or the stored
     * value is NULL.
     */
    public static String queryContactRemarksName(Context context, String currentUserId, String contactId, String appCode) {
        String contactRemarksName = null;
        if (context == null || TextUtils.isEmpty(contactId) || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(appCode)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{"yx_contact_remarks_name"};
        String selection = "yx_contact_id=? and yx_current_user_id=? and yx_app_code=?";
        String[] selectionArgs = new String[]{contactId, currentUserId, appCode};
        Cursor cursor = resolver.query(YunTaiDataInfo.ChatInfo.CONTENT_URI, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                contactRemarksName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
            }
            cursor.close();
        }
        return contactRemarksName;
    }

    /**
     * 根据channelId,contactId,系统消息时间,消息方向   更新消息已读状态
     */
    public static void updateMessageReadFlag(Context context, ContentValues values, long systemMsgTime, String contactId, String channelId) {
        // Applies the values to the current owner's messages of that contact and channel whose
        // direction is 0 and whose time is at or before systemMsgTime. Example: systemMsgTime 1000
        // covers times 900 and 1000, not 1001. Empty contact or channel ids return early.
        YunTaiLog.logWarning("DBManager", "_fun#updateMessageReadFlag:msgTime = " + systemMsgTime + ",contactId=" + contactId + ",channelId=" + channelId);
        if (context == null || TextUtils.isEmpty(contactId) || TextUtils.isEmpty(channelId)) {
            return;
        }
        try {
            String where = "yx_current_user_id =? and yx_contact_id =? and yx_channel_id = ? and "
                    + "yx_msg_time <= ? and yx_msg_direction = 0";
            context.getContentResolver().update(YunTaiDataInfo.Message.CONTENT_URI, values, where, new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId,
                    channelId, String.valueOf(systemMsgTime)});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateMessageReadFlag:occurred exception" + e);
        }
    }

    /**
     * Null channel and app code make deleteChatInfoByKeys delete every chat info row of that owner
     * and contact.
     */
    public static void deleteChatInfoByContact(Context context, String currentUserId, String contactId) {
        deleteChatInfoByKeys(context, currentUserId, contactId, null, null);
    }

    /**
     * The int state is bound as text and compared with yx_contact_type of the contact table. Each
     * result also gets its details through queryContacts.
     */
    public static ArrayList<ContactBean> queryContactsByType(Context context, String mCurrentUserId, int state) {
        if (context == null || TextUtils.isEmpty(mCurrentUserId)) {
            return null;
        }
        String selection = "yx_current_user_id=? and yx_contact_type=?";
        String[] selectionArgs = new String[]{mCurrentUserId, String.valueOf(state)};
        return queryContacts(context, selection, selectionArgs);
    }

    /**
     * 根据 当前用户ID,联系人ID,消息版本 更新消息
     */
    public static void updateMessageReadStateByVersion(Context context, String currentUserId, String contactId, long updateMsgVersion, ContentValues values) {

        // Version bound: every message of that owner and contact whose version is at or below
        // updateMsgVersion gets the values. Example: 50 covers versions 10 and 50, not 51.
        YunTaiLog.logWarning("DBManager", "_fun#updateMessageReadStateByReadMsgVersion:currentUserId = " + currentUserId + ",contactId=" + contactId + ",readMsgVersion=" + updateMsgVersion);
        if (context == null) {
            return;
        }
        try {
            String where = "yx_current_user_id =? and yx_contact_id =? and yx_msg_version <= ?";
            context.getContentResolver().update(YunTaiDataInfo.Message.CONTENT_URI, values, where, new String[]{currentUserId, contactId, String.valueOf(updateMsgVersion)});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateMessage:occurred exception" + e);
        }
    }

    /**
     * Deletes chat info rows of one owner and contact. Missing inputs return early. There is no
     * try, so provider errors reach the caller.
     */
    public static void deleteChatInfoByKeys(Context context, String currentUserId, String contactId, String channelId, String appCode) {
        if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactId)) {
            return;
        }
        String where = null;
        String[] selectionArgs = null;
        // Example: channel "-1" with app code "A" deletes by owner, contact and app code; channel
        // "-1" with no app code deletes by owner and contact; channel "6" with app code "A"
        // deletes that single channel's rows.
        if (isInvalidId(channelId) || TextUtils.isEmpty(appCode)) {
            if (!TextUtils.isEmpty(appCode)) {
                where = "yx_current_user_id=? and yx_contact_id=? and yx_app_code=?";
                selectionArgs = new String[]{currentUserId, contactId, appCode};
            } else {
                where = "yx_current_user_id=? and yx_contact_id=?";
                selectionArgs = new String[]{currentUserId, contactId};
            }
        } else {
            where = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=?";
            selectionArgs = new String[]{currentUserId, contactId, channelId, appCode};
        }
        if (!TextUtils.isEmpty(where)) {
            context.getContentResolver().delete(YunTaiDataInfo.ChatInfo.CONTENT_URI, where, selectionArgs);
        }
    }

    /**
     * Returns the first contact from queryContacts, with details filled. Channel is not part of
     * the filter, so when the contact exists on several channels, the first row the provider
     * returns is the one used.
     */
    public static ContactBean queryContact(Context context, String currentUserId, String contactId, String appCode) {
        if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactId) || TextUtils.isEmpty(appCode)) {
            return null;
        }
        String selection = "yx_current_user_id=? and yx_contact_id=? and yx_app_code=?";
        String[] selectionArgs = new String[]{currentUserId, contactId, appCode};
        ArrayList<ContactBean> contacts = queryContacts(context, selection, selectionArgs);
        if (contacts != null && contacts.size() > 0) {
            return contacts.get(0);
        }
        return null;
    }

    /**
     * * 根据 通道ID,渠道号 更新消息读取状态
     */
    public static void updateMessageReadStateByChannel(Context context, String currentUserId, String contactId, String channelId, String appCode, long updateMsgVersion, ContentValues values) {

        // Like updateMessageReadStateByVersion but also limited to one channel and app code. The
        // version bound is inclusive: 50 covers 50 and below.
        YunTaiLog.logWarning("DBManager", "_fun#updateMessageReadStateByReadMsgVersion:currentUserId = " + currentUserId + ",contactId=" + contactId + ",channelId = "
                + channelId + ",appCode = " + appCode + ",readMsgVersion=" + updateMsgVersion);
        if (context == null) {
            return;
        }
        try {
            String where = "yx_current_user_id =? and yx_contact_id =? and yx_channel_id=? and "
                    + "yx_app_code=? and yx_msg_version <= ?";
            context.getContentResolver().update(YunTaiDataInfo.Message.CONTENT_URI, values, where, new String[]{currentUserId, contactId, channelId, appCode, String.valueOf(updateMsgVersion)});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateMessage:occurred exception" + e);
        }
    }

    /**
     * Deletes chat info rows by primary key. Example: beans with ids 4, 9 and 12 build "_id in
     * (4,9,12)". The ids are appended straight into the clause, so no selection args are passed. A
     * null or empty list returns early.
     */
    public static void deleteChatInfoList(Context context, List<SessionBean> sessionBeans) {
        if (context == null || sessionBeans == null || sessionBeans.isEmpty()) {
            return;
        }
        try {
            StringBuffer whereBuffer = new StringBuffer("_id in (");
            int size = sessionBeans.size();
            for (int i = 0; i < size; i++) {
                whereBuffer.append(sessionBeans.get(i).getId());
                if (i != size - 1) {
                    whereBuffer.append(",");
                }
            }
            whereBuffer.append(")");
            String where = whereBuffer.toString();
            YunTaiLog.logWarning("DBManager", "deleteChatInfoListById where =  " + where);
            int deleteCount = context.getContentResolver().delete(YunTaiDataInfo.ChatInfo.CONTENT_URI, where, null);
            YunTaiLog.logWarning("DBManager", "deleteChatInfoListById deleteCount =  " + deleteCount);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "deleteChatInfoListById occurred exception");
        }
    }

    /**
     * The caller must pass a non-null context. There is no try, so provider errors reach the
     * caller. Besides the basic columns it reads contact level, attribute, label and visit source,
     * which getContactList skips, and then fills details for each row.
     */
    private static ArrayList<ContactBean> queryContacts(Context context, String selection, String[] selectionArgs) {
        ArrayList<ContactBean> imBeans = new ArrayList<ContactBean>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(YunTaiDataInfo.Contact.CONTENT_URI, null, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactBean imBean = new ContactBean();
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
                String contactLevel = cursor.getString(cursor.getColumnIndex("yx_contact_level"));
                String contactAttr = cursor.getString(cursor.getColumnIndex("yx_contact_attr"));
                String contactLabel = cursor.getString(cursor.getColumnIndex("yx_contact_label"));
                String visitSource = cursor.getString(cursor.getColumnIndex("yx_visit_source"));
                imBean.setCurrentUserId(currentUserId);
                imBean.setContactId(contactId);
                imBean.setChannelId(channelId);
                imBean.setAppCode(appCode);
                imBean.setChatType(chatType);
                imBean.setChatId(chatId);
                imBean.setCreateTime(createTime);
                imBean.setUpdateTime(updateTime);
                imBean.setRemarksName(remarksName);
                imBean.setVisitArea(visitArea);
                imBean.setVisitCount(visitCount);
                imBean.setContactLevel(contactLevel);
                imBean.setContactAttr(contactAttr);
                imBean.setContactLabel(contactLabel);
                imBean.setVisitSource(visitSource);
                fillContactDetails(context, imBean, contactId);
                imBeans.add(imBean);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return imBeans;
    }

    /**
     * Changes the type of the message with that id, for any owner. The values are built before the
     * null-context check; failures are logged.
     */
    public static void updateMessageType(Context context, String modifyOrderTempMsgType, String msgId) {
        YunTaiLog.logWarning("DBManager", "_fun#updateMessageTypeByMsgId:msgType = " + modifyOrderTempMsgType + ",msgId=" + msgId);
        ContentValues values = new ContentValues();
        values.put("yx_msg_type", modifyOrderTempMsgType);
        if (context == null) {
            return;
        }
        try {
            String where = "yx_msg_id =?";
            context.getContentResolver().update(YunTaiDataInfo.Message.CONTENT_URI, values, where, new String[]{msgId});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateMessageTypeByMsgId:occurred exception" + e);
        }
    }

    /**
     * Deletes the contact row of one owner and app code, across channels, then every detail row of
     * that contact id, because the details filter has no owner column. Failures are logged.
     */
    public static void deleteContact(Context context, String currentUserId, String contactId, String appCode) {
        try {
            if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactId) || TextUtils.isEmpty(appCode)) {
                return;
            }
            String where = "yx_current_user_id=? and yx_contact_id=? and yx_app_code=?";
            String[] selectionArgs = new String[]{currentUserId, contactId, appCode};
            context.getContentResolver().delete(YunTaiDataInfo.Contact.CONTENT_URI, where, selectionArgs);
            where = "yx_contact_id=?";
            selectionArgs = new String[]{contactId};
            context.getContentResolver().delete(YunTaiDataInfo.ContactDetails.CONTENT_URI, where, selectionArgs);
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#deleteContactBean:occurred exception" + e);
        }
    }

    /**
     * Searches the chat info rows of the current owner, taken from getCurrentUserId, whose remarks
     * name or joined details nickname contains the key. Example: key "li" is bound as "%li%" for
     * both LIKE terms. An empty key or a null context returns null.
     */
    public static List<ContactBean> queryContactsByKey(Context context, String key) {
        if (TextUtils.isEmpty(key) || context == null) {
            YunTaiLog.logError("DBManager", "queryContactsByKey key null");
            return null;
        }
        Cursor cursor = null;
        List<ContactBean> ten_msgList = new ArrayList<ContactBean>();
        SQLiteDatabase db = YunTaiDatabaseHelper.getInstance(context).getReadableDatabase();
        String sql = "select sn_chat_info._id,sn_chat_info.yx_current_user_id,sn_chat_info.yx_channel_id,sn_chat_info.yx_chat_id,sn_chat_info.yx_contact_id,sn_chat_info.yx_app_code,sn_chat_info.yx_contact_type,"
                + "sn_chat_info.yx_contact_remarks_name,sn_contact_details.yx_role_name,sn_contact_details.yx_contact_nickname,sn_contact_details.yx_contact_portrait_url,sn_contact_details.yx_name from sn_chat_info left join sn_contact_details on "
                + "sn_chat_info.yx_contact_id = sn_contact_details.yx_contact_id where sn_chat_info.yx_current_user_id= ? and "
                + "(sn_chat_info.yx_contact_remarks_name like ? or sn_contact_details.yx_contact_nickname like ? )";
        // the search key is bound as an argument, not concatenated into the SQL
        String likeKey = "%" + key + "%";
        try {
            cursor = db.rawQuery(sql, new String[]{DBManager.getCurrentUserId(context), likeKey, likeKey});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ContactBean bean = new ContactBean();
                    String currentUserId = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                    String contactId = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    String channelId = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                    String appCode = cursor.getString(cursor.getColumnIndex("yx_app_code"));
                    int chatType = cursor.getInt(cursor.getColumnIndex("yx_contact_type"));
                    String chatId = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                    String name = cursor.getString(cursor.getColumnIndex("yx_name"));
                    String roleName = cursor.getString(cursor.getColumnIndex("yx_role_name"));
                    String remarksName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
                    String nickName = cursor.getString(cursor.getColumnIndex("yx_contact_nickname"));
                    String portraitUrl = cursor.getString(cursor.getColumnIndex("yx_contact_portrait_url"));
                    bean.setCurrentUserId(currentUserId);
                    bean.setContactId(contactId);
                    bean.setChannelId(channelId);
                    bean.setAppCode(appCode);
                    bean.setChatType(chatType);
                    bean.setChatId(chatId);
                    bean.setName(name);
                    bean.setRoleName(roleName);
                    // The nickname shown prefers the remarks name and falls back to the details
                    // nickname when the remarks are empty.
                    if (TextUtils.isEmpty(remarksName)) {
                        bean.setNickName(nickName);
                    } else {
                        bean.setNickName(remarksName);
                    }
                    bean.setPortraitUrl(portraitUrl);
                    ten_msgList.add(bean);
                }
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "queryContactsByKey error = " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ten_msgList;
    }

    /**
     * 根据 通道ID,渠道号 更新版本号大于指定版本的消息
     */
    public static void updateMessageVersionAboveDirect(Context context, String currentUserId, String contactId, String channelId, String appCode, long exceptionMsgVersion, ContentValues values) {

        // Strictly greater than: exceptionMsgVersion 30 updates versions 31 and above and leaves
        // 30 alone. Owner, contact, channel and app code must all match.
        YunTaiLog.logWarning("DBManager", "_fun#updateMessageVersionMorThanDirectVersion:currentUserId = " + currentUserId + ",contactId=" + contactId + ",channelId = "
                + channelId + ",appCode = " + appCode + ",exceptionMsgVersion=" + exceptionMsgVersion);
        if (context == null) {
            return;
        }
        try {
            String where = "yx_current_user_id =? and yx_contact_id =? and yx_channel_id=? and "
                    + "yx_app_code=? and yx_msg_version > ?";
            context.getContentResolver().update(YunTaiDataInfo.Message.CONTENT_URI, values, where, new String[]{currentUserId, contactId, channelId, appCode, String.valueOf(exceptionMsgVersion)});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateMessageVersionMorThanDirectVersion:occurred exception" + e);
        }
    }

    public static void deleteChatEvaluateByContact(Context context, String currentUserId, String contactId) {
        // The contact's messages go too: for chat type 3 the session delete has no other message
        // delete.
        deleteMessagesByContact(context, currentUserId, contactId, null, null);
        // deleteMessagesByContact runs its own null and empty checks, so for bad input it deletes
        // nothing either. It has no try, so a provider error there ends this method before the
        // evaluation delete.
        if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactId)) {
            return;
        }
        try {
            context.getContentResolver().delete(YunTaiDataInfo.ChatEvaluate.CONTENT_URI,
                    "yx_current_user_id=? and yx_contact_id=?", new String[]{currentUserId, contactId});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "deleteChatEvaluateByContact occurred exception" + e);
        }
    }

    /**
     * 查询联系人详情
     */
    public static CustomInfo queryContactInfo(Context context, String contactId) {
        // Returns a CustomInfo built from the first detail row of the contact, or null. The
        // contact id is copied from the argument. There is no try.
        if (context == null || TextUtils.isEmpty(contactId)) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(YunTaiDataInfo.ContactDetails.CONTENT_URI,
                null,
                "yx_contact_id=?", new String[]{contactId}, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                CustomInfo contactInfo = new CustomInfo();
                String yx_name = cursor.getString(cursor.getColumnIndex("yx_name"));
                String yx_role_name = cursor.getString(cursor.getColumnIndex("yx_role_name"));
                String yx_contact_nickname = cursor.getString(cursor.getColumnIndex("yx_contact_nickname"));
                String yx_account = cursor.getString(cursor.getColumnIndex("yx_account"));
                String yx_depart_name = cursor.getString(cursor.getColumnIndex("yx_depart_name"));
                String yx_contact_portrait_url = cursor.getString(cursor.getColumnIndex("yx_contact_portrait_url"));
                long yx_create_time = cursor.getLong(cursor.getColumnIndex("yx_create_time"));
                long yx_update_time = cursor.getLong(cursor.getColumnIndex("yx_update_time"));
                contactInfo.contactId = contactId;
                contactInfo.name = yx_name;
                contactInfo.roleName = yx_role_name;
                contactInfo.contactNickname = yx_contact_nickname;
                contactInfo.account = yx_account;
                contactInfo.departName = yx_depart_name;
                contactInfo.contactPortraitUrl = yx_contact_portrait_url;
                contactInfo.createTime = yx_create_time;
                contactInfo.updateTime = yx_update_time;
                cursor.close();
                return contactInfo;
            }
            cursor.close();
        }
        return null;
    }


    /**
     * Same as updateMessageVersionAboveDirect but without the channel and app code keys, so every
     * channel of the contact is covered. Example: 30 updates 31 and above.
     */
    public static void updateMessagesAboveVersion(Context context, String currentUserId, String contactNo, long msgVersion, ContentValues value) {
        YunTaiLog.logWarning("DBManager", "_fun#updatePointMessageVersionMorThanDirectVersion:" +
                "currentUserId = " + currentUserId + ",contactId=" + contactNo +
                ",exceptionMsgVersion=" + msgVersion);
        if (context == null) {
            return;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.update(YunTaiDataInfo.Message.CONTENT_URI, value,
                    "yx_current_user_id =? and yx_contact_id=? and yx_msg_version > ?",
                    new String[]{currentUserId, contactNo, String.valueOf(msgVersion)});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updatePointMessageVersionMorThanDirectVersion:occurred exception" + e);
        }
    }

    /**
     * Deletes messages of one owner and contact. The chatId argument is bound to yx_channel_id,
     * and isInvalidId decides whether it is used. There is no try, so provider errors reach the
     * caller.
     */
    public static void deleteMessagesByContact(Context context, String currentUserId, String contactNo, String chatId, String appCode) {
        if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactNo)) {
            return;
        }
        String where = "";
        String[] selectionArgs;

        // Example: chatId "9" with app code "A" deletes that channel only; chatId null with app
        // code "A" deletes every channel under "A"; no app code deletes all of the contact's
        // messages.
        if (!isInvalidId(chatId) && !TextUtils.isEmpty(appCode)) {
            selectionArgs = new String[4];
            selectionArgs[0] = currentUserId;
            selectionArgs[1] = contactNo;
            selectionArgs[2] = chatId;
            selectionArgs[3] = appCode;
            where = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=?";

        } else if (!TextUtils.isEmpty(appCode)) {
            selectionArgs = new String[3];
            selectionArgs[0] = currentUserId;
            selectionArgs[1] = contactNo;
            selectionArgs[2] = appCode;
            where = "yx_current_user_id=? and yx_contact_id=? and yx_app_code=?";

        } else {
            selectionArgs = new String[2];
            selectionArgs[0] = currentUserId;
            selectionArgs[1] = contactNo;

            where = "yx_current_user_id=? and yx_contact_id=?";
        }

        if (!TextUtils.isEmpty(where)) {
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.delete(YunTaiDataInfo.Message.CONTENT_URI, where, selectionArgs);
        }
    }

    /**
     * Reads the first hint row of the logged-in user into a FollowOrderHintResp, all fields as
     * strings. It returns null when no row exists, on failure, or for a null context.
     */
    public static FollowOrderHintResp queryFollowOrderHint(Context context) {
        YunTaiLog.logWarning("DBManager", "_fun#queryFollowOrderHint");
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(YunTaiDataInfo.TrackOrderHint.CONTENT_URI, null,
                    "yx_current_user_id =? ",
                    new String[]{YunTaiBaseService.getInstance().getUserInfo().userID}, null);
            if (cursor != null && cursor.moveToNext()) {
                FollowOrderHintResp hintResp = new FollowOrderHintResp();
                hintResp.setUrgeFlag(cursor.getString(cursor.getColumnIndex("yx_urge_flag")));
                hintResp.setUrgeInfo(cursor.getString(cursor.getColumnIndex("yx_urge_info")));
                hintResp.setTrackFlag(cursor.getString(cursor.getColumnIndex("yx_track_flag")));
                hintResp.setTrackInfo(cursor.getString(cursor.getColumnIndex("yx_track_info")));

                hintResp.setUrgeReciverFlag(cursor.getString(cursor.getColumnIndex("yx_urge_reciver_flag")));
                hintResp.setTrackReciverFlag(cursor.getString(cursor.getColumnIndex("yx_track_reciver_flag")));
                hintResp.setUrgeAddressFlag(cursor.getString(cursor.getColumnIndex("yx_urge_address_flag")));
                hintResp.setTrackAddressFlag(cursor.getString(cursor.getColumnIndex("yx_track_address_flag")));
                hintResp.setUrgeMobileFlag(cursor.getString(cursor.getColumnIndex("yx_urge_mobile_flag")));
                hintResp.setTrackMobileFlag(cursor.getString(cursor.getColumnIndex("yx_track_mobile_flag")));

                hintResp.setVersion(cursor.getString(cursor.getColumnIndex("yx_hint_version")));
                // Returning inside try still lets finally close the cursor.
                return hintResp;
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#queryFollowOrderHint:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Saves the draft text together with a time taken from DataUtils.getServerTime through
     * Long.valueOf. A valid channel id updates the single four-key row; otherwise every chat info
     * row of that owner and contact is updated. Unlike updateChatInfo, the app code is never used
     * on its own.
     */
    public static void updateSessionDraft(Context context, String currentUserId, String contactNo, String channelId, String appCode, String sessionDraftMsg) {
        YunTaiLog.logWarning("DBManager", "_fun#updateSessionDraftMsg:contactId" +
                " =" + contactNo + ",appCode = " + appCode + ",channelId=" + channelId + ",draftMsg = " + sessionDraftMsg);
        if (context == null) {
            return;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();

            ContentValues values = new ContentValues();
            values.put("yx_draft_content", sessionDraftMsg);
            values.put("yx_draft_time", Long.valueOf(DataUtils.getServerTime()));

            if (isInvalidId(channelId)) {
                contentResolver.update(YunTaiDataInfo.ChatInfo.CONTENT_URI,
                        values,
                        "yx_current_user_id =? and yx_contact_id =? ",
                        new String[]{currentUserId, contactNo});
            } else {
                contentResolver.update(YunTaiDataInfo.ChatInfo.CONTENT_URI,
                        values,
                        "yx_current_user_id =? and yx_contact_id =? and yx_channel_id=? and yx_app_code=? ",
                        new String[]{currentUserId, contactNo, channelId, appCode});
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#updateSessionDraftMsg:occurred exception" + e);
        }
    }

    /**
     * Deletes the message with that id only when it belongs to the logged-in user. Failures are
     * logged.
     */
    public static void deleteMessageByMsgId(Context context, String msgId) {
        YunTaiLog.logWarning("DBManager", "_fun#deleteMessageByMsgId:msgId = " + msgId);
        if (context == null) {
            return;
        }
        try {
            String currentUserId = YunTaiBaseService.getInstance().getUserInfo().userID;
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.delete(YunTaiDataInfo.Message.CONTENT_URI,
                    "yx_current_user_id =? and yx_msg_id =? ",
                    new String[]{currentUserId, msgId});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#deleteMessageByMsgId:occurred exception" + e);
        }
    }

    /**
     * Returns the version that insertRead stored for the current user, contact and channel. It
     * returns "" when there is none or on failure, and null when the column holds NULL. With
     * several matching rows only the first counts.
     */
    public static String queryHasReadMsgVersion(Context context, String channelId, String contactId) {
        if (TextUtils.isEmpty(contactId) || TextUtils.isEmpty(channelId) || context == null) {
            return "";
        }
        YunTaiLog.logError("DBManager", "_fun#queryHasReadMsgVersion:channelId" + channelId + ",contactId=" + contactId);
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(YunTaiDataInfo.Read.CONTENT_URI, null,
                    "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? ",
                    new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId, channelId}, null);
            if (null != cursor && cursor.getCount() > 0) {
                String hasReadMsg = "";
                int columnIndex = cursor.getColumnIndex("yx_msg_version");
                cursor.moveToFirst();
                hasReadMsg = cursor.getString(columnIndex);
                return hasReadMsg;
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#queryHasReadMsgVersion:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * Stores versionNo as text in the user row. Empty inputs return early; there is no try.
     */
    public static void updateUserContactVersion(Context context, String currentUserId, String versionNo) {
        if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(versionNo)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("yx_contact_version", versionNo);
        ContentResolver contentResolver = context.getContentResolver();

        contentResolver.update(YunTaiDataInfo.User.CONTENT_URI, values, "yx_user_id=?", new String[]{currentUserId});
    }

    /**
     * Deletes messages of one type that match owner, channel, contact and app code. Failures are
     * logged.
     */
    public static void deleteMessagesByMsgType(Context context, String currentUserId, String channelId, String contactId, String appCode, String msgType) {
        YunTaiLog.logWarning("DBManager", "_fun#deleteMessageByMsgType:userId = "
                + currentUserId + ",channelId = " + channelId + ",appCode = " + appCode + ",msgType = " + msgType);
        if (context == null) {
            return;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();

            contentResolver.delete(YunTaiDataInfo.Message.CONTENT_URI,
                    "yx_current_user_id =? and yx_channel_id = ? and yx_contact_id =? and yx_app_code=? and yx_msg_type =? ",
                    new String[]{currentUserId, channelId, contactId, appCode, msgType});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#deleteMessageByMsgType:occurred exception" + e);
        }
    }

    /**
     * Needs all four keys valid, or returns null. The order is time descending with limit 1, so
     * the row returned is the one with the largest yx_msg_time. Only id, content and time are
     * filled. There is no context check or try.
     */
    public static MsgEntity queryFirstMessage(Context context, String currentUserId, String contactId, String channelId, String appCode) {
        MsgEntity msgEntity;

        if (TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactId) ||
                isInvalidId(channelId) || TextUtils.isEmpty(appCode)) {
            return null;
        }
        String[] selectionArgs = new String[]{
                currentUserId,
                contactId,
                channelId,
                appCode
        };
        ContentResolver resolver = context.getContentResolver();
        String[] projections = new String[]{
                "yx_msg_id",
                "yx_msg_content",
                "yx_msg_time"
        };
        String selection = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=?";
        Cursor cursor = resolver.query(
                YunTaiDataInfo.Message.CONTENT_URI,
                projections,
                selection,
                selectionArgs,
                getMessageSortOrder(false) + " limit 1");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                msgEntity = new MsgEntity();
                String msgId = cursor.getString(cursor.getColumnIndex("yx_msg_id"));
                String msg_content = cursor.getString(cursor.getColumnIndex("yx_msg_content"));
                long msgTime = cursor.getLong(cursor.getColumnIndex("yx_msg_time"));

                msgEntity.setMsgId(msgId);
                msgEntity.setMsgTime(msgTime);
                msgEntity.setMsgContent(msg_content);
                cursor.close();
                return msgEntity;
            }
            cursor.close();
        }
        return null;
    }

    /**
     * There is no context check or try, so a null context or a provider error reaches the caller.
     */
    public static void updateUser(Context context, String currentUserId, ContentValues values) {
        if (values == null) {
            return;
        }
        context.getContentResolver().update(YunTaiDataInfo.User.CONTENT_URI, values, "yx_user_id=?", new String[]{currentUserId});
    }

    /**
     * Deletes rows of either of two message types in one statement. Example: types "a" and "b"
     * remove both kinds under the same four keys. Failures are logged.
     */
    public static void deleteMessagesByMsgTypes(Context context, String currentUserId, String channelId, String contactId, String appCode, String dealMsgType, String finishMsgType) {
        YunTaiLog.logWarning("DBManager", "_fun#deleteMessageByMsgType:" +
                "userId = " + currentUserId + ",channelId = " + channelId +
                ",appCode = " + appCode + ",msgType = " + dealMsgType);
        if (context == null) {
            return;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();

            // the two message types are grouped so the user, channel, contact and app filters apply to both
            contentResolver.delete(YunTaiDataInfo.Message.CONTENT_URI,
                    "yx_current_user_id =? and yx_channel_id = ? and yx_contact_id =? and yx_app_code=? and (yx_msg_type =? or yx_msg_type =?) ",
                    new String[]{currentUserId, channelId, contactId, appCode, dealMsgType, finishMsgType});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#deleteMessageByMsgType:occurred exception" + e);
        }
    }

    /**
     * Picks the current owner's message with direction 1 and a version above 0 on that channel
     * with the latest time. "limit 0,1" is SQLite's offset, count form. Only version and time are
     * filled. It returns null on empty inputs, no match or failure.
     */
    public static MsgEntity queryLastReceiveMessageVersion(Context context, String contactId, String channelId) {
        if (context == null || TextUtils.isEmpty(contactId) || TextUtils.isEmpty(channelId)) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(YunTaiDataInfo.Message.CONTENT_URI,
                    null,
                    "yx_current_user_id=? and yx_contact_id=? and yx_msg_direction=? and yx_channel_id =? and yx_msg_version >? ",
                    new String[]{
                            YunTaiBaseService.getInstance().getUserInfo().userID, contactId, String.valueOf(1),
                            channelId, String.valueOf(0)
                    }, "yx_msg_time desc limit 0,1");
            if (cursor != null && cursor.getCount() > 0) {
                MsgEntity msgEntity = new MsgEntity();
                cursor.moveToFirst();
                long msgVersion = cursor.getLong(cursor.getColumnIndex("yx_msg_version"));
                long msgTime = cursor.getLong(cursor.getColumnIndex("yx_msg_time"));
                msgEntity.setMsgVersion(msgVersion);
                msgEntity.setMsgTime(msgTime);
                return msgEntity;
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#queryLastReceiveMessageVersion:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static void updateUserMsgVersion(Context context, String currentUserId, String versionNum) {
        YunTaiLog.logError("DBManager", "updateUserMsgVersion : currentUserId = " + currentUserId + ",versionNum = " + versionNum);
        if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(versionNum)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("yx_msg_version", versionNum);
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.update(YunTaiDataInfo.User.CONTENT_URI, values, "yx_user_id=?", new String[]{currentUserId});
    }

    /**
     * Removes every quick reply whose item id equals quickId, in every tab. Failures are logged.
     */
    public static void deleteReplyById(Context context, String quickId) {
        YunTaiLog.logWarning("DBManager", "_fun#deleteReplyById:quickId = " + quickId);
        if (context == null) {
            return;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.delete(YunTaiDataInfo.QuickReply.CONTENT_URI,
                    "yx_item_id =? and yx_item_id =? ",
                    new String[]{quickId, quickId});
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#deleteMessageByMsgId:occurred exception" + e);
        }
    }

    /**
     * Returns the direction-1 message with the highest version for the contact across all
     * channels. The owner filter uses the logged-in user; the currentUserId argument is only
     * copied into the result. The loop returns on its first row.
     */
    public static MsgEntity queryMaxVersionMessage(Context context, String currentUserId, String contactNo) {
        YunTaiLog.logWarning("DBManager", "_fun#queryMaxVersionMessage: currentUserId = " + currentUserId + ",contactId = " + contactNo);
        if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactNo)) {
            return null;
        }

        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(YunTaiDataInfo.Message.CONTENT_URI,
                    null,
                    "yx_current_user_id=? and yx_contact_id=? and yx_msg_direction=?",
                    new String[]{
                            YunTaiBaseService.getInstance().getUserInfo().userID,
                            contactNo, String.valueOf(1)
                    }, "yx_msg_version desc limit 1");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MsgEntity msgEntity = new MsgEntity();
                    msgEntity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    msgEntity.setCurrentUserId(currentUserId);
                    msgEntity.setMsgContent(cursor.getString(cursor.getColumnIndex("yx_msg_content")));
                    msgEntity.setMsgContent1(cursor.getString(cursor.getColumnIndex("yx_file_url")));
                    msgEntity.setContactNo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                    msgEntity.setChannelId(cursor.getString(cursor.getColumnIndex("yx_channel_id")));
                    msgEntity.setMsgId(cursor.getString(cursor.getColumnIndex("yx_msg_id")));
                    msgEntity.setMsgType(cursor.getString(cursor.getColumnIndex("yx_msg_type")));
                    msgEntity.setReadState(cursor.getInt(cursor.getColumnIndex("yx_msg_read_state")));
                    msgEntity.setMsgDirect(cursor.getInt(cursor.getColumnIndex("yx_msg_direction")));
                    msgEntity.setMsgStatus(cursor.getInt(cursor.getColumnIndex("yx_msg_send_state")));
                    msgEntity.setFrom(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
                    msgEntity.setTo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                    msgEntity.setMsgTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("yx_msg_time"))));
                    msgEntity.setMsgVersion(cursor.getLong(cursor.getColumnIndex("yx_msg_version")));
                    msgEntity.setChatType(cursor.getString(cursor.getColumnIndex("yx_msg_chat_type")));
                    msgEntity.setAppCode(cursor.getString(cursor.getColumnIndex("yx_app_code")));
                    msgEntity.setChatId(cursor.getString(cursor.getColumnIndex("yx_chat_id")));
                    return msgEntity;
                }
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#queryMaxVersionMessage:occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The delete filter uses only the tab, not the loop element, so each pass removes every reply
     * in that tab and later passes find nothing. An empty list runs no delete.
     */
    public static void deleteQuickRepliesByTab(Context context, List<GetQuickReplyListData> lists, int tab) {
        for (GetQuickReplyListData reply : lists) {
            if (context != null) {
                try {
                    context.getContentResolver()
                            .delete(YunTaiDataInfo.QuickReply.CONTENT_URI, "yx_tab_id =? ",
                                    new String[]{String.valueOf(tab)});
                } catch (Exception e) {
                    YunTaiLog.logError("DBManager",
                            "_fun#deleteMessageByMsgId:occurred exception" + e);
                }
            }
        }
    }

    /**
     * Like the three-argument overload but limited to one channel and app code. Here the channel
     * only has to be non-empty, so "-1" passes the check and is bound as a filter value.
     */
    public static MsgEntity queryMaxVersionMessage(Context context, String currentUserId, String contactId,
                                                   String channelId, String appCode) {
        YunTaiLog.logWarning("DBManager",
                "_fun#queryMaxVersionMessage: currentUserId = " + currentUserId + ",contactId = " + contactId
                        + ",channelId = " + channelId + ",appCode = " + appCode);
        if (context == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactId)
                || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(appCode)) {
            return null;
        }
        Cursor cursor = null;
        try {
            // newest received message of the conversation
            cursor = context.getContentResolver()
                    .query(YunTaiDataInfo.Message.CONTENT_URI, null,
                            "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=? and yx_msg_direction=?",
                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId, channelId,
                                    appCode, String.valueOf(1)}, "yx_msg_version desc limit 1");
            // An empty result returns null. finally still closes the cursor on this path.
            if (cursor == null || !cursor.moveToNext()) {
                return null;
            }
            MsgEntity entity = new MsgEntity();
            entity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            entity.setCurrentUserId(currentUserId);
            entity.setMsgContent(cursor.getString(cursor.getColumnIndex("yx_msg_content")));
            entity.setMsgContent1(cursor.getString(cursor.getColumnIndex("yx_file_url")));
            entity.setContactNo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
            entity.setChannelId(cursor.getString(cursor.getColumnIndex("yx_channel_id")));
            entity.setMsgId(cursor.getString(cursor.getColumnIndex("yx_msg_id")));
            entity.setMsgType(cursor.getString(cursor.getColumnIndex("yx_msg_type")));
            entity.setReadState(cursor.getInt(cursor.getColumnIndex("yx_msg_read_state")));
            entity.setMsgDirect(cursor.getInt(cursor.getColumnIndex("yx_msg_direction")));
            entity.setMsgStatus(cursor.getInt(cursor.getColumnIndex("yx_msg_send_state")));
            entity.setFrom(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
            entity.setTo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
            entity.setMsgTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("yx_msg_time"))));
            entity.setMsgVersion(cursor.getLong(cursor.getColumnIndex("yx_msg_version")));
            entity.setChatType(cursor.getString(cursor.getColumnIndex("yx_msg_chat_type")));
            entity.setAppCode(cursor.getString(cursor.getColumnIndex("yx_app_code")));
            entity.setChatId(cursor.getString(cursor.getColumnIndex("yx_chat_id")));
            return entity;
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#queryMaxVersionMessage:occurred exception" + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes the current owner's messages of one type for a contact. The result is false on every
     * path, so callers learn nothing from it; the deleted row count appears only in the log.
     */
    public static boolean deleteTrackOrderMessagesByType(Context context, String contactId, String msgType) {
        YunTaiLog.logWarning("DBManager", "_fun#deleteTrackOrderMessage:custId=" + contactId + ",msgType=" + msgType);
        if (!TextUtils.isEmpty(contactId) && !TextUtils.isEmpty(msgType)) {
            if (context != null) {
                try {
                    YunTaiLog.logWarning("DBManager",
                            "_fun#deleteTrackOrderMessage1:rows is null=" + context.getContentResolver()
                                    .delete(YunTaiDataInfo.Message.CONTENT_URI,
                                            "yx_current_user_id =? and yx_contact_id = ? and yx_msg_type = ? ",
                                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID,
                                                    contactId, msgType}));
                } catch (Exception e) {
                    YunTaiLog.logError("DBManager", "_fun#deleteTrackOrderMessage:occurred exception" + e);
                }
            }
            return false;
        }
        YunTaiLog.logDebug("DBManager", "_fun#deleteTrackOrderMessage:chatId is null or msgType is null");
        return false;
    }

    /**
     * Pages through a conversation newest first. Example: startIndex 20 and max 20 append "limit
     * 20 offset 20", giving rows 21 to 40. Rows without a type or without any content are dropped
     * after the page is read, so a page can hold fewer than max entries.
     */
    public static List<MsgEntity> queryMessages(Context context, int startIndex, int max, String contactId,
                                                String channelId, String appCode) {
        YunTaiLog.logWarning("DBManager",
                "_fun#queryMessage: contatcId = " + contactId + ",channelId = " + channelId + ",startIndex="
                        + startIndex + ",max = " + max);
        List<MsgEntity> list = new ArrayList<>();
        if (context != null) {
            try {
                ContentResolver contentResolver = context.getContentResolver();
                Cursor cursor;
                // When isInvalidId accepts channelId, channel and app code are not filtered, so
                // appCode is unused on this branch.
                if (isInvalidId(channelId)) {
                    cursor = contentResolver.query(YunTaiDataInfo.Message.CONTENT_URI, null,
                            "yx_current_user_id=? and yx_contact_id=? ",
                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId},
                            getMessageSortOrder(false) + " limit " + max + " offset " + startIndex);
                } else {
                    cursor = contentResolver.query(YunTaiDataInfo.Message.CONTENT_URI, null,
                            "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=? ",
                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId,
                                    channelId, appCode},
                            getMessageSortOrder(false) + " limit " + max + " offset " + startIndex);
                }
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        MsgEntity entity = new MsgEntity();
                        entity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                        entity.setCurrentUserId(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
                        entity.setMsgContent(cursor.getString(cursor.getColumnIndex("yx_msg_content")));
                        entity.setMsgContent1(cursor.getString(cursor.getColumnIndex("yx_file_url")));
                        entity.setContactNo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                        entity.setChannelId(cursor.getString(cursor.getColumnIndex("yx_channel_id")));
                        entity.setMsgId(cursor.getString(cursor.getColumnIndex("yx_msg_id")));
                        entity.setMsgType(cursor.getString(cursor.getColumnIndex("yx_msg_type")));
                        entity.setReadState(cursor.getInt(cursor.getColumnIndex("yx_msg_read_state")));
                        entity.setMsgDirect(cursor.getInt(cursor.getColumnIndex("yx_msg_direction")));
                        entity.setMsgStatus(cursor.getInt(cursor.getColumnIndex("yx_msg_send_state")));
                        entity.setFrom(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
                        entity.setTo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                        entity.setMsgTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("yx_msg_time"))));
                        entity.setMsgVersion(cursor.getLong(cursor.getColumnIndex("yx_msg_version")));
                        entity.setChatType(cursor.getString(cursor.getColumnIndex("yx_msg_chat_type")));
                        entity.setAppCode(cursor.getString(cursor.getColumnIndex("yx_app_code")));
                        entity.setChatId(cursor.getString(cursor.getColumnIndex("yx_chat_id")));
                        // track order messages keep the order id and status in the image size columns
                        entity.setOrderId(cursor.getString(cursor.getColumnIndex("yx_ims_width")));
                        entity.setTrackStatus(cursor.getString(cursor.getColumnIndex("yx_ims_hetight")));
                        entity.setReadFlag(cursor.getInt(cursor.getColumnIndex("yx_msg_read_flag")));
                        entity.setIsShowTip(cursor.getInt(cursor.getColumnIndex("yx_msg_is_show_tip")));
                        entity.setShowTip(cursor.getString(cursor.getColumnIndex("yx_msg_show_tip")));
                        entity.setVideoType(cursor.getInt(cursor.getColumnIndex("yx_msg_video_type")));
                        entity.setVideoId(cursor.getString(cursor.getColumnIndex("yx_msg_video_id")));
                        entity.setMsgQuote(cursor.getString(cursor.getColumnIndex("yx_msg_msgQuote")));
                        // The same content filter as searchMessagesByKey. Here yx_file_url is
                        // read, so content1 alone can keep a row.
                        if (!TextUtils.isEmpty(entity.getMsgType()) && (!TextUtils.isEmpty(entity.getMsgContent())
                                || !TextUtils.isEmpty(entity.getMsgContent1()))) {
                            YunTaiLog.logWarning("DBManager", "msgEntity=" + entity);
                            list.add(entity);
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                YunTaiLog.logError("DBManager", "_fun#queryMessage:occurred exception" + e);
            }
        }
        return list;
    }

    /**
     * Deletes the current owner's messages of one chat that carry the given order id and track
     * status columns. The result is false on every path.
     */
    public static boolean deleteTrackOrderMessageByChat(Context context, String chatId, String orderId,
                                                        String trackStatus) {
        if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(trackStatus)) {
            if (context != null) {
                try {
                    context.getContentResolver()
                            .delete(YunTaiDataInfo.Message.CONTENT_URI,
                                    "yx_current_user_id =? and yx_chat_id = ? and yx_ims_width = ? and yx_ims_hetight = ? ",
                                    new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, chatId,
                                            orderId, trackStatus});
                } catch (Exception e) {
                    YunTaiLog.logError("DBManager", "_fun#deleteTrackOrderMessage:occurred exception" + e);
                }
            }
            return false;
        }
        YunTaiLog.logDebug("DBManager", "_fun#deleteTrackOrderMessage:chatId is null or orderId is null");
        return false;
    }

    /**
     * Returns every message of the conversation with time at or after the given value, newest
     * first, with no limit. Unlike queryMessages, the quote column is not read. Failures are
     * logged and the results so far are returned.
     */
    public static List<MsgEntity> queryMessagesSince(Context context, long time, String contactId,
                                                     String channelId, String appCode) {
        YunTaiLog.logWarning("DBManager",
                "_fun#queryMessage: contatcId = " + contactId + ",channelId = " + channelId + ",time >=" + time);
        List<MsgEntity> list = new ArrayList<>();
        if (context != null) {
            try {
                ContentResolver contentResolver = context.getContentResolver();
                Cursor cursor;
                if (isInvalidId(channelId)) {
                    cursor = contentResolver.query(YunTaiDataInfo.Message.CONTENT_URI, null,
                            "yx_current_user_id=? and yx_contact_id=? and yx_msg_time >= ? ",
                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId,
                                    String.valueOf(time)}, getMessageSortOrder(false));
                } else {
                    cursor = contentResolver.query(YunTaiDataInfo.Message.CONTENT_URI, null,
                            "yx_current_user_id=? and yx_contact_id=? and yx_msg_time >= ? and yx_channel_id=? and yx_app_code=? ",
                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId,
                                    String.valueOf(time), channelId, appCode}, getMessageSortOrder(false));
                }
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        MsgEntity entity = new MsgEntity();
                        entity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                        entity.setCurrentUserId(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
                        entity.setMsgContent(cursor.getString(cursor.getColumnIndex("yx_msg_content")));
                        entity.setMsgContent1(cursor.getString(cursor.getColumnIndex("yx_file_url")));
                        entity.setContactNo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                        entity.setChannelId(cursor.getString(cursor.getColumnIndex("yx_channel_id")));
                        entity.setMsgId(cursor.getString(cursor.getColumnIndex("yx_msg_id")));
                        entity.setMsgType(cursor.getString(cursor.getColumnIndex("yx_msg_type")));
                        entity.setReadState(cursor.getInt(cursor.getColumnIndex("yx_msg_read_state")));
                        entity.setMsgDirect(cursor.getInt(cursor.getColumnIndex("yx_msg_direction")));
                        entity.setMsgStatus(cursor.getInt(cursor.getColumnIndex("yx_msg_send_state")));
                        entity.setFrom(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
                        entity.setTo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                        entity.setMsgTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("yx_msg_time"))));
                        entity.setMsgVersion(cursor.getLong(cursor.getColumnIndex("yx_msg_version")));
                        entity.setChatType(cursor.getString(cursor.getColumnIndex("yx_msg_chat_type")));
                        entity.setAppCode(cursor.getString(cursor.getColumnIndex("yx_app_code")));
                        entity.setChatId(cursor.getString(cursor.getColumnIndex("yx_chat_id")));
                        entity.setOrderId(cursor.getString(cursor.getColumnIndex("yx_ims_width")));
                        entity.setTrackStatus(cursor.getString(cursor.getColumnIndex("yx_ims_hetight")));
                        entity.setReadFlag(cursor.getInt(cursor.getColumnIndex("yx_msg_read_flag")));
                        entity.setIsShowTip(cursor.getInt(cursor.getColumnIndex("yx_msg_is_show_tip")));
                        entity.setShowTip(cursor.getString(cursor.getColumnIndex("yx_msg_show_tip")));
                        entity.setVideoType(cursor.getInt(cursor.getColumnIndex("yx_msg_video_type")));
                        entity.setVideoId(cursor.getString(cursor.getColumnIndex("yx_msg_video_id")));
                        if (!TextUtils.isEmpty(entity.getMsgType()) && (!TextUtils.isEmpty(entity.getMsgContent())
                                || !TextUtils.isEmpty(entity.getMsgContent1()))) {
                            YunTaiLog.logWarning("DBManager", "msgEntity=" + entity);
                            list.add(entity);
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                YunTaiLog.logError("DBManager", "_fun#queryMessage:occurred exception" + e);
            }
        }
        return list;
    }

    /**
     * Deletes the current owner's messages of a contact that match order id, track status and
     * type. Only contact, order id and track status are checked for emptiness. The result is false
     * on every path.
     */
    public static boolean deleteTrackOrderMessageByContact(Context context, String contactId, String orderId,
                                                           String trackStatus, String msgType) {
        if (!TextUtils.isEmpty(contactId) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(trackStatus)) {
            if (context != null) {
                try {
                    YunTaiLog.logWarning("DBManager",
                            "_fun#deleteTrackOrderMessage2:rows is null=" + context.getContentResolver()
                                    .delete(YunTaiDataInfo.Message.CONTENT_URI,
                                            "yx_current_user_id =? and yx_contact_id = ? and yx_ims_width = ? and yx_ims_hetight = ? and yx_msg_type = ? ",
                                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID,
                                                    contactId, orderId, trackStatus, msgType}));
                } catch (Exception e) {
                    YunTaiLog.logError("DBManager", "_fun#deleteTrackOrderMessage:occurred exception" + e);
                }
            }
            return false;
        }
        YunTaiLog.logDebug("DBManager", "_fun#deleteTrackOrderMessage:chatId is null or orderId is null");
        return false;
    }

    /**
     * Returns messages of one chat id and type from any owner, newest first. The video, tip and
     * quote columns are not read. A null context returns an empty list.
     */
    public static List<MsgEntity> queryMessagesByChatAndType(Context context, String chatId, String msgType) {
        List<MsgEntity> list = new ArrayList<>();
        if (context != null) {
            try {
                Cursor cursor = context.getContentResolver()
                        .query(YunTaiDataInfo.Message.CONTENT_URI, null, "yx_msg_type=? and yx_chat_id=? ",
                                new String[]{msgType, chatId}, getMessageSortOrder(false));
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        MsgEntity entity = new MsgEntity();
                        entity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                        entity.setCurrentUserId(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
                        entity.setMsgContent(cursor.getString(cursor.getColumnIndex("yx_msg_content")));
                        entity.setMsgContent1(cursor.getString(cursor.getColumnIndex("yx_file_url")));
                        entity.setContactNo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                        entity.setChannelId(cursor.getString(cursor.getColumnIndex("yx_channel_id")));
                        entity.setMsgId(cursor.getString(cursor.getColumnIndex("yx_msg_id")));
                        entity.setMsgType(cursor.getString(cursor.getColumnIndex("yx_msg_type")));
                        entity.setReadState(cursor.getInt(cursor.getColumnIndex("yx_msg_read_state")));
                        entity.setMsgDirect(cursor.getInt(cursor.getColumnIndex("yx_msg_direction")));
                        entity.setMsgStatus(cursor.getInt(cursor.getColumnIndex("yx_msg_send_state")));
                        entity.setFrom(cursor.getString(cursor.getColumnIndex("yx_current_user_id")));
                        entity.setTo(cursor.getString(cursor.getColumnIndex("yx_contact_id")));
                        entity.setMsgTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("yx_msg_time"))));
                        entity.setMsgVersion(cursor.getLong(cursor.getColumnIndex("yx_msg_version")));
                        entity.setChatType(cursor.getString(cursor.getColumnIndex("yx_msg_chat_type")));
                        entity.setAppCode(cursor.getString(cursor.getColumnIndex("yx_app_code")));
                        entity.setChatId(cursor.getString(cursor.getColumnIndex("yx_chat_id")));
                        entity.setOrderId(cursor.getString(cursor.getColumnIndex("yx_ims_width")));
                        entity.setTrackStatus(cursor.getString(cursor.getColumnIndex("yx_ims_hetight")));
                        if (!TextUtils.isEmpty(entity.getMsgType()) && (!TextUtils.isEmpty(entity.getMsgContent())
                                || !TextUtils.isEmpty(entity.getMsgContent1()))) {
                            YunTaiLog.logWarning("DBManager", "msgEntity=" + entity);
                            list.add(entity);
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                YunTaiLog.logError("DBManager", "_fun#queryMessage:occurred exception" + e);
            }
        }
        return list;
    }

    /**
     * Deletes the queued entries of an owner and contact on every channel. There is no try, so
     * provider errors reach the caller.
     */
    public static void deleteWaitQueryChatInfo(Context context, String currentUserId, String contactId) {
        if (context != null && !TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(contactId)) {
            YunTaiLog.logWarning("DBManager",
                    "deleteWaitQueryChatInfo = currentUserId =" + currentUserId + ",contactId = " + contactId);
            String[] args = {currentUserId, contactId};
            if (!TextUtils.isEmpty("yx_current_user_id=? and yx_contact_id=? ")) {
                context.getContentResolver()
                        .delete(YunTaiDataInfo.WaitQueryChatInfo.CONTENT_URI,
                                "yx_current_user_id=? and yx_contact_id=? ", args);
            }
        }
    }

    /**
     * Returns messages of one contact and type from any owner, newest first. It reads tip and
     * video type but not video id or quote.
     */
    public static List<MsgEntity> queryMessagesByContact(Context context, String contactId, String msgType) {
        List<MsgEntity> messageEntities = new ArrayList<MsgEntity>();
        if (context == null) {
            return messageEntities;
        }
        try {
            Cursor cursor = context.getContentResolver().query(YunTaiDataInfo.Message.CONTENT_URI, null, "yx_msg_type=? and yx_contact_id=? ", new String[]{msgType, contactId}, getMessageSortOrder(false));
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    MsgEntity MsgEntity = new MsgEntity();
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    MsgEntity.setId(_id);
                    String yx_current_user_id = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                    MsgEntity.setCurrentUserId(yx_current_user_id);
                    String yx_msg_content = cursor.getString(cursor.getColumnIndex("yx_msg_content"));
                    MsgEntity.setMsgContent(yx_msg_content);
                    String msgContent1 = cursor.getString(cursor.getColumnIndex("yx_file_url"));
                    MsgEntity.setMsgContent1(msgContent1);
                    String contactNo = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    MsgEntity.setContactNo(contactNo);
                    String yx_channel_id = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                    MsgEntity.setChannelId(yx_channel_id);
                    String yx_msg_id = cursor.getString(cursor.getColumnIndex("yx_msg_id"));
                    MsgEntity.setMsgId(yx_msg_id);
                    String yx_msg_type = cursor.getString(cursor.getColumnIndex("yx_msg_type"));
                    MsgEntity.setMsgType(yx_msg_type);
                    int msgReadState = cursor.getInt(cursor.getColumnIndex("yx_msg_read_state"));
                    MsgEntity.setReadState(msgReadState);
                    int yx_msg_priority = cursor.getInt(cursor.getColumnIndex("yx_msg_direction"));
                    MsgEntity.setMsgDirect(yx_msg_priority);
                    int yx_msg_state = cursor.getInt(cursor.getColumnIndex("yx_msg_send_state"));
                    MsgEntity.setMsgStatus(yx_msg_state);
                    String yx_msg_from = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                    MsgEntity.setFrom(yx_msg_from);
                    String yx_msg_to = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    MsgEntity.setTo(yx_msg_to);
                    String yx_msg_localtime = cursor.getString(cursor.getColumnIndex("yx_msg_time"));
                    MsgEntity.setMsgTime(Long.parseLong(yx_msg_localtime));
                    long msgVersion = cursor.getLong(cursor.getColumnIndex("yx_msg_version"));
                    MsgEntity.setMsgVersion(msgVersion);
                    String yx_msg_chat_type = cursor.getString(cursor.getColumnIndex("yx_msg_chat_type"));
                    MsgEntity.setChatType(yx_msg_chat_type);
                    String yx_app_code = cursor.getString(cursor.getColumnIndex("yx_app_code"));
                    MsgEntity.setAppCode(yx_app_code);
                    String yx_chat_id = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                    MsgEntity.setChatId(yx_chat_id);
                    String yx_ims_width = cursor.getString(cursor.getColumnIndex("yx_ims_width"));
                    MsgEntity.setOrderId(yx_ims_width);
                    String yx_ims_hetight = cursor.getString(cursor.getColumnIndex("yx_ims_hetight"));
                    MsgEntity.setTrackStatus(yx_ims_hetight);
                    int isShowTip = cursor.getInt(cursor.getColumnIndex("yx_msg_is_show_tip"));
                    MsgEntity.setIsShowTip(isShowTip);
                    String showTip = cursor.getString(cursor.getColumnIndex("yx_msg_show_tip"));
                    MsgEntity.setShowTip(showTip);
                    int videoType = cursor.getInt(cursor.getColumnIndex("yx_msg_video_type"));
                    MsgEntity.setVideoType(videoType);
                    if (!TextUtils.isEmpty(MsgEntity.getMsgType()) && (!TextUtils.isEmpty(MsgEntity.getMsgContent()) || !TextUtils.isEmpty(MsgEntity.getMsgContent1()))) {
                        YunTaiLog.logInfo("DBManager", "msgEntity=" + MsgEntity);
                        messageEntities.add(MsgEntity);
                    }
                }
            }
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#queryMessage:" + "occurred exception" + e);
        }
        return messageEntities;
    }

    /**
     * Deletes only the queued entry that matches all four keys. A null channel or app code is
     * bound as is. There is no try.
     */
    public static void deleteWaitQueryChatInfo(Context context, String currentUserId, String contactId, String channelId, String appCode) {
        if (context != null && !TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(contactId)) {
            YunTaiLog.logInfo("DBManager", "deleteWaitQueryChatInfo = currentUserId =" + currentUserId + ",contactId = " + contactId + ",channelId = " + channelId + ",appCode = " + appCode);
            String where = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=?";
            String[] selectionArgs = {currentUserId, contactId, channelId, appCode};
            if (!TextUtils.isEmpty(where)) {
                context.getContentResolver().delete(YunTaiDataInfo.WaitQueryChatInfo.CONTENT_URI, where, selectionArgs);
            }
        }
    }

    /**
     * Returns the first message with that id from any owner, or null. Video and quote fields are
     * not read. The cursor is closed on both the found and not-found paths.
     */
    public static MsgEntity queryMessageById(Context context, String msgId) {
        YunTaiLog.logInfo("DBManager", "_fun#queryMessageById: msgId = " + msgId);
        if (context == null) {
            return null;
        }
        try {
            if (!TextUtils.isEmpty(msgId)) {
                Cursor cursor = context.getContentResolver().query(YunTaiDataInfo.Message.CONTENT_URI, null, "yx_msg_id=? ", new String[]{msgId}, null);
                if (cursor != null && cursor.moveToNext()) {
                    MsgEntity MsgEntity = new MsgEntity();
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    MsgEntity.setId(_id);
                    String yx_current_user_id = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                    MsgEntity.setCurrentUserId(yx_current_user_id);
                    String yx_msg_content = cursor.getString(cursor.getColumnIndex("yx_msg_content"));
                    MsgEntity.setMsgContent(yx_msg_content);
                    String msgContent1 = cursor.getString(cursor.getColumnIndex("yx_file_url"));
                    MsgEntity.setMsgContent1(msgContent1);
                    String contactNo = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    MsgEntity.setContactNo(contactNo);
                    String yx_channel_id = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                    MsgEntity.setChannelId(yx_channel_id);
                    String yx_msg_id = cursor.getString(cursor.getColumnIndex("yx_msg_id"));
                    MsgEntity.setMsgId(yx_msg_id);
                    String yx_msg_type = cursor.getString(cursor.getColumnIndex("yx_msg_type"));
                    MsgEntity.setMsgType(yx_msg_type);
                    int msgReadState = cursor.getInt(cursor.getColumnIndex("yx_msg_read_state"));
                    MsgEntity.setReadState(msgReadState);
                    int yx_msg_priority = cursor.getInt(cursor.getColumnIndex("yx_msg_direction"));
                    MsgEntity.setMsgDirect(yx_msg_priority);
                    int yx_msg_state = cursor.getInt(cursor.getColumnIndex("yx_msg_send_state"));
                    MsgEntity.setMsgStatus(yx_msg_state);
                    String yx_msg_from = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                    MsgEntity.setFrom(yx_msg_from);
                    String yx_msg_to = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    MsgEntity.setTo(yx_msg_to);
                    String yx_msg_localtime = cursor.getString(cursor.getColumnIndex("yx_msg_time"));
                    MsgEntity.setMsgTime(Long.parseLong(yx_msg_localtime));
                    long msgVersion = cursor.getLong(cursor.getColumnIndex("yx_msg_version"));
                    MsgEntity.setMsgVersion(msgVersion);
                    String yx_msg_chat_type = cursor.getString(cursor.getColumnIndex("yx_msg_chat_type"));
                    MsgEntity.setChatType(yx_msg_chat_type);
                    String yx_app_code = cursor.getString(cursor.getColumnIndex("yx_app_code"));
                    MsgEntity.setAppCode(yx_app_code);
                    String yx_chat_id = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                    MsgEntity.setChatId(yx_chat_id);
                    String yx_ims_width = cursor.getString(cursor.getColumnIndex("yx_ims_width"));
                    MsgEntity.setOrderId(yx_ims_width);
                    String yx_ims_hetight = cursor.getString(cursor.getColumnIndex("yx_ims_hetight"));
                    MsgEntity.setTrackStatus(yx_ims_hetight);
                    int isShowTip = cursor.getInt(cursor.getColumnIndex("yx_msg_is_show_tip"));
                    MsgEntity.setIsShowTip(isShowTip);
                    String showTip = cursor.getString(cursor.getColumnIndex("yx_msg_show_tip"));
                    MsgEntity.setShowTip(showTip);
                    cursor.close();
                    return MsgEntity;
                }
                if (null != cursor) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#queryMessageById:" + "occurred exception" + e);
        }
        return null;
    }

    /**
     * Removes queued entries of every owner whose contact type is empty or NULL. Failures are
     * logged.
     */
    public static void deleteInvalidWaitQueryChatInfo(Context context) {
        if (context != null) {
            try {
                context.getContentResolver().delete(YunTaiDataInfo.WaitQueryChatInfo.CONTENT_URI,
                        "yx_contact_type = '' or yx_contact_type is null", null);
            } catch (Exception e) {
                YunTaiLog.logError("DBManager", "deleteWaitQueryChatInfoWhenException occrred exception");
            }
        }
    }

    /**
     * Null channel and app code make querySessionBean use the owner and contact filter.
     */
    public static SessionBean getSessionBean(Context context, String yx_current_user_id, String yx_contact_id) {
        return querySessionBean(context, yx_current_user_id, yx_contact_id, null, null);
    }

    /**
     * Counts matching rows with raw SQL on the database helper, which bypasses the content
     * provider. The content must match exactly and there is no owner filter. It returns false for
     * an empty chat id, no match or any failure.
     */
    public static boolean existMessageByChatIdAndContent(Context context, String chatId, String content) {
       if (TextUtils.isEmpty(chatId)){
           YunTaiLog.logWarning("DBManager", "_fun#existMessageByChatId:" + "chatId is null");
           return false;
       }

        Cursor cursor = null;
        try {
            String sql = "select  count(*) from sn_message where yx_chat_id = ? and yx_msg_content = ? ";
            cursor = YunTaiDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, new String[]{chatId, content});
            if (null != cursor) {
                if (cursor.moveToNext()) {
                    int i = cursor.getInt(0);
                    if (i > 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#existMessageByMsgId:" + "occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Chooses the four-key filter when the channel is valid and the app code is non-empty,
     * otherwise owner and contact. It returns the first session that querySessions builds, with
     * its detail, last message and unread count filled, or null.
     */
    public static SessionBean querySessionBean(Context context, String currentUserId,
                                               String contactId, String channelId, String appCode) {
        String selection = null;
        String[] selectionArgs = null;
        if (context != null && !TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(contactId)) {
            if (!isInvalidId(channelId) && !TextUtils.isEmpty(appCode)) {
                selection = "yx_current_user_id=? and yx_contact_id=? and yx_channel_id=? and yx_app_code=?";
                selectionArgs = new String[]{currentUserId, contactId, channelId, appCode};
            } else {
                selection = "yx_current_user_id=? and yx_contact_id=?";
                selectionArgs = new String[]{currentUserId, contactId};
            }
        }
        ArrayList<SessionBean> sessions = querySessions(context, selection, selectionArgs);
        if (sessions != null && sessions.size() > 0) {
            return sessions.get(0);
        }
        return null;
    }

    /**
     * Checks by raw SQL whether any row, of any owner, has this message id. It returns false for
     * an empty id, no match or any failure.
     */
    public static boolean existMessageByMsgId(Context context, String msgId) {
        if (TextUtils.isEmpty(msgId)){
            YunTaiLog.logWarning("DBManager", "_fun#existMessageByMsgId:" + "msgId is null");
            return false;
        }

        Cursor cursor = null;
        try {
            String sql = "select  count(*) from sn_message where yx_msg_id = ?";
            cursor = YunTaiDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, new String[]{msgId});
            if (null != cursor) {
                if (cursor.moveToNext()) {
                    int i = cursor.getInt(0);
                    if (i > 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#existMessageByMsgId:" + "occurred exception" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Substring search over quick reply content, ordered by tab id. There is no context check: a
     * null context throws inside the try and an empty list is returned. The tab id itself is not
     * copied into the results.
     */
    public static ArrayList<GetQuickReplyListData> queryQuickReplies(Context context, String keyword){
        ArrayList<GetQuickReplyListData> dataList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(YunTaiDataInfo.QuickReply.CONTENT_URI, null,
                    "yx_content like?",
                    new String[]{"%" + keyword + "%"}, "yx_tab_id");
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    GetQuickReplyListData quickReply = new GetQuickReplyListData();
                    String itemId = cursor.getString(cursor.getColumnIndex("yx_item_id"));
                    String userId = cursor.getString(cursor.getColumnIndex("yx_user_id"));
                    String companyId = cursor.getString(cursor.getColumnIndex("yx_company_id"));
                    String quickNum = cursor.getString(cursor.getColumnIndex("yx_quick_num"));
                    String quickKey = cursor.getString(cursor.getColumnIndex("yx_quick_key"));
                    String content = cursor.getString(cursor.getColumnIndex("yx_content"));
                    String creatTime = cursor.getString(cursor.getColumnIndex("yx_creat_time"));
                    String groupId = cursor.getString(cursor.getColumnIndex("yx_group_id"));
                    quickReply.setItemId(itemId);
                    quickReply.setUserId(userId);
                    quickReply.setCompanyId(companyId);
                    quickReply.setContent(content);
                    quickReply.setCreatTime(creatTime);
                    quickReply.setGroupId(groupId);
                    quickReply.setQuickKey(quickKey);
                    quickReply.setQuickNum(quickNum);
                    dataList.add(quickReply);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataList;
    }

    /**
     * Counts the current owner's rows for that chat with the order id and track status columns,
     * using raw SQL. Any empty input returns false without a query.
     */
    public static boolean existTrackOrderMessage(Context context, String chatId, String orderId, String trackStatus) {
        if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(trackStatus)){
            Cursor cursor = null;
            try {
                String sql = "select  count(*) from sn_message where yx_current_user_id = ? and yx_chat_id = ? and yx_ims_width = ? and yx_ims_hetight = ? ";
                cursor = YunTaiDatabaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, chatId, orderId, trackStatus});
                if (null != cursor) {
                    if (cursor.moveToNext()) {
                        int i = cursor.getInt(0);
                        if (i > 0) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                YunTaiLog.logError("DBManager", "_fun#existTrackOrderMessage:" + "occurred exception" + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return false;
        }else {
            YunTaiLog.logWarning("DBManager", "_fun#existTrackOrderMessage:" + "chatId is null or orderId is null");
            return false;
        }
    }

    /**
     * Returns the logged-in user's robot sessions using the yt_ column names written by
     * insertRobotSession. It returns null for a null context and a partial list after a failure.
     */
    public static List<GetRobotChatListResp.RobotSession> queryRobotSessions(Context context) {
        if (context == null){
            return null;
        }
        List<GetRobotChatListResp.RobotSession> robotSessions = new ArrayList<GetRobotChatListResp.RobotSession>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(YunTaiDataInfo.RobotSession.CONTENT_URI, null, "yt_current_user_id=? ", new String[]{YunTaiBaseService.getInstance().getUserInfo().userID}, null);
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    GetRobotChatListResp.RobotSession robotSession = new GetRobotChatListResp.RobotSession();
                    String yx_contact_id = cursor.getString(cursor.getColumnIndex("yt_contact_id"));
                    robotSession.setUserNo(yx_contact_id);
                    String yx_chat_id = cursor.getString(cursor.getColumnIndex("yt_chat_id"));
                    robotSession.setChatId(yx_chat_id);
                    int yx_read_flag = cursor.getInt(cursor.getColumnIndex("yx_read_flag"));
                    robotSession.setReadFlag(yx_read_flag);
                    robotSessions.add(robotSession);
                }
            }

        } catch (Exception e) {
            YunTaiLog.logError("DBManager", "_fun#queryRobotSession:" + "occurred exception" + e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return robotSessions;
    }

    /**
     * Always returns a ContentValues, empty for a null bean. Only non-empty fields are added, so
     * callers check size() > 0 before writing.
     */
    private static ContentValues contactToContentValues(ContactBean contactBean) {
        ContentValues cv = new ContentValues();
        if (contactBean != null) {
            String yx_contact_id = contactBean.getContactId();
            String yx_name = contactBean.getName();
            String yx_role_name = contactBean.getRoleName();
            String yx_contact_nickname = contactBean.getNickName();
            String yx_account = contactBean.getAccount();
            String yx_depart_name = contactBean.getDepName();
            String yx_contact_portrait_url = contactBean.getPortraitUrl();
            putIfNotEmpty(cv, "yx_contact_id", yx_contact_id);
            putIfNotEmpty(cv, "yx_name", yx_name);
            putIfNotEmpty(cv, "yx_role_name", yx_role_name);
            putIfNotEmpty(cv, "yx_contact_nickname", yx_contact_nickname);
            putIfNotEmpty(cv, "yx_account", yx_account);
            putIfNotEmpty(cv, "yx_depart_name", yx_depart_name);
            putIfNotEmpty(cv, "yx_contact_portrait_url", yx_contact_portrait_url);
        }
        return cv;
    }

    /**
     * Log tag of the later methods; the earlier ones pass the same literal "DBManager" directly.
     */
    private static final String TAG = "DBManager";

    /**
     * Looks up one contact of the current user by contact id and app code. Returns
     * null when an argument is empty or null, or when no row matches.
     */
    public static ContactBean queryContact(Context context, String targetContactId, String targetAppCode) {
        ContactBean contactBean = null;

        if (TextUtils.isEmpty(targetContactId) || TextUtils.isEmpty(targetAppCode) || context == null) {
            YunTaiLog.logError(TAG, "querySearchContact contactId null");
            return contactBean;
        }

        SQLiteDatabase sqLiteDatabase = YunTaiDatabaseHelper.getInstance(context).getReadableDatabase();


        // Same join as queryContactsByKey but with exact matches on owner, contact id and app code
        // instead of LIKE terms.
        StringBuilder sqlBuilder = new StringBuilder()
                .append("select ")
                .append("sn_chat_info").append(".").append("_id").append(",")
                .append("sn_chat_info").append(".").append("yx_current_user_id").append(",")
                .append("sn_chat_info").append(".").append("yx_channel_id").append(",")
                .append("sn_chat_info").append(".").append("yx_chat_id").append(",")
                .append("sn_chat_info").append(".").append("yx_contact_id").append(",")
                .append("sn_chat_info").append(".").append("yx_app_code").append(",")
                .append("sn_chat_info").append(".").append("yx_contact_type").append(",")
                .append("sn_chat_info").append(".").append("yx_contact_remarks_name").append(",")
                .append("sn_contact_details").append(".").append("yx_role_name").append(",")
                .append("sn_contact_details").append(".").append("yx_contact_nickname").append(",")
                .append("sn_contact_details").append(".").append("yx_contact_portrait_url").append(",")
                .append("sn_contact_details").append(".").append("yx_name")

                .append(" from ")

                .append("sn_chat_info")

                .append(" left join ").append("sn_contact_details")
                .append(" on ").append("sn_chat_info")
                .append(".")
                .append("yx_contact_id")
                .append(" = ")
                .append("sn_contact_details")
                .append(".")
                .append("yx_contact_id")

                .append(" where ")
                .append("sn_chat_info")
                .append(".")
                .append("yx_current_user_id")
                .append("= ?")
                .append(" and ")
                .append("sn_chat_info")
                .append(".")
                .append("yx_contact_id")
                .append("= ?")
                .append(" and ")
                .append("sn_chat_info")
                .append(".")
                .append("yx_app_code")
                .append("= ?");


        Cursor cursor = null;

        try {
            cursor = sqLiteDatabase.rawQuery(sqlBuilder.toString(),
                    new String[]{getCurrentUserId(context), targetContactId, targetAppCode});
            if (cursor != null) {
                // contactBean is replaced on every pass, so when several rows match, for example
                // one per channel, the last row read is returned.
                while (cursor.moveToNext()) {
                    contactBean = new ContactBean();
                    String currentUserId = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                    String contactId = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    String channelId = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                    String appCode = cursor.getString(cursor.getColumnIndex("yx_app_code"));
                    int contactType = cursor.getInt(cursor.getColumnIndex("yx_contact_type"));
                    String chatId = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                    String contactName = cursor.getString(cursor.getColumnIndex("yx_name"));
                    String contactRoleName = cursor.getString(cursor.getColumnIndex("yx_role_name"));
                    String remarkName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
                    String accountName = cursor.getString(cursor.getColumnIndex("yx_contact_nickname"));
                    String portraitUrl = cursor.getString(cursor.getColumnIndex("yx_contact_portrait_url"));


                    contactBean.setCurrentUserId(currentUserId);
                    contactBean.setContactId(contactId);
                    contactBean.setChannelId(channelId);
                    contactBean.setAppCode(appCode);
                    contactBean.setChatType(contactType);
                    contactBean.setChatId(chatId);
                    contactBean.setName(contactName);

                    contactBean.setRoleName(contactRoleName);
                    String nickName = "";
                    // The nickname prefers the remarks name and falls back to the details nickname
                    // when the remarks are empty.
                    if (TextUtils.isEmpty(remarkName)) {
                        nickName = accountName;
                    } else {
                        nickName = remarkName;
                    }
                    contactBean.setNickName(nickName);
                    contactBean.setPortraitUrl(portraitUrl);
                }
            }
        } catch (Exception ex) {
            YunTaiLog.logError(TAG, "queryContactsByKey error = " + ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactBean;
    }

    /**
     * Empty or null owner, contact, channel and app code become "". The chat id, count and state
     * are stored as given. A null entity yields null.
     */
    private static ContentValues toEvaluateValues(ChatEvaluateEntity chatEvaluateEntity) {
        if (chatEvaluateEntity != null) {
            ContentValues localContentValues = new ContentValues();
            String userId = "";
            if (!TextUtils.isEmpty(chatEvaluateEntity.userId)) {
                userId = chatEvaluateEntity.userId;
            }

            String contactId = "";
            if (!TextUtils.isEmpty(chatEvaluateEntity.contactId)) {
                contactId = chatEvaluateEntity.contactId;
            }
            String channelId = "";
            if (!TextUtils.isEmpty(chatEvaluateEntity.channelId)) {
                channelId = chatEvaluateEntity.channelId;
            }
            String appCode = "";
            if (!TextUtils.isEmpty(chatEvaluateEntity.appCode)) {
                appCode = chatEvaluateEntity.appCode;
            }

            localContentValues.put("yx_current_user_id", userId);
            localContentValues.put("yx_contact_id", contactId);
            localContentValues.put("yx_channel_id", channelId);
            localContentValues.put("yx_app_code", appCode);
            localContentValues.put("yx_chat_id", chatEvaluateEntity.chatId);
            localContentValues.put("yx_evaluate_count", chatEvaluateEntity.evaluateCount);
            localContentValues.put("yx_evaluate_state", chatEvaluateEntity.evaluateState);
            return localContentValues;
        }
        return null;
    }


    /**
     * Returns the owner's messages whose send state is 1, in provider order. It returns null for
     * missing inputs, a null cursor or any failure.
     */
    public static List<MsgEntity> queryUnsentMessages(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        try {
            Cursor cursor = context.getContentResolver().query(YunTaiDataInfo.Message.CONTENT_URI, null, "yx_current_user_id=? and yx_msg_send_state=?",
                    new String[]{userId, String.valueOf(1)}, null);
            if (cursor != null) {
                List<MsgEntity> unsentMessages = new ArrayList<>();
                while (cursor.moveToNext()) {
                    MsgEntity entity = new MsgEntity();
                    entity.setId(cursor.getInt(cursor
                            .getColumnIndex("_id")));
                    entity.setCurrentUserId(userId);
                    entity.setMsgContent(cursor.getString(cursor
                            .getColumnIndex("yx_msg_content")));
                    entity.setMsgContent1(cursor.getString(cursor
                            .getColumnIndex("yx_file_url")));
                    entity.setContactNo(cursor.getString(cursor
                            .getColumnIndex("yx_contact_id")));
                    entity.setChannelId(cursor.getString(cursor
                            .getColumnIndex("yx_channel_id")));
                    entity.setMsgId(cursor.getString(cursor
                            .getColumnIndex("yx_msg_id")));
                    entity.setMsgType(cursor.getString(cursor
                            .getColumnIndex("yx_msg_type")));
                    entity.setReadState(cursor.getInt(cursor
                            .getColumnIndex("yx_msg_read_state")));
                    entity.setMsgDirect(cursor.getInt(cursor
                            .getColumnIndex("yx_msg_direction")));
                    entity.setMsgStatus(cursor.getInt(cursor
                            .getColumnIndex("yx_msg_send_state")));
                    entity.setFrom(cursor.getString(cursor
                            .getColumnIndex("yx_current_user_id")));
                    entity.setTo(cursor.getString(cursor
                            .getColumnIndex("yx_contact_id")));
                    entity.setMsgTime(Long.parseLong(cursor.getString(cursor
                            .getColumnIndex("yx_msg_time"))));
                    entity.setMsgVersion(cursor.getLong(cursor
                            .getColumnIndex("yx_msg_version")));
                    entity.setChatType(cursor.getString(cursor
                            .getColumnIndex("yx_msg_chat_type")));
                    entity.setAppCode(cursor.getString(cursor
                            .getColumnIndex("yx_app_code")));
                    entity.setVideoType(cursor.getInt(cursor
                            .getColumnIndex("yx_msg_video_type")));
                    entity.setVideoId(cursor.getString(cursor.
                            getColumnIndex("yx_msg_video_id")));
                    entity.setChatId(cursor.getString(cursor
                            .getColumnIndex("yx_chat_id")));
                    unsentMessages.add(entity);

                }
                if (cursor != null) {
                    cursor.close();
                }
                return unsentMessages;
            }
        } catch (Exception ex) {

            YunTaiLog.logError(TAG, "_fun#queryMessageById:occurred exception" + ex);
        }
        return null;
    }


    /**
     * Unlike insertSession, this includes the track order state and stores the top flag as the
     * bean's int. An empty channel id becomes "".
     */
    private static ContentValues toChatInfoValues(ChatInfoBean chatInfoBean) {
        ContentValues values = null;
        if (chatInfoBean != null) {
            values = new ContentValues();
            values.put("yx_current_user_id", chatInfoBean.currentUserId);
            values.put("yx_contact_id", chatInfoBean.contactId);
            values.put("yx_channel_id", TextUtils.isEmpty(chatInfoBean.channelId) ? "" : chatInfoBean.channelId);
            values.put("yx_chat_id", chatInfoBean.chatId);
            values.put("yx_app_code", chatInfoBean.appCode);
            values.put("yx_contact_type", chatInfoBean.contactType);
            values.put("yx_contact_remarks_name", chatInfoBean.contactRemarksName);
            values.put("yx_visit_area", chatInfoBean.visitArea);
            values.put("yx_visit_count", chatInfoBean.visitCount);
            values.put("yx_draft_content", chatInfoBean.draftContent);
            values.put("yx_contact_is_top", chatInfoBean.contactIsTop);
            values.put("yx_draft_time", chatInfoBean.draftTime);
            values.put("yx_chat_state", chatInfoBean.chatState);
            values.put("yx_chat_track_state", chatInfoBean.trackOrderState);
        }
        return values;
    }

    /**
     * Looks up the logged-in user's chat info row for a contact, using channel and app code only
     * when the channel is valid. The app code in the result is always the argument. It returns
     * null on no match or failure.
     */
    public static SessionBean querySession(Context context, String contactId, String channelId, String appCode) {
        YunTaiLog.logInfo(TAG, "_fun#querySession:contactId=" + contactId + ",channelId=" + channelId);
        SessionBean sessionBean = null;
        if (context != null) {

            try {
                Cursor cursor;
                ContentResolver cr = context.getContentResolver();
                if (isInvalidId(channelId)) {
                    cursor = cr.query(YunTaiDataInfo.ChatInfo.CONTENT_URI, null,
                            "yx_current_user_id =? and yx_contact_id =? ",
                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId},
                            null);
                } else {
                    cursor = cr.query(YunTaiDataInfo.ChatInfo.CONTENT_URI,
                            null, "yx_current_user_id =? and yx_contact_id =? and yx_channel_id=? and yx_app_code=?",
                            new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, contactId, channelId, appCode},
                            null);
                }
                // only handed out once the cursor has been read and closed
                SessionBean result = null;
                // A null cursor throws NullPointerException here; the catch logs it and the result
                // stays null.
                while (cursor.moveToNext()) {

                    result = new SessionBean();
                    String currentUserId = cursor.getString(cursor.getColumnIndex("yx_current_user_id"));
                    String channel_id = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                    String chat_id = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                    String contact_id = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    String contact_type = cursor.getString(cursor.getColumnIndex("yx_contact_type"));
                    String contact_remarks_name = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
                    String draft_content = cursor.getString(cursor.getColumnIndex("yx_draft_content"));
                    long draft_time = cursor.getLong(cursor.getColumnIndex("yx_draft_time"));
                    int contact_is_top = cursor.getInt(cursor.getColumnIndex("yx_contact_is_top"));
                    int chatState = cursor.getInt(cursor.getColumnIndex("yx_chat_state"));
                    result.setCurrentUserId(currentUserId);
                    result.setChannelId(channel_id);
                    result.setContactId(contact_id);
                    result.setChatId(chat_id);
                    result.setAppCode(appCode);
                    result.setChatType(contact_type);
                    result.setContactRemarksName(contact_remarks_name);
                    result.setDraftContent(draft_content);
                    result.setDraftContentTime(draft_time);
                    result.setTop(contact_is_top != 0);
                    result.setChatState(chatState);
                    result.setContactName(contact_remarks_name);
                    result.setContactNickname(contact_remarks_name);

                }
                if (cursor != null) {
                    cursor.close();
                }
                // With several matching rows the last one read wins, because result is replaced on
                // each pass.
                sessionBean = result;
            } catch (Exception ex) {
                YunTaiLog.logError(TAG, "_fun#querySession:occurred exception " + ex);
            }
        }
        return sessionBean;
    }

    /**
     * Every field is written, so nulls become SQL NULL. saveContact inserts this map and
     * updateContactFromBean uses it to overwrite the whole contact row.
     */
    private static ContentValues toContactValues(ContactBean contactBean) {
        if (contactBean != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("yx_current_user_id", contactBean.getCurrentUserId());
                values.put("yx_contact_id", contactBean.getContactId());
                values.put("yx_channel_id", contactBean.getChannelId());
                values.put("yx_app_code", contactBean.getAppCode());
                values.put("yx_contact_type", contactBean.getChatType());
                values.put("yx_chat_id", contactBean.getChatId());
                values.put("yx_create_time", contactBean.getCreateTime());
                values.put("yx_update_time", contactBean.getUpdateTime());
                values.put("yx_contact_remarks_name", contactBean.getRemarksName());
                values.put("yx_visit_area", contactBean.getVisitArea());
                values.put("yx_visit_count", contactBean.getVisitCount());
                values.put("yx_contact_level", contactBean.getContactLevel());
                values.put("yx_contact_attr", contactBean.getContactAttr());
                values.put("yx_contact_label", contactBean.getContactLabel());
                values.put("yx_visit_source", contactBean.getVisitSource());
                return values;
            } catch (Exception ex) {
                YunTaiLog.logError(TAG, "_fun#getContentValues:occurred exception" + ex);
            }
        }
        return null;
    }


    /**
     * Reads per-session rows from SESSION_LIST_URI. The cursor must also carry detail columns, the
     * last message columns and an unread "count" column, all read by name below. Duplicate rows
     * are collected and deleted from chat info after the read.
     */
    public static ArrayList<SessionBean> querySessions(Context context, String currentUserId) {
        ArrayList<SessionBean> list = new ArrayList<SessionBean>();
        // duplicate sessions, removed after the query
        ArrayList<SessionBean> invalidList = new ArrayList<SessionBean>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(YunTaiDataInfo.ChatInfo.SESSION_LIST_URI,
                    null, "yx_current_user_id = ?", new String[]{currentUserId}, null);
            if (cursor != null) {
                SessionBean sessionBean;
                int id;
                String appCode;
                while (cursor.moveToNext()) {
                    sessionBean = new SessionBean();
                    id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String channel_id = cursor.getString(cursor.getColumnIndex("yx_channel_id"));
                    String chat_id = cursor.getString(cursor.getColumnIndex("yx_chat_id"));
                    String contact_id = cursor.getString(cursor.getColumnIndex("yx_contact_id"));
                    appCode = cursor.getString(cursor.getColumnIndex("yx_app_code"));
                    String chatType = cursor.getString(cursor.getColumnIndex("yx_contact_type"));
                    String remarkName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
                    String draftContent = cursor.getString(cursor.getColumnIndex("yx_draft_content"));
                    long draft_time = cursor.getLong(cursor.getColumnIndex("yx_draft_time"));
                    int is_top = cursor.getInt(cursor.getColumnIndex("yx_contact_is_top"));
                    int chat_state = cursor.getInt(cursor.getColumnIndex("yx_chat_state"));
                    int tracks_state = cursor.getInt(cursor.getColumnIndex("yx_chat_track_state"));
                    // A row without a contact id is skipped before anything is set on the bean.
                    if (TextUtils.isEmpty(contact_id)) {
                        continue;
                    }
                    sessionBean.setId(id);
                    sessionBean.setCurrentUserId(currentUserId);
                    sessionBean.setChannelId(channel_id);
                    sessionBean.setContactId(contact_id);
                    sessionBean.setChatId(chat_id);
                    sessionBean.setAppCode(appCode);
                    sessionBean.setChatType(chatType);
                    sessionBean.setContactRemarksName(remarkName);

                    // The remarks name is set as the default name and nickname first; the joined
                    // detail columns read below then replace both.
                    sessionBean.setContactName(remarkName);
                    sessionBean.setContactNickname(remarkName);
                    sessionBean.setDraftContent(draftContent);
                    sessionBean.setDraftContentTime(draft_time);
                    sessionBean.setTop(is_top != 0);
                    sessionBean.setChatState(chat_state);
                    String psnNickName = cursor.getString(cursor.getColumnIndex("yx_contact_nickname"));
                    String contactPortraitUrl = cursor.getString(cursor.getColumnIndex("yx_contact_portrait_url"));
                    String psnName = cursor.getString(cursor.getColumnIndex("yx_name"));
                    sessionBean.setContactNickname(psnNickName);
                    sessionBean.setContactPortraitUrl(contactPortraitUrl);
                    sessionBean.setContactName(psnName);

                    String msgId = cursor.getString(cursor.getColumnIndex("yx_msg_id"));
                    String msgContent = cursor.getString(cursor.getColumnIndex("yx_msg_content"));
                    long lastMsgTime = cursor.getLong(cursor.getColumnIndex("yx_msg_time"));
                    String msgType = cursor.getString(cursor.getColumnIndex("yx_msg_type"));
                    int msgDirection = cursor.getInt(cursor.getColumnIndex("yx_msg_direction"));
                    int sendState = cursor.getInt(cursor.getColumnIndex("yx_msg_send_state"));
                    String showTip = cursor.getString(cursor.getColumnIndex("yx_msg_show_tip"));
                    int isShowTip = cursor.getInt(cursor.getColumnIndex("yx_msg_is_show_tip"));
                    sessionBean.setMsgId(msgId);
                    sessionBean.setLastMsg(msgContent);
                    sessionBean.setLastMsgTime(lastMsgTime);
                    sessionBean.setMsgType(msgType);
                    sessionBean.setMsgDirect(msgDirection);
                    sessionBean.setMsgStatus(sendState);
                    sessionBean.setTrackOrderState(tracks_state);
                    sessionBean.setIsShowTip(isShowTip);
                    sessionBean.setShowTip(showTip);

                    sessionBean.setUnReadMsgCount(cursor.getInt(cursor
                            .getColumnIndex("count")));

                    YunTaiLog.logDebug(TAG, "uri sessionBean = " + sessionBean);
                    // A bean equal to one already kept goes to invalidList, and its _id is deleted
                    // below.
                    if (!list.contains(sessionBean)) {
                        list.add(sessionBean);
                    } else {
                        invalidList.add(sessionBean);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // fall back to a plain query of the chat info table
            if (context != null && !TextUtils.isEmpty(currentUserId)) {
                // The return inside catch still lets finally close the cursor, and it skips the
                // duplicate cleanup below.
                return querySessions(context, "yx_current_user_id=?",
                        new String[]{currentUserId});
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Deletes the duplicate rows by the ids read from the cursor. An empty list makes
        // deleteChatInfoList return at once.
        deleteChatInfoList(context, invalidList);

        return list;
    }
}
