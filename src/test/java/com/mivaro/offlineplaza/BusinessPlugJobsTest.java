/*
 * Walks the business plug-ins through the screens a merchant uses, checking both what the
 * StandInServer received and what the screens show. Each test enters through a plug-in code, a
 * home to-do, a push or a tab screen, then taps the way a finger does. A shared PlugHarness
 * carries the state. @Before starts the default back end, servedWith and signedIn replace it with
 * one that answers from a named reply folder first, and @After stops it. Helpers such as clickRow,
 * clickLabel, searchFor and photoTaken turn a visible text or an id into the event a user sends.
 * Flow helpers such as toDeliverOrders, dineInOrders and refunds fix the starting screen and its
 * data for many tests.
 */
package com.mivaro.offlineplaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivaro.aiguang.activity.AiguangScanActivity;
import com.mivaro.aiguang.activity.InputSelfExtractingCodeActivity;
import com.mivaro.aiguang.activity.VerficationDetailActivity;
import com.mivaro.businessgrowth.astrolabe.AstrolabeTabActivity;
import com.mivaro.businessgrowth.novicegrowth.NoviceGrowthTabActivity;
import com.mivaro.businessgrowth.novicegrowth.SatelliteGrowthTabActivity;
import com.mivaro.businessgrowth.useroperation.UserOperationTabActivity;
import com.mivaro.circle.module.home.view.CircleActivity;
import com.mivaro.fds.module.RefundManager.ui.FdsRefundMainActivity;
import com.mivaro.fds.module.RefundManager.ui.FdsRefundSearchActivity;
import com.mivaro.fds.module.RefundManager.ui.FdsTikTokOrderRefuseActivity;
import com.mivaro.fds.module.RefundManager.ui.RefundDetailActivity;
import com.mivaro.fds.module.RefundManager.ui.RefuseRefundActivity;
import com.mivaro.fds.module.RefundManager.ui.RefuseReturnGoodsActivity;
import com.mivaro.fds.module.RefundManager.ui.ReturnGoodsByDoorstepActivity;
import com.mivaro.fds.module.RefundManager.ui.ReturnGoodsByMailActivity;
import com.mivaro.fds.module.order.ui.FDSOrderModifyLogisticsActivity;
import com.mivaro.fds.module.address.ui.FDSOrderModifyAddressActivity;
import com.mivaro.fds.module.logistics.ui.FDSOrderLogisticsInfoActivity;
import com.mivaro.fds.module.order.ui.FDSOrderDetailChooseActivity;
import com.mivaro.fds.module.order.ui.FDSOrderReceiptForGoodsActivity;
import com.mivaro.fds.module.complaintmanage.ui.FdsComplaintManagementDetailsActivity;
import com.mivaro.fds.module.complaintmanage.ui.FdsComplaintManagementPictureBrowseActivity;
import com.mivaro.fds.module.complaintmanage.ui.FdsComplaintManagementTableActivity;
import com.mivaro.fds.module.complaintmanage.ui.FdsQuoteAndReplyActivity;
import com.mivaro.fds.module.order.ui.FDSOrderDetailActivity;
import com.mivaro.fds.module.order.ui.FDSRecyleOrderActivity;
import com.mivaro.fds.module.order.ui.FdsVATInvoiceActivity;
import com.mivaro.fds.module.order.ui.FdsOrderManageActivity;
import com.mivaro.fds.module.order.ui.FdsOrderSearchActivity;
import com.mivaro.fds.module.remark.ui.FDSOrderEditRemarkActivity;
import com.mivaro.harness.AppRunner;
import com.mivaro.msop.module.FrameClockScroller;
import com.mivaro.msop.module.PlugHarness;
import com.mivaro.msopp.R;
import com.mivaro.o2o.module.coupon.view.CouponActivity;
import com.mivaro.o2o.module.coupon.view.SendPhoneActivity;
import com.mivaro.o2o.component.O2OWebViewActivity;
import com.mivaro.o2o.module.goodsdetail.ui.O2OGoodsBigImageActivity;
import com.mivaro.o2o.module.goodsdetail.ui.O2OGoodsDetailActivity;
import com.mivaro.openplatform.component.banner.ConvenientBanner;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;
import com.mivaro.o2o.module.goodslist.view.GoodsListActivity;
import com.mivaro.o2o.module.order.ui.O2OOrderEditRemarkActivity;
import com.mivaro.o2o.module.order.ui.O2OOrderListActivity;
import com.mivaro.o2o.module.order.ui.O2OOrderSearchActivity;
import com.mivaro.o2o.module.goodslist.view.CommoditySearchActivity;
import com.mivaro.o2o.module.order.ui.O2OOrderEditContractActivity;
import com.mivaro.o2o.module.order.ui.O2OOrderLumpSumDetailsActivity;
import com.mivaro.o2o.module.order.ui.O2OOrderModDateActivity;
import com.mivaro.o2o.module.order.ui.O2OOrderModPriceActivity;
import com.mivaro.o2o.module.order.ui.O2OOrderModPriceRecordActivity;
import com.mivaro.o2o.module.order.ui.O2OOrderPhasedDetailsActivity;
import com.mivaro.o2o.module.order.ui.O2OOrderSelectItemActivity;
import com.mivaro.o2o.module.shoppingcart.ui.O2OSettleActivity;
import com.mivaro.o2o.module.shoppingcart.ui.O2OShopCartActivity;
import com.mivaro.o2o.module.writeoff.ui.O2OConfirmVerificationActivtiy;
import com.mivaro.o2o.module.writeoff.ui.O2OConfirmVerificationPriceActivtiy;
import com.mivaro.o2o.module.writeoff.ui.O2OConfirmVerificationSubsectionActivtiy;
import com.mivaro.o2o.module.writeoff.ui.O2OManualWriteOffActivity;
import com.mivaro.o2o.module.writeoff.ui.O2OSubWriteOffActivity;
import com.mivaro.o2o.module.writeoff.ui.O2OWriteOffActivity;
import com.mivaro.o2o.module.writeoff.ui.O2OWriteOffCaptureActivity;
import com.mivaro.o2o.module.writeoff.ui.O2OWriteOffDetailsActivity;
import com.mivaro.o2o.module.writeoff.ui.O2OWriteOffRecordActivtiy;
import com.mivaro.offlineplaza.module.complianctype.ui.SoComplaintManageTableActivity;
import com.mivaro.offlineplaza.module.complianctype.ui.SoComplaintRecordTrackActivity;
import com.mivaro.offlineplaza.module.complianctype.ui.SoReplyComplaintActivity;
import com.mivaro.offlineplaza.module.goodsorder.ui.GoodsApplyRegectReturnActivity;
import com.mivaro.offlineplaza.module.goodsorder.ui.GoodsOrderConsultRecordActivity;
import com.mivaro.openplatform.component.TextCountLimitView;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.offlineplaza.module.goodsorder.ui.GoodsOrderMainActivity;
import com.mivaro.offlineplaza.module.goodsorder.ui.GoodsOrderSearchNewActivity;
import com.mivaro.offlineplaza.module.goodsorder.ui.GoodsOrderFilterActivity;
import com.mivaro.offlineplaza.module.goodsorder.ui.GoodsOrderRefundApplyActivity;
import com.mivaro.offlineplaza.module.complianctype.ui.SoComplaintManageSearchActivity;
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
 * The business plug-ins as the home grid opens them (their plug-in codes and routes),
 * against the back-end stand-in (replies/plug).
 */
@RunWith(AppRunner.class)
@Config(shadows = FrameClockScroller.class)
public class BusinessPlugJobsTest {

    /**
     * The offline goods orders' list query. Tests count its requests: the first tab's load is
     * request 0, a tab change adds one, and the reload after an order action adds one more.
     */
    private static final String ORDERS = "/o2oweb/gateway/order/QuerySideSnOrderList/query";

    /**
     * JUnit makes a new instance per test method, so each test has its own harness and request
     * log.
     */
    private final PlugHarness harness = new PlugHarness();

    @Before
    public void startBackEnd() throws Exception {
        // Every test begins on the default replies. A test that needs another folder stops this
        // server first, through servedWith, signedIn or by hand.
        harness.start();
    }

    @After
    public void stopBackEnd() {
        // Runs after every test, including those that swapped harness.backEnd for a server of
        // their own.
        harness.stop();
    }

    @Test
    public void circleTabShowsTheChannelsAndTheirPosts() throws Exception {
        // As MainActivity's circle tab names it.
        CircleActivity circle = startTab(CircleActivity.class, null);

        // The channel names shown as tabs come from this reply, so the first channel's name can
        // only show after it.
        harness.sent("/qzweb/contract/discover/queryType");
        // Waits until the first channel's title is on screen, which also means its tab's page
        // exists to ask for posts.
        harness.awaitShown(circle, "推荐");
        // The first channel's tab asks for its first page of posts and shows them.
        harness.sent("/qzweb/contract/discover/queryList/001_1_10");
        // A post title from the first page's reply; it is also the text that the tap below is
        // aimed at.
        harness.awaitShown(circle, "店铺运营心得");

        // A post, tapped, opens its page and is reported read.
        clickRow(circle, "店铺运营心得");
        // Only the started intent is read here; the WebViewActivity itself is never built, so its
        // extras are all the test checks.
        Intent page = harness.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://qz.example/post/C1001.html", page.getStringExtra("url"));
        // The read report carries the post's code as the last path segment, the same code that
        // ends the page URL.
        harness.sent("/qzweb/contract/discover/readContent/C1001");
    }

    @Test
    public void circleQuestionsTabListsTheHelpAndOpensIt() throws Exception {
        // No bundle is passed, so the intent carries only the single-top flag that startTab adds.
        CircleActivity circle = startTab(CircleActivity.class, null);

        // The questions channel (009) lists the help topics.
        harness.sent("/qzweb/contract/discover/queryQaList");
        // A help topic's title from the Q&A reply; unlike the numbered channels, this one is asked
        // for on its own path with no page segment.
        harness.awaitShown(circle, "如何开通店铺");
        clickRow(circle, "如何开通店铺");
        Intent page = harness.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://qz.example/help/H1.html", page.getStringExtra("url"));
        // Help topics open with the extra loadType "txt", which the post and promotion pages above
        // are not checked for.
        assertEquals("txt", page.getStringExtra("loadType"));
    }

    @Test
    public void circleActivitiesTabListsThePromotionsAndOpensOne() throws Exception {
        // The same screen as the other circle tests; which channel's list is read is fixed only by
        // the path that is checked next.
        CircleActivity circle = startTab(CircleActivity.class, null);

        // The activities channel (005) lists its promotions; one, tapped, opens and is reported read.
        harness.sent("/qzweb/contract/discover/queryList/005_1_10");
        // A promotion title from channel 005's first page; tapping it starts the page and sends a
        // read report, as for ordinary posts.
        harness.awaitShown(circle, "新春促销活动");
        clickRow(circle, "新春促销活动");
        Intent page = harness.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://qz.example/act/A1.html", page.getStringExtra("url"));
        // As with posts, the read report ends in the tapped item's code, here the promotion's.
        harness.sent("/qzweb/contract/discover/readContent/A1");
    }

    @Test
    public void circleCollectionTabRemovesAPostOnceConfirmed() throws Exception {
        CircleActivity circle = startTab(CircleActivity.class, null);
        // The collection channel (007) lists the kept posts; a long press asks before removing one.
        harness.sent("/qzweb/contract/discover/queryList/007_1_10");
        // The kept post must show before the long press, since the row is found by its text.
        harness.awaitShown(circle, "店铺装修指南");
        // findShown returns the view that draws the text, which may be a child of the row rather
        // than the row itself.
        View row = PlugHarness.findShown(circle.getWindow().getDecorView(), "店铺装修指南");
        // Climbs to the first ancestor whose performLongClick reports that it handled the press. A
        // title TextView with no long-click listener returns false, so the loop goes on to the
        // row.
        while (!row.performLongClick()) {
            row = (View) row.getParent();
        }
        // getLatestDialog is null until some dialog has been shown, so it is checked before
        // isShowing is asked.
        harness.await("the confirmation", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Nothing may be sent while the dialog is up: the removal goes out only on the positive
        // button.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, "/qzweb/contract/discover/setCollection/K1_0").isEmpty());

        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The collection call carries the post's code and the flag 0 that this removal sends.
        harness.sent("/qzweb/contract/discover/setCollection/K1_0");
        // The list must drop the post once the back end accepts the removal; findShown returning
        // null means no shown view draws that text.
        harness.await("the post removed", () -> PlugHarness.findShown(circle.getWindow().getDecorView(), "店铺装修指南") == null);
        // ShadowToast keeps only the text of the last toast, so the success text must be the most
        // recent one shown.
        assertEquals(circle.getString(R.string.qz_cancel_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void circleTabLeavesOutAChannelWithoutAnId() throws Exception {
        // The back end names a channel without its id before the first one: it is left out with
        // a toast, and the other channel's tab shows its posts.
        servedWith("circle-channel-no-id");
        // The variant folder answers the channel request with an entry that has no id, placed
        // before a complete channel; all other paths fall back to replies/plug.
        CircleActivity circle = startTab(CircleActivity.class, null);
        // A post of the remaining channel still arrives, so leaving the bad entry out does not
        // stop the tabs from loading.
        harness.awaitShown(circle, "店铺运营心得");
        // The error toast is raised for the left-out entry while the rest of the list is still
        // shown.
        assertEquals(circle.getString(R.string.qz_error_text), ShadowToast.getTextOfLatestToast());
        // The id-less channel's name is absent from the screen and the complete channel's name is
        // present.
        assertFalse(PlugHarness.shows(circle.getWindow().getDecorView(), "热点"));
        assertTrue(PlugHarness.shows(circle.getWindow().getDecorView(), "推荐"));
    }

    @Test
    public void circleTabOffersARetryWhenItsChannelsFail() throws Exception {
        // The default back end is stopped first so that the server on circle-down replaces it,
        // rather than two running side by side.
        harness.stop();
        // This folder's replies make the channel request fail, so the screen opens onto its error
        // state.
        harness.backEnd = new server.StandInServer(new java.io.File("src/test/resources/replies/plug/circle-down")).start();
        CircleActivity circle = startTab(CircleActivity.class, null);
        View retry = circle.findViewById(R.id.refreshBtn);
        // View.isShown is true only when the view and every ancestor are visible, so this waits
        // for the error layout itself to appear.
        harness.await("the retry button", retry::isShown);

        // The back end is up again: the retry asks for the channels once more and shows them.
        harness.stop();
        // stop and then start put the default replies back. The screen is not rebuilt, so only the
        // retry can make it ask again.
        harness.start();
        // The same retry view found before is clicked; the screen keeps it across the failure.
        retry.performClick();
        harness.sent("/qzweb/contract/discover/queryType");
        harness.awaitShown(circle, "推荐");
        // The retry button hides once the channels arrive.
        assertFalse(retry.isShown());
    }

    @Test
    public void growthTabOfAnAstrolabeStageShowsItsPages() throws Exception {
        // As MainActivity's growth tab starts it for stage "3".
        Bundle stage = new Bundle();
        // The stage goes in a nested Bundle, which startTab places under the "bundle" extra.
        stage.putString("growthStage", "3");
        AstrolabeTabActivity growth = startTab(AstrolabeTabActivity.class, stage);

        // Every title of growth_astrolabe_tabs must show, so a title added to that array adds a
        // check here.
        for (String title : growth.getResources().getStringArray(R.array.growth_astrolabe_tabs)) {
            // The titles are read from the screen's own resources, so the check follows the
            // current wording.
            harness.awaitShown(growth, title);
        }
        // Each page asks for its figures and shows them: the level, the growth star, the service
        // star and the good-shop standing.
        harness.sent("/msopweb/contract/newStoreGrowth/querySupplierGradeInfo");
        // The shop name from the level reply, together with the level text after it.
        harness.awaitShown(growth, "星盘测试店");
        harness.awaitShown(growth, "金牌商家");
        // Each request below is followed by a text from its own reply, so every page is tied to
        // the source that fed it.
        harness.sent("/msopweb/gateway/newStoreGrowth/growStar/query");
        // The growth star's period from the growStar reply, shown as one range.
        harness.awaitShown(growth, "2026-01-01至2026-03-31");
        harness.sent("/msopweb/contract/newStoreGrowth/queryServiceStar");
        // Formats the served score 4.9 with growth_astro_evaluation, so the check follows the
        // resource's wording.
        harness.awaitShown(growth, growth.getString(R.string.growth_astro_evaluation, "4.9"));
        harness.sent("/msopweb/gateway/newStoreGrowth/hdInfo/query");
        // The good-shop standing's period, from the hdInfo reply.
        harness.awaitShown(growth, "2026-02-01至2026-04-30");
    }

    @Test
    public void anAstrolabeLevelsTipIconShowsTheServedTip() throws Exception {
        Bundle stage = new Bundle();
        stage.putString("growthStage", "3");
        AstrolabeTabActivity growth = startTab(AstrolabeTabActivity.class, stage);
        // The shop name showing means the level reply has been applied, and with it the tip flag.
        harness.awaitShown(growth, "星盘测试店");

        // The tip flag "1" shows the level's tip icon; tapped, it shows the served tip.
        View tip = growth.findViewById(R.id.iv_grade_tip);
        // Read right after the level text, with no wait, so the icon's visibility must be set from
        // the same reply.
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        // shownDialog returns a support DialogFragment only once its dialog exists, so this waits
        // for the tip to be on screen.
        harness.await("the tip dialog", () -> shownDialog(growth) != null);
        // The tip text is searched in the dialog's own window, not in the activity's, since the
        // dialog has a separate decor view.
        assertTrue(PlugHarness.shows(shownDialog(growth).getDialog().getWindow().getDecorView(), "等级每季度按综合得分评定一次"));
    }

    @Test
    public void anAstrolabeLevelLaysOutItsScoreSectionsPastOneWithoutItsStart() throws Exception {
        // The level reply of astrolabe-open-section leaves grade 1 without its start value; every
        // other path falls back to replies/plug.
        servedWith("astrolabe-open-section");
        Bundle stage = new Bundle();
        stage.putString("growthStage", "3");
        AstrolabeTabActivity growth = startTab(AstrolabeTabActivity.class, stage);
        // The shop name shows first, which marks the level reply as applied before the score
        // layout is checked.
        harness.awaitShown(growth, "星盘测试店");

        // Grade 1 comes without its start and is skipped; grade 2 is laid out with its start.
        harness.awaitShown(growth, "76.5");
    }

    @Test
    public void anAstrolabeLevelLeavesOutATrendLineThatMissesADaysScore() throws Exception {
        // The score reply of astrolabe-score-gap lacks the peer average's first day.
        servedWith("astrolabe-score-gap");
        Bundle stage = new Bundle();
        stage.putString("growthStage", "3");
        AstrolabeTabActivity growth = startTab(AstrolabeTabActivity.class, stage);
        // The shop's complex score, formatted with growth_shop_complex_score, marks the score
        // reply as applied.
        harness.awaitShown(growth, growth.getString(R.string.growth_shop_complex_score, "88"));

        // The peer average lacks its first day's score: its line and legend are left out, and a
        // touch on the chart reads the shop's line alone.
        View chart = growth.findViewById(R.id.chart_score);
        // The event times use uptimeMillis, the clock that MotionEvent times are measured in.
        long now = android.os.SystemClock.uptimeMillis();
        // A bare ACTION_DOWN at 5,5 with meta state 0 is dispatched straight to the chart, and no
        // UP follows.
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now,
                android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The shop's reading label shows after the touch.
        assertEquals(View.VISIBLE, growth.findViewById(R.id.txt_chart_vendor_score).getVisibility());
        // The average's reading label stays GONE, because that line was left out.
        assertEquals(View.GONE, growth.findViewById(R.id.txt_chart_avg_score).getVisibility());
    }

    @Test
    public void growthTabOfANewShopShowsItsAdAndGroupChatFigures() throws Exception {
        // As MainActivity's growth tab starts it for stage "0".
        UserOperationTabActivity growth = startTab(UserOperationTabActivity.class, null);

        // The ad figures come first; the next check needs this reply to have been applied.
        harness.sent("/msopweb/contract/operate/queryAdData");
        // An ad figure from the queryAdData reply.
        harness.awaitShown(growth, "1234.50");
        // Then the short-video and group-chat figures.
        harness.sent("/msopweb/contract/operate/queryVideoAndGroupChatData");
        // Figures from the second reply, checked after it went out.
        harness.awaitShown(growth, "7788.00");
        harness.awaitShown(growth, "9100");

        // Its ad entry opens the served ad page.
        growth.findViewById(R.id.rl_iv_business_connections).performClick();
        // The URL checked is the one in the served reply, not one from the app's resources.
        Intent ad = harness.nextStarted();
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        // The ad page opens in the shared WebViewActivity, with its address under the "url" extra.
        assertEquals("http://msop.example/ad/plan.html", ad.getStringExtra("url"));

        // Its content-creation entry opens the route of the authoring screen.
        growth.findViewById(R.id.rl_durian_creation).performClick();
        // Only the started class name is compared, as a string; the authoring screen itself is not
        // built.
        assertEquals("com.mivaro.folder.marketing.duriancreation.AuthoringContentsActivity",
                harness.nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(shadows = {com.mivaro.harness.TabActivities.class, com.mivaro.harness.TabActivities.Host.class,
            com.mivaro.harness.TabActivities.Spec.class})
    public void growthTabOfANewShopOpensTheGroupChatsOnTheMessagesTab() throws Exception {
        // Signed in as a new shop (stage 0), whose growth tab is the user-operation page.
        com.mivaro.msop.ui.MainActivity main = Robolectric.buildActivity(com.mivaro.msop.ui.MainActivity.class,
                signedIn("growth-new-shop")).setup().get();
        // The second radio button is the growth tab. Choosing it asks growthStage.do, and the
        // new-shop reply picks UserOperationTabActivity as that tab's screen.
        main.findViewById(R.id.radio_button2).performClick();
        // The stage request must have gone out before the tab's content is read.
        harness.sent("/msop/growthStage.do");
        android.widget.TabHost tabs = main.findViewById(R.id.tabhost);
        // activityOf turns the TabHost's current view back into the activity hosted in that tab.
        android.app.Activity growth = com.mivaro.harness.StartApp.activityOf(tabs.getCurrentView());
        assertEquals(UserOperationTabActivity.class, growth.getClass());

        // Its group-list entry switches to the messages tab, on its group chats.
        growth.findViewById(R.id.rl_group_list).performClick();
        // The entry switches the host to the tab tagged "iMessage", and the first radio button is
        // checked to match.
        assertEquals("iMessage", tabs.getCurrentTabTag());
        // The bottom bar must agree with the tab host, or tapping it next would switch from a
        // different tab.
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.radio_button1)).isChecked());
        android.app.Activity news = com.mivaro.harness.StartApp.activityOf(tabs.getCurrentView());
        // Child 1 of the va_sessions animator is the page the entry asked for; the messages screen
        // does not open on child 0.
        assertEquals(1, ((android.widget.ViewAnimator) news.findViewById(R.id.va_sessions)).getDisplayedChild());
    }

    @Test
    public void noviceGrowthTabShowsItsTasksAndClaimsTheNewcomerReward() throws Exception {
        // As MainActivity's growth tab starts it for stage "1".
        NoviceGrowthTabActivity growth = startTab(NoviceGrowthTabActivity.class, null);

        // The must-do task reply feeds the shop name, the task count and the fee lines below.
        harness.sent("/msopweb/contract/newStoreGrowth/queryMustDoTask");
        harness.awaitShown(growth, "新手成长小店");
        // The completed count is formatted from the reply's done and total numbers, here 2 of 3.
        harness.awaitShown(growth, "已完成2/3项任务");
        harness.awaitShown(growth, "需支付开店费用9.90元");

        // tv_get_advanced is the claim button that the satellite tab below also has.
        growth.findViewById(R.id.tv_get_advanced).performClick();
        // sentBody URL-decodes the form, so the JSON inside it can be matched with its quotes.
        String body = sentBody("/msopweb/gateway/newStoreGrowth/getReward/permit");
        // rewardStage "0" is the newcomer reward that this tab claims; the assertion message
        // prints the whole body when it fails.
        assertTrue(body, body.contains("\"rewardStage\":\"0\""));
        // The success dialog is a support DialogFragment, found through shownDialog once its
        // dialog exists.
        harness.await("the reward dialog", () -> shownDialog(growth) != null);
        assertTrue(PlugHarness.shows(shownDialog(growth).getDialog().getWindow().getDecorView(),
                growth.getString(R.string.growth_get_adavance_success_title)));
    }

    @Test
    public void satelliteGrowthTabListsItsTaskClassesAndHoldsAnUnopenedReward() throws Exception {
        // As MainActivity's growth tab starts it for stage "2".
        SatelliteGrowthTabActivity growth = startTab(SatelliteGrowthTabActivity.class, null);

        // The star-plan reply feeds the task classes, the progress and the days left.
        harness.sent("/msopweb/contract/newStoreGrowth/queryStarPlan");
        harness.awaitShown(growth, "商品运营");
        // Progress is done over total, 3 of 10, as the reply gives them.
        harness.awaitShown(growth, "已完成3/10");
        harness.awaitShown(growth, "本期星计划结束还有12天");

        // The reward isn't open yet: its button sends nothing.
        growth.findViewById(R.id.tv_get_advanced).performClick();
        // An await on a condition that is already true, used only to let the click settle before
        // the back end is read.
        harness.await("the click", () -> true);
        // With the reward not open, no permit request is made at all, while the novice tab above
        // does send one.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, "/msopweb/gateway/newStoreGrowth/getReward/permit").isEmpty());
    }

    @Test
    public void aSatelliteTaskOpensItsPageAndIsReportedToTheBackEnd() throws Exception {
        SatelliteGrowthTabActivity growth = startTab(SatelliteGrowthTabActivity.class, null);
        // A task title from the star-plan reply; its row carries the button tapped next.
        harness.awaitShown(growth, "本周上架三件新品");
        // clickRow climbs from the button's text to the first view that takes the click.
        clickRow(growth, "去完成");
        Intent page = harness.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The task's page URL comes from the reply and is the same one that the notice below
        // sends.
        assertEquals("http://msop.example/growth/task/T101.html", page.getStringExtra("url"));
        String body = sentBody("/msopweb/contract/newStoreGrowth/subTaskNotice");
        // The notice carries the task code and that URL as plain form fields, after URL-decoding.
        assertTrue(body, body.contains("taskCode=T101") && body.contains("subTaskUrl=http://msop.example/growth/task/T101.html"));
    }

    @Test
    public void couponPlugInListsTheShopsCoupons() throws Exception {
        // Opened by plug-in code, as the home grid does; openPlugin returns the screen of the
        // given class.
        CouponActivity coupons = harness.openPlugin("CJ00022", CouponActivity.class);

        // The path is type, page and page size: coupon type 01, page 1, ten per page. The second
        // tab asks for 02_1_10 further down.
        harness.sent("/o2oweb/contract/coupon/getCoupons/01_1_10");
        harness.awaitShown(coupons, "满100减10");
        // Text from the same coupon row, so both the title and the scope came from the reply.
        harness.awaitShown(coupons, "全场通用");
    }

    @Test
    public void complaintPlugInListsTheComplaintsOfAllStates() throws Exception {
        FdsComplaintManagementTableActivity complaints =
                harness.openPlugin("CJ00026", FdsComplaintManagementTableActivity.class);

        // The state segment before _1_10 is empty, so this list covers complaints of every state;
        // the to-do test asks with state 1.
        harness.sent("/msopweb/contract/complaint/complaintList/_1_10");
        // The complaint's order number from the list reply.
        harness.awaitShown(complaints, "F40010001");
        harness.awaitShown(complaints, "商品与描述不符");
    }

    @Test
    public void aComplaintReplyNeedsItsTextAndIsSent() throws Exception {
        FdsComplaintManagementTableActivity complaints =
                harness.openPlugin("CJ00026", FdsComplaintManagementTableActivity.class);
        // The reply button's text is the app's own resource, so the row is reached by the wording
        // it shows.
        harness.awaitShown(complaints, complaints.getString(R.string.fds_complaint_management_reply_title));
        clickRow(complaints, complaints.getString(R.string.fds_complaint_management_reply_title));
        // harness.open builds the next started screen of this class, so the reply form comes from
        // the intent the list row started.
        FdsQuoteAndReplyActivity reply = harness.open(FdsQuoteAndReplyActivity.class);
        // rigth_actions is the title bar's action view, used as the submit on these forms.
        View submit = reply.findViewById(R.id.rigth_actions);

        // An empty reply only shows the hint toast; the single request counted at the end shows
        // this click sent nothing.
        submit.performClick();
        assertEquals(reply.getString(R.string.fds_complaint_management_reply_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.et_refuse_content)).setText("已补发配件");
        submit.performClick();
        // The complaint's id T1 ends the path, and the typed text goes as the remark field.
        String body = sentBody("/msopweb/contract/complaint/replyComplaint/T1");
        assertTrue(body, body.contains("remark=已补发配件"));
        // The form closes itself after the reply is accepted.
        harness.await("the reply page to close", reply::isFinishing);
        // Exactly one reply request: the empty submit added none.
        assertEquals(1, harness.backEnd.requests(PlugHarness.HOST, "/msopweb/contract/complaint/replyComplaint/T1").size());
    }

    @Test
    public void aComplaintIsFinishedFromItsDetailWithItsNote() throws Exception {
        // complaintDetail opens the list, taps the complaint and waits for its detail to load.
        FdsComplaintManagementDetailsActivity detail = complaintDetail();
        // The finish action is a row on the detail, reached by its resource text.
        clickRow(detail, detail.getString(R.string.fds_complaint_management_finish_title));
        // The finish uses the same form class as the reply, with its own hint and its own path.
        FdsQuoteAndReplyActivity finish = harness.open(FdsQuoteAndReplyActivity.class);
        View submit = finish.findViewById(R.id.rigth_actions);

        submit.performClick();
        // The hint differs from the reply's, so the form shows which action it serves.
        assertEquals(finish.getString(R.string.fds_complaint_management_finish_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) finish.findViewById(R.id.et_refuse_content)).setText("已与顾客协商一致");
        submit.performClick();
        // The finish call ends in the complaint's id, with the note as the remark field.
        assertTrue(sentBody("/msopweb/contract/complaint/finishComplaint/T1").contains("remark=已与顾客协商一致"));
        harness.await("the form to close", finish::isFinishing);
    }

    @Test
    public void dineInOrdersListTheShopsOrdersAndOpenTheirDetail() throws Exception {
        FdsOrderManageActivity orders = harness.openPlugin("CJ00023", FdsOrderManageActivity.class);

        // The dine-in plug-in lists its orders from this query.
        harness.sent("/msopweb/contract/deliveryOrder/query");
        harness.awaitShown(orders, "D50010001");
        // The row is tapped by its goods name; the intent it starts carries the order code.
        clickRow(orders, "堂食双人套餐");
        Intent open = harness.nextStarted();
        assertEquals("D50010001", open.getStringExtra("orderCode"));
        // The detail is built from that exact intent, so it loads the code that the list passed.
        FDSOrderDetailActivity detail = Robolectric.buildActivity(FDSOrderDetailActivity.class, open).setup().get();
        // The detail asks for the order by b2cOrderCode, the same code.
        assertTrue(harness.sent("/msopweb/contract/deliveryOrder/get").get(0).body.contains("b2cOrderCode=D50010001"));
        // A name from the order's receiver data, shown once the detail reply is applied.
        harness.awaitShown(detail, "赵六");
    }

    @Test
    public void aDineInOrdersRemarkIsEditedAndSaved() throws Exception {
        // As the order list's goods row opens the detail.
        FDSOrderDetailActivity detail = orderDetail(FDSOrderDetailActivity.class, "D50010001");
        // The current remark from the order reply; its row is also what opens the editor.
        harness.awaitShown(detail, "先出餐");

        clickRow(detail, "先出餐");
        // The editor is the next started screen, built from the intent the remark row started.
        FDSOrderEditRemarkActivity remark = harness.open(FDSOrderEditRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.et_remark_content)).setText("少放辣");
        // The green flag is colour 3.
        remark.findViewById(R.id.rb_flag_green).performClick();
        // btn_confirm saves the remark and the flag together in one request.
        remark.findViewById(R.id.btn_confirm).performClick();
        // The remark, the order code and the colour flag go as form fields.
        String body = sentBody("/msopweb/contract/deliveryOrder/addReMarks");
        // remarkColorFlag=3 ties the green radio button to colour 3.
        assertTrue(body, body.contains("b2cOrderCode=D50010001") && body.contains("supplierRemark=少放辣")
                && body.contains("remarkColorFlag=3"));
        // The editor closes itself once the save is accepted.
        harness.await("the remark page to close", remark::isFinishing);
    }

    @Test
    public void aComplaintsDetailShowsItAndAnInterventionNeedsAReasonAndIsSent() throws Exception {
        FdsComplaintManagementDetailsActivity detail = complaintDetail();

        // Asking the platform to step in needs a reason: without one nothing is sent.
        detail.findViewById(R.id.btn_intervention).performClick();
        // The intervention uses the same form class as the reply, with its own hint.
        FdsQuoteAndReplyActivity apply = harness.open(FdsQuoteAndReplyActivity.class);
        // Submitting with no reason picked shows the reason prompt and sends nothing.
        apply.findViewById(R.id.rigth_actions).performClick();
        assertEquals(apply.getString(R.string.fds_complaint_management_intervention_reason), ShadowToast.getTextOfLatestToast());
        // Lets the click settle, so any request it started would be in the log before the log is
        // searched.
        harness.await("the click", () -> true);
        // The whole request log is searched for the apply path, so no request of that kind at all
        // is allowed.
        assertFalse(harness.backEnd.requests().toString().contains("/complaint/applyService/"));

        // A reason picked from the back end's list goes with the request, by its code.
        harness.sent("/msopweb/contract/complaint/getApplyReason");
        // the picker is opened once the reasons are in (they fill its list in place, unannounced)
        java.util.List<?> loaded = org.robolectric.util.ReflectionHelpers.getField(apply, "reasonItems");
        // ReflectionHelpers reads the private field by its name, so renaming reasonItems in the
        // screen breaks this wait.
        harness.await("the reasons", () -> !loaded.isEmpty());
        // The picker is opened only now that the reasons are in.
        apply.findViewById(R.id.requestReasonLn).performClick();
        // The picker is the latest dialog; its mListView gets child rows only after layout, so the
        // next wait is for them.
        android.widget.ListView reasons = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mListView);
        harness.await("the reasons' rows", () -> reasons.getChildCount() > 0);
        // performItemClick takes the row view, its position and its id. The first reason's code,
        // R01, then ends the apply path after the complaint's id.
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        ((EditText) apply.findViewById(R.id.et_refuse_content)).setText("顾客所述与实物不符");
        apply.findViewById(R.id.rigth_actions).performClick();
        // The complaint id and the reason code are joined by _ in the path, and the text goes as
        // the remark.
        String body = sentBody("/msopweb/contract/complaint/applyService/T1_R01");
        assertTrue(body, body.contains("remark=顾客所述与实物不符"));
        // The form closes once the intervention is accepted.
        harness.await("the form to close", apply::isFinishing);
    }

    @Test
    public void offlineGoodsOrdersListTheOrdersOfTheChosenState() throws Exception {
        GoodsOrderMainActivity orders = toDeliverOrders();
        // Index 1 is the second list query, the one made by the tab change; index 0 was the first
        // tab's load.
        String body = URLDecoder.decode(harness.backEnd.requests(PlugHarness.HOST, ORDERS).get(1).body, "UTF-8");
        // 02 is the state the second tab asks for; the first tab asks for 01, as
        // offlineGoodsOrdersShowTheFirstTabsOrdersOnOpening checks.
        assertTrue(body, body.contains("\"orderDealStatus\":\"02\""));
        // A tab change asks for its first page again.
        assertTrue(body, body.contains("\"pageNo\":\"1\""));
        // An order of the "to deliver" reply.
        harness.awaitShown(orders, "S20260103002");
    }

    /** The offline goods orders (CJ00070) turned to the "to deliver" tab: its orders are asked for. */
    private GoodsOrderMainActivity toDeliverOrders() throws Exception {
        // CJ00070 opens on its first tab, whose load is the first list query.
        GoodsOrderMainActivity orders = harness.openPlugin("CJ00070", GoodsOrderMainActivity.class);
        // The first tab's query must be out before the tab changes, so that the count below starts
        // from one.
        harness.sent(ORDERS);
        ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Waits for exactly two list queries. Callers that wait for a third query after an action
        // rely on this baseline of two.
        harness.await("the tab's request", () -> harness.backEnd.requests(PlugHarness.HOST, ORDERS).size() == 2);
        return orders;
    }

    @Test
    public void manualWriteOffChecksTheCodeAndOpensItsConfirmation() throws Exception {
        // manualWriteOff opens the write-off plug-in and turns it to typing a code.
        O2OManualWriteOffActivity manual = manualWriteOff();
        EditText code = manual.findViewById(R.id.ed_verification_code);
        View submit = manual.findViewById(R.id.rigth_actions);

        // An empty code only raises the hint toast.
        submit.performClick();
        assertEquals(manual.getString(R.string.o2o_write_off_hint_verification_code), ShadowToast.getTextOfLatestToast());
        // Eight digits are refused with the nine-digit message, before any request goes out.
        code.setText("12345678");
        submit.performClick();
        assertEquals(manual.getString(R.string.o2o_write_off_9_verification_code), ShadowToast.getTextOfLatestToast());
        // The whole request log is the message, printed if a request for this code was sent after
        // all.
        assertTrue(harness.backEnd.requests().toString(), harness.backEnd.requests(PlugHarness.HOST,
                "/o2oweb/contract/verification/reqVerification/12345678").isEmpty());

        code.setText("123456789");
        // Nine digits pass the length check and are looked up.
        submit.performClick();
        harness.sent("/o2oweb/contract/verification/reqVerification/123456789");
        // The lookup starts the confirmation, with the code under vCode.
        Intent confirm = harness.nextStarted();
        assertEquals(O2OConfirmVerificationActivtiy.class.getName(), confirm.getComponent().getClassName());
        assertEquals("123456789", confirm.getStringExtra("vCode"));
        // The typing screen finishes itself once the confirmation is started, so going back skips
        // it.
        assertTrue(manual.isFinishing());

        // The confirmation shows the code's goods and, confirmed, sends it and opens the result.
        O2OConfirmVerificationActivtiy confirmation =
                Robolectric.buildActivity(O2OConfirmVerificationActivtiy.class, confirm).setup().get();
        // The goods name from the verification reply.
        harness.awaitShown(confirmation, "到店核销电烤箱");
        confirmation.findViewById(R.id.btn_confirm_verification).performClick();
        // The path ends in a slash, and the code and the order item go in the body.
        String sent = sentBody("/o2oweb/contract/verification/confirmVerification/");
        // The body carries the code together with the order item L70020001 that the confirmation
        // sends with it.
        assertTrue(sent, sent.contains("vCode=123456789") && sent.contains("refOrderItemId=L70020001"));
        // The result screen is the next started one after the confirmation is accepted.
        O2OConfirmVerificationPriceActivtiy done = harness.open(O2OConfirmVerificationPriceActivtiy.class);
        // The result's records button opens the write-off records in its place.
        clickLabel(done, done.getString(R.string.o2o_write_off_recording));
        // The records button starts the write-off records.
        assertEquals(O2OWriteOffRecordActivtiy.class.getName(), harness.nextStarted().getComponent().getClassName());
        // The result screen finishes as the records start, so going back skips it.
        assertTrue(done.isFinishing());
    }

    @Test
    @Config(qualifiers = "h1600dp") // the product row and both stage rows on one screen
    public void aStagedWriteOffChecksItsAmountsAndSendsItsStages() throws Exception {
        // The same typing screen as the manual write-off test.
        O2OManualWriteOffActivity manual = manualWriteOff();
        ((EditText) manual.findViewById(R.id.ed_verification_code)).setText("223456789");
        // Code 223456789 is served as an order to be created in stages, so the stage page opens
        // instead of the plain confirmation.
        manual.findViewById(R.id.rigth_actions).performClick();
        // The code's order is to be created in stages: the stage page opens.
        O2OSubWriteOffActivity stages = harness.open(O2OSubWriteOffActivity.class);
        // The same title-bar action submits the stages.
        View submit = stages.findViewById(R.id.rigth_actions);
        // Row 0 is the contract amount, and rows 1 and 2 are the two stages.
        RecyclerView rows = stages.findViewById(R.id.rv_sub_write);
        // Waits for adapter position 2, the last stage row, to be bound; the tall screen qualifier
        // lets all three rows be laid out at once.
        harness.await("the stage rows", () -> rows.findViewHolderForAdapterPosition(2) != null);

        // No contract amount yet.
        submit.performClick();
        // With no contract amount the money toast shows and nothing is sent.
        assertEquals(stages.getString(R.string.o2o_write_off_please_enter_mony), ShadowToast.getTextOfLatestToast());

        // A contract of 300 less the 20 already paid leaves 280 to stage: 200 typed in the first
        // stage leaves 80 for the last.
        EditText contract = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_contract_amount);
        // The field is clicked as a finger would before its text is set.
        contract.performClick();
        contract.setText("300");
        // The first stage row's amount field.
        EditText first = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_sum_money);
        // Focused before its text changes, so the screen takes it as the stage being typed. The
        // last stage is then recomputed: 300 − 20 = 280, and 280 − 200 = 80.
        first.requestFocus();
        first.setText("200");
        // Looks the last row up again on every poll, since its holder may be rebound while the
        // list updates.
        harness.await("the last stage", () -> {
            RecyclerView.ViewHolder last = rows.findViewHolderForAdapterPosition(2);
            return last != null && "80".equals(((EditText) last.itemView.findViewById(R.id.et_sum_money)).getText().toString());
        });
        // Submits with the contract and both stages filled in.
        submit.performClick();
        // One confirmVerification request carries everything for the staged order.
        String body = sentBody("/o2oweb/contract/verification/confirmVerification/");
        // The totals are plain form fields (300 for the sale, 280 paid), and each stage is a JSON
        // periodAmount, 200 and 80.
        assertTrue(body, body.contains("vCode=223456789") && body.contains("isCreateOrder=1")
                && body.contains("orderSaleTotalAmt=300") && body.contains("realPayAmt=280")
                && body.contains("\"periodAmount\":\"200\"") && body.contains("\"periodAmount\":\"80\""));
        // The staged result is its own screen class, not the price result of the single write-off.
        O2OConfirmVerificationSubsectionActivtiy done = harness.open(O2OConfirmVerificationSubsectionActivtiy.class);
        // The result's records button opens the order list on the phased orders: its first tab is
        // the orders in trade, no longer the unpaid ones.
        done.findViewById(R.id.btn_record).performClick();
        // The records button opens the order list, built from the intent it started.
        O2OOrderListActivity orders = harness.open(O2OOrderListActivity.class);
        // The first tab's text is o2o_tab_trading, so the list was opened on the phased orders.
        assertEquals(orders.getString(R.string.o2o_tab_trading),
                ((TabLayout) orders.findViewById(R.id.tab_order_list)).getTabAt(0).getText().toString());
    }

    /** The write-off plug-in (CJ00019) turned to typing a code. */
    private O2OManualWriteOffActivity manualWriteOff() throws Exception {
        // CJ00019 is the write-off plug-in's code.
        O2OWriteOffActivity writeOff = harness.openPlugin("CJ00019", O2OWriteOffActivity.class);
        // The manual button leads to the typing screen.
        writeOff.findViewById(R.id.btn_manual_write_off).performClick();
        // The typing screen is the next started one.
        return harness.open(O2OManualWriteOffActivity.class);
    }

    @Test
    public void writeOffRecordsListTheUsedCodesAndOpenTheirDetails() throws Exception {
        // writeOffDetails opens the records and taps the first row's code.
        O2OWriteOffDetailsActivity details = writeOffDetails();
        // The records list asks for page 1.
        assertTrue(harness.sent("/o2oweb/contract/verification/query/").get(0).body.contains("page=1"));
        // The detail asks by the tapped row's code.
        assertTrue(harness.sent("/o2oweb/contract/verification/get/").get(0).body.contains("vCode=V20260109001"));
        // An address line from the detail reply.
        harness.awaitShown(details, "南京市玄武区一号");
    }

    /** The write-off records' first row opened from the write-off plug-in's records entry: its details. */
    private O2OWriteOffDetailsActivity writeOffDetails() throws Exception {
        // The write-off plug-in, as in manualWriteOff.
        O2OWriteOffActivity writeOff = harness.openPlugin("CJ00019", O2OWriteOffActivity.class);
        // rigth_actions, the title bar's action, opens the write-off records on this screen.
        writeOff.findViewById(R.id.rigth_actions).performClick();
        // The records screen is the next started one.
        O2OWriteOffRecordActivtiy records = harness.open(O2OWriteOffRecordActivtiy.class);
        // A goods name of the records reply, shown once the list is in.
        harness.awaitShown(records, "已核销空气炸锅");
        // Tapped by the row's code, which is the code the details request carries.
        clickRow(records, "V20260109001");
        // The details screen, built from the intent the row started.
        return harness.open(O2OWriteOffDetailsActivity.class);
    }

    @Test
    public void aWriteOffsBuyerIsDialledFromItsDetails() throws Exception {
        O2OWriteOffDetailsActivity details = writeOffDetails();
        // The buyer's number, shown once the detail reply is applied.
        harness.awaitShown(details, "13800000009");
        // CALL_PHONE is granted in the shadow application before the tap.
        org.robolectric.Shadows.shadowOf(harness.app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // btn_user_tel is the dial button of the detail.
        details.findViewById(R.id.btn_user_tel).performClick();
        // assertDials reads the next started intent.
        assertDials("13800000009");
    }

    @Test
    public void anO2oOrdersBuyerIsDialledFromBothKindsOfDetail() throws Exception {
        // A one-payment order's phone opens the dialer with the receiver's number.
        O2OOrderLumpSumDetailsActivity lumpSum = orderDetail(O2OOrderLumpSumDetailsActivity.class, "Q70010001");
        // The receiver's number from the lump-sum detail reply.
        harness.awaitShown(lumpSum, "13700000007");
        // The number's row is tapped by its text.
        clickRow(lumpSum, "13700000007");
        // The lump-sum detail dials with no permission granted; the phased one below is tapped
        // only after the grant.
        assertDials("13700000007");
        // A phased-payment order's, once the phone may be used.
        O2OOrderPhasedDetailsActivity phased = orderDetail(O2OOrderPhasedDetailsActivity.class, "Q70010002");
        // The phased order's number, from its own detail reply.
        harness.awaitShown(phased, "13700000008");
        // Granted before the phased order's tap, as the existing comment above describes.
        org.robolectric.Shadows.shadowOf(harness.app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        clickRow(phased, "13700000008");
        // Both detail kinds end in the same dial intent.
        assertDials("13700000008");
    }

    /** The next screen started is the dialer with this number. */
    private void assertDials(String phone) throws Exception {
        // nextStarted returns the intent of the next screen started, or null when none was.
        Intent dial = harness.nextStarted();
        // ACTION_DIAL opens the dialer with the number filled in, rather than calling it.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // getDataString gives the URI as text: the tel: scheme followed by the digits exactly as
        // passed in.
        assertEquals("tel:" + phone, dial.getDataString());
    }

    @Test
    public void circleTabLoadsTheNextPageOfPostsAtTheListsEnd() throws Exception {
        // The first page holds 10 of the channel's 12 posts.
        servedWith("circle-pages");
        // circle-pages serves twelve posts for the first channel, ten on the first page.
        CircleActivity circle = startTab(CircleActivity.class, null);
        // circlePosts waits for the first post and climbs from it to its list.
        RecyclerViewMore posts = circlePosts(circle);
        // No second page before scrolling: the list asks only when its end is reached.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, "/qzweb/contract/discover/queryList/001_2_10").isEmpty());

        // Scrolled to its end, the list asks for the second page and shows its posts after the first.
        posts.smoothScrollToPosition(posts.getAdapter().getItemCount() - 1);
        // The path is channel, page and page size, so 001_2_10 is page 2 of channel 001 at ten per
        // page.
        harness.sent("/qzweb/contract/discover/queryList/001_2_10");
        // 13 items for 12 posts: the adapter counts one row beyond the posts themselves.
        harness.await("the second page", () -> posts.getAdapter().getItemCount() == 13);
        // Scrolls to position 12, the last item, so the twelfth post is laid out and can be found
        // as shown.
        posts.scrollToPosition(12);
        // The last post of the second page.
        harness.awaitShown(circle, "第12篇心得");
    }

    /** The circle tab's list of posts, once its first post shows. */
    private RecyclerViewMore circlePosts(CircleActivity circle) throws Exception {
        // Waits until the first post is shown, which also means the list is in the view tree.
        harness.awaitShown(circle, "第1篇心得");
        // find locates the view that draws the title.
        View title = PlugHarness.find(circle.getWindow().getDecorView(), "第1篇心得");
        // Climbs from the title's view through its parents to the first RecyclerViewMore above it.
        while (!(title instanceof RecyclerViewMore)) {
            title = (View) title.getParent();
        }
        // The cast holds because the loop only ends on a RecyclerViewMore.
        return (RecyclerViewMore) title;
    }

    @Test
    public void circleTabAsksForTheSameNextPageAfterItFailed() throws Exception {
        servedWith("circle-pages");
        // The same variant as the paging test, with twelve posts in two pages.
        CircleActivity circle = startTab(CircleActivity.class, null);
        // The first page is shown before the back end goes down.
        RecyclerViewMore posts = circlePosts(circle);

        // The back end is down when the list's end is reached: the second page fails.
        harness.stop();
        // Scrolled to the end with no back end running, so the second page fails.
        posts.smoothScrollToPosition(posts.getAdapter().getItemCount() - 1);
        // Waits on the toast's text, since ShadowToast keeps only the latest toast.
        harness.await("the failure", () -> circle.getString(R.string.qz_error_text).equals(ShadowToast.getTextOfLatestToast()));

        // Up again, the list's end reached once more asks for the second page again and shows it.
        servedWith("circle-pages");
        // Back to the top after the replies are served again.
        posts.smoothScrollToPosition(0);
        // canScrollVertically(-1) is false only at the very top, so the list has fully returned.
        harness.await("the list's top", () -> !posts.canScrollVertically(-1));
        // Reaching the end again is a fresh arrival, which triggers the load once more.
        posts.smoothScrollToPosition(posts.getAdapter().getItemCount() - 1);
        // Page 2 is asked again: the failed page was not counted as loaded.
        harness.sent("/qzweb/contract/discover/queryList/001_2_10");
        // The second page's posts join the first: 12 posts give an item count of 13.
        harness.await("the second page", () -> posts.getAdapter().getItemCount() == 13);
    }

    @Test
    public void agreeingARefundShowsItsTrialAndConfirmsIt() throws Exception {
        // toDeliverOrders ends with two list queries already made.
        GoodsOrderMainActivity orders = toDeliverOrders();
        // The agree button of the order with a return request.
        harness.awaitShown(orders, "同意退款");

        // The button is reached from its text.
        clickRow(orders, "同意退款");
        // The trial goes first and carries the return request's id.
        String trial = sentBody("/o2oweb/gateway/order/agreeRefundTrial/update");
        // The trial body is JSON, matched after URL-decoding.
        assertTrue(trial, trial.contains("\"returnQuestId\":\"RQ20260103002\""));
        // The dialog is a platform DialogFragment, looked up by its tag in getFragmentManager
        // rather than in the support manager.
        harness.await("the refund dialog",
                () -> orders.getFragmentManager().findFragmentByTag("GoodsOrderAgreeRefundFragment") != null);
        // The same fragment's dialog, read once it exists.
        android.app.Dialog dialog = ((android.app.DialogFragment) orders.getFragmentManager()
                .findFragmentByTag("GoodsOrderAgreeRefundFragment")).getDialog();
        // The dialog shows the order number from the trial reply.
        assertTrue(PlugHarness.shows(dialog.getWindow().getDecorView(), "S20260103002"));

        // Agreed: the refund is confirmed and the list asked for again.
        dialog.findViewById(R.id.btn_right).performClick();
        // The confirmation carries the order number.
        String agreed = sentBody("/o2oweb/gateway/order/agreeRefund/confirm");
        assertTrue(agreed, agreed.contains("\"orderNo\":\"S20260103002\""));
        // A third list query: the two from toDeliverOrders plus the refresh after agreeing.
        harness.await("the list again", () -> harness.backEnd.requests(PlugHarness.HOST, ORDERS).size() == 3);
    }

    @Test
    public void rejectingARefundNeedsAReasonAndIsSent() throws Exception {
        // Orders of the "to deliver" tab with a refund to refuse.
        GoodsOrderMainActivity orders = toDeliverOrders();
        // The refuse button's text, shown in the row of that order.
        harness.awaitShown(orders, "拒绝退款");
        // The reasons for refusing a refund are of type 03.
        String body = refusedWithAReason(orders, "拒绝退款", "03", "/o2oweb/gateway/order/applyRegectRefund/confirm", "商品已签收");
        // The body carries the first reason's code R01, the order number and the typed text.
        assertTrue(body, body.contains("\"rejectReasonCode\":\"R01\"") && body.contains("\"orderNo\":\"S20260103002\"")
                && body.contains("商品已签收"));
    }

    /**
     * Refuses the order of this button's row on the refusal page: it asks for the reasons of the kind, sends nothing
     * without one, then sends the first reason with the text to the path; the page closes. The decoded request.
     */
    private String refusedWithAReason(GoodsOrderMainActivity orders, String button, String reasonKind, String path,
            String text) throws Exception {
        // The row's refuse button starts the refusal page.
        clickRow(orders, button);
        // The refusal page, built from the intent the button started.
        GoodsApplyRegectReturnActivity reject = harness.open(GoodsApplyRegectReturnActivity.class);
        // The reasons request is read as a whole, URL-decoded, so its JSON can be matched.
        String reasons = URLDecoder.decode(harness.sent("/o2oweb/gateway/order/getRefundReason/get").get(0).toString(), "UTF-8");
        // queryType tells which list of reasons the page asks for: 03 for a refund and 02 for a
        // return.
        assertTrue(reasons, reasons.contains("\"queryType\":\"" + reasonKind + "\""));

        // Without a reason the merchant is asked for one and nothing is sent.
        reject.findViewById(R.id.rigth_actions).performClick();
        // Here the prompt is a GoodsOrderTipsFragment, not a toast, so the wait is for that tag.
        harness.await("the reason prompt", () -> reject.getFragmentManager().findFragmentByTag("GoodsOrderTipsFragment") != null);
        // Nothing went to the refusal path while no reason was picked.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, path).isEmpty());

        // Picked once the reasons have come back.
        android.widget.TextView reason = reject.findViewById(R.id.tv_refuse_select_reason);
        // Each round opens the picker and presses its finish button. The reasons arrive
        // asynchronously, so the loop ends only when a reason has been written into the field.
        harness.await("a reason picked", () -> {
            reject.findViewById(R.id.rl_refuse_select_reason).performClick();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_finish).performClick();
            return reason.getText().length() > 0;
        });
        ((EditText) reject.findViewById(R.id.et_refuse_content)).setText(text);
        // Submits with the reason and the text filled in.
        reject.findViewById(R.id.rigth_actions).performClick();
        // Read before the page-close wait, so the returned text is the first request on this path.
        String sent = URLDecoder.decode(harness.sent(path).get(0).toString(), "UTF-8");
        // The page closes once the refusal is accepted.
        harness.await("the page to close", reject::isFinishing);
        return sent;
    }

    @Test
    public void anOrdersRefundConsultRecordsOpenFromItsRow() throws Exception {
        // The orders of the "to deliver" tab.
        GoodsOrderMainActivity orders = toDeliverOrders();
        // The order's number, shown before its button is tapped.
        harness.awaitShown(orders, "S20260103002");

        // Only the order with a return request offers its records.
        clickRow(orders, orders.getString(R.string.so_order_refund_apply_online));
        // The records page, built from the intent the button started.
        GoodsOrderConsultRecordActivity records = harness.open(GoodsOrderConsultRecordActivity.class);
        // The records query is asked as the page opens.
        String body = sentBody("/o2oweb/gateway/order/SideRefundRecord/query");
        // It carries both the order number and its return request id.
        assertTrue(body, body.contains("\"orderNo\":\"S20260103002\"") && body.contains("RQ20260103002"));
        // A record line from the reply.
        harness.awaitShown(records, "商品少发一件");
    }

    /** An order's detail screen as its list opens it, with the order code. */
    private <T extends android.app.Activity> T orderDetail(Class<T> type, String orderCode) {
        // Builds the detail straight from an intent with orderCode, skipping the list, so these
        // tests rely on the detail loading by that extra alone.
        Intent open = new Intent(harness.app, type).putExtra("orderCode", orderCode);
        // setup runs create, start, resume and the rest of the lifecycle, so the detail's first
        // request is made inside this call.
        return Robolectric.buildActivity(type, open).setup().get();
    }

    /** The body of the first request that the app sent to the path, decoded. */
    private String sentBody(String path) throws Exception {
        // Decodes as UTF-8, so Chinese values and JSON quotes compare as typed. Only the first
        // request on the path is read, so a later one is never returned.
        return URLDecoder.decode(harness.sent(path).get(0).body, "UTF-8");
    }

    /** A tab's screen as MainActivity's tab host starts it: single-top, its bundle under "bundle". */
    private <T extends android.app.Activity> T startTab(Class<T> type, Bundle bundle) {
        // FLAG_ACTIVITY_SINGLE_TOP, as the tab host starts these screens.
        Intent tab = new Intent(harness.app, type).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A null bundle adds no extra at all, so a screen that reads "bundle" sees none.
        if (bundle != null) {
            tab.putExtra("bundle", bundle);
        }
        // setup takes the screen through its lifecycle to resumed, so its first requests go out
        // inside this call.
        return Robolectric.buildActivity(type, tab).setup().get();
    }

    /** Clicks the shown row (or button) that shows the text, as a finger on it does. */
    private static void clickRow(android.app.Activity activity, String text) {
        // findShown returns the shown view that draws the text, or null if there is none.
        View row = PlugHarness.findShown(activity.getWindow().getDecorView(), text);
        // Fails with the missing text when nothing shown matches.
        assertTrue("no shown \"" + text + "\"", row != null);
        // Climbs from the text view until some view handles performClick. A TextView with no
        // listener returns false, so the click lands on the row layout above it.
        while (!row.performClick()) {
            // Reaching a parent that is not a View means the root was passed, and the test fails
            // with the text.
            assertTrue("nothing takes a tap on \"" + text + "\"", row.getParent() instanceof View);
            row = (View) row.getParent();
        }
    }

    @Test
    public void groupBuyingDataShowsTodaysFiguresAndRankings() throws Exception {
        // CJ00031 is the group-buying data plug-in's code.
        OperationDataActivity data = harness.openPlugin("CJ00031", OperationDataActivity.class);

        // Today's figures are asked as the screen opens.
        harness.sent("/msopweb/gateway/happyShop/quToDate/query");
        // The reply's time stamp, shown as the update time.
        harness.awaitShown(data, "2026-01-08 10:00");
        harness.awaitShown(data, "8900.00");
        // A goods name from today's ranking.
        harness.awaitShown(data, "拼购电饭煲");
    }

    @Test
    public void groupBuyingAnalysisShowsTheLastSevenDaysFiguresAndGoods() throws Exception {
        // The same plug-in, turned to its analysis.
        OperationDataActivity data = harness.openPlugin("CJ00031", OperationDataActivity.class);
        // btn_operation_analysis switches to the analysis.
        data.findViewById(R.id.btn_operation_analysis).performClick();

        // The dates first; then the figures and the goods ranking of the last seven days.
        harness.sent("/o2oweb/contract/timeData/queryTimeData");
        // The range's first and last days both appear in the core-figures body.
        String core = sentBody("/msopweb/gateway/happyShop/queryBiCo/query");
        // The assertion message prints the whole body when a day is missing.
        assertTrue(core, core.contains("2026-01-01") && core.contains("2026-01-07"));
        harness.awaitShown(data, "12345.60");
        // The goods ranking is asked after the core figures.
        harness.sent("/msopweb/gateway/happyShop/quBiGdIn/query");
        // A goods name of the ranking reply.
        harness.awaitShown(data, "拼购空气净化器");
    }

    @Test
    public void groupBuyingAnalysisAsksForTheLastThirtyDaysOnceChosen() throws Exception {
        // The same analysis as the test above.
        OperationDataActivity data = harness.openPlugin("CJ00031", OperationDataActivity.class);
        data.findViewById(R.id.btn_operation_analysis).performClick();
        // The seven-day figures show before the range is changed.
        harness.awaitShown(data, "12345.60");

        // rl_check_date opens the date choice.
        data.findViewById(R.id.rl_check_date).performClick();
        // The date choice is a PopupWindow, reached through the shadow application's latest popup.
        View dates = org.robolectric.Shadows.shadowOf(harness.app).getLatestPopupWindow().getContentView();
        // The thirty-day option.
        dates.findViewById(R.id.rb_nearly_thirty_day).performClick();
        // bt_complete applies the choice and asks again.
        dates.findViewById(R.id.bt_complete).performClick();
        String core = "/msopweb/gateway/happyShop/queryBiCo/query";
        // Two core queries: the seven-day one from opening the analysis and the thirty-day one.
        harness.await("the thirty days' figures", () -> harness.backEnd.requests(PlugHarness.HOST, core).size() == 2);
        // Index 1 is the thirty-day request.
        String body = URLDecoder.decode(harness.backEnd.requests(PlugHarness.HOST, core).get(1).body, "UTF-8");
        // Same last day as the seven-day range; the first day moves back so that the two ends span
        // thirty days.
        assertTrue(body, body.contains("2025-12-09") && body.contains("2026-01-07"));
        // The chosen range's label shows on the screen.
        assertTrue(PlugHarness.shows(data.getWindow().getDecorView(), data.getString(R.string.pg_operation_data_thirty_day)));
    }

    @Test
    public void groupBuyingAnalysisRanksTheGoodsByTheChosenIndex() throws Exception {
        OperationDataActivity data = harness.openPlugin("CJ00031", OperationDataActivity.class);
        data.findViewById(R.id.btn_operation_analysis).performClick();
        // The ranking shows before the index is changed.
        harness.awaitShown(data, "拼购空气净化器");
        String ranking = "/msopweb/gateway/happyShop/quBiGdIn/query";
        // The first ranking uses index 01.
        assertTrue(sentBody(ranking).contains("\"indexName\":\"01\""));

        // The second index, picked in the popup and completed, ranks the goods again by its code.
        data.findViewById(R.id.tv_goods_general_situation_query).performClick();
        // The index choice is also a PopupWindow.
        View query = org.robolectric.Shadows.shadowOf(harness.app).getLatestPopupWindow().getContentView();
        ((android.widget.ListView) query.findViewById(R.id.list_view_query_index)).performItemClick(null, 1, 1);
        // bt_complete applies the chosen index.
        query.findViewById(R.id.bt_complete).performClick();
        // Two ranking requests: the first with 01 and the one after the change.
        harness.await("the second ranking", () -> harness.backEnd.requests(PlugHarness.HOST, ranking).size() == 2);
        String body = URLDecoder.decode(harness.backEnd.requests(PlugHarness.HOST, ranking).get(1).body, "UTF-8");
        // The expected code comes from the same value array the popup uses, so the values and the
        // labels arrays must stay in step by position.
        String code = data.getResources().getStringArray(R.array.saso_operation_data_goods_check_value)[1];
        assertTrue(body, body.contains("\"indexName\":\"" + code + "\""));
        // The query label shows the label at the same position, 1.
        assertEquals(data.getResources().getStringArray(R.array.saso_operation_data_goods_check)[1],
                ((android.widget.TextView) data.findViewById(R.id.tv_goods_general_situation_query)).getText().toString());
    }

    @Test
    public void groupBuyingDataOfAnLpSupplierAsksForTheChosenChannel() throws Exception {
        // Signed in as a supplier of type LP: today's figures are of all channels until one is chosen.
        signedIn("lp-supplier");
        // Opened with the LP supplier's sign-in already done.
        OperationDataActivity data = harness.openPlugin("CJ00031", OperationDataActivity.class);
        // Today's figures' path, read twice below.
        String today = "/msopweb/gateway/happyShop/quToDate/query";
        // With no channel chosen, chnlTp is ALL.
        assertTrue(sentBody(today).contains("\"chnlTp\":\"ALL\""));
        // Today's figures show for all channels.
        harness.awaitShown(data, "8900.00");

        // The channel filter is tapped by its label.
        clickRow(data, "全渠道");
        // The channel list is a RecyclerView inside the latest popup.
        RecyclerView channels = org.robolectric.Shadows.shadowOf(harness.app).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_filter_type);
        // Row 1 of the channel list, clicked on the row itself since View.NO_ID names no child.
        com.mivaro.folder.shop.FolderJobs.clickShownRow(channels, 1, View.NO_ID);
        // Two queries: ALL first and then the chosen channel.
        harness.await("the channel's figures", () -> harness.backEnd.requests(PlugHarness.HOST, today).size() == 2);
        String body = URLDecoder.decode(harness.backEnd.requests(PlugHarness.HOST, today).get(1).body, "UTF-8");
        // The second query asks for LP.
        assertTrue(body, body.contains("\"chnlTp\":\"LP\""));
        // A figure label from the LP reply.
        assertTrue(PlugHarness.shows(data.getWindow().getDecorView(), "示例团购"));
    }

    /**
     * Signs in through the login screen that the launcher opens, served by this reply folder first
     * (its sign-in reply), then by replies/plug and replies/start; returns the main screen's intent.
     */
    private Intent signedIn(String variant) throws Exception {
        // The running back end is stopped before its replacement starts.
        harness.stop();
        // A path is answered from the first of the three folders that has it: the variant, then
        // replies/plug, then replies/start.
        harness.backEnd = new server.StandInServer(new java.io.File("src/test/resources/replies/plug/" + variant),
                new java.io.File("src/test/resources/replies/plug"), new java.io.File("src/test/resources/replies/start")).start();
        // Prepares the app state before the launcher runs, so that it goes on to the login screen.
        com.mivaro.harness.SignIn.knownVersionNoUser(harness.app);
        // The launcher is built with an ACTION_VIEW intent, as a launch from outside the app would
        // send.
        Robolectric.buildActivity(com.mivaro.msop.WelcomeActivity.class,
                new Intent(Intent.ACTION_VIEW).setClass(harness.app, com.mivaro.msop.WelcomeActivity.class)).setup();
        // The login screen is built from the intent the launcher started, taken with a 50 ms
        // duration.
        com.mivaro.msop.ui.LoginActivity login = Robolectric.buildActivity(com.mivaro.msop.ui.LoginActivity.class,
                com.mivaro.harness.Waits.nextStarted(java.time.Duration.ofMillis(50))).setup().get();
        // Fills the login fields with the shop account and presses sign-in.
        com.mivaro.harness.SignIn.fillAndPress(login, "shop001", "shop001pw");
        // The screen that sign-in starts next.
        Intent main = com.mivaro.harness.Waits.nextStarted(java.time.Duration.ofMillis(50));
        // Signing in succeeded only if that screen is MainActivity; its intent is returned for
        // tests that build it.
        assertEquals(com.mivaro.msop.ui.MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    @Test
    public void o2oOrderPlugInListsTheShopsOrders() throws Exception {
        // CJ00021 is the o2o order plug-in's code.
        O2OOrderListActivity orders = harness.openPlugin("CJ00021", O2OOrderListActivity.class);

        // The list query path ends in a slash, and its fields are in the request.
        harness.sent("/o2oweb/contract/order/query/");
        harness.awaitShown(orders, "Q70010001");
        // A receiver name from the same row.
        harness.awaitShown(orders, "孙七");

        // A one-payment order opens its detail, which asks for the order.
        clickRow(orders, "Q70010001");
        // The lump-sum detail, built from the intent the row started.
        O2OOrderLumpSumDetailsActivity detail = harness.open(O2OOrderLumpSumDetailsActivity.class);
        // The request is read as a whole, so orderCode is found wherever it was sent.
        assertTrue(harness.sent("/o2oweb/contract/order/getO2OOrderDetail/").get(0).toString().contains("orderCode=Q70010001"));
        // An address line from the detail reply.
        harness.awaitShown(detail, "南京市鼓楼区二号");
    }

    @Test
    public void anO2oOrdersRemarkIsEditedAndSaved() throws Exception {
        // As the order list opens a one-payment order.
        O2OOrderLumpSumDetailsActivity detail = orderDetail(O2OOrderLumpSumDetailsActivity.class, "Q70010001");
        // The current remark from the detail reply, shown in the row that opens the editor.
        harness.awaitShown(detail, "周末送货");

        clickRow(detail, "周末送货");
        // The editor is the next started screen.
        O2OOrderEditRemarkActivity remark = harness.open(O2OOrderEditRemarkActivity.class);
        ((TextCountLimitView) remark.findViewById(R.id.et_order_remark_content)).setText("工作日送货");
        // The blue flag is colour 4.
        remark.findViewById(R.id.rb_flag_blue).performClick();
        // The title-bar action saves the remark.
        remark.findViewById(R.id.rigth_actions).performClick();
        // The path ends in a slash, and orderCode, flag and content are form fields.
        String body = sentBody("/msopweb/contract/transaction/modifyTradeMemo/");
        // flag=4 ties the blue button to colour 4, and content is the typed text.
        assertTrue(body, body.contains("orderCode=Q70010001") && body.contains("flag=4") && body.contains("content=工作日送货"));
        // The editor closes itself once the save is accepted.
        harness.await("the remark page to close", remark::isFinishing);
    }

    @Test
    public void offlineComplaintPlugInListsTheComplaintsToHandle() throws Exception {
        // CJ00069 is the offline complaint plug-in's code.
        SoComplaintManageTableActivity complaints = harness.openPlugin("CJ00069", SoComplaintManageTableActivity.class);

        // Each tab asks for its complaints at once (01, 02): the first to arrive may be the second tab's.
        harness.await("the complaints to handle asked for", () -> harness.backEnd.requests(PlugHarness.HOST, "/o2oweb/gateway/comment/complainList/query")
                .stream().anyMatch(r -> URLDecoder.decode(r.body, java.nio.charset.StandardCharsets.UTF_8).contains("\"solveStatus\":\"01\"")));
        // The label includes the prefix that the row shows before the order number.
        harness.awaitShown(complaints, "订单号：S80010001");
    }

    @Test
    public void anOfflineComplaintReplyNeedsItsTextAndIsSent() throws Exception {
        // offlineComplaintReply opens the list and taps the complaint's reply button.
        SoReplyComplaintActivity reply = offlineComplaintReply();
        // The title-bar action submits the reply.
        View submit = reply.findViewById(R.id.rigth_actions);

        submit.performClick();
        // An empty reply only shows the hint toast.
        assertEquals(reply.getString(R.string.so_please_input_reply_content), ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.et_replyContent)).setText("已联系顾客补发");
        submit.performClick();
        // An open complaint (CS01) is answered (CS05).
        String body = sentBody("/o2oweb/gateway/comment/complainReply/add");
        // The JSON body carries the complaint code, the answered status and the typed text.
        assertTrue(body, body.contains("\"complainCode\":\"K80010001\"") && body.contains("\"complainStatus\":\"CS05\"")
                && body.contains("已联系顾客补发"));
        // The reply page closes once the reply is accepted.
        harness.await("the reply page to close", reply::isFinishing);
    }

    /** The offline complaints plug-in (CJ00069), its complaint's reply button pressed: the reply form. */
    private SoReplyComplaintActivity offlineComplaintReply() throws Exception {
        SoComplaintManageTableActivity complaints = harness.openPlugin("CJ00069", SoComplaintManageTableActivity.class);
        // The complaint must show before its button is looked for.
        harness.awaitShown(complaints, "订单号：S80010001");
        // The reply button is reached by its resource text.
        clickRow(complaints, complaints.getString(R.string.so_reply_complaint_title));
        // The reply form, built from the intent the button started.
        return harness.open(SoReplyComplaintActivity.class);
    }

    @Test
    public void anOfflineComplaintReplyUploadsItsPhotoAndSendsItsId() throws Exception {
        SoReplyComplaintActivity reply = offlineComplaintReply();

        // The photo is uploaded as soon as it is taken, and shows in the picker once the back end has it.
        com.mivaro.openplatform.component.image.MoreImagePicker picker = reply.findViewById(R.id.mip_uploadImage);
        // The photo is taken through the picker's add cell, as the user does.
        photoTaken(reply, picker);
        // The upload goes out as soon as the photo is taken, and its body names snas_complaint.
        assertTrue(harness.sent("/msopweb/contract/uimg/upload").get(0).body.contains("snas_complaint"));
        // The picker's data gains one entry once the upload is answered.
        harness.await("the uploaded photo", () -> picker.getData().size() == 1);

        ((EditText) reply.findViewById(R.id.et_replyContent)).setText("已联系顾客补发");
        // Submits the reply with the photo in place.
        reply.findViewById(R.id.rigth_actions).performClick();
        // The reply's JSON body, decoded.
        String body = sentBody("/o2oweb/gateway/comment/complainReply/add");
        // The reply carries the uploaded photo's id IMG801, quoted as a JSON string.
        assertTrue(body, body.contains("\"IMG801\""));
    }

    /**
     * A photo taken through the picture picker's add cell, as the user does: the chooser's camera
     * row; the camera writes its photo where the picker asked and answers OK to the screen.
     */
    private static void photoTaken(android.app.Activity screen, com.mivaro.openplatform.component.image.MoreImagePicker picker) throws Exception {
        // Grants the camera and storage permissions first, so the camera row starts the capture.
        cameraAllowed();
        // The add cell is the adapter's last item, and its iv_picker_photo child is what is
        // clicked.
        com.mivaro.folder.shop.FolderJobs.clickShownRow(picker, picker.getAdapter().getItemCount() - 1, R.id.iv_picker_photo);
        // The source chooser is the latest PopupWindow, whose rv_photo list holds the rows.
        RecyclerView sources = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.rv_photo);
        // Row 1 of the chooser is the camera row.
        com.mivaro.folder.shop.FolderJobs.clickShownRow(sources, 1, View.NO_ID);
        // The camera intent is only recorded by Robolectric and never run, so the test plays the
        // camera's part.
        org.robolectric.shadows.ShadowActivity.IntentForResult shoot = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // The recorded intent must be an image capture.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
        // cameraImagePath is the picker's private target file, read by reflection. It is written
        // with a real PNG before the result comes back, so the picker finds a picture to decode.
        cameraShot(org.robolectric.util.ReflectionHelpers.getField(picker, "cameraImagePath"));
        // receiveResult delivers RESULT_OK for the same intent, as the camera app would on return.
        org.robolectric.Shadows.shadowOf(screen).receiveResult(shoot.intent, android.app.Activity.RESULT_OK, null);
    }

    /** The camera and the phone's storage, allowed to the app. */
    public static void cameraAllowed() {
        // CAMERA and the external-storage reads and writes, granted together.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is also reported as mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /** The camera's photo, written where the screen asked it to be. */
    public static void cameraShot(String path) throws Exception {
        // try-with-resources closes the stream even if the compress throws.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            // A 64×48 ARGB_8888 bitmap written as PNG; PNG ignores the quality of 100, and any
            // image that decodes will do.
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void anOfflineComplaintsTrackListsItsRecords() throws Exception {
        // The offline complaint plug-in, as in the reply tests.
        SoComplaintManageTableActivity complaints = harness.openPlugin("CJ00069", SoComplaintManageTableActivity.class);
        // The complaint shows before its track button is looked for.
        harness.awaitShown(complaints, "订单号：S80010001");
        // The track button is reached by its resource text.
        clickRow(complaints, complaints.getString(R.string.so_complaint_record_track_title));
        // The track screen, built from the intent the button started.
        SoComplaintRecordTrackActivity track = harness.open(SoComplaintRecordTrackActivity.class);

        // The track query is asked as the screen opens.
        String body = sentBody("/o2oweb/gateway/comment/complain/query");
        // It names the complaint by its code.
        assertTrue(body, body.contains("\"complainCode\":\"K80010001\""));
        // A record's time from the track reply.
        harness.awaitShown(track, "2026-01-10 09:30:00");
    }

    @Test
    public void o2oGoodsPlugInListsTheGoodsOfTheFirstCategory() throws Exception {
        // o2oGoodsDetail opens the goods plug-in, taps the first goods and waits for its detail.
        o2oGoodsDetail();

        // The categories are asked first.
        harness.sent("/o2oweb/contract/product/category");
        // Then all categories' goods, by the default sort, first page of ten; the row's detail is
        // asked for by code and channel.
        harness.sent("/o2oweb/contract/product/list/8____10_1");
        // The tapped row's detail is asked with its goods code and 1 joined by _.
        harness.sent("/o2oweb/contract/product/detail/G9001_1");
    }

    @Test
    public void o2oGoodsListShowsTheGoodsOfTheChosenSort() throws Exception {
        // CJ00018 is the o2o goods plug-in's code.
        GoodsListActivity goods = harness.openPlugin("CJ00018", GoodsListActivity.class);
        // The first goods of the default sort.
        harness.awaitShown(goods, "不粘锅");
        // lin_type_sort opens the sort choice.
        goods.findViewById(R.id.lin_type_sort).performClick();
        // The sort list is a RecyclerView in the latest popup.
        RecyclerView sorts = org.robolectric.Shadows.shadowOf(harness.app).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_type);
        // The newest first (sort code 9), as the sort list's first row.
        com.mivaro.folder.shop.FolderJobs.clickShownRow(sorts, 0, View.NO_ID);
        // The path's fields are split by _: 9____10_1 holds sort 9, three empty fields, page size
        // 10 and page 1. The default list sends 8 first, and the keyword search sends __pan__10_1
        // with the word in the third field.
        harness.sent("/o2oweb/contract/product/list/9____10_1");
        // A goods name of the sort-9 reply.
        harness.awaitShown(goods, "新款炒锅");
    }

    /** The back-end stand-in again, answering from this reply folder first and from replies/plug for the rest. */
    private void servedWith(String variant) throws Exception {
        // The running back end is stopped before harness.backEnd is replaced.
        harness.stop();
        // The variant folder answers first, and replies/plug answers every path it lacks.
        harness.backEnd = new server.StandInServer(new java.io.File("src/test/resources/replies/plug/" + variant),
                new java.io.File("src/test/resources/replies/plug")).start();
    }

    /** The o2o goods plug-in (CJ00018) with its goods row tapped: the goods' detail, shown. */
    private O2OGoodsDetailActivity o2oGoodsDetail() throws Exception {
        // The goods plug-in's first page.
        GoodsListActivity goods = harness.openPlugin("CJ00018", GoodsListActivity.class);
        harness.awaitShown(goods, "不粘锅");
        // The goods row is tapped by its name.
        clickRow(goods, "不粘锅");
        // The detail is the next started screen.
        O2OGoodsDetailActivity detail = harness.open(O2OGoodsDetailActivity.class);
        // A line of the detail reply, which shows once the detail is applied.
        harness.awaitShown(detail, "少油不粘 一口到底");
        return detail;
    }

    @Test
    public void anO2oGoodsReviewsOpenFromItsDetail() throws Exception {
        O2OGoodsDetailActivity detail = o2oGoodsDetail();
        // The reviews label is matched exactly against its resource text.
        clickLabel(detail, detail.getString(R.string.o2o_goods_judge));
        Intent page = harness.nextStarted();
        // Reviews open in O2OWebViewActivity, not in the shared WebViewActivity.
        assertEquals(O2OWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web screen is built from the started intent, so the URL it really loads can be read.
        O2OWebViewActivity web = Robolectric.buildActivity(O2OWebViewActivity.class, page).setup().get();
        // The shadow WebView records the last URL it was asked to load, which is the goods' review
        // page.
        assertEquals("http://o2o.example/review/G9001.html", org.robolectric.Shadows.shadowOf(
                (android.webkit.WebView) web.findViewById(R.id.myWeb)).getLastLoadedUrl());
    }

    @Test
    public void anO2oGoodsPictureOpensLarge() throws Exception {
        O2OGoodsDetailActivity detail = o2oGoodsDetail();
        // The picture banner of the detail.
        ConvenientBanner banner = detail.findViewById(R.id.convenientBanner);
        // The ViewPager's pages are added after layout, so the wait is for a first child.
        harness.await("the picture", () -> banner.getViewPager().getChildCount() > 0);
        // The first page is tapped.
        banner.getViewPager().getChildAt(0).performClick();
        // The big-picture screen is the next started one.
        O2OGoodsBigImageActivity big = harness.open(O2OGoodsBigImageActivity.class);
        // One picture in the large view, as the detail has one.
        assertEquals(1, ((ConvenientBanner) big.findViewById(R.id.convenientBanner)).getViewPager().getAdapter().getCount());
    }

    @Test
    public void anO2oGoodsIsAddedToTheCartFromItsDetail() throws Exception {
        O2OGoodsDetailActivity detail = o2oGoodsDetail();
        // Home delivery: its drawer takes the count, and its button sends the goods' code.
        harness.await("the buttons", () -> detail.findViewById(R.id.btn_quick_home).isShown());
        detail.findViewById(R.id.btn_quick_home).performClick();
        // The drawer is the latest dialog, opened by the home-delivery button.
        android.app.Dialog drawer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The drawer's cart button adds the goods with the count the drawer holds.
        drawer.findViewById(R.id.btn_drawer_cart).performClick();
        // The goods code sits in the middle of the path; the variant test below sends G9001B
        // there.
        harness.sent("/o2oweb/contract/cart/add/1_G9001_1");
        // Waits for a newer dialog than the drawer, one that shows the success text.
        harness.await("the added message", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != drawer
                && PlugHarness.shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                        detail.getString(R.string.o2o_goods_request_addcart_success)));
        // The drawer is closed by then.
        assertFalse(drawer.isShowing());
    }

    @Test
    public void anO2oGoodsVariantIsPickedInItsDrawerAndItsChildGoesToTheCart() throws Exception {
        // The goods as the back end serves it with two colours, each its own child goods.
        servedWith("o2o-variants");
        // The detail of the two-colour goods.
        O2OGoodsDetailActivity detail = o2oGoodsDetail();
        // As in the cart test above, the buttons show once the detail is applied.
        harness.await("the buttons", () -> detail.findViewById(R.id.btn_quick_home).isShown());
        detail.findViewById(R.id.btn_quick_home).performClick();
        // The drawer is the latest dialog.
        android.app.Dialog drawer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.RadioGroup colours = drawer.findViewById(R.id.rg_first);
        // Two radio buttons, one per colour.
        assertEquals(2, colours.getChildCount());
        // The group's name comes from the spec in the reply.
        assertEquals("颜色", ((android.widget.TextView) drawer.findViewById(R.id.rg_first_name)).getText().toString());

        // The user taps the blue one: its child goods is chosen, and the cart button sends its code.
        View blue = colours.getChildAt(1);
        // Child 1 is the second colour.
        assertEquals("蓝色", ((android.widget.RadioButton) blue).getText().toString());
        // Marked pressed before the click, as a finger leaves a button during its tap.
        blue.setPressed(true);
        blue.performClick();
        // The code label switches to the chosen child's code.
        assertEquals("商品编码：G9001B", ((android.widget.TextView) drawer.findViewById(R.id.tv_goods_code)).getText().toString());
        // The cart button then sends that child.
        drawer.findViewById(R.id.btn_drawer_cart).performClick();
        // The child's code takes the parent's place in the path.
        harness.sent("/o2oweb/contract/cart/add/1_G9001B_1");
    }

    @Test
    public void anO2oGoodsParametersShowFromItsDetail() throws Exception {
        O2OGoodsDetailActivity detail = o2oGoodsDetail();
        // The parameters are asked as the detail opens, before the label is tapped.
        harness.sent("/o2oweb/contract/product/parameter/G9001");
        // The parameters label is matched exactly against its resource text.
        clickLabel(detail, detail.getString(R.string.o2o_goods_param));
        // The parameters dialog is the latest dialog.
        android.app.Dialog params = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(params.isShowing());
        // Waits until both served values show in the dialog's window.
        harness.await("the served parameters", () -> PlugHarness.shows(params.getWindow().getDecorView(), "不锈钢")
                && PlugHarness.shows(params.getWindow().getDecorView(), "28cm"));
    }

    @Test
    public void anO2oGoodsSoldByItsCodeShowsItsQrCodeWithItsMarks() throws Exception {
        // The goods as the back end serves it with the QR-code button only (buttonStr 1).
        servedWith("o2o-qrcode");
        // The detail of the QR-only goods.
        O2OGoodsDetailActivity detail = o2oGoodsDetail();
        View qrcode = detail.findViewById(R.id.btn_check_qrcode);
        // Only the QR button shows, not the cart button.
        harness.await("the QR code button alone", () -> qrcode.isShown() && !detail.findViewById(R.id.btn_cart).isShown());
        // Nor the home-delivery button.
        assertFalse(detail.findViewById(R.id.btn_quick_home).isShown());

        qrcode.performClick();
        // The QR dialog is the latest dialog.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's own window is searched for its texts.
        View shown = dialog.getWindow().getDecorView();
        // Its price type 02 and sale type 7 are told as a deposit and a presale.
        assertTrue(PlugHarness.shows(shown, "不粘锅") && PlugHarness.shows(shown, "特权定金") && PlugHarness.shows(shown, "预售"));
    }

    @Test
    public void refundPlugInListsTheReturnsOfTheBackEnd() throws Exception {
        // CJ00025 is the refund plug-in's code.
        FdsRefundMainActivity refunds = harness.openPlugin("CJ00025", FdsRefundMainActivity.class);

        // The list query, also held in REFUNDS.
        harness.sent("/msopweb/contract/refundManagement/queryRefundList");
        // The return's order code from the list reply.
        harness.awaitShown(refunds, "R20260102001");
        harness.awaitShown(refunds, "保温杯");
    }

    @Test
    public void agreeingARefundIsConfirmedThenSent() throws Exception {
        FdsRefundMainActivity refunds = harness.openPlugin("CJ00025", FdsRefundMainActivity.class);
        // The agree button of the first return.
        harness.awaitShown(refunds, "同意退款");

        clickRow(refunds, "同意退款");
        // The confirmation is a support DialogFragment.
        harness.await("the confirmation", () -> shownDialog(refunds) != null);
        // Nothing sent while it is up.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, "/msopweb/contract/refundManagement/agreeRefund/I20260102001").isEmpty());
        // The confirm button is reached by its exact label.
        PlugHarness.findLabel(shownDialog(refunds).getDialog().getWindow().getDecorView(),
                refunds.getString(R.string.confirm)).performClick();
        // The item number ends the agree path.
        harness.sent("/msopweb/contract/refundManagement/agreeRefund/I20260102001");
        // The success toast's text as the app shows it.
        harness.await("the success toast", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The dialog fragment that the screen shows, or null. */
    private static androidx.fragment.app.DialogFragment shownDialog(androidx.fragment.app.FragmentActivity activity) {
        // Looks through the support manager only, so a platform DialogFragment is never found
        // here.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment whose dialog is null is skipped, so only a dialog that has been created
            // counts.
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                return (androidx.fragment.app.DialogFragment) f;
            }
        }
        // null when no such dialog is shown, which the waits use as "not yet".
        return null;
    }

    @Test
    public void aiguangScanLooksUpTheScannedCodeAndOpensItsOrder() throws Exception {
        // The camera is granted, as on a device where the merchant allowed it.
        org.robolectric.Shadows.shadowOf(harness.app).grantPermissions(android.Manifest.permission.CAMERA);
        // CJ00079 opens on the scan screen once the camera is granted.
        AiguangScanActivity scan = harness.openPlugin("CJ00079", AiguangScanActivity.class);

        // As the camera's decoder hands over a scanned code.
        scan.onDecodeResult(new Result("A20260105001", null, null, BarcodeFormat.QR_CODE), null);
        // The order lookup's path on the second host.
        String path = "/snpgServiceWeb/verificationRsfService/queryOrderDetail";
        // These requests are read by host name and path, not through harness.sent.
        harness.await(path, () -> !harness.backEnd.requests("api.example", path).isEmpty());
        // The first lookup's body, decoded.
        String body = URLDecoder.decode(harness.backEnd.requests("api.example", path).get(0).body, "UTF-8");
        // It carries the scanned code.
        assertTrue(body, body.contains("A20260105001"));
        // The detail is the next started screen.
        VerficationDetailActivity detail = harness.open(VerficationDetailActivity.class);
        // The goods name from the lookup reply.
        harness.awaitShown(detail, "爱逛保温杯");
    }

    @Test
    public void aiguangTypedCodeIsCheckedLookedUpAndWrittenOff() throws Exception {
        org.robolectric.Shadows.shadowOf(harness.app).grantPermissions(android.Manifest.permission.CAMERA);
        AiguangScanActivity scan = harness.openPlugin("CJ00079", AiguangScanActivity.class);
        // The mode switch opens the typing screen.
        scan.findViewById(R.id.textview_switch_mode).performClick();
        // The typing screen is the next started one.
        InputSelfExtractingCodeActivity input = harness.open(InputSelfExtractingCodeActivity.class);
        EditText code = input.findViewById(R.id.edit_input);
        // The confirm button is read here for the checks below.
        View confirm = input.findViewById(R.id.textview_ver_input_confirm);

        // Only a nine-character code can be confirmed.
        code.setText("12345678");
        // Eight characters leave the confirm button disabled.
        assertFalse(confirm.isEnabled());
        code.setText("123456789");
        // Nine characters enable it, and the click starts the lookup.
        confirm.performClick();
        String query = "/snpgServiceWeb/verificationRsfService/queryOrderDetail";
        // Waits for the lookup on the second host.
        harness.await(query, () -> !harness.backEnd.requests("api.example", query).isEmpty());
        // The detail is the next started screen.
        VerficationDetailActivity detail = harness.open(VerficationDetailActivity.class);
        harness.awaitShown(detail, "爱逛保温杯");

        // Written off: the code is sent and the scan screen opens again for the next one.
        detail.findViewById(R.id.layout_verfication).performClick();
        String writeOff = "/snpgServiceWeb/verificationRsfService/verificationUserCode";
        harness.await(writeOff, () -> !harness.backEnd.requests("api.example", writeOff).isEmpty());
        // The write-off's body.
        String body = harness.backEnd.requests("api.example", writeOff).get(0).body;
        // It carries the typed code.
        assertTrue(body, body.contains("123456789"));
        // The scan screen is started again.
        Intent again = harness.nextStarted();
        assertEquals(AiguangScanActivity.class.getName(), again.getComponent().getClassName());
        // The restarted scan carries aiguang_verfication_back_scan set to true.
        assertTrue(again.getBooleanExtra("aiguang_verfication_back_scan", false));
    }

    @Test
    public void o2oCartPlugInListsTheCartsGoods() throws Exception {
        // CJ00020 is the o2o cart plug-in's code.
        O2OShopCartActivity cart = harness.openPlugin("CJ00020", O2OShopCartActivity.class);

        // List path of the cart.
        harness.sent("/o2oweb/contract/cart/list/0");
        // The kettle from the cart reply.
        harness.awaitShown(cart, "购物车电水壶");
    }

    @Test
    public void o2oCartGoodsCountIsRaisedAndSent() throws Exception {
        O2OShopCartActivity cart = harness.openPlugin("CJ00020", O2OShopCartActivity.class);
        harness.awaitShown(cart, "购物车电水壶");
        EditText count = cart.findViewById(R.id.et_num);
        // The count starts at 2, from the reply.
        assertEquals("2", count.getText().toString());

        // The plus button raises 2 to 3 and sends the new count at once, with no confirmation.
        cart.findViewById(R.id.et_plus).performClick();
        // The update's body is JSON, decoded.
        String body = sentBody("/o2oweb/contract/cart/update/0");
        // It carries the product code and the count 3 as text.
        assertTrue(body, body.contains("\"productCode\":\"P30010001\"") && body.contains("\"num\":\"3\""));
    }

    @Test
    public void o2oCartSettlesTheCheckedGoodsIntoAPayCode() throws Exception {
        O2OShopCartActivity cart = harness.openPlugin("CJ00020", O2OShopCartActivity.class);
        harness.awaitShown(cart, "购物车电水壶");
        // The bottom button settles, or deletes in edit mode.
        View settle = cart.findViewById(R.id.btn_shopcart_bottom);

        // Nothing checked: settling sends nothing.
        settle.performClick();
        // With nothing checked, no price request goes out.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, "/o2oweb/contract/cart/price/0").isEmpty());
        // All checked: the total is asked for, then the settlement opens the pay code for both kettles.
        cart.findViewById(R.id.cb_all).performClick();
        // Checking all asks for the settlement data before the settle button is pressed.
        assertTrue(sentBody("/o2oweb/contract/cart/settlement/0").contains("P30010001"));
        // Settling with all checked.
        settle.performClick();
        // The price request carries the product code.
        assertTrue(sentBody("/o2oweb/contract/cart/price/0").contains("P30010001"));
        // The pay-code screen is the next started one.
        Intent pay = harness.nextStarted();
        assertEquals(O2OSettleActivity.class.getName(), pay.getComponent().getClassName());
        // The pay code's image address from the price reply goes in qrcodeurl.
        assertEquals("http://pay.example/qr/C1.png", pay.getStringExtra("qrcodeurl"));
        // nums is 2, the row's count from the cart reply.
        assertEquals(2, pay.getIntExtra("nums", 0));
    }

    @Test
    public void o2oCartDeletesTheCheckedGoodsInEditModeOnceConfirmed() throws Exception {
        O2OShopCartActivity cart = harness.openPlugin("CJ00020", O2OShopCartActivity.class);
        harness.awaitShown(cart, "购物车电水壶");
        // The edit toggle is reached by its resource text, and it turns the bottom button into
        // delete.
        clickRow(cart, cart.getString(R.string.o2o_edit));
        // All goods checked.
        cart.findViewById(R.id.cb_all).performClick();
        // The bottom button now asks to delete.
        cart.findViewById(R.id.btn_shopcart_bottom).performClick();

        // The confirmation shows the delete-checked message.
        String body = cartUpdateConfirmed(cart, R.string.o2o_shopcart_del_goods_select);
        // The body's deleteList names the product.
        assertTrue(body, body.contains("\"deleteList\"") && body.contains("P30010001"));
    }

    /** The cart's confirmation, which shows the message: nothing sent before it; confirmed, the cart update that it sends. */
    private String cartUpdateConfirmed(O2OShopCartActivity cart, int message) throws Exception {
        // The confirmation is the latest dialog.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The message resource tells which confirmation this is: a checked delete, a long-pressed
        // delete or clearing invalid goods.
        assertTrue(PlugHarness.shows(confirm.getWindow().getDecorView(), cart.getString(message)));
        // Nothing sent while the dialog is up.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, "/o2oweb/contract/cart/update/0").isEmpty());
        // The yes button is reached by its exact label.
        PlugHarness.findLabel(confirm.getWindow().getDecorView(), cart.getString(R.string.o2o_confirm_yes)).performClick();
        // The update's decoded body.
        return sentBody("/o2oweb/contract/cart/update/0");
    }

    @Test
    public void o2oCartDeletesALongPressedGoodsOnceConfirmed() throws Exception {
        O2OShopCartActivity cart = harness.openPlugin("CJ00020", O2OShopCartActivity.class);
        harness.awaitShown(cart, "购物车电水壶");
        // The text view of the goods.
        View row = PlugHarness.findShown(cart.getWindow().getDecorView(), "购物车电水壶");
        // Climbs to the view whose parent is the RecyclerView, which is the row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The event time uses uptimeMillis, the clock of MotionEvent.
        long now = android.os.SystemClock.uptimeMillis();
        ((View) row.getParent()).dispatchTouchEvent(android.view.MotionEvent.obtain(now, now,
                android.view.MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        // Only a DOWN is dispatched to the list, 5 px inside the row's corner, with no UP; the
        // confirmation is then awaited.
        harness.await("the confirmation", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        // The confirmation shows the single-goods delete message.
        String body = cartUpdateConfirmed(cart, R.string.o2o_shopcart_del_goods);
        // deleteList names the pressed goods alone.
        assertTrue(body, body.contains("\"deleteList\":[{\"productCode\":\"P30010001\"}]"));
    }

    @Test
    public void o2oCartClearsItsInvalidGoodsOnceConfirmed() throws Exception {
        // The cart-invalid folder serves an invalid goods.
        servedWith("cart-invalid");
        O2OShopCartActivity cart = harness.openPlugin("CJ00020", O2OShopCartActivity.class);
        // Waits until the invalid goods shows, marked by its state text.
        harness.awaitShown(cart, "已下架");
        // The clear-invalid button is reached by its resource text.
        clickRow(cart, cart.getString(R.string.o2o_shopcart_clear_lose));
        // The confirmation shows the clear-invalid message.
        String body = cartUpdateConfirmed(cart, R.string.o2o_shopcart_del_lose);
        // Only the invalid goods P30010009 is deleted.
        assertTrue(body, body.contains("\"deleteList\":[{\"productCode\":\"P30010009\"}]"));
    }

    @Test
    public void o2oCartCountTypedInItsDialogIsCappedAndSent() throws Exception {
        O2OShopCartActivity cart = harness.openPlugin("CJ00020", O2OShopCartActivity.class);
        harness.awaitShown(cart, "购物车电水壶");
        // Tapping the count opens its dialog.
        cart.findViewById(R.id.et_num).performClick();
        // The count dialog is the latest dialog.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's field has the same id as the row's.
        EditText typed = dialog.findViewById(R.id.et_num);
        // It starts at the row's count of 2.
        assertEquals("2", typed.getText().toString());

        // More than the cap of 99 is put back to 99 with a tip; confirmed, the count is sent.
        typed.setText("120");
        // Typing 120 is put back to 99, with the tip formatted with 99.
        assertEquals(cart.getString(R.string.o2o_shopcart_max_tip, "99"), ShadowToast.getTextOfLatestToast());
        // The field itself now reads 99.
        assertEquals("99", typed.getText().toString());
        // The yes button sends the capped count.
        PlugHarness.findLabel(dialog.getWindow().getDecorView(), cart.getString(R.string.o2o_confirm_yes)).performClick();
        String body = sentBody("/o2oweb/contract/cart/update/0");
        // It carries the count 99.
        assertTrue(body, body.contains("\"productCode\":\"P30010001\"") && body.contains("\"num\":\"99\""));
    }

    @Test
    public void refundSearchListsTheReturnsOfTheTypedOrder() throws Exception {
        FdsRefundMainActivity refunds = harness.openPlugin("CJ00025", FdsRefundMainActivity.class);
        // rigth_actions opens the search.
        refunds.findViewById(R.id.rigth_actions).performClick();
        // The search is the next started screen.
        FdsRefundSearchActivity search = harness.open(FdsRefundSearchActivity.class);

        // searchFor types the code and presses the keyboard's search key.
        searchFor(search, R.id.ed_order_search, "R20260102001");
        // The query text carries the typed code and page 1 together, in that order.
        harness.await("the search", () -> harness.backEnd.requests(PlugHarness.HOST, REFUNDS).toString()
                .contains("b2cOrderCode=R20260102001&page=1"));
        // The goods of the found return.
        harness.awaitShown(search, "保温杯");
    }

    @Test
    public void refundSearchByTheReceiversPhoneSendsThePhone() throws Exception {
        FdsRefundMainActivity refunds = harness.openPlugin("CJ00025", FdsRefundMainActivity.class);
        refunds.findViewById(R.id.rigth_actions).performClick();
        FdsRefundSearchActivity search = harness.open(FdsRefundSearchActivity.class);

        // The phone type is picked from the type menu by its label.
        searchType(search, "收货人手机号");
        // The type label changes to the chosen type.
        assertEquals("收货人手机号", ((android.widget.TextView) search.findViewById(R.id.tv_order_search_type)).getText().toString());
        searchFor(search, R.id.ed_order_search, "13800000000");
        // The phone goes as receiverPhoneNum, followed by page 1.
        harness.await("the search", () -> harness.backEnd.requests(PlugHarness.HOST, REFUNDS).toString()
                .contains("receiverPhoneNum=13800000000&page=1"));
    }

    @Test
    public void aReturnsGoodsRowOpensItsRefundDetailPage() throws Exception {
        // refunds waits for the list to show.
        FdsRefundMainActivity refunds = refunds();
        // The goods row of the first return.
        clickRow(refunds, "保温杯");
        // The row starts the refund detail.
        Intent open = harness.nextStarted();
        assertEquals(RefundDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail is built from that intent.
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class, open).setup().get();
        // Its WebView loads a URL that ends in the item number and the work order number joined by
        // _.
        assertTrue(org.robolectric.Shadows.shadowOf((android.webkit.WebView) detail.findViewById(R.id.base_web_view))
                .getLastLoadedUrl().endsWith("/msopweb/contract/refundManagement/getSingleRefundInfo/I20260102001_W20260102001"));
    }

    @Test
    public void refusingARefundNeedsAReasonAndIsSent() throws Exception {
        // Both refusals use one helper. The path prefix ends with the item number and _, and the
        // rest of the path is not checked.
        refusalNeedsAReasonAndIsSent("拒绝退款", RefuseRefundActivity.class, "/refundManagement/rejectRefund/I20260102001_");
    }

    @Test
    public void refusingAReturnNeedsAReasonAndIsSent() throws Exception {
        // The return refusal differs only in its button, its form class and its path.
        refusalNeedsAReasonAndIsSent("拒绝退货", RefuseReturnGoodsActivity.class, "/refundManagement/rejectReturnGoods/I20260102001_");
    }

    /** The refund row's refusal button opens its form: a reason is asked for, then sent, and the form closes. */
    private void refusalNeedsAReasonAndIsSent(String button, Class<? extends android.app.Activity> form, String sentTo) throws Exception {
        // The refund list with its rows shown.
        FdsRefundMainActivity refunds = refunds();
        // The row's refusal button.
        clickRow(refunds, button);
        // The form, built from the intent the button started.
        android.app.Activity refuse = harness.open(form);
        // The title-bar action submits the form.
        View submit = refuse.findViewById(R.id.rigth_actions);

        submit.performClick();
        // The empty-reason toast is compared with literal text, not with a resource.
        assertEquals("请填写拒绝原因", ShadowToast.getTextOfLatestToast());
        ((EditText) refuse.findViewById(R.id.et_remark)).setText("已发货");
        // Submits with the reason typed.
        submit.performClick();
        // Matched anywhere in the request log, because the path goes on after the prefix.
        harness.await("the refusal", () -> harness.backEnd.requests().toString().contains(sentTo));
        // The form closes once the refusal is accepted.
        harness.await("the page to close", refuse::isFinishing);
    }

    @Test
    public void aReturnFetchedAtTheDoorChecksItsFieldsAndIsSent() throws Exception {
        // The refund list with its rows shown.
        FdsRefundMainActivity refunds = refunds();
        // The agree-return button opens a popup of the ways back.
        clickRow(refunds, "同意退货");
        // tv_door_take is the door pickup.
        clickPopup(R.id.tv_door_take);
        // The door form, built from the intent the popup started.
        ReturnGoodsByDoorstepActivity door = harness.open(ReturnGoodsByDoorstepActivity.class);
        // The title-bar action submits the form.
        View submit = door.findViewById(R.id.rigth_actions);

        submit.performClick();
        // The first empty field reported is the date, formatted into please_fill.
        assertEquals(door.getString(R.string.please_fill, door.getString(R.string.door_date)), ShadowToast.getTextOfLatestToast());
        ((android.widget.TextView) door.findViewById(R.id.tv_door_date)).setText("2026-1-5");
        ((EditText) door.findViewById(R.id.et_take_delivery)).setText("快递员小王");
        ((EditText) door.findViewById(R.id.et_contact_way)).setText("1380000");
        // A seven-digit contact number is refused with phone_wrong.
        submit.performClick();
        // The phone check comes after the filled date and taker.
        assertEquals(door.getString(R.string.phone_wrong), ShadowToast.getTextOfLatestToast());
        ((EditText) door.findViewById(R.id.et_contact_way)).setText("13800001111");
        // Eleven digits pass.
        submit.performClick();
        // This request carries its fields in the query string, not in the body.
        String query = URLDecoder.decode(harness.sent(AGREE_RETURN).get(0).query, "UTF-8");
        // returnBackType 01 marks the door pickup; the mail test below sends 02.
        assertTrue(query, query.contains("omsOrderItemNo=I20260102001") && query.contains("returnBackType=01")
                && query.contains("backInDate=2026-1-5") && query.contains("getbackPersonTel=13800001111"));
        // The form closes once the return is accepted.
        harness.await("the page to close", door::isFinishing);
    }

    @Test
    public void aReturnByMailListsTheWarehousesAndSendsThePickedOne() throws Exception {
        FdsRefundMainActivity refunds = refunds();
        // The same agree-return button.
        clickRow(refunds, "同意退货");
        // tv_customer is the return by mail.
        clickPopup(R.id.tv_customer);
        // The mail form, built from the intent the popup started.
        ReturnGoodsByMailActivity mail = harness.open(ReturnGoodsByMailActivity.class);

        // The warehouses are asked as the form opens.
        harness.sent("/msopweb/contract/refundManagement/getReturnAddress");
        // A warehouse contact from the reply.
        harness.awaitShown(mail, "退货仓赵六");
        android.widget.ListView warehouses = mail.findViewById(R.id.lv_address);
        // Position 1 is the second warehouse, whose id WH02 is sent.
        warehouses.performItemClick(warehouses.getChildAt(1), 1, 1);
        // Submits with that warehouse picked.
        mail.findViewById(R.id.rigth_actions).performClick();
        // The query string of the agree request.
        String query = URLDecoder.decode(harness.sent(AGREE_RETURN).get(0).query, "UTF-8");
        // returnBackType 02 marks the mail return.
        assertTrue(query, query.contains("returnBackType=02") && query.contains("wareHouseId=WH02"));
        // The form closes once the return is accepted.
        harness.await("the page to close", mail::isFinishing);
    }

    @Test
    public void aReturnByMailShowsEachWarehousesWholeAddress() throws Exception {
        FdsRefundMainActivity refunds = refunds();
        clickRow(refunds, "同意退货");
        clickPopup(R.id.tv_customer);
        ReturnGoodsByMailActivity mail = harness.open(ReturnGoodsByMailActivity.class);

        // The row shows once the warehouses are in.
        harness.awaitShown(mail, "退货仓赵六");
        // The row joins the name, the phone and the address with a comma and a space between each.
        assertTrue(PlugHarness.shows(mail.getWindow().getDecorView(), "退货仓赵六, 02566666666, 江苏省苏州市姑苏区仓库路2号"));
    }

    @Test
    public void refusingATikTokRefundLoadsItsReasonsAndNeedsOne() throws Exception {
        // The refund list with both returns shown.
        FdsRefundMainActivity refunds = refunds();
        // clickIn taps the tv_reject_refund button inside the row that shows R20260102002.
        PlugHarness.clickIn(refunds, "R20260102002", R.id.tv_reject_refund);
        // The refusal form, built from the intent the button started.
        FdsTikTokOrderRefuseActivity refuse = harness.open(FdsTikTokOrderRefuseActivity.class);
        // The reasons are asked as the form opens.
        String reasons = sentBody("//contract/refundManagement/getRefundReason");
        // The reasons query sends orderSource 2, onlyRefund 1 and requestType 1.
        assertTrue(reasons, reasons.contains("orderSource=2") && reasons.contains("onlyRefund=1") && reasons.contains("requestType=1"));

        // Submit is reached by its resource text.
        clickRow(refuse, refuse.getString(R.string.submit));
        // With no reason picked, the refuse hint shows.
        assertEquals(refuse.getString(R.string.fds_order_refuse_hint), ShadowToast.getTextOfLatestToast());
        // No refusal request went out.
        assertTrue(harness.backEnd.requests().toString(), !harness.backEnd.requests().toString().contains("tikTok"));
    }

    @Test
    public void refusingATikTokRefundUploadsItsPhotoAndSendsItWithTheReason() throws Exception {
        // The same form as the test above.
        FdsRefundMainActivity refunds = refunds();
        PlugHarness.clickIn(refunds, "R20260102002", R.id.tv_reject_refund);
        FdsTikTokOrderRefuseActivity refuse = harness.open(FdsTikTokOrderRefuseActivity.class);
        // The reasons request must have gone out before the picker is tried.
        harness.sent("//contract/refundManagement/getRefundReason");
        // Taps the reason field until its popup appears, which needs the reasons reply first.
        harness.await("the reasons", () -> {
            refuse.findViewById(R.id.rl_refuse_reason).performClick();
            return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        // Row 1 of the reason popup's list is chosen.
        com.mivaro.folder.shop.FolderJobs.clickShownRow(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.rv_photo), 1, View.NO_ID);
        ((EditText) refuse.findViewById(R.id.reject_reason)).setText("买家地址不存在");

        // The photo, taken with the camera, is uploaded at once; the refusal sends its id.
        cameraAllowed();
        // The photo button opens the source chooser.
        refuse.findViewById(R.id.iv_update_photo).performClick();
        // Row 1 of the chooser is the camera row.
        com.mivaro.folder.shop.FolderJobs.clickShownRow(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.rv_photo), 1, View.NO_ID);
        // The camera intent is only recorded, never run.
        org.robolectric.shadows.ShadowActivity.IntentForResult shoot = org.robolectric.Shadows.shadowOf(refuse).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
        // photoFilePath is the form's private target file, read by reflection and written with a
        // PNG before the result comes back.
        cameraShot(org.robolectric.util.ReflectionHelpers.getField(refuse, "photoFilePath"));
        // RESULT_OK for the same intent, as the camera would send it.
        org.robolectric.Shadows.shadowOf(refuse).receiveResult(shoot.intent, android.app.Activity.RESULT_OK, null);
        // The photo goes out as an upload right after it is taken.
        harness.sent("/contract/upload/uploadImg");
        // objectId, read by reflection, becomes OBJ55 once the upload reply is handled.
        harness.await("the photo's id", () -> "OBJ55".equals(org.robolectric.util.ReflectionHelpers.getField(refuse, "objectId")));

        // Submit is reached by its resource text.
        clickRow(refuse, refuse.getString(R.string.submit));
        // The path carries the item number and a second code after _.
        String body = sentBody("/msopweb/contract/refundManagement/rejectRefund/I20260102002_DY02");
        // imageID carries the uploaded id, and rejectReason carries the typed text.
        assertTrue(body, body.contains("imageID=OBJ55") && body.contains("rejectReason=买家地址不存在"));
        // The form closes once the refusal is accepted.
        harness.await("the form to close", refuse::isFinishing);
    }

    @Test
    public void aTikTokRefusalPhotoThatCantBeReadIsTold() throws Exception {
        FdsRefundMainActivity refunds = refunds();
        PlugHarness.clickIn(refunds, "R20260102002", R.id.tv_reject_refund);
        // The same refusal form.
        FdsTikTokOrderRefuseActivity refuse = harness.open(FdsTikTokOrderRefuseActivity.class);
        // Camera and storage allowed.
        cameraAllowed();
        // The photo button opens the chooser.
        refuse.findViewById(R.id.iv_update_photo).performClick();
        com.mivaro.folder.shop.FolderJobs.clickShownRow(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.rv_photo), 1, View.NO_ID);
        // The camera intent is only recorded.
        org.robolectric.shadows.ShadowActivity.IntentForResult shoot = org.robolectric.Shadows.shadowOf(refuse).getNextStartedActivityForResult();
        // Decoded as on a device: the camera's file holds no picture, so it gives no bitmap.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Files.write replaces the target file's content with plain text before the result
        // arrives.
        java.nio.file.Files.write(java.nio.file.Paths.get((String) org.robolectric.util.ReflectionHelpers.getField(refuse, "photoFilePath")),
                "no picture".getBytes("UTF-8"));
        // RESULT_OK arrives for a file that holds no picture.
        org.robolectric.Shadows.shadowOf(refuse).receiveResult(shoot.intent, android.app.Activity.RESULT_OK, null);

        // The failure toast's text comes from fds_photo_failure.
        harness.await("the failure told", () -> refuse.getString(R.string.fds_photo_failure).equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is not left showing after the failure.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // No upload went out.
        assertTrue(harness.backEnd.requests().toString(), !harness.backEnd.requests().toString().contains("uploadImg"));
    }

    @Test
    public void aReturnsDeliveryButtonOpensItsLogisticsForm() throws Exception {
        FdsRefundMainActivity refunds = refunds();
        // The delivery button of the first return.
        clickRow(refunds, "发货");
        // It starts the logistics form.
        Intent open = harness.nextStarted();
        assertEquals(FDSOrderModifyLogisticsActivity.class.getName(), open.getComponent().getClassName());
        // The form receives the return's order code.
        assertEquals("R20260102001", open.getStringExtra("orderCode"));
    }

    /**
     * The refund list path, shared by the search and to-do tests that read its query text.
     */
    private static final String REFUNDS = "/msopweb/contract/refundManagement/queryRefundList";
    /**
     * The agree-return path, whose fields the return tests read from the query string.
     */
    private static final String AGREE_RETURN = "/msopweb/contract/refundManagement/agreeReturnGoods";

    /** The refund plug-in (CJ00025) with its list shown. */
    private FdsRefundMainActivity refunds() throws Exception {
        // CJ00025, the refund plug-in.
        FdsRefundMainActivity refunds = harness.openPlugin("CJ00025", FdsRefundMainActivity.class);
        // Waits for a goods text of the served list, so that the rows the tests tap exist.
        harness.awaitShown(refunds, "抖音保温壶");
        return refunds;
    }

    /** Clicks the view of this id in the popup window shown last. */
    private static void clickPopup(int id) {
        // The latest popup that the shadow application has seen.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails with "no popup" when none was shown or it was dismissed.
        assertTrue("no popup", popup != null && popup.isShowing());
        // The view is found by id inside the popup's content.
        popup.getContentView().findViewById(id).performClick();
    }

    @Test
    public void aDineInOrdersShippingFormChecksItsGoodsAndWaybill() throws Exception {
        // shippingForm opens the dine-in order's shipping form.
        FDSOrderModifyLogisticsActivity ship = shippingForm();

        // Submit is reached by its resource text.
        clickRow(ship, ship.getString(R.string.commit));
        // With no goods chosen, the goods toast shows.
        assertEquals(ship.getString(R.string.choice_goods_shipped_txt), ShadowToast.getTextOfLatestToast());
        // btn_choice checks the order's goods.
        ship.findViewById(R.id.btn_choice).performClick();
        clickRow(ship, ship.getString(R.string.commit));
        // With the goods chosen but no waybill, the waybill toast shows.
        assertEquals(ship.getString(R.string.fds_order_detail_shipped_type_tpl_logistics_no_w), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDineInOrdersAddressIsCheckedAndSaved() throws Exception {
        // The dine-in order list with its order shown.
        FdsOrderManageActivity orders = dineInOrders();
        // The address label is matched exactly.
        clickLabel(orders, orders.getString(R.string.fds_page_mod_address));
        // The address form, built from the intent the label started.
        FDSOrderModifyAddressActivity address = harness.open(FDSOrderModifyAddressActivity.class);
        EditText mobile = address.findViewById(R.id.et_mtsd_phone_no);
        // The phone field fills from the order reply; the test waits until it holds the number
        // before clearing it.
        harness.await("the order's address", () -> "13700001111".equals(mobile.getText().toString()));

        mobile.setText("");
        // Submit with the phone emptied.
        clickRow(address, address.getString(R.string.commit));
        // The empty-mobile toast shows.
        assertEquals(address.getString(R.string.order_address_mobile_empty_error), ShadowToast.getTextOfLatestToast());
        mobile.setText("13700002222");
        // Submit with a new phone.
        clickRow(address, address.getString(R.string.commit));
        // The update's decoded body.
        String body = sentBody("/msopweb/contract/deliveryOrder/updateReciveAddress");
        // It carries the order code, the new phone and the unchanged receiver name.
        assertTrue(body, body.contains("b2cOrderCode=D50010001") && body.contains("mobphonenum=13700002222")
                && body.contains("customername=赵六"));
        // The form closes once the address is saved.
        harness.await("the page to close", address::isFinishing);
    }

    @Test
    public void aDineInOrdersLogisticsShowItsWaybillAndTrace() throws Exception {
        // The dine-in order list with its order shown.
        FdsOrderManageActivity orders = dineInOrders();
        // The logistics label is matched exactly.
        clickLabel(orders, orders.getString(R.string.query_logistics));
        // The logistics screen, built from the intent the label started.
        FDSOrderLogisticsInfoActivity logistics = harness.open(FDSOrderLogisticsInfoActivity.class);

        // The trace is asked with the order code in the query string.
        assertTrue(harness.sent("/msopweb/contract/deliveryOrder/queryLogisticsTraceInfo").get(0).query.contains("b2cOrderCode=D50010001"));
        // The waybill number from the trace reply.
        harness.awaitShown(logistics, "SF1234567890");
        // A trace node from the same reply.
        harness.awaitShown(logistics, "快件已到达南京转运中心");
        // The parcel that the trace also lists shows once.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) logistics.findViewById(R.id.vp_status_info)).getAdapter().getCount());
    }

    @Test
    public void aDineInOrdersWaybillChangeNeedsAChosenItem() throws Exception {
        // The dine-in order list with its order shown.
        FdsOrderManageActivity orders = dineInOrders();
        // The waybill-change label is matched exactly.
        clickLabel(orders, orders.getString(R.string.fds_order_detail_modify_logistics_no_text));
        // The item choice, built from the intent the label started.
        FDSOrderDetailChooseActivity choose = harness.open(FDSOrderDetailChooseActivity.class);
        // The goods of the order.
        harness.awaitShown(choose, "堂食双人套餐");

        // Nothing chosen: the confirmation opens nothing.
        choose.findViewById(R.id.btn_confirm).performClick();
        // With nothing chosen, nextStarted is null because nothing was started.
        assertTrue(harness.nextStarted() == null);
        // The item is checked.
        choose.findViewById(R.id.btn_choice).performClick();
        choose.findViewById(R.id.btn_confirm).performClick();
        // The logistics form is started for the chosen item.
        Intent change = harness.nextStarted();
        assertEquals(FDSOrderModifyLogisticsActivity.class.getName(), change.getComponent().getClassName());
        // operateFlag 3 and the chosen item's number go to the form.
        assertEquals("3", change.getStringExtra("operateFlag"));
        // The chosen item's number is the order code followed by -1.
        assertEquals("D50010001-1", change.getStringExtra("selectItmeOrderNos"));
    }

    @Test
    @Config(qualifiers = "h2000dp") // the whole shipping form on screen
    public void aDineInOrderIsShippedByTheCompanyPickedFromTheList() throws Exception {
        // The shipping form with its goods shown.
        FDSOrderModifyLogisticsActivity ship = shippingForm();
        // The item is checked.
        ship.findViewById(R.id.btn_choice).performClick();
        // The company field opens the company list.
        ship.findViewById(R.id.et_tpl_logistics_company).performClick();
        // The list, built from the intent the field started.
        com.mivaro.fds.module.logisticcompany.ui.LogisticCompanyActivity companies =
                harness.open(com.mivaro.fds.module.logisticcompany.ui.LogisticCompanyActivity.class);
        // Companies are asked as the list opens.
        harness.sent("/msopweb/contract/transaction/queryExpressCompany");
        // A company from the list reply.
        harness.awaitShown(companies, "韵达快递");
        // The company is tapped by its name.
        clickRow(companies, "韵达快递");
        // Choosing a company finishes the list screen.
        assertTrue(companies.isFinishing());
        // The form shows the chosen company.
        harness.awaitShown(ship, "韵达快递");

        ((EditText) ship.findViewById(R.id.et_tpl_logistics_no)).setText("YD20260101");
        ((EditText) ship.findViewById(R.id.et_tpl_wharehouse_no)).setText("W02");
        // Submit is reached by its resource text.
        clickRow(ship, ship.getString(R.string.commit));
        // The delivery's decoded body.
        String body = sentBody("/msopweb/contract/deliveryOrder/delivery");
        // It carries the company code YD from the list reply, the typed waybill and the warehouse
        // code.
        assertTrue(body, body.contains("omsOrderItemNoList=D50010001-1") && body.contains("expressCompanyCode=YD")
                && body.contains("expressNo=YD20260101") && body.contains("outerCode=W02"));
    }

    @Test
    @Config(qualifiers = "h2000dp") // the whole shipping form on screen
    public void anExternalPlatformOrdersShippingListsThatPlatformsCompanies() throws Exception {
        // The order as the back end serves it for an external platform (source type 2).
        servedWith("external-order");
        // The shipping form, built with the external-order reply.
        FDSOrderModifyLogisticsActivity ship = shippingForm();
        // The item is checked.
        ship.findViewById(R.id.btn_choice).performClick();
        // The company field opens the list.
        ship.findViewById(R.id.et_tpl_logistics_company).performClick();
        // The list, built from the intent the field started.
        com.mivaro.fds.module.logisticcompany.ui.LogisticCompanyActivity companies =
                harness.open(com.mivaro.fds.module.logisticcompany.ui.LogisticCompanyActivity.class);
        // The query string carries platformType=2.
        String query = harness.sent("/contract/transaction/queryExternalExpressCompany").get(0).query;
        // The type comes from the order's source type in the reply.
        assertTrue(query, query.contains("platformType=2"));
        // A company of the external list.
        harness.awaitShown(companies, "抖音物流");
        // The own-platform company list is not asked.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, "/msopweb/contract/transaction/queryExpressCompany").isEmpty());
        // The company is tapped by its name.
        clickRow(companies, "抖音物流");
        // The form shows that company.
        harness.awaitShown(ship, "抖音物流");
    }

    @Test
    @Config(qualifiers = "h2000dp") // the whole waybill form on screen
    public void aDineInOrdersNewWaybillGetsItsRecommendedCompanyAndIsSent() throws Exception {
        // The dine-in order list with its order shown.
        FdsOrderManageActivity orders = dineInOrders();
        // The waybill-change label.
        clickLabel(orders, orders.getString(R.string.fds_order_detail_modify_logistics_no_text));
        // The item choice.
        FDSOrderDetailChooseActivity choose = harness.open(FDSOrderDetailChooseActivity.class);
        // The goods of the order.
        harness.awaitShown(choose, "堂食双人套餐");
        // The item is checked.
        choose.findViewById(R.id.btn_choice).performClick();
        // The confirmation starts the logistics form.
        choose.findViewById(R.id.btn_confirm).performClick();
        // The form, built from the intent the confirmation started.
        FDSOrderModifyLogisticsActivity change = harness.open(FDSOrderModifyLogisticsActivity.class);
        // The form shows the goods.
        harness.awaitShown(change, "堂食双人套餐");

        // The typed waybill, searched, is looked up and its company filled in.
        EditText waybill = change.findViewById(R.id.et_tpl_logistics_no);
        // The waybill number is typed.
        waybill.setText("SF1234567890");
        // onEditorAction with IME_ACTION_SEARCH, as the keyboard's search key sends it.
        waybill.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The waybill goes in a JSON body to the company lookup.
        assertTrue(sentBody("/msopweb/gateway/order/queryCompanyList/query").contains("\"expressNo\":\"SF1234567890\""));
        // The recommended company from the lookup reply.
        harness.awaitShown(change, "顺丰速运");

        ((EditText) change.findViewById(R.id.et_tpl_wharehouse_no)).setText("W01");
        // Submit is reached by its resource text.
        clickRow(change, change.getString(R.string.commit));
        // The update's decoded body.
        String body = sentBody("/msopweb/contract/deliveryOrder/updateExpressNo");
        // It carries the item number, the waybill, the company code SF and the warehouse code.
        assertTrue(body, body.contains("omsOrderItemNo=D50010001-1") && body.contains("expressNo=SF1234567890")
                && body.contains("expressCompanyCode=SF") && body.contains("outerCode=W01"));
        // The form closes once the waybill is saved.
        harness.await("the form to close", change::isFinishing);
    }

    @Test
    public void aDineInOrdersReceiptByCodeNeedsAnItemAndIsSent() throws Exception {
        // The dine-in order list with its order shown.
        FdsOrderManageActivity orders = dineInOrders();
        // The receipt label opens a list of receipt types.
        clickLabel(orders, orders.getString(R.string.fds_order_detail_confirm_getgoods_text));
        // The types are the latest dialog.
        android.app.Dialog types = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = types.findViewById(R.id.mListView);
        // Position 0 is the receipt by code (confirmType 1); the photo test below picks position
        // 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The receipt form, built from the intent the choice started.
        FDSOrderReceiptForGoodsActivity receipt = harness.open(FDSOrderReceiptForGoodsActivity.class);
        // The goods of the order.
        harness.awaitShown(receipt, "堂食双人套餐");

        // Submit is reached by its resource text.
        clickRow(receipt, receipt.getString(R.string.commit));
        // With no item chosen, the choose-order error shows.
        assertEquals(receipt.getString(R.string.fds_order_detail_choose_order_error), ShadowToast.getTextOfLatestToast());
        // The item is checked.
        receipt.findViewById(R.id.btn_choice).performClick();
        ((EditText) receipt.findViewById(R.id.et_check_code)).setText("6688");
        // Submit with the code typed.
        clickRow(receipt, receipt.getString(R.string.commit));
        // The confirmation's decoded body.
        String body = sentBody("/msopweb/contract/deliveryOrder/confirmReceipt");
        // It carries the item, confirmType 1 and the code.
        assertTrue(body, body.contains("omsOrderItemNo=D50010001-1") && body.contains("confirmType=1")
                && body.contains("vertifyCode=6688"));
    }

    @Test
    public void aDineInOrdersReceiptByPhotoUploadsItThenSendsItsId() throws Exception {
        // The same order list.
        FdsOrderManageActivity orders = dineInOrders();
        // The receipt label opens the types.
        clickLabel(orders, orders.getString(R.string.fds_order_detail_confirm_getgoods_text));
        // The types' list in the latest dialog.
        android.widget.ListView types = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.mListView);
        // Position 1 is the photo receipt (confirmType 2).
        types.performItemClick(types.getChildAt(1), 1, 1);
        // The receipt form.
        FDSOrderReceiptForGoodsActivity receipt = harness.open(FDSOrderReceiptForGoodsActivity.class);
        // The goods of the order.
        harness.awaitShown(receipt, "堂食双人套餐");
        // The item is checked.
        receipt.findViewById(R.id.btn_choice).performClick();

        // Submit with no photo.
        clickRow(receipt, receipt.getString(R.string.commit));
        // With the item chosen but no photo, the upload error shows.
        assertEquals(receipt.getString(R.string.fds_order_detail_upload_img_error), ShadowToast.getTextOfLatestToast());
        // The photo is taken through the form's picker.
        photoTaken(receipt, receipt.findViewById(R.id.mip_receiving_documnet));
        // Submit with the photo.
        clickRow(receipt, receipt.getString(R.string.commit));
        // Here the upload goes out when submit is pressed, not when the photo is taken.
        harness.sent("/msopweb/contract/upload/uploadImg");
        // Then the confirmation.
        String body = sentBody("/msopweb/contract/deliveryOrder/confirmReceipt");
        // It carries confirmType 2 and the uploaded id OBJ66.
        assertTrue(body, body.contains("omsOrderItemNo=D50010001-1") && body.contains("confirmType=2")
                && body.contains("imageId=OBJ66"));
    }

    @Test
    public void anOrderDoneFromItsListRowReloadsThatRowsPageOnce() throws Exception {
        // The dine-in order list with its order shown.
        FdsOrderManageActivity orders = dineInOrders();
        // Picks the FdsOrderManageFragment that is visible to the user, among the pager's pages.
        androidx.fragment.app.Fragment list = orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.mivaro.fds.module.order.ui.fragment.FdsOrderManageFragment && f.getUserVisibleHint()).findFirst().get();
        // orderList is the fragment's private list of rows, read by reflection.
        java.util.List<?> rows = org.robolectric.util.ReflectionHelpers.getField(list, "orderList");
        // Waits for the rows.
        harness.await("its rows", () -> !rows.isEmpty());
        // The row count before the event.
        int shown = rows.size();
        String query = "/msopweb/contract/deliveryOrder/query";
        // The list queries made so far.
        int asked = harness.backEnd.requests(PlugHarness.HOST, query).size();

        // A form opened from the first row (position 0) posts it back once the order is done.
        com.mivaro.event.EventBus.getDefault().post(new com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent(200, 0));
        // loadingView is also read by reflection.
        View loading = org.robolectric.util.ReflectionHelpers.getField(list, "loadingView");
        // A new request plus a hidden loading view together mean that the reload ended.
        harness.await("the page again", () -> harness.backEnd.requests(PlugHarness.HOST, query).size() > asked
                && loading.getVisibility() == View.GONE);
        // The request at index asked is the first one after the event.
        String again = URLDecoder.decode(harness.backEnd.requests(PlugHarness.HOST, query).get(asked).toString(), "UTF-8");
        // Row 0 lies on page 1, so page 1 is asked again.
        assertTrue(again, again.contains("&page=1&"));
        // The row count is unchanged: the page is replaced, not appended to.
        assertEquals(shown, rows.size());
    }

    /**
     * The single-order path. The shipping form asks it once, and the invoice screen asks it again,
     * which is why the invoice test waits for two.
     */
    private static final String ORDER = "/msopweb/contract/deliveryOrder/get";

    /** The dine-in orders plug-in (CJ00023) with its order shown. */
    private FdsOrderManageActivity dineInOrders() throws Exception {
        // CJ00023 is the dine-in plug-in's code.
        FdsOrderManageActivity orders = harness.openPlugin("CJ00023", FdsOrderManageActivity.class);
        // The order code shows once the list is in.
        harness.awaitShown(orders, "D50010001");
        return orders;
    }

    /** Clicks the shown button whose word is exactly this. */
    private static void clickLabel(android.app.Activity activity, String label) {
        // findLabel matches the whole text.
        android.widget.TextView button = PlugHarness.findLabel(activity.getWindow().getDecorView(), label);
        // Fails with the label when there is no such button or it is not shown.
        assertTrue("no \"" + label + "\"", button != null && button.isShown());
        // performClick must report a handled click; unlike clickRow, no parents are tried.
        assertTrue(button.performClick());
    }

    @Test
    public void offlineOrderSearchListsTheTypedOrder() throws Exception {
        // The offline goods order plug-in.
        GoodsOrderMainActivity orders = harness.openPlugin("CJ00070", GoodsOrderMainActivity.class);
        // tv_orderSearch opens the search.
        orders.findViewById(R.id.tv_orderSearch).performClick();
        // The search, built from the intent it started.
        GoodsOrderSearchNewActivity search = harness.open(GoodsOrderSearchNewActivity.class);

        // The order number typed and searched.
        searchFor(search, R.id.ed_order_search, "S20260105007");
        // The search's decoded body.
        String body = sentBody("/o2oweb/gateway/order/QuerySideSnDealOrder/query");
        // The number goes as orderIdOrPhone.
        assertTrue(body, body.contains("\"orderIdOrPhone\":\"S20260105007\""));
        // The found order.
        harness.awaitShown(search, "S20260105007");
    }

    @Test
    public void offlineOrderFilterListsTheDaysOrdersAndNeedsBothDates() throws Exception {
        // The offline goods order plug-in.
        GoodsOrderMainActivity orders = harness.openPlugin("CJ00070", GoodsOrderMainActivity.class);
        // The first tab's load.
        harness.sent(ORDERS);
        // The calendar asks the server's date before opening the filter.
        orders.findViewById(R.id.tv_orderCalendar).performClick();
        // The date request.
        harness.sent("/o2oweb/contract/queryDate/queryCurrentDate");
        // The filter is started with that date.
        Intent open = harness.nextStarted();
        assertEquals(GoodsOrderFilterActivity.class.getName(), open.getComponent().getClassName());
        // currentDate from the date reply.
        assertEquals("2026-01-05", open.getStringExtra("currentDate"));
        // The filter, built from that intent.
        GoodsOrderFilterActivity filter = Robolectric.buildActivity(GoodsOrderFilterActivity.class, open).setup().get();

        // The first tab asks for the server day's orders.
        String day = sentBody("/o2oweb/gateway/order/QuerySideSnDealOrder/query");
        // Start and end are both that day.
        assertTrue(day, day.contains("\"startTime\":\"2026-01-05\"") && day.contains("\"endTime\":\"2026-01-05\""));
        // The day's order.
        harness.awaitShown(filter, "S20260105007");
        // A range needs both its dates.
        filter.findViewById(R.id.fl_title_container).performClick();
        // clickPopup confirms the date popup.
        clickPopup(R.id.tv_dateSelectComfirm);
        // Confirming with no end date shows the end-date toast.
        assertEquals(filter.getString(R.string.so_order_goods_filter_end_date), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h2000dp") // both order rows on one screen
    public void anOfflineReturnApplicationNeedsAnItemAndAReasonAndIsSent() throws Exception {
        // The "to deliver" tab.
        GoodsOrderMainActivity orders = toDeliverOrders();
        // The apply-return button of the order.
        harness.awaitShown(orders, "申请退货");
        // Tapped by its text.
        clickRow(orders, "申请退货");
        // The maximum refund is asked before the form opens.
        String max = sentBody("/o2oweb/gateway/order/maxRefund/query");
        // For the order of that row.
        assertTrue(max, max.contains("\"orderNo\":\"S20260103001\""));
        // The form, built from the intent the button started.
        GoodsOrderRefundApplyActivity apply = harness.open(GoodsOrderRefundApplyActivity.class);
        // The goods of the order.
        harness.awaitShown(apply, "线下电饭煲");
        // The reasons are asked as the form opens.
        harness.sent("/o2oweb/gateway/order/getRefundReason/get");

        // Submit with nothing checked.
        apply.findViewById(R.id.rigth_actions).performClick();
        // With nothing checked, the apply tip shows.
        assertEquals(apply.getString(R.string.so_order_refund_apply_tip), ShadowToast.getTextOfLatestToast());
        // The item checked, a reason is still wanted.
        clickRow(apply, "线下电饭煲");
        // Submit with the item checked.
        apply.findViewById(R.id.rigth_actions).performClick();
        // With the item but no reason, the reason toast shows.
        assertEquals(apply.getString(R.string.so_goods_order_refund_reason), ShadowToast.getTextOfLatestToast());
        // Nothing is sent until both are given.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, "/o2oweb/gateway/order/applyRefund/create").isEmpty());

        // Picked once the reasons have come back.
        android.widget.TextView reason = apply.findViewById(R.id.tv_goods_order_refund_reason);
        // Each round opens the picker and presses finish until the field holds a reason.
        harness.await("a reason picked", () -> {
            reason.performClick();
            // finish is null until the reasons' dialog has its layout, so it is checked before the
            // click.
            View finish = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_finish);
            return finish != null && finish.performClick() && reason.getText().length() > 0;
        });
        // Submit with the item and the reason.
        apply.findViewById(R.id.rigth_actions).performClick();
        // The application's decoded body.
        String body = sentBody("/o2oweb/gateway/order/applyRefund/create");
        // It carries the order, the reason R01 and the item S20260103001-1.
        assertTrue(body, body.contains("\"orderNo\":\"S20260103001\"") && body.contains("R01") && body.contains("S20260103001-1"));
        // The form closes once the application is accepted.
        harness.await("the page to close", apply::isFinishing);
    }

    @Test
    public void offlineComplaintSearchListsTheTypedOrdersComplaints() throws Exception {
        // The offline complaint plug-in.
        SoComplaintManageTableActivity complaints = harness.openPlugin("CJ00069", SoComplaintManageTableActivity.class);
        // rigth_actions opens the search.
        complaints.findViewById(R.id.rigth_actions).performClick();
        // The search, built from the intent it started.
        SoComplaintManageSearchActivity search = harness.open(SoComplaintManageSearchActivity.class);

        // The order number typed and searched.
        searchFor(search, R.id.ed_order_search, "S80010001");
        // Matched anywhere in the decoded request log.
        harness.await("the search", () -> URLDecoder.decode(harness.backEnd.requests(PlugHarness.HOST,
                "/o2oweb/gateway/comment/complainList/query").toString(), "UTF-8").contains("S80010001"));
        // The found complaint.
        harness.awaitShown(search, "S80010001");

        // By the buyer's phone, chosen from the type menu.
        searchType(search, "手机号");
        // The phone typed and searched.
        searchFor(search, R.id.ed_order_search, "13900002222");
        // The phone goes as mobphoneNum.
        harness.await("the phone search", () -> URLDecoder.decode(harness.backEnd.requests(PlugHarness.HOST,
                "/o2oweb/gateway/comment/complainList/query").toString(), "UTF-8").contains("\"mobphoneNum\":\"13900002222\""));
    }

    @Test
    public void o2oOrderSearchListsTheTypedOrder() throws Exception {
        // The o2o order plug-in.
        O2OOrderListActivity orders = harness.openPlugin("CJ00021", O2OOrderListActivity.class);
        // rigth_actions opens the search.
        orders.findViewById(R.id.rigth_actions).performClick();
        // The search, built from the intent it started.
        O2OOrderSearchActivity search = harness.open(O2OOrderSearchActivity.class);

        // The code typed and searched.
        searchFor(search, R.id.ed_order_search, "Q70010001");
        // The code goes as orderCode.
        harness.await("the search", () -> harness.backEnd.requests(PlugHarness.HOST, "/o2oweb/contract/order/query/").toString()
                .contains("orderCode=Q70010001"));
        // The found order's receiver.
        harness.awaitShown(search, "孙七");

        // By the buyer's phone, chosen from the type menu: the text goes as the phone, no longer as the code.
        searchType(search, "手机号");
        // The phone typed and searched.
        searchFor(search, R.id.ed_order_search, "13900001111");
        // The phone goes as mobPhoneNum.
        harness.await("the phone search", () -> harness.backEnd.requests(PlugHarness.HOST, "/o2oweb/contract/order/query/").toString()
                .contains("mobPhoneNum=13900001111"));
    }

    @Test
    public void o2oGoodsSearchListsTheTypedGoods() throws Exception {
        // The goods plug-in.
        GoodsListActivity goods = harness.openPlugin("CJ00018", GoodsListActivity.class);
        // rigth_actions opens the search.
        goods.findViewById(R.id.rigth_actions).performClick();
        // The search, built from the intent it started.
        CommoditySearchActivity search = harness.open(CommoditySearchActivity.class);

        // The keyword field is tv_key_word, not ed_order_search.
        searchFor(search, R.id.tv_key_word, "pan");
        // The word lands in the third field of the path, with no sort in the first.
        harness.sent("/o2oweb/contract/product/list/__pan__10_1");
        // The found goods.
        harness.awaitShown(search, "不粘锅");
    }

    @Test
    public void aPhoneCouponIsSentToTheTypedAccount() throws Exception {
        // The coupon plug-in.
        CouponActivity coupons = harness.openPlugin("CJ00022", CouponActivity.class);
        ((TabLayout) coupons.findViewById(R.id.tab_coupon)).getTabAt(1).select();
        // The second tab asks with type 02.
        harness.sent("/o2oweb/contract/coupon/getCoupons/02_1_10");
        // The phone coupon.
        harness.awaitShown(coupons, "手机点券10元");
        // Tapped by its name.
        clickRow(coupons, "手机点券10元");
        // The send screen, built from the intent the row started.
        SendPhoneActivity send = harness.open(SendPhoneActivity.class);

        // Sending with no account.
        send.findViewById(R.id.btn_send_coupon).performClick();
        // With no account, the empty-account toast shows.
        assertEquals(send.getString(R.string.o2o_coupon_send_account_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.et_send_account)).setText("13800001111");
        // Sending with the account typed.
        send.findViewById(R.id.btn_send_coupon).performClick();
        // Sent to the coupon's own path, P02, with the account as a field.
        harness.await("the coupon sent", () -> harness.backEnd.requests(PlugHarness.HOST,
                "/o2oweb/contract/coupon/sendCoupons/P02").toString().contains("account=13800001111"));
    }

    @Test
    public void dineInOrderSearchListsTheTypedOrder() throws Exception {
        // The dine-in order list with its order shown.
        FdsOrderManageActivity orders = dineInOrders();
        // rigth_actions opens the search.
        orders.findViewById(R.id.rigth_actions).performClick();
        // The search, built from the intent it started.
        FdsOrderSearchActivity search = harness.open(FdsOrderSearchActivity.class);

        // The code typed and searched.
        searchFor(search, R.id.ed_order_search, "D50010001");
        // The code goes as b2cOrderCode.
        harness.await("the search", () -> harness.backEnd.requests(PlugHarness.HOST, "/msopweb/contract/deliveryOrder/query")
                .toString().contains("b2cOrderCode=D50010001"));
        // The goods of the found order.
        harness.awaitShown(search, "堂食双人套餐");
    }

    @Test
    public void dineInOrderSearchByPhoneNeedsAPhoneNumberAndSendsIt() throws Exception {
        // The dine-in order list.
        FdsOrderManageActivity orders = dineInOrders();
        // rigth_actions opens the search.
        orders.findViewById(R.id.rigth_actions).performClick();
        // The search.
        FdsOrderSearchActivity search = harness.open(FdsOrderSearchActivity.class);
        // The phone type.
        searchType(search, "手机号");
        String query = "/msopweb/contract/deliveryOrder/query";
        // The list queries made before the search.
        int before = harness.backEnd.requests(PlugHarness.HOST, query).size();

        // Five digits typed.
        searchFor(search, R.id.ed_order_search, "12345");
        // Five digits are refused with the phone toast.
        assertEquals(search.getString(R.string.please_enter_sure_phone_txt), ShadowToast.getTextOfLatestToast());
        // No query was added.
        assertEquals(before, harness.backEnd.requests(PlugHarness.HOST, query).size());
        // Eleven digits typed.
        searchFor(search, R.id.ed_order_search, "13800000000");
        // This time the query goes out.
        harness.await("the search", () -> harness.backEnd.requests(PlugHarness.HOST, query).toString().contains("13800000000"));
    }

    @Test
    public void aScannedWriteOffCodeIsLookedUpAndOpensItsConfirmation() throws Exception {
        // The camera is granted before the plug-in opens.
        org.robolectric.Shadows.shadowOf(harness.app).grantPermissions(android.Manifest.permission.CAMERA);
        // CJ00019, the write-off plug-in.
        O2OWriteOffActivity writeOff = harness.openPlugin("CJ00019", O2OWriteOffActivity.class);
        // The scan button.
        writeOff.findViewById(R.id.btn_scan_write_off).performClick();
        // The capture screen, built from the intent the button started.
        O2OWriteOffCaptureActivity capture = harness.open(O2OWriteOffCaptureActivity.class);

        // As the camera's decoder hands over a scanned code.
        capture.onDecodeResult(new Result("123456789", null, null, BarcodeFormat.QR_CODE), null);
        // The same lookup path as a typed code.
        harness.sent("/o2oweb/contract/verification/reqVerification/123456789");
        // The confirmation is started.
        Intent confirm = harness.nextStarted();
        assertEquals(O2OConfirmVerificationActivtiy.class.getName(), confirm.getComponent().getClassName());
        // It carries the scanned code.
        assertEquals("123456789", confirm.getStringExtra("vCode"));
    }

    /** Types the text into the search field, as the merchant does, and presses the keyboard's search key. */
    /** The search screen's type, picked from its type menu. */
    private void searchType(android.app.Activity search, String type) {
        // tv_order_search_type opens the type menu.
        search.findViewById(R.id.tv_order_search_type).performClick();
        // The menu is the latest PopupWindow.
        View menu = org.robolectric.Shadows.shadowOf(harness.app).getLatestPopupWindow().getContentView();
        // The type is found by its exact label.
        PlugHarness.findLabel(menu, type).performClick();
    }

    private static void searchFor(android.app.Activity search, int field, String text) {
        // The field is found by the id passed in, since the search screens use different ids.
        EditText keyword = search.findViewById(field);
        // Focused first, as a user's tap would do.
        keyword.requestFocus();
        // Robolectric keeps the focused view for the activity.
        org.robolectric.Shadows.shadowOf(search).setCurrentFocus(keyword);
        // The text is set in one step, not key by key.
        keyword.setText(text);
        // onEditorAction runs the field's editor-action listener as the keyboard's search key
        // would.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    @Config(qualifiers = "h2000dp") // both order rows on one screen
    public void aPhasedO2oOrderOpensItsDetailWithItsPeriods() throws Exception {
        // The o2o order plug-in.
        O2OOrderListActivity orders = harness.openPlugin("CJ00021", O2OOrderListActivity.class);
        // The phased order's code.
        harness.awaitShown(orders, "Q70010002");

        // A phased-payment order opens its own detail, which asks for the order and its periods.
        clickRow(orders, "Q70010002");
        // The phased detail, built from the intent the row started.
        O2OOrderPhasedDetailsActivity detail = harness.open(O2OOrderPhasedDetailsActivity.class);
        // The phased detail asks on its own period-order path, with orderCode.
        assertTrue(harness.sent("/o2oweb/contract/order/getO2OPeriodOrderDetail/").get(0).toString().contains("orderCode=Q70010002"));
        // The goods of the order.
        harness.awaitShown(detail, "全屋定制衣柜");
        // The received amount, formatted with o2o_order_received.
        harness.awaitShown(detail, detail.getString(R.string.o2o_order_received, "3000.00"));
    }

    @Test
    @Config(qualifiers = "h2000dp") // the period row on screen
    public void aPeriodsPaymentIsConfirmedReceivedThenSent() throws Exception {
        // The phased detail, built directly.
        O2OOrderPhasedDetailsActivity detail = orderDetail(O2OOrderPhasedDetailsActivity.class, "Q70010002");
        // receivedPayment confirms the received payment.
        String query = receivedPayment(detail, "全屋定制衣柜");
        // orderType 02 for the phased order; the lump-sum test sends 01.
        assertTrue(query, query.contains("orderType=02") && query.contains("omsOrderCode=O70020001")
                && query.contains("b2cOrderCode=Q70010002") && query.contains("periodNo=P1"));
        // A second detail request: the detail reloads after the payment.
        harness.await("the detail again", () -> harness.backEnd.requests(PlugHarness.HOST,
                "/o2oweb/contract/order/getO2OPeriodOrderDetail/").size() == 2);
    }

    @Test
    @Config(qualifiers = "h2000dp") // the confirm link on screen
    public void aLumpSumOrdersPaymentIsConfirmedReceivedWithItsItems() throws Exception {
        // The lump-sum detail, built directly.
        O2OOrderLumpSumDetailsActivity detail = orderDetail(O2OOrderLumpSumDetailsActivity.class, "Q70010001");
        // receivedPayment with the lump-sum goods.
        String query = receivedPayment(detail, "整体橱柜");
        // orderType 01, the member number and the item codes as JSON.
        assertTrue(query, query.contains("orderType=01") && query.contains("b2cOrderCode=Q70010001") && query.contains("memberNo=M7001")
                && query.contains("\"b2cOrderItemCode\":\"B70010001\"") && query.contains("\"omsOrderItemCode\":\"I70010001\""));
    }

    /** Presses the order detail's "payment received" link and confirms it: the query of the payment that it sends. */
    private String receivedPayment(android.app.Activity detail, String goods) throws Exception {
        // Waits for the goods before the link is looked for.
        harness.awaitShown(detail, goods);
        // The link is reached by its resource text.
        clickLabel(detail, detail.getString(R.string.o2o_order_under_line));
        // The confirmation is the latest dialog.
        harness.await("the confirmation", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        String pay = "/o2oweb/contract/order/orderPay/";
        // Nothing sent before the positive button.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, pay).isEmpty());
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The payment request, decoded as a whole.
        return URLDecoder.decode(harness.sent(pay).get(0).toString(), "UTF-8");
    }

    @Test
    @Config(qualifiers = "h2000dp") // the period row on screen
    public void aPeriodsPayByDateIsPickedAndSaved() throws Exception {
        // fromPhasedOrder opens the date form from the phased detail.
        O2OOrderModDateActivity date = fromPhasedOrder(R.string.o2o_page_name_order_mod_date, O2OOrderModDateActivity.class);

        // The field opens a date picker.
        date.findViewById(R.id.et_order_modify_content).performClick();
        // The picker is the latest dialog.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // updateDate takes a 0-based month, so month index 1 here is sent as month 02.
        picker.updateDate(2026, 1, 20);
        // The positive button applies the date.
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the field holds the date.
        harness.await("the picked date", () -> date.<EditText>findViewById(R.id.et_order_modify_content).length() > 0);
        // The title-bar action saves it.
        date.findViewById(R.id.rigth_actions).performClick();
        // The change's decoded body.
        String body = sentBody("/o2oweb/contract/order/modifyTime/");
        // It carries the order, the period, the member and the date.
        assertTrue(body, body.contains("orderCode=Q70010002") && body.contains("periodNo=P1")
                && body.contains("memberNo=M7002") && body.contains("modifyTime=2026-02-20"));
        // The form closes once the date is saved.
        harness.await("the page to close", date::isFinishing);
    }

    @Test
    @Config(qualifiers = "h2000dp") // the period row on screen
    public void aPeriodsPriceIsChangedAndSaved() throws Exception {
        // The price form of the phased detail.
        O2OOrderModPriceActivity price = fromPhasedOrder(R.string.o2o_page_name_order_mod_price, O2OOrderModPriceActivity.class);
        // The current price of the period.
        harness.awaitShown(price, "3000.00");

        // repriced types 2800 and saves it.
        String body = repriced(price, "2800", "/o2oweb/contract/order/modifyPeriodPrice/");
        // It carries the item, the period and the price.
        assertTrue(body, body.contains("b2cOrderItemId=B70020001") && body.contains("periodNo=P1") && body.contains("modifyPrice=2800"));
    }

    /** Types the new price on the price form and saves it; returns what was sent to the path, once the form has closed. */
    private String repriced(O2OOrderModPriceActivity price, String value, String path) throws Exception {
        ((EditText) price.findViewById(R.id.et_order_modify_content)).setText(value);
        // Submit.
        price.findViewById(R.id.rigth_actions).performClick();
        // Read before the close wait.
        String body = sentBody(path);
        // The form closes once the price is saved.
        harness.await("the page to close", price::isFinishing);
        return body;
    }

    @Test
    @Config(qualifiers = "h2000dp") // the period row on screen
    public void aPeriodsPriceRecordsListTheChanges() throws Exception {
        // The record list of the phased detail.
        O2OOrderModPriceRecordActivity records = fromPhasedOrder(R.string.o2o_order_modify_price_record_title, O2OOrderModPriceRecordActivity.class);

        // The records query, read as a whole.
        String query = harness.sent("/o2oweb/contract/order/queryModifyPrice/").get(0).toString();
        // It carries orderType 02, the item and the period.
        assertTrue(query, query.contains("orderType=02") && query.contains("b2cOrderItemId=B70020001") && query.contains("periodNo=P1"));
        // A record line formatted with o2o_order_mod_price_recode_title and the served amounts.
        harness.awaitShown(records, records.getString(R.string.o2o_order_mod_price_recode_title, "1", "3000.00"));
        // The second line, formatted with its own record string.
        harness.awaitShown(records, records.getString(R.string.o2o_order_mod_price_recode_title_two, "3500.00"));
    }

    /** The screen that the period's link of this word opens, on the phased-payment order's detail as its list row opens it. */
    private <T extends android.app.Activity> T fromPhasedOrder(int link, Class<T> screen) throws Exception {
        // The phased order, its goods and the link.
        return fromOrderDetail(O2OOrderPhasedDetailsActivity.class, "Q70010002", "全屋定制衣柜", link, screen);
    }

    /** The screen that the link of this word opens, on an order's detail as its list row opens it, once its goods show. */
    private <T extends android.app.Activity> T fromOrderDetail(Class<? extends android.app.Activity> type, String orderCode,
            String goods, int link, Class<T> screen) throws Exception {
        // The detail, built directly.
        android.app.Activity detail = orderDetail(type, orderCode);
        // Waits for the goods before the link.
        harness.awaitShown(detail, goods);
        // The link is reached by its resource text.
        clickLabel(detail, detail.getString(link));
        // The next started screen of the class.
        return harness.open(screen);
    }

    @Test
    @Config(qualifiers = "h2000dp") // the goods and their buttons on screen
    public void aLumpSumOrdersItemIsPickedAndRepriced() throws Exception {
        // The item choice, opened from the lump-sum detail's price link.
        O2OOrderSelectItemActivity select = fromOrderDetail(O2OOrderLumpSumDetailsActivity.class, "Q70010001", "整体橱柜",
                R.string.o2o_page_name_order_mod_price, O2OOrderSelectItemActivity.class);
        // The confirm button of the choice.
        View confirm = select.findViewById(R.id.btn_order_select_item);

        // Nothing picked: the confirmation opens nothing.
        confirm.performClick();
        // With nothing picked, nothing is started.
        assertTrue(harness.nextStarted() == null);
        // The goods must show.
        harness.awaitShown(select, "整体橱柜");
        // The item is picked by its name.
        clickRow(select, "整体橱柜");
        // The confirmation starts the price form.
        confirm.performClick();
        // The price form, built from that intent.
        O2OOrderModPriceActivity price = harness.open(O2OOrderModPriceActivity.class);
        // repriced types 4800 and saves it.
        String body = repriced(price, "4800", "/o2oweb/contract/order/modifyPrice/");
        // It carries the item, the member and the price.
        assertTrue(body, body.contains("b2cOrderItemId=B70010001") && body.contains("memberNo=M7001") && body.contains("modifyPrice=4800"));
    }

    @Test
    @Config(qualifiers = "h2000dp") // the edit button on screen
    public void aLumpSumOrdersContractIsEditedAndSent() throws Exception {
        // The contract form, opened from the edit link.
        O2OOrderEditContractActivity contract = fromOrderDetail(O2OOrderLumpSumDetailsActivity.class, "Q70010001", "整体橱柜",
                R.string.o2o_edit, O2OOrderEditContractActivity.class);
        EditText number = contract.findViewById(R.id.et_order_contract_no);
        // The field starts with the served contract number.
        assertEquals("HT7001", number.getText().toString());

        // A new number is typed.
        number.setText("HT7009");
        // The title-bar action sends it.
        contract.findViewById(R.id.rigth_actions).performClick();
        // The request, decoded as a whole.
        String query = URLDecoder.decode(harness.sent("/o2oweb/contract/order/receiveContractInvoice/").get(0).toString(), "UTF-8");
        // It carries the order, the new number and the served contract time.
        assertTrue(query, query.contains("orderCode=Q70010001") && query.contains("contractCode=HT7009")
                && query.contains("contractTime=2026-01-09"));
        // The form closes once the contract is saved.
        harness.await("the page to close", contract::isFinishing);
    }

    @Test
    @Config(qualifiers = "h2000dp") // the edit button on screen
    public void aLumpSumOrdersInvoicePhotoIsUploadedAndSentWithTheContract() throws Exception {
        // The same contract form.
        O2OOrderEditContractActivity contract = fromOrderDetail(O2OOrderLumpSumDetailsActivity.class, "Q70010001", "整体橱柜",
                R.string.o2o_edit, O2OOrderEditContractActivity.class);
        // The invoice picker.
        com.mivaro.openplatform.component.image.MoreImagePicker invoices = contract.findViewById(R.id.ip_order_invoice_info);
        // The photo is taken through it.
        photoTaken(contract, invoices);
        // The upload path carries the order code and the invoice kind.
        harness.sent("/o2oweb/contract/order/uploadImg/Q70010001_invoice");
        // The picker's data holds the uploaded picture's URL once the reply is in.
        harness.await("the uploaded invoice", () -> invoices.getData().contains("http://img.example/o2o/invoice9.jpg"));

        // Sending the contract.
        contract.findViewById(R.id.rigth_actions).performClick();
        // The request, decoded as a whole.
        String query = URLDecoder.decode(harness.sent("/o2oweb/contract/order/receiveContractInvoice/").get(0).toString(), "UTF-8");
        // (?s) lets . span newlines; the invoiceUrl field must contain OB9, the uploaded picture's
        // id.
        assertTrue(query, query.contains("orderCode=Q70010001") && query.matches("(?s).*invoiceUrl=[^&]*OB9.*"));
    }

    @Test
    @Config(qualifiers = "h3000dp") // the order line's row on screen
    public void aDineInOrderLinesInvoiceDetailIsShown() throws Exception {
        // The invoice link on the order line.
        tapDineInOrderLine(R.string.order_goods_number_detail);
        // The invoice, built from the intent the link started.
        FdsVATInvoiceActivity invoice = harness.open(FdsVATInvoiceActivity.class);

        // The invoice asks for the order again and shows the line's invoice.
        harness.await("the invoice's request", () -> harness.backEnd.requests(PlugHarness.HOST, ORDER).size() == 2);
        // Index 1 is the invoice's own request, made with the order code.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, ORDER).get(1).body.contains("b2cOrderCode=D50010001"));
        // The invoice title from the order reply.
        harness.awaitShown(invoice, "南京堂食餐饮有限公司");
    }

    @Test
    @Config(qualifiers = "h3000dp") // the order line's row on screen
    public void aDineInOrderLinesRecyclingServiceShowsItsProgress() throws Exception {
        // The recycling link on the order line.
        tapDineInOrderLine(R.string.order_goods_recycle_detail);
        // The recycling screen, built from the intent the link started.
        FDSRecyleOrderActivity recycle = harness.open(FDSRecyleOrderActivity.class);

        // The recycling query, decoded as a whole.
        String query = URLDecoder.decode(harness.sent("/msopweb/gateway/workbenchData/queryRecyclingOrderSomp/query").get(0).toString(), "UTF-8");
        // It is asked by the order line's id.
        assertTrue(query, query.contains("\"orderItemId\":\"D50010001-1\""));
        // The recycling order number from the reply.
        harness.awaitShown(recycle, "HS50010001");
        // A progress node from the reply.
        harness.awaitShown(recycle, "回收工程师已接单");
    }

    /** A dine-in order's detail as its list opens it, with the link of this word on its order line tapped. */
    private void tapDineInOrderLine(int link) throws Exception {
        // The dine-in detail, built directly.
        FDSOrderDetailActivity detail = orderDetail(FDSOrderDetailActivity.class, "D50010001");
        // Waits for the receiver's name, which marks the detail as loaded.
        harness.awaitShown(detail, "赵六");
        // The link is reached by its resource text.
        clickLabel(detail, detail.getString(link));
    }

    /** The complaints plug-in (CJ00026) with its complaint tapped: the complaint's detail, shown. */
    private FdsComplaintManagementDetailsActivity complaintDetail() throws Exception {
        // CJ00026, the complaint plug-in.
        FdsComplaintManagementTableActivity complaints =
                harness.openPlugin("CJ00026", FdsComplaintManagementTableActivity.class);
        // The complaint shows.
        harness.awaitShown(complaints, "F40010001");
        // It is tapped by its order number.
        clickRow(complaints, "F40010001");
        // The detail, built from the intent the row started.
        FdsComplaintManagementDetailsActivity detail = harness.open(FdsComplaintManagementDetailsActivity.class);
        // The detail is asked with the complaint's id.
        harness.sent("/msopweb/contract/complaint/complaintDetails/T1");
        // The reason text of the detail.
        harness.awaitShown(detail, "商品与描述不符");
        return detail;
    }

    @Test
    @Config(qualifiers = "h2000dp") // the record's picture on screen
    public void aComplaintRecordsPictureOpensLarge() throws Exception {
        // The complaint detail.
        FdsComplaintManagementDetailsActivity detail = complaintDetail();
        // findViewById returns null until the record's picture has been inflated, so that is the
        // wait.
        harness.await("the record's picture", () -> detail.findViewById(R.id.iv_credentials) != null);
        // The picture is tapped.
        detail.findViewById(R.id.iv_credentials).performClick();
        // The browser, built from the intent it started.
        FdsComplaintManagementPictureBrowseActivity browse = harness.open(FdsComplaintManagementPictureBrowseActivity.class);
        // One page, one picture.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) browse.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void offlineGoodsOrdersShowTheFirstTabsOrdersOnOpening() throws Exception {
        // The offline goods order plug-in.
        GoodsOrderMainActivity orders = harness.openPlugin("CJ00070", GoodsOrderMainActivity.class);
        // The first tab is chosen before its page exists; its orders show once it does.
        assertTrue(sentBody(ORDERS).contains("\"orderDealStatus\":\"01\""));
        // The first tab's order state text shows.
        harness.awaitShown(orders, "退款待确认");
    }

    @Test
    public void anOfflineOrdersRiderShowsItsLastNodeAndItsWholeTrackOnAsking() throws Exception {
        // rowDialog taps the row's track button and returns the dialog under its tag.
        android.app.DialogFragment track = rowDialog(offlineOrders(), R.id.btn_goods_order_check_express_info,
                "GoodsOrderExpressInfoDialogFragment");
        // The dialog must exist after the pending transactions ran.
        org.junit.Assert.assertNotNull(track);
        // The node list in the dialog's view.
        android.widget.ListView nodes = track.getView().findViewById(R.id.dialog_list_view);
        // Two nodes in the track.
        assertEquals(2, nodes.getAdapter().getCount());
        // The adapter's view at position 1 is inflated off screen to read its text.
        assertTrue(PlugHarness.shows(nodes.getAdapter().getView(1, null, nodes), "骑手已接单"));
    }

    @Test
    public void anOfflineOrdersGoodsListShowsItsRemarkGoodsAndFees() throws Exception {
        // The first tab's orders.
        GoodsOrderMainActivity orders = offlineOrders();
        // The goods list dialog.
        android.app.DialogFragment list = rowDialog(orders, R.id.btn_goods_order_check_goods_list, "GoodsOrderListDialogFragment");
        // The list's adapter.
        android.widget.ListAdapter rows = ((android.widget.ListView) list.getView().findViewById(R.id.lv_goods_order_list)).getAdapter();
        // Item 0 is the remark, then the goods lines, then the fees.
        assertEquals("放门口", rows.getItem(0));
        // A goods awaiting its return is marked so.
        assertEquals("线下保温杯  x1  36.00  待退", rows.getItem(1));
        // Item 3 is the delivery fee: the label and the amount, two spaces apart.
        assertEquals(orders.getString(R.string.so_order_goods_distribution_fee) + "  5.00", rows.getItem(3));
    }

    @Test
    public void anOfflineOrdersAddressOpensOnTheMapAndItsBuyerIsCalled() throws Exception {
        // The first tab's orders.
        GoodsOrderMainActivity orders = offlineOrders();
        // The location button of the row.
        PlugHarness.clickIn(orders, "S20260103002", R.id.btn_goods_order_location);
        // The map opens in the shared WebViewActivity.
        Intent map = harness.nextStarted();
        assertEquals(WebViewActivity.class.getName(), map.getComponent().getClassName());
        // The map URL ends with the served longitude and latitude as JSON.
        assertTrue(map.getStringExtra("url"), map.getStringExtra("url").endsWith(
                "moms/distribution/detailMap.htm?locations={\"longitude\":\"118.78\",\"latitude\":\"32.04\"}"));

        // CALL_PHONE is granted before the call.
        org.robolectric.Shadows.shadowOf(harness.app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // The call button of the row.
        PlugHarness.clickIn(orders, "S20260103002", R.id.btn_goods_order_call);
        Intent call = harness.nextStarted();
        // ACTION_CALL, not DIAL, since the permission is granted.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The buyer's number as a tel: URI.
        assertEquals("tel:13900000001", call.getDataString());
    }

    /** The offline goods orders (CJ00070) with the first tab's orders shown. */
    private GoodsOrderMainActivity offlineOrders() throws Exception {
        // CJ00070 on its first tab.
        GoodsOrderMainActivity orders = harness.openPlugin("CJ00070", GoodsOrderMainActivity.class);
        // A rider's state of the first tab's order.
        harness.awaitShown(orders, "骑手已到店");
        return orders;
    }

    /** The dialog that this button of order S20260103002's row opens under the tag. */
    private static android.app.DialogFragment rowDialog(GoodsOrderMainActivity orders, int button, String tag) {
        // The row of S20260103002 and the given button.
        PlugHarness.clickIn(orders, "S20260103002", button);
        // executePendingTransactions, so the fragment added by the click can be found at once.
        orders.getFragmentManager().executePendingTransactions();
        // null when no fragment has that tag.
        return (android.app.DialogFragment) orders.getFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void homeToDoOfShippedDineInOrdersOpensTheirTab() throws Exception {
        // Z_d011: the route is stopped by the push interceptor, so the screen is started with its tab.
        FdsOrderManageActivity orders = harness.openTodo("Z_d011", FdsOrderManageActivity.class);
        // The selected tab is the shipped one, by its resource text.
        assertEquals(orders.getString(R.string.fds_already_shipped), selectedTab(orders, R.id.tab_order_manage));
        // orderHeadStatus=20 for the shipped orders.
        harness.await("the shipped orders' query", () -> harness.backEnd.requests(PlugHarness.HOST,
                "/msopweb/contract/deliveryOrder/query").toString().contains("orderHeadStatus=20"));
        // The shipped order shows.
        harness.awaitShown(orders, "D50010001");
    }

    @Test
    public void homeToDosOpenTheRefundAndComplaintTablesOnTheirTab() throws Exception {
        // Z_d013: the refunds whose goods the shop has to take back.
        FdsRefundMainActivity refunds = harness.openTodo("Z_d013", FdsRefundMainActivity.class);
        // The tab's label as the screen shows it.
        assertEquals("待商家收货", selectedTab(refunds, R.id.tab_refund));
        // dealStatus WAIT_SELLER_CONFIRM_GOODS for that tab.
        harness.await("that tab's query", () -> harness.backEnd.requests(PlugHarness.HOST, REFUNDS).toString()
                .contains("dealStatus=WAIT_SELLER_CONFIRM_GOODS"));
        // Z_t006: the complaints still to be handled.
        FdsComplaintManagementTableActivity complaints = harness.openTodo("Z_t006", FdsComplaintManagementTableActivity.class);
        // The complaint table's selected tab is the to-handle one.
        assertEquals(complaints.getString(R.string.fds_complaint_management_process_text), selectedTab(complaints, R.id.tab_order));
        // State 1, page 1, ten per page, against _1_10 for all states.
        harness.sent("/msopweb/contract/complaint/complaintList/1_1_10");
        // The complaint shows.
        harness.awaitShown(complaints, "F40010001");
    }

    private static String selectedTab(android.app.Activity screen, int tabs) {
        // The TabLayout found by the id passed in.
        TabLayout layout = screen.findViewById(tabs);
        // String.valueOf turns a null tab text into "null" instead of throwing.
        return String.valueOf(layout.getTabAt(layout.getSelectedTabPosition()).getText());
    }

    @Test
    public void aRefundPushOpensThatRefundsDetailPage() throws Exception {
        // Tapped with no screen of the app alive: the app restarts from its launcher with the push's pages.
        com.mivaro.openplatform.framework.SuningPropertyAspector.getInstance().getActivities().clear();
        // The push as the push service hands it over.
        com.mivaro.msop.entity.push.PushResult push = new com.mivaro.msop.entity.push.PushResult();
        // The page id of the refund detail.
        push.setPageId("MSOPTK004");
        // The entryPageParameter object carries the item and work order numbers that the detail's
        // URL ends with.
        push.setActionParam("{\"msgType\":\"MF0001\",\"pageId\":\"MSOPTK004\",\"entryPageParameter\":"
                + "{\"omsorderitemno\":\"I20260102001\",\"workordernum\":\"W20260102001\"}}");
        // Handles the push as if it had been tapped.
        com.mivaro.msop.push.YTPushManager.handlePushResult(harness.app, push);

        // The launcher's intent carries the pages to open as the pushIntents list.
        java.util.ArrayList<Intent> pages = harness.nextStarted().getParcelableArrayListExtra("pushIntents");
        // The last page in that list is the refund detail.
        Intent open = pages.get(pages.size() - 1);
        assertEquals(RefundDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail, built from that page.
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class, open).setup().get();
        // Its WebView loads the refund's info URL with both numbers.
        assertTrue(org.robolectric.Shadows.shadowOf((android.webkit.WebView) detail.findViewById(R.id.base_web_view))
                .getLastLoadedUrl().endsWith("/msopweb/contract/refundManagement/getSingleRefundInfo/I20260102001_W20260102001"));
    }

    @Test
    @Config(qualifiers = "h2000dp") // both order rows on one screen
    public void aNewOfflineOrderIsTakenWithinItsTime() throws Exception {
        // The new order with its countdown.
        GoodsOrderMainActivity orders = newOfflineOrders();
        // The take button of the row.
        PlugHarness.clickIn(orders, "S20260103001", R.id.btn_goods_order_check_take_order);
        // The take's decoded body.
        String body = sentBody("/o2oweb/gateway/order/confirmReceiveOrder/update");
        // It carries the order code.
        assertTrue(body, body.contains("\"orderCode\":\"S20260103001\""));
        // The success toast.
        harness.await("the taken toast", () -> orders.getString(R.string.so_order_take_success).equals(ShadowToast.getTextOfLatestToast()));
        // A second list query: the first tab's and the refresh after the take.
        harness.await("the list again", () -> harness.backEnd.requests(PlugHarness.HOST, ORDERS).size() == 2);
    }

    @Test
    @Config(qualifiers = "h2000dp") // both order rows on one screen
    public void cancellingANewOfflineOrderIsConfirmedThenRefundsItsItems() throws Exception {
        // The new order with its countdown.
        GoodsOrderMainActivity orders = newOfflineOrders();
        // The cancel button of the row.
        PlugHarness.clickIn(orders, "S20260103001", R.id.btn_goods_order_check_cancel_order);
        // A tips fragment asks first.
        harness.await("the confirmation", () -> orders.getFragmentManager().findFragmentByTag("GoodsOrderTipsFragment") != null);
        String maxRefund = "/o2oweb/gateway/order/maxRefund/query";
        // Nothing sent before the confirmation.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, maxRefund).isEmpty());

        ((android.app.DialogFragment) orders.getFragmentManager().findFragmentByTag("GoodsOrderTipsFragment"))
                .getDialog().findViewById(R.id.tv_tips_right).performClick();
        // Confirming asks for the maximum refund first.
        assertTrue(sentBody(maxRefund).contains("\"orderNo\":\"S20260103001\""));
        // Then a refund is created.
        String refund = sentBody("/o2oweb/gateway/order/applyRefund/create");
        // It carries the order, reason code 009 and the item.
        assertTrue(refund, refund.contains("\"orderNo\":\"S20260103001\"") && refund.contains("\"returnReasonCode\":\"009\"")
                && refund.contains("S20260103001-1"));
        // A second list query.
        harness.await("the list again", () -> harness.backEnd.requests(PlugHarness.HOST, ORDERS).size() == 2);
    }

    @Test
    @Config(qualifiers = "h2000dp") // the order's buttons on screen
    public void anOfflineOrdersStockIsReportedFinished() throws Exception {
        // stockAndReturnOrders serves the offline-stock replies.
        GoodsOrderMainActivity orders = stockAndReturnOrders();
        // The stock-done button.
        clickRow(orders, "备货完成");
        // The stock report's decoded body.
        String body = sentBody("/o2oweb/gateway/order/finishStock/query");
        // It carries the order id.
        assertTrue(body, body.contains("\"orderId\":\"S20260103003\""));
        // Three queries: two from toDeliverOrders and the refresh after the action.
        harness.await("the list again", () -> harness.backEnd.requests(PlugHarness.HOST, ORDERS).size() == 3);
    }

    @Test
    @Config(qualifiers = "h2000dp") // both orders' buttons on screen
    public void anOfflineReturnIsAgreedWithTheChosenWayBack() throws Exception {
        // The same replies.
        GoodsOrderMainActivity orders = stockAndReturnOrders();
        // The agree-return button.
        clickRow(orders, "同意退货");
        // A tips fragment asks for the way back.
        harness.await("the choice", () -> orders.getFragmentManager().findFragmentByTag("GoodsOrderTipsFragment") != null);
        String agree = "/o2oweb/gateway/order/agreeReturn/modify";
        // Nothing sent before the choice.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, agree).isEmpty());

        // Fetched at the door (left).
        ((android.app.DialogFragment) orders.getFragmentManager().findFragmentByTag("GoodsOrderTipsFragment"))
                .getDialog().findViewById(R.id.tv_tips_left).performClick();
        // The agree request's query string, decoded.
        String query = URLDecoder.decode(harness.sent(agree).get(0).query, "UTF-8");
        // It carries the order, the return request id and sendType 1.
        assertTrue(query, query.contains("\"orderNo\":\"S20260103004\"") && query.contains("\"returnQuestId\":\"RQ20260103004\"")
                && query.contains("\"sendType\":\"1\""));
        // The success toast.
        harness.await("the done toast", () -> orders.getString(R.string.so_action_success_text).equals(ShadowToast.getTextOfLatestToast()));
        // A third list query.
        harness.await("the list again", () -> harness.backEnd.requests(PlugHarness.HOST, ORDERS).size() == 3);
    }

    @Test
    @Config(qualifiers = "h4000dp") // all four orders' buttons on screen
    public void rejectingAnOfflineReturnNeedsAReasonAndIsSent() throws Exception {
        // The reasons for refusing a return are of type 02.
        String query = refusedWithAReason(stockAndReturnOrders(), "拒绝退货", "02", "/o2oweb/gateway/order/applyRegectReturn/modify", "商品已拆封");
        // The refusal carries reason R01, the order and the text.
        assertTrue(query, query.contains("\"rejectReasonCode\":\"R01\"") && query.contains("\"orderNo\":\"S20260103005\"")
                && query.contains("商品已拆封"));
    }

    @Test
    @Config(qualifiers = "h4000dp") // all four orders' buttons on screen
    public void anOfflineOrdersBuyerIsRemindedToTakeIt() throws Exception {
        // The same replies.
        GoodsOrderMainActivity orders = stockAndReturnOrders();
        // The remind button.
        clickRow(orders, "提醒收货");
        // The remind request's decoded body.
        String body = sentBody("/o2oweb/gateway/order/receiveOrderRemind/query");
        // It carries the order code.
        assertTrue(body, body.contains("\"orderCode\":\"S20260103006\""));
        // A third list query.
        harness.await("the list again", () -> harness.backEnd.requests(PlugHarness.HOST, ORDERS).size() == 3);
    }

    /** The offline goods orders' "to deliver" tab with orders to stock, to remind and returns to agree or refuse (replies/plug/offline-stock). */
    private GoodsOrderMainActivity stockAndReturnOrders() throws Exception {
        // Served with offline-stock first.
        servedWith("offline-stock");
        // Then the "to deliver" tab.
        GoodsOrderMainActivity orders = toDeliverOrders();
        // The stock-done button shows.
        harness.awaitShown(orders, "备货完成");
        // The agree-return button shows.
        harness.awaitShown(orders, "同意退货");
        return orders;
    }

    /** The offline goods orders (CJ00070) on their first tab, whose new order counts down the time left to take it. */
    private GoodsOrderMainActivity newOfflineOrders() throws Exception {
        // CJ00070 on its first tab.
        GoodsOrderMainActivity orders = harness.openPlugin("CJ00070", GoodsOrderMainActivity.class);
        // The new order's number.
        harness.awaitShown(orders, "S20260103001");
        // The countdown text shows, so the order can still be taken within its time.
        harness.awaitShown(orders, "剩余");
        return orders;
    }

    @Test
    @Config(qualifiers = "h2000dp") // the whole shipping form on screen
    public void aDineInOrderShippedByTheShopNeedsItsDelivererAndIsSent() throws Exception {
        // The shipping form with its goods shown.
        FDSOrderModifyLogisticsActivity ship = shippingForm();
        // The item is checked.
        ship.findViewById(R.id.btn_choice).performClick();
        ((android.widget.RadioButton) ship.findViewById(R.id.cb_since_delivery)).setChecked(true);

        // Submit with no deliverer.
        clickRow(ship, ship.getString(R.string.commit));
        // With the shop's own delivery and no deliverer, the name toast shows.
        assertEquals(ship.getString(R.string.please_enter_delivery_man_name_txt), ShadowToast.getTextOfLatestToast());
        ((EditText) ship.findViewById(R.id.et_sd_delivery_man)).setText("孙七");
        ((EditText) ship.findViewById(R.id.et_sd_phone_no)).setText("13700003333");
        // Submit with the deliverer's name and phone.
        clickRow(ship, ship.getString(R.string.commit));
        // The delivery's decoded body.
        String body = sentBody("/msopweb/contract/deliveryOrder/delivery");
        // It carries deliveryType 1, the deliverer's name and the deliverer's phone.
        assertTrue(body, body.contains("omsOrderItemNoList=D50010001-1") && body.contains("deliveryType=1")
                && body.contains("sender=孙七") && body.contains("senderTel=13700003333"));
        // The form closes once the delivery is accepted.
        harness.await("the form to close", ship::isFinishing);
    }

    /** The dine-in order's shipping form, opened from its row, with the order's goods shown. */
    private FDSOrderModifyLogisticsActivity shippingForm() throws Exception {
        // The dine-in order list with its order shown.
        FdsOrderManageActivity orders = dineInOrders();
        // The ship label is matched exactly.
        clickLabel(orders, orders.getString(R.string.fds_order_detail_shipped_goods_text));
        // The form, built from the intent the label started.
        FDSOrderModifyLogisticsActivity ship = harness.open(FDSOrderModifyLogisticsActivity.class);
        // The form asks for the order by its code.
        assertTrue(harness.sent(ORDER).get(0).body.contains("b2cOrderCode=D50010001"));
        // The goods of the order.
        harness.awaitShown(ship, "堂食双人套餐");
        return ship;
    }

    @Test
    public void anOfflineComplaintReplySendsThePhotosLeftAfterOneIsDeleted() throws Exception {
        // The reply form.
        SoReplyComplaintActivity reply = offlineComplaintReply();
        // The reply form's picker.
        com.mivaro.openplatform.component.image.MoreImagePicker picker = reply.findViewById(R.id.mip_uploadImage);
        // The first photo.
        photoTaken(reply, picker);
        // One picture in the picker.
        harness.await("the first photo", () -> picker.getData().size() == 1);
        // The second photo.
        photoTaken(reply, picker);
        // Two pictures.
        harness.await("the second photo", () -> picker.getData().size() == 2);
        // Deletes picture 0 with its iv_picker_del child.
        com.mivaro.folder.shop.FolderJobs.clickShownRow(picker, 0, R.id.iv_picker_del);
        // A third photo.
        photoTaken(reply, picker);
        // Two pictures again: one was deleted.
        harness.await("the third photo", () -> picker.getData().size() == 2);

        ((EditText) reply.findViewById(R.id.et_replyContent)).setText("已联系顾客补发");
        // Submit the reply.
        reply.findViewById(R.id.rigth_actions).performClick();
        // The reply's decoded body.
        String body = sentBody("/o2oweb/gateway/comment/complainReply/add");
        // Both remaining photos carry the id that each upload reply gives, joined with a comma.
        assertTrue(body, body.contains("\"IMG801,IMG801\""));
    }

    @Test
    public void aPushWhosePageParameterIsTextStillOpensItsPage() throws Exception {
        // The same refund push, its entryPageParameter sent as text rather than an object.
        com.mivaro.openplatform.framework.SuningPropertyAspector.getInstance().getActivities().clear();
        // The same refund push.
        com.mivaro.msop.entity.push.PushResult push = new com.mivaro.msop.entity.push.PushResult();
        // The same page id.
        push.setPageId("MSOPTK004");
        // entryPageParameter is sent here as a plain string instead of an object.
        push.setActionParam("{\"msgType\":\"MF0001\",\"pageId\":\"MSOPTK004\",\"entryPageParameter\":\"I20260102001\"}");
        // Handles the push.
        com.mivaro.msop.push.YTPushManager.handlePushResult(harness.app, push);

        // The launcher's intent.
        java.util.ArrayList<Intent> pages = harness.nextStarted().getParcelableArrayListExtra("pushIntents");
        // The last page is the refund detail.
        assertEquals(RefundDetailActivity.class.getName(), pages.get(pages.size() - 1).getComponent().getClassName());
    }

    @Test
    public void o2oGoodsListRetriesGoodsThatCameBackBlank() throws Exception {
        // The goods as the back end answers them without a result: the list shows its fail view.
        servedWith("o2o-goods-blank");
        // The goods plug-in on the blank replies.
        GoodsListActivity goods = harness.openPlugin("CJ00018", GoodsListActivity.class);
        // The fail view.
        View fail = goods.findViewById(R.id.fl_error);
        // Waits for it to be shown.
        harness.await("the fail view", fail::isShown);

        // The back end is up again: the retry asks for the goods once more and shows them.
        harness.stop();
        // The default replies are served again.
        harness.start();
        // The fail view itself is the retry.
        fail.performClick();
        // The goods show after the retry.
        harness.awaitShown(goods, "不粘锅");
    }

    @Test
    public void anO2oGoodsWithChildCodesButNoSpecListOpensItsDetail() throws Exception {
        // The goods as the back end serves it with its one child goods and no spec list.
        servedWith("o2o-child-codes");
        // The detail of the goods with child codes.
        O2OGoodsDetailActivity detail = o2oGoodsDetail();
        // Its detail stays shown, not the fail view.
        assertFalse(detail.findViewById(R.id.fl_error).isShown());
    }

    @Test
    @Config(qualifiers = "h2000dp") // both orders' buttons on screen
    public void anOfflineReturnsWayBackIsAskedOnceWhenTappedTwice() throws Exception {
        // The same offline-stock replies.
        GoodsOrderMainActivity orders = stockAndReturnOrders();
        // The first tap.
        clickRow(orders, "同意退货");
        // The second tap.
        clickRow(orders, "同意退货");
        // Pending transactions run before counting, so a second dialog added by the second tap
        // would be counted.
        orders.getFragmentManager().executePendingTransactions();
        // Counts the fragments under the tips tag.
        int asked = 0;
        // Every fragment of the platform manager.
        for (android.app.Fragment shown : orders.getFragmentManager().getFragments()) {
            asked += "GoodsOrderTipsFragment".equals(shown.getTag()) ? 1 : 0;
        }
        // Exactly one.
        assertEquals(1, asked);
    }

    @Test
    public void anOfflineOrdersTabRefreshedAfterTheScreenIsRecreatedAsksForItsOwnState() throws Exception {
        // The plug-in screen's intent is reused, so the controller can recreate the screen.
        org.robolectric.android.controller.ActivityController<GoodsOrderMainActivity> screen = Robolectric.buildActivity(
                GoodsOrderMainActivity.class, harness.openPlugin("CJ00070", GoodsOrderMainActivity.class).getIntent()).setup();
        ((TabLayout) screen.get().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Idling the main looper lets the tab change finish before recreate.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // recreate rebuilds the screen with its saved state.
        screen.recreate();
        // Idles again so the rebuilt screen settles.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The list queries made so far.
        int asked = harness.backEnd.requests(PlugHarness.HOST, ORDERS).size();

        // The restored page of the "to deliver" tab, pulled down.
        androidx.fragment.app.Fragment page = screen.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        ((in.srain.cube.views.ptr.PtrFrameLayout) page.getView().findViewById(R.id.list_view_frame)).autoRefresh();
        // The page under the android:switcher:<pager id>:1 tag, the one FragmentPagerAdapter gives
        // position 1, is pulled down; exactly one more query is waited for.
        harness.await("the tab's request", () -> harness.backEnd.requests(PlugHarness.HOST, ORDERS).size() == asked + 1);
        // The request at index asked.
        String body = URLDecoder.decode(harness.backEnd.requests(PlugHarness.HOST, ORDERS).get(asked).body, "UTF-8");
        // The restored page still asks with its own state, 02, not with the first tab's.
        assertTrue(body, body.contains("\"orderDealStatus\":\"02\""));
    }
}
