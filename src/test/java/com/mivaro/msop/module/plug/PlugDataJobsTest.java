package com.mivaro.msop.module.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.msop.module.plug.brandhouse.constants.BHConstant;
import com.mivaro.msop.module.plug.brandhouse.controller.BHActionController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.controller.IndustryController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryPCEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryProductEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustrySearchWordEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTrendEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTypeListItem;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyInitialize;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The data screens' queries: the industry list and the brand-house KPIs reach the back end with their filters, and the industry reply becomes the screen's rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningPropertyApplication.class)
public class PlugDataJobsTest {

    private static final String REPLY = "{\"returnFlag\":\"Y\",\"indexList\":[],"
            + "\"productList\":[{}],"
            + "\"pcList\":[{\"trafficNm\":\"b\",\"rank\":\"10\"},{\"trafficNm\":\"a\",\"rank\":\"2\"}]}";

    private HttpServer server;
    private volatile String lastBody;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/msop/rtIndustryTrend.do", replyWith(REPLY));
        server.createContext("/kpi", replyWith("{}"));
        server.start();
        BHConstant.coreKpiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/kpi";
        Constant.rtIndustryTrendUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/msop/rtIndustryTrend.do";
        VolleyInitialize.getInstance().setContext(RuntimeEnvironment.getApplication());
        VolleyInitialize.getInstance().init();
    }

    /** Keeps the request body and answers with the given text. */
    private HttpHandler replyWith(String reply) {
        return ex -> {
            lastBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        };
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void await(Object[] box) throws InterruptedException {
        for (int i = 0; i < 250 && box[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no reply", box[0]);
    }

    private String queryCoreKpi(String dateType) throws InterruptedException {
        final Object[] box = new Object[1];
        BHActionController.queryCoreKpi("B01", "I01", "C01", dateType, "20260101",
                new AjaxCallBackWrapper<String>(null) {
                    @Override
                    public void handleErrorType(int errorType) {
                    }

                    @Override
                    public void handleResult(String result) {
                        box[0] = result;
                    }
                });
        await(box);
        return "&" + lastBody + "&";
    }

    @Test
    public void brandHouseKpiQuerySendsTheDayOnlyForAFixedDate() throws Exception {
        String day = queryCoreKpi("D");
        for (String pair : new String[]{"brandCode=B01", "industryCode=I01", "channelCode=C01", "dateType=D", "statisDate=20260101"}) {
            assertTrue(day, day.contains("&" + pair + "&"));
        }
        // The relative ranges (real time, last 1/7/30 days) carry no day.
        assertFalse(queryCoreKpi("LAST7").contains("statisDate"));
    }

    @Test
    public void realTimeIndustryQuerySendsTheFiltersAndItsReplyBecomesRows() throws Exception {
        final Object[] box = new Object[1];
        // As the real-time industry tab asks after a filter: category, level, terminal, vendor type.
        IndustryController.getInstance().fetchIndustryDates("RT", "R001", "2", "ALL", "C",
                new AjaxCallBack<IndustryResult>() {
                    @Override
                    public void onSuccess(IndustryResult result) {
                        box[0] = result;
                    }
                });
        await(box);
        for (String pair : new String[]{"dateType=RT", "needDate=1", "cateCd=R001", "cateLevel=2", "terType=ALL", "vendorTp=C"}) {
            assertTrue(lastBody, ("&" + lastBody + "&").contains("&" + pair + "&"));
        }

        List<IndustryTypeListItem> rows = IndustryController.getInstance().buildListItems((IndustryResult) box[0], false);

        // The empty index list gives no row; products, the PC ranking and the search-word row follow in order.
        assertEquals(3, rows.size());
        assertTrue(rows.get(0) instanceof IndustryProductEntity);
        assertTrue(rows.get(1) instanceof IndustryPCEntity);
        assertTrue(rows.get(2) instanceof IndustrySearchWordEntity);
        // Ranks sort as numbers: 2 before 10.
        assertEquals("2", ((IndustryPCEntity) rows.get(1)).pcList.get(0).rank);
        assertEquals("10", ((IndustryPCEntity) rows.get(1)).pcList.get(1).rank);
    }

    @Test
    public void trendListWrapsTheIndexesAndHasNoSearchWordRow() {
        IndustryResult result = new com.google.gson.Gson().fromJson(
                "{\"indexList\":[{}],\"shopList\":[]}", IndustryResult.class);

        List<IndustryTypeListItem> rows = IndustryController.getInstance().buildListItems(result, true);

        assertEquals(1, rows.size());
        assertTrue(rows.get(0) instanceof IndustryTrendEntity);
    }
}
