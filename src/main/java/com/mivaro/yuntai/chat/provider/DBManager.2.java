package com.mivaro.yuntai.chat.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.model.ChatEvaluateEntity;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理类
 */
public class DBManager {

	/**
	 * 查询类型为227的消息条数
	 */
	public static int countTypedMessages(Context context, String currentUserId, String contactId, String channelId, String appCode) {
		if (TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactId)) return 0;

		String selection = "yx_msg_type=? and " +
				"yx_current_user_id=? and " +
				"yx_contact_id=? ";

		String[] selectionArgs = new String[]{Integer.toString(227), currentUserId, contactId};
		// The channel and app-code filter applies only when both are usable. Otherwise the count
		// covers every channel for this user and contact pair. In the longer selection, channelId
		// is bound before contactId, so the argument array must keep that order.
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
				// The row count is the result, so only one narrow column is projected.
				count = query.getCount();
			}
		} catch (Exception e) {
			// Any failure is reported as 0, the same as having no matching messages.
			return 0;
		} finally {
			if (query != null) {
				query.close();
			}
		}
		return count;
	}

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
			// On a failure part-way through, the rows already read are still returned. A null
			// context, by contrast, yields null rather than an empty list.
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
			if (query != null) {
				mtTotalMessageCount = query.getCount();
				query.close();
			}
		} catch (Exception e) {
			YunTaiLog.logError("DBManager", "_fun#getUnreadMessageCount:occurred exception" + e);
		}
		return mtTotalMessageCount;
	}

	public static List<ChatInfoBean> getWaitQueryChatInfos(Context context) {
		if (context == null) return null;
		List<ChatInfoBean> chatInfoList = null;
		Cursor query = null;
		try {
			query = context.getContentResolver().query(YunTaiDataInfo.WaitQueryChatInfo.CONTENT_URI, null, null, null, null);
			// Returns null for a null context, a null cursor or any exception, and an empty list
			// when the table has no rows. Callers must handle both.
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
					// contains() relies on ChatInfoBean.equals to drop duplicate rows. Each check
					// scans the whole list.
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
		// Passing null for both channel and app code always selects the contact-wide branch of
		// countUnreadMessagesByChannel.
		return countUnreadMessagesByChannel(context, currentUserId, contactId, null, null);
	}

	public static List<MsgEntity> searchMessagesByKey(Context context, String key) {
		YunTaiLog.logWarning("DBManager", "_fun#queryMessageBykey: key = " + key);

		List<MsgEntity> msgList = new ArrayList<MsgEntity>();

		if (null == context) {
			return msgList;
		}
		Cursor cursor = null;
		try {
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
			// This runs raw SQL on the helper's database instead of going through the content
			// provider. The left joins keep messages that have no chat-info or contact-details
			// row; for those, the joined columns read as null. "group by yx_msg_id" collapses the
			// repeated rows that several matching joined rows would produce for one message.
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
					// A null or non-numeric time throws NumberFormatException. The catch below
					// then ends the loop, and the messages collected so far are still returned.
					msgEntity.setMsgTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("yx_msg_time"))));
					msgEntity.setMsgVersion(cursor.getLong(cursor.getColumnIndex("yx_msg_version")));
					msgEntity.setChatType(cursor.getString(cursor.getColumnIndex("yx_msg_chat_type")));
					msgEntity.setAppCode(cursor.getString(cursor.getColumnIndex("yx_app_code")));

					msgEntity.setMsgHeaderUrl(cursor.getString(cursor.getColumnIndex("yx_contact_portrait_url")));

					String remarksName = cursor.getString(cursor.getColumnIndex("yx_contact_remarks_name"));
					String nickname = cursor.getString(cursor.getColumnIndex("yx_contact_nickname"));
					// The remark name wins over the contact nickname whenever it is non-empty.
					msgEntity.setNickName(TextUtils.isEmpty(remarksName) ? nickname : remarksName);
					// A row is kept only if it has a message type and at least one content field.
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
		int count = 0;
		if (TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(contactId)) return count;

		String selection = "yx_msg_read_state=? and " +
				"yx_current_user_id=? and " +
				"yx_contact_id=? ";

		String[] selectionArgs = new String[]{"0", currentUserId, contactId};
		// Same selection rules as countTypedMessages, with read state "0" in place of the message
		// type.
		if (!isInvalidId(channelId) && !TextUtils.isEmpty(appCode)) {
			selection = "yx_msg_read_state=? and " +
					"yx_current_user_id=? and " +
					"yx_channel_id=? and " +
					"yx_contact_id=? and " +
					"yx_app_code=?";
			selectionArgs = new String[]{"0", currentUserId, channelId, contactId, appCode};
		}
		// There is no try block and no null check on context here, so provider exceptions reach
		// the caller.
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
			// The order id is matched against yx_ims_width and the track status against
			// yx_ims_hetight. The user id bound here comes from YunTaiBaseService, not from the
			// currentUserId argument; that argument is only required to be non-empty and is copied
			// onto the result.
			query = context.getContentResolver().query(YunTaiDataInfo.Message.CONTENT_URI,
					null,
					"yx_current_user_id=? and yx_contact_id=? and yx_ims_width=? and yx_ims_hetight=? and yx_msg_type=?",
					new String[]{YunTaiBaseService.getInstance().getUserInfo().userID, userId, orderId, trackStatus, msgType}, null);
			// Only the first matching row is read. No sort order is given, so when several rows
			// match, the provider's default order decides which one is returned.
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

	public static void saveChatEvaluate(Context context, ChatEvaluateEntity chatEvaluateBean) {
		if (context == null || chatEvaluateBean == null) return;
		try {
			ContentValues contentValues = toEvaluateValues(chatEvaluateBean);
			// When toEvaluateValues returns null, nothing is inserted. Exceptions from the insert
			// are dropped without logging.
			if (contentValues == null) return;
			context.getContentResolver().insert(
					YunTaiDataInfo.ChatEvaluate.CONTENT_URI, contentValues);
		} catch (Exception e) {

		}
	}

	public static String getContactVersion(Context context, String userId) {
		// Returns "" for missing input or a missing user. When the user row exists, the stored
		// value is returned as is, so it can still be null.
		if (context == null || TextUtils.isEmpty(userId)) return "";

		Cursor query = context.getContentResolver()
				.query(YunTaiDataInfo.User.CONTENT_URI,
						new String[]{"yx_contact_version"},
						"yx_user_id=?",
						new String[]{userId},
						null);
		if (query != null) {
			if (query.moveToNext()) {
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

	public static void saveChatInfo(Context context, ChatInfoBean chatInfoBean) {
		if (context == null || chatInfoBean == null) return;
		final ContentValues contentValues = toChatInfoValues(chatInfoBean);
		context.getContentResolver().insert(YunTaiDataInfo.ChatInfo.CONTENT_URI, contentValues);
	}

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
		// Only the first matching user row is read. This lookup also fills storeFlag and
		// companyType, which getAllUserInfos leaves unset.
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

	public static void saveContact(Context context, ContactBean contactBean) {
		YunTaiLog.logWarning("DBManager", "insertContactAndDetail  contactBean = " + contactBean);
		if (context == null || contactBean == null) return;
		try {
			ContentValues contactValues = toContactValues(contactBean);
			YunTaiLog.logWarning("DBManager", "insertContactAndDetail");
			// Writes happen in order: contact, then contact details, then the chat-info remark.
			// They are separate inserts, so an exception after the first one leaves the earlier
			// rows in place.
			if (contactValues != null && contactValues.size() > 0) {
				context.getContentResolver().insert(YunTaiDataInfo.Contact.CONTENT_URI, contactValues);
			}
			ContentValues contactDetailValues = contactToContentValues(contactBean);
			if (contactDetailValues != null && contactDetailValues.size() > 0) {
				context.getContentResolver().insert(YunTaiDataInfo.ContactDetails.CONTENT_URI, contactDetailValues);
			}
			ContentValues contentValues = new ContentValues();
			putIfNotEmpty(contentValues, "yx_contact_remarks_name", contactBean.getRemarksName());
			// Chat info is updated only when putIfNotEmpty actually added a remark name.
			if (contentValues.size() > 0) {
				updateChatInfo(context, contactBean.getCurrentUserId(), contactBean.getContactId(), contactBean.getChannelId(), contactBean.getAppCode(), contentValues);
			}
		} catch (Exception e) {
			YunTaiLog.logError("DBManager", "_fun#insertContactBean:occurred exception" + e);
			e.printStackTrace();
		}
	}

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

			// logonId comes from the argument rather than the column. companyType is not read
			// here, unlike in getUserInfoByUserId.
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


}
