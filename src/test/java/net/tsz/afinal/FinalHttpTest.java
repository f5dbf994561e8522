package net.tsz.afinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivaro.openplatform.sdk.net.VolleyInitialize;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** Requests through FinalHttp reach a server on this machine with their params, and the callbacks get the parsed reply or the error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinalHttpTest {

    private HttpServer server;
    private String base;
    private volatile String lastMethod;
    private volatile String lastQuery;
    private volatile String lastBody;
    private volatile String lastContentType;
    private volatile String lastUserNo;

    static class Shop {
        String shopCode;
        int count;
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            record(ex);
            try {
                reply(ex, 200, new JSONObject().put("method", lastMethod).put("body", lastBody).toString(), false);
            } catch (org.json.JSONException e) {
                throw new java.io.IOException(e);
            }
        });
        server.createContext("/shop", ex -> {
            record(ex);
            reply(ex, 200, "{\"shopCode\":\"S01\",\"count\":3}", false);
        });
        server.createContext("/fail", ex -> {
            record(ex);
            reply(ex, 500, "boom", false);
        });
        server.createContext("/expired", ex -> {
            record(ex);
            reply(ex, 200, "{}", true);
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        VolleyInitialize.getInstance().setContext(RuntimeEnvironment.getApplication());
        VolleyInitialize.getInstance().init();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void record(HttpExchange ex) throws java.io.IOException {
        lastMethod = ex.getRequestMethod();
        lastQuery = ex.getRequestURI().getRawQuery();
        lastContentType = ex.getRequestHeaders().getFirst("Content-Type");
        lastUserNo = ex.getRequestHeaders().getFirst("userNo");
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        lastBody = bos.toString("utf-8");
    }

    private static void reply(HttpExchange ex, int code, String body, boolean loginFlag) throws java.io.IOException {
        byte[] bytes = body.getBytes("utf-8");
        if (loginFlag) {
            ex.getResponseHeaders().add("passport.login.flag", "1");
        }
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void await(Object[] box) throws InterruptedException {
        for (int i = 0; i < 250 && box[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no callback", box[0]);
    }

    @Test
    public void postSendsEncodedFormAndGetSendsQuery() throws Exception {
        final Object[] box = new Object[1];
        AjaxParams params = new AjaxParams();
        params.put("shopCode", "A 1");
        params.put("page", 2);
        new FinalHttp().z(base + "/echo", params, new AjaxCallBack<JSONObject>() {
            @Override
            public void e(JSONObject result) {
                box[0] = result;
            }
        });
        await(box);
        assertEquals("POST", lastMethod);
        assertEquals("shopCode=A+1&page=2", lastBody);
        assertTrue(lastContentType.startsWith("application/x-www-form-urlencoded"));
        assertEquals("UnKnown", lastUserNo);
        assertEquals("shopCode=A+1&page=2", ((JSONObject) box[0]).getString("body"));

        box[0] = null;
        FinalHttp get = new FinalHttp();
        AjaxParams query = new AjaxParams();
        query.put("chatId", "c 9");
        get.m(base + "/echo", query, new AjaxCallBack<String>() {
            @Override
            public void e(String result) {
                box[0] = result;
            }
        });
        await(box);
        assertEquals("GET", lastMethod);
        assertEquals("chatId=c+9", lastQuery);
    }

    @Test
    public void jsonBodyAndTypedReply() throws Exception {
        final Object[] box = new Object[1];
        FinalHttp http = new FinalHttp();
        http.I("application/json; charset=utf-8");
        http.J(false);
        http.z(base + "/shop", new AjaxParams("{\"userId\":\"u1\"}"), new AjaxCallBack<Shop>() {
            @Override
            public void e(Shop shop) {
                box[0] = shop;
            }
        });
        await(box);
        assertEquals("{\"userId\":\"u1\"}", lastBody);
        assertEquals("application/json; charset=utf-8", lastContentType);
        Shop shop = (Shop) box[0];
        assertEquals("S01", shop.shopCode);
        assertEquals(3, shop.count);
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
        params.put("img", file);
        new FinalHttp().B(base + "/echo", params, new AjaxCallBack<String>() {
            @Override
            public void e(String result) {
                box[0] = result;
            }
        });
        await(box);
        assertTrue(lastContentType.startsWith("multipart/form-data; boundary="));
        assertTrue(lastBody.contains("name=\"type\"\r\n\r\nhead\r\n"));
        assertTrue(lastBody.contains("name=\"img\"; filename=\"pic.jpg\""));
        assertTrue(lastBody.contains("JPEGDATA"));
    }

    @Test
    public void serverErrorAndExpiredLoginReachFailure() throws Exception {
        final Object[] box = new Object[1];
        AjaxCallBack<String> callBack = new AjaxCallBack<String>() {
            @Override
            public void e(String result) {
                box[0] = "success:" + result;
            }

            @Override
            public void a(VolleyNetError error) {
                box[0] = error;
            }
        };
        new FinalHttp().z(base + "/fail", new AjaxParams(), callBack);
        await(box);
        VolleyNetError error = (VolleyNetError) box[0];
        assertEquals(500, error.statusCode);
        assertEquals(0, error.errorType);

        box[0] = null;
        new FinalHttp().m(base + "/expired", null, callBack);
        await(box);
        assertEquals(3, ((VolleyNetError) box[0]).errorType);
        assertNull(lastQuery);
    }
}
