/*
 * Drives the seller app's after-sale, goods and trade screens end to end under AppRunner, against
 * a local HTTP back end that answers from reply folders. replies() names the default folder, and
 * repliesFirstFrom replaces backEnd with a server that tries a scenario folder first and falls
 * back to the default one. Each test opens a screen by its route or builds it from an Intent,
 * works its views, uses await for what must appear, then checks both the shown text and the
 * requests that sent, sentBody, sentQuery or lastSent report for a gateway path. Private helpers
 * chain the common paths: violation overview, replacement row, bookings, purchase orders, searches
 * and picker forms. The fields lastBookings, lastReservations and lastOrders keep the screen the
 * last helper opened, so a test must call that helper before reading them.
 */
package com.mivaro.folder.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.mivaro.folder.shop.FolderJobs;
import com.mivaro.harness.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The after-sale, goods and trade jobs, each opened by the route that the home grid's
 * plug-in code takes (NewHomeUtil.openPlugin), against the back-end stand-in with the replies in
 * src/test/resources/replies/finance-aftersale-goods-trade.
 */
@RunWith(AppRunner.class)
public class AfterSaleGoodsTradeJobsTest extends FolderJobs {

    /**
     * Names the default reply folder under src/test/resources/replies. repliesFirstFrom keeps this
     * folder as the fallback behind any scenario folder.
     */
    @Override
    protected String replies() {
        return "finance-aftersale-goods-trade";
    }

    @Test
    public void violationOverviewShowsTheCountsAndPenaltyPoints() throws Exception {
        final ViolationAppealMainActivity overview = openRoute("/aftersale/violationappeal/ViolationAppealMainActivity",
                null, ViolationAppealMainActivity.class);
        // The expected text is built from the screen's own format string with "4", so the check
        // follows the resource and not a fixed wording. The await lets the asynchronous reply be
        // applied before anything is read.
        final String goods = overview.getString(com.mivaro.folder.aftersale.R.string.va_grand_total_num, "4");
        await("shown", () -> goods.equals(text(overview, com.mivaro.folder.aftersale.R.id.pro_count)));

        // The goods count of 4 and the store count of 2 both come from the overview reply, each
        // formatted through va_grand_total_num.
        assertEquals(goods, text(overview, com.mivaro.folder.aftersale.R.id.pro_count));
        assertEquals(overview.getString(com.mivaro.folder.aftersale.R.string.va_grand_total_num, "2"),
                text(overview, com.mivaro.folder.aftersale.R.id.store_count));
        // 12 of 24 general points fill half the bar; an empty grade reads as 0.
        assertEquals(50, ((android.widget.ProgressBar) overview.findViewById(com.mivaro.folder.aftersale.R.id.progressbar1)).getProgress());
        assertEquals(overview.getString(com.mivaro.folder.aftersale.R.string.va_market_platform_total, "0"),
                text(overview, com.mivaro.folder.aftersale.R.id.penalty_third));
        // Exactly one overview request is expected. Opening the screen must not query the overview
        // twice.
        assertEquals(1, sent("/msopweb/gateway/violationCenter/getGeneralSituationOfViolation/query").size());
    }

    @Test
    public void scannedDefectiveProductOpensItsDetailsAndAnEmptyScanIsRefused() throws Exception {
        // A one-element array lets openDefectiveScanner hand back the scanner's request intent
        // alongside the activity it returns.
        Intent[] scanned = new Intent[1];
        DefectiveProductsMainActivity main = openDefectiveScanner(scanned);
        Intent scan = scanned[0];

        // The scanner hands back no text: refused before any request.
        shadowOf(main).receiveResult(scan, 0x11000003, new Intent().putExtra("msg", ""));
        // The scan result is fed back with result code 0x11000003 and an empty msg. The screen
        // must raise the app_data_error toast, and the check below shows no query was made.
        assertEquals(main.getString(com.mivaro.folder.goods.R.string.app_data_error), ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/gateway/dataAnalysis/defectiveGoodsInfo/query").isEmpty());

        // The same result code with a serial number leads straight to the details screen, which
        // the test reads from the next started intent.
        shadowOf(main).receiveResult(scan, 0x11000003, new Intent().putExtra("msg", "SN0001"));
        Intent details = nextStarted();
        assertEquals(DefectiveProductsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the whole entity as the serializable msg extra, so its
        // product name comes from the query reply and not from a second request.
        DefectiveInfoEntity entity = (DefectiveInfoEntity) details.getSerializableExtra("msg");
        assertEquals("电饭煲", entity.getProductName());
        String body = sentBody("/gateway/dataAnalysis/defectiveGoodsInfo/query");
        // The query body must carry the scanned serial number. The body is passed as the assertion
        // message so a failure shows what was sent.
        assertTrue(body, body.contains("SN0001"));
    }

    @Test
    public void reviewsShowTheirFourTabsAndTheReviewsAwaitingReply() throws Exception {
        CEvaluationManagementMainActivity activity = openPastInterceptor("/trade/reviewment/CEvaluationManagementMainActivity", CEvaluationManagementMainActivity.class);
        // Idling the main looper lets pending fragment transactions run, so getCurrentFragment
        // returns the management fragment with its view attached.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment management = activity.getCurrentFragment();
        TabLayout tabs = management.getView().findViewById(com.mivaro.folder.trade.R.id.tab_order);
        // Exactly four tabs are expected. The loop then checks their order against expected,
        // reading each tab's title from its custom view's tv_tab_title rather than the tab's own
        // text.
        assertEquals(4, tabs.getTabCount());
        String[] expected = {
                activity.getString(com.mivaro.folder.trade.R.string.cem_stay_reply),
                activity.getString(com.mivaro.folder.trade.R.string.cem_high_evaluation),
                activity.getString(com.mivaro.folder.trade.R.string.cem_mid_evaluation),
                activity.getString(com.mivaro.folder.trade.R.string.cem_low_evaluation)};
        // Tab i must show expected[i], so swapping two tabs fails here even when all four titles
        // exist.
        for (int i = 0; i < expected.length; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(com.mivaro.folder.trade.R.id.tv_tab_title);
            assertEquals(expected[i], title.getText().toString());
        }

        // The first tab lists the reviews waiting for a reply (level 0), page 1 of 10 rows.
        final RecyclerView list = management.getView().findViewById(com.mivaro.folder.trade.R.id.cem_rv_list);
        await("保温效果好", () -> rowShows(list, 0, com.mivaro.folder.trade.R.id.evaluation_content, "保温效果好"));
        assertEquals("保温效果好", rowText(list, 0, com.mivaro.folder.trade.R.id.evaluation_content));
        // Only one request for the first tab's page is expected. A second would mean the list
        // loaded its first page twice.
        assertEquals(1, sent("/msopweb/contract/comment/queryCommentList/0_1_10").size());

        // Replying: an empty reply is refused, a written one is sent for that review.
        clickInRow(list, 0, com.mivaro.folder.trade.R.id.tv_right);
        final com.mivaro.folder.trade.reviewment.module.ui.CEMReplyEvaluationActivity reply =
                next(com.mivaro.folder.trade.reviewment.module.ui.CEMReplyEvaluationActivity.class);
        // The header's actions sit in rigth_actions (the id as it stands). Submit is its last
        // child, the same rule lastAction uses.
        android.view.ViewGroup actions = reply.findViewById(com.mivaro.folder.trade.R.id.rigth_actions);
        android.view.View submit = actions.getChildAt(actions.getChildCount() - 1);
        // The first click comes with the remark still empty, so only the fill-in toast must
        // appear.
        submit.performClick();
        assertEquals(reply.getString(com.mivaro.folder.trade.R.string.cem_please_fill_reply_content),
                ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(com.mivaro.folder.trade.R.id.et_remark)).setText("感谢您的好评！");
        submit.performClick();
        // The reply screen finishes once the reply is accepted. Waiting for that means the request
        // has been recorded before its body is read.
        await("reply closed", reply::isFinishing);
        String body = sentBody("/msopweb/contract/comment/addReply/R1");
        // The body is form-encoded. replyContent carries the text and operateType=3 marks a reply,
        // whereas setting a review on top sends operateType=1 to the same addReply path for R1.
        assertTrue(body, body.contains("replyContent=感谢您的好评！") && body.contains("operateType=3"));
    }

    /** Receives the reviews' refresh events, as the review list does. */
    public static class ReviewRefresh {
        /**
         * Filled with each CEMRefreshUIEvent id in arrival order. The bus reaches this subscriber
         * through its onSuningEvent method, whose parameter type picks the events.
         */
        public final java.util.List<Integer> ids = new java.util.ArrayList<>();

        public void onSuningEvent(com.mivaro.folder.trade.reviewment.event.CEMRefreshUIEvent event) {
            ids.add(event.id);
        }
    }

    @Test
    public void reviewSetOnTopReloadsTheWholeListOnLeavingItsDetail() throws Exception {
        // The top scenario's replies are tried before the default folder. That gives the detail a
        // review whose set-on-top action can be exercised.
        repliesFirstFrom("finance-aftersale-goods-trade-top");
        CEvaluationManagementMainActivity activity = openPastInterceptor("/trade/reviewment/CEvaluationManagementMainActivity", CEvaluationManagementMainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = activity.getCurrentFragment().getView().findViewById(com.mivaro.folder.trade.R.id.cem_rv_list);
        await("保温效果好", () -> rowShows(list, 0, com.mivaro.folder.trade.R.id.evaluation_content, "保温效果好"));
        shownRow(list, 0).performClick();
        final com.mivaro.folder.trade.reviewment.module.ui.CEMEvaluationDetailActivity detail =
                next(com.mivaro.folder.trade.reviewment.module.ui.CEMEvaluationDetailActivity.class);
        // tv_left is clicked only after it becomes visible, since the detail shows it once its
        // data has arrived.
        await("set top", () -> detail.findViewById(com.mivaro.folder.trade.R.id.tv_left).getVisibility() == android.view.View.VISIBLE);
        detail.findViewById(com.mivaro.folder.trade.R.id.tv_left).performClick();
        // Once set on top, the detail is fetched again.
        await("set on top", () -> anySent("/msopweb/contract/comment/addReply/R1", "operateType=1")
                && sent("/msopweb/gateway/evaluateManagement/reviewDetail/query").size() == 2);

        // Leaving the detail tells the list that the top state changed (1016), not just this row (1015).
        ReviewRefresh refresh = new ReviewRefresh();
        // The subscriber is registered only after the set-on-top requests have been seen. The
        // single id expected can then come only from leaving the detail.
        com.mivaro.event.EventBus.getDefault().register(refresh);
        // The default bus is shared by every test in the process, so the finally block removes
        // this subscriber even when the assertion fails.
        try {
            // onKeyDown is called directly with a BACK down event, the path a back press takes
            // through the activity.
            detail.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            assertEquals(java.util.Collections.singletonList(1016), refresh.ids);
        } finally {
            com.mivaro.event.EventBus.getDefault().unregister(refresh);
        }
    }

    @Test
    public void commodityLibraryListsTheSuppliersGoods() throws Exception {
        SPCommodityListActivity library = openRoute("/goods/selfpurchase/SPCommodityListActivity", null,
                SPCommodityListActivity.class);
        final RecyclerView list = library.findViewById(com.mivaro.folder.goods.R.id.rv_commodity_list);
        // The wait is on the second row's name, so the page holding both goods has been applied
        // before any row is read.
        await("陶瓷马克杯", () -> rowShows(list, 1, com.mivaro.folder.goods.R.id.tv_goods_name, "陶瓷马克杯"));

        assertEquals("不锈钢保温杯", rowText(list, 0, com.mivaro.folder.goods.R.id.tv_goods_name));
        // Row 1 shows the platform product code from the reply, not the goods name.
        assertEquals("100200301", rowText(list, 1, com.mivaro.folder.goods.R.id.tv_commodity_list_suning_product_code));
        String body = sentBody("/msopweb/contract/selfSupport/queryMyLibrary");
        // The library request is form-encoded and asks for the first page, pageNo=1.
        assertTrue(body, body.contains("pageNo=1"));
    }

    @Test
    public void appealFormIsRefusedUntilPhoneReasonAndPictureAreGiven() throws Exception {
        // As the violation detail's request button opens it: the detail and the violation code.
        VioDisposeDescResult.VioDetailBean detail = new VioDisposeDescResult.VioDetailBean();
        // The detail is filled with the fields the form reads. tel is set empty so no phone number
        // is supplied in advance.
        detail.setTypeButton("01");
        detail.setAppealOutTime("2024-03-09 23:59");
        detail.setTel("");
        Intent intent = new Intent(app, VioAppealDisposeActivity.class)
                .putExtra("data", detail).putExtra("vioCode", "V001");
        // Built straight from the Intent rather than by route. setup drives the activity through
        // create, start and resume, so its views are ready.
        VioAppealDisposeActivity appeal = Robolectric.buildActivity(VioAppealDisposeActivity.class, intent).setup().get();
        // The title must read as the merchant appeal heading.
        assertEquals("商家申诉", text(appeal, com.mivaro.folder.aftersale.R.id.title));

        // A submit with nothing filled must raise the fill-everything toast.
        appeal.findViewById(com.mivaro.folder.aftersale.R.id.commit_tv).performClick();
        assertEquals("请补全所有信息", ShadowToast.getTextOfLatestToast());

        // Phone and reason alone are not enough: a picture must have been uploaded too.
        ShadowToast.reset();
        ((EditText) appeal.findViewById(com.mivaro.folder.aftersale.R.id.tv_tel)).setText("13800000001");
        ((EditText) appeal.findViewById(com.mivaro.folder.aftersale.R.id.vio_appeal_cause)).setText("已按时发货");
        // The toast list was reset just before this click, so this match can only come from the
        // second submit and not from the first.
        appeal.findViewById(com.mivaro.folder.aftersale.R.id.commit_tv).performClick();
        assertEquals("请补全所有信息", ShadowToast.getTextOfLatestToast());
        // Idling runs anything the clicks posted, so the request check below sees every request
        // they could have started.
        shadowOf(Looper.getMainLooper()).idle();
        // nothing is sent (a live-chat configuration fetch may run in the background meanwhile)
        assertTrue(backEnd.requests().toString(), backEnd.requests().stream().noneMatch(r -> "POST".equals(r.method)));
        // The form must still be open after both refused submits.
        assertTrue(!appeal.isFinishing());
    }

    @Test
    public void bookingsAreListedAndReschedulingSendsTheChosenReasonAndCompensationCodes() throws Exception {
        // Opens the bookings and waits until row 1 shows YY002, so the list's rows have been bound
        // before their statuses are read.
        RecyclerView list = bookings(1, "YY002");
        assertEquals("预约成功", rowText(list, 0, com.mivaro.folder.goods.R.id.tv_booking_stutes));
        assertEquals("待审核", rowText(list, 1, com.mivaro.folder.goods.R.id.tv_booking_stutes));
        // Row 0's btn_logistics opens the reschedule screen for that row's booking, which the
        // orderId extra must name as YY001.
        shownRow(list, 0).findViewById(com.mivaro.folder.goods.R.id.btn_logistics).performClick();
        final com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPRescheduledActivity reschedule =
                next(com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPRescheduledActivity.class);
        assertEquals("YY001", reschedule.getIntent().getStringExtra("orderId"));
        // The back end asks for compensation: once its answer is in, the reason and compensation rows show.
        await("compensation asked", () -> reschedule.findViewById(com.mivaro.folder.goods.R.id.loading_view).getVisibility() == android.view.View.GONE);
        // Once the compensation reply has been handled, ll_compensate_for must be shown so the way
        // can be chosen.
        assertEquals(android.view.View.VISIBLE, reschedule.findViewById(com.mivaro.folder.goods.R.id.ll_compensate_for).getVisibility());

        // Confirming a picker without scrolling takes its middle item.
        reschedule.findViewById(com.mivaro.folder.goods.R.id.rl_reason).performClick();
        // No wheel is scrolled, so each confirm takes the picker's middle entry. That gives the
        // reason and way texts checked just below.
        org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.mivaro.folder.goods.R.id.tv_make_sure).performClick();
        reschedule.findViewById(com.mivaro.folder.goods.R.id.rl_way).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.mivaro.folder.goods.R.id.tv_make_sure).performClick();
        // The reason and way texts are the two middle entries, and they decide the codes the body
        // must carry.
        assertEquals("停产下市", text(reschedule, com.mivaro.folder.goods.R.id.tv_rescheduled_reason));
        assertEquals("退货", text(reschedule, com.mivaro.folder.goods.R.id.tv_compensate_for_way));

        reschedule.findViewById(com.mivaro.folder.goods.R.id.rigth_actions).performClick();
        // The modify request is sent asynchronously after the header click, so the test waits for
        // it to be recorded.
        await("sent to stOrChSe", () -> !sent("/msopweb/gateway/reservationOrder/stOrChSe/modify").isEmpty());
        String body = sentBody("/msopweb/gateway/reservationOrder/stOrChSe/modify");
        assertTrue(body, body.contains("\"orderId\":\"YY001\""));
        assertTrue(body, body.contains("\"overdueCode\":\"RZ005\""));
        // The JSON body carries the booking and the codes behind the chosen texts: RZ005 for the
        // reason and P003 for the way. The cancellation test expects the same pair from the same
        // unscrolled pickers.
        assertTrue(body, body.contains("\"compensateCode\":\"P003\""));
    }

    @Test
    public void compensationListOpensOnItsFirstTabWithThePayments() throws Exception {
        android.os.Bundle tab = new android.os.Bundle();
        // tabPosition 0 in the route extras asks the list to open on its first tab.
        tab.putInt("tabPosition", 0);
        CompensationListActivity compensations = openRoute("/aftersale/epei/CompensationListActivity", tab,
                CompensationListActivity.class);
        // The list id comes from the framework's shared tab-list layout, while the row ids come
        // from the after-sale module.
        final RecyclerView list = compensations.findViewById(com.mivaro.openplatform.framework.R.id.rv_base_tab_list);
        await("PF0001", () -> rowShows(list, 0, com.mivaro.folder.aftersale.R.id.tv_epei_list_no, "PF0001"));

        assertEquals("PF0001", rowText(list, 0, com.mivaro.folder.aftersale.R.id.tv_epei_list_no));
        assertEquals("不锈钢保温杯", rowText(list, 0, com.mivaro.folder.aftersale.R.id.tv_epei_list_title));
        // The status is compared with the pay-success string resource, so what is checked is how
        // the reply's status maps to text.
        assertEquals(compensations.getString(com.mivaro.folder.aftersale.R.string.epei_home_pay_success),
                rowText(list, 0, com.mivaro.folder.aftersale.R.id.tv_epei_list_status));
    }

    @Test
    public void replacementOrdersAreListedForTheFirstStatus() throws Exception {
        final CExchangeGoodsManageTableActivity replacements = openPastInterceptor("/aftersale/replacement/CExchangeGoodsManageTableActivity", CExchangeGoodsManageTableActivity.class);
        // The list must show the product before any of its row buttons is read.
        await("陶瓷马克杯", () -> shows(replacements, "陶瓷马克杯"));

        // A button whose operate code the order did not come with (07, logistics) stays hidden.
        assertEquals(android.view.View.GONE, inRowOf(replacements, "陶瓷马克杯", com.mivaro.folder.aftersale.R.id.btn_view_logistics).getVisibility());
        String body = sentBody("/msopweb/gateway/barter/barterList/query");
        // The list query is JSON with pageNo as the string "1", the first page of the first
        // status.
        assertTrue(body, body.contains("\"pageNo\":\"1\""));
    }

    @Test
    public void stockListsTheFirstWarehousesInventory() throws Exception {
        final com.mivaro.folder.goods.stockment.StoreHomeActivity stock = openRoute("/goods/stockment/StoreHomeActivity",
                null, com.mivaro.folder.goods.stockment.StoreHomeActivity.class);
        final RecyclerView list = stock.findViewById(com.mivaro.folder.goods.R.id.rv_list);
        await("不锈钢保温杯", () -> rowShows(list, 0, com.mivaro.folder.goods.R.id.tv_title, "不锈钢保温杯"));

        // The first warehouse is chosen and named in the title; its inventory is asked for.
        assertEquals("南京一号仓", text(stock, com.mivaro.folder.goods.R.id.tv_title));
        assertEquals("100200300", rowText(list, 0, com.mivaro.folder.goods.R.id.tv_no));
        String query = sentQuery("/msopweb/gateway/retailCloud/queryCommodityInventory/query");
        // The inventory request carries W001 in its query string and not in a body, which is why
        // sentQuery is read.
        assertTrue(query, query.contains("\"warehouseCode\":\"W001\""));
    }

    @Test
    public void unansweredQuestionIsListedAndAnswered() throws Exception {
        com.mivaro.folder.trade.qament.ui.QAnswerTableActivity questions = openRoute("/trade/qament/QAnswerTableActivity",
                null, com.mivaro.folder.trade.qament.ui.QAnswerTableActivity.class);
        final RecyclerView list = questions.findViewById(com.mivaro.folder.trade.R.id.rvm_list);
        await("这个杯子能装开水吗？", () -> rowShows(list, 0, com.mivaro.folder.trade.R.id.problem_detail, "这个杯子能装开水吗？"));
        // The recorded requests are URL-decoded so their JSON fields can be matched. Status "0" is
        // the query of the unanswered questions' list.
        String asked = java.net.URLDecoder.decode(
                sent("/msopweb/gateway/qaManagement/qaList/query").toString(), "UTF-8");
        assertTrue(asked, asked.contains("\"status\":\"0\""));

        // The row's answer button opens the answer screen.
        clickInRow(list, 0, com.mivaro.folder.trade.R.id.btn_answer);
        final com.mivaro.folder.trade.qament.ui.QACommitActivity answer = next(com.mivaro.folder.trade.qament.ui.QACommitActivity.class);
        // The question text is carried over into the answer screen.
        assertEquals("这个杯子能装开水吗？", text(answer, com.mivaro.folder.trade.R.id.question));

        // An empty answer is not sent.
        answer.findViewById(com.mivaro.folder.trade.R.id.right_text).performClick();
        // Idling lets any request from the empty submit be recorded, so the empty check below is
        // meaningful.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent("/msopweb/gateway/qaManagement/addAnswer/query").isEmpty());

        ((EditText) answer.findViewById(com.mivaro.folder.trade.R.id.answer)).setText("可以，耐温100度。");
        answer.findViewById(com.mivaro.folder.trade.R.id.right_text).performClick();
        // The answer screen closes after the back end accepts the answer, and the success toast is
        // then the latest one.
        await("answer closed", answer::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String body = sentBody("/msopweb/gateway/qaManagement/addAnswer/query");
        // The body names question Q001 and carries the typed answer.
        assertTrue(body, body.contains("\"questionId\":\"Q001\""));
        assertTrue(body, body.contains("可以，耐温100度。"));
    }

    @Test
    public void purchaseOrdersAwaitingConfirmationAreListed() throws Exception {
        RecyclerView list = purchaseOrders();
        assertEquals("待确认", rowText(list, 0, com.mivaro.folder.goods.R.id.tv_purcharse_order_stutes));
        // The first tab asks for status 10 (the next tab, loaded beside it, for 30).
        String queries = java.net.URLDecoder.decode(
                sent("/msopweb/gateway/purchaseOrder/puOrQuSe/query").toString(), "UTF-8");
        assertTrue(queries, queries.contains("\"orderStatus\":\"10\""));
    }

    @Test
    public void customerServiceApplicationChecksItsFieldsInOrderThenIsSent() throws Exception {
        final android.app.Activity apply = openCustomerServiceApplication();
        // Submit is the header's last action, found as lastAction finds it but through the
        // after-sale module's id.
        android.view.ViewGroup actions = apply.findViewById(com.mivaro.folder.aftersale.R.id.rigth_actions);
        android.view.View submit = actions.getChildAt(actions.getChildCount() - 1);
        EditText reason = apply.findViewById(com.mivaro.folder.aftersale.R.id.et_remark);
        EditText name = apply.findViewById(com.mivaro.folder.aftersale.R.id.contact_value);
        EditText tel = apply.findViewById(com.mivaro.folder.aftersale.R.id.contact_type_value);

        // Each refused click must show the next missing field's toast in turn: reason, then
        // contact name, then contact phone, then a valid phone.
        refused(submit, apply.getString(com.mivaro.folder.aftersale.R.string.cegm_fill_appeal_reason));
        reason.setText("买家寄回的商品有破损");
        refused(submit, apply.getString(com.mivaro.folder.aftersale.R.string.cegm_please_fill_contact_name));
        name.setText("王敏");
        refused(submit, apply.getString(com.mivaro.folder.aftersale.R.string.cegm_please_fill_contact_tel));
        // Five digits is not a valid mobile number, so the wrong-number toast follows rather than
        // the empty-phone one.
        tel.setText("12345");
        refused(submit, apply.getString(com.mivaro.folder.aftersale.R.string.cegm_please_fill_right_contact_tel));
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, no create request may exist from any of the four refused clicks.
        assertTrue(sent("/msopweb/gateway/barter/applyCustomer/create").isEmpty());

        // An 11-digit number passes every check, so the form is sent and the screen closes with
        // the success toast.
        tel.setText("13800000001");
        submit.performClick();
        await("apply closed", apply::isFinishing);
        assertEquals(apply.getString(com.mivaro.folder.aftersale.R.string.cegm_submit_success), ShadowToast.getTextOfLatestToast());
        String body = sentBody("/msopweb/gateway/barter/applyCustomer/create");
        // The body takes the item number from the INTENT_ITEMNO extra and the phone as typed.
        assertTrue(body, body.contains("\"itemNo\":\"IT0009\"") && body.contains("\"contactTel\":\"13800000001\""));
    }

    /** As the replacement list's "customer service" button opens it: the order and item numbers. */
    private android.app.Activity openCustomerServiceApplication() {
        // The supplier code and item number go in the same extras the exchange detail is expected
        // to pass when its customer-service entry is tapped.
        Intent intent = new Intent(app,
                com.mivaro.folder.aftersale.replacement.module.plugin.applycustomerservice.ui.CExApplyCustomerServiceActivity.class)
                .putExtra("INTENT_SUPPLIERCODE", "B2C0009").putExtra("INTENT_ITEMNO", "IT0009");
        // setup brings the activity to the resumed state, so its header and fields exist before
        // the test touches them.
        return Robolectric.buildActivity(
                com.mivaro.folder.aftersale.replacement.module.plugin.applycustomerservice.ui.CExApplyCustomerServiceActivity.class,
                intent).setup().get();
    }

    @Test
    public void compensationIsCreatedFromTheOrderCodeAndTheChosenGoodsOpenTheIndemnityPage() throws Exception {
        CompensationListActivity compensations = openRoute("/aftersale/epei/CompensationListActivity", null,
                CompensationListActivity.class);
        // The float button is looked up from the window's decor view and not through the
        // activity's content.
        compensations.getWindow().getDecorView().findViewById(com.mivaro.folder.aftersale.R.id.epei_iv_float).performClick();
        com.mivaro.folder.aftersale.epei.CompensationCreationActivity creation = next(com.mivaro.folder.aftersale.epei.CompensationCreationActivity.class);
        ((EditText) creation.findViewById(com.mivaro.folder.aftersale.R.id.et_epei_create_order)).setText("B2C0009");
        // With the order code typed, the next button opens the creation info screen for that
        // order.
        creation.findViewById(com.mivaro.folder.aftersale.R.id.btn_epei_next).performClick();

        com.mivaro.folder.aftersale.epei.CompensationCreationInfoActivity info = next(com.mivaro.folder.aftersale.epei.CompensationCreationInfoActivity.class);
        // The order line is epei_order_no formatted with the typed code.
        assertEquals(String.format(info.getString(com.mivaro.folder.aftersale.R.string.epei_order_no), "B2C0009"),
                text(info, com.mivaro.folder.aftersale.R.id.tv_creation_order_no));
        // The goods of the order are asked for by b2cCode in the query string.
        assertTrue(sentQuery("/msopweb/gateway/easyPay/quCoInB2Co/query").contains("\"b2cCode\":\"B2C0009\""));
        RecyclerView goods = info.findViewById(com.mivaro.folder.aftersale.R.id.rv_creation_list);
        // Row 1 holds the second goods line of the reply, the one chosen below.
        assertEquals("陶瓷马克杯", rowText(goods, 1, com.mivaro.folder.aftersale.R.id.tv_goods_title));

        // The second goods row is chosen: the indemnity page opens for that order item.
        shownRow(goods, 1).performClick();
        // Tapping row 1 and then the next button starts a page whose url extra is checked below.
        info.findViewById(com.mivaro.folder.aftersale.R.id.btn_creation_list_next).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        String url = web.getStringExtra("url");
        // The url must end with the indemnity page path carrying the order code and row 1's item
        // code OI002. That shows the chosen row, not the first one, decides the item.
        assertTrue(url, url.endsWith("custview/indemnity/indemnityIndex.htm?b2cCode=B2C0009&omsItemCode=OI002"));
    }

    @Test
    public void compensationRowOpensItsDetailsAndTheOrdersRecords() throws Exception {
        android.os.Bundle tab = new android.os.Bundle();
        tab.putInt("tabPosition", 0);
        CompensationListActivity compensations = openRoute("/aftersale/epei/CompensationListActivity", tab,
                CompensationListActivity.class);
        final RecyclerView list = compensations.findViewById(com.mivaro.openplatform.framework.R.id.rv_base_tab_list);
        await("PF0001", () -> rowShows(list, 0, com.mivaro.folder.aftersale.R.id.tv_epei_list_no, "PF0001"));
        // Tapping the first payment's row opens its details.
        shownRow(list, 0).performClick();

        final com.mivaro.folder.aftersale.epei.CompensationDetailsActivity details = next(com.mivaro.folder.aftersale.epei.CompensationDetailsActivity.class);
        final String goods = "不锈钢保温杯";
        await("shown", () -> goods.equals(text(details, com.mivaro.folder.aftersale.R.id.tv_epei_details_goods_title)));
        // The reason line is epei_reason formatted with the reason from the details reply.
        assertEquals(String.format(details.getString(com.mivaro.folder.aftersale.R.string.epei_reason), "延迟发货"),
                text(details, com.mivaro.folder.aftersale.R.id.tv_epei_details_reason));
        // The details are fetched by payCode, the number shown in the list row.
        assertTrue(sentQuery("/msopweb/gateway/easyPay/quYpDet/query").contains("\"payCode\":\"PF0001\""));

        details.findViewById(com.mivaro.folder.aftersale.R.id.tv_epei_record).performClick();
        com.mivaro.folder.aftersale.epei.CompensationRecordListActivity records = next(com.mivaro.folder.aftersale.epei.CompensationRecordListActivity.class);
        final RecyclerView recordList = records.findViewById(com.mivaro.openplatform.framework.R.id.rv_base_list);
        await("PF0001", () -> rowShows(recordList, 0, com.mivaro.folder.aftersale.R.id.tv_epei_no, "PF0001"));
        String asked = java.net.URLDecoder.decode(
                sent("/msopweb/gateway/easyPay/quYplist/query").toString(), "UTF-8");
        // The record list is asked for by the order code B2C0001 from the details reply, not by
        // the payment number.
        assertTrue(asked, asked.contains("\"b2cOrderCode\":\"B2C0001\""));
    }

    @Test
    public void compensationDetailsShowTheRemarkAndTheExactTotal() throws Exception {
        CompensationListActivity compensations = openRoute("/aftersale/epei/CompensationListActivity", null,
                CompensationListActivity.class);
        final RecyclerView list = compensations.findViewById(com.mivaro.openplatform.framework.R.id.rv_base_tab_list);
        await("PF0001", () -> rowShows(list, 0, com.mivaro.folder.aftersale.R.id.tv_epei_list_no, "PF0001"));
        shownRow(list, 0).performClick();
        final com.mivaro.folder.aftersale.epei.CompensationDetailsActivity details = next(com.mivaro.folder.aftersale.epei.CompensationDetailsActivity.class);
        await("shown", () -> "不锈钢保温杯".equals(text(details, com.mivaro.folder.aftersale.R.id.tv_epei_details_goods_title)));
        // The remark line is epei_remark with the reply's remark.
        assertEquals(details.getString(com.mivaro.folder.aftersale.R.string.epei_remark, "买家已同意"),
                text(details, com.mivaro.folder.aftersale.R.id.tv_epei_remark));
        // The total must read "10.00" exactly, two decimal places, through epei_total_amount.
        assertEquals(details.getString(com.mivaro.folder.aftersale.R.string.epei_total_amount, "10.00"),
                text(details, com.mivaro.folder.aftersale.R.id.tv_epei_total_amount));
    }

    @Test
    public void appealDetailTappedBeforeItArrivesDoesNotCrash() throws Exception {
        com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedAppealListActivity list = fromViolationOverview(
                com.mivaro.folder.aftersale.R.id.rl_appeal_container,
                com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedAppealListActivity.class);
        final RecyclerView rows = list.findViewById(com.mivaro.folder.aftersale.R.id.rv_violation_shop_list);
        await("V002", () -> rowShows(rows, 0, com.mivaro.folder.aftersale.R.id.vio_code, "V002"));
        shownRow(rows, 0).performClick();
        final com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedAppealDecActivity detail = next(com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedAppealDecActivity.class);
        // Both views are clicked right after the detail opens, with no wait, while its data may
        // not have arrived. The test passes if the clicks do not throw and the appeal code still
        // shows once loaded.
        detail.findViewById(com.mivaro.folder.aftersale.R.id.tv_manager_remind).performClick();
        detail.findViewById(com.mivaro.folder.aftersale.R.id.tv_appeal_content).performClick();
        // The detail must still load and show its appeal code after the early clicks.
        await("SS001", () -> "SS001".equals(text(detail, com.mivaro.folder.aftersale.R.id.tv_vio_appeal_code)));
    }

    @Test
    public void goodsViolationRowOpensItsDetail() throws Exception {
        com.mivaro.folder.aftersale.violationappeal.ui.ViolationGoodsShopListActivity list = fromViolationOverview(
                com.mivaro.folder.aftersale.R.id.prod_violation_container,
                com.mivaro.folder.aftersale.violationappeal.ui.ViolationGoodsShopListActivity.class);
        final RecyclerView rows = list.findViewById(com.mivaro.folder.aftersale.R.id.rv_violation_list);
        await("不锈钢保温杯", () -> rowShows(rows, 0, com.mivaro.folder.aftersale.R.id.goods_name, "不锈钢保温杯"));
        // The goods list asks with vioTarget "01", whereas the store lists in the other tests send
        // "02".
        assertTrue(sentBody("/msopweb/gateway/violationCenter/ViolationList/query").contains("\"vioTarget\":\"01\""));

        shownRow(rows, 0).performClick();
        final com.mivaro.folder.aftersale.violationappeal.ui.ViolationGoodsShopDecActivity detail = next(com.mivaro.folder.aftersale.violationappeal.ui.ViolationGoodsShopDecActivity.class);
        await("超时未发货", () -> "超时未发货".equals(text(detail, com.mivaro.folder.aftersale.R.id.tv_vio_action)));
        // The detail shows the violation code and the punished object from its reply.
        assertEquals("V001", text(detail, com.mivaro.folder.aftersale.R.id.tv_vio_code));
        assertEquals("商品", text(detail, com.mivaro.folder.aftersale.R.id.tv_punish_obj));
        // The detail is fetched by the row's violation code.
        assertTrue(sentBody("/msopweb/gateway/violationCenter/detail/query").contains("\"vioCode\":\"V001\""));
    }

    @Test
    public void customerServiceApplicationTakesA166MobileNumber() throws Exception {
        final android.app.Activity apply = openCustomerServiceApplication();
        android.view.ViewGroup actions = apply.findViewById(com.mivaro.folder.aftersale.R.id.rigth_actions);
        ((EditText) apply.findViewById(com.mivaro.folder.aftersale.R.id.et_remark)).setText("买家寄回的商品有破损");
        ((EditText) apply.findViewById(com.mivaro.folder.aftersale.R.id.contact_value)).setText("王敏");
        ((EditText) apply.findViewById(com.mivaro.folder.aftersale.R.id.contact_type_value)).setText("16612345678");
        // A number starting with 166 must pass the phone check, so the form is sent and the screen
        // closes.
        actions.getChildAt(actions.getChildCount() - 1).performClick();
        await("apply closed", apply::isFinishing);
        // The phone must reach the request exactly as typed.
        assertTrue(sentBody("/msopweb/gateway/barter/applyCustomer/create").contains("\"contactTel\":\"16612345678\""));
    }

    @Test
    public void appealedViolationRowOpensTheAppealDetail() throws Exception {
        com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedAppealListActivity list = fromViolationOverview(
                com.mivaro.folder.aftersale.R.id.rl_appeal_container,
                com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedAppealListActivity.class);
        final RecyclerView rows = list.findViewById(com.mivaro.folder.aftersale.R.id.rv_violation_shop_list);
        await("V002", () -> rowShows(rows, 0, com.mivaro.folder.aftersale.R.id.vio_code, "V002"));
        String body = sentBody("/msopweb/gateway/violationCenter/processList/query");
        // The appealed list asks with queryType 3 for vioTarget 02. The dispose and under-review
        // lists use 1 and 4.
        assertTrue(body, body.contains("\"queryType\":\"3\"") && body.contains("\"vioTarget\":\"02\""));

        shownRow(rows, 0).performClick();
        final com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedAppealDecActivity detail = next(com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedAppealDecActivity.class);
        await("SS001", () -> "SS001".equals(text(detail, com.mivaro.folder.aftersale.R.id.tv_vio_appeal_code)));
        // The appeal content comes from the vioDetail reply for V002.
        assertEquals("描述与实物一致", text(detail, com.mivaro.folder.aftersale.R.id.tv_appeal_content));
        assertTrue(sentBody("/msopweb/gateway/violationCenter/vioDetail/query").contains("\"vioCode\":\"V002\""));
    }

    @Test
    public void violationToDisposeOpensItsDetailWhoseAppealButtonOpensTheForm() throws Exception {
        com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedDisposeListActivity list = fromViolationOverview(
                com.mivaro.folder.aftersale.R.id.rl_process_container,
                com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedDisposeListActivity.class);
        final RecyclerView rows = list.findViewById(com.mivaro.folder.aftersale.R.id.rv_violation_shop_list);
        await("V002", () -> rowShows(rows, 0, com.mivaro.folder.aftersale.R.id.vio_code, "V002"));
        assertTrue(sentBody("/msopweb/gateway/violationCenter/processList/query").contains("\"queryType\":\"1\""));

        shownRow(rows, 0).performClick();
        final com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedDisposeDecActivity detail = next(com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedDisposeDecActivity.class);
        // The test waits until the request button is visible and labelled vio_appeal before
        // clicking. The detail sets both only once its data is in.
        await("shown", () -> detail.findViewById(com.mivaro.folder.aftersale.R.id.requestButton).getVisibility() == android.view.View.VISIBLE
                && detail.getString(com.mivaro.folder.aftersale.R.string.vio_appeal).equals(text(detail, com.mivaro.folder.aftersale.R.id.requestButton)));
        detail.findViewById(com.mivaro.folder.aftersale.R.id.requestButton).performClick();
        VioAppealDisposeActivity appeal = next(VioAppealDisposeActivity.class);
        // The form receives the row's violation code V002 as its vioCode extra.
        assertEquals("V002", appeal.getIntent().getStringExtra("vioCode"));
        assertEquals("商家申诉", text(appeal, com.mivaro.folder.aftersale.R.id.title));
    }

    @Test
    public void violationAnalysisListsTheViolationTypes() throws Exception {
        com.mivaro.folder.aftersale.violationappeal.ui.ViolationAnalysisTabActivity analysis = fromViolationOverview(
                com.mivaro.folder.aftersale.R.id.violation_analysis,
                com.mivaro.folder.aftersale.violationappeal.ui.ViolationAnalysisTabActivity.class);
        // The types list sits in the tab activity's current fragment, so it is looked up from that
        // fragment's view.
        final RecyclerView types = analysis.getCurrentFragment().getView().findViewById(com.mivaro.folder.aftersale.R.id.list_violation_type);
        await("虚假发货", () -> rowShows(types, 0, com.mivaro.folder.aftersale.R.id.tv_vio_name, "虚假发货"));
        assertEquals("3", rowText(types, 0, com.mivaro.folder.aftersale.R.id.tv_vio_count));
        // The analysis query asks for type=01 in its query string.
        assertTrue(sentQuery("/msopweb/contract/violationComplaints/queryViolationAnalysis").contains("type=01"));
    }

    @Test
    public void applicationsUnderReviewAreListedForTheStore() throws Exception {
        com.mivaro.folder.aftersale.violationappeal.apply.VFollowApplyTabActivity applications = fromViolationOverview(
                com.mivaro.folder.aftersale.R.id.rl_apply_container,
                com.mivaro.folder.aftersale.violationappeal.apply.VFollowApplyTabActivity.class);
        final RecyclerView rows = applications.getCurrentFragment().getView().findViewById(com.mivaro.folder.aftersale.R.id.rv_list);
        await("V002", () -> rowShows(rows, 0, com.mivaro.folder.aftersale.R.id.tv_vio_code, "V002"));
        // The state column shows the under-appeal text for the row.
        assertEquals("申诉中", rowText(rows, 0, com.mivaro.folder.aftersale.R.id.tv_state));
        String body = sentBody("/msopweb/gateway/violationCenter/processList/query");
        // The under-review applications are asked for with queryType 4 for the store target 02.
        assertTrue(body, body.contains("\"queryType\":\"4\"") && body.contains("\"vioTarget\":\"02\""));
    }

    @Test
    public void agreeingToAnExchangeNeedsAReturnAddressAndARemark() throws Exception {
        final android.app.Activity agree = fromReplacementRow(com.mivaro.folder.aftersale.R.id.btn_agree_exchange_goods,
                com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.ui.CExAgreeChangeGoodsActivity.class);
        // The test waits until loading is gone, so the addresses are listed before any submit.
        await("shown", () -> agree.findViewById(com.mivaro.folder.aftersale.R.id.loading).getVisibility() == android.view.View.GONE);
        android.view.View submit = lastAction(agree);
        // The refusals come in order: return address first, then remark.
        refused(submit, agree.getString(com.mivaro.folder.aftersale.R.string.cegm_please_choose_return_address));
        android.widget.ListView addresses = agree.findViewById(com.mivaro.folder.aftersale.R.id.cex_address_list);
        // performItemClick on position 0 chooses the first address, as a tap on it would.
        addresses.performItemClick(null, 0, 0);
        refused(submit, agree.getString(com.mivaro.folder.aftersale.R.string.cegm_please_fill_remark));
        // No agree request may be sent while any field is missing.
        assertTrue(sent("/msopweb/gateway/barter/agreeBarter/permit").isEmpty());

        String body = sentOnSubmit(agree, submit, "请寄回南京仓", "/msopweb/gateway/barter/agreeBarter/permit");
        // The body names the item IT0009 and the chosen address's warehouse W1, under the key
        // cswarehousrId as it stands.
        assertTrue(body, body.contains("\"itemNo\":\"IT0009\"") && body.contains("\"cswarehousrId\":\"W1\""));
    }

    @Test
    public void refusingAnExchangeNeedsAReason() throws Exception {
        // The form's only field is its remark, so refusedEmptyThenSent does both the empty refusal
        // and the written submit.
        String body = refusedEmptyThenSent(com.mivaro.folder.aftersale.R.id.btn_refuse_exchange_goods,
                com.mivaro.folder.aftersale.replacement.module.plugin.refusechangegoods.ui.CExRefuseChangeGoodsActivity.class,
                com.mivaro.folder.aftersale.R.string.cegm_please_fill_refuse_remark, "商品不在换货范围",
                "/msopweb/gateway/barter/rejectBarter/confirm");
        // The rejection body carries the item number and the typed reason.
        assertTrue(body, body.contains("IT0009") && body.contains("商品不在换货范围"));
    }

    @Test
    public void refusingADeliveryNeedsARemarkAndAChosenReason() throws Exception {
        final android.app.Activity refuse = fromReplacementRow(com.mivaro.folder.aftersale.R.id.btn_rejection_delivery,
                com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.ui.CExRefuseDeliverGoodsActivity.class);
        await("shown", () -> refuse.findViewById(com.mivaro.folder.aftersale.R.id.loading).getVisibility() == android.view.View.GONE);
        android.view.View submit = lastAction(refuse);
        // Here the remark is asked for first and the reason picker second, the reverse of the
        // agree form's order.
        refused(submit, refuse.getString(com.mivaro.folder.aftersale.R.string.cegm_please_fill_refuse_reason));
        ((EditText) refuse.findViewById(com.mivaro.folder.aftersale.R.id.et_remark)).setText("买家未寄回原商品");
        refused(submit, refuse.getString(com.mivaro.folder.aftersale.R.string.cegm_please_choose_refuse_reason));

        // The reason row opens the picker of the back end's reasons; the second is chosen.
        refuse.findViewById(com.mivaro.folder.aftersale.R.id.refuse_reason).performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.ListView) picker.findViewById(com.mivaro.folder.aftersale.R.id.lv_single)).setItemChecked(1, true);
        picker.findViewById(com.mivaro.folder.aftersale.R.id.tvConfirm).performClick();
        // The reason row shows the chosen reason's name once the picker is confirmed.
        assertEquals("超过换货期限", text(refuse, com.mivaro.folder.aftersale.R.id.refuse_reason));

        submit.performClick();
        await("refuse closed", refuse::isFinishing);
        String body = sentBody("/msopweb/gateway/barter/rejectDelivery/confirm");
        // The body carries the item and J02, the code of the second reason.
        assertTrue(body, body.contains("IT0009") && body.contains("J02"));
    }

    @Test
    public void evidenceIsSentOnlyWithItsDescription() throws Exception {
        String body = refusedEmptyThenSent(com.mivaro.folder.aftersale.R.id.btn_prove_evidence,
                com.mivaro.folder.aftersale.replacement.module.plugin.submitevidence.ui.CExSubmitEvidenceActivity.class,
                com.mivaro.folder.aftersale.R.string.cegm_please_fill_evidenct_content, "已按约定寄出新品",
                "/msopweb/gateway/barter/submitProof/add");
        // The evidence body carries the item and the description.
        assertTrue(body, body.contains("IT0009") && body.contains("已按约定寄出新品"));
    }

    @Test
    public void redeliveryTakesTheScannedNumberAndItsCarrier() throws Exception {
        final android.app.Activity again = fromReplacementRow(com.mivaro.folder.aftersale.R.id.btn_reshipmen,
                com.mivaro.folder.aftersale.replacement.module.plugin.delivergoodsagain.CExDeliverGoodsAgainActivity.class);
        android.view.View submit = lastAction(again);
        // Without a logistics number the submit is refused.
        refused(submit, again.getString(com.mivaro.folder.aftersale.R.string.cegm_please_fill_logistics_number));

        // Camera permission is granted first so the scan click goes on to start the capture
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        again.findViewById(com.mivaro.folder.aftersale.R.id.tv_scan).performClick();
        // The capture screen is started for a result, and its request intent is kept so it can be
        // answered.
        Intent scan = shadowOf(again).getNextStartedActivityForResult().intent;
        // The same start is also taken off the application's started list, so later checks of that
        // list are not handed the capture screen.
        shadowOf(app).getNextStartedActivity();
        assertEquals(com.mivaro.folder.aftersale.replacement.module.plugin.delivergoodsagain.ui.CExCaptureActivity.class.getName(),
                scan.getComponent().getClassName());
        // Answering with code 1025 and a number makes the form show the number and look up its
        // carrier.
        shadowOf(again).receiveResult(scan, 1025, new Intent().putExtra("msg", "SF1234567"));
        await("顺丰速运", () -> "顺丰速运".equals(text(again, com.mivaro.folder.aftersale.R.id.logistics_comp_value)));
        assertEquals("SF1234567", text(again, com.mivaro.folder.aftersale.R.id.logistics_value));

        submit.performClick();
        await("again closed", again::isFinishing);
        String body = sentBody("/msopweb/gateway/barter/redelivery/resend");
        // The resend body carries the item, the scanned number and the carrier code "SF".
        assertTrue(body, body.contains("IT0009") && body.contains("SF1234567") && body.contains("\"SF\""));
    }

    /** Opens the exchange list and its first row's detail, once the detail's rows are shown. */
    private com.mivaro.folder.aftersale.replacement.module.ui.CExchangeGoodsDetailActivity openFirstReplacementDetail() throws Exception {
        // The list is opened by route through openPastInterceptor, and row 0's product name is
        // awaited before the tap.
        CExchangeGoodsManageTableActivity replacements = openPastInterceptor("/aftersale/replacement/CExchangeGoodsManageTableActivity", CExchangeGoodsManageTableActivity.class);
        final RecyclerView list = replacements.findViewById(com.mivaro.folder.aftersale.R.id.rv_list);
        await("陶瓷马克杯", () -> rowShows(list, 0, com.mivaro.folder.aftersale.R.id.tv_commodity_name, "陶瓷马克杯"));
        shownRow(list, 0).performClick();
        com.mivaro.folder.aftersale.replacement.module.ui.CExchangeGoodsDetailActivity detail = next(com.mivaro.folder.aftersale.replacement.module.ui.CExchangeGoodsDetailActivity.class);
        final RecyclerView rows = detail.findViewById(com.mivaro.folder.aftersale.R.id.rv_main);
        // The detail counts as ready once its adapter has at least one row.
        await("shown", () -> rows.getAdapter().getItemCount() > 0);
        return detail;
    }

    @Test
    public void replacementRowOpensItsDetailForThatExchange() throws Exception {
        com.mivaro.folder.aftersale.replacement.module.ui.CExchangeGoodsDetailActivity detail = openFirstReplacementDetail();
        // loading_view must be hidden once the detail has arrived.
        assertEquals(android.view.View.GONE, detail.findViewById(com.mivaro.folder.aftersale.R.id.loading_view).getVisibility());
        String body = sentBody("/msopweb/gateway/barter/barterDetail/get");
        assertTrue(body, body.contains("IT0009"));

        // Its rows (the order card among them) are laid out; the buttons of its operate codes show and open their screens.
        assertTrue(shows(detail, "B2C0009"));
        // The view-logistics row stays hidden for this exchange.
        assertEquals(android.view.View.GONE, detail.findViewById(com.mivaro.folder.aftersale.R.id.rl_home_viewlogistics).getVisibility());
        // The customer-service entry is found by its string and tapped.
        clickText(detail, detail.getString(com.mivaro.folder.aftersale.R.string.cegm_apply_customer_service));
        Intent apply = nextStarted();
        assertEquals(com.mivaro.folder.aftersale.replacement.module.plugin.applycustomerservice.ui.CExApplyCustomerServiceActivity.class.getName(),
                apply.getComponent().getClassName());
        assertEquals("B2C0009", apply.getStringExtra("INTENT_SUPPLIERCODE"));
        // The started screen receives the order and item numbers that
        // openCustomerServiceApplication also supplies.
        assertEquals("IT0009", apply.getStringExtra("INTENT_ITEMNO"));
    }

    @Test
    public void negotiationRecordShowsItsVideoCoverOnceWhenBoundAgain() throws Exception {
        // The nego replies give the exchange a negotiation record with one picture and a video.
        repliesFirstFrom("finance-aftersale-goods-trade-nego");
        RecyclerView rows = openFirstReplacementDetail().findViewById(com.mivaro.folder.aftersale.R.id.rv_main);
        // The negotiation records sit in the detail's last row.
        RecyclerView records = shownRow(rows, rows.getAdapter().getItemCount() - 1).findViewById(com.mivaro.folder.aftersale.R.id.rv_negotiations);

        // The record has one picture and a video: its grid shows the cover and the picture, on every bind.
        for (int bind = 0; bind < 2; bind++) {
            // notifyItemChanged re-binds row 0. Each bind must still count 2 grid items, the cover
            // plus the picture, so a re-bind does not add the cover again.
            records.getAdapter().notifyItemChanged(0);
            android.widget.GridView pictures = shownRow(records, 0).findViewById(com.mivaro.folder.aftersale.R.id.gv_pics);
            assertEquals(2, pictures.getAdapter().getCount());
        }
    }

    @Test
    public void reviewSearchIsRefusedEmptyThenFindsTheBuyersReviewAndOpensIt() throws Exception {
        com.mivaro.folder.trade.reviewment.module.ui.CEMSearchActivity search = searchReviews();
        final RecyclerView list = search.findViewById(com.mivaro.folder.trade.R.id.rv_order_search);
        // The first found review opens its detail.
        shownRow(list, 0).performClick();
        final com.mivaro.folder.trade.reviewment.module.ui.CEMEvaluationDetailActivity detail = next(com.mivaro.folder.trade.reviewment.module.ui.CEMEvaluationDetailActivity.class);
        await("保温效果很好", () -> "保温效果很好".equals(text(detail, com.mivaro.folder.trade.R.id.tv_evaluation_content)));
        // The detail shows the coupon given for the review.
        assertEquals("5元无门槛券", text(detail, com.mivaro.folder.trade.R.id.cem_coupons_value));
        String body = sentBody("/msopweb/gateway/evaluateManagement/reviewDetail/query");
        // The detail is fetched with reviewid R2 and the buyer's custNum C001.
        assertTrue(body, body.contains("\"reviewid\":\"R2\"") && body.contains("\"custNum\":\"C001\""));
    }

    @Test
    public void refusingTheReviewCouponNeedsAReason() throws Exception {
        com.mivaro.folder.trade.reviewment.module.ui.CEMSearchActivity search = searchReviews();
        shownRow(search.findViewById(com.mivaro.folder.trade.R.id.rv_order_search), 0).performClick();
        final com.mivaro.folder.trade.reviewment.module.ui.CEMEvaluationDetailActivity detail = next(com.mivaro.folder.trade.reviewment.module.ui.CEMEvaluationDetailActivity.class);
        await("5元无门槛券", () -> "5元无门槛券".equals(text(detail, com.mivaro.folder.trade.R.id.cem_coupons_value)));
        // The coupon's cancel opens the reason screen.
        detail.findViewById(com.mivaro.folder.trade.R.id.cem_coupons_cancel).performClick();

        final com.mivaro.folder.trade.reviewment.module.ui.CEMCancelReasonActivity reason = next(com.mivaro.folder.trade.reviewment.module.ui.CEMCancelReasonActivity.class);
        android.view.View submit = lastAction(reason);
        refused(submit, reason.getString(com.mivaro.folder.trade.R.string.cem_please_fill_cancel_reason));
        String body = sentOnSubmit(reason, submit, "评价与商品无关", "/msopweb/gateway/evaluateManagement/returnCoupon/permit");
        // The body marks isaudit "2" for review R2 and carries the typed reason.
        assertTrue(body, body.contains("\"isaudit\":\"2\"") && body.contains("\"reviewId\":\"R2\"") && body.contains("评价与商品无关"));
    }

    @Test
    public void favorableReviewLinkIsShownForTheReview() throws Exception {
        com.mivaro.folder.trade.reviewment.module.ui.CEMSearchActivity search = searchReviews();
        // tv_left in the found row opens the favorable-review link screen.
        clickInRow(search.findViewById(com.mivaro.folder.trade.R.id.rv_order_search), 0, com.mivaro.folder.trade.R.id.tv_left);
        com.mivaro.folder.trade.reviewment.module.ui.CEMGenerateFavorableActivity favorable = next(com.mivaro.folder.trade.reviewment.module.ui.CEMGenerateFavorableActivity.class);
        // The link shown comes from the reply for review R2.
        assertEquals("https://m.example/fav/R2", text(favorable, com.mivaro.folder.trade.R.id.tv_url_value));
    }

    @Test
    public void commodityDetailOpensTheInfoEditorWhichSendsTheCorrectedTitle() throws Exception {
        RecyclerView rows = openFirstCommodityDetail();
        // Row 1's edit button opens the info editor.
        clickInRow(rows, 1, com.mivaro.folder.goods.R.id.tv_edit_btn);

        final com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui.SPEditCommodityInfoActivity edit = next(com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui.SPEditCommodityInfoActivity.class);
        com.mivaro.openplatform.component.TextCountLimitView title = edit.findViewById(com.mivaro.folder.goods.R.id.tv_edit_product_info_title);
        // The title field starts with the current title from the detail.
        assertEquals("不锈钢保温杯", title.getText());
        title.setText("不锈钢真空保温杯");
        edit.findViewById(com.mivaro.folder.goods.R.id.rigth_actions).performClick();
        await("edit closed", edit::isFinishing);
        String body = sentBody("/msopweb/contract/selfSupport/commodityCorrection");
        // The correction is form-encoded with productCode and the new title.
        assertTrue(body, body.contains("productCode=100200300") && body.contains("不锈钢真空保温杯"));
    }

    @Test
    public void commodityDetailOpensThePromotionEditorWhichSendsTheNewSellingPoint() throws Exception {
        RecyclerView rows = openFirstCommodityDetail();
        // Row 2's edit button opens the promotion editor.
        clickInRow(rows, 2, com.mivaro.folder.goods.R.id.tv_edit_btn);

        final com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui.SPEditPromotionInfoActivity edit = next(com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui.SPEditPromotionInfoActivity.class);
        EditText regular = edit.findViewById(com.mivaro.folder.goods.R.id.et_edit_regular_sell_point);
        assertEquals("买一送一", regular.getText().toString());
        regular.setText("第二件半价");
        edit.findViewById(com.mivaro.folder.goods.R.id.rigth_actions).performClick();
        await("edit closed", edit::isFinishing);
        String body = sentBody("/msopweb/contract/selfSupport/commodityCorrection");
        // The body carries the conventionPoints field with the new selling point.
        assertTrue(body, body.contains("conventionPoints") && body.contains("第二件半价"));
    }

    /** The commodity library's first row, opened: its detail rows once the back end has answered. */
    private RecyclerView openFirstCommodityDetail() throws Exception {
        SPCommodityListActivity library = openRoute("/goods/selfpurchase/SPCommodityListActivity", null,
                SPCommodityListActivity.class);
        final RecyclerView list = library.findViewById(com.mivaro.folder.goods.R.id.rv_commodity_list);
        // The list is opened by route, and row 0's name is awaited before the tap.
        await("不锈钢保温杯", () -> rowShows(list, 0, com.mivaro.folder.goods.R.id.tv_goods_name, "不锈钢保温杯"));
        shownRow(list, 0).performClick();

        com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui.SPCommodityDetailActivity detail = next(com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui.SPCommodityDetailActivity.class);
        final RecyclerView rows = detail.findViewById(com.mivaro.folder.goods.R.id.rv_commodity_detail_list);
        // The detail counts as ready once row 1 shows the product title.
        await("不锈钢保温杯", () -> rowShows(rows, 1, com.mivaro.folder.goods.R.id.tv_product_info_title, "不锈钢保温杯"));
        // The detail request names productCode 100200300, the first row's product.
        assertTrue(sentBody("/msopweb/contract/selfSupport/queryMyProductDetail").contains("productCode=100200300"));
        return rows;
    }

    @Test
    public void answeredQuestionListsItsAnswers() throws Exception {
        com.mivaro.folder.trade.qament.ui.QAnswerTableActivity questions = openRoute("/trade/qament/QAnswerTableActivity",
                null, com.mivaro.folder.trade.qament.ui.QAnswerTableActivity.class);
        final RecyclerView list = questions.findViewById(com.mivaro.folder.trade.R.id.rvm_list);
        await("这个杯子能装开水吗？", () -> rowShows(list, 0, com.mivaro.folder.trade.R.id.problem_detail, "这个杯子能装开水吗？"));
        // check_answer opens the answers list for the question.
        clickInRow(list, 0, com.mivaro.folder.trade.R.id.check_answer);

        com.mivaro.folder.trade.qament.ui.QAnswerListActivity answers = next(com.mivaro.folder.trade.qament.ui.QAnswerListActivity.class);
        final RecyclerView rows = answers.findViewById(com.mivaro.folder.trade.R.id.rv_answer);
        await("可以装开水", () -> rowShows(rows, 0, com.mivaro.folder.trade.R.id.content, "可以装开水"));
        assertEquals("李雷", rowText(rows, 0, com.mivaro.folder.trade.R.id.name));
        // The answers are fetched by questionId Q001.
        assertTrue(sentQuery("/msopweb/gateway/qaManagement/showAnswer/query").contains("\"questionId\":\"Q001\""));
    }

    /** Questions whose reload fails while the first page shows: loading more asks for page 2, not page 1 again. */
    @Test
    public void questionsLoadMoreAfterAFailedReloadAsksForTheNextPage() throws Exception {
        // The pages folder is tried first, so both tabs list a first page.
        repliesFirstFrom("finance-aftersale-goods-trade-pages");
        final com.mivaro.folder.trade.qament.ui.QAnswerTableActivity questions = openRoute("/trade/qament/QAnswerTableActivity",
                null, com.mivaro.folder.trade.qament.ui.QAnswerTableActivity.class);
        final java.util.List<android.view.View> pages = new java.util.ArrayList<>();
        // Collects the views of the QAnswerListFragment pages, one per tab, from the activity's
        // fragments.
        for (Fragment page : questions.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.mivaro.folder.trade.qament.fragment.QAnswerListFragment) {
                pages.add(page.getView());
            }
        }
        // The test waits until every page's first row shows the question.
        await("both tabs' questions", () -> pages.stream().allMatch(page -> rowShows(
                page.findViewById(com.mivaro.folder.trade.R.id.rvm_list), 0, com.mivaro.folder.trade.R.id.problem_detail, "这个杯子能装开水吗？")));

        // An answer sent reloads both tabs' first page, while the back end is out.
        backEnd.stop();
        // Posting SubmitAnswerEvent reloads both pages while the server is stopped, so each must
        // show fl_error.
        com.mivaro.event.EventBus.getDefault().post(new com.mivaro.folder.trade.qament.event.SubmitAnswerEvent());
        await("fail views", () -> pages.stream().allMatch(page ->
                page.findViewById(com.mivaro.folder.trade.R.id.fl_error).getVisibility() == android.view.View.VISIBLE));

        // A new server is started from the same folders before more is loaded.
        repliesFirstFrom("finance-aftersale-goods-trade-pages");
        // The list scrolled to its end asks for more, as its scroll listener does.
        ((com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener) org.robolectric.util.ReflectionHelpers
                .getField(pages.get(0).findViewById(com.mivaro.folder.trade.R.id.rvm_list), "loadMoreListener")).loadMore();
        // The load-more listener was taken from the list's loadMoreListener field by reflection
        // and called directly. The test waits until a list query is recorded.
        await("more asked", () -> !sent("/msopweb/gateway/qaManagement/qaList/query").isEmpty());
        String more = lastSent("/msopweb/gateway/qaManagement/qaList/query");
        // pageNo must be "2". Page 1 was shown before the failed reload, so the failure must not
        // reset the page count.
        assertTrue(more, more.contains("\"pageNo\":\"2\""));
    }

    @Test
    public void advanceBookingIsCancelledWithTheChosenReasonAndShowsTheOutcome() throws Exception {
        // Row 0's btn_other for YY001 opens the cancellation screen.
        shownRow(bookings(0, "YY001"), 0).findViewById(com.mivaro.folder.goods.R.id.btn_other).performClick();

        com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPSelloffCancelActivity cancel = next(com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPSelloffCancelActivity.class);
        // Confirming a picker without scrolling takes its middle item.
        cancel.findViewById(com.mivaro.folder.goods.R.id.rl_reason).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.mivaro.folder.goods.R.id.tv_make_sure).performClick();
        cancel.findViewById(com.mivaro.folder.goods.R.id.rl_way).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.mivaro.folder.goods.R.id.tv_make_sure).performClick();
        // The header submits the cancellation with the chosen reason and way.
        cancel.findViewById(com.mivaro.folder.goods.R.id.rigth_actions).performClick();

        com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPIfSuccessActivity outcome = next(com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPIfSuccessActivity.class);
        // The outcome screen shows the cancel-success string.
        assertEquals(outcome.getString(com.mivaro.folder.goods.R.string.sp_cancel_success),
                text(outcome, com.mivaro.folder.goods.R.id.tv_if_success));
        String body = sentBody("/msopweb/gateway/reservationOrder/stOrCanSe/cancel");
        // The cancellation body sends the same reason and way codes as rescheduling.
        assertTrue(body, body.contains("\"orderId\":\"YY001\"") && body.contains("\"overdueCode\":\"RZ005\"")
                && body.contains("\"compensateCode\":\"P003\""));
    }

    @Test
    public void availableStockIsChangedForThatWarehouseAndCommodity() throws Exception {
        final com.mivaro.folder.goods.stockment.StoreHomeActivity stock = openRoute("/goods/stockment/StoreHomeActivity",
                null, com.mivaro.folder.goods.stockment.StoreHomeActivity.class);
        final RecyclerView list = stock.findViewById(com.mivaro.folder.goods.R.id.rv_list);
        await("不锈钢保温杯", () -> rowShows(list, 0, com.mivaro.folder.goods.R.id.tv_title, "不锈钢保温杯"));
        shownRow(list, 0).findViewById(com.mivaro.folder.goods.R.id.tv_modify_store).performClick();

        final com.mivaro.folder.goods.stockment.StoreModifyActivity modify = next(com.mivaro.folder.goods.stockment.StoreModifyActivity.class);
        ((EditText) modify.findViewById(com.mivaro.folder.goods.R.id.et_available)).setText(" 88 ");
        // The available count was typed with spaces around 88. The query must carry "88", so the
        // input is trimmed before it is sent.
        modify.findViewById(com.mivaro.folder.goods.R.id.rigth_actions).performClick();
        await("modify closed", modify::isFinishing);
        String query = sentQuery("/msopweb/gateway/retailCloud/updateCommodityInventory/update");
        // The update names the first warehouse, W001.
        assertTrue(query, query.contains("\"inventory\":\"88\"") && query.contains("\"warehouseCode\":\"W001\""));
    }

    @Test
    public void purchaseOrderRowOpensItsDetail() throws Exception {
        com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.ui.SelfPurcharseDetailActivity detail = purchaseDetail();
        assertEquals("标准采购", text(detail, com.mivaro.folder.goods.R.id.tv_orderdetail_order_type));
        String query = sentQuery("/msopweb/gateway/purchaseOrder/puOrDelQuSe/query");
        // The detail is fetched by order code with status 10, the first tab's.
        assertTrue(query, query.contains("\"orderCode\":\"PO20240301\"") && query.contains("\"orderStatus\":\"10\""));
    }

    @Test
    public void defectiveDetailsFaultRowOpensTheBreakdown() throws Exception {
        Intent[] scan = new Intent[1];
        DefectiveProductsMainActivity main = openDefectiveScanner(scan);
        // The scanned number opens the defective details, as in the scan test.
        shadowOf(main).receiveResult(scan[0], 0x11000003, new Intent().putExtra("msg", "SN0001"));
        DefectiveProductsDetailsActivity details = next(DefectiveProductsDetailsActivity.class);
        // Row 0's defective button opens the breakdown.
        clickInRow(details.findViewById(com.mivaro.folder.goods.R.id.defective_list), 0, com.mivaro.folder.goods.R.id.defective_btn);

        com.mivaro.folder.goods.defectiveproducts.ui.BreakdownDetailsActivity breakdown = next(com.mivaro.folder.goods.defectiveproducts.ui.BreakdownDetailsActivity.class);
        RecyclerView faults = breakdown.findViewById(com.mivaro.folder.goods.R.id.rv_list);
        assertEquals("外观故障", rowText(faults, 0, com.mivaro.folder.goods.R.id.fault_name));
        // The breakdown lists the fault name and the part from the reply.
        assertEquals("外壳划痕", rowText(faults, 0, com.mivaro.folder.goods.R.id.fault_parts));
    }

    @Test
    public void warehousedBookingShowsItsReceipts() throws Exception {
        // Row 2's btn_other for the warehoused booking YY003 opens its receipts.
        shownRow(bookings(2, "YY003"), 2).findViewById(com.mivaro.folder.goods.R.id.btn_other).performClick();

        final com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPWarehousingDetailActivity receipts = next(com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPWarehousingDetailActivity.class);
        // The expected header is sp_warehousing_reservation_number formatted with YY003.
        final String number = String.format(receipts.getString(com.mivaro.folder.goods.R.string.sp_warehousing_reservation_number), "YY003");
        await("shown", () -> number.equals(text(receipts, com.mivaro.folder.goods.R.id.tv_swarehousing_reservation_number)));
        assertEquals("不锈钢保温杯", rowText(receipts.findViewById(com.mivaro.folder.goods.R.id.rv_list), 0,
                com.mivaro.folder.goods.R.id.tv_warehouses_order_name));
        // The receipts are fetched by orderId YY003.
        assertTrue(sentBody("/msopweb/gateway/reservationOrder/stOrReSe/query").contains("\"orderId\":\"YY003\""));
    }

    @Test
    public void purchaseOrderSearchFindsTheOrderByItsCode() throws Exception {
        // purchaseOrders sets lastOrders, whose header action opens the order search.
        purchaseOrders();
        lastOrders.findViewById(com.mivaro.folder.goods.R.id.rigth_actions).performClick();
        com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharseSearchOrderActivity search = next(com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharseSearchOrderActivity.class);
        searchLists(search, com.mivaro.folder.goods.R.id.ed_order_search, "PO20240301", com.mivaro.folder.goods.R.id.rv_order_search,
                com.mivaro.folder.goods.R.id.tv_platform_purcharse_order_code);
        String queries = java.net.URLDecoder.decode(
                sent("/msopweb/gateway/purchaseOrder/puOrQuSe/query").toString(), "UTF-8");
        // The decoded requests must include one with the searched orderCode.
        assertTrue(queries, queries.contains("\"orderCode\":\"PO20240301\""));
    }

    @Test
    public void packageCommodityListsItsSubCommodities() throws Exception {
        SPCommodityListActivity library = openRoute("/goods/selfpurchase/SPCommodityListActivity", null,
                SPCommodityListActivity.class);
        final RecyclerView list = library.findViewById(com.mivaro.folder.goods.R.id.rv_commodity_list);
        await("陶瓷马克杯", () -> rowShows(list, 1, com.mivaro.folder.goods.R.id.tv_goods_name, "陶瓷马克杯"));
        // Row 1 is a package, and tapping it opens its sub-commodity list.
        shownRow(list, 1).performClick();

        com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui.SPSubCommodityListActivity subs = next(com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui.SPSubCommodityListActivity.class);
        RecyclerView rows = subs.findViewById(com.mivaro.folder.goods.R.id.rv_sub_commodity_list);
        // Two sub-commodities are expected; row 1's name and product code are checked.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("陶瓷马克杯 红色", rowText(rows, 1, com.mivaro.folder.goods.R.id.tv_sub_goods_name));
        assertEquals("100200302", rowText(rows, 1, com.mivaro.folder.goods.R.id.tv_commodity_list_suning_sub_product_code));
    }

    @Test
    public void pictureBrowserOpensAtTheTappedPictureOfTheRefundRecord() throws Exception {
        // As the refund record's picture row navigates: the pictures as JSON and the tapped index.
        java.util.ArrayList<String> pictures = new java.util.ArrayList<>();
        // Each picture is passed as a JSON string with a picUrl field.
        pictures.add("{\"picUrl\":\"https://img.example/a.jpg?from=mobile\"}");
        pictures.add("{\"picUrl\":\"https://img.example/b.jpg?from=mobile\"}");
        android.os.Bundle extras = new android.os.Bundle();
        // The list goes as a serializable extra under pictureBrowse, beside the tapped index.
        extras.putSerializable("pictureBrowse", pictures);
        // mImageIndex 1 asks the browser to open on the second picture.
        extras.putInt("mImageIndex", 1);
        com.mivaro.folder.aftersale.replacement.module.ui.CExchangePictureBrowseActivity browser = openRoute("/aftersale/cexchangegoodsmanage/CExchangePictureBrowseActivity", extras,
                com.mivaro.folder.aftersale.replacement.module.ui.CExchangePictureBrowseActivity.class);
        androidx.viewpager.widget.ViewPager pager = browser.findViewById(com.mivaro.folder.aftersale.R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The pager and the indicator row both hold two entries, and the pager stands at index 1.
        assertEquals(2, ((android.view.ViewGroup) browser.findViewById(com.mivaro.folder.aftersale.R.id.ll_imgs)).getChildCount());
    }

    @Test
    public void newReservationsListThePurchaseOrdersToBook() throws Exception {
        RecyclerView list = newReservations();
        android.app.Activity reservations = lastReservations;
        // The list is asked for from page 1.
        assertTrue(sentBody("/msopweb/gateway/reservationOrder/puOrSe/query").contains("\"pageNo\":\"1\""));

        // The header's search opens the order search, whose answer comes back to this list.
        reservations.findViewById(com.mivaro.folder.goods.R.id.rigth_actions).performClick();
        // The search is started for a result, so its answer returns to this list.
        assertEquals(com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.ReservationsSearchActivity.class.getName(),
                shadowOf(reservations).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** From the reviews' search icon: an empty search is refused with the hint, a nickname lists that buyer's reviews. */
    private com.mivaro.folder.trade.reviewment.module.ui.CEMSearchActivity searchReviews() throws Exception {
        CEvaluationManagementMainActivity main = openPastInterceptor("/trade/reviewment/CEvaluationManagementMainActivity", CEvaluationManagementMainActivity.class);
        main.findViewById(com.mivaro.folder.trade.R.id.iv_search).performClick();
        com.mivaro.folder.trade.reviewment.module.ui.CEMSearchActivity search = next(com.mivaro.folder.trade.reviewment.module.ui.CEMSearchActivity.class);
        // An empty search must show the nickname hint toast.
        searchFor(search, com.mivaro.folder.trade.R.id.ed_order_search, "");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        searchFor(search, com.mivaro.folder.trade.R.id.ed_order_search, "王敏");
        final RecyclerView list = search.findViewById(com.mivaro.folder.trade.R.id.rv_order_search);
        await("保温效果很好", () -> rowShows(list, 0, com.mivaro.folder.trade.R.id.evaluation_content, "保温效果很好"));
        // The nickname search sends the typed nickname.
        assertTrue(sentBody("/msopweb/gateway/evaluateManagement/searchReviewInfo/query").contains("王敏"));
        return search;
    }

    /** The replacement list (as the home grid opens it), then this button of its first row, and the screen it starts. */
    private <T extends android.app.Activity> T fromReplacementRow(int button, Class<T> screen) throws Exception {
        final CExchangeGoodsManageTableActivity replacements = openPastInterceptor("/aftersale/replacement/CExchangeGoodsManageTableActivity", CExchangeGoodsManageTableActivity.class);
        // The list must show the product before its row buttons are read.
        await("陶瓷马克杯", () -> shows(replacements, "陶瓷马克杯"));
        android.view.View tap = inRowOf(replacements, "陶瓷马克杯", button);
        // The button must be shown, since the row's operate codes hide some buttons.
        assertTrue("button not shown", tap.isShown());
        tap.performClick();
        return next(screen);
    }

    /** Clicks the submit word and checks that it is refused with this toast (a late answer's toast may follow it). */
    private static void refused(android.view.View submit, String toast) {
        submit.performClick();
        // showedToast matches any toast shown so far, and the latest toast's text serves as the
        // failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(toast));
    }

    /** Writes the remark, submits, waits for the screen to close and returns what it sent to the path. */
    private String sentOnSubmit(android.app.Activity screen, android.view.View submit, String remark, String path) throws Exception {
        ((EditText) screen.findViewById(com.mivaro.openplatform.framework.R.id.et_remark)).setText(remark);
        submit.performClick();
        // The test waits for the screen to close before reading the body.
        await("screen closed", screen::isFinishing);
        return sentBody(path);
    }

    /**
     * The replacement row's button opens a form whose only field is its remark: an empty submit is
     * refused with this toast, a written one is sent; returns what was sent to the path.
     */
    private String refusedEmptyThenSent(int button, Class<? extends android.app.Activity> screen, int emptyToast,
            String remark, String path) throws Exception {
        // Opens the form from the replacement row, checks the empty refusal, then writes the
        // remark and returns the body.
        android.app.Activity form = fromReplacementRow(button, screen);
        android.view.View submit = lastAction(form);
        refused(submit, form.getString(emptyToast));
        return sentOnSubmit(form, submit, remark, path);
    }

    /** The header's last action (its submit word). */
    private static android.view.View lastAction(android.app.Activity screen) {
        android.view.ViewGroup actions = screen.findViewById(com.mivaro.openplatform.framework.R.id.rigth_actions);
        // With no children the index is -1 and getChildAt returns null, so the caller's click
        // would throw.
        return actions.getChildAt(actions.getChildCount() - 1);
    }

    /** Clicks this entry of the violation overview (opened by its route) and builds the screen it starts. */
    private <T extends android.app.Activity> T fromViolationOverview(int entry, Class<T> screen) throws Exception {
        // A fresh overview is opened on each call.
        ViolationAppealMainActivity overview = openRoute("/aftersale/violationappeal/ViolationAppealMainActivity",
                null, ViolationAppealMainActivity.class);
        // The entry is clicked without waiting for the overview's counts.
        overview.findViewById(entry).performClick();
        return next(screen);
    }

    /** The defective-goods home (by its route) with its scan icon clicked: the scanner's request goes to scan[0]. */
    private DefectiveProductsMainActivity openDefectiveScanner(Intent[] scan) throws Exception {
        DefectiveProductsMainActivity main = openRoute("/goods/DefectiveProductsMainActivity", null,
                DefectiveProductsMainActivity.class);
        // The permission is granted before the click so the scan icon can start the capture
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(com.mivaro.folder.goods.R.id.scan_icon_iv).performClick();
        // Keeps the for-result request so it can be fed back later. The plain start list is then
        // cleared of it.
        scan[0] = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(app).getNextStartedActivity();
        // The request must target the capture activity.
        assertEquals(DefectiveCaptureActivity.class.getName(), scan[0].getComponent().getClassName());
        return main;
    }

    @Test
    public void bookingRowOpensItsDetailWithTheBookedGoods() throws Exception {
        // ll_item_booking, the row body, opens the detail.
        shownRow(bookings(0, "YY001"), 0).findViewById(com.mivaro.folder.goods.R.id.ll_item_booking).performClick();
        final com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPBookingManageDetailActivity detail =
                next(com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPBookingManageDetailActivity.class);
        final RecyclerView goods = detail.findViewById(com.mivaro.folder.goods.R.id.rv_list);
        // The test waits until the detail's goods list shows the booked product.
        await("booked goods", () -> rowShows(goods, 0, com.mivaro.folder.goods.R.id.tv_order_name, "不锈钢保温杯"));

        assertEquals("预约成功", text(detail, com.mivaro.folder.goods.R.id.tv_detail_status_sp));
        assertEquals("13800000001", text(detail, com.mivaro.folder.goods.R.id.tv_contacts_phone));
        // The detail is fetched by orderId YY001.
        assertTrue(sentBody("/msopweb/gateway/reservationOrder/stOrDeSv/query").contains("\"orderId\":\"YY001\""));
    }

    @Test
    public void failedBookingIsBookedAgainWithItsGoods() throws Exception {
        // Row 3's btn_other for the failed booking YY004 opens booking again.
        shownRow(bookings(3, "YY004"), 3).findViewById(com.mivaro.folder.goods.R.id.btn_other).performClick();
        final com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPBookingAgainActivity again =
                next(com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPBookingAgainActivity.class);
        assertEquals("YY004", again.getIntent().getStringExtra("orderId"));
        // The test waits for the detail request and for loading to end before submitting.
        await("goods to book", () -> !sent("/msopweb/gateway/reservationOrder/stOrDeSv/query").isEmpty()
                && again.findViewById(com.mivaro.folder.goods.R.id.loading_view).getVisibility() == android.view.View.GONE);

        again.findViewById(com.mivaro.folder.goods.R.id.rl_submit_booking).performClick();
        com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPIfSuccessActivity result =
                next(com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPIfSuccessActivity.class);
        assertEquals(result.getString(com.mivaro.folder.goods.R.string.sp_booking_success),
                text(result, com.mivaro.folder.goods.R.id.tv_if_success));
        String body = sentBody("/msopweb/gateway/reservationOrder/stOrSavSe/create");
        // The new booking carries the purchase order code and dcCode DC01.
        assertTrue(body, body.contains("\"orderCode\":\"PO20240301\"") && body.contains("\"dcCode\":\"DC01\""));
    }

    @Test
    public void bookingSearchFindsTheBookingByItsNumber() throws Exception {
        // fromBookings waits for the list, then clicks the header action to open the search.
        com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPBookingManageSearchActivity search = fromBookings(
                com.mivaro.folder.goods.R.id.rigth_actions,
                com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPBookingManageSearchActivity.class);
        searchLists(search, com.mivaro.folder.goods.R.id.ed_order_search, "YY001", com.mivaro.folder.goods.R.id.rv_order_search_sp,
                com.mivaro.folder.goods.R.id.tv_booking_code);
        // The last booking query carries YY001.
        assertTrue(lastSent("/msopweb/gateway/reservationOrder/storOrSv/query").contains("\"orderId\":\"YY001\""));
    }

    @Test
    public void newReservationNeedsACheckedOrderAndIsSubmittedWithIt() throws Exception {
        RecyclerView list = newReservations();
        android.app.Activity reservations = lastReservations;
        // The next step without a ticked order must show the tick-an-order toast.
        clickShowsToast(reservations.findViewById(com.mivaro.folder.goods.R.id.rl_next), "请勾选预约订单");

        // Ticks row 0's order before the next step.
        shownRow(list, 0).findViewById(com.mivaro.folder.goods.R.id.item_new_reservation).performClick();
        reservations.findViewById(com.mivaro.folder.goods.R.id.rl_next).performClick();
        com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPNewReservationsSubmitActivity submit =
                next(com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPNewReservationsSubmitActivity.class);
        submit.findViewById(com.mivaro.folder.goods.R.id.rl_submit_booking).performClick();
        await("booking sent", () -> !sent("/msopweb/gateway/reservationOrder/stOrSavSe/create").isEmpty());
        String body = sentBody("/msopweb/gateway/reservationOrder/stOrSavSe/create");
        // The booking sends the order code and a count of 50.
        assertTrue(body, body.contains("\"orderCode\":\"PO20240301\"") && body.contains("\"orderCount\":\"50\""));
    }

    @Test
    public void batchConfirmationOpensOnceAnOrderIsChecked() throws Exception {
        RecyclerView list = purchaseOrders();
        android.widget.TextView batch = lastOrders.findViewById(com.mivaro.folder.goods.R.id.rigth_tv_title);
        // The header's title button switches the list into batch mode.
        batch.performClick();
        android.view.View nextStep = lastOrders.findViewById(com.mivaro.folder.goods.R.id.btn_next_step);
        nextStep.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no order ticked, the next step starts nothing.
        org.junit.Assert.assertNull(shadowOf(app).getNextStartedActivity());

        ((android.widget.CheckBox) shownRow(list, 0).findViewById(com.mivaro.folder.goods.R.id.radio_btn_select_order)).setChecked(true);
        // Idling lets the checkbox change reach the list before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        nextStep.performClick();
        com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseBatchConfirmActivity confirm =
                next(com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseBatchConfirmActivity.class);
        RecyclerView rows = confirm.findViewById(com.mivaro.folder.goods.R.id.rv_order_search);
        // The batch confirm screen lists at least one row.
        assertTrue(rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void confirmingCheckedGoodsAsksForTheirDeliveryDateFirst() throws Exception {
        com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.ui.SelfPurcharseDetailActivity detail = purchaseDetail();
        RecyclerView goods = detail.findViewById(com.mivaro.folder.goods.R.id.rv_purcharse_order_list);
        lastAction(detail).performClick();
        // With no goods ticked, the header action shows sp_please_check_goods.
        assertEquals(detail.getString(com.mivaro.folder.goods.R.string.sp_please_check_goods), ShadowToast.getTextOfLatestToast());

        // Ticks row 0's goods line.
        shownRow(goods, 0).findViewById(com.mivaro.folder.goods.R.id.ll_item_confirm).performClick();
        lastAction(detail).performClick();
        android.app.Activity confirm = next(
                com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseConfirmOrderActivity.class);
        // The confirm screen lists only the ticked line.
        assertEquals(1, ((RecyclerView) confirm.findViewById(com.mivaro.folder.goods.R.id.rv_order_search)).getAdapter().getItemCount());
        // Submitting without a delivery date is refused with sp_unfilled_content.
        refused(lastAction(confirm), confirm.getString(com.mivaro.folder.goods.R.string.sp_unfilled_content));
        // No confirm request is sent after the refusal.
        assertTrue(sent("/msopweb/gateway/purchaseOrder/puOrCoSe/query").isEmpty());
    }

    @Test
    public void stockSearchNeedsAKeywordAndListsTheWarehousesGoods() throws Exception {
        final com.mivaro.folder.goods.stockment.StoreHomeActivity stock = openRoute("/goods/stockment/StoreHomeActivity",
                null, com.mivaro.folder.goods.stockment.StoreHomeActivity.class);
        // The test waits for the warehouse to be chosen before opening the search.
        await("warehouse", () -> "南京一号仓".equals(text(stock, com.mivaro.folder.goods.R.id.tv_title)));
        stock.findViewById(com.mivaro.folder.goods.R.id.rigth_actions).performClick();
        com.mivaro.folder.goods.stockment.StoreSearchActivity search = next(com.mivaro.folder.goods.stockment.StoreSearchActivity.class);
        // The count so far lets the test check that exactly one more inventory query follows the
        // search.
        int asked = sent("/msopweb/gateway/retailCloud/queryCommodityInventory/query").size();

        // An empty keyword shows the search hint.
        searchFor(search, com.mivaro.folder.goods.R.id.et_base_search, "");
        assertEquals(search.getString(com.mivaro.folder.goods.R.string.store_search_hint_text), ShadowToast.getTextOfLatestToast());
        searchFor(search, com.mivaro.folder.goods.R.id.et_base_search, "保温杯");
        final RecyclerView found = fragmentView(search, com.mivaro.folder.goods.stockment.fragment.StoreSearchFragment.class)
                .findViewById(com.mivaro.folder.goods.R.id.rv_list);
        await("不锈钢保温杯", () -> rowShows(found, 0, com.mivaro.folder.goods.R.id.tv_title, "不锈钢保温杯"));
        String query = lastSent("/msopweb/gateway/retailCloud/queryCommodityInventory/query");
        // Exactly one more query is expected, carrying the keyword and the warehouse W001.
        assertTrue(query, sent("/msopweb/gateway/retailCloud/queryCommodityInventory/query").size() == asked + 1
                && query.contains("保温杯") && query.contains("\"warehouseCode\":\"W001\""));
    }

    @Test
    public void questionSearchNeedsAQuestionNumberAndListsTheQuestion() throws Exception {
        com.mivaro.folder.trade.qament.ui.QAnswerTableActivity questions = openRoute("/trade/qament/QAnswerTableActivity",
                null, com.mivaro.folder.trade.qament.ui.QAnswerTableActivity.class);
        questions.findViewById(com.mivaro.folder.trade.R.id.search).performClick();
        com.mivaro.folder.trade.qament.ui.QASearchActivity search = next(com.mivaro.folder.trade.qament.ui.QASearchActivity.class);
        int asked = sent("/msopweb/gateway/qaManagement/qaList/query").size();

        searchFor(search, com.mivaro.folder.trade.R.id.et_base_search, "");
        assertEquals(search.getString(com.mivaro.folder.trade.R.string.qa_search_hint_no), ShadowToast.getTextOfLatestToast());
        // The empty search shows its hint and sends no query.
        assertEquals(asked, sent("/msopweb/gateway/qaManagement/qaList/query").size());
        searchLists(search, com.mivaro.folder.trade.R.id.et_base_search, "Q001", com.mivaro.folder.trade.R.id.rv_base_list,
                com.mivaro.folder.trade.R.id.tv_number);
        // The last question query carries questionId Q001.
        assertTrue(lastSent("/msopweb/gateway/qaManagement/qaList/query").contains("\"questionId\":\"Q001\""));
    }

    @Test
    public void compensationSearchFindsThePaymentsOfTheOrder() throws Exception {
        CompensationListActivity compensations = openRoute("/aftersale/epei/CompensationListActivity", null,
                CompensationListActivity.class);
        compensations.findViewById(com.mivaro.folder.aftersale.R.id.rigth_actions).performClick();
        com.mivaro.folder.aftersale.epei.CompensationSearchActivity search =
                next(com.mivaro.folder.aftersale.epei.CompensationSearchActivity.class);
        searchLists(search, com.mivaro.folder.aftersale.R.id.et_base_search, "B2C0001", com.mivaro.folder.aftersale.R.id.rv_base_list,
                com.mivaro.folder.aftersale.R.id.tv_epei_list_order_no);
        // The payment search sends the typed order code.
        assertTrue(lastSent("/msopweb/gateway/easyPay/quYplist/query").contains("B2C0001"));
    }

    @Test
    public void reviewPictureOpensTheBrowserAtThatPicture() throws Exception {
        CEvaluationManagementMainActivity activity = openPastInterceptor(
                "/trade/reviewment/CEvaluationManagementMainActivity", CEvaluationManagementMainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = activity.getCurrentFragment().getView().findViewById(com.mivaro.folder.trade.R.id.cem_rv_list);
        await("保温效果好", () -> rowShows(list, 0, com.mivaro.folder.trade.R.id.evaluation_content, "保温效果好"));
        // The review row holds its own picture list, and its second picture is tapped.
        RecyclerView pictures = shownRow(list, 0).findViewById(com.mivaro.folder.trade.R.id.cem_image_picker);
        shownRow(pictures, 1).findViewById(com.mivaro.folder.trade.R.id.iv_picker_photo).performClick();

        com.mivaro.folder.trade.reviewment.module.ui.CEMPictureBrowseActivity browser =
                next(com.mivaro.folder.trade.reviewment.module.ui.CEMPictureBrowseActivity.class);
        androidx.viewpager.widget.ViewPager pager = browser.findViewById(com.mivaro.folder.trade.R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The browser opens on picture index 1 of two.
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Set by bookings and read by fromBookings. It holds the last bookings screen opened.
     */
    private SPBookingManageActivity lastBookings;

    /** The bookings' list (as the home grid opens it), once this row shows its booking. */
    private RecyclerView bookings(int position, String code) throws Exception {
        // Each call opens a new bookings screen and replaces lastBookings.
        lastBookings = openRoute("/goods/selfpurchase/SPBookingManageActivity", null, SPBookingManageActivity.class);
        final RecyclerView list = lastBookings.findViewById(com.mivaro.folder.goods.R.id.rv_list);
        // The test waits until the row at position shows code in tv_booking_code.
        await(code, () -> rowShows(list, position, com.mivaro.folder.goods.R.id.tv_booking_code, code));
        return list;
    }

    /** Clicks this entry of the bookings' screen, once listed, and builds the screen that it starts. */
    private <T extends android.app.Activity> T fromBookings(int entry, Class<T> screen) throws Exception {
        // The test waits for row 0's YY001 before clicking the entry.
        bookings(0, "YY001");
        lastBookings.findViewById(entry).performClick();
        return next(screen);
    }

    /**
     * Set by newReservations for tests that need the reservations screen itself.
     */
    private android.app.Activity lastReservations;

    /** The new reservations (from the bookings' entry), once the purchase orders to book are listed. */
    private RecyclerView newReservations() throws Exception {
        // Opens the new reservations from the bookings' entry, then waits for the product row.
        lastReservations = fromBookings(com.mivaro.folder.goods.R.id.rl_new_reservations,
                com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPNewReservationsActivity.class);
        final RecyclerView list = lastReservations.findViewById(com.mivaro.folder.goods.R.id.rv_list);
        await("不锈钢保温杯", () -> rowShows(list, 0, com.mivaro.folder.goods.R.id.tv_commodity_name, "不锈钢保温杯"));
        return list;
    }

    /**
     * Set by purchaseOrders; tests use its header and batch controls.
     */
    private com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseListActivity lastOrders;

    /** The purchase orders (as the home grid opens them), once the first tab lists its order. */
    private RecyclerView purchaseOrders() throws Exception {
        lastOrders = openRoute("/goods/SelfPurcharsePurcharseListActivity", null,
                com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseListActivity.class);
        final RecyclerView list = lastOrders.findViewById(com.mivaro.folder.goods.R.id.rv_list);
        // The test waits for the first tab's order code.
        await("PO20240301", () -> rowShows(list, 0, com.mivaro.folder.goods.R.id.tv_platform_purcharse_order_code, "PO20240301"));
        return list;
    }

    /** The first purchase order's detail, opened from its row, once its address shows. */
    private com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.ui.SelfPurcharseDetailActivity purchaseDetail() throws Exception {
        // Tapping row 0's order detail area opens the purchase detail.
        clickInRow(purchaseOrders(), 0, com.mivaro.folder.goods.R.id.ll_order_detail);
        final com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.ui.SelfPurcharseDetailActivity detail =
                next(com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.ui.SelfPurcharseDetailActivity.class);
        // The test waits until the address shows the warehouse.
        await("南京一号仓", () -> "南京一号仓".equals(text(detail, com.mivaro.folder.goods.R.id.tv_orderdetail_order_address_name)));
        return detail;
    }

    /** Searches for the keyword and waits until the first row of the result list shows it in view rowId. */
    private void searchLists(android.app.Activity screen, int field, String keyword, int listId, int rowId) throws Exception {
        searchFor(screen, field, keyword);
        final RecyclerView list = screen.findViewById(listId);
        // The test waits for row 0 to show the keyword itself, so the keyword must be text that
        // the row displays.
        await(keyword, () -> rowShows(list, 0, rowId, keyword));
    }

    /** Types the keyword into the screen's search field and presses the keyboard's search key. */
    private static void searchFor(android.app.Activity screen, int field, String keyword) {
        EditText key = screen.findViewById(field);
        key.setText(keyword);
        // Gives the field focus, as a user typing in it would, before the action.
        shadowOf(screen).setCurrentFocus(key);
        // Fires the search action on the field, as the keyboard's search key does.
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void violationsToDisposeTheBackEndTurnsDownWithoutAMessageShowTheFailView() throws Exception {
        // The vio-refused replies turn the request down without a message.
        repliesFirstFrom("finance-aftersale-goods-trade-vio-refused");
        final android.app.Activity list = fromViolationOverview(com.mivaro.folder.aftersale.R.id.rl_process_container,
                com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedDisposeListActivity.class);
        // The fail panel must show.
        await("fail view", () -> failShown(list));
    }

    @Test
    public void violationsToDisposeThatCannotBeLoadedShowTheFailView() throws Exception {
        // The vio-down replies leave the list unloaded.
        repliesFirstFrom("finance-aftersale-goods-trade-vio-down");
        final android.app.Activity list = fromViolationOverview(com.mivaro.folder.aftersale.R.id.rl_process_container,
                com.mivaro.folder.aftersale.violationappeal.ui.ViolationNeedDisposeListActivity.class);
        await("fail view", () -> failShown(list));
    }

    @Test
    public void violationAnalysisWithoutViolationTypesShowsTheEmptyList() throws Exception {
        // The notypes replies return no violation types.
        repliesFirstFrom("finance-aftersale-goods-trade-vio-notypes");
        com.mivaro.folder.aftersale.violationappeal.ui.ViolationAnalysisTabActivity analysis = fromViolationOverview(
                com.mivaro.folder.aftersale.R.id.violation_analysis,
                com.mivaro.folder.aftersale.violationappeal.ui.ViolationAnalysisTabActivity.class);
        final android.view.View page = analysis.getCurrentFragment().getView();
        // The types list hides and list_empty shows.
        await("empty list", () -> page.findViewById(com.mivaro.folder.aftersale.R.id.list_violation_type).getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.VISIBLE, page.findViewById(com.mivaro.folder.aftersale.R.id.list_empty).getVisibility());
    }

    /** Lets the back-end stand-in answer from this reply folder first, then from finance-aftersale-goods-trade. */
    private void repliesFirstFrom(String folder) throws Exception {
        // The running server is stopped first so the new one can start. backEnd is then replaced,
        // so later checks read the new server.
        backEnd.stop();
        // Replies come from the scenario folder first, and from the default folder for anything
        // missing there.
        backEnd = new server.StandInServer(new java.io.File("src/test/resources/replies/" + folder),
                new java.io.File("src/test/resources/replies/finance-aftersale-goods-trade")).start();
    }

    /** Whether the screen's loading view shows its fail panel. */
    private static boolean failShown(android.app.Activity screen) {
        android.view.View loading = screen.findViewById(com.mivaro.folder.aftersale.R.id.base_tab_loading);
        // Both the loading view and its error panel must be visible.
        return loading.getVisibility() == android.view.View.VISIBLE
                && loading.findViewById(com.mivaro.folder.aftersale.R.id.fl_error).getVisibility() == android.view.View.VISIBLE;
    }

    @Test
    public void bookedReservationIsNotSubmittedAgainWithTheNextBooking() throws Exception {
        RecyclerView list = newReservations();
        android.app.Activity reservations = lastReservations;
        shownRow(list, 0).findViewById(com.mivaro.folder.goods.R.id.item_new_reservation).performClick();
        reservations.findViewById(com.mivaro.folder.goods.R.id.rl_next).performClick();
        com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPNewReservationsSubmitActivity submit =
                next(com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPNewReservationsSubmitActivity.class);
        // Submitting books the ticked order and opens the success page.
        submit.findViewById(com.mivaro.folder.goods.R.id.rl_submit_booking).performClick();
        // The booking's success page tells the reservations to start over.
        next(com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPIfSuccessActivity.class);
        // Idling lets the reset that the success page triggers reach the list.
        shadowOf(Looper.getMainLooper()).idle();

        // The next step again needs a tick, so the booked order is no longer selected.
        clickShowsToast(reservations.findViewById(com.mivaro.folder.goods.R.id.rl_next), "请勾选预约订单");
    }

    @Test
    public void batchConfirmationsSelectAllLightsTheNextStepAndAPullLoadsTheOrdersOnce() throws Exception {
        RecyclerView list = purchaseOrders();
        // The title button enters batch mode. Row 0 is then ticked and the next step opens the
        // batch confirmation.
        lastOrders.findViewById(com.mivaro.folder.goods.R.id.rigth_tv_title).performClick();
        ((android.widget.CheckBox) shownRow(list, 0).findViewById(com.mivaro.folder.goods.R.id.radio_btn_select_order)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        lastOrders.findViewById(com.mivaro.folder.goods.R.id.btn_next_step).performClick();
        com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseBatchConfirmActivity confirm =
                next(com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseBatchConfirmActivity.class);
        android.view.View nextStep = confirm.findViewById(com.mivaro.folder.goods.R.id.btn_next_step);
        // Nothing is selected on arrival, so the next step is dimmed at alpha 0.5.
        assertEquals(0.5f, nextStep.getAlpha(), 0f);
        // The select-all box raises it to full alpha.
        confirm.findViewById(com.mivaro.folder.goods.R.id.radio_btn_select_order).performClick();
        assertEquals(1f, nextStep.getAlpha(), 0f);

        // A pull lists the five orders once, and its header closes.
        in.srain.cube.views.ptr.PtrFrameLayout pull = confirm.findViewById(com.mivaro.folder.goods.R.id.ptr_search_refresh);
        // autoRefresh starts a pull as a user drag would.
        pull.autoRefresh();
        // Two seconds of main-looper time let the pull's reply and the header close run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        RecyclerView rows = confirm.findViewById(com.mivaro.folder.goods.R.id.rv_order_search);
        int orders = 0;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // View type 1 marks order rows; other rows are not counted.
            if (rows.getAdapter().getItemViewType(i) == 1) {
                orders++;
            }
        }
        // Five orders, not ten: the pull loaded them once.
        assertEquals(5, orders);
        assertTrue(!pull.isRefreshing());
    }

    @Test
    public void chosenDeliveryDateStaysWithItsGoodsLineWhenBoundAgain() throws Exception {
        com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.ui.SelfPurcharseDetailActivity detail = purchaseDetail();
        RecyclerView goods = detail.findViewById(com.mivaro.folder.goods.R.id.rv_purcharse_order_list);
        // Ticks row 0 and opens its confirmation.
        shownRow(goods, 0).findViewById(com.mivaro.folder.goods.R.id.ll_item_confirm).performClick();
        lastAction(detail).performClick();
        android.app.Activity confirm = next(
                com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseConfirmOrderActivity.class);
        RecyclerView lines = confirm.findViewById(com.mivaro.folder.goods.R.id.rv_order_search);
        android.view.View line = shownRow(lines, 0);
        // Marks the line and opens its latest delivery date picker.
        line.findViewById(com.mivaro.folder.goods.R.id.ll_satisfaction_confirmation).performClick();
        line.findViewById(com.mivaro.folder.goods.R.id.rl_lastest_delivery_date).performClick();
        // The dialog's confirm is found by its text.
        findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")
                .performClick();
        String chosen = ((TextView) line.findViewById(com.mivaro.folder.goods.R.id.tv_lastest_delivery_time)).getText().toString();
        // The chosen date must be set and must differ from the preset value.
        assertTrue(chosen, !chosen.isEmpty() && !"2099-03-20".equals(chosen));

        // Bound again, as after scrolling, the line shows the date chosen for it.
        assertEquals(chosen, rowText(lines, 0, com.mivaro.folder.goods.R.id.tv_lastest_delivery_time));
    }

    @Test
    public void stockSearchListsTheGoodsAfterTheScreenIsRecreated() throws Exception {
        final com.mivaro.folder.goods.stockment.StoreHomeActivity stock = openRoute("/goods/stockment/StoreHomeActivity",
                null, com.mivaro.folder.goods.stockment.StoreHomeActivity.class);
        await("warehouse", () -> "南京一号仓".equals(text(stock, com.mivaro.folder.goods.R.id.tv_title)));
        stock.findViewById(com.mivaro.folder.goods.R.id.rigth_actions).performClick();
        // The search screen is built from the intent the header started, so it can be recreated
        // through its controller.
        org.robolectric.android.controller.ActivityController<com.mivaro.folder.goods.stockment.StoreSearchActivity> turned =
                Robolectric.buildActivity(com.mivaro.folder.goods.stockment.StoreSearchActivity.class, nextStarted()).setup();
        // recreate runs the teardown and rebuild that a configuration change causes.
        turned.recreate();

        // turned.get() now returns the rebuilt activity.
        searchFor(turned.get(), com.mivaro.folder.goods.R.id.et_base_search, "保温杯");
        final RecyclerView found = fragmentView(turned.get(), com.mivaro.folder.goods.stockment.fragment.StoreSearchFragment.class)
                .findViewById(com.mivaro.folder.goods.R.id.rv_list);
        await("不锈钢保温杯", () -> rowShows(found, 0, com.mivaro.folder.goods.R.id.tv_title, "不锈钢保温杯"));
    }

    @Test
    public void reservationSubmitRowShowsItsReservedCount() throws Exception {
        RecyclerView list = newReservations();
        shownRow(list, 0).findViewById(com.mivaro.folder.goods.R.id.item_new_reservation).performClick();
        lastReservations.findViewById(com.mivaro.folder.goods.R.id.rl_next).performClick();
        android.app.Activity submit = next(
                com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPNewReservationsSubmitActivity.class);
        // The submit row shows the reserved count of 50.
        assertEquals("50", rowText((RecyclerView) submit.findViewById(com.mivaro.folder.goods.R.id.rv_list), 0,
                com.mivaro.folder.goods.R.id.edt_reservation_delivery_again));
    }

    @Test
    public void refreshDropsTheGoodsLinesTickedBeforeIt() throws Exception {
        com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharsedetail.ui.SelfPurcharseDetailActivity detail = purchaseDetail();
        // Ticks row 0's line before the refresh.
        shownRow((RecyclerView) detail.findViewById(com.mivaro.folder.goods.R.id.rv_purcharse_order_list), 0)
                .findViewById(com.mivaro.folder.goods.R.id.ll_item_confirm).performClick();
        // Counts the detail queries so the refresh's reload can be recognised.
        final int asked = sent("/msopweb/gateway/purchaseOrder/puOrDelQuSe/query").size();
        final in.srain.cube.views.ptr.PtrFrameLayout pull = detail.findViewById(com.mivaro.folder.goods.R.id.order_list_view_frame);
        pull.autoRefresh();
        // The test waits until the reload is requested and the pull ends; the assertion fails if
        // that never happens.
        assertTrue(com.mivaro.harness.Waits.until(java.time.Duration.ofMillis(100),
                () -> sent("/msopweb/gateway/purchaseOrder/puOrDelQuSe/query").size() > asked && !pull.isRefreshing()));
        lastAction(detail).performClick();
        // The tick did not survive the refresh, so the action asks again for goods.
        assertEquals(detail.getString(com.mivaro.folder.goods.R.string.sp_please_check_goods), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickerWithNoEntriesIsDrawnWithoutCrashing() {
        // A picker with no entries, sized exactly 400 by 400.
        android.view.View picker = new com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net.PickerView(app);
        int size = android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY);
        picker.measure(size, size);
        picker.layout(0, 0, 400, 400);
        // Drawing onto a bitmap-backed canvas must not throw.
        picker.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void recreatedViolationAnalysisShowsOneAnalysis() throws Exception {
        // Built with no extras and set up.
        org.robolectric.android.controller.ActivityController<com.mivaro.folder.aftersale.violationappeal.ui.ViolationAnalysisTabActivity> screen =
                Robolectric.buildActivity(com.mivaro.folder.aftersale.violationappeal.ui.ViolationAnalysisTabActivity.class).setup();
        // Once recreated, the restored fragments must include one VGeneralAnalysisFragment, not a
        // second one added on rebuild.
        screen.recreate();
        int analyses = 0;
        for (androidx.fragment.app.Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof com.mivaro.folder.aftersale.violationappeal.ui.fragment.VGeneralAnalysisFragment) {
                analyses++;
            }
        }
        assertEquals(1, analyses);
    }
}
