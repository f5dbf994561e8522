/*
 * Keeps the local group-chat state in step with the server, using message sequence numbers
 * (versions). Conversation records pulled from the server become a conversation and a group-info
 * entity, which are saved through YXGroupChatDataBaseManager and announced through the two event
 * notifiers. Per-group version bounds live in the "group_sp" shared preferences, under keys that
 * end with the current user id. Received versions are grouped into sections of 20 inside anchors
 * of 1000, and the section lists are cached in memory and saved to the database. handleHistoryMsg
 * uses them to choose between a local history event and a "0406" pull packet, and read receipts go
 * out as "0403" packets.
 */
package com.mivaro.yuntai.groupchat.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.YunTaiBaseService;
import com.mivaro.yuntai.chat.group.ConversationUpdateEvent;
import com.mivaro.yuntai.chat.group.GroupMsgAction;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.body.PullGroupMsgListBody;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupConversationInfoEntity;
import com.mivaro.yuntai.chat.group.model.GroupInfoEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.groupchat.business.bizhelper.YXGroupChatMsgReadBody;
import com.mivaro.yuntai.groupchat.event.GroupChatUpdateEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupChatHistoryMsgEvent;
import com.mivaro.yuntai.groupchat.event.YXGroupEventNotifier;
import com.mivaro.yuntai.groupchat.grouputils.GroupMessageUtils;
import com.mivaro.yuntai.groupchat.grouputils.RuntimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Lazily created singleton, so sectionCache, sectionBuilder and sectionBuilderKey are shared by
 * every caller of getInstance and by every group.
 */
public class YXGroupChatMsgHelper {

	/**
	 * Volatile so that the double-checked locking in getInstance only hands out a fully
	 * constructed instance.
	 */
	private static volatile YXGroupChatMsgHelper instance;
	/**
	 * Width of a section in versions, so getSectionIndex puts versions 0 to 19 in section 0 and
	 * versions 20 to 39 in section 1.
	 */
	private int sectionSize = 20; // 按照20条切割
	/**
	 * Versions per anchor, and section lists are stored per anchor, so version 2345 falls in
	 * anchor 2.
	 */
	public int anchorSize = 1000;
	/**
	 * Maps a group id to a map from anchor to section list, where a section list is a string such
	 * as ",'2','3'" naming each completed section.
	 */
	private Map<String, Map<Long, String>> sectionCache;
	private static String spName = "group_sp";
	// 拼接section
	private StringBuilder sectionBuilder;
	// group and section the builder currently collects for
	private String sectionBuilderKey;

	private YXGroupChatMsgHelper() {
		sectionCache = new HashMap<String, Map<Long, String>>();
		sectionBuilder = new StringBuilder(sectionSize);
	}

	/**
	 * The key joins the group id, "_min_visual_version" and the current user id, so each logged-in
	 * user keeps a separate bound, and commit writes it synchronously.
	 */
	public static void setMinVisualVersion(Context context, String groupId,
			long minVisualVersion) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(spName,
					Context.MODE_MULTI_PROCESS);
			if (sp != null) {
				sp.edit()
						.putLong(
								groupId
										+ "_min_visual_version"
										+ YXGroupChatDataBaseManager
												.getCurrentUserId(context),
								minVisualVersion).commit();
			}
		}
	}

	/**
	 * Stores the overall group message version for the current user as a string, and
	 * getUserGroupMsgVersion reads it back under the same key.
	 */
	public static void setUserGroupMsgVersion(Context context,
			String maxVersion) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(spName,
					Context.MODE_MULTI_PROCESS);
			if (sp != null) {
				sp.edit()
						.putString(
								"user_group_msg_version_"
										+ YXGroupChatDataBaseManager
												.getCurrentUserId(context), maxVersion)
						.commit();
			}
		}
	}

	public static void saveConversation(Context context,
			ConversationEntity conversation) {
		if (context != null && conversation != null) {
			YXGroupChatDataBaseManager.saveConversation(context, conversation);
		}
	}

	public static void deleteConversation(Context context, String contactId) {
		if (context != null && !TextUtils.isEmpty(contactId)) {
			YXGroupChatDataBaseManager.deleteConversation(context, contactId);
		}
	}

	/**
	 * Builds a local conversation from a server record and returns null when the record or its
	 * conversation id is missing. The chat id keeps the server id, while the contact id drops a
	 * leading "G", so "G123" gives chat id "G123" and contact id "123".
	 */
	public static ConversationEntity toConversationEntity(Context context,
			GroupConversationInfoEntity conversationInfo) {
		if (conversationInfo != null
				&& !TextUtils.isEmpty(conversationInfo.getConversationId())) {
			ConversationEntity entity = new ConversationEntity();
			String groupId = conversationInfo.getConversationId();
			entity.setChatId(groupId);
			if (groupId.startsWith("G")) {
				groupId = groupId.replaceFirst("G", "");
			}
			entity.setContactId(groupId);
			entity.setChartType("2");
			entity.setLastUpdateTime(StringUtils
					.parseLongSafe(conversationInfo.getLastModifyTime()));
			entity.setContactName(conversationInfo.getSessionName());
			entity.setContactUrl(conversationInfo.getSessionImage());
			entity.setGroupUserNum((int) StringUtils
					.parseLongSafe(conversationInfo.getSessionUserNum()));
			entity.setUserReadSeq(conversationInfo.getUserReadSeq());
			entity.setShopCode(conversationInfo.getCompanyCode());

			// A negative unread count from the server is clamped to 0.
			int unreadMsgCount = (int) StringUtils.parseLongSafe(conversationInfo
							.getUnReadNum());
			if (unreadMsgCount < 0) {
				unreadMsgCount = 0;
			}
			entity.setUnreadMsgCount(unreadMsgCount);
			GroupConversationInfoEntity.SessionProperty sessionProperty = conversationInfo
					.getSessionProperty();
			if (sessionProperty != null) {
				// Chat state is 0 only when hasAt is exactly "0", so any other value, including
				// null, gives 1. Mute is 1 only for a disturb value of "1".
				entity.setChatState(
						"0".equals(sessionProperty.getHasAt()) ? 0 : 1);
				entity.setHasAt(sessionProperty.getHasAt());
				entity.setGroupDismissState(
						sessionProperty.getIsDismiss());
				entity.setGroupQuitState(
						sessionProperty.getIsQuit());
				entity.setIsMute("1".equals(sessionProperty.getDisturb()) ? 1
						: 0);
				entity.setGroupRole(sessionProperty.getRole());
			}

			// The newest stored message is compared with the server's last message to choose what
			// the conversation shows. When the server has none, the local one is kept. When the
			// server seq equals the local version and the local type is not "10009", the local one
			// is kept as well.
			MsgEntity lastMsg = YXGroupChatDataBaseManager.getLastGroupMessage(context,
					entity.getContactId());
			GroupConversationInfoEntity.MessageInfo messageInfo = conversationInfo
					.getLastMessageInfo();
			if (messageInfo == null && lastMsg != null) {
				entity.setLastMsgEntity(lastMsg);
			} else if (messageInfo != null
					&& lastMsg != null
					&& !TextUtils.isEmpty(messageInfo
							.getMessageSeq())
					&& messageInfo.getMessageSeq().equals(
							lastMsg.getMsgVersion() + "")
					&& !"10009".equals(lastMsg.getMsgType())) {
				// The local copy keeps its own nickname and only borrows the server's when it has
				// none.
				if (!TextUtils.isEmpty(messageInfo
						.getNickName())
						&& TextUtils.isEmpty(lastMsg
								.getNickName())) {
					lastMsg.setNickName(messageInfo
							.getNickName());
				}
				entity.setLastMsgEntity(lastMsg);
			} else {
				if (messageInfo != null) {
					// The last message time comes from the server whenever the server sent message
					// info, even when the local message is kept. Equal times favour a new entity
					// built from the server info.
					long msgTime = DataUtils
							.parseMillis(messageInfo.getSendTime());
					entity.setLastMsgTime(msgTime);
					if (lastMsg == null || msgTime >= lastMsg.getMsgTime()) {
						lastMsg = new MsgEntity();
						lastMsg.setMsgContent(messageInfo
								.getContent());
						lastMsg.setMsgType(messageInfo
								.getMsgType());
						lastMsg.setMsgVersion(StringUtils
								.parseLongSafe(messageInfo
										.getMessageSeq()));
						lastMsg.setNickName(messageInfo
								.getNickName());
						lastMsg.setFrom(messageInfo
								.getUserId());
						// Direction is 0 when the sender is the current user and 1 otherwise, and
						// status 3 is fixed for these rebuilt messages.
						lastMsg.setMsgDirect(YXGroupChatDataBaseManager
								.getCurrentUserId(context).equals(
										messageInfo.getUserId()) ? 0 : 1);
						lastMsg.setMsgStatus(3);
						lastMsg.setMsgTime(msgTime);
						lastMsg.setIsShowTip(GroupMessageUtils.isShowTip(messageInfo.getMsgExtra()) ? 1 : 0);
						lastMsg.setShowTip(messageInfo.getMsgStatus());
					}
					entity.setLastMsgEntity(lastMsg);
				}
			}
			// Placeholders are filled with the sender's member name from the local database, or
			// with "" when the member or the name is missing. The groupId used here has already
			// lost its leading "G".
			if (lastMsg != null) {
				if (!TextUtils.isEmpty(lastMsg.getMsgContent())) {
					String originContent = lastMsg.getMsgContent();
					if (originContent
							.contains("{nickName}")
							|| originContent
									.contains("{admin}")) {
						String from = lastMsg.getFrom();
						GroupMemberEntity groupMember = YXGroupChatDataBaseManager
								.queryGroupMember(context, groupId, from,"");
						String name = "";
						if (groupMember != null) {
							name = groupMember.getName();
						}
						lastMsg.setMsgContent(GroupMessageUtils
								.replacePlaceholders(context, originContent,
										from,
										TextUtils.isEmpty(name) ? ""
												: name));
					}
				}

				// Type "10008" always gets this fixed content, even after placeholder replacement.
				if ("10008".equals(lastMsg.getMsgType())) {
					lastMsg.setMsgContent("已被强制删除");
				}

			}
			return entity;
		}
		return null;
	}

	/**
	 * Builds the group's info entity from the same server record, with the app code fixed to
	 * "SNYT". Unlike toConversationEntity, replace drops every "G" in the id.
	 */
	public static GroupInfoEntity toGroupInfoEntity(Context context,
			GroupConversationInfoEntity conversationInfo) {
		if (conversationInfo != null
				&& !TextUtils.isEmpty(conversationInfo.getConversationId())) {
			GroupInfoEntity entity = new GroupInfoEntity();
			entity.setCurrentUserId(YXGroupChatDataBaseManager.getCurrentUserId(context));
			entity.setGroupAppcode("SNYT");
			entity.setGroupId(
					conversationInfo.getConversationId().replace("G",""));
			entity.setGroupUpdateTime(StringUtils.parseLongSafe(conversationInfo.getLastModifyTime()));
			entity.setGroupNickName(conversationInfo.getSessionName());
			entity.setGroupPortraitUrl(conversationInfo.getSessionImage());
			entity.setGroupUserNum(conversationInfo.getSessionUserNum());
			entity.setGroupBackground(conversationInfo.getGroupWelcome());
			entity.setGroupNotice(conversationInfo.getGroupNote());
			entity.setGroupType((int) StringUtils.parseLongSafe(conversationInfo.getGroupType()));
			GroupConversationInfoEntity.SessionProperty sessionProperty = conversationInfo
					.getSessionProperty();
			if (sessionProperty != null) {
				entity.setDismiss(
						sessionProperty.getIsDismiss());
				// Unparseable flags go through parseLongSafe, so the mute and top states always
				// get an int.
				entity.setGroupMute((int) StringUtils.parseLongSafe(sessionProperty
						.getDisturb()));
				entity.setIsForbiddenTalk(
						sessionProperty.getSessionCode());
				entity.setQuit(
						sessionProperty.getIsQuit());
				entity.setGroupIsTop(
						(int) StringUtils.parseLongSafe(
								sessionProperty.getIsTop()));
			}
			return entity;
		}
		return null;
	}

	/**
	 * The second null check inside the lock stops two threads that both saw null from creating two
	 * instances.
	 */
	public static YXGroupChatMsgHelper getInstance() {
		if (instance == null) {
			synchronized (YXGroupChatMsgHelper.class) {
				if (instance == null) {
					instance = new YXGroupChatMsgHelper();
				}
			}
		}
		return instance;

	}

	// 拉过来的会话列表更新本地会话
	public static ConversationEntity updateConversation(Context context,
			GroupConversationInfoEntity conversationInfo, boolean needNotify) {
		// Returns the converted entity even for a dismissed or quit group, but only saves it when
		// both flags are "0". Without a session property, nothing is saved or notified.
		if (context != null && conversationInfo != null) {
			ConversationEntity entity = toConversationEntity(context,
					conversationInfo);
			GroupInfoEntity groupInfo = toGroupInfoEntity(context,
					conversationInfo);
			if (entity == null) {
				return null;
			}
			GroupConversationInfoEntity.SessionProperty sessionProperty = conversationInfo
					.getSessionProperty();
			if (sessionProperty != null) {
				String contactId = entity.getContactId();

				// 解析当前视图的最大seq
				String availableMaxSeq = sessionProperty.getMaxViewSeq();

				// 服务器端的最小seq
				long serverMinSeq = StringUtils.parseLongSafe(sessionProperty
						.getMinViewSeq());

				// The local min seq only moves up. For example, a server value of 120 against a
				// local 80 sets both the database and the preferences to 120. A server value of 50
				// leaves them alone.
				if (serverMinSeq > StringUtils
						.parseLongSafe(YXGroupChatDataBaseManager
								.getGroupMinSeq(context, contactId))) {
					YXGroupChatDataBaseManager.updateGroupMinSeq(
							context,
							contactId,
							serverMinSeq + "");
					setMinVisualVersion(context,
							contactId, serverMinSeq);
				} else {
					long maxSeq = YXGroupChatDataBaseManager
							.getGroupMsgLastVersion(context, contactId);
					// A group with no stored messages (last version 0) shows no last message, even
					// when the server sent one.
					if (maxSeq == 0) {
						 entity.setLastMsgEntity(null);
					}
				}
				// Active group: the conversation, extra info, group info, read seq and any special
				// user roles are saved before the type "1" update is sent. Only when needNotify is
				// set does the last message go to handleNewMsg.
				if ("0".equals(sessionProperty.getIsDismiss())
						&& "0".equals(sessionProperty
								.getIsQuit())) {
					MsgEntity lastMsgEntity = entity
							.getLastMsgEntity();
					saveConversation(context, entity);
					YXGroupChatDataBaseManager.updateGroupExtraInfo(context, contactId,
							conversationInfo.getExtraInfo());
					
					YXGroupChatDataBaseManager.saveGroupInfo(context, groupInfo);

					YXGroupChatDataBaseManager.updateUserReadSeq(context,
							entity.getContactId(),
							entity.getUserReadSeq());

					List<GroupConversationInfoEntity.UserRole> userRoles = conversationInfo
							.getSpecialUsers();
					if (userRoles != null && userRoles.size() > 0) {
						YXGroupChatDataBaseManager.insertGroupMemberRoles(context,
								userRoles, entity.getContactId());
					}
					notifyConversationUpdateById(entity.getContactId(), "1");
					if (lastMsgEntity != null && needNotify)
						handleNewMsg(lastMsgEntity, context);
				} else {

					// Dismissed or quit group: only the max visible version is recorded, in both
					// the preferences and the database. A non-numeric maxViewSeq makes
					// Long.parseLong throw NumberFormatException.
					if (!TextUtils.isEmpty(availableMaxSeq)) {
						getInstance().setMaxVisualVersion(
								context, groupInfo.getGroupId(),
								Long.parseLong(availableMaxSeq));
					}
					YXGroupChatDataBaseManager.updateGroupMaxSeq(context,
							entity.getContactId(), availableMaxSeq);
				}
			}

			return entity;
		}

		return null;
	}

	// 获取本地缓存的最小msgseq
	private long resolveMinVisualVersion(Context context, String contactId) {
		// A local min flag of "1" makes the whole history from version 1 count as visible.
		// Otherwise the bound comes from the preferences, falling back to the database.
		if ("1".equals(YXGroupChatDataBaseManager
				.getLocalMinFlag(context, contactId))) {
			return 1;
		} else {
			return loadMinVisualVersion(context, contactId);
		}
	}

	/**
	 * Type "6" carries one message. The range update below uses type "7" with start and end
	 * versions under the same ACTION_GROUP_CHAT_NEW_MSG action.
	 */
	public static void notifyGroupNewMsg(MsgEntity msg) {
		if (msg != null && !TextUtils.isEmpty(msg.getGroupId())) {
			GroupChatUpdateEvent event = new GroupChatUpdateEvent(
					GroupMsgAction.ACTION_GROUP_CHAT_NEW_MSG);
			event.setType("6");
			event.setMessage(msg);
			event.setGroupId(msg.getGroupId());
			YXGroupEventNotifier.getInstance().notifyEvent(event);
		}
	}

	public static void notifyGroupMsgUpdate(String groupId,
			long start, long end) {
		if (!TextUtils.isEmpty(groupId)) {
			GroupChatUpdateEvent event = new GroupChatUpdateEvent(
					GroupMsgAction.ACTION_GROUP_CHAT_NEW_MSG);
			event.setType("7");
			event.setStartMsgVersion(start);
			event.setEndMsgVersion(end);
			event.setGroupId(groupId);
			YXGroupEventNotifier.getInstance().notifyEvent(event);
		}
	}

	/**
	 * The unread count string becomes the event type, and nothing is sent when the conversation is
	 * null or the count is empty.
	 */
	public static void notifyConversationUpdate(ConversationEntity conversation,
			String unreadMsgCount) {
		if (conversation != null && !TextUtils.isEmpty(unreadMsgCount)) {
			ConversationUpdateEvent event = new ConversationUpdateEvent(
					MsgAction.ACTION_GROUP_CONVERSATION_UPDATE);

			event.setType(unreadMsgCount);
			event.setGroupId(conversation.getContactId());
			EventNotifier.getInstance().notifyEvent(event);
		}
	}

	/**
	 * Type "2" is sent without a group id.
	 */
	public static void notifyConversationRefresh() {
		ConversationUpdateEvent event = new ConversationUpdateEvent(
				MsgAction.ACTION_GROUP_CONVERSATION_UPDATE);
		event.setType("2");
		EventNotifier.getInstance().notifyEvent(event);
	}

	public static void notifyConversationUpdateById(String contactId,
			String unreadMsgCount) {
		if (!TextUtils.isEmpty(contactId)
				&& !TextUtils.isEmpty(unreadMsgCount)) {
			ConversationUpdateEvent event = new ConversationUpdateEvent(
					MsgAction.ACTION_GROUP_CONVERSATION_UPDATE);

			event.setType(unreadMsgCount);
			event.setGroupId(contactId);
			EventNotifier.getInstance().notifyEvent(event);
		}
	}

	/**
	 * Announces the message, then pushes the database's total unread count to the base service
	 * when that service exists.
	 */
	public static void handleNewMsg(MsgEntity msgEntity, Context context) {
		if (msgEntity == null) {
			return;

		}
		notifyGroupNewMsg(msgEntity);
		if (YunTaiBaseService.getInstance() != null) {
			YunTaiBaseService.getInstance().updateUnreadCount(
					YXGroupChatDataBaseManager.getTotalCount(context));
		}

		if (1 == msgEntity.getMsgDirect()) {
			msgEntity.getReadState();
		}
	}

	/**
	 * Returns "" when there is no context, no stored value, or any exception while reading.
	 */
	public static String getUserGroupMsgVersion(Context context) {
		String version = "";
		if (context != null) {
			try {
				SharedPreferences sp = context.getSharedPreferences(spName,
						Context.MODE_PRIVATE);
				version = sp.getString(
						"user_group_msg_version_"
								+ YXGroupChatDataBaseManager.getCurrentUserId(context),
						"");
			} catch (Exception e) {

			}
		}
		return version;
	}

	/**
	 * Stores the version below which the group's messages count as deleted, and handleHistoryMsg
	 * raises its floor to this value.
	 */
	public static void setMinDeleteVersion(Context context, String groupId,
			long minDelVersion) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(spName,
					Context.MODE_MULTI_PROCESS);
			if (sp != null) {
				sp.edit()
						.putLong(
								groupId
										+ "_min_delete_version"
										+ YXGroupChatDataBaseManager
												.getCurrentUserId(context), minDelVersion)
						.commit();
			}
		}
	}

	/**
	 * An instance method, but it only writes the preferences key that getMaxVisualVersion reads
	 * and requestGroupMsg uses for minViewSeq.
	 */
	public void setMaxVisualVersion(Context context, String groupId,
			long maxVisualVersion) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(spName,
					Context.MODE_MULTI_PROCESS);
			if (sp != null) {
				sp.edit()
						.putLong(
								groupId
										+ "_max_visual_version"
										+ YXGroupChatDataBaseManager
												.getCurrentUserId(context), maxVisualVersion)
						.commit();
			}
		}
	}

	/**
	 * Marks a section complete as single versions arrive. The builder is reset at each multiple of
	 * 20 or when the group or section changes, and collects one character per remainder. The
	 * section is saved once the builder's length reaches 20.
	 * Example: version 45 gives section 2 and anchor 0, and marks ",'2'".
	 */
	public void updateSection(Context context, long version, String groupId) {
		long section = getSectionIndex(version);
		long anchor = version / anchorSize;

		// A miss for the group or for this anchor reloads the group's whole map from the database.
		// Only a non-null database map is cached, and a fresh empty map is cached once a section
		// is saved.
		Map<Long, String> cacheMap = sectionCache.get(groupId);

		if (cacheMap == null || cacheMap.get(anchor) == null) {
			cacheMap = YXGroupChatDataBaseManager.getSectionMap(
					context, groupId);
			if (cacheMap == null) {
				cacheMap = new HashMap<Long, String>();
			} else {
				sectionCache.put(groupId, cacheMap);
			}
		}
		String sectionList = cacheMap.get(anchor);
		if (sectionList == null) {
			sectionList = "";
		}
		YunTaiLog.logDebug("YXGroupChatMsgHelper", "updateSection msgVersion:"
				+ version + " curSection:" + section + " anchor:" + anchor
				+ " sectionList:" + sectionList);

		// Only the number of appends since the last reset matters, not which remainders arrived.
		if (!sectionList.contains(",'" + section + "'")) {
			long div = version % sectionSize;
			String builderKey = groupId + "_" + section;
			if (div == 0 || !builderKey.equals(sectionBuilderKey)) {
				sectionBuilder = new StringBuilder(sectionSize);
				sectionBuilderKey = builderKey;
			}
			sectionBuilder.append((char) div);

			if (sectionBuilder.length() == sectionSize) {
				// The new entry is appended to the anchor's list and saved to both the database
				// and the cache.
				String str = ",'" + section + "'";
				sectionList += str;
				cacheMap.put(anchor, sectionList);
				YXGroupChatDataBaseManager.saveSection(context, groupId,
						anchor, sectionList);
				sectionCache.put(groupId, cacheMap);
			}
		}
	}

	/**
	 * Bulk variant that takes the section and anchor from the first entity only. A batch of at
	 * least 20 marks that one section complete. For example, 25 entities starting at version 40
	 * mark section 2 in anchor 0.
	 */
	public void updateSectionByList(Context context, List<MsgEntity> entities,
			String groupId) {
		if (entities != null && entities.size() > 0) {
			int size = entities.size();
			MsgEntity entity = entities.get(0);
			if (entity != null) {
				long section = getSectionIndex(entity.getMsgVersion());
				long anchor = entity.getMsgVersion() / anchorSize;

				Map<Long, String> cacheMap = sectionCache.get(groupId);

				if (cacheMap == null || cacheMap.get(anchor) == null) {
					cacheMap = YXGroupChatDataBaseManager
							.getSectionMap(context,
									groupId);
					if (cacheMap == null) {
						cacheMap = new HashMap<Long, String>();
					} else {
						sectionCache.put(groupId, cacheMap);
					}
				}
				String sectionList = cacheMap.get(anchor);
				YunTaiLog.logDebug("YXGroupChatMsgHelper", "sectionList:"
						+ sectionList);

				if (sectionList == null) {
					sectionList = "";
				}
				if (!sectionList.contains(",'" + section + "'")
						&& size >= sectionSize) {
					String str = ",'" + section + "'";
					sectionList += str;
					cacheMap.put(anchor, sectionList);
					YXGroupChatDataBaseManager.saveSection(
							context, groupId, anchor,
							sectionList);
					sectionCache.put(groupId, cacheMap);
				}
			}

		}
	}

	/**
	 * The next section update for this group reloads its map from the database.
	 */
	public void clearSection(String groupId) {
		sectionCache.remove(groupId);
	}

	/**
	 * Returns -1 when there is no context, no stored value, or any exception, so a caller
	 * comparing with it as a floor is unaffected.
	 */
	public long getMinDeleteVersion(Context context, String groupId) {
		if (context == null) {
			return -1;
		}
		try {
			SharedPreferences sp = context.getSharedPreferences(spName,
					Context.MODE_PRIVATE);
			return sp.getLong(
					groupId + "_min_delete_version"
							+ YXGroupChatDataBaseManager
									.getCurrentUserId(context), -1);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Returns -1 under the same conditions as getMinDeleteVersion, and requestGroupMsg then falls
	 * back to its minVersion argument.
	 */
	public long getMaxVisualVersion(Context context, String groupId) {
		if (context == null) {
			return -1;
		}
		try {
			SharedPreferences sp = context.getSharedPreferences(spName,
					Context.MODE_PRIVATE);
			return sp.getLong(
					groupId + "_max_visual_version"
							+ YXGroupChatDataBaseManager
									.getCurrentUserId(context), -1);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Returns -1 when unset, which loadMinVisualVersion treats as a cue to consult the database.
	 */
	public long getMinVisualVersion(Context context, String groupId) {
		if (context == null) {
			return -1;
		}
		try {
			SharedPreferences sp = context.getSharedPreferences(spName,
					Context.MODE_PRIVATE);
			return sp.getLong(
					groupId + "_min_visual_version"
							+ YXGroupChatDataBaseManager
									.getCurrentUserId(context), -1);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Sends a "0406" pull packet for a version range. Nothing is sent when the contact id is
	 * empty, either bound is not positive, or there is no current user.
	 */
	public void requestGroupMsg(Context context, String contactId,
			long startMsgVersion, long endMsgVersion, long minVersion) {

		YunTaiLog.logDebug(
				"YXGroupChatMsgHelper",
				"_fun#getGroupMsg: groupId " + contactId
						+ ", startMsgVersion "
						+ startMsgVersion + ", endMsgVersion "
						+ endMsgVersion + ", minVersion " + minVersion);
		if (TextUtils.isEmpty(contactId)) {
			return;
		}
		if (startMsgVersion > 0 && endMsgVersion > 0) {
			// Reversed bounds are swapped, so (60, 40) requests 40 to 60.
			if (startMsgVersion > endMsgVersion) {
				long tmp = startMsgVersion;
				startMsgVersion = endMsgVersion;
				endMsgVersion = tmp;
			}

			String userId = YXGroupChatDataBaseManager.getCurrentUserId(context);
			if (TextUtils.isEmpty(userId)) {
				return;
			}
			String msgId = UUID.randomUUID().toString();
			Header header = new Header();
			header.setId(msgId);
			header.setType("1");
			header.setBiz("0406");
			header.setFrom(userId);
			header.setTo(contactId);
			header.setTappCode("SNYT");
			header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils
					.getServerTime()));
			header.setAppVer(RuntimeUtils.getValue());

			PullGroupMsgListBody body = new PullGroupMsgListBody();
			body.setMsgID(UUID.randomUUID().toString());
			body.setGroupId(contactId);
			body.setUserId(userId);
			body.setUserAppCode("SNYT");
			body.setTime(DataUtils.formatMillisTimestampAlt(DataUtils
					.getServerTime()));
			body.setStartMsgSeq(startMsgVersion + "");
			body.setEndMsgSeq(endMsgVersion + "");

			// minViewSeq is the larger of the stored max visible version and minVersion, so a
			// stored -1 with minVersion 5 sends "5".
			long visualVersion = getMaxVisualVersion(context, contactId);
			if (visualVersion < minVersion) {
				body.setMinViewSeq(minVersion + "");
			} else {
				body.setMinViewSeq(visualVersion + "");
			}

			Packet<PullGroupMsgListBody> packet = new Packet<PullGroupMsgListBody>(
					header, body);
			ChatManager.getInstance().sendGroupPacket(packet, null);
		}
	}

	/**
	 * When the preferences hold nothing (-1), falls back to the database min seq and copies it
	 * into the preferences. Returns -1 when both are empty.
	 */
	public long loadMinVisualVersion(Context context, String contactId) {
		long version = getMinVisualVersion(context, contactId);
		if (version < 0) {
			String minSeq = YXGroupChatDataBaseManager.getGroupMinSeq(context,
					contactId);
			if (!TextUtils.isEmpty(minSeq)) {
				version = Long.parseLong(minSeq);
				setMinVisualVersion(context, contactId, version);
			}
		}
		return version;
	}

	/**
	 * Integer division, so version 45 is in section 2.
	 */
	public long getSectionIndex(long msgVersion) {
		return msgVersion / sectionSize;
	}

	/**
	 * Decides how to load history older than curViewOriginalVersion. Unlike updateSection, a map
	 * loaded from the database here is not put into the cache.
	 */
	public void handleHistoryMsg(Context context, String contactId,
			long curViewOriginalVersion, int readCount) {
		long curAnchor = curViewOriginalVersion / anchorSize;
		Map<Long, String> cacheMap = sectionCache.get(contactId);
		if (cacheMap == null || cacheMap.get(curAnchor) == null) {
			cacheMap = YXGroupChatDataBaseManager.getSectionMap(
					context, contactId);
			if (cacheMap == null) {
				cacheMap = new HashMap<Long, String>();
			}
		}

		String sectionList = cacheMap.get(curAnchor);

		long curSection = getSectionIndex(curViewOriginalVersion);

		// 最小的可以显示的seq = 本地缓存的min和删除版本两者的最大值
		long minVisualVersion = resolveMinVisualVersion(context, contactId);
		long minDeleteVersion = getMinDeleteVersion(context, contactId);

		if (minVisualVersion < minDeleteVersion) {
			minVisualVersion = minDeleteVersion;
		}
		YunTaiLog.logInfo("YXGroupChatMsgHelper",
				"#fun_handleHistoryMsg:minVersion = "
						+ minVisualVersion
						+ ",deleteVersion = " + minDeleteVersion
						+ ",curViewOriginalVersion = "
						+ curViewOriginalVersion);
		// At or below the floor, the event has message count 2 and a start version but no end, and
		// no request is made.
		if (curViewOriginalVersion <= minVisualVersion) {
			YXGroupChatHistoryMsgEvent event = new YXGroupChatHistoryMsgEvent(
					GroupMsgAction.ACTION_GROUP_HISTOURY_MSG);
			event.setGroupId(contactId);
			event.setMsgCount(2);
			event.setStartMsgVersion(curViewOriginalVersion);
			YXGroupEventNotifier.getInstance().notifyEvent(event);
		} else {
			long startIndex = 0;
			// If the previous section is already complete locally, the range goes out as a local
			// history event. Otherwise the same range is requested from the server. Version 45
			// gives section 2 and a start of 20. With a floor of 30, the start becomes 30.
			if (sectionList != null
					&& sectionList.contains(",'" + (curSection - 1) + "'")) {
				YXGroupChatHistoryMsgEvent event = new YXGroupChatHistoryMsgEvent(
						GroupMsgAction.ACTION_GROUP_HISTOURY_MSG);
				event.setGroupId(contactId);
				startIndex = (curSection - 1) < 0 ? 0 : (curSection - 1);
				startIndex *= sectionSize;
				if (startIndex < minVisualVersion) {
					startIndex = minVisualVersion;
				}
				event.setStartMsgVersion(startIndex);
				event.setEndMsgVersion(curViewOriginalVersion);
				YXGroupEventNotifier.getInstance().notifyEvent(event);
			} else {
				startIndex = (curSection - 1) < 0 ? 0 : (curSection - 1);
				startIndex *= sectionSize;
				if (startIndex < minVisualVersion) {
					startIndex = minVisualVersion;
				}
				requestGroupMsg(context, contactId, startIndex,
						curViewOriginalVersion, minVisualVersion);
			}
		}
	}

	/**
	 * Computes the start that requestPreviousMsg would request, without sending anything. It
	 * returns the current version when the floor lies above it, and 0 when the version is not
	 * positive. Version 10 gives 10/20-1 = -1, which becomes 0 and is then raised to the floor.
	 */
	public long getPreviousSectionStart(Context context, String contactId, long curViewOriginalVersion){

		if (curViewOriginalVersion > 0) {
			long minVisualVersion = resolveMinVisualVersion(context,
					contactId);
			long minDeleteVersion = getMinDeleteVersion(context, contactId);
			if (minVisualVersion < minDeleteVersion) {
				minVisualVersion = minDeleteVersion;
			}
			if (minVisualVersion > curViewOriginalVersion) {
				return curViewOriginalVersion;
			}
			
				int section = sectionSize;
				long startIndex = 0;
				startIndex = (curViewOriginalVersion / section - 1) < 0 ? 0
						: (curViewOriginalVersion / section - 1);

				startIndex *= section;

				if (startIndex < minVisualVersion) {
					startIndex = minVisualVersion;
				}

				return startIndex;
		}
		return 0;
	}

	/**
	 * Same start calculation as getPreviousSectionStart, but it sends the pull request. It does
	 * nothing when the floor lies above the current version or the version is not positive.
	 */
	public void requestPreviousMsg(Context context, String contactId,
			long curViewOriginalVersion) {

		if (curViewOriginalVersion > 0) {
			long minVisualVersion = resolveMinVisualVersion(context,
					contactId);
			long minDeleteVersion = getMinDeleteVersion(context, contactId);
			if (minVisualVersion < minDeleteVersion) {
				minVisualVersion = minDeleteVersion;
			}
			if (minVisualVersion > curViewOriginalVersion) {
				return;
			}
			
				int section = sectionSize;
				long startIndex = 0;
				startIndex = (curViewOriginalVersion / section - 1) < 0 ? 0
						: (curViewOriginalVersion / section - 1);

				startIndex *= section;

				if (startIndex < minVisualVersion) {
					startIndex = minVisualVersion;
				}

				requestGroupMsg(context, contactId, startIndex,
						curViewOriginalVersion, minVisualVersion);
		
		}
	}

	/**
	 * Builds a "0403" read packet whose body msgID reuses the header id. It goes through
	 * sendPacket rather than sendGroupPacket, and YXGroupChatMsgReadBusiness handles the reply.
	 */
	public void sendReadReceipt(final String userId, long msgSequenceId,
			final String groupId) {

		String msgId = UUID.randomUUID().toString();
		Header header = new Header();
		header.setAppVer(RuntimeUtils.getValue());
		header.setBiz("0403");
		header.setId(msgId);
		header.setType("1");
		header.setFrom(userId);
		header.setDate(DataUtils.formatMillisTimestampAlt(DataUtils
				.getServerTime()));
		header.setFappCode("SNYT");
		header.setTappCode("SNYT");

		YXGroupChatMsgReadBody body = new YXGroupChatMsgReadBody();
		body.setMsgID(msgId);
		body.setChatType("2");
		body.setUserId(userId);
		body.setUserAppCode("SNYT");
		body.setMsgSeq(msgSequenceId + "");
		body.setGroupId(groupId);
		body.setTime(DataUtils.formatMillisTimestampAlt(DataUtils
				.getServerTime()));

		Packet<YXGroupChatMsgReadBody> packet = new Packet<YXGroupChatMsgReadBody>(
				header, body);
		ChatManager.getInstance().sendPacket(packet, null);
	}
}
