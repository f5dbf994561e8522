package com.mivaro.offlineplaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivaro.aiguang.activity.AiguangScanActivity;
import com.mivaro.aiguang.activity.VerficationDetailActivity;
import com.mivaro.businessgrowth.astrolabe.AstrolabeTabActivity;
import com.mivaro.businessgrowth.useroperation.UserOperationTabActivity;
import com.mivaro.circle.module.home.view.CircleActivity;
import com.mivaro.fds.module.RefundManager.ui.FdsRefundMainActivity;
import com.mivaro.fds.module.complaintmanage.ui.FdsComplaintManagementTableActivity;
import com.mivaro.fds.module.complaintmanage.ui.FdsQuoteAndReplyActivity;
import com.mivaro.harness.AppRunner;
import com.mivaro.msop.module.FrameClockScroller;
import com.mivaro.msop.module.PlugHarness;
import com.mivaro.msopp.R;
import com.mivaro.o2o.module.coupon.view.CouponActivity;
import com.mivaro.o2o.module.goodslist.view.GoodsListActivity;
import com.mivaro.o2o.module.order.ui.O2OOrderListActivity;
import com.mivaro.o2o.module.shoppingcart.ui.O2OShopCartActivity;
import com.mivaro.o2o.module.writeoff.ui.O2OConfirmVerificationActivtiy;
import com.mivaro.o2o.module.writeoff.ui.O2OConfirmVerificationPriceActivtiy;
import com.mivaro.o2o.module.writeoff.ui.O2OManualWriteOffActivity;
import com.mivaro.o2o.module.writeoff.ui.O2OWriteOffActivity;
import com.mivaro.o2o.module.writeoff.ui.O2OWriteOffDetailsActivity;
import com.mivaro.o2o.module.writeoff.ui.O2OWriteOffRecordActivtiy;
import com.mivaro.offlineplaza.module.complianctype.ui.SoComplaintManageTableActivity;
import com.mivaro.offlineplaza.module.goodsorder.ui.GoodsOrderConsultRecordActivity;
import com.mivaro.offlineplaza.module.goodsorder.ui.GoodsOrderMainActivity;
import com.mivaro.pinggou.module.operationdata.ui.OperationDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

/**
 * The business plug-ins of issue 15 as the home grid opens them (their plug-in codes and routes),
 * against the back-end stand-in (replies/plug).
 */
@RunWith(AppRunner.class)
@Config(shadows = FrameClockScroller.class)
public class BusinessPlugJobsTest {

    private static final String ORDERS = "/o2oweb/gateway/order/QuerySideSnOrderList/query";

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
    public void circleTabShowsTheChannelsAndTheirPosts() throws Exception {
        // As MainActivity's circle tab names it.
        Intent tab = new Intent().setClassName(harness.app, CircleActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class, tab).setup().get();

        harness.sent("/qzweb/contract/discover/queryType");
        harness.awaitShown(circle, "推荐");
        // The first channel's tab asks for its first page of posts and shows them.
        harness.sent("/qzweb/contract/discover/queryList/001_1_10");
        harness.awaitShown(circle, "店铺运营心得");
    }

    @Test
    public void growthTabOfAnAstrolabeStageShowsItsPages() throws Exception {
        // As MainActivity's growth tab starts it for stage "3".
        Bundle stage = new Bundle();
        stage.putString("growthStage", "3");
        Intent tab = new Intent(harness.app, AstrolabeTabActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("bundle", stage);
        AstrolabeTabActivity growth = Robolectric.buildActivity(AstrolabeTabActivity.class, tab).setup().get();

        for (String title : growth.getResources().getStringArray(R.array.growth_astrolabe_tabs)) {
            harness.awaitShown(growth, title);
        }
        // The first page, the astrolabe level, asks for the supplier's grade.
        harness.sent("/msopweb/contract/newStoreGrowth/querySupplierGradeInfo");
    }

    @Test
    public void growthTabOfANewShopShowsItsAdAndGroupChatFigures() throws Exception {
        // As MainActivity's growth tab starts it for stage "0".
        Intent tab = new Intent(harness.app, UserOperationTabActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        UserOperationTabActivity growth = Robolectric.buildActivity(UserOperationTabActivity.class, tab).setup().get();

        harness.sent("/msopweb/contract/operate/queryAdData");
        harness.awaitShown(growth, "1234.50");
        // Then the short-video and group-chat figures.
        harness.sent("/msopweb/contract/operate/queryVideoAndGroupChatData");
        harness.awaitShown(growth, "7788.00");
        harness.awaitShown(growth, "9100");

        // Its content-creation entry opens the route of the authoring screen.
        growth.findViewById(R.id.rl_durian_creation).performClick();
        assertEquals("com.mivaro.folder.marketing.duriancreation.AuthoringContentsActivity",
                harness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void couponPlugInListsTheShopsCoupons() throws Exception {
        CouponActivity coupons = harness.openPlugin("CJ00022", CouponActivity.class);

        harness.sent("/o2oweb/contract/coupon/getCoupons/01_1_10");
        harness.awaitShown(coupons, "满100减10");
        harness.awaitShown(coupons, "全场通用");
    }

    @Test
    public void complaintPlugInListsTheComplaintsOfAllStates() throws Exception {
        FdsComplaintManagementTableActivity complaints =
                harness.openPlugin("CJ00026", FdsComplaintManagementTableActivity.class);

        harness.sent("/msopweb/contract/complaint/complaintList/_1_10");
        harness.awaitShown(complaints, "F40010001");
        harness.awaitShown(complaints, "商品与描述不符");
    }

    @Test
    public void aComplaintReplyNeedsItsTextAndIsSent() throws Exception {
        FdsComplaintManagementTableActivity complaints =
                harness.openPlugin("CJ00026", FdsComplaintManagementTableActivity.class);
        harness.awaitShown(complaints, complaints.getString(R.string.fds_complaint_management_reply_title));
        clickRow(complaints, complaints.getString(R.string.fds_complaint_management_reply_title));
        FdsQuoteAndReplyActivity reply = harness.open(FdsQuoteAndReplyActivity.class);
        View submit = reply.findViewById(R.id.rigth_actions);

        submit.performClick();
        assertEquals(reply.getString(R.string.fds_complaint_management_reply_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.et_refuse_content)).setText("已补发配件");
        submit.performClick();
        String body = URLDecoder.decode(harness.sent("/msopweb/contract/complaint/replyComplaint/T1").get(0).body, "UTF-8");
        assertTrue(body, body.contains("remark=已补发配件"));
        harness.await("the reply page to close", reply::isFinishing);
        assertEquals(1, harness.backEnd.requests(PlugHarness.HOST, "/msopweb/contract/complaint/replyComplaint/T1").size());
    }

    @Test
    public void offlineGoodsOrdersListTheOrdersOfTheChosenState() throws Exception {
        GoodsOrderMainActivity orders = toDeliverOrders();
        String body = URLDecoder.decode(harness.backEnd.requests(PlugHarness.HOST, ORDERS).get(1).body, "UTF-8");
        assertTrue(body, body.contains("\"orderDealStatus\":\"02\""));
        assertTrue(body, body.contains("\"pageNo\":\"1\""));
        harness.awaitShown(orders, "S20260103002");
    }

    /** The offline goods orders (CJ00070) turned to the "to deliver" tab: its orders are asked for. */
    private GoodsOrderMainActivity toDeliverOrders() throws Exception {
        GoodsOrderMainActivity orders = harness.openPlugin("CJ00070", GoodsOrderMainActivity.class);
        harness.sent(ORDERS);
        ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(1).select();
        harness.await("the tab's request", () -> harness.backEnd.requests(PlugHarness.HOST, ORDERS).size() == 2);
        return orders;
    }

    @Test
    public void manualWriteOffChecksTheCodeAndOpensItsConfirmation() throws Exception {
        O2OWriteOffActivity writeOff = harness.openPlugin("CJ00019", O2OWriteOffActivity.class);
        writeOff.findViewById(R.id.btn_manual_write_off).performClick();
        O2OManualWriteOffActivity manual = harness.open(O2OManualWriteOffActivity.class);
        EditText code = manual.findViewById(R.id.ed_verification_code);
        View submit = manual.findViewById(R.id.rigth_actions);

        submit.performClick();
        assertEquals(manual.getString(R.string.o2o_write_off_hint_verification_code), ShadowToast.getTextOfLatestToast());
        code.setText("12345678");
        submit.performClick();
        assertEquals(manual.getString(R.string.o2o_write_off_9_verification_code), ShadowToast.getTextOfLatestToast());
        assertTrue(harness.backEnd.requests().toString(), harness.backEnd.requests(PlugHarness.HOST,
                "/o2oweb/contract/verification/reqVerification/12345678").isEmpty());

        code.setText("123456789");
        submit.performClick();
        harness.sent("/o2oweb/contract/verification/reqVerification/123456789");
        Intent confirm = harness.nextStarted();
        assertEquals(O2OConfirmVerificationActivtiy.class.getName(), confirm.getComponent().getClassName());
        assertEquals("123456789", confirm.getStringExtra("vCode"));
        assertTrue(manual.isFinishing());

        // The confirmation shows the code's goods and, confirmed, sends it and opens the result.
        O2OConfirmVerificationActivtiy confirmation =
                Robolectric.buildActivity(O2OConfirmVerificationActivtiy.class, confirm).setup().get();
        harness.awaitShown(confirmation, "到店核销电烤箱");
        confirmation.findViewById(R.id.btn_confirm_verification).performClick();
        String sent = URLDecoder.decode(harness.sent("/o2oweb/contract/verification/confirmVerification/").get(0).body, "UTF-8");
        assertTrue(sent, sent.contains("vCode=123456789") && sent.contains("refOrderItemId=L70020001"));
        harness.open(O2OConfirmVerificationPriceActivtiy.class);
    }

    @Test
    public void writeOffRecordsListTheUsedCodesAndOpenTheirDetails() throws Exception {
        O2OWriteOffActivity writeOff = harness.openPlugin("CJ00019", O2OWriteOffActivity.class);
        writeOff.findViewById(R.id.rigth_actions).performClick();
        O2OWriteOffRecordActivtiy records = harness.open(O2OWriteOffRecordActivtiy.class);

        assertTrue(harness.sent("/o2oweb/contract/verification/query/").get(0).body.contains("page=1"));
        harness.awaitShown(records, "已核销空气炸锅");
        clickRow(records, "V20260109001");
        O2OWriteOffDetailsActivity details = harness.open(O2OWriteOffDetailsActivity.class);
        assertTrue(harness.sent("/o2oweb/contract/verification/get/").get(0).body.contains("vCode=V20260109001"));
        harness.awaitShown(details, "南京市玄武区一号");
    }

    @Test
    public void agreeingARefundShowsItsTrialAndConfirmsIt() throws Exception {
        GoodsOrderMainActivity orders = toDeliverOrders();
        harness.awaitShown(orders, "同意退款");

        clickRow(orders, "同意退款");
        String trial = URLDecoder.decode(harness.sent("/o2oweb/gateway/order/agreeRefundTrial/update").get(0).body, "UTF-8");
        assertTrue(trial, trial.contains("\"returnQuestId\":\"RQ20260103002\""));
        harness.await("the refund dialog",
                () -> orders.getFragmentManager().findFragmentByTag("GoodsOrderAgreeRefundFragment") != null);
        android.app.Dialog dialog = ((android.app.DialogFragment) orders.getFragmentManager()
                .findFragmentByTag("GoodsOrderAgreeRefundFragment")).getDialog();
        assertTrue(PlugHarness.shows(dialog.getWindow().getDecorView(), "S20260103002"));

        // Agreed: the refund is confirmed and the list asked for again.
        dialog.findViewById(R.id.btn_right).performClick();
        String agreed = URLDecoder.decode(harness.sent("/o2oweb/gateway/order/agreeRefund/confirm").get(0).body, "UTF-8");
        assertTrue(agreed, agreed.contains("\"orderNo\":\"S20260103002\""));
        harness.await("the list again", () -> harness.backEnd.requests(PlugHarness.HOST, ORDERS).size() == 3);
    }

    @Test
    public void anOrdersRefundConsultRecordsOpenFromItsRow() throws Exception {
        GoodsOrderMainActivity orders = toDeliverOrders();
        harness.awaitShown(orders, "S20260103002");

        // Only the order with a return request offers its records.
        clickRow(orders, orders.getString(R.string.so_order_refund_apply_online));
        GoodsOrderConsultRecordActivity records = harness.open(GoodsOrderConsultRecordActivity.class);
        String body = URLDecoder.decode(harness.sent("/o2oweb/gateway/order/SideRefundRecord/query").get(0).body, "UTF-8");
        assertTrue(body, body.contains("\"orderNo\":\"S20260103002\"") && body.contains("RQ20260103002"));
        harness.awaitShown(records, "商品少发一件");
    }

    /** Clicks the shown row (or button) that shows the text, as a finger on it does. */
    private static void clickRow(android.app.Activity activity, String text) {
        View row = shown(activity.getWindow().getDecorView(), text);
        assertTrue("no shown \"" + text + "\"", row != null);
        while (!row.performClick()) {
            row = (View) row.getParent();
        }
    }

    private static View shown(View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown()
                && ((android.widget.TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void groupBuyingDataShowsTodaysFiguresAndRankings() throws Exception {
        OperationDataActivity data = harness.openPlugin("CJ00031", OperationDataActivity.class);

        harness.sent("/msopweb/gateway/happyShop/quToDate/query");
        harness.awaitShown(data, "2026-01-08 10:00");
        harness.awaitShown(data, "8900.00");
        harness.awaitShown(data, "拼购电饭煲");
    }

    @Test
    public void o2oOrderPlugInListsTheShopsOrders() throws Exception {
        O2OOrderListActivity orders = harness.openPlugin("CJ00021", O2OOrderListActivity.class);

        harness.sent("/o2oweb/contract/order/query/");
        harness.awaitShown(orders, "Q70010001");
        harness.awaitShown(orders, "孙七");
    }

    @Test
    public void offlineComplaintPlugInListsTheComplaintsToHandle() throws Exception {
        SoComplaintManageTableActivity complaints = harness.openPlugin("CJ00069", SoComplaintManageTableActivity.class);

        String body = URLDecoder.decode(harness.sent("/o2oweb/gateway/comment/complainList/query").get(0).body, "UTF-8");
        assertTrue(body, body.contains("\"solveStatus\":\"01\""));
        harness.awaitShown(complaints, "订单号：S80010001");
    }

    @Test
    public void o2oGoodsPlugInListsTheGoodsOfTheFirstCategory() throws Exception {
        GoodsListActivity goods = harness.openPlugin("CJ00018", GoodsListActivity.class);

        harness.sent("/o2oweb/contract/product/category");
        // Then all categories' goods, by the default sort, first page of ten.
        harness.sent("/o2oweb/contract/product/list/8____10_1");
        harness.awaitShown(goods, "不粘锅");
    }

    @Test
    public void refundPlugInListsTheReturnsOfTheBackEnd() throws Exception {
        FdsRefundMainActivity refunds = harness.openPlugin("CJ00025", FdsRefundMainActivity.class);

        harness.sent("/msopweb/contract/refundManagement/queryRefundList");
        harness.awaitShown(refunds, "R20260102001");
        harness.awaitShown(refunds, "保温杯");
    }

    @Test
    public void aiguangScanLooksUpTheScannedCodeAndOpensItsOrder() throws Exception {
        // The camera is granted, as on a device where the merchant allowed it.
        org.robolectric.Shadows.shadowOf(harness.app).grantPermissions(android.Manifest.permission.CAMERA);
        AiguangScanActivity scan = harness.openPlugin("CJ00079", AiguangScanActivity.class);

        // As the camera's decoder hands over a scanned code.
        scan.onDecodeResult(new Result("A20260105001", null, null, BarcodeFormat.QR_CODE), null);
        String path = "/snpgServiceWeb/verificationRsfService/queryOrderDetail";
        harness.await(path, () -> !harness.backEnd.requests("api.example", path).isEmpty());
        String body = URLDecoder.decode(harness.backEnd.requests("api.example", path).get(0).body, "UTF-8");
        assertTrue(body, body.contains("A20260105001"));
        VerficationDetailActivity detail = harness.open(VerficationDetailActivity.class);
        harness.awaitShown(detail, "爱逛保温杯");
    }

    @Test
    public void o2oCartPlugInListsTheCartsGoods() throws Exception {
        O2OShopCartActivity cart = harness.openPlugin("CJ00020", O2OShopCartActivity.class);

        harness.sent("/o2oweb/contract/cart/list/0");
        harness.awaitShown(cart, "购物车电水壶");
    }
}
