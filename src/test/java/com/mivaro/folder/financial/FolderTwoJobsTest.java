package com.mivaro.folder.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.HouseCalendarActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.folder.trade.reviewment.module.ui.CEvaluationManagementMainActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListRequestBody;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.sdk.net.VolleyInitialize;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.service.msop.config.BaseUrl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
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
import java.net.URLDecoder;

/** Jobs of the folder2 modules against a server on this machine, the app's hosts pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SuningPropertyApplication.class)
public class FolderTwoJobsTest {

    private static HttpServer server;
    private static volatile String lastPath;
    private static volatile String lastBody;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ex -> {
                record(ex);
                reply(ex, "{\"returnFlag\":\"Y\"}");
            });
            server.start();
        }
        // The endpoint classes build their URLs from this host when they are first loaded.
        BaseUrl.msopHost = "127.0.0.1:" + server.getAddress().getPort() + "/";
        VolleyInitialize.getInstance().setContext(RuntimeEnvironment.getApplication());
        VolleyInitialize.getInstance().init();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void record(HttpExchange ex) throws java.io.IOException {
        lastPath = ex.getRequestURI().getPath();
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        lastBody = URLDecoder.decode(bos.toString("utf-8"), "utf-8");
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
    public void orderSettlementListIsQueriedAtTheSaleOrderListEndpoint() throws Exception {
        OrderSettlementListRequestBody body = new OrderSettlementListRequestBody();
        body.setOrderNumber("O42");
        body.setPageNo("1");
        final Object[] box = new Object[1];

        AcOrderSettlementController.getInstance(RuntimeEnvironment.getApplication())
                .getOrderSettlementList(body, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        box[0] = result;
                    }

                    @Override
                    public void onFailure(VolleyNetError error) {
                        box[0] = error;
                    }
                });
        await(box);

        assertEquals("/msopweb/gateway/ytAccountCenterTwo/saleOrderList/query", lastPath);
        assertTrue(lastBody, lastBody.startsWith("saleOrderList="));
        assertTrue(lastBody, lastBody.contains("\"orderNumber\":\"O42\""));
    }

    @Test
    public void evaluationScreenShowsItsFourReviewTabsInOrder() {
        CEvaluationManagementMainActivity activity =
                Robolectric.buildActivity(CEvaluationManagementMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment management = activity.getCurrentFragment();
        TabLayout tabs = management.getView().findViewById(com.mivaro.folder.trade.R.id.tab_order);
        assertEquals(4, tabs.getTabCount());
        String[] expected = {
                activity.getString(com.mivaro.folder.trade.R.string.cem_stay_reply),
                activity.getString(com.mivaro.folder.trade.R.string.cem_high_evaluation),
                activity.getString(com.mivaro.folder.trade.R.string.cem_mid_evaluation),
                activity.getString(com.mivaro.folder.trade.R.string.cem_low_evaluation)};
        for (int i = 0; i < expected.length; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(com.mivaro.folder.trade.R.id.tv_tab_title);
            assertEquals(expected[i], title.getText().toString());
        }
    }

    @Test
    public void bookingCompanyInfoIsQueriedAtTheCompanyInfoEndpoint() throws Exception {
        final Object[] box = new Object[1];

        SPBookingManageController.getInstance(RuntimeEnvironment.getApplication())
                .queryCompanyInfo(RuntimeEnvironment.getApplication(), new AjaxCallBackWrapper<String>(null) {
                    @Override
                    public void handleErrorType(int errorType) {
                        box[0] = errorType;
                    }

                    @Override
                    public void handleResult(String result) {
                        box[0] = result;
                    }
                });
        await(box);

        assertEquals("/msopweb/gateway/reservationOrder/stCoInfoSe/query", lastPath);
        assertTrue(lastBody, lastBody.contains("stCoInfoSe={}"));
    }

    /** Receives the range the calendar hands on. */
    public static class DateReceiver {
        final Object[] box = new Object[1];

        public void onSuningEvent(ChooseDiyDateEvent event) {
            box[0] = event;
        }
    }

    @Test
    public void calendarHandsOnThePresetRangeWhenConfirmed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseCalendarActivity.class)
                .putExtra("startDate", "2024-01-01")
                .putExtra("endDate", "2024-03-31")
                .putExtra("currentStartDate", "2024-03-01")
                .putExtra("currentEndDate", "2024-03-05");
        HouseCalendarActivity activity = Robolectric.buildActivity(HouseCalendarActivity.class, intent).setup().get();
        TextView start = activity.findViewById(com.mivaro.folder.financial.R.id.tv_start_date);
        assertTrue(start.getText().toString(), start.getText().toString().endsWith("2024-03-01"));

        DateReceiver receiver = new DateReceiver();
        EventBus.getDefault().register(receiver);
        try {
            activity.findViewById(com.mivaro.folder.financial.R.id.bt_confrim).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(receiver);
        }

        ChooseDiyDateEvent event = (ChooseDiyDateEvent) receiver.box[0];
        assertNotNull("no date event", event);
        assertEquals("2024-03-01", event.getBeginDate());
        assertEquals("2024-03-05", event.getEndDate());
        assertTrue(activity.isFinishing());
    }
}
