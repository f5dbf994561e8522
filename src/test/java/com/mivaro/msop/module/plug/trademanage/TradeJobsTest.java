package com.mivaro.msop.module.plug.trademanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivaro.msop.module.plug.trademanage.logisticcompany.present.PLogisticCompany;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.view.VLogisticCompany;
import com.mivaro.msop.module.plug.trademanage.remark.controller.OrderRemarkController;
import com.mivaro.msop.module.plug.trademanage.remark.model.RemarkEntity;
import com.mivaro.msop.patch.queryexpress.ExpressCompanyModel;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyInitialize;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** Order jobs of the trade plug-in against a server on this machine: the remark edit and the logistics company list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TradeJobsTest {

    private HttpServer server;
    private String base;
    private volatile String lastPath;
    private volatile String lastBody;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/remark", ex -> {
            record(ex);
            reply(ex, 200, "{\"returnFlag\":\"Y\"}");
        });
        server.createContext("/companies", ex -> {
            record(ex);
            reply(ex, 200, "{\"result\":\"Y\",\"expressList\":[{\"expressCompanyCode\":\"SF\",\"expressCompanyName\":\"顺丰\"}]}");
        });
        server.createContext("/down", ex -> {
            record(ex);
            reply(ex, 500, "boom");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        VolleyInitialize.getInstance().setContext(RuntimeEnvironment.getApplication());
        VolleyInitialize.getInstance().init();
    }

    @After
    public void tearDown() {
        server.stop(0);
        Constant.applyEnvironment(null);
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

    private static void reply(HttpExchange ex, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes("utf-8");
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

    /** The view of the company list: keeps what the presenter hands it. */
    private static class CompanyView implements VLogisticCompany {
        final Object[] box = new Object[1];

        @Override
        public PLogisticCompany newP() {
            return new PLogisticCompany();
        }

        @Override
        public void showListData(ExpressCompanyModel model) {
            box[0] = model;
        }

        @Override
        public void showListError(VolleyNetError error) {
            box[0] = error;
        }
    }

    @Test
    public void remarkIsPostedWithAnEmptyContentInsteadOfNull() throws Exception {
        Constant.modifyTradeMemoUrl = base + "/remark";
        RemarkEntity remark = new RemarkEntity();
        remark.setOrderCode("O1");
        remark.setFlag("2");
        final Object[] box = new Object[1];

        OrderRemarkController.submitRemark(remark, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                box[0] = result;
            }
        });
        await(box);

        assertEquals("/remark", lastPath);
        assertEquals("orderCode=O1&flag=2&content=", lastBody);
    }

    @Test
    public void externalCompaniesAreAskedForWithThePlatformAndShown() throws Exception {
        Constant.externalExpressCompanyUrl = base + "/companies";
        CompanyView view = new CompanyView();
        PLogisticCompany presenter = view.newP();
        presenter.attachV(view);

        presenter.loadExpressCompanies("2");
        await(view.box);

        assertEquals("/companies", lastPath);
        assertEquals("platformType=2", lastBody);
        ExpressCompanyModel model = (ExpressCompanyModel) view.box[0];
        assertEquals("SF", model.getExpressList().get(0).getExpressCompanyCode());
        assertEquals("顺丰", model.getExpressList().get(0).getExpressCompanyName());
    }

    @Test
    public void aFailedCompanyRequestReachesTheViewAsAnError() throws Exception {
        Constant.expressCompanyUrl = base + "/down";
        CompanyView view = new CompanyView();
        PLogisticCompany presenter = view.newP();
        presenter.attachV(view);

        presenter.loadExpressCompanies("1");
        await(view.box);

        assertEquals("/down", lastPath);
        assertTrue(view.box[0] instanceof VolleyNetError);
    }
}
