package com.mivaro.yuntai.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.harness.AppRunner;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.globalsearch.GlobalSearchActivity;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.VoiceBean;
import com.mivaro.yuntai.chat.network.http.bean.ReChatListBodyData;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.provider.YunTaiDataInfo;
import com.mivaro.yuntai.chat.provider.YunTaiProvider;
import com.mivaro.yuntai.chat.ui.activity.AlbumActivity;
import com.mivaro.yuntai.chat.ui.activity.ChatTipVoiceActivity;
import com.mivaro.yuntai.chat.ui.activity.ClipPictureActivity;
import com.mivaro.yuntai.chat.ui.activity.ContactActivity;
import com.mivaro.yuntai.chat.ui.activity.ModifyHeaderImgActivity;
import com.mivaro.yuntai.chat.ui.activity.NewsListActivity;
import com.mivaro.yuntai.chat.ui.activity.PointChatActivity;
import com.mivaro.yuntai.chat.ui.activity.SessionRecordActivity;
import com.mivaro.yuntai.chat.ui.activity.SessionRecordDetailActivity;
import com.mivaro.yuntai.chat.ui.activity.SessionRecordGroupActivity;
import com.mivaro.yuntai.chat.ui.activity.SessionRecordGroupDetailActivity;
import java.util.List;
import server.StandInServer;
import com.mivaro.yuntai.chat.ui.activity.SettingActivity;
import com.mivaro.yuntai.chat.ui.activity.SettingUsualActivity;
import com.mivaro.yuntai.chat.ui.activity.UserListActivity;
import com.mivaro.yuntai.chat.ui.activity.YTGuideActivity;
import com.mivaro.yuntai.chat.ui.activity.YTWebViewActivity;
import com.mivaro.yuntai.chat.utils.FileLogger;
import com.mivaro.yuntai.chat.utils.YunxinPreferenceUtil;
import com.mivaro.yuntai.groupchat.groupchatview.chatview.GroupChatActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The chat's settings and records from the program's start: the chat settings screen (as the
 * settings tab opens it) and what it opens, the messages tab's search, the session records.
 */
@RunWith(AppRunner.class)
public class ChatSettingsJobsTest extends ChatJobs {

    /**
     * Beside ChatJobs' fresh chat: a chat auth that an earlier test (of any class) started and whose
     * answer its looper never handed on leaves the connection manager "authing", and it then starts
     * no auth at all; a new process starts with none running.
     */
    @Before
    public void noChatAuthLeftRunning() throws Exception {
        java.lang.reflect.Field authing = ConnectionManager.class.getDeclaredField("isSessionAuthing");
        authing.setAccessible(true);
        authing.set(ConnectionManager.getInstance(), false);
    }

    /** The chat settings, as the settings tab's chat entry opens it (no extras), once the chat runs. */
    private SettingActivity openChatSettings() throws Exception {
        openMessagesTab(CHATSET);
        assertNotNull(awaitPacket("0006"));
        return open(SettingActivity.class, new Intent(context, SettingActivity.class));
    }

    /** The chat settings and session records' own replies, ahead of replies/chat. */
    private static final File CHATSET = new File("src/test/resources/replies/chatset");

    /** The start of a screen that the action asked for, past those started before it (a first-visit guide). */
    private Intent openedBy(android.app.Activity from, Runnable action) {
        while (shadowOf(from).getNextStartedActivity() != null) {
        }
        action.run();
        return shadowOf(from).getNextStartedActivity();
    }

    /** The screen that the action started, opened with the intent that it was given. */
    private <T extends android.app.Activity> T openFrom(android.app.Activity from, Runnable action, Class<T> screen) {
        Intent open = openedBy(from, action);
        assertNotNull(screen.getName(), open);
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return open(screen, open);
    }

    @Test
    public void chatToneChosenInTheSettingsIsSavedAndShownCheckedNextTime() throws Exception {
        SettingActivity settings = openChatSettings();
        ChatTipVoiceActivity tones = openFrom(settings, settings.findViewById(R.id.rel_chatTipVolice)::performClick,
                ChatTipVoiceActivity.class);
        ListView list = tones.findViewById(R.id.volice_list);
        // nothing saved yet: the first tone is the checked one
        assertEquals(1, ((VoiceBean) list.getAdapter().getItem(0)).getChecked());
        assertEquals(0, ((VoiceBean) list.getAdapter().getItem(1)).getChecked());

        shadowOf(list).performItemClick(1);
        int chosen = ((VoiceBean) list.getAdapter().getItem(1)).getVoicePath();
        assertEquals(chosen, YunxinPreferenceUtil.getCheckedVoice(context));

        // opened again, the saved tone is the checked one
        ChatTipVoiceActivity again = openFrom(settings, settings.findViewById(R.id.rel_chatTipVolice)::performClick,
                ChatTipVoiceActivity.class);
        ListView shown = again.findViewById(R.id.volice_list);
        assertEquals(0, ((VoiceBean) shown.getAdapter().getItem(0)).getChecked());
        assertEquals(1, ((VoiceBean) shown.getAdapter().getItem(1)).getChecked());
    }

    @Test
    public void thirdQuickTapOnTheSettingsTitleOpensTheLogCaptureWhichWritesTheChatState() throws Exception {
        SettingActivity settings = openChatSettings();
        TextView title = settings.findViewById(R.id.tv_title);
        title.performClick();
        title.performClick();
        SettingUsualActivity usual = openFrom(settings, title::performClick, SettingUsualActivity.class);

        ListView actions = usual.findViewById(R.id.lv_action);
        assertEquals("抓取日志", actions.getAdapter().getItem(0));
        shadowOf(actions).performItemClick(0);
        TextView path = usual.findViewById(R.id.tv_path);
        assertTrue(await(() -> path.getText().toString().startsWith("日志文件路径:")));
        assertEquals(View.VISIBLE, usual.findViewById(R.id.tv_help).getVisibility());
        // the file that the path names holds the signed-in chat user
        String log = new String(Files.readAllBytes(new File(FileLogger.logFilePath).toPath()), StandardCharsets.UTF_8);
        assertTrue(path.getText().toString(), path.getText().toString()
                .endsWith(FileLogger.logFilePath.substring(FileLogger.logFilePath.lastIndexOf('/'))));
        assertTrue(log, log.contains("userInfo = ") && log.contains("shop001"));
    }

    @Test
    public void settingsGuideShowsOnTheFirstVisitOnlyAndOpensTheGraphicGuide() throws Exception {
        SettingActivity settings = openChatSettings();
        Intent guide = shadowOf(settings).getNextStartedActivity();
        assertEquals(YTGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("setting_guide", guide.getStringExtra("guideType"));
        YTGuideActivity shown = open(YTGuideActivity.class, guide);
        Intent web = openedBy(shown, shown.findViewById(R.id.setting_info)::performClick);
        assertEquals(YTWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith("http"));

        // the next visit shows no guide
        SettingActivity again = open(SettingActivity.class, new Intent(context, SettingActivity.class));
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void searchFindsAReceivedMessageAndOpensItsChat() throws Exception {
        NewsListActivity news = openMessagesTab();
        assertNotNull(awaitPacket("0006"));
        // a customer writes (the server's notice, the app's pull)
        customerWrites(news);
        assertTrue(await(() -> DBManager.queryMessageById(context, "m-cust001-1") != null));
        // (stored and read through the chat's provider, as its manifest entry joins it)
        try (android.content.ContentProviderClient store = context.getContentResolver()
                .acquireContentProviderClient(YunTaiDataInfo.Message.CONTENT_URI)) {
            assertTrue(store.getLocalContentProvider() instanceof YunTaiProvider);
        }

        news.findViewById(R.id.iv_search).performClick();
        GlobalSearchActivity search = open(GlobalSearchActivity.class, shadowOf(news).getNextStartedActivity());
        EditText input = search.findViewById(R.id.global_search_input_et);
        // a word that no message or contact holds: the empty view
        input.setText("退货");
        search.findViewById(R.id.global_search_ensure).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_view).getVisibility());

        // a word of the message: its heading and the message, which opens its chat
        input.setText("有货");
        search.findViewById(R.id.global_search_ensure).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.empty_view).getVisibility());
        RecyclerView results = search.findViewById(R.id.search_view);
        assertEquals(2, results.getAdapter().getItemCount());
        results.measure(0, 0);
        results.layout(0, 0, 1080, 1920);
        results.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(PointChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("cust001", ((MsgEntity) chat.getParcelableExtra("search_msg")).getContactNo());
    }

    @Test
    public void contactsDepartmentListsItsColleaguesWhoseChatOpensWithTheirDetails() throws Exception {
        NewsListActivity news = openMessagesTab(CHATSET);
        assertNotNull(awaitPacket("0006"));
        ContactActivity contacts = openFrom(news, news.findViewById(R.id.iv_contacts)::performClick, ContactActivity.class);
        contacts.findViewById(R.id.second_tab_title).performClick();
        // the departments that the back end names for the chat's session
        ListView departments = contacts.findViewById(R.id.department_list);
        assertTrue(await(() -> departments.getAdapter().getCount() == 1));
        UserListActivity colleagues = openFrom(contacts, () -> shadowOf(departments).performItemClick(0),
                UserListActivity.class);
        ListView list = colleagues.findViewById(R.id.user_list);
        assertTrue(await(() -> list.getAdapter().getCount() == 1));
        String body = backEnd.requests("talk8b.example", "/yunxinbusi-service-web/user/list.do").get(0).body;
        assertTrue(body, body.contains("dep-1") && body.contains("sess-shop001"));

        // tapping one opens the chat with that colleague
        Intent open = openedBy(colleagues, () -> shadowOf(list).performItemClick(0));
        assertEquals(PointChatActivity.class.getName(), open.getComponent().getClassName());
        ContactBean contact = open.getParcelableExtra("contact");
        assertEquals("7000100002", contact.getContactId());
        assertEquals("售后部", contact.getDepName());

        // (a colleague's chat, type 3) its title's 详情 shows the back end's colleague; 发消息 leads back
        PointChatActivity chat = open(PointChatActivity.class, open);
        com.mivaro.yuntai.chat.ui.activity.CustomerServiceDetailActivity details = openFrom(chat,
                headerAction(chat, "详情")::performClick, com.mivaro.yuntai.chat.ui.activity.CustomerServiceDetailActivity.class);
        TextView department = details.findViewById(R.id.deparment);
        assertTrue(await(() -> "部门名称: 售后二部".equals(department.getText().toString())));
        assertEquals("用  户  名: shop001_2", ((TextView) details.findViewById(R.id.user_id)).getText().toString());
        body = backEnd.requests("talk8b.example", "/yunxinbusi-service-web/user/queryUser.do").get(0).body;
        assertTrue(body, body.contains("7000100002"));
        details.findViewById(R.id.tv_send_msg).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void chatsHistoryEntryListsTheCustomersSessionsAndOpensOneInDetail() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab(CHATSET));
        // the chat's history entry (its customer row's 聊天记录) opens the sessions for this chat
        SessionRecordActivity records = openFrom(chat, chat::openSessionRecord, SessionRecordActivity.class);
        ListView list = records.findViewById(R.id.session_record);
        assertTrue(await(() -> list.getAdapter().getCount() == 2));
        assertEquals("客服二", ((ReChatListBodyData) list.getAdapter().getItem(0)).getUserName());
        String body = backEnd.requests("talk8b.example", "/yunxinbusi-service-web/MessageInfo/getChatList.do").get(0).body;
        assertTrue(body, body.contains("cust001") && body.contains("chat-1"));

        Intent detail = openedBy(records, () -> shadowOf(list).performItemClick(1));
        assertEquals(SessionRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("chat-00", detail.getStringExtra("chatId"));
    }

    /**
     * The chat window's title 记录: the customer's history, with the server's chats and the first
     * one's two messages shown.
     */
    private SessionRecordDetailActivity openChatsHistory() throws Exception {
        PointChatActivity chat = openCustomersChat(openMessagesTab(CHATSET));
        SessionRecordDetailActivity history = openFrom(chat, headerAction(chat, "记录")::performClick,
                SessionRecordDetailActivity.class);
        ListView list = history.findViewById(R.id.session_record_detail);
        assertTrue(await(() -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2));
        return history;
    }

    @Test
    public void chatsTitleOpensItsHistoryWhoseSearchFindsTheServersMessageAndOpensItsChat() throws Exception {
        SessionRecordDetailActivity history = openChatsHistory();
        ListView list = history.findViewById(R.id.session_record_detail);
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals("上次的裙子有货吗？", ((MsgEntity) rows.getItem(0)).getMsgContent());
        String query = backEnd.requests("talk8b.example", "/yunxinbusi-service-web/MessageInfo/getMsgByChatId.do").get(0).query;
        assertTrue(query, query.contains("chatId=chat-0"));

        // its search (the first title icon) sends the word with the customer and the company
        android.view.ViewGroup icons = history.findViewById(R.id.ll_actions);
        com.mivaro.yuntai.chat.search.chat.SearchMsgActivity search = openFrom(history,
                icons.getChildAt(0)::performClick, com.mivaro.yuntai.chat.search.chat.SearchMsgActivity.class);
        ((EditText) search.findViewById(R.id.et_keyword)).setText("有货");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        assertTrue(await(() -> results.getAdapter().getItemCount() == 1));
        query = backEnd.requests("talk8b.example", "/yunxinbusi-service-web/chatMsgSearch/getMsgSearch.do").get(0).query;
        assertTrue(query, query.contains("custId=cust001") && query.contains("companyId=70001000"));

        // the hit opens that chat's messages, placed among the customer's chats
        results.measure(0, 0);
        results.layout(0, 0, 1080, 1920);
        Intent open = openedBy(search, results.findViewHolderForAdapterPosition(0).itemView::performClick);
        assertEquals(com.mivaro.yuntai.chat.ui.activity.SessionRecordGroupDetailActivity.class.getName(),
                open.getComponent().getClassName());
        assertEquals("chat-0", open.getStringExtra("chatId"));
        assertEquals(0, open.getIntExtra("position", -1));
        assertEquals("h-2", open.getStringExtra("searchMsgId"));
    }

    @Test
    public void chatsHistoryGroupsListTheCustomersChatsAndOpenTheChosenOnesMessages() throws Exception {
        SessionRecordDetailActivity history = openChatsHistory();
        // its grouping (the second title icon) lists the customer's chats by agent and time
        android.view.ViewGroup icons = history.findViewById(R.id.ll_actions);
        SessionRecordGroupActivity groups = openFrom(history, icons.getChildAt(1)::performClick, SessionRecordGroupActivity.class);
        ListView list = groups.findViewById(R.id.session_record_group);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));

        // the chosen chat opens with its messages, placed among the others
        SessionRecordGroupDetailActivity detail = openFrom(groups, () -> shadowOf(list).performItemClick(1),
                SessionRecordGroupDetailActivity.class);
        assertEquals("chat-00", detail.getIntent().getStringExtra("chatId"));
        assertEquals(1, detail.getIntent().getIntExtra("position", -1));
        ListView shown = detail.findViewById(R.id.session_record_detail);
        assertTrue(await(() -> ((android.widget.HeaderViewListAdapter) shown.getAdapter()).getWrappedAdapter().getCount() == 2));
        List<StandInServer.Request> asked = backEnd.requests("talk8b.example", "/yunxinbusi-service-web/MessageInfo/getMsgByChatId.do");
        assertTrue(asked.toString(), asked.get(asked.size() - 1).query.contains("chatId=chat-00"));
    }

    @Test
    public void headerPickedFromTheAlbumAndCroppedIsUploadedAndBecomesTheUsersPhoto() throws Exception {
        SettingActivity settings = openChatSettings();
        ModifyHeaderImgActivity header = openFrom(settings,
                settings.findViewById(R.id.rl_modify_header_img)::performClick, ModifyHeaderImgActivity.class);
        java.lang.reflect.Field save = ModifyHeaderImgActivity.class.getDeclaredField("saveView");
        save.setAccessible(true);
        TextView saveView = (TextView) save.get(header);
        assertTrue(!saveView.isEnabled());

        // 上传 offers the album; the device's one picture ticked there goes straight to the clip window
        header.findViewById(R.id.tv_upload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_local).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(header).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("modifyHeader", pick.intent.getStringExtra("from"));
        DevicePictures.install();
        AlbumActivity album = open(AlbumActivity.class, pick.intent);
        android.widget.GridView grid = album.findViewById(R.id.myGrid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.toggle_button).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(ClipPictureActivity.class.getName(), crop.intent.getComponent().getClassName());
        ClipPictureActivity clip = open(ClipPictureActivity.class, crop.intent);
        // the window drawn as on the screen: the picture is placed under the crop frame
        View window = clip.getWindow().getDecorView();
        android.widget.ImageView picture = clip.findViewById(R.id.src_pic);
        assertTrue(await(() -> {
            if (window.getWidth() > 0) {
                window.draw(new android.graphics.Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                        Bitmap.Config.ARGB_8888)));
            }
            return picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
        }));
        // 使用 crops the frame's part of the window, which comes back through the album as JPEG bytes
        headerAction(clip, "使用").performClick();
        assertTrue(clip.isFinishing());
        shadowOf(album).receiveResult(crop.intent, android.app.Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        assertTrue(album.isFinishing());
        shadowOf(header).receiveResult(pick.intent, android.app.Activity.RESULT_OK, shadowOf(album).getResultIntent());
        assertTrue(saveView.isEnabled());

        // 保存 sends it with the chat session; on the server's yes the user's photo is the saved file
        saveView.performClick();
        assertTrue(await(header::isFinishing));
        String body = backEnd.requests("talk8b.example",
                "/yunxinbusi-service-web/file/uploadPersonalizedHeatImag.do").get(0).body;
        assertTrue(body, body.contains("sess-shop001") && body.contains("temp.jpg"));
        assertTrue(YunTaiChatConfig.getInstance(context).getUserInfo().userPhoto.endsWith("temp.jpg"));
    }

    @Test
    public void recordedVideoReachesTheGroupChatThroughItsReceiverAsItsVideoMessage() throws Exception {
        GroupChatActivity chat = openGroupChatFromTheGroupTab();
        // what the small-video recorder broadcasts once its file is written, heard by the
        // YXCommunicationReceiver that BaseGroupChatActivity registers
        File video = new File(context.getFilesDir(), "group-video.mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("intent.action.video.record.success").putExtra("path", video.getAbsolutePath()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the group's last message is that video (type 122) naming the file, from the user
        MsgEntity sent = YXGroupChatDataBaseManager.getLastGroupMessage(context, "5006");
        assertNotNull(sent);
        assertEquals("122", sent.getMsgType());
        assertEquals(video.getAbsolutePath(), new JSONObject(sent.getMsgContent()).getString("fileUrl"));
        assertTrue(!chat.isFinishing());
    }

    @Test
    public void defaultHeaderReplacedByACroppedPictureUploadsThePicture() throws Exception {
        SettingActivity settings = openChatSettings();
        // the user's photo is one of the default headers, whose grid then takes a tap
        YunTaiChatConfig.getInstance(context).getUserInfo().userPhoto = "head03.png";
        ModifyHeaderImgActivity header = openFrom(settings,
                settings.findViewById(R.id.rl_modify_header_img)::performClick, ModifyHeaderImgActivity.class);
        android.widget.GridView icons = header.findViewById(R.id.gv_icons);
        icons.getAdapter().getView(0, null, icons).findViewById(R.id.item_im).performClick();

        // then the album's picture, cropped, takes its place
        header.findViewById(R.id.tv_upload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_local).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(header).getNextStartedActivityForResult();
        DevicePictures.install();
        AlbumActivity album = open(AlbumActivity.class, pick.intent);
        android.widget.GridView grid = album.findViewById(R.id.myGrid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.toggle_button).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(album).getNextStartedActivityForResult();
        ClipPictureActivity clip = open(ClipPictureActivity.class, crop.intent);
        View window = clip.getWindow().getDecorView();
        android.widget.ImageView picture = clip.findViewById(R.id.src_pic);
        assertTrue(await(() -> {
            if (window.getWidth() > 0) {
                window.draw(new android.graphics.Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                        Bitmap.Config.ARGB_8888)));
            }
            return picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
        }));
        headerAction(clip, "使用").performClick();
        shadowOf(album).receiveResult(crop.intent, android.app.Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        shadowOf(header).receiveResult(pick.intent, android.app.Activity.RESULT_OK, shadowOf(album).getResultIntent());

        // 保存 uploads the cropped picture, not the default header's name
        headerAction(header, "保存").performClick();
        assertTrue(await(header::isFinishing));
        List<StandInServer.Request> uploaded = backEnd.requests("talk8b.example",
                "/yunxinbusi-service-web/file/uploadPersonalizedHeatImag.do");
        assertEquals(1, uploaded.size());
        assertTrue(uploaded.get(0).body, uploaded.get(0).body.contains("temp.jpg"));
    }

    @Test
    public void clipWindowOfAPictureWhoseFileIsGoneStaysOpenOnUse() throws Exception {
        SettingActivity settings = openChatSettings();
        ModifyHeaderImgActivity header = openFrom(settings,
                settings.findViewById(R.id.rl_modify_header_img)::performClick, ModifyHeaderImgActivity.class);
        header.findViewById(R.id.tv_upload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_local).performClick();
        DevicePictures.install();
        AlbumActivity album = open(AlbumActivity.class, shadowOf(header).getNextStartedActivityForResult().intent);
        // the album still lists the device's picture, whose file has since been removed
        assertTrue(DevicePictures.picture.delete());
        android.widget.GridView grid = album.findViewById(R.id.myGrid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.toggle_button).performClick();
        ClipPictureActivity clip = open(ClipPictureActivity.class, shadowOf(album).getNextStartedActivityForResult().intent);

        // 使用 with nothing to crop: the clip window stays, with no result
        headerAction(clip, "使用").performClick();
        assertTrue(!clip.isFinishing());
    }

    @Test
    public void aTransferNoticeInTheChatsHistoryShowsInTheMiddleWithItsCancel() throws Exception {
        // the server's history holds a transfer notice (223, shown as a tip) after the customer's question
        PointChatActivity chat = openCustomersChat(openMessagesTab(
                new File("src/test/resources/replies/chatset-transfer"), CHATSET));
        SessionRecordDetailActivity history = openFrom(chat, headerAction(chat, "记录")::performClick,
                SessionRecordDetailActivity.class);
        ListView list = history.findViewById(R.id.session_record_detail);
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(await(() -> rows.getCount() == 2));
        View notice = rows.getView(1, null, list);
        assertEquals("会话已转移给客服二", ((TextView) notice.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("取消", ((TextView) notice.findViewById(R.id.tv_operate)).getText().toString());
    }
}
