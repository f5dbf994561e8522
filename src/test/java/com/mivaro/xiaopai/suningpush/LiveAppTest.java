package com.mivaro.xiaopai.suningpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivaro.content.editor.videoeditor.ui.ContentListActivity;
import com.mivaro.content.editor.videoeditor.ui.ProductListActivity;
import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.model.ChatRoomInfo;
import com.mivaro.cyzt.chatlist.view.ChatListView;
import com.mivaro.harness.AppRunner;
import com.mivaro.msop.WelcomeActivity;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.ui.NewHomeActivity;
import com.mivaro.msop.util.NewHomeUtil;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.ChatBean;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.livepush.camera.CameraLiveActivity;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.mivaro.xiaopai.sop.livesetting.LivePostActivity;
import com.mivaro.xiaopai.sop.livesetting.LiveSettingActivity;
import com.mivaro.xiaopai.sop.livesetting.LiveTrailerActivity;
import com.mivaro.xiaopai.suningpush.chatlist.ChatProvider;
import com.mivaro.xiaopai.suningpush.platform.PlatformActivity;
import com.mivaro.xiaopai.suningpush.splash.SplashActivity;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.utils.android.ScreenUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import server.StandInServer;
import com.mivaro.harness.Waits;

/**
 * The live app as the home grid opens it (plug-in CJ00068: SplashActivity), against the back-end
 * stand-in with the replies in src/test/resources/replies/zalxiao: the anchor check, the platform
 * list, and the live screens' chat list.
 */
@RunWith(AppRunner.class)
public class LiveAppTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private StandInServer backEnd;

    /** The live room's message socket: its server, and the server's side once the app connected. */
    private okhttp3.mockwebserver.MockWebServer roomSocket;
    private volatile okhttp3.WebSocket room;

    @After
    public void stopBackEnd() throws IOException {
        if (backEnd != null) {
            backEnd.stop();
        }
        if (room != null) {
            // the room closes the app's connection first, so that the server's threads can end
            room.close(1000, null);
        }
        if (roomSocket != null) {
            roomSocket.close();
        }
    }

    /** The back-end stand-in answering from the reply folders, the first that holds a reply winning. */
    private void startBackEnd(String... folders) throws IOException {
        backEnd = new StandInServer(java.util.Arrays.stream(folders)
                .map(folder -> new File(folder).isAbsolute() ? new File(folder) : new File("src/test/resources/replies", folder))
                .toArray(File[]::new)).start();
    }

    /** The start: agreeing to the privacy notice, WelcomeActivity starts the live SDK. */
    private void startTheApp() {
        // each test is a fresh start: no shared toast left from an earlier test's application
        ToastUtil.toast = null;
        // the phone's storage, where the live screens keep their logs (not this machine's root)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(com.mivaro.msopp.R.id.btn_privacy_agree).performClick();
        shadowOf(context).clearNextStartedActivities();
    }

    /** The start, then the home grid's plug-in tap. */
    private SplashActivity openFromHomeGrid(String code) throws Exception {
        startTheApp();
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        shadowOf(context).clearNextStartedActivities();
        HomePluginsBean plugin = new Gson().fromJson(
                "{\"code\":\"" + code + "\",\"type\":\"APP\",\"hasPermission\":\"1\"}", HomePluginsBean.class);
        NewHomeUtil.getInstance().openPlugin(plugin, home, false);

        return openNext(home, SplashActivity.class);
    }

    /**
     * Runs the main looper, its clock too, until the app starts the given screen or shows the given
     * message (13 s at most). Other screens that the start opens meanwhile (the welcome screen's
     * next step) are passed over.
     */
    private Intent awaitOutcome(Class<?> screen, String message) throws Exception {
        Intent[] found = {null};
        Waits.until(Duration.ofMillis(100), () -> {
            for (Intent next; (next = shadowOf(context).getNextStartedActivity()) != null; ) {
                if (screen != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return message != null && ShadowToast.showedToast(message);
        });
        return found[0];
    }

    @Test
    public void homeGridOpensTheLiveAppWhichChecksTheAnchorAndListsItsLines() throws Exception {
        startBackEnd("zalxiao/ok");
        SplashActivity splash = openFromHomeGrid("CJ00068");

        Intent next = awaitOutcome(PlatformActivity.class, null);
        assertNotNull("no platform screen; toast: " + ShadowToast.getTextOfLatestToast(), next);
        assertTrue(splash.isFinishing());
        List<StandInServer.Request> trust = backEnd.requests("login.example", "/ids/trustLogin");
        assertEquals(1, trust.size());
        assertTrue(trust.get(0).query, trust.get(0).query.contains("sysCode=suning"));
        assertTrue(trust.get(0).query, trust.get(0).query.contains("queryAnchorInfo.do"));

        // The platform list: the lines the back end grants, the permitted one first; others dropped.
        PlatformActivity platforms = Robolectric.buildActivity(PlatformActivity.class, next).setup().get();
        RecyclerView list = awaitFilledList(platforms.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Shop live", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, backEnd.requests("anchor.example", "/anchor-web/anchor/queryLinesPermissionByAnchor.do").size());

        // Choosing the permitted line opens its live set-up with the choice.
        first.performClick();
        Intent post = shadowOf(platforms).getNextStartedActivity();
        assertNotNull(post);
        assertEquals(LivePostActivity.class.getName(), post.getComponent().getClassName());
        JSONObject chosen = new JSONObject(post.getStringExtra("user_choose_platform_info"));
        assertEquals("40000022", chosen.getString("lineId"));
        assertEquals("T100", chosen.getString("tenantId"));
        assertTrue(platforms.isFinishing());
    }

    @Test
    public void aRefusedAnchorCheckKeepsTheSplashWithItsControls() throws Exception {
        startBackEnd("zalxiao/refused", "zalxiao/ok");
        SplashActivity splash = openFromHomeGrid("CJ00068");

        assertEquals(null, awaitOutcome(PlatformActivity.class, "主播信息获取失败2:500  Internal Server Error"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("主播信息获取失败2:500  Internal Server Error"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.controller).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
        assertTrue(!splash.isFinishing());
    }

    /**
     * The live set-up as the platform list opens it: the post screen takes the chosen line, its
     * start entry opens the settings, whose room picker lists the rooms the back end serves; the
     * start asks for a room, a title and a cover in turn before anything is started; with all three
     * it opens the broadcast with the form's values and the push screen on its stream.
     */
    @Test
    public void liveSetUpListsTheRoomsAsksForWhatTheFormLacksAndStartsTheBroadcast() throws Exception {
        LivePostActivity post = openLivePost();
        assertEquals("40000022", SopConstant.bizId);
        assertEquals("T100", SopConstant.channelId);

        post.findViewById(com.mivaro.xiaopai.sop.R.id.ll_start).performClick();
        LiveSettingActivity settings = openNext(post, LiveSettingActivity.class);

        assertEquals("请选择房间", pressStart(settings));
        // the goods entry too needs a room first
        settings.findViewById(com.mivaro.xiaopai.sop.R.id.tv_add_goods).performClick();
        assertEquals("请选择直播间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings.findViewById(com.mivaro.xiaopai.sop.R.id.ll_select_room).performClick();
        RecyclerView[] shown = {null};
        Waits.until(() -> {
            android.app.DialogFragment picker = (android.app.DialogFragment) settings.getFragmentManager().findFragmentByTag("SelectRoomDialogFragment");
            shown[0] = picker == null || picker.getView() == null ? null
                    : (RecyclerView) picker.getView().findViewById(com.mivaro.xiaopai.sop.R.id.rv_room);
            return shown[0] != null && shown[0].getAdapter().getItemCount() > 0;
        });
        RecyclerView rooms = shown[0];
        assertNotNull(rooms);
        android.app.DialogFragment picker = (android.app.DialogFragment) settings.getFragmentManager().findFragmentByTag("SelectRoomDialogFragment");
        // two blank rows above and below the rooms, so that the middle row can hold the first
        assertEquals(6, rooms.getAdapter().getItemCount());
        List<StandInServer.Request> asked = backEnd.requests("sacp.live.example", "/sacp-web/room/v1/queryStoreRoomInfo.do");
        assertEquals(1, asked.size());
        assertTrue(asked.get(0).query, asked.get(0).query.contains("lineId=40000022"));
        picker.getView().findViewById(com.mivaro.xiaopai.sop.R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Room North", ((TextView) settings.findViewById(com.mivaro.xiaopai.sop.R.id.tv_room_name)).getText().toString());
        // with the room, the goods entry opens the goods page for the room's store
        settings.findViewById(com.mivaro.xiaopai.sop.R.id.tv_add_goods).performClick();
        Activity goods = openNext(settings, com.mivaro.xiaopai.sop.livesetting.LiveAddGoodsActivity.class);
        String goodsPage = shadowOf(findWebView(goods.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(goodsPage, goodsPage.contains("S31"));

        assertEquals("请填写直播标题", pressStart(settings));
        ((android.widget.EditText) settings.findViewById(com.mivaro.xiaopai.sop.R.id.et_live_title)).setText("Spring sale");
        assertEquals("请上传封面", pressStart(settings));
        assertTrue(backEnd.requests("sacp.live.example", "/sacp-web/live/v1/liveStoreBroadCast.do").isEmpty());

        // The cover picked from the documents is uploaded; then the start runs the chain to the push screen.
        shadowOf(context).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        settings.findViewById(com.mivaro.xiaopai.sop.R.id.tv_change_cover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        File image = new File(context.getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            android.graphics.Bitmap.createBitmap(64, 32, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowToast.reset();
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(image)));
        // the upload's outcome is shown in the settings' own toast
        Waits.until(() -> ShadowToast.getLatestToast() != null);
        shadowOf(context).clearNextStartedActivities();
        settings.findViewById(com.mivaro.xiaopai.sop.R.id.tv_live_start).performClick();
        Intent push = awaitStarted();
        JSONObject body = onlyRequestBody("sacp.live.example", "/sacp-web/live/v1/liveStoreBroadCast.do");
        assertEquals(31, body.getInt("storeRoomId"));
        assertEquals("Spring sale", body.getString("title"));
        assertEquals("http://img.live.example/cover31.jpg", body.getString("coverUrl"));
        assertEquals(1, body.getInt("displayMode"));
        assertEquals(31, body.getInt("roomId"));
        assertEquals(1014, body.getInt("cpId"));
        assertEquals("S31", body.getString("storeCode"));
        assertEquals("40000022", body.getString("lineId"));
        assertEquals("T100", body.getString("tenantId"));
        // the push screen opens on the granted stream for the chosen room
        assertNotNull("no push screen; toast: " + ShadowToast.getTextOfLatestToast(), push);
        assertEquals(CameraLiveActivity.class.getName(), push.getComponent().getClassName());
        assertEquals(1, backEnd.requests("sacp.live.example", "/sacp-web/room/v1/queryStoreRoomConfig.do").size());
        assertTrue(backEnd.requests("sacp.live.example", "/sacp-web/room/v1/queryStoreRoomConfig.do").get(0).query.contains("storeRoomId=31"));
    }

    /**
     * Content creation (plug-in CJ00116) goes through the same splash into the content editor: after
     * the anchor check the editor checks the creator's authorization and opens its product list,
     * filled from the back end for that creator; a product's row lists its contents, and a content's row
     * opens its page.
     */
    @Test
    public void contentCreationOpensTheEditorsProductListForTheCreator() throws Exception {
        startBackEnd("zalxiao/ok");
        SplashActivity splash = openFromHomeGrid("CJ00116");

        Intent next = awaitOutcome(ProductListActivity.class, null);
        assertNotNull("no editor; toast: " + ShadowToast.getTextOfLatestToast(), next);
        assertTrue(splash.isFinishing());
        assertEquals(1, backEnd.requests("sacp.shop.example", "/sacp-web/businessProduct/authenticationAnchorQuery.do").size());

        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, next).setup().get();
        RecyclerView list = awaitFilledList(products.findViewById(com.mivaro.content.editor.videoeditor.R.id.content_list));
        List<StandInServer.Request> asked = backEnd.requests("sacp.shop.example", "/sacp-web/contentProduct/productList.do");
        assertEquals(1, asked.size());
        assertTrue(asked.get(0).body, asked.get(0).body.contains("SUP7"));
        assertTrue(asked.get(0).body, asked.get(0).body.contains("HG7"));
        // the creator's content type 3 titles a row with the product's name
        assertEquals("Tea cup", ((TextView) list.getChildAt(0).findViewById(com.mivaro.content.editor.videoeditor.R.id.product_title)).getText().toString());

        // A product's row opens its contents, listed from the back end with their states.
        list.getChildAt(0).performClick();
        ContentListActivity contentList = openNext(products, ContentListActivity.class);
        RecyclerView rows = awaitFilledList(contentList.findViewById(com.mivaro.content.editor.videoeditor.R.id.content_list));
        JSONObject listed = onlyRequestBody("sacp.shop.example", "/sacp-web/contentProduct/productContentList.do");
        assertEquals("P1", listed.getString("productCode"));
        assertEquals("HG7", listed.getString("hgId"));
        View second = rows.getChildAt(1);
        assertEquals("Pouring", ((TextView) second.findViewById(com.mivaro.content.editor.videoeditor.R.id.content_title)).getText().toString());
        assertEquals("审核未通过", ((TextView) second.findViewById(com.mivaro.content.editor.videoeditor.R.id.content_status)).getText().toString());

        // A content's row opens its page.
        rows.getChildAt(0).performClick();
        Activity page = openNext(contentList, com.mivaro.content.editor.videoeditor.ui.ShowWebViewActivity.class);
        assertEquals("https://m.shop.example/bcdetail.htm?contentId=501",
                shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /**
     * The start, then the push screen as SopProvider's start_push_action route opens it with the
     * broadcast that the back end granted (the live cid-9001), taken and set up.
     */
    private CameraLiveActivity openPushScreen() throws Exception {
        return openPushScreen("cid-9001");
    }

    /** The push screen of SopProvider's route for the live of the given cid; the given reply folders come first. */
    private CameraLiveActivity openPushScreen(String cid, String... replies) throws Exception {
        java.util.List<String> folders = new java.util.ArrayList<>(java.util.Arrays.asList(replies));
        folders.add("zalxiao/ok");
        startBackEnd(folders.toArray(new String[0]));
        startTheApp();
        Activity settings = Robolectric.buildActivity(LiveSettingActivity.class).setup().get();
        Intent next = routeToPush(settings, "SopProvider", "31", "31", "Spring sale", "9001", cid, "S31", "Room North");
        assertEquals(CameraLiveActivity.class.getName(), next.getComponent().getClassName());
        CameraLiveActivity push = Robolectric.buildActivity(CameraLiveActivity.class, next).setup().get();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(!push.isFinishing());
        assertEquals("Spring sale", ((TextView) push.findViewById(com.mivaro.xiaopai.sop.R.id.titleTv)).getText().toString());
        return push;
    }

    /**
     * A set-up's last step: the given provider's start_push_action route from it, with the live
     * that the back end granted (portrait, its stream named after the scene, its cid); the push
     * screen that the route starts.
     */
    private Intent routeToPush(Activity from, String provider, String room, String storeRoom, String title, String scene,
            String cid, String store, String storeName) throws Exception {
        shadowOf(context).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        String[] pairs = {"roomId", room, "title", title, "sceneId", scene, "direction", "portrait", "storeCode", store,
                "storeRoomId", storeRoom, "storeName", storeName, "streamUrl", "rtmp://push.live.example/live/" + scene,
                "liveCid", cid};
        java.util.Map<String, String> param = new java.util.HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            param.put(pairs[i], pairs[i + 1]);
        }
        shadowOf(context).clearNextStartedActivities();
        MdRouter.instance().route(from, new RouterRequest.Builder()
                .provider(provider).action("start_push_action").data(param).build());
        Intent next = awaitStarted();
        assertNotNull("no push screen; toast: " + ShadowToast.getTextOfLatestToast(), next);
        return next;
    }

    /**
     * The push screen as the start chain's last step opens it: the SopProvider's start_push_action
     * route with the broadcast the back end granted (stream address, scene, room); the screen
     * takes the live and pushes to that address; its goods page shows the product being explained
     * until its stop control ends that with the back end.
     */
    @Test
    public void startPushRouteOpensThePushScreenOnTheGrantedStream() throws Exception {
        CameraLiveActivity push = openPushScreen();
        // the room's chat: the screen asks the back end for its message token
        assertEquals(1, backEnd.requests("slv.example", "/slv-web/message/getMsgToken.api").size());

        // The goods entry opens the room's goods page; a product that it explains shows on the
        // screen, and its stop control ends the explanation with the back end, which hides it.
        push.findViewById(com.mivaro.xiaopai.sop.R.id.shopBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment goods = (android.app.DialogFragment) push.getFragmentManager().findFragmentByTag("SelectGoodsDialogFragment");
        android.webkit.WebView page = goods.getView().findViewById(com.mivaro.xiaopai.sop.R.id.ww_add_goods);
        Waits.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("cid-9001"));
        Object bridge = shadowOf(page).getJavascriptInterface("goodsDialog");
        java.lang.reflect.Method explain = bridge.getClass().getMethod("explainGoods", String.class);
        explain.setAccessible(true);
        explain.invoke(bridge, "{\"productCode\":\"P1\",\"providerCode\":\"SUP7\",\"productName\":\"Tea cup\",\"salePrice\":\"12.50\",\"sortnum\":\"3\"}");
        shadowOf(Looper.getMainLooper()).idle();
        View shown = push.findViewById(com.mivaro.xiaopai.sop.R.id.goodRecommendView);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("Tea cup", ((TextView) shown.findViewById(com.mivaro.xiaopai.sop.R.id.goodsName)).getText().toString());
        shown.findViewById(com.mivaro.xiaopai.sop.R.id.controlBtn).performClick();
        Waits.until(() -> shown.getVisibility() != View.VISIBLE);
        JSONObject body = onlyRequestBody("sacp.api.example", "/sacp-web/product/v1/explainGoods.do");
        assertEquals(1014, body.getInt("cpId"));
        assertEquals("cid-9001", body.getString("cid"));
        assertEquals("P1", body.getString("productCode"));
        assertEquals("SUP7", body.getString("providerCode"));
        assertEquals("0", body.getString("explainStatus"));
        assertEquals(View.GONE, shown.getVisibility());
    }

    /**
     * The push screen's close: while it is live it asks first; confirmed, it ends the live of its
     * room with the back end and shows the live's end.
     */
    @Test
    public void thePushScreensCloseEndsTheLiveWithTheBackEnd() throws Exception {
        CameraLiveActivity push = openPushScreen();
        push.findViewById(com.mivaro.xiaopai.sop.R.id.closeBtn).performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否确认关闭当前直播", ((TextView) ask.findViewById(com.mivaro.live.pusher.R.id.tv_content)).getText().toString());
        // a tap half a second later (the screen counts quicker taps, by the wall clock, as one)
        Thread.sleep(500);
        ask.findViewById(com.mivaro.live.pusher.R.id.btn_confirm).performClick();

        assertTrue(Waits.until(() -> push.getSupportFragmentManager().findFragmentByTag("end") != null));
        JSONObject ended = onlyRequestBody("sacp.live.example", "/sacp-web/snsdk/v1/sceneSportEndLive.do");
        assertEquals(1014, ended.getInt("cpId"));
        assertEquals("31", ended.getString("roomId"));
        assertFalse(push.isFinishing());
    }

    /** The start, then the live set-up as the platform list opens it with the chosen line. */
    private LivePostActivity openLivePost(String... replies) throws IOException {
        startBackEnd(replies.length > 0 ? replies : new String[] {"zalxiao/ok"});
        startTheApp();
        Intent fromList = new Intent(context, LivePostActivity.class);
        fromList.putExtra("user_choose_platform_info", "{\"cpId\":1013,\"lineId\":\"40000022\",\"tenantId\":\"T100\",\"permission\":1}");
        return Robolectric.buildActivity(LivePostActivity.class, fromList).setup().get();
    }

    /** The body of the one request that the back end got at host and path, as JSON. */
    private JSONObject onlyRequestBody(String host, String path) throws Exception {
        List<StandInServer.Request> got = backEnd.requests(host, path);
        assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), 1, got.size());
        return new JSONObject(got.get(0).body);
    }

    /** The query of the one request that the back end got at host and path. */
    private String onlyRequestQuery(String host, String path) throws Exception {
        List<StandInServer.Request> got = backEnd.requests(host, path);
        assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), 1, got.size());
        return got.get(0).query;
    }

    /** The screen that from started last, checked to be of the given class and set up. */
    private static <T extends Activity> T openNext(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Runs the main looper until the app starts a screen (10 s at most); null if none. */
    private Intent awaitStarted() throws Exception {
        Intent[] next = {null};
        Waits.until(() -> (next[0] = shadowOf(context).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * A trailer's start: the post screen's trailer entry opens the notice list page, whose
     * startLive call hands the planned live; the chain opens that scene's broadcast for the
     * trailer's room and the push screen on its stream.
     */
    @Test
    public void aTrailersStartOpensThePlannedScenesBroadcast() throws Exception {
        LivePostActivity post = openLivePost();
        shadowOf(context).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        post.findViewById(com.mivaro.xiaopai.sop.R.id.ll_trailer).performClick();
        LiveTrailerActivity trailers = openNext(post, LiveTrailerActivity.class);
        android.webkit.WebView page = trailers.findViewById(com.mivaro.xiaopai.sop.R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("newNoticeList?lineId=40000022"));
        shadowOf(context).clearNextStartedActivities();

        LiveTrailerActivity.JSAddContent bridge = (LiveTrailerActivity.JSAddContent) shadowOf(page).getJavascriptInterface("liveTrailer");
        bridge.startLive("{\"storeRoomId\":\"32\",\"storeCode\":\"S32\",\"storeName\":\"Room South\",\"title\":\"Autumn show\","
                + "\"coverUrl\":\"http://img.live.example/c32.jpg\",\"displayMode\":1,\"sceneId\":7001,\"apptCid\":5001}");
        Intent push = awaitStarted();

        JSONObject body = onlyRequestBody("sacp.live.example", "/sacp-web/live/v1/apptStoreBroadCast.do");
        assertEquals(32, body.getInt("storeRoomId"));
        assertEquals("S32", body.getString("storeCode"));
        assertEquals(1014, body.getInt("cpId"));
        assertEquals(7001, body.getInt("sceneId"));
        assertEquals("40000022", body.getString("lineId"));
        assertEquals("T100", body.getString("tenantId"));
        assertEquals("5001", body.getString("cid"));
        assertNotNull(push);
        assertEquals(CameraLiveActivity.class.getName(), push.getComponent().getClassName());
    }

    /**
     * A note for a product, as the product list's publish entry opens it: publishing asks for a
     * title, a text, a text of 30 characters at least and a photo, in turn, and sends nothing.
     */
    @Test
    public void aNoteAsksForTitleTextAndPhotoBeforeItIsSent() throws Exception {
        Activity note = openNote();
        android.widget.EditText title = note.findViewById(com.mivaro.content.editor.videoeditor.R.id.et_note_publish_title);
        android.widget.EditText text = note.findViewById(com.mivaro.content.editor.videoeditor.R.id.et_note_publish_content);
        View publish = note.findViewById(com.mivaro.content.editor.videoeditor.R.id.btn_publish);

        publish.performClick();
        assertEquals(note.getString(com.mivaro.content.editor.videoeditor.R.string.az_note_no_title), ShadowToast.getTextOfLatestToast());
        title.setText("Morning tea");
        publish.performClick();
        assertEquals(note.getString(com.mivaro.content.editor.videoeditor.R.string.az_note_no_content), ShadowToast.getTextOfLatestToast());
        text.setText("  A cup of tea  ");
        publish.performClick();
        assertEquals(note.getString(com.mivaro.content.editor.videoeditor.R.string.az_note_content_hint_desc_min), ShadowToast.getTextOfLatestToast());
        text.setText("A cup of green tea at seven, brewed for two minutes.");
        publish.performClick();
        assertEquals(note.getString(com.mivaro.content.editor.videoeditor.R.string.az_note_no_photo), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backEnd.requests("sacp.shop.example", "/sacp-web/businessProduct/publishNote.do").isEmpty());
    }

    /** The start, then a note for a product as the product list's publish entry opens it. */
    private Activity openNote() throws IOException {
        return openFromProducts(products -> com.mivaro.content.editor.videoeditor.ui.NotePublishActivity.start(
                products, "P1", "SUP7", "http://img.example/p1.jpg", "Tea cup"), com.mivaro.content.editor.videoeditor.ui.NotePublishActivity.class);
    }

    /** The start, then the screen that the product list's publish entry (start) opens. */
    private Activity openFromProducts(java.util.function.Consumer<Activity> start, Class<? extends Activity> screen) throws IOException {
        startBackEnd("zalxiao/ok");
        startTheApp();
        Activity products = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(products);
        return openNext(products, screen);
    }

    /** The editor's permissions (storage, camera, microphone), granted. */
    private void editorAllowed() {
        shadowOf(context).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
    }

    /** A picture on the phone (400x300), the only one its media store lists; the editor's permissions granted. */
    private File phonePicture() throws IOException {
        editorAllowed();
        PhoneMedia.pictures.clear();
        File picture = phoneMedia(PhoneMedia.pictures, "tea.png", 0);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /**
     * A note's photo: its add entry opens the album, whose gallery lists the phone's pictures; a
     * picture chosen goes on to its preview, whose crop entry crops it and whose art text entry
     * draws on the cropped one; the preview's end hands the last picture back through the album
     * to the note, which uploads it and shows it.
     */
    @Test
    public void aNotesPhotoComesFromTheAlbumThroughItsCropAndIsUploaded() throws Exception {
        Activity note = openNote();
        File picture = phonePicture();
        RecyclerView photos = awaitFilledList(note.findViewById(com.mivaro.content.editor.videoeditor.R.id.rv_photo));
        photos.getChildAt(0).findViewById(com.mivaro.content.editor.videoeditor.R.id.rl_add_products).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toAlbum = shadowOf(note).getNextStartedActivityForResult();
        assertEquals(com.mivaro.content.editor.videoeditor.ui.AlbumGalleryActivity.class.getName(), toAlbum.intent.getComponent().getClassName());
        Activity album = Robolectric.buildActivity(com.mivaro.content.editor.videoeditor.ui.AlbumGalleryActivity.class, toAlbum.intent).setup().get();
        album.findViewById(com.mivaro.content.editor.videoeditor.R.id.ll_gallery_tab).performClick();
        android.widget.GridView grid = album.findViewById(com.mivaro.content.editor.videoeditor.R.id.grid_view_picutres);
        Waits.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        album.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_next).performClick();

        org.robolectric.shadows.ShadowActivity.IntentForResult toPreview = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(com.mivaro.content.editor.videoeditor.ui.ImagePreviewActivity.class.getName(), toPreview.intent.getComponent().getClassName());
        assertEquals(picture.getPath(), toPreview.intent.getStringExtra("path"));
        Activity preview = Robolectric.buildActivity(com.mivaro.content.editor.videoeditor.ui.ImagePreviewActivity.class, toPreview.intent).setup().get();
        preview.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_tab_clip).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toCrop = shadowOf(preview).getNextStartedActivityForResult();
        Activity crop = Robolectric.buildActivity(com.mivaro.content.editor.videoeditor.ui.NoteImageCropActivity.class, toCrop.intent).setup().get();
        crop.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_merge).performClick();
        Waits.until(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String cropped = shadowOf(crop).getResultIntent().getStringExtra("corpPath");
        assertTrue(cropped, new File(cropped).exists() && !cropped.equals(picture.getPath()));
        shadowOf(preview).receiveResult(toCrop.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        // its art text entry works on the cropped picture and hands back the picture it draws
        preview.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_tab_arttext).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toArtText = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(cropped, toArtText.intent.getStringExtra("path"));
        Activity artText = Robolectric.buildActivity(com.mivaro.content.editor.videoeditor.ui.ArtTextEditActivity.class, toArtText.intent).setup().get();
        artText.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_merge).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(artText).getResultCode());
        String drawn = shadowOf(artText).getResultIntent().getStringExtra("corpPath");
        assertTrue(drawn, new File(drawn).exists() && !drawn.equals(cropped));
        shadowOf(preview).receiveResult(toArtText.intent, Activity.RESULT_OK, shadowOf(artText).getResultIntent());

        preview.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_merge).performClick();
        shadowOf(album).receiveResult(toPreview.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(album.isFinishing());
        assertEquals(drawn, shadowOf(album).getResultIntent().getStringExtra("imagePath"));
        shadowOf(note).receiveResult(toAlbum.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        Waits.until(() -> photos.getAdapter().getItemCount() > 1);
        assertEquals(1, backEnd.requests("sacp.shop.example", "/sacp-web/oss/fileUploadNew.do").size());
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    /**
     * A complete note: with its title, text, a photo the album hands back (uploaded) and a topic
     * from the served list, publishing sends them all, and its success opens the product's
     * content list.
     */
    @Test
    public void aCompleteNoteIsSentAndOpensTheProductsContentList() throws Exception {
        Activity note = openNote();
        File picture = phonePicture();
        ((android.widget.EditText) note.findViewById(com.mivaro.content.editor.videoeditor.R.id.et_note_publish_title)).setText("Morning tea");
        ((android.widget.EditText) note.findViewById(com.mivaro.content.editor.videoeditor.R.id.et_note_publish_content))
                .setText("A cup of green tea at seven, brewed for two minutes.");
        RecyclerView photos = awaitFilledList(note.findViewById(com.mivaro.content.editor.videoeditor.R.id.rv_photo));
        photos.getChildAt(0).findViewById(com.mivaro.content.editor.videoeditor.R.id.rl_add_products).performClick();
        shadowOf(note).receiveResult(shadowOf(note).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("imagePath", picture.getPath()));
        Waits.until(() -> photos.getAdapter().getItemCount() > 1);
        note.findViewById(com.mivaro.content.editor.videoeditor.R.id.layout_add_tag).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toLabels = shadowOf(note).getNextStartedActivityForResult();
        Activity labels = Robolectric.buildActivity(com.mivaro.content.editor.videoeditor.ui.VideoLabelActivity.class, toLabels.intent).setup().get();
        awaitFilledList(labels.findViewById(com.mivaro.content.editor.videoeditor.R.id.rightRv)).getChildAt(1).performClick();
        labels.findViewById(com.mivaro.content.editor.videoeditor.R.id.finishView).performClick();
        shadowOf(note).receiveResult(toLabels.intent, Activity.RESULT_OK, shadowOf(labels).getResultIntent());
        shadowOf(context).clearNextStartedActivities();

        note.findViewById(com.mivaro.content.editor.videoeditor.R.id.btn_publish).performClick();
        Intent list = awaitStarted();
        JSONObject sent = onlyRequestBody("sacp.shop.example", "/sacp-web/businessProduct/publishNote.do");
        assertEquals("Morning tea", sent.getString("title"));
        assertEquals("P1", sent.getString("productCode"));
        assertEquals("http://img.example/note-photo1.jpg", sent.getString("coverPic"));
        assertEquals("T12", sent.getJSONArray("tags").getJSONObject(0).getString("tagCode"));
        assertEquals(com.mivaro.content.editor.videoeditor.ui.ContentListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("P1", list.getStringExtra("product_code"));
        assertTrue(note.isFinishing());
    }

    /**
     * A product's contents, as the product list's row opens them: a content's delete icon asks
     * first; confirmed, that content is deleted at the back end and the list is asked for anew.
     */
    @Test
    public void aContentsDeleteIconDeletesItOnceConfirmed() throws Exception {
        Activity contents = openFromProducts(products -> products.startActivity(new Intent(products, ContentListActivity.class)
                .putExtra("product_code", "P1").putExtra("product_name", "Tea cup").putExtra("supplier_code", "SUP7")), ContentListActivity.class);
        RecyclerView rows = awaitFilledList(contents.findViewById(com.mivaro.content.editor.videoeditor.R.id.content_list));
        rows.getChildAt(1).findViewById(com.mivaro.content.editor.videoeditor.R.id.ic_content_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup ask = (android.view.ViewGroup) contents.getFragmentManager().findFragmentByTag("CustomDialog").getView();
        assertEquals("确认删除该条内容？", ((TextView) ask.getChildAt(0)).getText().toString());
        ((android.view.ViewGroup) ask.getChildAt(1)).getChildAt(1).performClick();

        assertTrue(Waits.until(() -> backEnd.requests("sacp.shop.example", "/sacp-web/contentProduct/productContentList.do").size() == 2));
        JSONObject deleted = onlyRequestBody("sacp.shop.example", "/sacp-web/businessProduct/deleteContent.do");
        assertEquals("502", deleted.getString("contentId"));
        assertEquals("2", deleted.getString("contentType"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** The contents screen, handed a new intent for another product, lists that product's contents. */
    @Test
    public void theContentsScreenHandedAnotherProductListsItsContents() throws Exception {
        startBackEnd("zalxiao/ok");
        startTheApp();
        org.robolectric.android.controller.ActivityController<ContentListActivity> contents = Robolectric.buildActivity(
                ContentListActivity.class, new Intent(context, ContentListActivity.class).putExtra("product_code", "P1")).setup();
        awaitFilledList(contents.get().findViewById(com.mivaro.content.editor.videoeditor.R.id.content_list));

        // as the system hands it: paused, the new intent, resumed
        contents.pause().newIntent(new Intent(context, ContentListActivity.class).putExtra("product_code", "P2")).resume();
        String path = "/sacp-web/contentProduct/productContentList.do";
        assertTrue(Waits.until(() -> backEnd.requests("sacp.shop.example", path).size() == 2));
        assertEquals("P2", new JSONObject(backEnd.requests("sacp.shop.example", path).get(1).body).getString("productCode"));
    }

    /** Runs the main looper until a list under root holds rows (10 s at most), then lays it out. */
    private static RecyclerView awaitFilledList(View root) throws Exception {
        Waits.until(() -> {
            RecyclerView found = findRecycler(root);
            return found != null && found.getAdapter() != null && found.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = findRecycler(root);
        assertNotNull(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * The store line (40000038) chosen in the platform list opens the department-store set-up:
     * its room picker lists the rooms of that line and tenant, and the start asks for a room and
     * then a title.
     */
    @Test
    public void theStoreLineOpensItsOwnSetUpWithItsRooms() throws Exception {
        Activity post = openStoreLinePost();
        post.findViewById(com.mivaro.xiaopai.despstore.R.id.ll_start).performClick();
        androidx.fragment.app.FragmentActivity settings = openNext(post, com.mivaro.xiaopai.deptstore.livesetting.LiveSettingActivity.class);
        ShadowToast.reset();
        settings.findViewById(com.mivaro.xiaopai.despstore.R.id.tv_live_start).performClick();
        assertEquals("请选择房间", awaitSetUpToast());

        settings.findViewById(com.mivaro.xiaopai.despstore.R.id.ll_select_room).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment)
                settings.getSupportFragmentManager().findFragmentByTag("SelectRoomDialogFragment");
        RecyclerView rooms = picker.getView().findViewById(com.mivaro.xiaopai.despstore.R.id.rv_room);
        Waits.until(() -> rooms.getAdapter().getItemCount() > 0);
        // two blank rows above and below the room, so that the middle row can hold it
        assertEquals(5, rooms.getAdapter().getItemCount());
        List<StandInServer.Request> asked = backEnd.requests("sacp.livestore.example", "/sacp-web/room/v1/queryStoreRoomInfo.do");
        assertEquals(1, asked.size());
        assertTrue(asked.get(0).query, asked.get(0).query.contains("type=1&lineId=40000038&tenantId=T200"));
        picker.getView().findViewById(com.mivaro.xiaopai.despstore.R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        settings.findViewById(com.mivaro.xiaopai.despstore.R.id.tv_live_start).performClick();
        assertEquals("Dept North", ((TextView) settings.findViewById(com.mivaro.xiaopai.despstore.R.id.tv_room_name)).getText().toString());
        assertEquals("请填写直播标题", awaitSetUpToast());
        assertTrue(backEnd.requests("sacp.livestore.example", "/sacp-web/live/v1/liveStoreBroadCast.do").isEmpty());
    }

    /**
     * The start, the live app from the home grid, and the store line chosen in its platform list;
     * the given reply folders come first.
     */
    private Activity openStoreLinePost(String... replies) throws Exception {
        java.util.List<String> folders = new java.util.ArrayList<>(java.util.Arrays.asList(replies));
        folders.add("zalxiao/dept");
        folders.add("zalxiao/ok");
        startBackEnd(folders.toArray(new String[0]));
        openFromHomeGrid("CJ00068");
        Intent next = awaitOutcome(PlatformActivity.class, null);
        PlatformActivity platforms = Robolectric.buildActivity(PlatformActivity.class, next).setup().get();
        View line = awaitFilledList(platforms.getWindow().getDecorView()).getChildAt(0);
        assertEquals("Store live", ((TextView) line.findViewById(R.id.tv_name)).getText().toString());
        line.performClick();
        return openNext(platforms, com.mivaro.xiaopai.deptstore.livesetting.LivePostActivity.class);
    }

    /**
     * The store line's trailer: its notice page's startLive hands the planned live, and the chain
     * opens that scene's broadcast for the trailer's store room and the store line's push screen.
     */
    @Test
    public void aStoreLineTrailerOpensItsBroadcast() throws Exception {
        Activity post = openStoreLinePost();
        shadowOf(context).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        post.findViewById(com.mivaro.xiaopai.despstore.R.id.ll_trailer).performClick();
        Activity trailers = openNext(post, com.mivaro.xiaopai.deptstore.livesetting.LiveTrailerActivity.class);
        android.webkit.WebView page = findWebView(trailers.getWindow().getDecorView());
        shadowOf(context).clearNextStartedActivities();

        com.mivaro.xiaopai.deptstore.livesetting.LiveTrailerActivity.JSAddContent bridge =
                (com.mivaro.xiaopai.deptstore.livesetting.LiveTrailerActivity.JSAddContent) shadowOf(page).getJavascriptInterface("liveTrailer");
        bridge.startLive("{\"roomId\":61,\"storeRoomId\":\"610\",\"storeCode\":\"D61\",\"storeName\":\"Dept North\",\"title\":\"Winter fair\","
                + "\"coverUrl\":\"http://img.live.example/c61.jpg\",\"displayMode\":1,\"sceneId\":8001,\"apptCid\":6001}");
        Intent push = awaitStarted();

        JSONObject body = onlyRequestBody("sacp.livestore.example", "/sacp-web/live/v1/apptStoreBroadCast.do");
        assertEquals(610, body.getInt("storeRoomId"));
        assertEquals(61, body.getInt("roomId"));
        assertEquals(8001, body.getInt("sceneId"));
        assertEquals("D61", body.getString("storeCode"));
        assertEquals("6001", body.getString("cid"));
        assertEquals("40000038", body.getString("lineId"));
        assertEquals("T200", body.getString("tenantId"));
        assertNotNull(push);
        assertEquals(com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity.class.getName(), push.getComponent().getClassName());
    }

    /**
     * The store line's resume: its set-up finds the anchor still live on this line and offers to
     * resume; resuming asks the back end for the live of the store room, then for the room's
     * appointment by that live, and opens the store line's push screen with the appointment's cover.
     */
    @Test
    public void aStoreLineLiveStillOnResumesWithItsAppointmentsCover() throws Exception {
        Activity post = openStoreLinePost("zalxiao/dept-resume");
        shadowOf(context).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        post.findViewById(com.mivaro.xiaopai.despstore.R.id.ll_start).performClick();
        openNext(post, com.mivaro.xiaopai.deptstore.livesetting.LiveSettingActivity.class);
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof com.mivaro.xiaopai.deptstore.livesetting.view.LiveResumeDialog);
        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof com.mivaro.xiaopai.deptstore.livesetting.view.LiveResumeDialog);
        shadowOf(context).clearNextStartedActivities();
        offer.findViewById(com.mivaro.xiaopai.despstore.R.id.btn_resume).performClick();

        Intent push = awaitStarted();
        assertNotNull("no push screen; toast: " + ShadowToast.getTextOfLatestToast(), push);
        assertEquals(com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity.class.getName(), push.getComponent().getClassName());
        String resumed = onlyRequestQuery("sacp.livestore.example", "/sacp-web/anchor/v1/liveResume.do");
        assertTrue(resumed, resumed.contains("roomId=610") && resumed.contains("lineId=40000038"));
        String appointment = onlyRequestQuery("sacp.livestore.example", "/sacp-web/appointment/v1/queryStoreAppt.do");
        assertTrue(appointment, appointment.contains("cid=cid-8002") && appointment.contains("lineId=40000038"));
        com.mivaro.xiaopai.deptstore.livepush.SuningLiveInfo live =
                (com.mivaro.xiaopai.deptstore.livepush.SuningLiveInfo) push.getSerializableExtra("LIVE_INFO");
        assertEquals("http://img.live.example/appt61.jpg", live.cover);
        assertEquals("cid-8002", live.liveCid);
    }

    /**
     * The store line's push screen as its start route opens it: it takes the live with its top
     * bar (the title), and shows the viewers that the back end counts for the live, asked for the
     * store line and its tenant.
     */
    @Test
    public void theStoreLinePushScreenShowsTheLivesViewerCount() throws Exception {
        com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity push = openStoreLinePushScreen("cid-8001");
        assertEquals("Winter fair", ((TextView) push.findViewById(com.mivaro.xiaopai.despstore.R.id.titleTv)).getText().toString());

        TextView room = push.findViewById(com.mivaro.xiaopai.despstore.R.id.roomInfo);
        String counted = push.getString(com.mivaro.xiaopai.despstore.R.string.roomInfoStr,
                com.selterel.utils.android.StringUtil.formatCount(1234), com.selterel.utils.android.StringUtil.formatCount(0));
        assertTrue(Waits.until(Duration.ofMillis(100), () -> counted.contentEquals(room.getText())));
        // the push screens of earlier tests still ask for the counts of their own lives
        JSONObject asked = null;
        for (StandInServer.Request request : backEnd.requests("sacp.example", "/sacp-web/live/v3/getLiveUserShowQtyByCid.do")) {
            JSONObject body = new JSONObject(request.body);
            if ("cid-8001".equals(body.getJSONArray("cidList").getString(0))) {
                asked = body;
            }
        }
        assertNotNull(asked);
        assertEquals("40000038", asked.getString("lineId"));
        assertEquals("T200", asked.getString("tenantId"));
        assertFalse(push.isFinishing());
    }

    /**
     * The store line's push screen as its start route opens it for the live of the given cid, taken
     * and set up; the given reply folders come first.
     */
    private com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity openStoreLinePushScreen(String cid, String... replies) throws Exception {
        Activity post = openStoreLinePost(replies);
        Intent next = routeToPush(post, "DSProvider", "61", "610", "Winter fair", "8001", cid, "D61", "Dept North");
        return Robolectric.buildActivity(com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity.class, next).setup().get();
    }

    /**
     * The store line's push screen when its stream reconnects: it shows the weak-network dialog,
     * whose close ends the live of its store room with the back end and shows the live's end,
     * whose close leaves the screen.
     */
    @Test
    public void theStoreLinesWeakNetworkCloseEndsTheLiveAndShowsItsEnd() throws Exception {
        com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity push = openStoreLinePushScreen("cid-8001");
        push.onStateChanged(com.selterel.streamproxy.config.StreamState.RECONNECT, new com.selterel.streamproxy.data.StreamAVOptions());
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment weak = (androidx.fragment.app.DialogFragment) push.getSupportFragmentManager()
                .findFragmentByTag(com.mivaro.xiaopai.deptstore.livepush.camera.WeakNetworkDialog.class.getSimpleName());
        weak.getDialog().findViewById(com.mivaro.xiaopai.despstore.R.id.closeButton).performClick();

        assertTrue(Waits.until(() -> push.getSupportFragmentManager().findFragmentByTag("end") != null));
        JSONObject ended = onlyRequestBody("sacp.livestore.example", "/sacp-web/snsdk/v1/sceneSportEndLive.do");
        assertEquals(610, ended.getInt("storeRoomId"));
        assertEquals("40000038", ended.getString("lineId"));
        View end = push.getSupportFragmentManager().findFragmentByTag("end").getView();
        assertEquals("直播结束", ((TextView) end.findViewById(com.mivaro.xiaopai.despstore.R.id.statusTv)).getText().toString());
        end.findViewById(com.mivaro.xiaopai.despstore.R.id.closeBtn).performClick();
        assertTrue(push.isFinishing());
    }


    /**
     * The store line's push screen for the live of the given cid, joined to its room's messages;
     * the given reply folders come first.
     */
    private com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity openStoreLinePushScreenInItsRoom(String cid, String... replies) throws Exception {
        java.util.List<String> folders = new java.util.ArrayList<>(java.util.Arrays.asList(replies));
        folders.add(0, roomOf(cid));
        com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity push = openStoreLinePushScreen(cid, folders.toArray(new String[0]));
        assertTrue("no socket; toast: " + ShadowToast.getTextOfLatestToast(), Waits.until(() -> room != null));
        return push;
    }

    /** The push screen of SopProvider's route for the live of the given cid, joined to its room's messages. */
    private CameraLiveActivity openPushScreenInItsRoom(String cid) throws Exception {
        CameraLiveActivity push = openPushScreen(cid, roomOf(cid));
        assertTrue("no socket; toast: " + ShadowToast.getTextOfLatestToast(), Waits.until(() -> room != null));
        return push;
    }

    /**
     * The room of the live of the given cid: the dispatcher (the back-end stand-in, its answer
     * written into the reply folder returned here) names the room's socket served here, to which
     * a push screen connects with the cid as its room (the push screens of earlier tests, still
     * asking the dispatcher, are refused).
     */
    private String roomOf(String cid) throws Exception {
        roomSocket = new okhttp3.mockwebserver.MockWebServer();
        roomSocket.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                if (!request.getPath().startsWith("/sub?") || !request.getPath().contains("roomId=" + cid)) {
                    return new okhttp3.mockwebserver.MockResponse().setResponseCode(404);
                }
                return new okhttp3.mockwebserver.MockResponse().withWebSocketUpgrade(new okhttp3.WebSocketListener() {
                    @Override
                    public void onOpen(okhttp3.WebSocket webSocket, okhttp3.Response response) {
                        room = webSocket;
                    }
                });
            }
        });
        roomSocket.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        File replies = java.nio.file.Files.createTempDirectory(new File("target").toPath(), "dispatcher").toFile();
        File config = new File(replies, "dispatcher.example/config/GET");
        config.getParentFile().mkdirs();
        java.nio.file.Files.write(config.toPath(), ("{\"data\":{\"wsUrl\":\"ws://127.0.0.1:" + roomSocket.getPort()
                + "/sub\",\"failedAttemps\":[0,1],\"heartbeatInterval\":30}}").getBytes("UTF-8"));
        return replies.getAbsolutePath();
    }

    /**
     * A message of the room's socket as the parse code reads it: the operation, with its data,
     * in the content's JSON text, beside the sender's fields at the top.
     */
    private static String roomFrame(String operation, Object data, String... fields) throws Exception {
        JSONObject content = new JSONObject().put("operation", operation);
        if (data != null) {
            content.put("data", data);
        }
        JSONObject frame = new JSONObject().put("content", content.toString());
        for (int i = 0; i < fields.length; i += 2) {
            frame.put(fields[i], fields[i + 1]);
        }
        return frame.toString();
    }

    /** The texts of the chat list's rows, top down, each as the list's adapter binds it. */
    private static List<String> chatRows(RecyclerView list) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(((TextView) row.itemView.findViewById(R.id.textView)).getText().toString());
        }
        return rows;
    }

    /**
     * The store line's push screen joins its room's messages, and a viewer's message that the
     * room's socket brings shows as a row of its chat list.
     */
    @Test
    public void theStoreLinePushScreenShowsAViewersMessageFromTheRoomsSocket() throws Exception {
        com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity push = openStoreLinePushScreenInItsRoom("cid-8001");
        room.send(roomFrame("CommonText", "hello", "fromCustNum", "u2", "fromNickName", "Tom"));

        RecyclerView list = push.findViewById(com.mivaro.xiaopai.despstore.R.id.msgListView);
        assertTrue(Waits.until(Duration.ofMillis(100), () -> list.getChildCount() > 0));
        TextView row = (TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.textView);
        assertEquals("Tom  hello", row.getText().toString());
    }

    /**
     * A viewer's link-mic request for the live, brought by the room's socket: the anchor's side
     * asks the back end for that viewer's details in this live, and rings.
     */
    @Test
    public void aViewersLinkMicRequestFromTheRoomsSocketAsksTheBackEndForTheViewer() throws Exception {
        openStoreLinePushScreenInItsRoom("8001");
        room.send(roomFrame("linkmicApply", new JSONObject().put("audienceNo", "7001").put("liveRecordId", 8001)));

        String asked = awaitLinkMicQuery("/slps-web/suxp/linkMic/gateway/queryUserInfo.api");
        assertTrue(asked, asked.contains("liveRecordId=8001") && asked.contains("custNo=7001"));
        assertTrue(ShadowToast.showedToast("连麦响铃～～～"));
    }

    /**
     * The room's socket brings a viewer's entry, a follow, a gift and a product put in the cart,
     * and a system notice: each shows as its own row of the store line's chat list, the viewer's
     * name and then what the viewer did.
     */
    @Test
    public void theStoreLinesChatListShowsAViewersEntryFollowAndGiftFromTheRoomsSocket() throws Exception {
        com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity push = openStoreLinePushScreenInItsRoom("cid-8101");
        room.send(roomFrame("JoinChatRoom", null, "fromCustNum", "u3", "fromNickName", "Ann"));
        room.send(roomFrame("Attention", null, "fromCustNum", "u3", "fromNickName", "Ann"));
        room.send(roomFrame("SendYzGift", new JSONObject().put("userCustName", "Ann").put("giftName", "Rose")));
        room.send(roomFrame("214", null, "fromCustNum", "u3", "fromNickName", "Ann"));
        // a system notice: its row shows the message as it came
        room.send(new JSONObject().put("type", "system").put("notice", "Back in five").toString());

        RecyclerView list = push.findViewById(com.mivaro.xiaopai.despstore.R.id.msgListView);
        assertTrue(Waits.until(Duration.ofMillis(100), () -> list.getAdapter().getItemCount() >= 5));
        List<String> rows = chatRows(list);
        assertEquals(java.util.Arrays.asList("Ann  进入直播间", "Ann  关注了主播", "Ann  送出了 Rose", "Ann  将商品加入购物车"), rows.subList(0, 4));
        assertTrue(rows.get(4), rows.get(4).contains("Back in five"));
    }

    /**
     * The room's socket moves the store line's counts: a watering adds its viewers, an entry one
     * more, and the praise shows the count it brings times the live's ratio (5 when it has none).
     */
    @Test
    public void theStoreLinesCountsFollowTheRoomsWateringEntriesAndPraise() throws Exception {
        com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity push = openStoreLinePushScreenInItsRoom("cid-8102");
        TextView counts = push.findViewById(com.mivaro.xiaopai.despstore.R.id.roomInfo);
        String polled = push.getString(com.mivaro.xiaopai.despstore.R.string.roomInfoStr,
                com.selterel.utils.android.StringUtil.formatCount(1234), com.selterel.utils.android.StringUtil.formatCount(0));
        assertTrue(Waits.until(Duration.ofMillis(100), () -> polled.contentEquals(counts.getText())));

        room.send(roomFrame("WateringLive", new JSONObject().put("wateringCount", 100)));
        room.send(roomFrame("JoinChatRoom", null, "fromCustNum", "u3", "fromNickName", "Ann"));
        room.send(new JSONObject(roomFrame("PushPraise", null)).put("count", 12).toString());
        String moved = push.getString(com.mivaro.xiaopai.despstore.R.string.roomInfoStr,
                com.selterel.utils.android.StringUtil.formatCount(1335), com.selterel.utils.android.StringUtil.formatCount(60));
        assertTrue(counts.getText().toString(), Waits.until(Duration.ofMillis(100), () -> moved.contentEquals(counts.getText())));
    }

    /**
     * The server's close of the live, brought by the room's socket: the store line's push screen
     * shows the live's end without asking the back end to end it again.
     */
    @Test
    public void theRoomsCloseShowsTheStoreLinesEndWithoutEndingTheLiveAgain() throws Exception {
        com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity push = openStoreLinePushScreenInItsRoom("cid-8103");
        room.send(roomFrame("CloseLive", null, "toChatRoomId", "cid-8103"));

        assertTrue(Waits.until(() -> push.getSupportFragmentManager().findFragmentByTag("end") != null));
        View end = push.getSupportFragmentManager().findFragmentByTag("end").getView();
        assertEquals("直播结束", ((TextView) end.findViewById(com.mivaro.xiaopai.despstore.R.id.statusTv)).getText().toString());
        assertTrue(backEnd.requests("sacp.livestore.example", "/sacp-web/snsdk/v1/sceneSportEndLive.do").isEmpty());
    }

    /**
     * A product that the live explains, brought by the room's socket, shows on the store line's
     * push screen (name, price); the end of its explanation hides it.
     */
    @Test
    public void theRoomsExplainedProductShowsOnTheStoreLinesScreenUntilItsExplanationEnds() throws Exception {
        com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity push = openStoreLinePushScreenInItsRoom("cid-8104");
        showsTheRoomsExplainedProductUntilItsExplanationEnds(push.findViewById(com.mivaro.xiaopai.despstore.R.id.goodRecommendView));
    }

    /**
     * A product that the live explains, brought by the room's socket, shows on the push screen
     * of SopProvider's route (name, price); the end of its explanation hides it.
     */
    @Test
    public void theRoomsExplainedProductShowsOnThePushScreenUntilItsExplanationEnds() throws Exception {
        CameraLiveActivity push = openPushScreenInItsRoom("cid-9101");
        showsTheRoomsExplainedProductUntilItsExplanationEnds(push.findViewById(com.mivaro.xiaopai.sop.R.id.goodRecommendView));
    }

    /** The room brings an explained product, which the given view shows, then its explanation's end, which hides it. */
    private void showsTheRoomsExplainedProductUntilItsExplanationEnds(View shown) throws Exception {
        JSONObject product = new JSONObject().put("productCode", "P9").put("providerCode", "SUP7")
                .put("productName", "Tea pot").put("salePrice", "99.00");
        room.send(roomFrame("PushExplainGoods", product));

        // one resource table: every module's R names the same ids
        TextView name = shown.findViewById(R.id.goodsName);
        assertTrue(Waits.until(Duration.ofMillis(100), () -> "Tea pot".contentEquals(name.getText())));
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("￥99.00", ((TextView) shown.findViewById(R.id.goodsPrice)).getText().toString());

        room.send(roomFrame("CancelPushExplainGoods", product));
        assertTrue(Waits.until(Duration.ofMillis(100), () -> shown.getVisibility() == View.GONE));
    }

    /**
     * A red packet's start, brought by the room's socket, counts down on the push screen to its
     * opening, and its detail is that packet; the packet's end shows it grabbed.
     */
    @Test
    public void theRoomsRedPacketCountsDownOnThePushScreenAndItsEndShowsItGrabbed() throws Exception {
        CameraLiveActivity push = openPushScreenInItsRoom("cid-9102");
        TextView packet = push.findViewById(com.mivaro.xiaopai.sop.R.id.tv_red_pack);
        assertTrue(Waits.until(Duration.ofMillis(100), () -> "正在疯抢中".contentEquals(packet.getText())));

        room.send(roomFrame("rpc", new JSONObject().put("n", "5").put("p", "100").put("rpid", "RP8").put("ttl", "30")));
        assertTrue(packet.getText().toString(), Waits.until(() -> packet.getText().toString().startsWith("00:")));
        // the controls take one tap in 400 ms
        Thread.sleep(450);
        push.findViewById(com.mivaro.xiaopai.sop.R.id.ll_red_pack_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment status = (android.app.DialogFragment) push.getFragmentManager().findFragmentByTag("RedPackStatusDialogFragment");
        String url = shadowOf(findWebView(status.getView())).getLastLoadedUrl();
        assertTrue(url, url.contains("redOrderNo=RP8"));

        room.send(roomFrame("rpi", new JSONObject().put("rpid", "RP8")));
        assertTrue(packet.getText().toString(), Waits.until(() -> "已抢光".contentEquals(packet.getText())));
    }

    /**
     * A viewer's refusal of the anchor's link-mic invitation, brought by the room's socket for
     * this live: the store line's push screen tells the anchor that it was refused.
     */
    @Test
    public void aViewersLinkMicRefusalFromTheRoomsSocketIsShownOnTheStoreLinesScreen() throws Exception {
        openStoreLinePushScreenInItsRoom("8105");
        room.send(roomFrame("linkmicRefuseCall", new JSONObject().put("audienceNo", "7001").put("liveRecordId", 8105)));
        assertTrue(Waits.until(Duration.ofMillis(100), () -> ShadowToast.showedToast("连麦邀请被拒绝")));
    }

    /**
     * A viewer's hang-up of the link-mic in progress (the one that the back end reports for the
     * live as the screen starts, with that viewer on it), brought by the room's socket: the store
     * line's push screen tells the anchor that the viewer closed it.
     */
    @Test
    public void aViewersHangUpFromTheRoomsSocketEndsTheStoreLinesLinkMicInProgress() throws Exception {
        openStoreLinePushScreenInALinkMic("8106");
        room.send(roomFrame("linkmicHangUp", new JSONObject().put("audienceNo", "7001").put("liveRecordId", 8106)));
        assertTrue(Waits.until(Duration.ofMillis(100), () -> ShadowToast.showedToast("用户已关闭当前连麦")));
    }

    /**
     * A viewer's cancel while that viewer is on the link-mic in progress, brought by the room's
     * socket: the store line's push screen tells the anchor and ends that link-mic with the back
     * end.
     */
    @Test
    public void aLinkedViewersCancelFromTheRoomsSocketEndsTheStoreLinesLinkMicWithTheBackEnd() throws Exception {
        openStoreLinePushScreenInALinkMic("8107");
        room.send(roomFrame("linkmicCancelApply", new JSONObject().put("audienceNo", "7001").put("liveRecordId", 8107)));

        String ended = awaitLinkMicQuery("/slps-web/suxp/linkMic/private/endLinkMic.api");
        assertTrue(ended, ended.contains("liveRecordId=8107") && ended.contains("linkMicRecordId=9501"));
        assertTrue(ShadowToast.showedToast("正在连麦用户取消排麦"));
    }

    /**
     * A linked viewer's switch of the link-mic in progress to video, brought by the room's socket:
     * the store line's push screen tells the anchor.
     */
    @Test
    public void aLinkedViewersSwitchToVideoFromTheRoomsSocketIsShownOnTheStoreLinesScreen() throws Exception {
        openStoreLinePushScreenInALinkMic("8108");
        room.send(roomFrame("linkmicModelChange", new JSONObject().put("audienceNo", "7001").put("liveRecordId", 8108).put("linkmicModel", "1")));
        assertTrue(Waits.until(Duration.ofMillis(100), () -> ShadowToast.showedToast("用户已切换为视频连麦")));
    }

    /** The query of the first request that the link-mic back end gets at the given path (awaited). */
    private String awaitLinkMicQuery(String path) throws Exception {
        assertTrue(Waits.until(Duration.ofMillis(100), () -> !backEnd.requests("live-api.example", path).isEmpty()));
        return backEnd.requests("live-api.example", path).get(0).query;
    }

    /**
     * The store line's push screen for the live of the given (numeric) cid in its room, whose
     * link-mic the back end reports in progress with the viewer 7001 as the screen starts, taken.
     */
    private void openStoreLinePushScreenInALinkMic(String cid) throws Exception {
        openStoreLinePushScreenInItsRoom(cid, "zalxiao/dept-linkmic");
        // the link-mic in progress taken: the screen asks for the viewer's products
        assertTrue(Waits.until(Duration.ofMillis(100), () -> !backEnd.requests("shop-api.example", "/sacp-web/snsdk/slv/latestFourPageProduct.do").isEmpty()));
    }

    /**
     * The room's socket moves the push screen's counts (SopProvider's route): a watering adds
     * its viewers and an entry one more, shown as they grow; the praise shows the count it brings
     * times the live's ratio (5 when it has none).
     */
    @Test
    public void thePushScreensCountsFollowTheRoomsWateringEntriesAndPraise() throws Exception {
        CameraLiveActivity push = openPushScreenInItsRoom("cid-9103");
        room.send(roomFrame("WateringLive", new JSONObject().put("wateringCount", 100)));
        room.send(roomFrame("JoinChatRoom", null, "fromCustNum", "u3", "fromNickName", "Ann"));
        room.send(new JSONObject(roomFrame("PushPraise", null)).put("count", 12).toString());

        TextView counts = push.findViewById(com.mivaro.xiaopai.sop.R.id.roomInfo);
        String moved = push.getString(com.mivaro.xiaopai.sop.R.string.roomInfoStr,
                com.selterel.utils.android.StringUtil.formatCount(101), com.selterel.utils.android.StringUtil.formatCount(60));
        assertTrue(counts.getText().toString(), Waits.until(Duration.ofMillis(100), () -> moved.contentEquals(counts.getText())));
    }

    /**
     * The server's close of the live, brought by the room's socket: the push screen of
     * SopProvider's route shows the live's end without asking the back end to end it again.
     */
    @Test
    public void theRoomsCloseShowsThePushScreensEndWithoutEndingTheLiveAgain() throws Exception {
        CameraLiveActivity push = openPushScreenInItsRoom("cid-9104");
        room.send(roomFrame("CloseLive", null, "toChatRoomId", "cid-9104"));

        assertTrue(Waits.until(() -> push.getSupportFragmentManager().findFragmentByTag("end") != null));
        assertTrue(backEnd.requests("sacp.live.example", "/sacp-web/snsdk/v1/sceneSportEndLive.do").isEmpty());
    }

    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
    /**
     * Runs the main looper, its clock too (the set-up shows its failure 300 ms later), until the
     * set-up's own toast shows (5 s at most), and returns its message; other toasts are passed over.
     */
    private String awaitSetUpToast() throws Exception {
        String[] shown = {null};
        Waits.until(Duration.ofMillis(50), () -> {
            for (android.widget.Toast toast : shadowOf(context).getShownToasts()) {
                View message = toast.getView() == null ? null : toast.getView().findViewById(R.id.message);
                if (message instanceof TextView) {
                    shown[0] = ((TextView) message).getText().toString();
                    return true;
                }
            }
            return false;
        });
        return shown[0];
    }

    /**
     * The push resolution, as the set-up's avatar opens the user centre: 720P until chosen; the
     * choice saved in its picker shows at once and again on the next visit.
     */
    @Test
    public void theUserCentreKeepsTheChosenPushResolution() throws Exception {
        LivePostActivity post = openLivePost();
        post.findViewById(com.mivaro.xiaopai.sop.R.id.iv_title_avatar).performClick();
        Activity centre = openNext(post, com.mivaro.xiaopai.sop.usercenter.UserCenterActivity.class);
        TextView resolution = centre.findViewById(com.mivaro.xiaopai.sop.R.id.tv_resolution);
        assertEquals("720P", resolution.getText().toString());

        centre.findViewById(com.mivaro.xiaopai.sop.R.id.rl_resolution).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment picker = (android.app.DialogFragment) centre.getFragmentManager().findFragmentByTag("ResolutionDialogFragment");
        picker.getView().findViewById(com.mivaro.xiaopai.sop.R.id.tv_540p).performClick();
        picker.getView().findViewById(com.mivaro.xiaopai.sop.R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("540P", resolution.getText().toString());

        post.findViewById(com.mivaro.xiaopai.sop.R.id.iv_title_avatar).performClick();
        Activity again = openNext(post, com.mivaro.xiaopai.sop.usercenter.UserCenterActivity.class);
        assertEquals("540P", ((TextView) again.findViewById(com.mivaro.xiaopai.sop.R.id.tv_resolution)).getText().toString());
    }

    /** Presses the settings' start button and returns the message that it shows. */
    private String pressStart(LiveSettingActivity settings) throws Exception {
        ShadowToast.reset();
        settings.findViewById(com.mivaro.xiaopai.sop.R.id.tv_live_start).performClick();
        return awaitSetUpToast();
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The live screens show chat messages through ChatListView with this module's ChatProvider: a
     * viewer's message becomes a row "name  message" in the room's font; a type no binder knows is
     * dropped.
     */
    @Test
    public void aViewersMessageBecomesAChatRowAndAnUnknownTypeIsDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK's start (LzSdkMdImpl.initializeLogic) sets up ScreenUtil before any screen.
        ScreenUtil.init(activity.getApplication());
        ChatListView list = new ChatListView(activity);
        activity.setContentView(list);
        list.setChatItemProvider(new ChatProvider(activity));
        ChatRoomInfo info = new ChatRoomInfo();
        info.getExtras().put("STYLE", "STYLE_DARK");
        info.getExtras().put("FONT", "FONT_LARGE");
        info.getExtras().put("MEMBER_CODE", "me");
        list.setChatRoomInfo(info);

        ChatBean bean = new ChatBean();
        bean.setUserId("u2");
        bean.setUname("Tom");
        bean.setMessage("hello");
        ChatMsgItem<ChatBean> message = new ChatMsgItem<>();
        message.type = "CommonText";
        message.data = bean;
        ChatMsgItem<String> unknown = new ChatMsgItem<>();
        unknown.type = "NoSuchType";
        unknown.data = "ignored";
        list.addItem(unknown);
        list.addItem(message);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(1, list.getAdapter().getItemCount());
        TextView row = (TextView) list.getChildAt(0).findViewById(R.id.textView);
        assertEquals("Tom  hello", row.getText().toString());
        float largeFont = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                activity.getResources().getDisplayMetrics());
        assertEquals(largeFont, row.getTextSize(), 0.01f);
    }

    /**
     * The log upload, as the user centre's upload entry opens it: the screen lists the live log
     * folders of the last day (an older folder and a plain file are deleted); a folder's row asks
     * to report it, and the confirmation sends its log, with the live log read from the folder, to
     * the feedback upload; the row then shows it uploaded.
     */
    @Test
    public void theUserCentreUploadsALiveLogFolder() throws Exception {
        LivePostActivity post = openLivePost();
        File logs = new File(context.getExternalFilesDir(""), "live_log");
        java.text.SimpleDateFormat names = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.CHINA);
        File recent = new File(logs, names.format(new java.util.Date(System.currentTimeMillis() - 3600_000L)));
        File old = new File(logs, names.format(new java.util.Date(System.currentTimeMillis() - 48 * 3600_000L)));
        File stray = new File(logs, "stray.txt");
        assertTrue(recent.mkdirs() && old.mkdirs() && stray.createNewFile());
        java.nio.file.Files.write(new File(recent, "liveLog.log").toPath(), "push started".getBytes("UTF-8"));

        post.findViewById(com.mivaro.xiaopai.sop.R.id.iv_title_avatar).performClick();
        Activity centre = openNext(post, com.mivaro.xiaopai.sop.usercenter.UserCenterActivity.class);
        centre.findViewById(com.mivaro.xiaopai.sop.R.id.rl_upload_data).performClick();
        Activity upload = openNext(centre, com.mivaro.xiaopai.sop.livepush.log.UploadLogActivity.class);
        RecyclerView list = awaitFilledList(upload.getWindow().getDecorView());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(!old.exists() && !stray.exists());
        assertEquals(recent.getName(), ((TextView) list.getChildAt(0).findViewById(com.mivaro.xiaopai.sop.R.id.name)).getText().toString());
        assertEquals("上报日志", ((TextView) list.getChildAt(0).findViewById(com.mivaro.xiaopai.sop.R.id.uploadBtn)).getText().toString());

        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.mivaro.msopp.R.id.confirmButton).performClick();
        Waits.until(Duration.ofMillis(100), () -> ShadowToast.showedToast("上报成功"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("上报成功"));
        List<StandInServer.Request> sent = backEnd.requests("msop.example", "/msop/feedbackUpload.do");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).body, sent.get(0).body.contains("push started"));
        assertTrue(new File(recent, "up_cloud/hasUploaded").exists());
        list = awaitFilledList(upload.getWindow().getDecorView());
        assertEquals("已上传", ((TextView) list.getChildAt(0).findViewById(com.mivaro.xiaopai.sop.R.id.uploadBtn)).getText().toString());
    }

    /** The start, then a video note for a product as the product list's publish entry opens it. */
    private Activity openVideoNote() throws IOException {
        return openFromProducts(products -> com.mivaro.content.editor.videoeditor.ui.NoteVideoPublishActivity.start(
                products, "P1", "SUP7", "http://img.example/p1.jpg", "Tea cup"), com.mivaro.content.editor.videoeditor.ui.NoteVideoPublishActivity.class);
    }

    /** A video note's agreement link opens the publishing agreement's page. */
    @Test
    public void aVideoNotesAgreementLinkOpensTheAgreementsPage() throws Exception {
        Activity note = openVideoNote();
        note.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_video_agreement).performClick();
        Activity page = openNext(note, com.mivaro.content.editor.videoeditor.ui.WebViewActivity.class);
        assertEquals("https://cuxiao.shop.example/scms/llspyhxycopy1.html",
                shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /**
     * A video note for a product, as the product list's publish entry opens it: publishing asks
     * for the agreement, a title and a video in turn; its label entry lists the labels that the
     * back end serves, the first group open, and hands the chosen label back to the note.
     */
    @Test
    public void aVideoNoteAsksForWhatItLacksAndTakesALabelFromTheServedList() throws Exception {
        Activity note = openVideoNote();
        View publish = note.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_ar_publish_now);

        publish.performClick();
        assertEquals("请同意发布协议", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) note.findViewById(com.mivaro.content.editor.videoeditor.R.id.checkbox_sel_agreement)).setChecked(true);
        publish.performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) note.findViewById(com.mivaro.content.editor.videoeditor.R.id.et_ar_publish_content)).setText("Morning tea");
        publish.performClick();
        assertEquals("请添加视频", ShadowToast.getTextOfLatestToast());

        note.findViewById(com.mivaro.content.editor.videoeditor.R.id.add_label).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toLabels = shadowOf(note).getNextStartedActivityForResult();
        assertEquals(com.mivaro.content.editor.videoeditor.ui.VideoLabelActivity.class.getName(), toLabels.intent.getComponent().getClassName());
        Activity labels = Robolectric.buildActivity(com.mivaro.content.editor.videoeditor.ui.VideoLabelActivity.class, toLabels.intent).setup().get();
        RecyclerView groups = awaitFilledList(labels.findViewById(com.mivaro.content.editor.videoeditor.R.id.leftRv));
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals(1, backEnd.requests("sacp.shop.example", "/sacp-web/storeplus/queryTagInfo.do").size());
        RecyclerView tags = awaitFilledList(labels.findViewById(com.mivaro.content.editor.videoeditor.R.id.rightRv));
        assertEquals(2, tags.getAdapter().getItemCount());
        View cups = tags.getChildAt(1);
        assertEquals("Cups", ((TextView) cups.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_label_right)).getText().toString());
        cups.performClick();
        labels.findViewById(com.mivaro.content.editor.videoeditor.R.id.finishView).performClick();
        assertTrue(labels.isFinishing());
        Intent chosen = shadowOf(labels).getResultIntent();
        List<com.mivaro.content.editor.videoeditor.model.LabelModel> picked = chosen.getParcelableArrayListExtra("model");
        assertEquals(1, picked.size());
        assertEquals("T12", picked.get(0).tagCode);

        shadowOf(note).receiveResult(toLabels.intent, Activity.RESULT_OK, chosen);
        RecyclerView onNote = awaitFilledList(note.findViewById(com.mivaro.content.editor.videoeditor.R.id.rv_ar_video_tag));
        assertEquals(1, onNote.getAdapter().getItemCount());
    }

    /**
     * A video note's video, as its add entry opens the editor on its template page: one tab per
     * template category that the back end serves, the first category's templates listed; a
     * template opens its preview with its length and parts, which fetches the template's detail,
     * and the preview's next step opens the material choice for that template's parts, whose
     * record entry films the first free part on the camera's recorder. With a
     * phone video and picture chosen, the template's edit composes them: the note uploads them,
     * the back end merges them, and the note's cover entry lists the merged video's frames.
     */
    @Test
    public void aVideoNotesTemplateComposesThePhonesPartsAndTheCoverComesFromTheMergedVideo() throws Exception {
        Activity note = openVideoNote();
        editorAllowed();
        phoneVideo("cup.mp4", 12_000);
        phoneMedia(PhoneMedia.pictures, "tea.png", 0);
        note.findViewById(com.mivaro.content.editor.videoeditor.R.id.add_video).performClick();
        Activity editor = openNext(note, com.mivaro.content.editor.videoeditor.ui.VideoEditorMainActivity.class);

        com.google.android.material.tabs.TabLayout tabs = editor.findViewById(com.mivaro.content.editor.videoeditor.R.id.tl_tabs);
        Waits.until(() -> tabs.getTabCount() > 0);
        assertEquals(1, backEnd.requests("sacp.shop.example", "/sacp-web/businessProduct/queryVideoTemplate.do").size());
        assertEquals(2, tabs.getTabCount());
        RecyclerView templates = awaitFilledList(editor.findViewById(com.mivaro.content.editor.videoeditor.R.id.vp_content));
        assertEquals(2, templates.getAdapter().getItemCount());
        assertEquals("Lunch box", ((TextView) templates.getChildAt(1).findViewById(
                com.mivaro.content.editor.videoeditor.R.id.material_template_title)).getText().toString());

        templates.getChildAt(0).performClick();
        Activity preview = openNext(editor, com.mivaro.content.editor.videoeditor.ui.VideoTemplatesPreviewActivity.class);
        assertEquals("Tea time", ((TextView) preview.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_template_title)).getText().toString());
        assertEquals("上传2个片段", ((TextView) preview.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_template_source_count)).getText().toString());
        Waits.until(() -> !backEnd.requests("sacp.shop.example", "/sacp-web/businessProduct/queryTemplateDetail.do").isEmpty());
        List<StandInServer.Request> detail = backEnd.requests("sacp.shop.example", "/sacp-web/businessProduct/queryTemplateDetail.do");
        assertEquals(1, detail.size());
        assertTrue(detail.get(0).query, detail.get(0).query.contains("templateId=TP1"));
        Intent[] chosen = {null};
        Waits.until(() -> {
            preview.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_next).performClick();
            return (chosen[0] = shadowOf(preview).getNextStartedActivity()) != null;
        });
        Intent choice = chosen[0];
        assertNotNull(choice);
        assertEquals(com.mivaro.content.editor.videoeditor.ui.TemplateVideoSelectActivity.class.getName(), choice.getComponent().getClassName());
        assertEquals("TP1", choice.getStringExtra("template_id"));
        Activity select = Robolectric.buildActivity(com.mivaro.content.editor.videoeditor.ui.TemplateVideoSelectActivity.class, choice).setup().get();
        String info = ((TextView) select.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_template_info)).getText().toString();
        assertTrue(info, info.endsWith("需要提供2段素材"));

        // The parts: a phone video for the video part and a phone picture for the other; the
        // next step goes only with both, to the template's edit, whose compose hands the parts to
        // the note, which uploads them and has the back end merge them.
        select.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_next).performClick();
        assertEquals("模型素材数与模型详情不匹配", ShadowToast.getTextOfLatestToast());
        // the record entry films the first free part: the video part, on the camera's recorder
        select.findViewById(com.mivaro.content.editor.videoeditor.R.id.iv_go_record).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toRecord = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(com.mivaro.content.editor.videoeditor.ui.VideoTemplateRecordActivity.class.getName(), toRecord.intent.getComponent().getClassName());
        assertEquals("cup", ((com.mivaro.content.editor.videoeditor.model.VideoTemplateDetailBean.VideoTemplateItem)
                toRecord.intent.getSerializableExtra("current_template")).placeholder);
        androidx.fragment.app.FragmentActivity record = (androidx.fragment.app.FragmentActivity) Robolectric.buildActivity(
                com.mivaro.content.editor.videoeditor.ui.VideoTemplateRecordActivity.class, toRecord.intent).setup().get();
        assertNotNull(findFragment(record.getSupportFragmentManager().getFragments(),
                com.mivaro.content.editor.videoeditor.ui.fragment.VideoRecordFragment.class));
        android.widget.GridView videos = select.findViewById(com.mivaro.content.editor.videoeditor.R.id.gv_video);
        Waits.until(() -> videos.getAdapter() != null && videos.getAdapter().getCount() > 0);
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        select.findViewById(com.mivaro.content.editor.videoeditor.R.id.layout_picture_select_tab).performClick();
        android.widget.GridView pictures = select.findViewById(com.mivaro.content.editor.videoeditor.R.id.grid_view_picutres);
        Waits.until(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() > 0);
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        select.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_next).performClick();
        Activity edit = openNext(select, com.mivaro.content.editor.videoeditor.ui.TemplateEditActivity.class);
        edit.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_composite).performClick();
        Intent back = shadowOf(edit).getNextStartedActivity();
        assertEquals(com.mivaro.content.editor.videoeditor.ui.NoteVideoPublishActivity.class.getName(), back.getComponent().getClassName());
        // the merged video as the phone reads it from its address: 3 s
        String merged = "http://video.example/merged1.mp4";
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(merged, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        for (int second = 0; second < 3; second++) {
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(merged, second * 1_000_000L,
                    android.graphics.Bitmap.createBitmap(72, 128, android.graphics.Bitmap.Config.ARGB_8888));
        }
        new android.app.Instrumentation().callActivityOnNewIntent(note, back);
        Waits.until(Duration.ofMillis(100), () -> ShadowToast.showedToast("视频合成成功"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("视频合成成功"));
        assertEquals(2, backEnd.requests("sacp.shop.example", "/sacp-web/oss/put.do").size());
        JSONObject merge = onlyRequestBody("sacp.shop.example", "/sacp-web/businessProduct/mergeVideo.do").getJSONObject("payload");
        assertEquals("TP1", merge.getString("templateId"));
        assertEquals(2, merge.getJSONArray("materials").length());
        assertEquals("http://img.example/material1", merge.getJSONArray("materials").getJSONObject(0).getString("content"));
        assertTrue(onlyRequestQuery("sacp.shop.example", "/sacp-web/businessProduct/queryMergeVideoStatus.do").contains("requestId=RQ1"));

        // The merged video's cover entry opens the cover editor on it.
        note.findViewById(com.mivaro.content.editor.videoeditor.R.id.choose_cover).performClick();
        Intent cover = shadowOf(note).getNextStartedActivity();
        assertEquals(com.mivaro.content.editor.videoeditor.ui.VideoCoverEditActivity.class.getName(), cover.getComponent().getClassName());
        assertEquals(merged, cover.getStringExtra("video_path"));
        Activity covers = Robolectric.buildActivity(com.mivaro.content.editor.videoeditor.ui.VideoCoverEditActivity.class, cover).setup().get();
        RecyclerView frames = awaitFilledList(covers.findViewById(com.mivaro.content.editor.videoeditor.R.id.recycler_view_video_cover_choose));
        assertEquals(3, frames.getAdapter().getItemCount());
        covers.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_cover_confirm).performClick();
        assertTrue(covers.isFinishing());
    }

    /** A video note's add entry, then the editor's gallery on the page of the given tab: that page's fragment. */
    private static androidx.fragment.app.Fragment galleryPage(Activity note, int tab, Class<? extends androidx.fragment.app.Fragment> page) {
        note.findViewById(com.mivaro.content.editor.videoeditor.R.id.add_video).performClick();
        androidx.fragment.app.FragmentActivity main = (androidx.fragment.app.FragmentActivity)
                openNext(note, com.mivaro.content.editor.videoeditor.ui.VideoEditorMainActivity.class);
        main.findViewById(com.mivaro.content.editor.videoeditor.R.id.ll_gallery_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return findFragment(main.getSupportFragmentManager().getFragments(), page);
    }

    /** The fragment of the given class that the screen holds, at any depth; null if none. */
    private static <T> T findFragment(java.util.List<androidx.fragment.app.Fragment> fragments, Class<T> type) {
        for (androidx.fragment.app.Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = fragment.isAdded() ? findFragment(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * A video note whose video is two phone clips: the editor's gallery hands both, with their
     * length, to the note, which uploads them and has them merged (the merged video's first frame
     * as the phone reads it).
     */
    private Activity aVideoNoteOfTwoMergedPhoneClips() throws Exception {
        Activity note = openVideoNote();
        editorAllowed();
        phoneVideo("cup.mp4", 6_000);
        File pot = phoneMedia(PhoneMedia.videos, "pot.mp4", 8_000);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(pot.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(pot.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        androidx.fragment.app.Fragment page = galleryPage(note, com.mivaro.content.editor.videoeditor.R.id.layout_video_select_tab,
                com.mivaro.content.editor.videoeditor.ui.fragment.VideoFragment.class);
        View videos = page.getView();
        android.widget.GridView grid = videos.findViewById(com.mivaro.content.editor.videoeditor.R.id.gv_video);
        Waits.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        videos.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_select_video_next).performClick();
        Intent back = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(com.mivaro.content.editor.videoeditor.ui.NoteVideoPublishActivity.class.getName(), back.getComponent().getClassName());
        String merged = "http://video.example/merged1.mp4";
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(merged, 0,
                android.graphics.Bitmap.createBitmap(72, 128, android.graphics.Bitmap.Config.ARGB_8888));
        new android.app.Instrumentation().callActivityOnNewIntent(note, parceled(back));
        Waits.until(Duration.ofMillis(100), () -> ShadowToast.showedToast("视频合成成功"));
        assertEquals(2, backEnd.requests("sacp.shop.example", "/sacp-web/oss/put.do").size());
        // the merged video's first frame, taken off the main thread, becomes the cover
        Waits.until(Duration.ofMillis(100), () -> org.robolectric.util.ReflectionHelpers.getField(note, "mCoverPath") != null);
        return note;
    }

    /**
     * A video note's publish from two phone clips: the editor's gallery hands both, with their
     * length, to the note, which has them merged; published with a label and the merged video's
     * first frame as cover, the note sends the clips' length (14 s) with the merged video.
     */
    @Test
    public void aVideoNotesTwoPhoneClipsAreMergedAndPublishedWithTheirLength() throws Exception {
        Activity note = aVideoNoteOfTwoMergedPhoneClips();
        String merged = "http://video.example/merged1.mp4";

        ((android.widget.CheckBox) note.findViewById(com.mivaro.content.editor.videoeditor.R.id.checkbox_sel_agreement)).setChecked(true);
        ((android.widget.EditText) note.findViewById(com.mivaro.content.editor.videoeditor.R.id.et_ar_publish_content)).setText("Morning tea");
        com.mivaro.content.editor.videoeditor.model.LabelModel label = new com.mivaro.content.editor.videoeditor.model.LabelModel("Cups");
        label.pTagCode = "T1";
        label.tagCode = "T12";
        note.findViewById(com.mivaro.content.editor.videoeditor.R.id.add_label).performClick();
        Intent toLabels = shadowOf(note).getNextStartedActivityForResult().intent;
        shadowOf(note).receiveResult(toLabels, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("model", new java.util.ArrayList<>(java.util.Collections.singletonList(label))));
        note.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_ar_publish_now).performClick();
        Waits.until(Duration.ofMillis(100), () -> ShadowToast.showedToast("发布成功"));
        JSONObject published = onlyRequestBody("sacp.shop.example", "/sacp-web/businessProduct/publishVideo.do");
        assertEquals("14", published.getString("videoDuration"));
        assertEquals("W1", published.getString("videoId"));
        assertEquals(merged, published.getString("videoUrl"));
        assertEquals("T12", published.getJSONArray("contentTagRelationPos").getJSONObject(0).getString("newTagCodeSecond"));
        assertTrue(note.isFinishing());
    }

    /**
     * A merged video note's save: the note downloads the merged video from its address and puts
     * it into the phone's movies, into the album.
     */
    @Test
    public void aMergedVideoNotesSaveDownloadsTheVideoIntoTheAlbum() throws Exception {
        Activity note = aVideoNoteOfTwoMergedPhoneClips();
        File saved = new File(new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_MOVIES), "snshortvideo"), "merged1.mp4");
        // the saved copy as the phone reads it
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(saved.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "14000");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(saved.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(saved.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        String done = note.getString(com.mivaro.content.editor.videoeditor.R.string.az_save_success);

        // the note's preview may have fetched the merged video already
        int fetched = backEnd.requests("video.example", "/merged1.mp4").size();

        note.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_ar_save_now).performClick();
        assertTrue(Waits.until(Duration.ofMillis(100), () -> ShadowToast.showedToast(done)));
        assertEquals(fetched + 1, backEnd.requests("video.example", "/merged1.mp4").size());
        assertEquals("merged video", new String(java.nio.file.Files.readAllBytes(saved.toPath()), java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * A merged video note's cover entry: the cover editor lists the art texts that the back end
     * serves; one chosen has its fonts fetched and stands on the cover, and its text tapped opens
     * the text form, whose typed text the art text then shows.
     */
    @Test
    public void aVideoNotesCoverTakesAServedArtTextWhoseTextIsTyped() throws Exception {
        Activity note = aVideoNoteOfTwoMergedPhoneClips();
        note.findViewById(com.mivaro.content.editor.videoeditor.R.id.choose_cover).performClick();
        androidx.fragment.app.FragmentActivity covers = (androidx.fragment.app.FragmentActivity)
                openNext(note, com.mivaro.content.editor.videoeditor.ui.VideoCoverEditActivity.class);
        android.widget.GridView arts = covers.findViewById(com.mivaro.content.editor.videoeditor.R.id.gv_arttext);
        Waits.until(() -> arts.getAdapter().getCount() > 0);
        assertEquals(1, arts.getAdapter().getCount());
        arts.performItemClick(arts.getAdapter().getView(0, null, arts), 0, 0);

        android.view.ViewGroup cover = covers.findViewById(com.mivaro.content.editor.videoeditor.R.id.atv_container);
        java.util.ArrayList<View> shown = new java.util.ArrayList<>();
        Waits.until(() -> {
            cover.findViewsWithText(shown, "Hello tea", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        com.mivaro.content.editor.videoeditor.view.sticker.StickerTextView[] text = {
                (com.mivaro.content.editor.videoeditor.view.sticker.StickerTextView) shown.get(0)};
        assertEquals(1, backEnd.requests("sacp.shop.example", "/fonts/kai.ttf").size());
        text[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment form = (androidx.fragment.app.DialogFragment) findFragment(
                covers.getSupportFragmentManager().getFragments(), com.mivaro.content.editor.videoeditor.ui.dialog.TemplateTextEditDialog.class);
        View formView = form.getDialog().getWindow().getDecorView();
        ((android.widget.EditText) formView.findViewById(com.mivaro.content.editor.videoeditor.R.id.et_content)).setText("Fresh tea");
        formView.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fresh tea", ((com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerLabelBean) text[0].getStickerData()).text);
    }


    /**
     * A video note's video from the phone's pictures: the editor's gallery lists them on its
     * picture page, whose make control waits for a choice; a picture chosen opens the video
     * editor on it, whose music entry lists the served music and opens the music screen, which
     * lists it too.
     */
    @Test
    public void aVideoNotesGalleryOpensTheVideoEditorOnAChosenPictureAndItsMusicScreen() throws Exception {
        Activity editor = openVideoEditorOnAPicture();

        // Its music entry lists the back end's music after a "more" row, which opens the music
        // screen for the video's length: 3 s a picture.
        editor.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_editor_choose_music).performClick();
        RecyclerView list = editor.findViewById(com.mivaro.content.editor.videoeditor.R.id.rv_music_list_sec);
        // loading rows first, then the served list
        Waits.until(() -> list.getAdapter().getItemCount() == 2);
        RecyclerView music = awaitFilledList(list);
        assertEquals(2, music.getAdapter().getItemCount());
        assertEquals(1, backEnd.requests("mccp.shop.example", "/mccp-web/web/video/queryVideoMusicList.action").size());
        music.getChildAt(0).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toMusic = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(com.mivaro.content.editor.videoeditor.ui.VideoMusicActivity.class.getName(), toMusic.intent.getComponent().getClassName());
        assertEquals(3_000, toMusic.intent.getLongExtra("edit_video_duration", 0));
        Activity musicScreen = Robolectric.buildActivity(com.mivaro.content.editor.videoeditor.ui.VideoMusicActivity.class, toMusic.intent).setup().get();
        Waits.until(() -> backEnd.requests("mccp.shop.example", "/mccp-web/web/video/queryVideoMusicList.action").size() == 2);
        RecyclerView tunes = awaitFilledList(musicScreen.findViewById(com.mivaro.content.editor.videoeditor.R.id.refresh_recyclerview));
        java.util.ArrayList<View> named = new java.util.ArrayList<>();
        // the served tune's row, once the list has laid it out
        Waits.until(() -> {
            named.clear();
            tunes.findViewsWithText(named, "Sea Breeze", View.FIND_VIEWS_WITH_TEXT);
            return named.size() == 1;
        });
        assertEquals(1, named.size());
    }

    /**
     * A video note's gallery, its picture page: its make control waits for a choice; the picture
     * chosen opens the video editor on its path.
     */
    private Activity openVideoEditorOnAPicture() throws Exception {
        Activity note = openVideoNote();
        File picture = phonePicture();
        androidx.fragment.app.Fragment page = galleryPage(note, com.mivaro.content.editor.videoeditor.R.id.layout_picture_select_tab,
                com.mivaro.content.editor.videoeditor.ui.fragment.PictureFragment.class);
        View pictures = page.getView();
        android.widget.GridView grid = pictures.findViewById(com.mivaro.content.editor.videoeditor.R.id.grid_view_picutres);
        Waits.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals(1, grid.getAdapter().getCount());
        View make = pictures.findViewById(com.mivaro.content.editor.videoeditor.R.id.tv_select_pic_next);
        assertTrue(!make.isEnabled());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(make.isEnabled());
        make.performClick();
        Intent toEditor = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(com.mivaro.content.editor.videoeditor.ui.VideoEditorActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(java.util.Collections.singletonList(picture.getPath()), toEditor.getSerializableExtra("pic_list"));
        return Robolectric.buildActivity(com.mivaro.content.editor.videoeditor.ui.VideoEditorActivity.class, toEditor).setup().get();
    }

    /**
     * A video note's gallery: a picture chosen opens the video editor on it, whose publish waits
     * for the preview engine's reset, then merges the picture into a video.
     */
    @Test
    public void aVideoNotesEditorsPublishMergesTheChosenPictureAndStaysOpenWhenTheMergeFails() throws Exception {
        Activity editor = openVideoEditorOnAPicture();
        editor.findViewById(com.mivaro.content.editor.videoeditor.R.id.btn_ar_go_publish).performClick();
        // the preview's reset ended and the picture's merge ran; the engine here encodes nothing,
        // so the merge fails: its dialog closes and the editor stays open for another try
        assertTrue(Waits.until(() -> {
            android.app.DialogFragment merge = org.robolectric.util.ReflectionHelpers.getField(editor, "mPictureMegeDialog");
            return merge != null && !merge.isAdded();
        }));
        assertFalse(editor.isFinishing());
    }

    /**
     * The push screen's coupons: the screen shows how many coupons the back end has up for the
     * live, and its coupon control opens the coupon page for this live's room and line.
     */
    @Test
    public void thePushScreenCountsTheLivesCouponsAndOpensTheirPage() throws Exception {
        CameraLiveActivity push = openPushScreen();
        TextView count = push.findViewById(com.mivaro.xiaopai.sop.R.id.couponNum);
        Waits.until(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("2", count.getText().toString());
        String query = onlyRequestQuery("sacp.api.example", "/sacp-web/slps/couponWindow/upList.do");
        assertTrue(query, query.contains("cId=cid-9001"));

        push.findViewById(com.mivaro.xiaopai.sop.R.id.couponBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment coupons = (android.app.DialogFragment) push.getFragmentManager().findFragmentByTag("CouponDialogFragment");
        android.webkit.WebView page = coupons.getView().findViewById(com.mivaro.xiaopai.sop.R.id.ww_add_goods);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("cid=cid-9001") && url.contains("storeRoomId=31") && url.contains("storeCode=S31"));
        assertNotNull(shadowOf(page).getJavascriptInterface("couponDialog"));
    }

    /**
     * The push screen's red packet: a packet that the back end lists as still open (state 10)
     * shows as being grabbed, sending another is refused while it runs, and its detail opens the
     * packet's status page for that order.
     */
    @Test
    public void thePushScreenShowsTheOpenRedPacketAndItsStatus() throws Exception {
        CameraLiveActivity push = openPushScreen();
        TextView packet = push.findViewById(com.mivaro.xiaopai.sop.R.id.tv_red_pack);
        Waits.until(() -> "正在疯抢中".contentEquals(packet.getText()));
        assertEquals("正在疯抢中", packet.getText().toString());
        String query = onlyRequestQuery("sacp.shop.example", "/sacp-web/slps/redPackage/list.do");
        assertTrue(query, query.contains("cid=cid-9001"));
        assertEquals(View.VISIBLE, push.findViewById(com.mivaro.xiaopai.sop.R.id.ll_red_pack_detail).getVisibility());

        push.findViewById(com.mivaro.xiaopai.sop.R.id.iv_send_red_pack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您有红包正在发放中~", ShadowToast.getTextOfLatestToast());

        // the controls take one tap in 400 ms
        Thread.sleep(450);
        push.findViewById(com.mivaro.xiaopai.sop.R.id.ll_red_pack_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment status = (android.app.DialogFragment) push.getFragmentManager().findFragmentByTag("RedPackStatusDialogFragment");
        String url = shadowOf(findWebView(status.getView())).getLastLoadedUrl();
        assertTrue(url, url.contains("cid=cid-9001") && url.contains("redOrderNo=RP7"));
    }

    /**
     * The resume chain: the live set-up finds the anchor still live in this line's room and
     * offers to resume; resuming asks the back end for that live's stream and opens the push
     * screen on it.
     */
    @Test
    public void theSetUpOffersToResumeALiveStillOnAndReopensItsPushScreen() throws Exception {
        LivePostActivity post = openLivePost("zalxiao/resume", "zalxiao/ok");
        shadowOf(context).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        post.findViewById(com.mivaro.xiaopai.sop.R.id.ll_start).performClick();
        openNext(post, LiveSettingActivity.class);
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof com.mivaro.xiaopai.sop.livesetting.view.LiveResumeDialog);
        android.app.Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), offer instanceof com.mivaro.xiaopai.sop.livesetting.view.LiveResumeDialog);
        shadowOf(context).clearNextStartedActivities();
        offer.findViewById(com.mivaro.xiaopai.sop.R.id.btn_resume).performClick();

        Intent push = awaitStarted();
        assertNotNull("no push screen; toast: " + ShadowToast.getTextOfLatestToast(), push);
        assertEquals(CameraLiveActivity.class.getName(), push.getComponent().getClassName());
        String query = onlyRequestQuery("sacp.live.example", "/sacp-web/anchor/v1/liveResume.do");
        assertTrue(query, query.contains("roomId=31") && query.contains("lineId=40000022"));
    }

    /**
     * The phone's videos and music as the media store lists them: one row for each file, its
     * columns by name (a stand-in for the store, which the host has no provider for).
     */
    public static class PhoneMedia extends android.content.ContentProvider {
        static final java.util.List<File> videos = new java.util.ArrayList<>();
        static final java.util.List<File> music = new java.util.ArrayList<>();
        static final java.util.List<File> pictures = new java.util.ArrayList<>();
        static final java.util.Map<File, Integer> lengths = new java.util.HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            java.util.List<File> files = uri.getPath().contains("/audio/") ? music
                    : uri.getPath().contains("/images/") ? pictures : videos;
            for (int i = 0; i < files.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case "_data": row[c] = files.get(i).getPath(); break;
                        case "title": row[c] = files.get(i).getName().replaceFirst("\\.[^.]*$", ""); break;
                        case "duration": row[c] = lengths.get(files.get(i)); break;
                        default: row[c] = i + 1;
                    }
                }
                rows.addRow(row);
            }
            return rows;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A file of the given length on the phone, listed in its media store under the list given. */
    private File phoneMedia(java.util.List<File> list, String name, int millis) throws IOException {
        File file = new File(context.getCacheDir(), name);
        assertTrue(file.createNewFile());
        PhoneMedia.lengths.put(file, millis);
        list.add(file);
        Robolectric.setupContentProvider(PhoneMedia.class, "media");
        return file;
    }

    /** A video of the given length on the phone, listed in its media store. */
    private File phoneVideo(String name, int millis) throws IOException {
        File video = new File(context.getCacheDir(), name);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(video.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(video.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(video.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        // and the phone's player plays it, answering a call out of turn as a phone's does (an error)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(millis, 0));
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        PhoneMedia.videos.clear();
        PhoneMedia.music.clear();
        PhoneMedia.pictures.clear();
        return phoneMedia(PhoneMedia.videos, name, millis);
    }

    /** The start, then the editor SDK's recorder as the shop's short-video screen's filming entry opens it. */
    private Activity openRecorderFromTheShop() {
        startTheApp();
        shadowOf(context).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        Activity shop = Robolectric.buildActivity(com.mivaro.folder.shop.shortvideo.VideoMasterGraphActivity.class).setup().get();
        shop.findViewById(com.mivaro.folder.shop.R.id.rl_video_filming_state).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult record = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(com.zalnera.editeruisdk.activity.record.RecordActivity.class.getName(), record.intent.getComponent().getClassName());
        assertEquals(com.mivaro.folder.shop.shortvideo.utils.CommonUtils.requestCode, record.requestCode);
        shadowOf(context).clearNextStartedActivities();
        return Robolectric.buildActivity(com.zalnera.editeruisdk.activity.record.RecordActivity.class, record.intent).setup().get();
    }

    /**
     * The start, then the editor SDK's import: the recorder's add entry lists the phone's videos;
     * the import's end refuses an empty choice; a video goes through the cutter and shows as
     * chosen, and the import's end opens the final editor with it.
     */
    private Intent importAPhoneVideo(File video) throws Exception {
        Activity add = openImport();
        android.widget.GridView videos = add.findViewById(com.zalnera.editeruisdk.R.id.videolist_gridview);
        Waits.until(() -> videos.getAdapter().getCount() > 0);
        assertEquals(1, videos.getAdapter().getCount());
        View row = videos.getAdapter().getView(0, null, videos);
        assertEquals("00:12", ((TextView) row.findViewById(com.zalnera.editeruisdk.R.id.time_text)).getText().toString());

        add.findViewById(com.zalnera.editeruisdk.R.id.completeButton).performClick();
        assertEquals("请至少选择一段视频", ((TextView) add.findViewById(com.zalnera.editeruisdk.R.id.msg_tip)).getText().toString());
        assertNull(shadowOf(add).getNextStartedActivity());

        row.performClick();
        Activity cut = returnResult(add, com.zalnera.editeruisdk.activity.editer.VideoCutActivity.class,
                com.zalnera.editeruisdk.R.id.lsq_completeButton);
        assertTrue(cut.isFinishing());
        assertEquals("已选择1段视频", ((TextView) add.findViewById(com.zalnera.editeruisdk.R.id.select_tip)).getText().toString());

        add.findViewById(com.zalnera.editeruisdk.R.id.completeButton).performClick();
        Intent editor = shadowOf(add).getNextStartedActivity();
        assertEquals(com.zalnera.editeruisdk.activity.editer.FinalEditerActivity.class.getName(), editor.getComponent().getClassName());
        return editor;
    }

    /** The start, then the editor SDK's import as the recorder's add entry opens it. */
    private Activity openImport() {
        Activity recorder = openRecorderFromTheShop();
        recorder.findViewById(com.zalnera.editeruisdk.R.id.lsq_addButton).performClick();
        return openNext(recorder, com.zalnera.editeruisdk.activity.editer.VideoAddActivity.class);
    }

    /**
     * The import's own recorder: its record control starts the camera's stream to a new file and
     * stops it again, then opens the cutter on that file; the cut clip goes back through the
     * recorder to the import, which shows it as chosen.
     */
    @Test
    public void theImportsRecorderFilmsAClipThatJoinsTheChosenOnes() throws Exception {
        phoneVideo("beach.mp4", 12_000);
        PhoneMedia.videos.clear();
        Activity add = openImport();
        add.findViewById(com.zalnera.editeruisdk.R.id.lsq_recordButton).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toRecorder = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(com.zalnera.editeruisdk.activity.record.SingleRecordActivity.class.getName(), toRecorder.intent.getComponent().getClassName());
        Activity recorder = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.record.SingleRecordActivity.class, toRecorder.intent).setup().get();
        View record = recorder.findViewById(com.zalnera.editeruisdk.R.id.lsq_recodeButton);
        record.performClick();
        record.performClick();
        // the cutter, passing over the screens that the start opens meanwhile
        org.robolectric.shadows.ShadowActivity.IntentForResult[] started = {null};
        Waits.until(Duration.ofMillis(200), () -> {
            for (org.robolectric.shadows.ShadowActivity.IntentForResult next;
                    (next = shadowOf(recorder).getNextStartedActivityForResult()) != null; ) {
                if (com.zalnera.editeruisdk.activity.editer.VideoCutActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        org.robolectric.shadows.ShadowActivity.IntentForResult toCut = started[0];
        assertNotNull(toCut);
        com.zalnera.editersdk.VideoSegmentInfo filmed = (com.zalnera.editersdk.VideoSegmentInfo) toCut.intent.getSerializableExtra("video");
        assertNotNull(filmed.getVideopath());

        // the camera's encoder (a device) reports the length it wrote: 5 s
        filmed.setTotalmsecond(5_000);
        filmed.setEnd_pos(5_000);
        toCut.intent.putExtra("video", filmed);
        shadowOf(recorder).receiveResult(toCut.intent, Activity.RESULT_CANCELED, null);
        Activity cut = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.VideoCutActivity.class, parceled(toCut.intent)).setup().get();
        cut.findViewById(com.zalnera.editeruisdk.R.id.lsq_completeButton).performClick();
        shadowOf(recorder).receiveResult(toCut.intent, shadowOf(cut).getResultCode(), parceled(shadowOf(cut).getResultIntent()));
        assertTrue(recorder.isFinishing());
        shadowOf(add).receiveResult(toRecorder.intent, shadowOf(recorder).getResultCode(), parceled(shadowOf(recorder).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已选择1段视频", ((TextView) add.findViewById(com.zalnera.editeruisdk.R.id.select_tip)).getText().toString());
    }

    /**
     * Opens the screen that from started for its result, presses the given control there and
     * hands its result back to from; returns the screen.
     */
    private static Activity returnResult(Activity from, Class<? extends Activity> screen, int control) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, parceled(next.intent)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        opened.findViewById(control).performClick();
        shadowOf(from).receiveResult(next.intent, shadowOf(opened).getResultCode(), parceled(shadowOf(opened).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    @Test
    public void theRecordersImportCutsAPhoneVideoAndOpensTheFinalEditorWithIt() throws Exception {
        File video = phoneVideo("beach.mp4", 12_000);
        Intent editor = importAPhoneVideo(video);
        com.zalnera.editeruisdk.EditParam param = (com.zalnera.editeruisdk.EditParam) editor.getSerializableExtra("editparam");
        assertEquals(1, param.getSegmentInfos().size());
        assertEquals(video.getPath(), param.getSegmentInfos().get(0).getVideopath());
        assertEquals(12_000, param.getSegmentInfos().get(0).getEnd_pos());
    }

    /**
     * The intent as the screen it goes to gets it: through a parcel, so that its extras are
     * copies, as between two screens of a phone (the host hands over the same objects).
     */
    private static Intent parceled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** The final editor's tool at position (filter, clip edit, effect, subtitle, transition, music, dub) tapped. */
    private static void tapTool(Activity editor, int position) {
        android.view.ViewGroup tools = editor.findViewById(com.zalnera.editeruisdk.R.id.video_editer);
        ((android.view.ViewGroup) tools.getChildAt(0)).getChildAt(position).performClick();
    }

    /**
     * The final editor's clip editing: its split cuts the clip in two at the middle, and the
     * editor's end hands both parts back, so that the final editor edits them from then on; its publish runs the merge, whose failure (no engine here) offers
     * a retry.
     */
    @Test
    public void theFinalEditorsClipEditingSplitsAClipInTwo() throws Exception {
        Intent toEditor = importAPhoneVideo(phoneVideo("beach.mp4", 12_000));
        Activity editor = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.FinalEditerActivity.class, parceled(toEditor)).setup().get();
        tapTool(editor, 2);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        tapTool(editor, 1);
        org.robolectric.shadows.ShadowActivity.IntentForResult toClips = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(com.zalnera.editeruisdk.activity.editer.VideoEditActivity.class.getName(), toClips.intent.getComponent().getClassName());
        Activity clips = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.VideoEditActivity.class, parceled(toClips.intent)).setup().get();

        clips.findViewById(com.zalnera.editeruisdk.R.id.frame_split_container).performClick();
        returnResult(clips, com.zalnera.editeruisdk.activity.editer.VideoSplitActivity.class, com.zalnera.editeruisdk.R.id.lsq_completeButton);
        clips.findViewById(com.zalnera.editeruisdk.R.id.lsq_completeButton).performClick();
        shadowOf(editor).receiveResult(toClips.intent, shadowOf(clips).getResultCode(), parceled(shadowOf(clips).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();

        tapTool(editor, 1);
        Intent again = shadowOf(editor).getNextStartedActivityForResult().intent;
        com.zalnera.editeruisdk.EditParam edited = (com.zalnera.editeruisdk.EditParam) again.getSerializableExtra("editparam");
        assertEquals(2, edited.getSegmentInfos().size());
        com.zalnera.editersdk.VideoSegmentInfo first = edited.getSegmentInfos().get(0);
        com.zalnera.editersdk.VideoSegmentInfo second = edited.getSegmentInfos().get(1);
        assertEquals(0, first.getStart_pos());
        assertEquals(6_000, first.getEnd_pos());
        assertEquals(6_000, second.getStart_pos());
        assertEquals(12_000, second.getEnd_pos());

        android.app.AlertDialog before = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        editor.findViewById(com.zalnera.editeruisdk.R.id.lsq_publish).performClick();
        Waits.until(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != before);
        android.app.AlertDialog failed = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(failed != null && failed != before);
        assertEquals(editor.getString(com.zalnera.editeruisdk.R.string.retry),
                failed.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    /**
     * The clip editing's add tile opens the clip picker with the editing's clips; a clip added there
     * comes back with them, as a tile before the add tile.
     */
    @Test
    public void theClipEditingsAddTileTakesAnotherClipFromThePicker() throws Exception {
        Intent toEditor = importAPhoneVideo(phoneVideo("beach.mp4", 12_000));
        Activity editor = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.FinalEditerActivity.class, parceled(toEditor)).setup().get();
        tapTool(editor, 1);
        Intent toClips = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity clips = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.VideoEditActivity.class, parceled(toClips)).setup().get();
        android.widget.GridView tiles = clips.findViewById(com.zalnera.editeruisdk.R.id.video_gridview);
        assertEquals(2, tiles.getAdapter().getCount());

        tiles.getAdapter().getView(1, null, tiles).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toPicker = shadowOf(clips).getNextStartedActivityForResult();
        assertEquals(com.zalnera.editeruisdk.activity.editer.VideoAddActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        phoneVideo("city.mp4", 8_000); // the phone's videos now
        Activity picker = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.VideoAddActivity.class, parceled(toPicker.intent)).setup().get();
        assertEquals("已选择1段视频", ((TextView) picker.findViewById(com.zalnera.editeruisdk.R.id.select_tip)).getText().toString());
        android.widget.GridView videos = picker.findViewById(com.zalnera.editeruisdk.R.id.videolist_gridview);
        Waits.until(() -> videos.getAdapter().getCount() > 0);
        videos.getAdapter().getView(0, null, videos).performClick();
        returnResult(picker, com.zalnera.editeruisdk.activity.editer.VideoCutActivity.class, com.zalnera.editeruisdk.R.id.lsq_completeButton);
        picker.findViewById(com.zalnera.editeruisdk.R.id.completeButton).performClick();
        shadowOf(clips).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), parceled(shadowOf(picker).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, tiles.getAdapter().getCount());
        assertEquals(-1, ((com.zalnera.editersdk.VideoSegmentInfo) tiles.getAdapter().getItem(2)).getType());
    }

    /**
     * The final editor's music: its music entry opens the music screen, whose add entry lists the
     * phone's music; a tune's use button hands it back, the music screen shows it, and its end
     * hands it to the final editor, which opens its music screen with it from then on.
     */
    @Test
    public void theFinalEditorsMusicTakesATuneFromThePhone() throws Exception {
        Intent toEditor = importAPhoneVideo(phoneVideo("beach.mp4", 12_000));
        phoneMedia(PhoneMedia.music, "Sea Breeze.mp3", 30_000);
        Activity editor = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.FinalEditerActivity.class, parceled(toEditor)).setup().get();
        tapTool(editor, 5);
        org.robolectric.shadows.ShadowActivity.IntentForResult toMusic = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(com.zalnera.editeruisdk.activity.editer.VideoVoiceActivity.class.getName(), toMusic.intent.getComponent().getClassName());
        Activity music = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.VideoVoiceActivity.class, parceled(toMusic.intent)).setup().get();
        assertEquals(View.VISIBLE, music.findViewById(com.zalnera.editeruisdk.R.id.nomusic_container).getVisibility());

        music.findViewById(com.zalnera.editeruisdk.R.id.audio_add).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toList = shadowOf(music).getNextStartedActivityForResult();
        Activity list = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.AudioListActivity.class, parceled(toList.intent)).setup().get();
        android.widget.ListView tunes = list.findViewById(com.zalnera.editeruisdk.R.id.pull_refresh_list);
        Waits.until(() -> tunes.getAdapter() != null && tunes.getAdapter().getCount() > 0);
        assertEquals(1, tunes.getAdapter().getCount());
        View tune = tunes.getAdapter().getView(0, null, tunes);
        assertEquals("Sea Breeze", ((TextView) tune.findViewById(com.zalnera.editeruisdk.R.id.name)).getText().toString());
        assertEquals("00:30", ((TextView) tune.findViewById(com.zalnera.editeruisdk.R.id.duration)).getText().toString());
        tune.performClick();
        tune = tunes.getAdapter().getView(0, tune, tunes);
        tune.findViewById(com.zalnera.editeruisdk.R.id.addtextview).performClick();
        assertTrue(list.isFinishing());
        shadowOf(music).receiveResult(toList.intent, shadowOf(list).getResultCode(), parceled(shadowOf(list).getResultIntent()));
        assertEquals("Sea Breeze", ((TextView) music.findViewById(com.zalnera.editeruisdk.R.id.audio_name)).getText().toString());
        assertEquals("00:30", ((TextView) music.findViewById(com.zalnera.editeruisdk.R.id.audio_duration)).getText().toString());

        music.findViewById(com.zalnera.editeruisdk.R.id.lsq_completeButton).performClick();
        shadowOf(editor).receiveResult(toMusic.intent, shadowOf(music).getResultCode(), parceled(shadowOf(music).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
        tapTool(editor, 5);
        Activity again = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.VideoVoiceActivity.class,
                parceled(shadowOf(editor).getNextStartedActivityForResult().intent)).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(com.zalnera.editeruisdk.R.id.hasmusic_container).getVisibility());
        assertEquals("Sea Breeze", ((TextView) again.findViewById(com.zalnera.editeruisdk.R.id.audio_name)).getText().toString());
    }

    /**
     * The final editor's filter: its filter entry lists the filters by name, the clip's own
     * marked; a filter tapped and confirmed goes back to the final editor, which opens its filter
     * screen with it from then on.
     */
    @Test
    public void theFinalEditorsFilterSetsTheClipsFilter() throws Exception {
        Intent toEditor = importAPhoneVideo(phoneVideo("beach.mp4", 12_000));
        Activity editor = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.FinalEditerActivity.class, parceled(toEditor)).setup().get();
        tapTool(editor, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult toFilter = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(com.zalnera.editeruisdk.activity.filter.VideoFilterActivity.class.getName(), toFilter.intent.getComponent().getClassName());
        Activity filter = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.filter.VideoFilterActivity.class, parceled(toFilter.intent)).setup().get();
        android.view.ViewGroup filters = (android.view.ViewGroup) ((android.view.ViewGroup) filter.findViewById(com.zalnera.editeruisdk.R.id.filters)).getChildAt(0);
        assertEquals(6, filters.getChildCount());
        assertEquals(View.VISIBLE, filters.getChildAt(0).findViewById(com.zalnera.editeruisdk.R.id.cover).getVisibility());
        View third = filters.getChildAt(2);
        assertEquals("滤镜2", ((TextView) third.findViewById(com.zalnera.editeruisdk.R.id.text)).getText().toString());
        third.performClick();
        assertEquals(View.VISIBLE, third.findViewById(com.zalnera.editeruisdk.R.id.cover).getVisibility());
        assertEquals(View.GONE, filters.getChildAt(0).findViewById(com.zalnera.editeruisdk.R.id.cover).getVisibility());
        filter.findViewById(com.zalnera.editeruisdk.R.id.confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        shadowOf(editor).receiveResult(toFilter.intent, shadowOf(filter).getResultCode(), parceled(shadowOf(filter).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();

        tapTool(editor, 0);
        com.zalnera.editeruisdk.EditParam kept = (com.zalnera.editeruisdk.EditParam)
                shadowOf(editor).getNextStartedActivityForResult().intent.getSerializableExtra("editparam");
        assertEquals(2, kept.getSegmentInfos().get(0).getFilterEffect());
    }

    /** The start, an imported phone video, then the final editor on it. */
    private Activity openFinalEditor() throws Exception {
        Intent toEditor = importAPhoneVideo(phoneVideo("beach.mp4", 12_000));
        return Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.FinalEditerActivity.class, parceled(toEditor)).setup().get();
    }

    /** The frames of the final editor's video that the strips of its tools show, 100 ms apart. */
    private void stripFrames() {
        for (int ms = 100; ms <= 2000; ms += 100) {
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(new File(context.getCacheDir(), "beach.mp4").getPath(),
                    ms * 1000L, android.graphics.Bitmap.createBitmap(16, 9, android.graphics.Bitmap.Config.ARGB_8888));
        }
    }

    /** Hands the result of screen, started by editor for its result, back to editor. */
    private static void handBack(Activity editor, Intent started, Activity screen) {
        shadowOf(editor).receiveResult(started, shadowOf(screen).getResultCode(), parceled(shadowOf(screen).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The confirm of screen, started by editor for its result, tapped and handed back; then the
     * edit param that editor's tool at position sends.
     */
    private static com.zalnera.editeruisdk.EditParam confirmAndReopen(Activity editor, Intent started, Activity screen, int position) {
        screen.findViewById(com.zalnera.editeruisdk.R.id.confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        handBack(editor, started, screen);
        tapTool(editor, position);
        return (com.zalnera.editeruisdk.EditParam) shadowOf(editor).getNextStartedActivityForResult().intent.getSerializableExtra("editparam");
    }

    /**
     * The clip editing's speed: its speed entry opens the speed screen on the chosen clip; a
     * thumb let go between steps snaps to the nearest (2x), and the screen's end hands the speed
     * back, which the clip keeps when the clip editing ends.
     */
    @Test
    public void theClipEditingsSpeedSetsTheClipsSpeed() throws Exception {
        Activity editor = openFinalEditor();
        tapTool(editor, 1);
        org.robolectric.shadows.ShadowActivity.IntentForResult toClips = shadowOf(editor).getNextStartedActivityForResult();
        Activity clips = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.VideoEditActivity.class, parceled(toClips.intent)).setup().get();
        clips.findViewById(com.zalnera.editeruisdk.R.id.frame_speed_container).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toSpeed = shadowOf(clips).getNextStartedActivityForResult();
        assertEquals(com.zalnera.editeruisdk.activity.editer.VideoSpeedActivity.class.getName(), toSpeed.intent.getComponent().getClassName());
        Activity speed = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.VideoSpeedActivity.class, parceled(toSpeed.intent)).setup().get();
        android.widget.SeekBar bar = speed.findViewById(com.zalnera.editeruisdk.R.id.id_split_bar);
        assertEquals(50, bar.getProgress());
        // the user lets the thumb go at 70
        bar.setProgress(70);
        ((android.widget.SeekBar.OnSeekBarChangeListener) speed).onStopTrackingTouch(bar);
        assertEquals(75, bar.getProgress());
        speed.findViewById(com.zalnera.editeruisdk.R.id.id_completeButton).performClick();
        assertTrue(speed.isFinishing());
        handBack(clips, toSpeed.intent, speed);

        clips.findViewById(com.zalnera.editeruisdk.R.id.lsq_completeButton).performClick();
        handBack(editor, toClips.intent, clips);
        tapTool(editor, 1);
        com.zalnera.editeruisdk.EditParam edited = (com.zalnera.editeruisdk.EditParam)
                shadowOf(editor).getNextStartedActivityForResult().intent.getSerializableExtra("editparam");
        assertEquals(2.0f, edited.getSegmentInfos().get(0).getSpeed(), 0f);
    }

    /**
     * The final editor's subtitles: its add control makes a subtitle; its timing starts on the
     * record control and ends on it again, at the point that the frame strip was dragged to; a
     * timing under a second is refused; the screen's end hands the subtitles to the final editor.
     */
    @Test
    public void theFinalEditorsSubtitlesAddATimedSubtitle() throws Exception {
        Activity editor = openFinalEditor();
        stripFrames();
        tapTool(editor, 3);
        org.robolectric.shadows.ShadowActivity.IntentForResult toSubtitles = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(com.zalnera.editeruisdk.activity.subtitle.SubtitleModifyActivity.class.getName(), toSubtitles.intent.getComponent().getClassName());
        Activity subtitles = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.subtitle.SubtitleModifyActivity.class, parceled(toSubtitles.intent)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View add = subtitles.findViewById(com.zalnera.editeruisdk.R.id.bottom_button);
        View confirm = subtitles.findViewById(com.zalnera.editeruisdk.R.id.confirm);

        android.view.ViewGroup strip = subtitles.findViewById(com.zalnera.editeruisdk.R.id.seekbar_thumbnail);
        android.widget.HorizontalScrollView scroll = (android.widget.HorizontalScrollView) strip.getChildAt(0);
        com.zalnera.editeruisdk.activity.view.ThumbsSeekBar frames = (com.zalnera.editeruisdk.activity.view.ThumbsSeekBar) scroll.getChildAt(0);
        // the strip shows once all its frames are drawn
        Waits.until(() -> frames.getDrawable() != null);
        int width = frames.getTotalWidth();
        add.performClick();
        assertEquals(View.VISIBLE, subtitles.findViewById(com.zalnera.editeruisdk.R.id.subtitle_panel).getVisibility());
        confirm.performClick();
        // a timing stopped at once is refused
        add.performClick();
        add.performClick();
        assertEquals("时长太短，不能添加字幕", ShadowToast.getTextOfLatestToast());
        // the timing runs from the start while the strip is dragged on by a quarter (3 s of 12);
        // a touch pauses the player, which may have played on while the frames were drawn
        scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        scroll.scrollTo(0, 0);
        com.zalnera.editeruisdk.activity.view.MyVideoView video = subtitles.findViewById(com.zalnera.editeruisdk.R.id.video_view);
        Waits.until(() -> video.getCurrentPosition() < 1_000);
        add.performClick();
        scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        scroll.scrollTo(width / 4, 0);
        shadowOf(Looper.getMainLooper()).idle();
        add.performClick();
        com.zalnera.editeruisdk.EditParam kept = confirmAndReopen(editor, toSubtitles.intent, subtitles, 3);
        assertEquals(1, kept.getSubtitleManager().getSubtitles().size());
        com.zalnera.editersdk.SubtitleInfo timed = kept.getSubtitleManager().getSubtitles().first();
        assertEquals(3_100, timed.endTimeMilliSeconds);
        assertTrue(timed.toString(), timed.startTimeMilliSeconds >= 0 && timed.startTimeMilliSeconds < 2_000);
    }

    /**
     * The final editor's dubbing: the video plays, a press on the record control records a dub
     * from where it is until it is let go, and the screen's end hands the recorded dub to the
     * final editor.
     */
    @Test
    public void theFinalEditorsDubbingRecordsADubOverThePlayedStretch() throws Exception {
        // the editor's play logs are answered, so their retries don't move the clock on
        startBackEnd("zalxiao/ok");
        Activity editor = openFinalEditor();
        stripFrames();
        tapTool(editor, 6);
        org.robolectric.shadows.ShadowActivity.IntentForResult toDubbing = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(com.zalnera.editeruisdk.activity.dub.DubbingActivity.class.getName(), toDubbing.intent.getComponent().getClassName());
        Activity dubbing = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.dub.DubbingActivity.class, parceled(toDubbing.intent)).setup().get();
        com.zalnera.editeruisdk.activity.view.MyVideoView video = dubbing.findViewById(com.zalnera.editeruisdk.R.id.video_view);
        // the video plays once its player, prepared on a thread of its own, is ready; only then
        // does the clock reach the screen's play loop (300 ms on), which pauses a video not playing
        assertTrue(Waits.until(video::isPlaying));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // the strip shows once all its frames are taken (the waits of their task move the clock
        // on, maybe past the video's end); the user stops the video by dragging the strip on by a
        // quarter (3 s of 12)
        android.view.ViewGroup strip = dubbing.findViewById(com.zalnera.editeruisdk.R.id.seekbar_thumbnail);
        android.widget.HorizontalScrollView scroll = (android.widget.HorizontalScrollView) strip.getChildAt(0);
        com.zalnera.editeruisdk.activity.view.ThumbsSeekBar frames = (com.zalnera.editeruisdk.activity.view.ThumbsSeekBar) scroll.getChildAt(0);
        assertTrue(Waits.until(() -> frames.getDrawable() != null));
        scroll.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        scroll.scrollTo(frames.getTotalWidth() / 4, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isPlaying());

        // a press on the record control plays on from there while it records
        View record = dubbing.findViewById(com.zalnera.editeruisdk.R.id.bottom_button);
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000));
        record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        com.zalnera.editeruisdk.EditParam kept = confirmAndReopen(editor, toDubbing.intent, dubbing, 6);
        assertEquals(1, kept.getDubManager().getAllModels().size());
        com.zalnera.editersdk.DubInfo dub = kept.getDubManager().getAllModels().get(0);
        assertEquals(3_000, dub.startPosition, 100);
        assertEquals(2_000, dub.endPosition - dub.startPosition, 200);
    }

    /** The store line's user centre keeps the stored 540P when its picker is saved without a tap. */
    @Test
    public void theStoreLinesUserCentreKeepsTheStoredResolutionOnASaveWithoutATap() throws Exception {
        Activity post = openStoreLinePost();
        com.mivaro.xiaopai.deptstore.util.DpiUtil.savePushResolution("540P");
        try {
            post.findViewById(com.mivaro.xiaopai.despstore.R.id.iv_title_avatar).performClick();
            androidx.fragment.app.FragmentActivity centre = openNext(post, com.mivaro.xiaopai.deptstore.usercenter.UserCenterActivity.class);
            TextView resolution = centre.findViewById(com.mivaro.xiaopai.despstore.R.id.tv_resolution);
            centre.findViewById(com.mivaro.xiaopai.despstore.R.id.rl_resolution).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment)
                    centre.getSupportFragmentManager().findFragmentByTag("ResolutionDialogFragment");
            picker.getView().findViewById(com.mivaro.xiaopai.despstore.R.id.tv_save).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("540P", resolution.getText().toString());
            assertEquals("540P", com.mivaro.xiaopai.deptstore.util.DpiUtil.getResolutionLabel());
        } finally {
            // the other tests start from the default, 720P
            com.mivaro.xiaopai.deptstore.util.DpiUtil.savePushResolution("720P");
        }
    }

    /** The store line's goods page gets its room's store in its address, encoded. */
    @Test
    public void theStoreLinesGoodsPageGetsItsRoomsStoreEncoded() throws Exception {
        com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity push = openStoreLinePushScreen("cid-8001");
        push.findViewById(com.mivaro.xiaopai.despstore.R.id.shopBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment goods = (androidx.fragment.app.DialogFragment)
                push.getSupportFragmentManager().findFragmentByTag("SelectGoodsDialogFragment");
        android.webkit.WebView page = goods.getView().findViewById(com.mivaro.xiaopai.despstore.R.id.ww_add_goods);
        assertTrue(Waits.until(() -> shadowOf(page).getLastLoadedUrl() != null));
        String query = new java.net.URI(shadowOf(page).getLastLoadedUrl()).getRawFragment();
        String store = query.substring(query.indexOf("&store=") + 7, query.indexOf("&lineId="));
        assertEquals("Dept North", new JSONObject(java.net.URLDecoder.decode(store, "UTF-8")).getString("storeName"));
    }

    /** The push screen's weak-network dialog, shown when its stream reconnects: its close ends the live. */
    @Test
    public void thePushScreensWeakNetworkCloseEndsTheLive() throws Exception {
        CameraLiveActivity push = openPushScreen();
        push.onStateChanged(com.selterel.streamproxy.config.StreamState.RECONNECT, new com.selterel.streamproxy.data.StreamAVOptions());
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment weak = (androidx.fragment.app.DialogFragment) push.getSupportFragmentManager()
                .findFragmentByTag(com.mivaro.xiaopai.sop.livepush.camera.WeakNetworkDialog.class.getSimpleName());
        weak.getDialog().findViewById(com.mivaro.xiaopai.sop.R.id.closeButton).performClick();
        assertTrue(Waits.until(() -> push.getSupportFragmentManager().findFragmentByTag("end") != null));
        assertEquals("31", onlyRequestBody("sacp.live.example", "/sacp-web/snsdk/v1/sceneSportEndLive.do").getString("roomId"));
    }

    /** The push screens' weak-network helper reports a weak network only while its weak notice runs. */
    @Test
    public void theWeakNetworkHelperReportsWeakOnlyWhileItsNoticeRuns() {
        com.mivaro.live.pusher.manager.LzWeakNetManager weakNet = new com.mivaro.live.pusher.manager.LzWeakNetManager();
        assertFalse(weakNet.isWeakNet());
        // streaming, with neither audio nor video frames: the notice starts
        weakNet.disposeWeakNet(true, new com.selterel.streamproxy.data.StreamAVOptions(), null);
        assertTrue(weakNet.isWeakNet());
        weakNet.release();
        assertFalse(weakNet.isWeakNet());
    }

    /** Two quick taps on the settings' room selector show its room picker once. */
    @Test
    public void aQuickSecondTapOnTheRoomSelectorShowsThePickerOnce() throws Exception {
        LivePostActivity post = openLivePost();
        post.findViewById(com.mivaro.xiaopai.sop.R.id.ll_start).performClick();
        LiveSettingActivity settings = openNext(post, LiveSettingActivity.class);
        View selector = settings.findViewById(com.mivaro.xiaopai.sop.R.id.ll_select_room);
        selector.performClick();
        selector.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment picker = (android.app.DialogFragment) settings.getFragmentManager().findFragmentByTag("SelectRoomDialogFragment");
        assertNotNull(picker);
        assertTrue(picker.isAdded());
    }

    /**
     * The store line's push screen whose stream reconnects while the screen is away (its state
     * saved): the weak-network dialog waits, and shows once the screen is back.
     */
    @Test
    public void theStoreLinesWeakNetworkWhileAwayShowsItsDialogOnReturn() throws Exception {
        Activity post = openStoreLinePost();
        Intent next = routeToPush(post, "DSProvider", "61", "610", "Winter fair", "8001", "cid-8001", "D61", "Dept North");
        org.robolectric.android.controller.ActivityController<com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity> screen =
                Robolectric.buildActivity(com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity.class, next).setup();
        com.mivaro.xiaopai.deptstore.livepush.camera.CameraLiveActivity push = screen.get();
        screen.pause().stop().saveInstanceState(new android.os.Bundle());
        push.onStateChanged(com.selterel.streamproxy.config.StreamState.RECONNECT, new com.selterel.streamproxy.data.StreamAVOptions());
        shadowOf(Looper.getMainLooper()).idle();
        String tag = com.mivaro.xiaopai.deptstore.livepush.camera.WeakNetworkDialog.class.getSimpleName();
        assertNull(push.getSupportFragmentManager().findFragmentByTag(tag));

        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment weak = (androidx.fragment.app.DialogFragment) push.getSupportFragmentManager()
                .findFragmentByTag(tag);
        assertNotNull(weak);
        assertTrue(weak.getDialog().isShowing());
        assertFalse(push.isFinishing());
    }

    /**
     * The final editor's dubbing of a clip split in two: both parts come from the one video, and
     * the dubbing's frame strip shows once the frames of both parts are taken.
     */
    @Test
    public void theFinalEditorsDubbingOfASplitClipShowsItsFrameStrip() throws Exception {
        startBackEnd("zalxiao/ok");
        Activity editor = openFinalEditor();
        stripFrames();
        tapTool(editor, 1);
        Intent toClips = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity clips = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.VideoEditActivity.class, parceled(toClips)).setup().get();
        clips.findViewById(com.zalnera.editeruisdk.R.id.frame_split_container).performClick();
        returnResult(clips, com.zalnera.editeruisdk.activity.editer.VideoSplitActivity.class, com.zalnera.editeruisdk.R.id.lsq_completeButton);
        clips.findViewById(com.zalnera.editeruisdk.R.id.lsq_completeButton).performClick();
        handBack(editor, toClips, clips);

        tapTool(editor, 6);
        Activity dubbing = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.dub.DubbingActivity.class,
                parceled(shadowOf(editor).getNextStartedActivityForResult().intent)).setup().get();
        android.view.ViewGroup strip = dubbing.findViewById(com.zalnera.editeruisdk.R.id.seekbar_thumbnail);
        com.zalnera.editeruisdk.activity.view.ThumbsSeekBar frames = (com.zalnera.editeruisdk.activity.view.ThumbsSeekBar)
                ((android.view.ViewGroup) strip.getChildAt(0)).getChildAt(0);
        // the screen takes the frames 300 ms after it opens
        assertTrue(Waits.until(Duration.ofMillis(100), () -> frames.getDrawable() != null));
    }

    /**
     * A phone video longer than five minutes, cut without moving the handles: the cutter hands back
     * its first five minutes, as its bar shows, and the final editor opens with them.
     */
    @Test
    public void theImportsCutterTakesTheFirstFiveMinutesOfALongVideo() throws Exception {
        phoneVideo("match.mp4", 400_000);
        Activity add = openImport();
        android.widget.GridView videos = add.findViewById(com.zalnera.editeruisdk.R.id.videolist_gridview);
        Waits.until(() -> videos.getAdapter().getCount() > 0);
        videos.getAdapter().getView(0, null, videos).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toCut = shadowOf(add).getNextStartedActivityForResult();
        Activity cut = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.VideoCutActivity.class, parceled(toCut.intent)).setup().get();
        cut.findViewById(com.zalnera.editeruisdk.R.id.lsq_completeButton).performClick();
        assertTrue(cut.isFinishing());
        shadowOf(add).receiveResult(toCut.intent, shadowOf(cut).getResultCode(), parceled(shadowOf(cut).getResultIntent()));
        assertEquals("已选择1段视频", ((TextView) add.findViewById(com.zalnera.editeruisdk.R.id.select_tip)).getText().toString());

        add.findViewById(com.zalnera.editeruisdk.R.id.completeButton).performClick();
        com.zalnera.editeruisdk.EditParam param = (com.zalnera.editeruisdk.EditParam)
                shadowOf(add).getNextStartedActivity().getSerializableExtra("editparam");
        assertEquals(0, param.getSegmentInfos().get(0).getStart_pos());
        assertEquals(300_000, param.getSegmentInfos().get(0).getEnd_pos());
    }

    /**
     * The final editor's music screen opened with a tune already in the edit: its delete and end
     * hand the edit back without music, so the music screen opens without a tune from then on.
     */
    @Test
    public void theFinalEditorsMusicDeletedLeavesTheEditWithoutMusic() throws Exception {
        Intent toEditor = importAPhoneVideo(phoneVideo("beach.mp4", 12_000));
        File tune = phoneMedia(PhoneMedia.music, "Sea Breeze.mp3", 30_000);
        com.zalnera.editeruisdk.EditParam param = (com.zalnera.editeruisdk.EditParam) toEditor.getSerializableExtra("editparam");
        com.zalnera.editersdk.AudioInfo audio = new com.zalnera.editersdk.AudioInfo();
        audio.setAudio_name("Sea Breeze");
        audio.setAudio_path(tune.getPath());
        audio.setEnd_pos(30);
        param.setAudioInfo(audio);
        toEditor.putExtra("editparam", param);
        Activity editor = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.FinalEditerActivity.class, parceled(toEditor)).setup().get();
        tapTool(editor, 5);
        org.robolectric.shadows.ShadowActivity.IntentForResult toMusic = shadowOf(editor).getNextStartedActivityForResult();
        Activity music = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.VideoVoiceActivity.class, parceled(toMusic.intent)).setup().get();
        assertEquals(View.VISIBLE, music.findViewById(com.zalnera.editeruisdk.R.id.hasmusic_container).getVisibility());

        music.findViewById(com.zalnera.editeruisdk.R.id.audio_delete).performClick();
        music.findViewById(com.zalnera.editeruisdk.R.id.lsq_completeButton).performClick();
        shadowOf(editor).receiveResult(toMusic.intent, shadowOf(music).getResultCode(), parceled(shadowOf(music).getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
        tapTool(editor, 5);
        Activity again = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.VideoVoiceActivity.class,
                parceled(shadowOf(editor).getNextStartedActivityForResult().intent)).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(com.zalnera.editeruisdk.R.id.nomusic_container).getVisibility());
    }

    /**
     * The clip editing after a split: the right part is chosen; deleting the left part keeps the
     * right part chosen, so the cut opens on it.
     */
    @Test
    public void theClipEditingKeepsTheChosenClipWhenAClipBeforeItIsDeleted() throws Exception {
        Intent toEditor = importAPhoneVideo(phoneVideo("beach.mp4", 12_000));
        Activity editor = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.FinalEditerActivity.class, parceled(toEditor)).setup().get();
        tapTool(editor, 1);
        Intent toClips = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity clips = Robolectric.buildActivity(com.zalnera.editeruisdk.activity.editer.VideoEditActivity.class, parceled(toClips)).setup().get();
        clips.findViewById(com.zalnera.editeruisdk.R.id.frame_split_container).performClick();
        returnResult(clips, com.zalnera.editeruisdk.activity.editer.VideoSplitActivity.class, com.zalnera.editeruisdk.R.id.lsq_completeButton);
        android.widget.GridView tiles = clips.findViewById(com.zalnera.editeruisdk.R.id.video_gridview);
        assertEquals(3, tiles.getAdapter().getCount());

        tiles.getAdapter().getView(0, null, tiles).findViewById(com.zalnera.editeruisdk.R.id.drag_item_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, tiles.getAdapter().getCount());
        assertTrue(tiles.getAdapter().getView(0, null, tiles).isSelected());
        clips.findViewById(com.zalnera.editeruisdk.R.id.frame_cut_container).performClick();
        com.zalnera.editersdk.VideoSegmentInfo cut = (com.zalnera.editersdk.VideoSegmentInfo)
                shadowOf(clips).getNextStartedActivityForResult().intent.getSerializableExtra("video");
        assertEquals(6_000, cut.getStart_pos());
    }
}
