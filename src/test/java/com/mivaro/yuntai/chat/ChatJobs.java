package com.mivaro.yuntai.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import com.mivaro.harness.SignIn;
import com.mivaro.msop.WelcomeActivity;
import com.mivaro.msop.ui.LoginActivity;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.service.msop.service.user.UserService;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.groupchat.ChatService;
import com.mivaro.yuntai.groupchat.groupchatview.chatview.GroupChatActivity;
import com.mivaro.yuntai.groupchat.groupmanager.GroupManagerActivity;
import com.mivaro.yuntai.groupchat.groupmanager.GroupMemberActivity;
import com.mivaro.yuntai.groupchat.groupmanager.GroupAtMemberActivity;
import com.mivaro.yuntai.groupchat.groupchatview.chattools.AtEditText;
import com.mivaro.yuntai.groupchat.groupmember.YXGroupMemberInfoActivity;
import com.mivaro.yuntai.chat.group.model.GroupMemberEntity;
import com.mivaro.yuntai.chat.network.http.logical.NewUploadFileProcessor;
import com.mivaro.yuntai.chat.network.http.logical.UploadFileProcessor;
import com.mivaro.yuntai.chat.globalsearch.GlobalSearchActivity;
import com.mivaro.yuntai.chat.group.YXGroupChatDataBaseManager;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.provider.YunTaiDatabaseHelper;
import com.mivaro.yuntai.chat.ui.activity.ContactActivity;
import com.mivaro.yuntai.chat.ui.activity.NewsListActivity;
import com.mivaro.yuntai.chat.network.http.bean.GetQuickReplyGroup;
import com.mivaro.yuntai.chat.network.http.bean.UserContactDTO;
import com.mivaro.yuntai.chat.ui.activity.PointChatActivity;
import com.mivaro.yuntai.chat.ui.activity.QuickReplyAddActivity;
import com.mivaro.yuntai.chat.ui.activity.QuickReplyAddGroupActivity;
import com.mivaro.yuntai.chat.ui.activity.QuickReplyExpandableListSettingActivity;
import com.mivaro.yuntai.chat.ui.activity.SessionRecordDetailActivity;
import com.mivaro.yuntai.chat.ui.activity.MyDocumentaryActivity;
import com.mivaro.yuntai.chat.ui.activity.SettingAbnormalActivity;
import com.mivaro.yuntai.chat.ui.activity.SettingActivity;
import com.mivaro.yuntai.chat.ui.activity.SettingPcLoginActivity;
import com.mivaro.yuntai.chat.ui.fragment.CustomerSessionsFragment;
import com.mivaro.yuntai.chat.ui.fragment.GroupSessionFragment;
import com.mivaro.yuntai.chat.ui.fragment.RobotSessionFragment;
import com.mivaro.yuntai.chat.ui.view.message.reply.LeftChatReplyMessageView;
import com.mivaro.yuntai.chat.utils.GoodsUrlUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import imserver.ImStandInServer;
import server.StandInServer;
import com.mivaro.harness.Waits;

/**
 * The chat jobs' shared steps: the stand-ins (IM and back end), the sign-in from the start chain,
 * the messages tab and the chat service as MainActivity starts them, and closing all after each test.
 */
public abstract class ChatJobs {

    protected final Application context = RuntimeEnvironment.getApplication();
    protected StandInServer backEnd;
    protected ImStandInServer im;

    /** The screens and the chat service a test opened: closed after it, as leaving the app does. */
    protected final List<ComponentController<?, ?>> opened = new ArrayList<>();

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Each test's chat starts as in a new process, whatever an earlier test (of any class) left:
     * no chat user, no socket open, and the chat database opened anew.
     */
    @Before
    public void freshChat() throws Exception {
        // the app's sign-out (as its settings and login screens do it): the chat is logged out
        YunTaiChatConfig.getInstance(context).setUserInfoInternal(null, false, 1);
        // the app's socket has seen its server go before the next test's chat starts, as after a
        // process's end: a socket still open to the stopped server would be taken for connected
        Waits.until(() -> !ConnectionManager.getInstance().getConnection().isActive());
        // The chat database's helper keeps the first Application's database, which Robolectric
        // closes after each test, and the program never drops it (a process holds one
        // Application): the next test's chat must open its own, as a new process would.
        YunTaiDatabaseHelper.getInstance(context).close();
        Field helper = YunTaiDatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        // The message puller keeps its state (a pull still in flight when the last test ended
        // makes it only wait for that one) and the first Application: a new process has neither.
        Field puller = com.mivaro.yuntai.chat.im.biz.PullMsgMgr.class.getDeclaredField("instance");
        puller.setAccessible(true);
        puller.set(null, null);
    }

    @After
    public void stopStandIns() throws Exception {
        try {
            for (int i = opened.size() - 1; i >= 0; i--) {
                opened.get(i).destroy();
            }
        } finally {
            if (backEnd != null) {
                backEnd.stop();
            }
            if (im != null) {
                im.stop();
            }
        }
        freshChat();
    }

    /** IM reply files that a test's stand-in answers with in place of replies/chat-im's, or null. */
    protected File imOverlay;

    /**
     * The IM stand-in (replies/chat-im), and the back end with replies/chat and replies/start; the
     * session auth's answer names the IM stand-in's address as the connection host (conUrl).
     */
    protected void startStandIns(File... firstReplies) throws IOException {
        File imReplies = new File("src/test/resources/replies/chat-im");
        if (imOverlay != null) {
            // the IM replies with the overlay's files in place of those of the same name
            File both = Files.createTempDirectory("chat-im").toFile();
            for (File folder : new File[]{imReplies, imOverlay}) {
                for (File f : folder.listFiles()) {
                    Files.copy(f.toPath(), new File(both, f.getName()).toPath(),
                            java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
            imReplies = both;
        }
        im = new ImStandInServer(imReplies).start();
        File chat = Files.createTempDirectory("chat-replies").toFile();
        copyFilled(new File("src/test/resources/replies/chat"), chat);
        File[] folders = Arrays.copyOf(firstReplies, firstReplies.length + 2);
        folders[firstReplies.length] = chat;
        folders[firstReplies.length + 1] = new File("src/test/resources/replies/start");
        backEnd = new StandInServer(folders).start();
    }

    protected void copyFilled(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File f : from.listFiles()) {
                copyFilled(f, new File(to, f.getName()));
            }
        } else {
            String text = new String(Files.readAllBytes(from.toPath()), StandardCharsets.UTF_8);
            Files.write(to.toPath(), text.replace("${im.address}", im.address()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Signs in from the start chain as LoginTest does; returns MainActivity's intent. */
    protected Intent signIn() throws Exception {
        SignIn.knownVersionNoUser(context);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(context).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        SignIn.fillAndPress(login, "shop001", "shop001pw");
        Intent[] main = {null};
        Waits.until(() -> (main[0] = shadowOf(context).getNextStartedActivity()) != null
                && MainActivity.class.getName().equals(main[0].getComponent().getClassName()));
        if (main[0] == null || !MainActivity.class.getName().equals(main[0].getComponent().getClassName())) {
            throw new AssertionError("not signed in");
        }
        return main[0];
    }

    /** Runs the main looper, its clock going with real time, until the condition holds (20 s at most). */
    protected boolean await(java.util.function.BooleanSupplier condition) throws Exception {
        return Waits.until(Duration.ofMillis(50), condition::getAsBoolean);
    }

    /** The next start of the chat service that the app asked for, or null. */
    protected Intent startedChatService() {
        Intent started;
        while ((started = shadowOf(context).getNextStartedService()) != null) {
            if (ChatService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /** The first packet of this biz that the IM stand-in received, waiting while the app runs. */
    protected JsonObject awaitPacket(String biz) throws Exception {
        return awaitPackets(biz, 1).get(0);
    }

    /** Hands an intent to a running screen that a test opened, as a start of a singleTask screen does. */
    protected void newIntent(Activity screen, Intent intent) {
        for (ComponentController<?, ?> c : opened) {
            if (c instanceof ActivityController && c.get() == screen) {
                ((ActivityController<?>) c).newIntent(intent);
            }
        }
    }

    /** Types and sends a text in the chat; once the IM stand-in has it, the row that shows it. */
    protected View sentTextRow(PointChatActivity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(text, awaitPacket("0001").getAsJsonObject("body").get("msgCentent").getAsString());
        ListView messages = chat.findViewById(R.id.chat_list);
        View row = messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
        row.measure(0, 0);
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        return row;
    }

    /** The first count packets of this biz that the IM stand-in received, waiting while the app runs. */
    protected List<JsonObject> awaitPackets(String biz, int count) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        await(() -> {
            found.clear();
            for (JsonObject packet : im.packets()) {
                if (packet.getAsJsonObject("head").has("biz")
                        && biz.equals(packet.getAsJsonObject("head").get("biz").getAsString())) {
                    found.add(packet);
                }
            }
            return found.size() >= count;
        });
        assertEquals(found.toString(), count, found.size());
        return found;
    }

    /**
     * Once the tab shows the user online (the connection's answer handled), a customer writes: the
     * server's notice (0005), then the app's pull (0075), answered from replies/chat-im.
     */
    protected void customerWrites(NewsListActivity news) throws Exception {
        TextView status = news.findViewById(R.id.status);
        assertTrue(status.getText().toString(), await(() -> "在线".equals(status.getText().toString())));
        // (sent once the stand-in holds the app's socket)
        assertTrue(await(() -> im.push("{\"head\":{\"id\":\"n-1\",\"biz\":\"0005\",\"type\":\"1\"},"
                + "\"body\":{\"msgNotice\":\"1\"}}")));
        assertNotNull(awaitPacket("0075"));
    }

    /** A customer writes, and the session list's row opens the chat with the session's extras. */
    protected PointChatActivity openCustomersChat(NewsListActivity news) throws Exception {
        customerWrites(news);
        return openSessionRow(news);
    }

    /** The session list's row (once listed) opens the chat with the session's extras. */
    protected PointChatActivity openSessionRow(NewsListActivity news) throws Exception {
        RecyclerView list = listedSession(news, R.id.fl_customer_sessions);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(PointChatActivity.class.getName(), open.getComponent().getClassName());
        return open(PointChatActivity.class, open);
    }

    /** The session list of the sessions fragment in a screen's container, laid out once it lists the one session. */
    protected RecyclerView listedSession(Activity screen, int container) throws Exception {
        return listedSessions(screen, container, 1);
    }

    /** The same list, laid out in a 1080 x 1920 window once it lists this many sessions. */
    protected RecyclerView listedSessions(Activity screen, int container, int count) throws Exception {
        CustomerSessionsFragment sessions = (CustomerSessionsFragment) screen.getFragmentManager()
                .findFragmentById(container);
        RecyclerView list = sessions.getView().findViewById(R.id.rv_news);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Signs in, then what MainActivity does on its way up: syncChatUser hands the user to the chat
     * config, which starts the chat service (run here as the system would), and the messages tab
     * opens NewsListActivity with the tab's intent.
     */
    protected NewsListActivity openMessagesTab(File... firstReplies) throws Exception {
        startChat(firstReplies);
        return openTab();
    }

    protected void startChat(File... firstReplies) throws Exception {
        startStandIns(firstReplies);
        signIn();
        YunTaiUserInfo user = new YunTaiUserInfo();
        user.logonId = YTLoginInfoUtils.getUserName(context);
        user.userID = UserService.getInstance().getUserId(context);
        YunTaiChatConfig.getInstance(context).setUserInfo(user, true);
        Intent service = startedChatService();
        assertNotNull(service);
        opened.add(Robolectric.buildService(ChatService.class, service).create().startCommand(0, 1));
    }

    protected NewsListActivity openTab() {
        Intent tab = new Intent(context, NewsListActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return open(NewsListActivity.class, tab);
    }


    /** The messages tab's group list, filled once connected, and its group's chat from a tap. */
    protected GroupChatActivity openGroupChatFromTheGroupTab(File... firstReplies) throws Exception {
        NewsListActivity news = openMessagesTab(firstReplies);
        assertNotNull(awaitPacket("0006"));
        // once connected, the group service asks for its switch and then for the user's groups
        news.findViewById(R.id.ll_tab_second).performClick();
        GroupSessionFragment groups = (GroupSessionFragment) news.getFragmentManager()
                .findFragmentById(R.id.fl_group_sessions);
        RecyclerView list = groups.getView().findViewById(R.id.rv_group_sessions);
        // the two headings (groups I manage, groups I joined) and the group, under the first if the user manages it
        assertTrue(await(() -> YXGroupChatDataBaseManager.queryGroupConversation(context, "5006") != null
                && list.getAdapter().getItemCount() == 3));

        // tapping the group's row opens its chat with the group's id
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findContainingItemView(com.mivaro.msop.module.PlugHarness.findLabel(list, "示例小店粉丝群")).performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertNotNull(open);
        assertEquals("5006", open.getStringExtra("groupId"));
        GroupChatActivity chat = open(GroupChatActivity.class, open);
        assertTrue(!chat.isFinishing());
        // used, as a user would, once it has taken in its members (its loading view gone)
        assertTrue(await(() -> !chat.findViewById(R.id.view_loading).isShown()));
        return chat;
    }

    /** The group's member list, as the group management's member row opens it, once filled. */
    protected GroupMemberActivity openGroupMembers() throws Exception {
        openMessagesTab();
        assertNotNull(awaitPacket("0006"));
        GroupManagerActivity manager = open(GroupManagerActivity.class,
                new Intent(context, GroupManagerActivity.class).putExtra("groupId", "5006"));
        // once it has stored the members that its answer names (the user, a manager)
        assertTrue(await(() -> "1".equals(YXGroupChatDataBaseManager.getCurrentUserRole(context, "5006"))));
        manager.findViewById(R.id.group_member_rl).performClick();
        Intent open = shadowOf(manager).getNextStartedActivity();
        assertEquals(GroupMemberActivity.class.getName(), open.getComponent().getClassName());
        GroupMemberActivity members = open(GroupMemberActivity.class, open);
        ListView list = members.findViewById(R.id.lv_group_member);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        return members;
    }

    /** The messages tab's robot tab, turned on by the switches that the chat service fetches on its start. */
    protected NewsListActivity openRobotTab(File... firstReplies) throws Exception {
        startChat(firstReplies);
        assertTrue(await(() -> YxSwitchManager.isSwitchOpen(context, "robotChatListSwitch")));
        NewsListActivity news = openTab();
        news.findViewById(R.id.ll_tab_third).performClick();
        return news;
    }

    /** Under the robot tab's two header rows, the robot chat that the back end lists (王五). */
    protected View robotChatRow(NewsListActivity news) throws Exception {
        RecyclerView list = ((RobotSessionFragment) news.getFragmentManager()
                .findFragmentById(R.id.fl_robot_sessions)).getView().findViewById(R.id.rv_group_sessions);
        list.measure(0, 0);
        assertTrue(await(() -> {
            list.layout(0, 0, 1080, 1920);
            View shown = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_title);
            return shown != null && "王五".equals(((TextView) shown).getText().toString());
        }));
        return list.findViewHolderForAdapterPosition(2).itemView;
    }

    /** The title bar's action of a screen that shows this word. */
    protected static View headerAction(android.app.Activity screen, String word) {
        android.view.ViewGroup actions = screen.findViewById(R.id.ll_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            View action = actions.getChildAt(i);
            if (action instanceof TextView && word.equals(((TextView) action).getText().toString())) {
                return action;
            }
        }
        throw new AssertionError("no header action " + word);
    }
}
