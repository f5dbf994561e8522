package com.mivaro.offlineplaza;

import static org.junit.Assert.assertTrue;

import com.mivaro.fds.module.RefundManager.ui.FdsRefundMainActivity;
import com.mivaro.harness.AppRunner;
import com.mivaro.msop.module.FrameClockScroller;
import com.mivaro.msop.module.PlugHarness;
import com.mivaro.offlineplaza.module.goodsorder.ui.GoodsOrderMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;

/**
 * The business plug-ins of issue 15 as the home grid opens them (their plug-in codes and routes),
 * against the back-end stand-in (replies/plug).
 */
@RunWith(AppRunner.class)
@Config(shadows = FrameClockScroller.class)
public class BusinessPlugJobsTest {

    private final PlugHarness harness = new PlugHarness();

    @Before
    public void startBackEnd() throws Exception {
        harness.start();
    }

    @After
    public void stopBackEnd() {
        harness.stop();
    }

    @Test
    public void refundPlugInListsTheReturnsOfTheBackEnd() throws Exception {
        FdsRefundMainActivity refunds = harness.openPlugin("CJ00025", FdsRefundMainActivity.class);

        harness.sent("/msopweb/contract/refundManagement/queryRefundList");
        harness.awaitShown(refunds, "R20260102001");
        harness.awaitShown(refunds, "保温杯");
    }

    @Test
    public void offlineGoodsOrdersListTheOrdersToAccept() throws Exception {
        GoodsOrderMainActivity orders = harness.openPlugin("CJ00070", GoodsOrderMainActivity.class);

        String body = URLDecoder.decode(harness.sent("/o2oweb/gateway/order/QuerySideSnOrderList/query").get(0).body, "UTF-8");
        assertTrue(body, body.contains("\"orderDealStatus\":\"01\""));
        assertTrue(body, body.contains("\"pageNo\":\"1\""));
        harness.awaitShown(orders, "S20260103001");
    }
}
