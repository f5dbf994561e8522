/*
 * Robolectric tests that open GroupChatActivity with the intent the group list builds, and check
 * what the activity does with the database state seeded beforehand through
 * YXGroupChatDataBaseManager. A test that expects the screen to stay open first saves a
 * ConversationEntity whose contact id equals the intent's group id. It then inserts MsgEntity rows
 * tagged with that same group id, and only after that builds the activity, because setup() runs
 * the activity's creation against whatever is stored at that moment. The last two tests cover a
 * group id with no stored conversation, and GroupMessageUtils building a message from a notice
 * body with no screen involved.
 */
package com.mivaro.yuntai.groupchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mivaro.harness.AppRunner;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.groupchat.groupchatview.chatview.GroupChatActivity;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.shopproductview.LeftGroupShopProductView;
import com.mivaro.yuntai.groupchat.groupchatview.messageview.shopproductview.RightGroupShopProductView;
import com.mivaro.yuntai.groupchat.grouputils.GroupMessageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * The group chat screen as the messages tab's group list opens it (GroupSessionFragment.openGroupChat:
 * "groupId", "fromNotice", "comeFrompage"): with the group id of a stored conversation it stays open
 * and lists the group's stored messages; without one it closes.
 */
@RunWith(AppRunner.class)
public class GroupChatScreenTest {

    /**
     * The Robolectric application context, used both to seed the database and to build the intent.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The intent that the group list's tap starts. */
    private Intent openGroupChat(String groupId) {
        // Only the group id varies between tests; fromNotice, comeFrompage and the CLEAR_TOP flag
        // are fixed to the values of an ordinary tap in the list.
        return new Intent().setClassName(context, GroupChatActivity.class.getName())
                .putExtra("fromNotice", false).putExtra("comeFrompage", "default")
                .putExtra("groupId", groupId).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void opensAStoredGroupAndListsItsMessages() {
        // The contact id "5005" must match the message's group id and the id put in the intent;
        // the screen finds the group through that shared string.
        ConversationEntity conversation = new ConversationEntity();
        conversation.setContactId("5005");
        conversation.setContactName("Shop fans");
        YXGroupChatDataBaseManager.saveConversation(context, conversation);
        // Only the group id links this row to the conversation above; the other fields give the
        // stored row concrete values.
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

        Intent intent = openGroupChat("5005");
        // setup() drives the activity through create, start and resume, so isFinishing() below
        // reflects whatever the activity decided during its own startup.
        ActivityController<GroupChatActivity> controller = Robolectric.buildActivity(GroupChatActivity.class, intent).setup();
        GroupChatActivity activity = controller.get();

        assertFalse(activity.isFinishing());
        ListView list = activity.findViewById(com.mivaro.yuntai.chat.R.id.xlistview);
        // The check is a lower bound: it passes as long as the one stored message yields at least
        // one adapter row.
        assertTrue(list.getAdapter().getCount() >= 1);
    }

    @Test
    public void shopProductsMessagesSitInTheirBubbles() {
        ConversationEntity conversation = new ConversationEntity();
        conversation.setContactId("5005");
        conversation.setContactName("Shop fans");
        YXGroupChatDataBaseManager.saveConversation(context, conversation);
        MsgEntity msg = new MsgEntity();
        msg.setMsgId("m2");
        msg.setGroupId("5005");
        msg.setFrom("u2");
        // Type "414" with a JSON body holding a title, a type and a products list is the
        // shop-product message the bubble views render.
        msg.setMsgType("414");
        msg.setMsgDirect(1);
        msg.setMsgStatus(3);
        msg.setMsgVersion(1);
        msg.setMsgTime(1000);
        msg.setMsgContent("{\"title\":\"本店热卖\",\"type\":\"1\",\"products\":[{\"name\":\"Tea\",\"price\":\"9.90\",\"rank\":\"1\"}]}");
        YXGroupChatDataBaseManager.insertGroupMessage(context, msg);
        // The same MsgEntity is reused: after the first insert only id, direction and time change,
        // so the second row differs in direction, and the test expects one left and one right
        // shop-product view among the children.
        msg.setMsgId("m3");
        msg.setMsgDirect(0);
        msg.setMsgTime(2000);
        YXGroupChatDataBaseManager.insertGroupMessage(context, msg);

        GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class, openGroupChat("5005")).setup().get();
        ListView list = activity.findViewById(com.mivaro.yuntai.chat.R.id.xlistview);
        // ListView creates child views only during layout, so it is measured and laid out at a
        // fixed 1080x1920 first; without this getChildCount() would be zero and both lookups would
        // fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View product = null;
        View sent = null;
        // If several children match a type, the last one wins; only the presence of each kind and
        // its background matter.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof LeftGroupShopProductView) {
                product = list.getChildAt(i);
            } else if (list.getChildAt(i) instanceof RightGroupShopProductView) {
                sent = list.getChildAt(i);
            }
        }
        assertNotNull(product);
        // R here resolves to this package's own R because no R is imported, while the list id
        // above comes from com.mivaro.yuntai.chat.R.
        assertNotNull(product.findViewById(R.id.chat_item).getBackground());
        assertNotNull(sent);
        assertNotNull(sent.findViewById(R.id.chat_item).getBackground());
    }

    @Test
    public void closesWhenTheGroupIsNotStored() {
        Intent intent = openGroupChat("9999");
        GroupChatActivity activity = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        // Nothing was saved for "9999", so the activity finishes during setup, and the total
        // unread count stays 0.
        assertTrue(activity.isFinishing());
        assertEquals(0, YXGroupChatDataBaseManager.getTotalGroupUnreadMsgCount(context));
    }

    @Test
    public void anotherMembersCouponNoticeIsShownThoughItsIdContainsTheUsersId() {
        // the group notice (400) that member 17000100001 took a coupon, received by user 7000100001
        MsgEntity msg = new MsgEntity();
        // No conversation is seeded here; buildMsgFromBody is called directly. The receiving user
        // id "7000100001" is contained in the sender id "17000100001", and the result must still
        // be non-null.
        msg.setGroupId("5005");
        msg.setFrom("17000100001");
        msg.setAppCode("SNYG");
        Map<String, String> body = new HashMap<>();
        body.put("msgType", "400");
        body.put("subBiz", "10013");
        body.put("userNickName", "阿花");
        body.put("msgCentent", "阿花领取了优惠券");
        assertNotNull(GroupMessageUtils.buildMsgFromBody(context, msg, "7000100001", body, true));
    }
}
