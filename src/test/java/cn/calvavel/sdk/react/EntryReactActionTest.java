package cn.calvavel.sdk.react;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import cn.calvavel.sdk.react.action.EntryReactAction;
import cn.calvavel.sdk.react.loader.LoaderConstant;
import cn.calvavel.sdk.react.module.ReactDataManager;
import cn.calvavel.sdk.react.module.ReactEventManager;
import cn.calvavel.sdk.react.module.ReactNetManager;
import cn.calvavel.sdk.react.module.ReactTimePickerManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.reactnativecommunity.geolocation.tencent.TencentGeolocationModule;
import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.data.cache.ACache;
import com.selterel.tga.data.cache.AccountCache;

import com.selterel.tga.core.MdAppImpl;
import com.selterel.tga.core.MdProvide;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.router.forapp.RouterApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * "entry_rn_page": the live screens open a React page, full-screen or as a dialog; the pages' native
 * modules that JavaScript calls (time picker, data manager).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntryReactActionTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new MdAppImpl(app) {
            @Override
            protected void initializeLogic() {
                registerApplicationLogic(1000, new RouterApplication());
            }

            @Override
            public boolean isHost(String processName) {
                return true;
            }
        }.onCreate();
        registerPages();
        MdRouter.instance().registerProvider("reactprovider", new MdProvide() {
            @Override
            public void registerActions() {
                addAction("entry_rn_page", new EntryReactAction());
            }
        });
    }

    /**
     * The page routes as PushReactLogic registers them, from this test's application (the router
     * keeps the first test's, which a device, with one application, doesn't have).
     */
    private void registerPages() {
        MdRouter.instance().route(app, new RouterRequest.Builder().provider("RouterContract")
                .action("register")
                .obj("routeMap", QtInitializer.getRouterTable(new HashMap<String, Class<? extends Activity>>()))
                .build());
    }

    @Test
    public void opensTheFullPageWithItsTitleAndParameters() {
        // As the live app opens it: its splash's debug entry for a signed-in account (and a saved platform choice cpId 1008 when the start is intercepted).
        MdRouter.instance().route(app, new RouterRequest.Builder()
                .provider("reactprovider").action("entry_rn_page")
                .data("pageNo", "1")
                .data("hasNativeTitle", "false")
                .data("hiddenNativeTitle", "true")
                .data("bgColor", "#F5F5F5")
                .data("pageParams", "{\"mainApp\":\"false\"}")
                .build()).get();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ReactNativeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("pageNo", 0));
        assertEquals("{\"mainApp\":\"false\"}", started.getStringExtra("pageParams"));
        assertFalse(started.getBooleanExtra("hasNativeTitle", true));
        assertTrue(started.getBooleanExtra("hiddenNativeTitle", false));
        assertEquals("#F5F5F5", started.getStringExtra("bgColor"));
    }

    /**
     * The dialog mode, as the page's script asks for it: the dialog page starts the script's
     * application on its root view with the page number, the parameters and its own uuid, by which
     * the script closes it.
     */
    @Test
    public void dialogModelOpensTheDialogPageThatStartsItsScriptPage() {
        startReactLayer();
        MdRouter.instance().route(app, new RouterRequest.Builder()
                .provider("reactprovider").action("entry_rn_page")
                .data("pageNo", "7").data("dialogModel", "true").data("pageParams", "{\"roomId\":\"7\"}")
                .build()).get();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ReactDialogActivity.class.getName(), started.getComponent().getClassName());
        ReactDialogActivity dialog = Robolectric.buildActivity(ReactDialogActivity.class, started).setup().get();
        Bundle launch = dialog.mReactRootView.getAppProperties();
        assertEquals(7, launch.getInt("pageNo"));
        assertEquals("{\"roomId\":\"7\"}", launch.getString("pageParams"));
        assertEquals(dialog.UUID, launch.getString("uuid"));
        new ReactEventManager(new ReactApplicationContext(app), new AccountCache(app)).closeScreen(dialog.UUID);
        assertTrue(dialog.isFinishing());
    }

    /** The React layer as the live SDK's start sets it up (no script loaded: this host runs no JavaScript). */
    private void startReactLayer() {
        // As on a device, the app has a folder for native libraries (this host loads none).
        app.getApplicationInfo().nativeLibraryDir = app.getDir("lib", 0).getPath();
        PushReactLogic react = new PushReactLogic(app, LoaderConstant.BUNDLE_VERSION_NAME, LoaderConstant.BUNDLE_ZIP_NAME,
                false, null, false);
        react.setApplication(app);
        react.onCreate();
        registerPages();
    }

    /** Lets the main looper run what the module posted to the UI thread. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timePickerAnswersTheChosenTimeOrTheDefaultWhenCancelled() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.onHostResume(page);
        ReactTimePickerManager picker = new ReactTimePickerManager(context);
        final List<Object[]> answers = new ArrayList<>();
        Callback callback = answers::add;

        // Hour mode slides over the page, with the default time on the wheels; the hour wheel,
        // dragged far up, stops at its last hour.
        picker.doDatePick("08:30", true, callback);
        idle();
        View hours = page.findViewById(R.id.options1);
        hours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5000, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, -5000, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(0, 20000, MotionEvent.ACTION_UP, 10, -5000, 0));
        View submit = page.findViewById(R.id.btnSubmit);
        assertNotNull(submit);
        submit.performClick();
        idle();
        assertEquals(1, answers.size());
        assertArrayEquals(new Object[]{true, "23:30"}, answers.get(0));
        assertNull(page.findViewById(R.id.btnSubmit));

        // Minute mode is a dialog; cancelling it answers the default, once.
        picker.doDatePick("150:45", false, callback);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnCancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, answers.size());
        assertArrayEquals(new Object[]{false, "150:45"}, answers.get(1));
    }

    @Test
    public void arrayValuesLiveInTheDiskCacheAndLoseEveryMatchingItem() {
        ReactApplicationContext context = new ReactApplicationContext(app);
        ReactDataManager data = new ReactDataManager(context, new AccountCache(app));
        data.setSpArrayValue("linkHis", JavaOnlyArray.of("a", "b", "a"), null);
        data.deleteSpArrayAtItem("linkHis", "a", null);
        assertEquals(Collections.singletonList("b"), ACache.get(app).getAsObject("linkHis"));
        data.deleteSpArrayAtLine("linkHis", null);
        assertNull(ACache.get(app).getAsObject("linkHis"));
        // An item deleted from a list no longer stored leaves nothing stored.
        data.deleteSpArrayAtItem("linkHis", "b", null);
        assertNull(ACache.get(app).getAsObject("linkHis"));
    }

    /** A page's script asks "RNCGeolocation" for the position: the app's React package hands React that module (Tencent's location). */
    @Test
    public void appPackageHandsReactTheGeolocationModule() {
        List<String> names = new ArrayList<>();
        for (ModuleSpec spec : new AppReactPackage(null, null).getNativeModules(new ReactApplicationContext(app))) {
            if (spec.getType() == TencentGeolocationModule.class) {
                names.add(spec.getProvider().get().getName());
            }
        }
        assertEquals(Collections.singletonList("RNCGeolocation"), names);
    }

    /** The net module as a page calls it: a GET answers the reply; a POST sends the page's fields as a form; no url answers false. */
    @Test
    public void netModuleLoadsAndSendsForThePage() throws Exception {
        StandInServer backEnd = new StandInServer(new File("src/test/resources/replies/platform")).start();
        try {
            // As PushReactLogic's start and the React module's providers set them up.
            DataManager.init(app);
            RetrofitHelper.init(app);
            ReactNetManager net = new ReactNetManager(new ReactApplicationContext(app), RetrofitHelper.getInstance());
            final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
            Callback callback = answers::add;

            net.get("https://a4.streamsite.example/live/rooms?page=1", false, callback);
            assertArrayEquals(new Object[]{true, 200, "{\"code\":\"0\",\"rooms\":[{\"roomId\":\"7\",\"title\":\"Spring sale\"}]}"},
                    answers.poll(10, TimeUnit.SECONDS));

            net.post("https://a4.streamsite.example/live/notice",
                    JavaOnlyMap.of("roomId", 7.0, "notice", "Hello", "open", true, "startTime", 1700000000000.0), callback);
            assertArrayEquals(new Object[]{true, 200, "{\"code\":\"0\",\"msg\":\"saved\"}"}, answers.poll(10, TimeUnit.SECONDS));
            String form = backEnd.requests("a4.streamsite.example", "/live/notice").get(0).body;
            assertTrue(form, form.contains("roomId=7") && form.contains("notice=Hello") && form.contains("open=true")
                    && form.contains("startTime=1700000000000"));

            net.get("", false, callback);
            assertArrayEquals(new Object[]{false}, answers.poll(10, TimeUnit.SECONDS));
        } finally {
            backEnd.stop();
        }
    }

    /**
     * The page itself, as the live SDK's start sets up the React layer (PushReactLogic, no script
     * loaded: this host runs no JavaScript): its title and background, the loading view until React
     * attaches; what its script asks of the "ReactEvent" module: open another page by its route (the
     * dialog page), close this one.
     */
    @Test
    public void fullPageShowsItsTitleAndLoadsUntilReactAttaches() {
        startReactLayer();
        MdRouter.instance().route(app, new RouterRequest.Builder()
                .provider("reactprovider").action("entry_rn_page")
                .data("pageNo", "3").data("reactTitle", "直播数据").data("hasNativeTitle", "true")
                .data("bgColor", "#F5F5F5").data("pageParams", "{}")
                .build()).get();
        Intent started = shadowOf(app).getNextStartedActivity();
        ReactNativeActivity page = Robolectric.buildActivity(ReactNativeActivity.class, started).setup().get();
        idle();
        assertEquals("直播数据", ((android.widget.TextView) page.getTitleBar().getChildAt(1)).getText().toString());
        assertEquals(0xFFF5F5F5, ((android.graphics.drawable.ColorDrawable) page.findViewById(R.id.bgView).getBackground()).getColor());
        assertEquals(View.VISIBLE, page.findViewById(R.id.loadingView).getVisibility());

        ReactApplicationContext script = new ReactApplicationContext(app);
        script.onHostResume(page);
        ReactEventManager events = new ReactEventManager(script, new AccountCache(app));
        events.nativeRoutePage("page_react_dialog", JavaOnlyMap.of("pageNo", 13.0, "pageParams", "{}"));
        idle();
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(ReactDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(13, dialog.getIntExtra("pageNo", 0));
        ReactDialogActivity dialogPage = Robolectric.buildActivity(ReactDialogActivity.class, dialog).setup().get();
        // React is already starting for the first page: the dialog shows its root view at once.
        assertEquals(View.VISIBLE, dialogPage.mReactRootView.getVisibility());
        assertEquals(View.GONE, dialogPage.findViewById(R.id.loadingView).getVisibility());
        events.closeScreen(page.UUID);
        assertTrue(page.isFinishing());
    }

    /** A signed-in user's page keeps asking the same host: each request carries the user's id cookie once. */
    @Test
    public void signedInPageRequestsCarryTheUserIdOnce() throws Exception {
        StandInServer backEnd = new StandInServer(new File("src/test/resources/replies/platform")).start();
        try {
            DataManager.init(app);
            RetrofitHelper.init(app);
            ReactNetManager net = new ReactNetManager(new ReactApplicationContext(app), RetrofitHelper.getInstance());
            final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
            Callback callback = answers::add;
            // The back end names the user in its p1u_id cookie.
            net.get("https://a4.streamsite.example/live/profile", false, callback);
            assertEquals(true, answers.poll(10, TimeUnit.SECONDS)[0]);
            net.get("https://a4.streamsite.example/live/rooms?page=1", false, callback);
            assertEquals(true, answers.poll(10, TimeUnit.SECONDS)[0]);
            net.get("https://a4.streamsite.example/live/rooms?page=2", false, callback);
            assertEquals(true, answers.poll(10, TimeUnit.SECONDS)[0]);
            for (StandInServer.Request sent : backEnd.requests("a4.streamsite.example", "/live/rooms")) {
                String cookie = sent.header("Cookie");
                assertEquals(cookie, 1, cookie.split("p1u_id=", -1).length - 1);
            }
        } finally {
            backEnd.stop();
        }
    }

    /** A page that closes drops the bitmaps kept in the memory cache under its key. */
    @Test
    public void closingAPageDropsItsCachedBitmaps() throws Exception {
        startReactLayer();
        MdRouter.instance().route(app, new RouterRequest.Builder()
                .provider("reactprovider").action("entry_rn_page")
                .data("pageNo", "3").data("pageParams", "{}").build()).get();
        org.robolectric.android.controller.ActivityController<ReactNativeActivity> page =
                Robolectric.buildActivity(ReactNativeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        com.selterel.utils.android.BitmapHelper cache = com.selterel.utils.android.BitmapHelper.getInstance();
        cache.putMemoryCacheByType(page.get().getKey(), "https://img.example/cover.png",
                android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888));
        page.pause().stop().destroy();
        // The release runs on an io thread.
        assertTrue(com.mivaro.harness.Waits.until(() -> cache.getMemoryCache("https://img.example/cover.png") == null));
    }

    /**
     * A page that closes lets go of its own text field in the keyboard's service, and leaves the
     * field of the page that stays open.
     */
    @Test
    public void closingAPageKeepsTheKeyboardOnThePageStillOpen() throws Exception {
        startReactLayer();
        MdRouter.instance().route(app, new RouterRequest.Builder()
                .provider("reactprovider").action("entry_rn_page")
                .data("pageNo", "3").data("pageParams", "{}").build()).get();
        org.robolectric.android.controller.ActivityController<ReactNativeActivity> full =
                Robolectric.buildActivity(ReactNativeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MdRouter.instance().route(app, new RouterRequest.Builder()
                .provider("reactprovider").action("entry_rn_page")
                .data("pageNo", "7").data("dialogModel", "true").data("pageParams", "{}").build()).get();
        full.pause();
        org.robolectric.android.controller.ActivityController<ReactDialogActivity> dialog =
                Robolectric.buildActivity(ReactDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        android.view.inputmethod.InputMethodManager keyboard = (android.view.inputmethod.InputMethodManager)
                dialog.get().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        java.lang.reflect.Field served = android.view.inputmethod.InputMethodManager.class.getDeclaredField("mServedView");
        served.setAccessible(true);
        android.widget.EditText field = new android.widget.EditText(dialog.get());
        served.set(keyboard, field);

        full.stop().destroy();
        assertEquals(field, served.get(keyboard));
        dialog.pause().stop().destroy();
        assertNull(served.get(keyboard));
    }
}
