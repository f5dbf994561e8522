package com.mivaro.yuntai.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivaro.harness.AppRunner;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.groupchat.groupchatview.chatview.GroupChatActivity;
import com.mivaro.yuntai.groupchat.groupmanager.GroupManagerActivity;
import com.mivaro.yuntai.groupchat.groupmanager.GroupAtMemberActivity;
import com.mivaro.yuntai.groupchat.groupchatview.chattools.AtEditText;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.network.http.logical.NewUploadFileProcessor;
import com.mivaro.yuntai.chat.network.http.logical.UploadFileProcessor;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.ui.activity.ContactActivity;
import com.mivaro.yuntai.chat.ui.activity.NewsListActivity;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyGroup;
import com.mivaro.yuntai.chat.network.http.bean.UserContactDTO;
import com.mivaro.yuntai.chat.ui.activity.PointChatActivity;
import com.mivaro.yuntai.chat.ui.activity.MsgForwardActivity;
import com.mivaro.yuntai.chat.ui.activity.MyDocumentaryActivity;
import com.mivaro.yuntai.chat.ui.activity.YTBigTextActivity;
import com.mivaro.yuntai.chat.ui.activity.YTWebViewActivity;
import com.mivaro.yuntai.chat.ui.activity.VideoPlayActivity;
import com.mivaro.yuntai.chat.callback.ChatUrlClickSpan;
import com.mivaro.yuntai.chat.ui.activity.QuickReplyAddActivity;
import com.mivaro.yuntai.chat.ui.activity.QuickReplyAddGroupActivity;
import com.mivaro.yuntai.chat.ui.activity.QuickReplyExpandableListSettingActivity;
import com.mivaro.yuntai.chat.ui.activity.SessionRecordDetailActivity;
import com.mivaro.yuntai.chat.ui.activity.SettingAbnormalActivity;
import com.mivaro.yuntai.chat.ui.activity.SettingActivity;
import com.mivaro.yuntai.chat.ui.activity.SettingPcLoginActivity;
import com.mivaro.yuntai.chat.ui.fragment.RobotSessionFragment;
import com.mivaro.yuntai.chat.ui.view.message.reply.LeftChatReplyMessageView;
import com.mivaro.yuntai.chat.utils.GoodsUrlUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;


/**
 * Chat jobs from the program's start: the messages tab of MainActivity after signing in, its IM
 * connection against the IM stand-in (stubs/imserver) with the session auth from the back-end
 * stand-in (replies/chat), a customer's message reaching the session list and the chat window (a
 * quoting message in the reply-message view), what the window sends, and the quick replies of the
 * chat settings; a goods link in a message shows as its name, and an upload's answer
 * reaches the sender as the uploaded URL or as a failure.
 */
@RunWith(AppRunner.class)
public class ChatJobsTest extends ChatJobs {

    @Test
    public void messagesTabConnectsAndACustomersMessageReachesTheListAndTheChat() throws Exception {
        NewsListActivity news = openMessagesTab();

        // the IM connection: the 0006 packet carries the session that the auth answer gave, and
        // the server's answer puts the user online
        JsonObject connect = awaitPacket("0006");
        assertNotNull(backEnd.requests().toString(), connect);
        assertEquals("sess-shop001", connect.getAsJsonObject("body").get("sessionID").getAsString());
        TextView status = news.findViewById(R.id.status);
        assertTrue(status.getText().toString(), await(() -> "在线".equals(status.getText().toString())));

        // a customer writes, and the session list's row opens the chat; the message is there
        PointChatActivity chat = openCustomersChat(news);
        ListView messages = chat.findViewById(R.id.chat_list);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals("这款有货吗？", ((MsgEntity) messages.getAdapter().getItem(0)).getMsgContent());
        // it quotes a goods line: shown in the reply-message view, the quote above the text
        View reply = messages.getAdapter().getView(0, null, messages);
        assertTrue(reply instanceof LeftChatReplyMessageView);
        assertEquals("蓝色 M 码 99 元", ((TextView) reply.findViewById(R.id.reply_quote)).getText().toString());
        assertEquals("这款有货吗？", ((TextView) reply.findViewById(R.id.reply)).getText().toString());

        // nothing typed: nothing is sent
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(1, messages.getAdapter().getCount());

        // the answer goes to the server as a 0001 packet to the customer, and its answer marks it sent
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("有货，今天发出");
        chat.findViewById(R.id.btn_send).performClick();
        JsonObject sent = awaitPacket("0001");
        assertNotNull(sent);
        assertEquals("cust001", sent.getAsJsonObject("head").get("to").getAsString());
        assertEquals("有货，今天发出", sent.getAsJsonObject("body").get("msgCentent").getAsString());
        String id = sent.getAsJsonObject("head").get("id").getAsString();
        assertTrue(await(() -> DBManager.queryMessageById(context, id) != null
                && DBManager.queryMessageById(context, id).getMsgStatus() == 3));
        assertEquals(2, messages.getAdapter().getCount());
    }

    @Test
    public void aSessionDeletedFromItsLongPressMenuLeavesTheList() throws Exception {
        NewsListActivity news = openMessagesTab();
        customerWrites(news);
        RecyclerView list = listedSession(news, R.id.fl_customer_sessions);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        news.getFragmentManager().executePendingTransactions();

        // its menu: pin (not pinned yet) and delete
        android.app.DialogFragment menu = (android.app.DialogFragment) news.getFragmentManager()
                .findFragmentByTag("ListItemsDialog");
        ListView items = menu.getView().findViewById(R.id.listView);
        assertEquals("置顶", items.getAdapter().getItem(0));
        shadowOf(items).performItemClick(1);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 0));
    }

    @Test
    public void twoCustomersConversationsStandOneUnderTheOtherOnTheScreen() throws Exception {
        // the pull brings a message of a second customer (cust002) too
        imOverlay = new File("src/test/resources/replies/chat-im-two");
        NewsListActivity news = openMessagesTab();
        customerWrites(news);
        // both rows on the window, the second under the first
        RecyclerView list = listedSessions(news, R.id.fl_customer_sessions, 2);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertNotNull(second);
        assertTrue(first.getBottom() + " " + second.itemView.getBottom(),
                first.getBottom() <= second.itemView.getTop() && second.itemView.getBottom() <= 1920);
    }

    @Test
    public void statusMenuSwitchesToLeaveThroughTheServer() throws Exception {
        NewsListActivity news = openMessagesTab();
        TextView status = news.findViewById(R.id.status);
        assertTrue(await(() -> "在线".equals(status.getText().toString())));
        // the title opens the status menu; its leave entry asks the server to change the status
        news.findViewById(R.id.title_middle_root).performClick();
        PopupWindow menu = shadowOf(context).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_leave).performClick();
        assertTrue(await(() -> "离开".equals(status.getText().toString())));
        assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", YunTaiChatConfig.getInstance(context).getUserInfo().userStatus);
        String body = backEnd.requests("talk8a.example", "/yunxinauth-web/updateCustServiceStatus.do").get(0).body;
        assertTrue(body, body.contains("userStatus=3") && body.contains("sessionID=sess-shop001"));
    }

    @Test
    public void pcLoginBannerOpensItsSettingsWhichSignThePcOut() throws Exception {
        NewsListActivity news = openMessagesTab();
        TextView status = news.findViewById(R.id.status);
        assertTrue(await(() -> "在线".equals(status.getText().toString())));
        View banner = news.findViewById(R.id.cl_set_pclogin);
        assertEquals(View.GONE, banner.getVisibility());
        // the server tells of the same user online on a PC (device type 2): the banner shows
        assertTrue(im.push("{\"head\":{\"id\":\"s-1\",\"biz\":\"0095\",\"type\":\"2\"},\"body\":{"
                + "\"userID\":\"7000100001\",\"isNeedSyncState\":false,\"deviceType\":\"2\","
                + "\"userState\":\"1\",\"operateType\":\"1\"}}"));
        assertTrue(await(() -> banner.getVisibility() == View.VISIBLE));

        // the banner opens the PC login settings; its button, once confirmed, asks the server
        banner.performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(SettingPcLoginActivity.class.getName(), open.getComponent().getClassName());
        SettingPcLoginActivity pc = open(SettingPcLoginActivity.class, open);
        pc.findViewById(R.id.yt_activity_setting_pclogin_out_btn).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("确定退出电脑端云信？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_sure).performClick();
        JsonObject sent = awaitPacket("0098");
        assertNotNull(sent);
        assertEquals("4", sent.getAsJsonObject("body").get("userState").getAsString());
        // its answer: signed out, and the screen closes
        assertTrue(await(pc::isFinishing));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundOffShowsTheAttentionBannerWhoseScreenLeadsBackToTheSettings() throws Exception {
        startChat();
        // the chat settings' sound switch turned off
        SettingActivity settings = open(SettingActivity.class, new Intent(context, SettingActivity.class));
        settings.findViewById(R.id.voice_switch).performClick();
        // the messages tab counts it among the problems that can stop messages
        NewsListActivity news = openTab();
        View banner = news.findViewById(R.id.cl_set_attention);
        assertEquals(View.VISIBLE, banner.getVisibility());
        String tip = ((TextView) news.findViewById(R.id.tv_set_attention)).getText().toString();
        assertTrue(tip, tip.startsWith("您有 ") && tip.endsWith(" 个问题可能造成消息异常！"));

        // the banner opens the check screen: the chat's sound row shows, and leads to the settings
        banner.performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(SettingAbnormalActivity.class.getName(), open.getComponent().getClassName());
        SettingAbnormalActivity check = open(SettingAbnormalActivity.class, open);
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_yx_vioce).getVisibility());
        assertTrue(((TextView) check.findViewById(R.id.tv_abnormal_num)).getText().toString().startsWith("检测到"));
        check.findViewById(R.id.tv_yx_vioce).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertTrue(check.isFinishing());
    }

    @Test
    public void refusedChatAuthShowsNotConnectedWithReconnect() throws Exception {
        NewsListActivity news = openMessagesTab(new File("src/test/resources/replies/chat-auth-refused"));
        TextView hint = news.findViewById(R.id.tv_status);
        assertTrue(hint.getText().toString(), await(() -> "未连接(点击重连)".equals(hint.getText().toString())));
        assertTrue(news.findViewById(R.id.ll_middle_root).isEnabled());
        assertTrue(im.packets().isEmpty());
        assertTrue(ConnectionManager.getInstance().isUserAuthError());

        // tapping it clears the auth error and starts the chat service again for a new auth
        news.findViewById(R.id.ll_middle_root).performClick();
        assertTrue(!ConnectionManager.getInstance().isUserAuthError());
        assertNotNull(startedChatService());
    }

    @Test
    public void groupTabListsTheServersGroupsAndOpensTheGroupChatAndItsManagement() throws Exception {
        GroupChatActivity chat = openGroupChatFromTheGroupTab();
        // its header's menu button opens the group's management, filled from the back end
        chat.openGroupManager();
        Intent manage = shadowOf(chat).getNextStartedActivity();
        assertEquals("5006", manage.getStringExtra("groupId"));
        GroupManagerActivity manager = open(GroupManagerActivity.class, manage);
        TextView members = manager.findViewById(R.id.group_member_num_tv);
        assertTrue(members.getText().toString(), await(() -> "128人".equals(members.getText().toString())));
        assertEquals("示例小店粉丝群", ((TextView) manager.findViewById(R.id.group_chat_name_tv)).getText().toString());
    }

    @Test
    public void groupManagementLeftNoLongerTakesTheGroupsChanges() throws Exception {
        GroupChatActivity chat = openGroupChatFromTheGroupTab();
        chat.openGroupManager();
        org.robolectric.android.controller.ActivityController<GroupManagerActivity> left =
                org.robolectric.Robolectric.buildActivity(GroupManagerActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        TextView members = left.get().findViewById(R.id.group_member_num_tv);
        assertTrue(await(() -> "128人".equals(members.getText().toString())));
        // the user leaves it
        left.get().onBackPressed();
        left.pause().stop().destroy();

        // a member joins later: the group's notice stores the new count and tells the management screens
        YXGroupChatDataBaseManager.updateGroupInfoMemberNumber(context, "5006", "129");
        com.mivaro.yuntai.groupchat.event.YXGroupEventNotifier.getInstance().notifyEvent(
                new com.mivaro.yuntai.chat.group.YXGroupMessageEvent(com.mivaro.yuntai.chat.group.GroupMsgAction.ACTION_GROUP_MANAGER_CHANGE, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("128人", members.getText().toString());
    }

    @Test
    public void quittingAGroupFromItsManagementIsConfirmedThenSentAndClosesItWithTheQuit() throws Exception {
        // a plain member (its managers don't get 退出群聊)
        GroupChatActivity chat = openGroupChatFromTheGroupTab(new File("src/test/resources/replies/chat-member"));
        chat.openGroupManager();
        GroupManagerActivity manager = open(GroupManagerActivity.class, shadowOf(chat).getNextStartedActivity());
        // as a user would, once the group's details and members are taken in (its loading view gone)
        assertTrue(await(() -> !manager.findViewById(R.id.view_loading).isShown()));
        assertTrue(manager.findViewById(R.id.exit_group_tv).isShown());
        manager.findViewById(R.id.exit_group_tv).performClick();
        manager.getFragmentManager().executePendingTransactions();

        // the chat dialog asks first; only its confirmation sends the quit
        com.mivaro.yuntai.chat.ui.view.ChatDialog ask = (com.mivaro.yuntai.chat.ui.view.ChatDialog)
                manager.getFragmentManager().findFragmentByTag("ChatDialog");
        assertNotNull(ask);
        assertTrue(backEnd.requests("yxgp.example", "/yxgroup-web/pcgroup/quitGroup.do").isEmpty());
        ask.getView().findViewById(R.id.tv_chat_dialog_del).performClick();

        assertTrue(await(manager::isFinishing));
        String body = backEnd.requests("yxgp.example", "/yxgroup-web/pcgroup/quitGroup.do").get(0).body;
        assertTrue(body, body.contains("groupId=5006"));
        assertTrue(shadowOf(manager).getResultIntent().getBooleanExtra("quit_group", false));
    }

    @Test
    public void typingAtInTheGroupChatPicksAMemberFromTheServersList() throws Exception {
        GroupChatActivity chat = openGroupChatFromTheGroupTab();
        // an "@" typed opens the member choice for the group
        AtEditText input = chat.findViewById(R.id.et_sendmessage);
        input.append("@");
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(GroupAtMemberActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("5006", pick.intent.getStringExtra("groupId"));
        GroupAtMemberActivity members = open(GroupAtMemberActivity.class, pick.intent);

        // from the server's members: "all", then the others (not the user), by pinyin
        ListView list = members.findViewById(R.id.lv_group_member);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        assertEquals("全体成员", ((GroupMemberEntity) list.getAdapter().getItem(0)).getName());
        assertEquals("阿花", ((GroupMemberEntity) list.getAdapter().getItem(1)).getName());
        // nothing chosen: it can't be confirmed; one chosen, confirmed: back to the chat, named in the input
        TextView confirm = (TextView) ((ViewGroup) members.findViewById(R.id.ll_actions)).getChildAt(0);
        assertEquals("确定", confirm.getText().toString());
        assertTrue(!confirm.isEnabled());
        shadowOf(list).performItemClick(1);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertTrue(members.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        assertEquals("@阿花 ", input.getText().toString());
    }

    @Test
    public void groupManagementListsTheServersMembers() throws Exception {
        // stored from the server's answer, then listed: the manager (role 1) first, then the rest by pinyin
        ListView list = openGroupMembers().findViewById(R.id.lv_group_member);
        assertEquals("7000100001", ((GroupMemberEntity) list.getAdapter().getItem(0)).getFriendId());
        assertEquals("阿花", ((GroupMemberEntity) list.getAdapter().getItem(1)).getName());
        assertEquals("Bob", ((GroupMemberEntity) list.getAdapter().getItem(2)).getName());
        assertEquals("2", YXGroupChatDataBaseManager.queryGroupMemberVersion(context, "5006"));
    }

    @Test
    public void chatSettingsShowTheServersOfflineReminderAndSendItsChange() throws Exception {
        openMessagesTab();
        assertNotNull(awaitPacket("0006"));
        SettingActivity settings = open(SettingActivity.class, new Intent(context, SettingActivity.class));
        // the reminder is on from 08:00 to 22:00 on the server ("0" is on)
        TextView time = settings.findViewById(R.id.offline_time_setting_tv);
        assertTrue(await(() -> "08:00至22:00".equals(time.getText().toString())));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.offline_time_setting_layout).getVisibility());

        // switching it off hides the time row and sends the change (times go only with "on")
        settings.findViewById(R.id.img_offline).performClick();
        assertEquals(View.GONE, settings.findViewById(R.id.offline_time_setting_layout).getVisibility());
        String set = "/yunxinbusi-service-web/offlineNotifyInfo/set.do";
        assertTrue(await(() -> {
            try {
                return !backEnd.requests("talk8b.example", set).isEmpty();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }));
        JsonObject sent = new com.google.gson.JsonParser().parse(backEnd.requests("talk8b.example", set).get(0).body)
                .getAsJsonObject();
        assertEquals("1", sent.get("offlineNotifySwitch").getAsString());
        assertTrue(!sent.has("startTime"));
        assertEquals("sess-shop001", sent.get("sessionId").getAsString());
    }

    @Test
    public void quickRepliesFromTheChatSettingsListTheServersGroups() throws Exception {
        openMessagesTab();
        assertNotNull(awaitPacket("0006"));
        // the settings tab's chat entry opens SettingActivity (no extras); its 常用语 row opens the list
        SettingActivity settings = open(SettingActivity.class, new Intent(context, SettingActivity.class));
        settings.findViewById(R.id.common_language_root).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(QuickReplyExpandableListSettingActivity.class.getName(), open.getComponent().getClassName());
        QuickReplyExpandableListSettingActivity replies = open(QuickReplyExpandableListSettingActivity.class, open);

        ExpandableListView own = replies.findViewById(R.id.elv_self_list);
        assertTrue(await(() -> own.getExpandableListAdapter().getGroupCount() == 1));
        assertEquals("售前常用", ((GetQuickReplyGroup) own.getExpandableListAdapter().getGroup(0)).getGroupName());
        assertEquals(2, own.getExpandableListAdapter().getChildrenCount(0));
        // asked for with the chat session that the auth gave
        String body = backEnd.requests("talk8b.example", "/yunxinbusi-service-web/phrase/queryPhraseList.do").get(0).body;
        assertTrue(body, body.contains("sess-shop001"));
    }

    @Test
    public void quickReplyAddSendsTheTypedPhraseAndClosesOnSuccess() throws Exception {
        openMessagesTab();
        assertNotNull(awaitPacket("0006"));
        QuickReplyExpandableListSettingActivity replies = open(QuickReplyExpandableListSettingActivity.class,
                new Intent(context, QuickReplyExpandableListSettingActivity.class));
        // the header's add button opens the form for the shown tab
        ViewGroup actions = replies.findViewById(R.id.ll_actions);
        actions.getChildAt(actions.getChildCount() - 1).performClick();
        Intent open = shadowOf(replies).getNextStartedActivity();
        assertEquals(QuickReplyAddActivity.class.getName(), open.getComponent().getClassName());
        QuickReplyAddActivity add = open(QuickReplyAddActivity.class, open);

        // nothing typed (or only spaces): it can't be saved
        View save = add.findViewById(R.id.tv_save);
        EditText content = add.findViewById(R.id.et_content);
        content.setText("   ");
        assertTrue(!save.isEnabled());
        content.setText("欢迎光临小店");
        assertEquals("6", ((TextView) add.findViewById(R.id.word_counter)).getText().toString());
        save.performClick();
        assertTrue(await(add::isFinishing));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String query = java.net.URLDecoder.decode(backEnd.requests("talk8b.example",
                "/yunxinbusi-service-web/phrase/phrasePerson.do").get(0).query, "UTF-8");
        assertTrue(query, query.contains("sess-shop001") && query.contains("\"content\":\"欢迎光临小店\""));
    }

    @Test
    public void quickReplyGroupIsAddedOnTheServerAndChosen() throws Exception {
        openMessagesTab();
        assertNotNull(awaitPacket("0006"));
        // the add form, as the list's add button opens it; its group row opens the group choice
        QuickReplyAddActivity add = open(QuickReplyAddActivity.class,
                new Intent(context, QuickReplyAddActivity.class).putExtra("tab", 0));
        add.findViewById(R.id.rl_select_group).performClick();
        Intent choose = shadowOf(add).getNextStartedActivityForResult().intent;
        QuickReplyAddGroupActivity groups = open(QuickReplyAddGroupActivity.class, choose);
        ListView list = groups.findViewById(R.id.lv_list_group);
        assertTrue(await(() -> list.getAdapter().getCount() == 1));

        // a new group's name: saved on the server, then the list is read again and its last group chosen
        View save = groups.findViewById(R.id.save_btn);
        assertEquals(View.INVISIBLE, save.getVisibility());
        ((EditText) groups.findViewById(R.id.et_group_name)).setText("售后常用");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        assertTrue(await(groups::isFinishing));
        String query = java.net.URLDecoder.decode(backEnd.requests("talk8b.example",
                "/yunxinbusi-service-web/phrase/group.do").get(0).query, "UTF-8");
        assertTrue(query, query.contains("\"groupName\":\"售后常用\"") && query.contains("\"cuId\":\"7000100001\""));
        assertEquals(Activity.RESULT_OK, shadowOf(groups).getResultCode());
        assertEquals("g-1", shadowOf(groups).getResultIntent().getStringExtra("group_id"));
        assertEquals("售前常用", shadowOf(groups).getResultIntent().getStringExtra("group_name"));
    }

    @Test
    public void contactsListTheServersCustomersAndOpenTheirChat() throws Exception {
        NewsListActivity news = openMessagesTab();
        assertNotNull(awaitPacket("0006"));
        news.findViewById(R.id.iv_contacts).performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), open.getComponent().getClassName());
        ContactActivity contacts = open(ContactActivity.class, open);

        // the synced customers are stored, then listed from the store under their nickname
        ListView list = contacts.findViewById(R.id.ls_customers);
        assertTrue(await(() -> list.getAdapter().getCount() == 1));
        assertEquals("小李", ((UserContactDTO) list.getAdapter().getItem(0)).getDisplayName());

        // tapping one opens its chat with the contact's fields
        shadowOf(list).performItemClick(0);
        Intent chat = shadowOf(contacts).getNextStartedActivity();
        assertEquals(PointChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("cust002", ((java.util.Map<?, ?>) chat.getSerializableExtra("map")).get("contactId"));
        assertEquals("ch-2", ((java.util.Map<?, ?>) chat.getSerializableExtra("map")).get("gId"));
    }

    @Test
    public void contactsGroupTabListsTheServersGroupsAndOpensTheChosenGroupsChat() throws Exception {
        NewsListActivity news = openMessagesTab();
        assertNotNull(awaitPacket("0006"));
        news.findViewById(R.id.iv_contacts).performClick();
        ContactActivity contacts = open(ContactActivity.class, shadowOf(news).getNextStartedActivity());
        contacts.findViewById(R.id.third_tab_title).performClick();

        // the two headings and, under "groups I joined" (role 3), the served group, a row each
        RecyclerView list = contacts.findViewById(R.id.rv_groups);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getChildCount());
        android.view.View group = list.getChildAt(2);
        assertTrue(com.mivaro.msop.module.PlugHarness.shows(group, "示例小店会员群"));

        // tapping it, not yet stored, asks the back end for its conversation, then opens its chat
        group.performClick();
        Intent[] open = new Intent[1];
        assertTrue(await(() -> (open[0] = shadowOf(contacts).getNextStartedActivity()) != null));
        assertTrue(backEnd.requests("yxgp.example", "/yxgroup-web/contacts/queryUserConversationById.do")
                .get(0).query.contains("conversationId=G5007"));
        assertEquals(GroupChatActivity.class.getName(), open[0].getComponent().getClassName());
        assertEquals("5007", open[0].getStringExtra("groupId"));
    }

    @Test
    public void robotTabListsTheServersRobotChatsAndOpensTheirRecord() throws Exception {
        NewsListActivity news = openRobotTab();
        RecyclerView list = ((RobotSessionFragment) news.getFragmentManager()
                .findFragmentById(R.id.fl_robot_sessions)).getView().findViewById(R.id.rv_group_sessions);
        View row = robotChatRow(news);
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_unread_count_point).getVisibility());

        // tapping it opens the chat's record and marks it read
        row.performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(SessionRecordDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("chat-r1", open.getStringExtra("chatId"));
        assertEquals("cust003", open.getStringExtra("custNo"));
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.view_unread_count_point).getVisibility());
    }

    @Test
    public void robotTabTappedAgainReplacesItsChatsThoughTheListStopsAtTheBottomMeanwhile() throws Exception {
        NewsListActivity news = openRobotTab();
        RecyclerView list = ((RobotSessionFragment) news.getFragmentManager()
                .findFragmentById(R.id.fl_robot_sessions)).getView().findViewById(R.id.rv_group_sessions);
        robotChatRow(news);
        View loading = list.findViewHolderForAdapterPosition(1).itemView;
        // the tab tapped again refreshes the list; while that runs, a scroll stops at the list's
        // bottom, whose next page is not asked for while the refresh runs
        news.findViewById(R.id.ll_tab_third).performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        list.smoothScrollBy(0, 100);
        list.stopScroll();
        assertTrue(await(() -> loading.getVisibility() == View.GONE));
        // the refresh's answer replaces the chat listed, under the two header rows
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void robotChatsRecordStartsAConversationWithTheCustomerThroughTheServer() throws Exception {
        NewsListActivity news = openRobotTab(new File("src/test/resources/replies/chatset"));
        robotChatRow(news).performClick();
        SessionRecordDetailActivity record = open(SessionRecordDetailActivity.class, shadowOf(news).getNextStartedActivity());
        ListView shown = record.findViewById(R.id.session_record_detail);
        assertTrue(await(() -> ((android.widget.HeaderViewListAdapter) shown.getAdapter()).getWrappedAdapter().getCount() == 2));
        // (a robot's chat) its 发起会话 shows below the messages; the server allows it, and the chat opens
        TextView start = record.findViewById(R.id.create_conversation_btn);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals("发起会话", start.getText().toString());
        start.performClick();
        Intent[] open = {null};
        assertTrue(await(() -> (open[0] = shadowOf(record).getNextStartedActivity()) != null));
        String query = backEnd.requests("talk8b.example", "/yunxinbusi-service-web/accessInversion.do").get(0).query;
        assertTrue(query, query.contains("custNo=cust003") && query.contains("chatId=chat-r1")
                && query.contains("sessionId=sess-shop001"));
        assertEquals(PointChatActivity.class.getName(), open[0].getComponent().getClassName());
        assertEquals("chat-r1", open[0].getStringExtra("chatId"));
        assertEquals("cust003", open[0].getStringExtra("custNo"));
        assertTrue(!open(PointChatActivity.class, open[0]).isFinishing());
    }

    @Test
    public void goodsLinksShowTheirNames() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        String shown = GoodsUrlUtil.setGoodsLinkText(view,
                "see $goodsId=123&name=Phone$ and $channelId=8$ or $plain$");
        assertEquals("see Phone and 转人工客服 or ", shown);
        assertEquals(shown, view.getText().toString());
    }

    /** Records what the upload listener hears. */
    private static class Heard implements UploadFileProcessor.UploadFileListener {
        String url;
        int failures;

        @Override
        public void onFailed() {
            failures++;
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onSuccess(String url) {
            this.url = url;
        }
    }

    @Test
    public void uploadAnswerReachesTheListener() throws Exception {
        Heard heard = new Heard();
        NewUploadFileProcessor processor = new NewUploadFileProcessor(RuntimeEnvironment.getApplication(), heard, "http://upload.test/");

        processor.onUploadResponse(new JSONObject("{\"result\":\"http://img.test/a.jpg\"}"));
        assertEquals("http://img.test/a.jpg", heard.url);
        assertEquals(0, heard.failures);

        Heard empty = new Heard();
        processor = new NewUploadFileProcessor(RuntimeEnvironment.getApplication(), empty, "http://upload.test/");
        processor.onUploadResponse(new JSONObject("{\"result\":\"\"}"));
        processor.onUploadResponse(null);
        assertNull(empty.url);
        assertEquals(2, empty.failures);
    }

    @Test
    public void doubleTappingASentTextShowsItInBigText() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        View bubble = sentTextRow(chat, "有货，今天发出").findViewById(R.id.layout_right);
        // one tap does nothing; a second within a second opens the text in big letters
        bubble.performClick();
        assertNull(shadowOf(context).getNextStartedActivity());
        bubble.performClick();
        Intent open = shadowOf(context).getNextStartedActivity();
        assertEquals(YTBigTextActivity.class.getName(), open.getComponent().getClassName());
        YTBigTextActivity big = open(YTBigTextActivity.class, open);
        TextView text = big.findViewById(R.id.tv_big_text);
        assertEquals("有货，今天发出", text.getText().toString());
        // a tap on it closes it
        text.performClick();
        assertTrue(big.isFinishing());
    }

    @Test
    public void aLinkInAMessageOpensInTheWebPage() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        TextView text = sentTextRow(chat, "说明见 https://m.shop.example/help.html").findViewById(R.id.tv_chatcontent);
        android.text.Spanned shown = (android.text.Spanned) text.getText();
        ChatUrlClickSpan[] links = shown.getSpans(0, shown.length(), ChatUrlClickSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        Intent open = shadowOf(context).getNextStartedActivity();
        assertEquals(YTWebViewActivity.class.getName(), open.getComponent().getClassName());
        YTWebViewActivity page = open(YTWebViewActivity.class, open);
        android.webkit.WebView web = page.findViewById(R.id.webview);
        assertTrue(await(() -> "https://m.shop.example/help.html".equals(shadowOf(web).getLastLoadedUrl())));
    }

    @Test
    public void forwardingASentTextSendsItToTheChosenSession() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        View row = sentTextRow(chat, "有货，今天发出");
        // its long-press menu's forward entry opens the forward screen with the message
        row.findViewById(R.id.layout_right).performLongClick();
        View forward = shadowOf(context).getLatestPopupWindow().getContentView().findViewById(R.id.pop_forward_tv);
        forward.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        Intent open = shadowOf(context).getNextStartedActivity();
        assertEquals(MsgForwardActivity.class.getName(), open.getComponent().getClassName());
        MsgForwardActivity choose = open(MsgForwardActivity.class, open);

        // its chats tab lists the session; tapping it and confirming sends the text there
        RecyclerView list = listedSession(choose, R.id.fl_customer_chat);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String question = ((TextView) confirm.findViewById(R.id.chat_alter_message)).getText().toString();
        assertTrue(question, question.startsWith("确定转发给"));
        confirm.findViewById(R.id.tv_chat_dialog_del).performClick();
        List<JsonObject> sent = awaitPackets("0001", 2);
        assertEquals("cust001", sent.get(1).getAsJsonObject("head").get("to").getAsString());
        assertEquals("有货，今天发出", sent.get(1).getAsJsonObject("body").get("msgCentent").getAsString());
    }

    @Test
    public void deletingACustomersMessageFromItsMenuRemovesItFromTheChatAndTheStore() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        ListView messages = chat.findViewById(R.id.chat_list);
        assertEquals(1, messages.getAdapter().getCount());
        View row = messages.getAdapter().getView(0, null, messages);
        row.measure(0, 0);
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        // (a reply to a quote) a tap opens its menu, whose delete entry asks first; confirmed, it is gone
        row.findViewById(R.id.reply_content_layout).performClick();
        View delete = shadowOf(context).getLatestPopupWindow().getContentView().findViewById(R.id.pop_del_tv);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_chat_dialog_del).performClick();
        assertNull(DBManager.queryMessageById(context, "m-cust001-1"));
        assertEquals(0, messages.getAdapter().getCount());
    }

    @Test
    public void aTextTheServerRefusedIsSentAgainFromItsErrorMark() throws Exception {
        // the server refuses the first send (its second answer takes it)
        imOverlay = new File("src/test/resources/replies/chat-im-resend");
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        sentTextRow(chat, "有货，今天发出");
        ListView messages = chat.findViewById(R.id.chat_list);
        int last = messages.getAdapter().getCount() - 1;
        MsgEntity sent = (MsgEntity) messages.getAdapter().getItem(last);
        assertTrue(await(() -> sent.getMsgStatus() == 2));
        // its row shows the error mark, whose tap sends the same message again; the answer marks it sent
        View error = messages.getAdapter().getView(last, null, messages).findViewById(R.id.item_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        List<JsonObject> packets = awaitPackets("0001", 2);
        assertEquals(sent.getMsgId(), packets.get(1).getAsJsonObject("head").get("id").getAsString());
        assertEquals("有货，今天发出", packets.get(1).getAsJsonObject("body").get("msgCentent").getAsString());
        assertTrue(await(() -> DBManager.queryMessageById(context, sent.getMsgId()).getMsgStatus() == 3));
    }

    @Test
    public void recallingASentTextSendsTheRecallAndShowsTheTextAsRecalled() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        View row = sentTextRow(chat, "发错了");
        ListView messages = chat.findViewById(R.id.chat_list);
        MsgEntity sent = (MsgEntity) messages.getAdapter().getItem(messages.getAdapter().getCount() - 1);
        // once the server has it, its long-press menu offers 撤回 (within two minutes) in place of delete
        assertTrue(await(() -> sent.getMsgStatus() == 3));
        row.findViewById(R.id.layout_right).performLongClick();
        View recall = shadowOf(context).getLatestPopupWindow().getContentView().findViewById(R.id.pop_cancel);
        assertEquals(View.VISIBLE, recall.getVisibility());
        recall.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        // the recall names the message; on the server's answer the chat shows it recalled
        JsonObject body = awaitPackets("0001", 2).get(1).getAsJsonObject("body");
        assertEquals("150", body.get("msgType").getAsString());
        assertEquals(sent.getMsgId(), new JSONObject(body.get("msgCentent").getAsString()).getString("msgID"));
        // (a text, with re-editing on: 5003) its row tells so, and its 重新编辑 puts the text back in the input
        assertTrue(await(() -> "5003".equals(((MsgEntity) messages.getAdapter()
                .getItem(messages.getAdapter().getCount() - 1)).getMsgType())));
        assertEquals("5003", DBManager.queryMessageById(context, sent.getMsgId()).getMsgType());
        row = messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
        TextView recalled = row.findViewById(R.id.tv_separate);
        assertEquals("你撤回了一条消息 重新编辑", recalled.getText().toString());
        android.text.Spanned link = (android.text.Spanned) recalled.getText();
        link.getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(recalled);
        assertEquals("发错了", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
    }

    /** The device's mobile and Wi-Fi networks set so, and the system's connectivity broadcast. */
    private void networkChanges(boolean connected) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo.State state = connected ? android.net.NetworkInfo.State.CONNECTED
                : android.net.NetworkInfo.State.DISCONNECTED;
        for (int type : new int[]{android.net.ConnectivityManager.TYPE_MOBILE, android.net.ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
        }
        context.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void losingTheNetworkShowsItsBannerOnTheMessagesTabUntilItIsBack() throws Exception {
        NewsListActivity news = openMessagesTab();
        TextView status = news.findViewById(R.id.status);
        assertTrue(await(() -> "在线".equals(status.getText().toString())));
        View banner = news.findViewById(R.id.cl_set_network);
        assertEquals(View.GONE, banner.getVisibility());

        networkChanges(false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("未连接", ((TextView) news.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("4", YunTaiChatConfig.getInstance(context).getUserInfo().userStatus);

        networkChanges(true);
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** Once the video is fetched from the back end, the player's intent, which names the downloaded file. */
    private Intent awaitThePlayerWithTheServersVideo() throws Exception {
        Intent[] open = {null};
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                await(() -> (open[0] = shadowOf(context).getNextStartedActivity()) != null));
        assertEquals(VideoPlayActivity.class.getName(), open[0].getComponent().getClassName());
        File video = new File(open[0].getStringExtra("fileUrl"));
        assertEquals("mp4 video bytes", new String(java.nio.file.Files.readAllBytes(video.toPath()), "UTF-8"));
        return open[0];
    }

    @Test
    public void aCustomersVideoIsDownloadedAndPlayedFromItsBubble() throws Exception {
        // the customer sends a video (122); the small-video switch is on
        imOverlay = new File("src/test/resources/replies/chat-im-video");
        NewsListActivity news = openMessagesTab(new File("src/test/resources/replies/chat-video"));
        assertTrue(await(() -> YxSwitchManager.isSwitchOpen(context, "isNeedVideo")));
        PointChatActivity chat = openCustomersChat(news);
        ListView messages = chat.findViewById(R.id.chat_list);
        assertEquals("122", ((MsgEntity) messages.getAdapter().getItem(0)).getMsgType());
        messages.measure(0, 0);
        messages.layout(0, 0, 1080, 1920);
        View row = messages.getChildAt(0);
        // its play button fetches the video from the back end, then opens the player with the file
        row.findViewById(R.id.play).performClick();
        VideoPlayActivity player = open(VideoPlayActivity.class, awaitThePlayerWithTheServersVideo());
        assertTrue(!player.isFinishing());
    }

    @Test
    public void aGroupVideoOnMobileDataAsksFirstAndItsConfirmationDownloadsAndPlaysIt() throws Exception {
        // the group's history (pulled over IM) holds a member's video; the device is on mobile data
        imOverlay = new File("src/test/resources/replies/chat-im-groupvideo");
        GroupChatActivity chat = openGroupChatFromTheGroupTab(new File("src/test/resources/replies/chat-groupvideo"),
                new File("src/test/resources/replies/chat-video"));
        assertTrue(await(() -> YxSwitchManager.isSwitchOpen(context, "isNeedVideo")));
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo mobile = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0,
                true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(cm).setActiveNetworkInfo(mobile);
        ListView messages = chat.findViewById(R.id.xlistview);
        View[] play = {null};
        assertTrue(await(() -> {
            messages.measure(0, 0);
            messages.layout(0, 0, 1080, 1920);
            return (play[0] = messages.findViewById(R.id.play)) != null;
        }));

        // its play button warns of the data it will use; only the confirmation fetches and plays it
        play[0].performClick();
        chat.getFragmentManager().executePendingTransactions();
        com.mivaro.yuntai.chat.ui.view.YXNetWorkNoticeDialog notice = (com.mivaro.yuntai.chat.ui.view.YXNetWorkNoticeDialog)
                chat.getFragmentManager().findFragmentByTag("ChatMessageDialog");
        assertNotNull(notice);
        assertEquals("当前为非wifi网络，即将消耗2.0M流量",
                ((TextView) notice.getView().findViewById(R.id.chat_alter_message)).getText().toString());
        assertNull(shadowOf(context).getNextStartedActivity());
        notice.getView().findViewById(R.id.tv_chat_dialog_del).performClick();
        awaitThePlayerWithTheServersVideo();
    }

    @Test
    public void anUnpaidOrdersTrackingNoticeInTheChatAsksTheCustomerToPayWithTheOrdersCard() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab(new File("src/test/resources/replies/chat-track")));
        ListView messages = chat.findViewById(R.id.chat_list);
        // the server's order-tracking push for the customer: the order is fetched and shown in the chat
        JsonObject order = new com.google.gson.JsonParser().parse("{\"orderId\":\"o-9\",\"b2cOrderId\":\"B2C0009\","
                + "\"memberId\":\"cust001\",\"trackStatus\":\"1\",\"orderStatus\":\"10\"}").getAsJsonObject();
        JsonObject body = new com.google.gson.JsonParser().parse("{\"msgType\":\"227\",\"companyId\":\"70001000\","
                + "\"chatType\":\"1\",\"chatID\":\"chat-1\",\"channelId\":\"ch-1\",\"msgID\":\"t-1\"}").getAsJsonObject();
        body.addProperty("msgCentent", order.toString());
        assertTrue(im.push("{\"head\":{\"id\":\"p-1\",\"biz\":\"0097\",\"type\":\"1\",\"date\":\"2026-12-15 09:00:00 000\"},"
                + "\"body\":" + body + "}"));
        assertTrue(await(() -> messages.getAdapter().getCount() == 2));
        View notice = messages.getAdapter().getView(1, null, messages);
        assertEquals("未支付", ((TextView) notice.findViewById(R.id.tv_track_order_ispay)).getText().toString());

        // its 催付 follows the order up on the server, and the order's card goes to the customer (135)
        notice.findViewById(R.id.tv_track_ask_pay).performClick();
        JsonObject sent = awaitPacket("0001");
        assertEquals("135", sent.getAsJsonObject("body").get("msgType").getAsString());
        assertEquals("cust001", sent.getAsJsonObject("head").get("to").getAsString());
        assertTrue(sent.toString(), sent.getAsJsonObject("body").get("msgCentent").getAsString().contains("B2C0009"));
        String query = backEnd.requests("talk8p.example", "/yxpls-web/orderTracked/trackOrder.do").get(0).query;
        assertTrue(query, query.contains("orderId=o-9") && query.contains("trackStatus=1") && query.contains("orderStatus=10"));
        // and shows in the chat
        assertTrue(await(() -> "135".equals(((MsgEntity) messages.getAdapter().getItem(messages.getAdapter().getCount() - 1)).getMsgType())));
    }

    @Test
    public void aCustomersAddressChangeAgreedInTheChatGoesToTheServerAndItsAnswerStaysOnTheMessage() throws Exception {
        // the customer asks for a new address for an order (601)
        imOverlay = new File("src/test/resources/replies/chat-im-modify");
        PointChatActivity chat = openCustomersChat(openMessagesTab(new File("src/test/resources/replies/chat-modify")));
        ListView messages = chat.findViewById(R.id.chat_list);
        View row = messages.getAdapter().getView(0, null, messages);
        assertEquals("B2C0007", ((TextView) row.findViewById(R.id.tv_orderNum)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_gree_btn).getVisibility());

        // 同意 sends the agreement with the request's id; once the server takes it, the message shows 已同意
        row.findViewById(R.id.tv_gree_btn).performClick();
        String modify = "/yunxinbusi-service-web/regionalTransport/comfirmCshopModifyAddressInfo.do";
        assertTrue(await(() -> "已同意".equals(((TextView) messages.getAdapter().getView(0, null, messages)
                .findViewById(R.id.tv_status)).getText().toString())));
        String body = backEnd.requests("talk8b.example", modify).get(0).body;
        assertTrue(body, body.contains("\"reqType\":\"001\"") && body.contains("\"uuid\":\"u-601\""));
        assertEquals(View.GONE, messages.getAdapter().getView(0, null, messages).findViewById(R.id.tv_gree_btn).getVisibility());
        // kept on the stored message, as the chat shows it next time
        assertTrue(DBManager.queryMessageById(context, "m-cust001-601").getMsgContent1().contains("\"status\":\"1\""));
    }

    @Test
    public void aConversationTransferredToTheUserShowsItsNoticeWhoseLinkOpensTheEarlierChatsRecord() throws Exception {
        // the server's next pull hands the customer's chat over from a colleague (a new chat, 转移)
        imOverlay = new File("src/test/resources/replies/chat-im-transfer");
        NewsListActivity news = openMessagesTab(new File("src/test/resources/replies/chatset"));
        PointChatActivity chat = openCustomersChat(news);
        ListView messages = chat.findViewById(R.id.chat_list);
        assertTrue(im.push("{\"head\":{\"id\":\"n-2\",\"biz\":\"0005\",\"type\":\"1\"},\"body\":{\"msgNotice\":\"1\"}}"));
        assertTrue(await(() -> messages.getAdapter().getCount() == 2));
        View notice = messages.getAdapter().getView(1, null, messages);
        TextView text = notice.findViewById(R.id.tv_status);
        assertEquals("已接收客服二的会话转移 查看会话详情", text.getText().toString());

        // its 查看会话详情 opens the colleague's chat with the customer, whose messages the server gives
        android.text.Spanned link = (android.text.Spanned) text.getText();
        link.getSpans(link.length() - 6, link.length(), android.text.style.ClickableSpan.class)[0].onClick(text);
        Intent open = shadowOf(context).getNextStartedActivity();
        assertEquals(SessionRecordDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("transfer", open.getStringExtra("comeFrompage"));
        SessionRecordDetailActivity record = open(SessionRecordDetailActivity.class, open);
        ListView shown = record.findViewById(R.id.session_record_detail);
        assertTrue(await(() -> ((android.widget.HeaderViewListAdapter) shown.getAdapter()).getWrappedAdapter().getCount() == 2));
        String query = backEnd.requests("talk8b.example", "/yunxinbusi-service-web/MessageInfo/getMsgByChatId.do").get(0).query;
        assertTrue(query, query.contains("chatId=chat-0"));
    }

    @Test
    public void documentaryListsTheServersOrdersToFollowAndAsksForAChoice() throws Exception {
        openMessagesTab();
        assertNotNull(awaitPacket("0006"));
        // the session list's order-tracking entry opens it with no extras
        MyDocumentaryActivity todo = open(MyDocumentaryActivity.class, new Intent(context, MyDocumentaryActivity.class));
        ListView list = todo.findViewById(R.id.xlistview);
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(await(() -> rows.getCount() == 2));
        View row = rows.getView(1, null, list);
        assertEquals("B2C0002", ((TextView) row.findViewById(R.id.txt_number)).getText().toString());
        assertEquals("已支付", ((TextView) row.findViewById(R.id.txt_status)).getText().toString());
        String body = backEnd.requests("talk8p.example", "/yxpls-web/orderTracked/queryUserAgencyList.do").get(0).body;
        assertTrue(body, body.contains("sessionId=sess-shop001"));

        // following up with no order chosen: it asks for one
        todo.findViewById(R.id.ll_track).performClick();
        assertEquals("请选择需要跟进的订单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChatClosedBeforeAnyChatScreenOpensLeavesTheNextMessageComingThrough() throws Exception {
        // as in a new process whose chat screens have not opened yet: no transfer timer made
        java.lang.reflect.Field timer = com.mivaro.yuntai.chat.im.biz.TransferTimerBusiness.class.getDeclaredField("INSTANCE");
        timer.setAccessible(true);
        timer.set(null, null);
        // signed in, the chat service connected, the messages tab not opened; the server's pull
        // closes an earlier chat (112) and brings the customer's new message
        imOverlay = new File("src/test/resources/replies/chat-im-close");
        startChat();
        assertNotNull(awaitPacket("0006"));
        assertTrue(await(() -> im.push("{\"head\":{\"id\":\"n-1\",\"biz\":\"0005\",\"type\":\"1\"},"
                + "\"body\":{\"msgNotice\":\"1\"}}")));
        assertNotNull(awaitPacket("0075"));
        // the message is taken in, and the messages tab lists its session
        assertTrue(await(() -> DBManager.queryMessageById(context, "m-cust001-1") != null));
        listedSession(openTab(), R.id.fl_customer_sessions);
    }

    @Test
    public void followingUpAnOrderOfACustomerWithoutAChatCreatesItAndSendsTheOrdersCard() throws Exception {
        openMessagesTab(new File("src/test/resources/replies/chat-track"),
                new File("src/test/resources/replies/chat-track-offline"));
        assertNotNull(awaitPacket("0006"));
        MyDocumentaryActivity todo = open(MyDocumentaryActivity.class, new Intent(context, MyDocumentaryActivity.class));
        ListView list = todo.findViewById(R.id.xlistview);
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(await(() -> rows.getCount() == 2));
        // cust002's order (below the list's header), who has no chat here yet: the server creates one
        shadowOf(list).performItemClick(2);
        todo.findViewById(R.id.ll_track).performClick();
        JsonObject sent = awaitPacket("0001");
        assertEquals("135", sent.getAsJsonObject("body").get("msgType").getAsString());
        assertTrue(sent.toString(), sent.getAsJsonObject("body").get("msgCentent").getAsString().contains("B2C0009"));
        String query = backEnd.requests("talk8b.example", "/yunxinbusi-service-web/initiatiChat/createTrackOrderChat.do").get(0).query;
        assertTrue(query, query.contains("custId=cust002") && query.contains("channelId=ch-2"));
        assertTrue(await(() -> "跟进成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aChatStartedFromARecordWhileAnotherIsOpenShowsAnEmptyInputAndThatCustomersDetails() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab());
        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText("在吗");
        // a record's 发起会话 starts the (single-task) chat for its customer, as SessionRecordDetailActivity does
        newIntent(chat, new Intent(context, PointChatActivity.class).putExtra("comeFrompage", "conversation")
                .putExtra("chatId", "chat-r1").putExtra("returnFlag", "Y").putExtra("custNo", "cust003")
                .putExtra("channelId", "ch-1").putExtra("appCode", "SNYT"));
        assertEquals("", input.getText().toString());

        // its title's 详情 opens that customer's details
        headerAction(chat, "详情").performClick();
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        com.mivaro.yuntai.chat.model.ContactBean contact = open.getParcelableExtra("contact");
        assertEquals("cust003", contact.getContactId());
        assertEquals("ch-1", contact.getChannelId());
    }

    @Test
    public void quickRepliesTeamTabWithNoGroupsShowsNoneOfTheOwnGroups() throws Exception {
        openMessagesTab(new File("src/test/resources/replies/chat-noteam"));
        assertNotNull(awaitPacket("0006"));
        QuickReplyExpandableListSettingActivity replies = open(QuickReplyExpandableListSettingActivity.class,
                new Intent(context, QuickReplyExpandableListSettingActivity.class));
        ExpandableListView own = replies.findViewById(R.id.elv_self_list);
        assertTrue(await(() -> own.getExpandableListAdapter().getGroupCount() == 1));

        // the team tab, for which the server has no groups, lists none
        replies.findViewById(R.id.ll_session_two).performClick();
        ExpandableListView team = replies.findViewById(R.id.elv_team_list);
        assertEquals(View.VISIBLE, team.getVisibility());
        assertTrue(await(() -> team.getExpandableListAdapter().getGroupCount() == 0));
    }

    @Test
    public void offlineReminderTimesRefusedInTheirDialogAreNeitherShownNorSentLater() throws Exception {
        openMessagesTab();
        assertNotNull(awaitPacket("0006"));
        SettingActivity settings = open(SettingActivity.class, new Intent(context, SettingActivity.class));
        TextView time = settings.findViewById(R.id.offline_time_setting_tv);
        assertTrue(await(() -> "08:00至22:00".equals(time.getText().toString())));

        // in the time row's dialog the start wheel turned to 22 (the end's hour): refused
        settings.findViewById(R.id.offline_time_setting_layout).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker hours = dialog.findViewById(R.id.loopViewLeft);
        hours.setValue(22);
        shadowOf(hours).getOnValueChangeListener().onValueChange(hours, 8, 22);
        dialog.findViewById(R.id.okTV).performClick();
        assertEquals("时间不可一致", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.cancelTV).performClick();

        // the reminder switched off, then on again: the server's times are shown and sent
        String set = "/yunxinbusi-service-web/offlineNotifyInfo/set.do";
        settings.findViewById(R.id.img_offline).performClick();
        assertTrue(await(() -> {
            try {
                return backEnd.requests("talk8b.example", set).size() == 1;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }));
        settings.findViewById(R.id.img_offline).performClick();
        assertTrue(await(() -> {
            try {
                return backEnd.requests("talk8b.example", set).size() == 2;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }));
        assertEquals("08:00至22:00", time.getText().toString());
        JsonObject on = new com.google.gson.JsonParser().parse(backEnd.requests("talk8b.example", set).get(1).body)
                .getAsJsonObject();
        assertEquals("0", on.get("offlineNotifySwitch").getAsString());
        assertEquals("08:00", on.get("startTime").getAsString());
        assertEquals("22:00", on.get("endTime").getAsString());
    }

    @Test
    public void aQuickReplyGroupWithoutPhrasesIsDeletedOnTheServerAndLeavesTheList() throws Exception {
        // the server's own list holds a second group that has no phrases
        openMessagesTab(new File("src/test/resources/replies/chat-phrase-empty"));
        assertNotNull(awaitPacket("0006"));
        QuickReplyExpandableListSettingActivity replies = open(QuickReplyExpandableListSettingActivity.class,
                new Intent(context, QuickReplyExpandableListSettingActivity.class));
        ExpandableListView own = replies.findViewById(R.id.elv_self_list);
        assertTrue(await(() -> own.getExpandableListAdapter().getGroupCount() == 2));

        // its delete icon asks first; the confirmation deletes it on the server
        own.getExpandableListAdapter().getGroupView(1, false, null, own).findViewById(R.id.iv_del).performClick();
        replies.getFragmentManager().executePendingTransactions();
        com.mivaro.yuntai.chat.ui.view.ChatDialog ask = (com.mivaro.yuntai.chat.ui.view.ChatDialog)
                replies.getFragmentManager().findFragmentByTag("ChatDialog");
        assertNotNull(ask);
        ask.getView().findViewById(R.id.tv_chat_dialog_del).performClick();
        assertTrue(await(() -> own.getExpandableListAdapter().getGroupCount() == 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("售前常用", ((GetQuickReplyGroup) own.getExpandableListAdapter().getGroup(0)).getGroupName());
        String query = java.net.URLDecoder.decode(backEnd.requests("talk8b.example",
                "/yunxinbusi-service-web/phrase/group.do").get(0).query, "UTF-8");
        assertTrue(query, query.contains("reqtype=3") && query.contains("\"groupId\":\"g-2\""));
    }

    @Test
    public void deletingTheLetterTypedAfterAMentionKeepsTheMention() throws Exception {
        GroupChatActivity chat = openGroupChatFromTheGroupTab();
        AtEditText input = chat.findViewById(R.id.et_sendmessage);
        // the member picked for an "@" stands in the input; the user types on and takes back a letter
        input.insertAtMember("阿花", "u3");
        input.append("xy");
        input.getText().delete(4, 5);
        assertEquals("@阿花 y", input.getText().toString());
        assertEquals(1, input.getAtMembers().size());
    }

    @Test
    public void theAtMemberChoiceCanBeUsedWhenTheServerHasNoMemberChanges() throws Exception {
        // the chat has stored the members (version 2); asked again, the server has no changes
        File later = java.nio.file.Files.createTempDirectory("chat-later").toFile();
        GroupChatActivity chat = openGroupChatFromTheGroupTab(later);
        File noChanges = new File(later, "yxgp.example/yxgroup-web/pcgroup/queryGroupMembers.do/POST");
        noChanges.getParentFile().mkdirs();
        java.nio.file.Files.write(noChanges.toPath(), "{\"body\":\"{\\\"returnCode\\\":\\\"Y\\\",\\\"version\\\":\\\"2\\\",\\\"memberList\\\":[]}\"}"
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        ((AtEditText) chat.findViewById(R.id.et_sendmessage)).append("@");
        GroupAtMemberActivity members = open(GroupAtMemberActivity.class, shadowOf(chat).getNextStartedActivityForResult().intent);

        // once answered, its loading view is gone and the stored members can be picked
        assertTrue(await(() -> !members.findViewById(R.id.view_loading).isShown()));
        assertEquals(2, backEnd.requests("yxgp.example", "/yxgroup-web/pcgroup/queryGroupMembers.do").size());
        assertEquals(3, ((ListView) members.findViewById(R.id.lv_group_member)).getAdapter().getCount());
    }
}
