package com.mivaro.yuntai.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.mivaro.openplatform.sdk.net.VolleyInitialize;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.groupchat.groupchatview.chatview.GroupChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The group chat screen as GroupForChatDelegate opens it: with the group id of a stored
 * conversation it stays open and lists the group's stored messages; without one it closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupChatScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void initNetwork() {
        // as the application does at start: the screen asks the server for the group's members
        VolleyInitialize.getInstance().setContext(context);
        VolleyInitialize.getInstance().init();
    }

    @Test
    public void opensAStoredGroupAndListsItsMessages() {
        ConversationEntity conversation = new ConversationEntity();
        conversation.setContactId("5005");
        conversation.setContactName("Shop fans");
        YXGroupChatDataBaseManager.saveConversation(context, conversation);
        MsgEntity msg = new MsgEntity();
        msg.setMsgId("m1");
        msg.setGroupId("5005");
        msg.setFrom("u2");
        msg.setMsgType("100");
        msg.setMsgDirect(1);
        msg.setMsgStatus(3);
        msg.setMsgVersion(1);
        msg.setMsgTime(1000);
        msg.setMsgContent("hello");
        YXGroupChatDataBaseManager.insertGroupMessage(context, msg);

        Intent intent = new Intent(context, GroupChatActivity.class).putExtra("groupId", "5005");
        ActivityController<GroupChatActivity> controller = Robolectric.buildActivity(GroupChatActivity.class, intent).setup();
        GroupChatActivity activity = controller.get();

        assertFalse(activity.isFinishing());
        ListView list = activity.findViewById(com.mivaro.yuntai.chat.R.id.xlistview);
        assertTrue(list.getAdapter().getCount() >= 1);
    }

    @Test
    public void closesWhenTheGroupIsNotStored() {
        Intent intent = new Intent(context, GroupChatActivity.class).putExtra("groupId", "9999");
        GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(0, YXGroupChatDataBaseManager.getTotalGroupUnreadMsgCount(context));
    }
}
