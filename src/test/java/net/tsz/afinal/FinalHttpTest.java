/*
 * Robolectric tests of FinalHttp against a StandInServer that answers from reply files under
 * src/test/resources/replies/platform, with Volley initialised on the application before each
 * test. Every request passes an AjaxCallBack that stores what it receives in a shared Object
 * array, and await(box) waits for that result. last(path) then returns the most recent request the
 * server recorded for that path, so its method, body, headers and query can be checked. The same
 * server also backs the test of UpdateApkService's download and its notices.
 */
package net.tsz.afinal;

import static com.mivaro.harness.Callbacks.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.mivaro.msopp.R;
import com.mivaro.openplatform.sdk.net.VolleyInitialize;
import com.mivaro.openplatform.tools.service.UpdateApkService;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import server.StandInServer;
import com.mivaro.harness.Waits;

/**
 * Requests through FinalHttp reach the back-end stand-in (replies/platform) with their params, and
 * the callbacks get the parsed reply or the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinalHttpTest {

    /**
     * The server records requests by this host; BASE is prefixed to every path the tests call.
     */
    private static final String HOST = "msop.example";
    private static final String BASE = "http://" + HOST + "/afinal";

    private StandInServer backEnd;

    /**
     * Target type for a typed reply; the test expects its fields to be filled from the reply's
     * JSON by name.
     */
    static class Shop {
        String shopCode;
        int count;
    }

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, stopped in tearDown, so recorded requests never carry over
        // between tests.
        backEnd = new StandInServer(new File("src/test/resources/replies/platform")).start();
        VolleyInitialize.getInstance().setContext(RuntimeEnvironment.getApplication());
        // The context is set before init(), which needs it.
        VolleyInitialize.getInstance().init();
    }

    @After
    public void tearDown() {
        backEnd.stop();
    }

    private StandInServer.Request last(String path) throws Exception {
        List<StandInServer.Request> sent = backEnd.requests(HOST, "/afinal/" + path);
        // Fails with the path in the message when the server recorded nothing for it.
        assertTrue("nothing sent to " + path, !sent.isEmpty());
        return sent.get(sent.size() - 1);
    }


    @Test
    public void postSendsEncodedFormAndGetSendsQuery() throws Exception {
        final Object[] box = new Object[1];
        AjaxParams params = new AjaxParams();
        // "A 1" checks that a space is form-encoded as '+'; the int 2 is sent as "2", and the
        // params keep their insertion order.
        params.put("shopCode", "A 1");
        params.put("page", 2);
        new FinalHttp().postString(BASE + "/echo.do", params, new AjaxCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                box[0] = result;
            }
        });
        await(box);
        StandInServer.Request post = last("echo.do");
        assertEquals("POST", post.method);
        assertEquals("shopCode=A+1&page=2", post.body);
        assertTrue(post.header("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // With no user set, the header is expected to be "UnKnown".
        assertEquals("UnKnown", post.header("userNo"));
        assertEquals("ok", ((JSONObject) box[0]).getString("result"));

        // The slot is cleared so the next await waits for the GET reply rather than returning the
        // POST's result at once.
        box[0] = null;
        AjaxParams query = new AjaxParams();
        query.put("chatId", "c 9");
        new FinalHttp().getString(BASE + "/echo.do", query, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                box[0] = result;
            }
        });
        await(box);
        StandInServer.Request get = last("echo.do");
        assertEquals("GET", get.method);
        assertEquals("chatId=c+9", get.query);
    }

    @Test
    public void jsonBodyAndTypedReply() throws Exception {
        final Object[] box = new Object[1];
        FinalHttp http = new FinalHttp();
        http.setContentType("application/json; charset=utf-8");
        // With URL encoding off, an AjaxParams built from a string goes out as the raw body, under
        // the exact Content-Type set above.
        http.setUrlEncode(false);
        http.postString(BASE + "/shop.do", new AjaxParams("{\"userId\":\"u1\"}"), new AjaxCallBack<Shop>() {
            @Override
            public void onSuccess(Shop shop) {
                box[0] = shop;
            }
        });
        await(box);
        StandInServer.Request sent = last("shop.do");
        assertEquals("{\"userId\":\"u1\"}", sent.body);
        assertEquals("application/json; charset=utf-8", sent.header("Content-Type"));
        Shop shop = (Shop) box[0];
        assertEquals("S01", shop.shopCode);
        assertEquals(3, shop.count);

        // A map reply keeps an object value as a map (the share-setting screen reads "data" so).
        box[0] = null;
        // The callback is typed Map<String, String>, but the nested "data" value is still a Map,
        // hence the Map<?, ?> casts.
        new FinalHttp().postString(BASE + "/setting.do", new AjaxParams(), new AjaxCallBack<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> reply) {
                box[0] = reply;
            }
        });
        await(box);
        Map<?, ?> reply = (Map<?, ?>) box[0];
        assertEquals("Y", reply.get("returnFlag"));
        assertEquals("1", ((Map<?, ?>) reply.get("data")).get("shareFlag"));
    }

    @Test
    public void uploadSendsFileAsMultipart() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg");
        FileOutputStream fos = new FileOutputStream(file);
        fos.write("JPEGDATA".getBytes("utf-8"));
        fos.close();
        final Object[] box = new Object[1];
        AjaxParams params = new AjaxParams();
        params.put("type", "head");
        // Adding a File value is what turns postForm into a multipart upload that carries the
        // file's name.
        params.put("img", file);
        new FinalHttp().postForm(BASE + "/echo.do", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                box[0] = result;
            }
        });
        await(box);
        StandInServer.Request sent = last("echo.do");
        assertTrue(sent.header("Content-Type").startsWith("multipart/form-data; boundary="));
        // The body is passed as the assertion message so a failure shows it. The CRLF pattern
        // checks the part's header ends before the value "head".
        assertTrue(sent.body, sent.body.contains("name=\"type\"\r\n\r\nhead\r\n"));
        assertTrue(sent.body.contains("name=\"img\"; filename=\"pic.jpg\""));
        assertTrue(sent.body.contains("JPEGDATA"));
    }

    @Test
    public void serverErrorAndExpiredLoginReachFailure() throws Exception {
        final Object[] box = new Object[1];
        // One callback serves both requests. onSuccess stores a String, so an unexpected success
        // makes the VolleyNetError cast fail.
        AjaxCallBack<String> callBack = new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                box[0] = "success:" + result;
            }

            @Override
            public void onFailure(VolleyNetError error) {
                box[0] = error;
            }
        };
        new FinalHttp().postString(BASE + "/fail.do", new AjaxParams(), callBack);
        await(box);
        VolleyNetError error = (VolleyNetError) box[0];
        assertEquals(500, error.statusCode);
        // The 500 reply arrives as errorType 0, while the expired reply below arrives as errorType
        // 3.
        assertEquals(0, error.errorType);

        box[0] = null;
        new FinalHttp().getString(BASE + "/expired.do", null, callBack);
        await(box);
        assertEquals(3, ((VolleyNetError) box[0]).errorType);
        // Null params add no query string at all.
        assertNull(last("expired.do").query);
    }

    /** The last notice the service shows, once one with the text is up. */
    private static String awaitNotice(NotificationManager notices, String text) throws Exception {
        // A one-element array lets the lambda record the last text it saw.
        String[] shown = {null};
        Waits.until(() -> {
            StatusBarNotification[] all = notices.getActiveNotifications();
            // Each poll reads the content text of the newest active notification, until it equals
            // the wanted text.
            shown[0] = all.length == 0 ? null : String.valueOf(shadowOf(all[all.length - 1].getNotification()).getContentText());
            return text.equals(shown[0]);
        });
        return shown[0];
    }

    /**
     * The forced upgrade's download, as the login screen starts it with the new version's url: the
     * apk is saved and its install opened; a file the back end lacks ends in the failure notice.
     */
    @Test
    public void upgradeDownloadsTheApkAndOpensItsInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The url extra names the apk to fetch; startCommand passes flags 0 with start id 1, and
        // the second download uses start id 2.
        Robolectric.buildService(UpdateApkService.class, new Intent().putExtra("url", BASE + "/msop-2.0.apk"))
                .create().startCommand(0, 1);
        assertEquals(app.getString(R.string.login_down_complete_text),
                awaitNotice(notices, app.getString(R.string.login_down_complete_text)));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Exactly one .apk must be in the cache directory, holding the bytes of the server's reply
        // file.
        File[] saved = app.getCacheDir().listFiles((dir, name) -> name.endsWith(".apk"));
        assertEquals(1, saved.length);
        assertEquals("PK-APK-2.0", new String(Files.readAllBytes(saved[0].toPath()), "utf-8"));

        // No reply file exists for this version, so the download is expected to end in the error
        // notice.
        Robolectric.buildService(UpdateApkService.class, new Intent().putExtra("url", BASE + "/msop-3.0.apk"))
                .create().startCommand(0, 2);
        assertEquals(app.getString(R.string.login_down_error_text),
                awaitNotice(notices, app.getString(R.string.login_down_error_text)));
    }

    /** A raw body with a lone '%' (not an escape) is sent as it is and its reply arrives. */
    @Test
    public void bodyWithAPercentSignIsSent() throws Exception {
        final Object[] box = new Object[1];
        // The '%' is followed by '"', not two hex digits, and the body comparison shows it is sent
        // unchanged.
        new FinalHttp().postString(BASE + "/echo.do", new AjaxParams("{\"discount\":\"5%\"}"), new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                box[0] = result;
            }
        });
        await(box);
        assertEquals("{\"discount\":\"5%\"}", last("echo.do").body);
    }

    /** A reply the caller's success handler fails on is not reported again as a failure. */
    @Test
    public void successHandlerFailureIsNoFailureReply() throws Exception {
        // Slot 0 receives the success result and slot 1 any failure.
        final Object[] box = new Object[2];
        new FinalHttp().postString(BASE + "/echo.do", new AjaxParams(), new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                box[0] = result;
                throw new IllegalStateException("handler");
            }

            @Override
            public void onFailure(VolleyNetError error) {
                box[1] = error;
            }
        });
        await(box);
        // Draining the main looper runs any failure callback posted after the exception, so slot 1
        // is checked only once nothing is left pending.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(box[1]);
    }
}
