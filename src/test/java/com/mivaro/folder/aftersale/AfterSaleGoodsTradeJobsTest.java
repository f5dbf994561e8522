package com.mivaro.folder.aftersale;

import static com.mivaro.folder.financial.FinancialJobsTest.await;
import static com.mivaro.folder.financial.FinancialJobsTest.clickInRow;
import static com.mivaro.folder.financial.FinancialJobsTest.open;
import static com.mivaro.folder.financial.FinancialJobsTest.openPastInterceptor;
import static com.mivaro.folder.financial.FinancialJobsTest.rowShows;
import static com.mivaro.folder.financial.FinancialJobsTest.rowText;
import static com.mivaro.folder.financial.FinancialJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.aftersale.epei.CompensationListActivity;
import com.mivaro.folder.aftersale.replacement.module.ui.CExchangeGoodsManageTableActivity;
import com.mivaro.folder.aftersale.violationappeal.ViolationAppealMainActivity;
import com.mivaro.folder.aftersale.violationappeal.model.VioDisposeDescResult;
import com.mivaro.folder.aftersale.violationappeal.ui.VioAppealDisposeActivity;
import com.mivaro.folder.goods.defectiveproducts.model.DefectiveInfoEntity;
import com.mivaro.folder.goods.defectiveproducts.qrcode.DefectiveCaptureActivity;
import com.mivaro.folder.goods.defectiveproducts.ui.DefectiveProductsDetailsActivity;
import com.mivaro.folder.goods.defectiveproducts.ui.DefectiveProductsMainActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPBookingManageActivity;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui.SPCommodityListActivity;
import com.mivaro.folder.trade.reviewment.module.ui.CEvaluationManagementMainActivity;
import com.mivaro.harness.AppRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.StandInServer;
import com.mivaro.harness.Waits;

/**
 * The after-sale, goods and trade jobs (issue 13), each opened by the route that the home grid's
 * plug-in code takes (NewHomeUtil.openPlugin), against the back-end stand-in with the replies in
 * src/test/resources/replies/folder2.
 */
@RunWith(AppRunner.class)
public class AfterSaleGoodsTradeJobsTest {

    private static final String HOST = "msop.example";

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer backEnd;

    @Before
    public void startBackEnd() throws Exception {
        backEnd = new StandInServer(new File("src/test/resources/replies/folder2")).start();
    }

    @After
    public void stopBackEnd() {
        backEnd.stop();
    }

    @Test
    public void violationOverviewShowsTheCountsAndPenaltyPoints() throws Exception {
        final ViolationAppealMainActivity overview = open(app, "/aftersale/violationappeal/ViolationAppealMainActivity",
                null, ViolationAppealMainActivity.class);
        final String goods = overview.getString(com.mivaro.folder.aftersale.R.string.va_grand_total_num, "4");
        await(() -> goods.equals(text(overview, com.mivaro.folder.aftersale.R.id.pro_count)));

        assertEquals(goods, text(overview, com.mivaro.folder.aftersale.R.id.pro_count));
        assertEquals(overview.getString(com.mivaro.folder.aftersale.R.string.va_grand_total_num, "2"),
                text(overview, com.mivaro.folder.aftersale.R.id.store_count));
        // 12 of 24 general points fill half the bar; an empty grade reads as 0.
        assertEquals(50, ((android.widget.ProgressBar) overview.findViewById(com.mivaro.folder.aftersale.R.id.progressbar1)).getProgress());
        assertEquals(overview.getString(com.mivaro.folder.aftersale.R.string.va_market_platform_total, "0"),
                text(overview, com.mivaro.folder.aftersale.R.id.penalty_third));
        assertEquals(1, backEnd.requests(HOST, "/msopweb/gateway/violationCenter/getGeneralSituationOfViolation/query").size());
    }

    @Test
    public void scannedDefectiveProductOpensItsDetailsAndAnEmptyScanIsRefused() throws Exception {
        DefectiveProductsMainActivity main = open(app, "/goods/DefectiveProductsMainActivity", null,
                DefectiveProductsMainActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(com.mivaro.folder.goods.R.id.scan_icon_iv).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(app).getNextStartedActivity();
        assertEquals(DefectiveCaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The scanner hands back no text: refused before any request.
        shadowOf(main).receiveResult(scan, 0x11000003, new Intent().putExtra("msg", ""));
        assertEquals(main.getString(com.mivaro.folder.goods.R.string.app_data_error), ShadowToast.getTextOfLatestToast());
        assertTrue(backEnd.requests(HOST, "/gateway/dataAnalysis/defectiveGoodsInfo/query").isEmpty());

        shadowOf(main).receiveResult(scan, 0x11000003, new Intent().putExtra("msg", "SN0001"));
        Intent[] started = {null};
        Waits.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent details = started[0];
        assertNotNull("no details page", details);
        assertEquals(DefectiveProductsDetailsActivity.class.getName(), details.getComponent().getClassName());
        DefectiveInfoEntity entity = (DefectiveInfoEntity) details.getSerializableExtra("msg");
        assertEquals("电饭煲", entity.getProductName());
        String body = java.net.URLDecoder.decode(
                backEnd.requests(HOST, "/gateway/dataAnalysis/defectiveGoodsInfo/query").get(0).body, "UTF-8");
        assertTrue(body, body.contains("SN0001"));
    }

    @Test
    public void reviewsShowTheirFourTabsAndTheReviewsAwaitingReply() throws Exception {
        CEvaluationManagementMainActivity activity = openPastInterceptor(app,
                "/trade/reviewment/CEvaluationManagementMainActivity", CEvaluationManagementMainActivity.class);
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

        // The first tab lists the reviews waiting for a reply (level 0), page 1 of 10 rows.
        final RecyclerView list = management.getView().findViewById(com.mivaro.folder.trade.R.id.cem_rv_list);
        await(() -> rowShows(list, 0, com.mivaro.folder.trade.R.id.evaluation_content, "保温效果好"));
        assertEquals("保温效果好", rowText(list, 0, com.mivaro.folder.trade.R.id.evaluation_content));
        assertEquals(1, backEnd.requests(HOST, "/msopweb/contract/comment/queryCommentList/0_1_10").size());

        // Replying: an empty reply is refused, a written one is sent for that review.
        clickInRow(list, 0, com.mivaro.folder.trade.R.id.tv_right);
        final com.mivaro.folder.trade.reviewment.module.ui.CEMReplyEvaluationActivity reply =
                com.mivaro.folder.financial.FinancialJobsTest.next(app,
                        com.mivaro.folder.trade.reviewment.module.ui.CEMReplyEvaluationActivity.class);
        android.view.ViewGroup actions = reply.findViewById(com.mivaro.folder.trade.R.id.rigth_actions);
        android.view.View submit = actions.getChildAt(actions.getChildCount() - 1);
        submit.performClick();
        assertEquals(reply.getString(com.mivaro.folder.trade.R.string.cem_please_fill_reply_content),
                ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(com.mivaro.folder.trade.R.id.et_remark)).setText("感谢您的好评！");
        submit.performClick();
        await(reply::isFinishing);
        String body = java.net.URLDecoder.decode(
                backEnd.requests(HOST, "/msopweb/contract/comment/addReply/R1").get(0).body, "UTF-8");
        assertTrue(body, body.contains("replyContent=感谢您的好评！") && body.contains("operateType=3"));
    }

    @Test
    public void commodityLibraryListsTheSuppliersGoods() throws Exception {
        SPCommodityListActivity library = open(app, "/goods/selfpurchase/SPCommodityListActivity", null,
                SPCommodityListActivity.class);
        final RecyclerView list = library.findViewById(com.mivaro.folder.goods.R.id.rv_commodity_list);
        await(() -> rowShows(list, 1, com.mivaro.folder.goods.R.id.tv_goods_name, "陶瓷马克杯"));

        assertEquals("不锈钢保温杯", rowText(list, 0, com.mivaro.folder.goods.R.id.tv_goods_name));
        assertEquals("100200301", rowText(list, 1, com.mivaro.folder.goods.R.id.tv_commodity_list_suning_product_code));
        String body = java.net.URLDecoder.decode(
                backEnd.requests(HOST, "/msopweb/contract/selfSupport/queryMyLibrary").get(0).body, "UTF-8");
        assertTrue(body, body.contains("pageNo=1"));
    }

    @Test
    public void appealFormIsRefusedUntilPhoneReasonAndPictureAreGiven() throws Exception {
        // As the violation detail's request button opens it: the detail and the violation code.
        VioDisposeDescResult.VioDetailBean detail = new VioDisposeDescResult.VioDetailBean();
        detail.setTypeButton("01");
        detail.setAppealOutTime("2024-03-09 23:59");
        detail.setTel("");
        Intent intent = new Intent(app, VioAppealDisposeActivity.class)
                .putExtra("data", detail).putExtra("vioCode", "V001");
        VioAppealDisposeActivity appeal = Robolectric.buildActivity(VioAppealDisposeActivity.class, intent).setup().get();
        assertEquals("商家申诉", text(appeal, com.mivaro.folder.aftersale.R.id.title));

        appeal.findViewById(com.mivaro.folder.aftersale.R.id.commit_tv).performClick();
        assertEquals("请补全所有信息", ShadowToast.getTextOfLatestToast());

        // Phone and reason alone are not enough: a picture must have been uploaded too.
        ShadowToast.reset();
        ((EditText) appeal.findViewById(com.mivaro.folder.aftersale.R.id.tv_tel)).setText("13800000001");
        ((EditText) appeal.findViewById(com.mivaro.folder.aftersale.R.id.vio_appeal_cause)).setText("已按时发货");
        appeal.findViewById(com.mivaro.folder.aftersale.R.id.commit_tv).performClick();
        assertEquals("请补全所有信息", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backEnd.requests().toString(), backEnd.requests().isEmpty());
        assertTrue(!appeal.isFinishing());
    }

    @Test
    public void bookingsAreListedAndReschedulingSendsTheChosenReasonAndCompensationCodes() throws Exception {
        SPBookingManageActivity bookings = open(app, "/goods/selfpurchase/SPBookingManageActivity", null,
                SPBookingManageActivity.class);
        final RecyclerView list = bookings.findViewById(com.mivaro.folder.goods.R.id.rv_list);
        await(() -> rowShows(list, 1, com.mivaro.folder.goods.R.id.tv_booking_code, "YY002"));
        assertEquals("预约成功", rowText(list, 0, com.mivaro.folder.goods.R.id.tv_booking_stutes));
        assertEquals("待审核", rowText(list, 1, com.mivaro.folder.goods.R.id.tv_booking_stutes));
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.mivaro.folder.goods.R.id.btn_logistics).performClick();
        final com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPRescheduledActivity reschedule =
                com.mivaro.folder.financial.FinancialJobsTest.next(app,
                        com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPRescheduledActivity.class);
        assertEquals("YY001", reschedule.getIntent().getStringExtra("orderId"));
        // The back end asks for compensation: the reason and compensation rows show.
        await(() -> reschedule.findViewById(com.mivaro.folder.goods.R.id.ll_compensate_for).getVisibility() == android.view.View.VISIBLE);

        // Confirming a picker without scrolling takes its middle item.
        reschedule.findViewById(com.mivaro.folder.goods.R.id.rl_reason).performClick();
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .findViewById(com.mivaro.folder.goods.R.id.tv_make_sure).performClick();
        reschedule.findViewById(com.mivaro.folder.goods.R.id.rl_way).performClick();
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .findViewById(com.mivaro.folder.goods.R.id.tv_make_sure).performClick();
        assertEquals("停产下市", text(reschedule, com.mivaro.folder.goods.R.id.tv_rescheduled_reason));
        assertEquals("退货", text(reschedule, com.mivaro.folder.goods.R.id.tv_compensate_for_way));

        reschedule.findViewById(com.mivaro.folder.goods.R.id.rigth_actions).performClick();
        await(() -> !backEnd.requests(HOST, "/msopweb/gateway/reservationOrder/stOrChSe/modify").isEmpty());
        String body = java.net.URLDecoder.decode(
                backEnd.requests(HOST, "/msopweb/gateway/reservationOrder/stOrChSe/modify").get(0).body, "UTF-8");
        assertTrue(body, body.contains("\"orderId\":\"YY001\""));
        assertTrue(body, body.contains("\"overdueCode\":\"RZ005\""));
        assertTrue(body, body.contains("\"compensateCode\":\"P003\""));
    }

    @Test
    public void compensationListOpensOnItsFirstTabWithThePayments() throws Exception {
        android.os.Bundle tab = new android.os.Bundle();
        tab.putInt("tabPosition", 0);
        CompensationListActivity compensations = open(app, "/aftersale/epei/CompensationListActivity", tab,
                CompensationListActivity.class);
        final RecyclerView list = compensations.findViewById(com.mivaro.openplatform.framework.R.id.rv_base_tab_list);
        await(() -> rowShows(list, 0, com.mivaro.folder.aftersale.R.id.tv_epei_list_no, "PF0001"));

        assertEquals("PF0001", rowText(list, 0, com.mivaro.folder.aftersale.R.id.tv_epei_list_no));
        assertEquals("不锈钢保温杯", rowText(list, 0, com.mivaro.folder.aftersale.R.id.tv_epei_list_title));
        assertEquals(compensations.getString(com.mivaro.folder.aftersale.R.string.epei_home_pay_success),
                rowText(list, 0, com.mivaro.folder.aftersale.R.id.tv_epei_list_status));
    }

    @Test
    public void replacementOrdersAreListedForTheFirstStatus() throws Exception {
        CExchangeGoodsManageTableActivity replacements = openPastInterceptor(app,
                "/aftersale/replacement/CExchangeGoodsManageTableActivity", CExchangeGoodsManageTableActivity.class);
        final RecyclerView list = replacements.findViewById(com.mivaro.folder.aftersale.R.id.rv_list);
        await(() -> rowShows(list, 0, com.mivaro.folder.aftersale.R.id.tv_commodity_name, "陶瓷马克杯"));

        assertEquals("陶瓷马克杯", rowText(list, 0, com.mivaro.folder.aftersale.R.id.tv_commodity_name));
        String body = java.net.URLDecoder.decode(
                backEnd.requests(HOST, "/msopweb/gateway/barter/barterList/query").get(0).body, "UTF-8");
        assertTrue(body, body.contains("\"pageNo\":\"1\""));
    }

    @Test
    public void stockListsTheFirstWarehousesInventory() throws Exception {
        final com.mivaro.folder.goods.stockment.StoreHomeActivity stock = open(app, "/goods/stockment/StoreHomeActivity",
                null, com.mivaro.folder.goods.stockment.StoreHomeActivity.class);
        final RecyclerView list = stock.findViewById(com.mivaro.folder.goods.R.id.rv_list);
        await(() -> rowShows(list, 0, com.mivaro.folder.goods.R.id.tv_title, "不锈钢保温杯"));

        // The first warehouse is chosen and named in the title; its inventory is asked for.
        assertEquals("南京一号仓", text(stock, com.mivaro.folder.goods.R.id.tv_title));
        assertEquals("100200300", rowText(list, 0, com.mivaro.folder.goods.R.id.tv_no));
        String query = java.net.URLDecoder.decode(
                backEnd.requests(HOST, "/msopweb/gateway/retailCloud/queryCommodityInventory/query").get(0).query, "UTF-8");
        assertTrue(query, query.contains("\"warehouseCode\":\"W001\""));
    }

    @Test
    public void unansweredQuestionIsListedAndAnswered() throws Exception {
        com.mivaro.folder.trade.qament.ui.QAnswerTableActivity questions = open(app, "/trade/qament/QAnswerTableActivity",
                null, com.mivaro.folder.trade.qament.ui.QAnswerTableActivity.class);
        final RecyclerView list = questions.findViewById(com.mivaro.folder.trade.R.id.rvm_list);
        await(() -> rowShows(list, 0, com.mivaro.folder.trade.R.id.problem_detail, "这个杯子能装开水吗？"));
        String asked = java.net.URLDecoder.decode(
                backEnd.requests(HOST, "/msopweb/gateway/qaManagement/qaList/query").toString(), "UTF-8");
        assertTrue(asked, asked.contains("\"status\":\"0\""));

        clickInRow(list, 0, com.mivaro.folder.trade.R.id.btn_answer);
        final com.mivaro.folder.trade.qament.ui.QACommitActivity answer = com.mivaro.folder.financial.FinancialJobsTest.next(app,
                com.mivaro.folder.trade.qament.ui.QACommitActivity.class);
        assertEquals("这个杯子能装开水吗？", text(answer, com.mivaro.folder.trade.R.id.question));

        // An empty answer is not sent.
        answer.findViewById(com.mivaro.folder.trade.R.id.right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backEnd.requests(HOST, "/msopweb/gateway/qaManagement/addAnswer/query").isEmpty());

        ((EditText) answer.findViewById(com.mivaro.folder.trade.R.id.answer)).setText("可以，耐温100度。");
        answer.findViewById(com.mivaro.folder.trade.R.id.right_text).performClick();
        await(answer::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String body = java.net.URLDecoder.decode(
                backEnd.requests(HOST, "/msopweb/gateway/qaManagement/addAnswer/query").get(0).body, "UTF-8");
        assertTrue(body, body.contains("\"questionId\":\"Q001\""));
        assertTrue(body, body.contains("可以，耐温100度。"));
    }

    @Test
    public void purchaseOrdersAwaitingConfirmationAreListed() throws Exception {
        com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseListActivity orders =
                open(app, "/goods/SelfPurcharsePurcharseListActivity", null,
                        com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseListActivity.class);
        final RecyclerView list = orders.findViewById(com.mivaro.folder.goods.R.id.rv_list);
        await(() -> rowShows(list, 0, com.mivaro.folder.goods.R.id.tv_platform_purcharse_order_code, "PO20240301"));

        assertEquals("待确认", rowText(list, 0, com.mivaro.folder.goods.R.id.tv_purcharse_order_stutes));
        // The first tab asks for status 10 (the next tab, loaded beside it, for 30).
        String queries = java.net.URLDecoder.decode(
                backEnd.requests(HOST, "/msopweb/gateway/purchaseOrder/puOrQuSe/query").toString(), "UTF-8");
        assertTrue(queries, queries.contains("\"orderStatus\":\"10\""));
    }

    @Test
    public void customerServiceApplicationChecksItsFieldsInOrderThenIsSent() throws Exception {
        // As the replacement list's "customer service" button opens it: the order and item numbers.
        Intent intent = new Intent(app,
                com.mivaro.folder.aftersale.replacement.module.plugin.applycustomerservice.ui.CExApplyCustomerServiceActivity.class)
                .putExtra("INTENT_SUPPLIERCODE", "B2C0009").putExtra("INTENT_ITEMNO", "IT0009");
        final android.app.Activity apply = Robolectric.buildActivity(
                com.mivaro.folder.aftersale.replacement.module.plugin.applycustomerservice.ui.CExApplyCustomerServiceActivity.class,
                intent).setup().get();
        android.view.ViewGroup actions = apply.findViewById(com.mivaro.folder.aftersale.R.id.rigth_actions);
        android.view.View submit = actions.getChildAt(actions.getChildCount() - 1);
        EditText reason = apply.findViewById(com.mivaro.folder.aftersale.R.id.et_remark);
        EditText name = apply.findViewById(com.mivaro.folder.aftersale.R.id.contact_value);
        EditText tel = apply.findViewById(com.mivaro.folder.aftersale.R.id.contact_type_value);

        submit.performClick();
        assertEquals(apply.getString(com.mivaro.folder.aftersale.R.string.cegm_fill_appeal_reason), ShadowToast.getTextOfLatestToast());
        reason.setText("买家寄回的商品有破损");
        submit.performClick();
        assertEquals(apply.getString(com.mivaro.folder.aftersale.R.string.cegm_please_fill_contact_name), ShadowToast.getTextOfLatestToast());
        name.setText("王敏");
        submit.performClick();
        assertEquals(apply.getString(com.mivaro.folder.aftersale.R.string.cegm_please_fill_contact_tel), ShadowToast.getTextOfLatestToast());
        tel.setText("12345");
        submit.performClick();
        assertEquals(apply.getString(com.mivaro.folder.aftersale.R.string.cegm_please_fill_right_contact_tel), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backEnd.requests(HOST, "/msopweb/gateway/barter/applyCustomer/create").isEmpty());

        tel.setText("13800000001");
        submit.performClick();
        await(apply::isFinishing);
        assertEquals(apply.getString(com.mivaro.folder.aftersale.R.string.cegm_submit_success), ShadowToast.getTextOfLatestToast());
        String body = java.net.URLDecoder.decode(
                backEnd.requests(HOST, "/msopweb/gateway/barter/applyCustomer/create").get(0).body, "UTF-8");
        assertTrue(body, body.contains("\"itemNo\":\"IT0009\"") && body.contains("\"contactTel\":\"13800000001\""));
    }
}
