package com.mivaro.alcohol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.mivaro.alcohol.entity.bean.QueryOrderDetailBean;
import com.mivaro.alcohol.entity.param.QueryOrderDetailHttp;
import com.mivaro.alcohol.utils.RedirectUtils;
import com.mivaro.openplatform.sdk.net.VolleyInitialize;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** The liquor write-off jobs against a server on this machine: the code lookup and the session renewal on "302". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlcoholJobsTest {

    private HttpServer server;
    private String base;
    private volatile String lastPath;
    private volatile String lastBody;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/msopweb/alcohol/queryOrderDetail", ex -> {
            record(ex);
            reply(ex, "{\"success\":true,\"data\":{\"orderNo\":\"N1\",\"userCode\":\"U1\",\"verificationCode\":\"C1\"}}");
        });
        server.createContext("/auth", ex -> {
            record(ex);
            reply(ex, "ok");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        VolleyInitialize.getInstance().setContext(RuntimeEnvironment.getApplication());
        VolleyInitialize.getInstance().init();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void record(HttpExchange ex) throws java.io.IOException {
        lastPath = ex.getRequestURI().getPath();
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        lastBody = bos.toString("utf-8");
    }

    private static void reply(HttpExchange ex, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes("utf-8");
        ex.sendResponseHeaders(200, bytes.length);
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
    public void aWriteOffCodeIsLookedUpAndItsOrderRead() throws Exception {
        QueryOrderDetailHttp http = new QueryOrderDetailHttp();
        http.baseUrl = base;
        http.appVer = "9.1";
        http.supplierCode = "S1";
        http.verificationCode = "C1";
        http.serverVer = "1.0";
        final Object[] box = new Object[1];
        http.setOnCallback(new AjaxCallBack<QueryOrderDetailBean>() {
            @Override
            public void onSuccess(QueryOrderDetailBean result) {
                box[0] = result;
            }
        });

        http.start();
        await(box);

        assertEquals("/msopweb/alcohol/queryOrderDetail", lastPath);
        assertTrue(lastBody, lastBody.contains("verificationCode=C1"));
        assertTrue(lastBody, lastBody.contains("supplierCode=S1"));
        QueryOrderDetailBean bean = (QueryOrderDetailBean) box[0];
        assertTrue(bean.success);
        assertEquals("N1", bean.data.orderNo);
        assertEquals("U1", bean.data.userCode);
    }

    @Test
    public void aRedirectRenewsTheSessionAndThenRetries() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] box = new Object[1];

        RedirectUtils.handleRedirect(activity, base + "auth", () -> box[0] = "retried");
        await(box);

        assertEquals("/auth", lastPath);
        assertEquals("retried", box[0]);
    }
}
