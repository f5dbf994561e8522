/*
 * Exercises YXGroupChatDataBaseManager and YXGroupChatMsgHelper against a Robolectric application
 * context, each test under its own group id. Small builders make messages, members and server
 * roles, all with app code SNYT. The tests cover conversation sync and unread counts, the order of
 * messages by version and by time, and server roles replacing stored ones and deciding who may
 * speak. A last test covers when a section of twenty messages counts as fetched.
 */
package com.mivaro.yuntai.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.group.model.GroupConversationInfoEntity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.groupchat.business.YXGroupChatMsgHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The group chat's local store as the chat screens and the message businesses use it: a synced
 * conversation, received messages, members and their roles, and who may speak.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupChatDataTest {

    /**
     * One application context serves every call in a test; each test keeps to its own group id
     * (1001, 2002, 3003, 4004).
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a received message from u2 with app code SNYT; version and time are set separately so
     * the tests can order by either one.
     */
    private static MsgEntity message(String group, String id, long version, long time, String content) {
        MsgEntity msg = new MsgEntity();
        msg.setMsgId(id);
        msg.setGroupId(group);
        msg.setFrom("u2");
        msg.setAppCode("SNYT");
        msg.setMsgType("100");
        msg.setMsgDirect(1);
        msg.setMsgStatus(3);
        msg.setMsgVersion(version);
        msg.setMsgTime(time);
        msg.setMsgContent(content);
        return msg;
    }

    /**
     * Builds a member whose friend id is the user id, named "name-" plus that id, with the given
     * role string.
     */
    private static GroupMemberEntity member(String group, String userId, String role) {
        GroupMemberEntity m = new GroupMemberEntity();
        m.setGroupId(group);
        m.setFriendId(userId);
        m.setAppCode("SNYT");
        m.setName("name-" + userId);
        m.setGroupMemberRole(role);
        return m;
    }

    /**
     * Builds a server role entry with the same app code, SNYT, as member().
     */
    private static GroupConversationInfoEntity.UserRole role(String userId, String role) {
        GroupConversationInfoEntity.UserRole r = new GroupConversationInfoEntity.UserRole();
        r.setUserId(userId);
        r.setUserRole(role);
        r.setAppCode("SNYT");
        return r;
    }

    @Test
    public void syncedConversationIsStoredWithItsGroupAndReceivedMessagesCountAsUnread() {
        // The synced id is G1001, yet every lookup below uses 1001, so the test holds only if the
        // sync stores the group under that shorter id.
        GroupConversationInfoEntity info = new GroupConversationInfoEntity();
        info.setConversationId("G1001");
        info.setSessionName("Shop fans");
        info.setSessionUserNum("12");
        info.setLastModifyTime("1700");
        GroupConversationInfoEntity.SessionProperty property = new GroupConversationInfoEntity.SessionProperty();
        property.setIsDismiss("0");
        property.setIsQuit("0");
        property.setDisturb("1");
        info.setSessionProperty(property);

        YXGroupChatMsgHelper.updateConversation(context, info, false);

        // Session user count "12" and last modify time "1700" arrive as strings and come back as
        // the numbers 12 and 1700; disturb "1" comes back as mute state 1.
        ConversationEntity conversation = YXGroupChatDataBaseManager.queryGroupConversation(context, "1001");
        assertNotNull(conversation);
        assertEquals("Shop fans", conversation.getContactName());
        assertEquals(12, conversation.getGroupUserNum());
        assertEquals(1700L, YXGroupChatDataBaseManager.getGroupLastModifyTime(context, "1001"));
        assertEquals(1, YXGroupChatDataBaseManager.queryGroupMuteState(context, "1001"));

        MsgEntity msg = message("1001", "m1", 5, 2000, "hello");
        assertTrue(YXGroupChatDataBaseManager.insertGroupMessage(context, msg));
        assertTrue(YXGroupChatDataBaseManager.hasGroupMessage(context, "m1"));
        // Passing 3 makes this the conversation's last message and, from an empty start, leaves
        // the group unread total at 3.
        YXGroupChatDataBaseManager.updatePointConversationLastMsgAndMsgCount(context, msg, 3);

        assertEquals("hello", YXGroupChatDataBaseManager.queryGroupConversation(context, "1001").getLastMsgContent());
        assertEquals(3, YXGroupChatDataBaseManager.getTotalGroupUnreadMsgCount(context));
        // the conversation is muted (disturb "1"), so it adds nothing to the badge figure
        assertEquals(0, YXGroupChatDataBaseManager.getUnmutedUnreadMsgCount(context));

        YXGroupChatDataBaseManager.markConversationRead(context, "1001");
        assertEquals(0, YXGroupChatDataBaseManager.getTotalGroupUnreadMsgCount(context));
    }

    @Test
    public void messagesComeBackByVersionAndByTime() {
        // Versions and times disagree on purpose of ordering: by version the order is b (5), c
        // (6), a (7); by time it is a (9000), b (10000), c (20000).
        YXGroupChatDataBaseManager.insertGroupMessageList(context, Arrays.asList(
                message("2002", "a", 7, 9000, "third"), message("2002", "b", 5, 10000, "first"), message("2002", "c", 6, 20000, "second")));

        // Bounds 7 and 5 cover all three versions, and the list comes back by ascending version:
        // b, c, a.
        List<MsgEntity> range = YXGroupChatDataBaseManager.queryGroupMessagesByVersion(context, 7, 5, "2002");
        assertEquals(Arrays.asList("b", "c", "a"), Arrays.asList(range.get(0).getMsgId(), range.get(1).getMsgId(),
                range.get(2).getMsgId()));
        assertEquals(7L, YXGroupChatDataBaseManager.getGroupMsgLastVersion(context, "2002"));
        // The last message is the one with the highest version, a, even though it has the earliest
        // time.
        assertEquals("a", YXGroupChatDataBaseManager.getLastGroupMessage(context, "2002").getMsgId());

        // times are compared as numbers: 9000 is before 10000
        List<MsgEntity> before = YXGroupChatDataBaseManager.queryGroupMessagesBefore(context, 10000, "2002");
        // b sits at exactly 10000 and is left out, so the bound is exclusive.
        assertEquals(1, before.size());
        assertEquals("a", before.get(0).getMsgId());

        // Changing c's type and then deleting it checks both by-id operations; a lookup of a
        // deleted id gives null.
        YXGroupChatDataBaseManager.updateGroupMsgType(context, "c", "10009");
        assertEquals("10009", YXGroupChatDataBaseManager.queryGroupMsgEntity(context, "c").getMsgType());
        YXGroupChatDataBaseManager.deleteGroupMessageByMsgId(context, "c");
        assertNull(YXGroupChatDataBaseManager.queryGroupMsgEntity(context, "c"));
    }

    @Test
    public void serverRolesReplaceStoredOnesAndDecideWhoMaySpeak() {
        // The current user joins the group as an ordinary member (role 0), so the speaking checks
        // below are judged for that id.
        String self = YXGroupChatDataBaseManager.getCurrentUserId(context);
        YXGroupChatDataBaseManager.insertGroupMembers(context, Arrays.asList(
                member("3003", "owner", "2"), member("3003", "admin", "1"), member("3003", self, "0"), member("3003", "u3", "0")));
        YXGroupChatDataBaseManager.saveGroupInfo(context, groupInfo("3003"));

        // the server now names u3 as the only admin: the old admin is demoted the way the
        // conversation sync does it (set the server's roles, then reset the stored ones left over)
        List<GroupConversationInfoEntity.UserRole> server = Arrays.asList(role("owner", "2"), role("u3", "1"));
        // Writing the server's roles updates owner and u3, but the old admin keeps role 1 until
        // the reset that follows.
        YXGroupChatDataBaseManager.insertGroupMemberRoles(context, server, "3003");
        List<GroupConversationInfoEntity.UserRole> stored = YXGroupChatDataBaseManager.queryGroupMemberRoles(context, "3003");
        // What remains after removing the server's entries are the stored roles the server no
        // longer lists, here the old admin and self, which are then written back as 0.
        stored.removeAll(server);
        for (GroupConversationInfoEntity.UserRole r : stored) {
            r.setUserRole("0");
        }
        YXGroupChatDataBaseManager.insertGroupMemberRoles(context, stored, "3003");

        List<GroupMemberEntity> admins = YXGroupChatDataBaseManager.queryMembersByRole(context, "3003", "1", false, false);
        assertEquals(1, admins.size());
        assertEquals("u3", admins.get(0).getFriendId());
        // Role 0 now holds the old admin and self, two members; turning the last flag on narrows
        // them to one.
        assertEquals(2, YXGroupChatDataBaseManager.queryMembersByRole(context, "3003", "0", true, false).size());
        assertEquals(1, YXGroupChatDataBaseManager.queryMembersByRole(context, "3003", "0", true, true).size());

        // Self starts with role 0 in a group that is not forbidden to talk, so it may speak.
        assertFalse(YXGroupChatDataBaseManager.isSelfForbiddenTalk(context, "3003"));
        // With forbidden talk "1" a role 0 member may not speak; promoting self to role 1 lifts
        // that, and quit state "2" forbids speaking again whatever the role.
        YXGroupChatDataBaseManager.updateGroupForbiddenTalk(context, "3003", "1");
        assertTrue(YXGroupChatDataBaseManager.isSelfForbiddenTalk(context, "3003"));
        YXGroupChatDataBaseManager.updateGroupMemberRole(context, "1", "3003", self, "SNYT");
        assertFalse(YXGroupChatDataBaseManager.isSelfForbiddenTalk(context, "3003"));
        YXGroupChatDataBaseManager.updateGroupQuitState(context, "3003", "2");
        assertTrue(YXGroupChatDataBaseManager.isSelfForbiddenTalk(context, "3003"));
    }

    /**
     * A group record carrying only id and nickname, saved for group 3003 before its roles are
     * checked.
     */
    private static com.mivaro.yuntai.chat.group.model.GroupInfoEntity groupInfo(String group) {
        com.mivaro.yuntai.chat.group.model.GroupInfoEntity g = new com.mivaro.yuntai.chat.group.model.GroupInfoEntity();
        g.setGroupId(group);
        g.setGroupNickName("Shop fans");
        return g;
    }

    @Test
    public void aSectionCountsAsFetchedOnlyOnceAllItsTwentyMessagesArrived() {
        // messages 0 to 14 of section 0 come in one by one, as the chat screen stores them
        for (long version = 0; version < 15; version++) {
            // Each call records one message version for group 4004; versions 0 to 19 make up
            // section 0 in this test.
            YXGroupChatMsgHelper.getInstance().updateSection(context, version, "4004");
        }
        java.util.Map<Long, String> sections = YXGroupChatDataBaseManager.getSectionMap(context, "4004");
        // The map or its section 0 entry may be missing at this point; String.valueOf turns a
        // missing entry into "null", so the check fails only if the marker ,'0' is present.
        assertFalse(sections != null && String.valueOf(sections.get(0L)).contains(",'0'"));

        for (long version = 15; version < 20; version++) {
            YXGroupChatMsgHelper.getInstance().updateSection(context, version, "4004");
        }
        // With versions 15 to 19 added, all twenty versions of section 0 are in and its entry now
        // holds the marker.
        assertTrue(YXGroupChatDataBaseManager.getSectionMap(context, "4004").get(0L).contains(",'0'"));
    }
}
