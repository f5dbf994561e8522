/*
 * Robolectric tests, run by AppRunner on the FolderJobs base, that drive the marketing screens end
 * to end. Each test opens a screen by plug-in code or route and waits for text served from
 * backEnd's reply folders. It then taps through lists, details, dialogs, popups and create steps,
 * and asserts on the requests sent (path, query, body), the toasts shown and the activities
 * started. Some tests replace backEnd with a server built on another reply folder plus
 * shop-marketing, to get empty or altered answers. Private helpers hold the shared navigation and
 * the ask-then-confirm sequence that the operations go through.
 */
package com.mivaro.folder.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.folder.marketing.contentoperation.module.ShopSelfOperationMainActivity;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.ui.GroupChatManageTabActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.fragment.SsoDealCustomerListFragment;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.fragment.SsoYunZuanAccountListFragment;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoCustomerAnalysisTableActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoGetGroupInfoServerTableActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoMembershipInterestsTableActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoMembershipManagementMainActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoSmsOrderDetailActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoQueryIntegralTopActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoSmsOrderListActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoSmsUserdHistoryListActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.widget.chart.ChartLegend;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.widget.chart.RingChart;
import com.mivaro.folder.marketing.discountmanage.DiscountManageActivity;
import com.mivaro.folder.marketing.duriancreation.AuthoringContentsActivity;
import com.mivaro.folder.marketing.engineeringmachine.ui.EMOrderDescActivity;
import com.mivaro.folder.marketing.engineeringmachine.ui.EMOrderListActivity;
import com.mivaro.folder.marketing.engineeringmachine.ui.EmSearchOrderListActivity;
import com.mivaro.folder.marketing.marketingment.module.PromotionMainActivity;
import com.mivaro.folder.marketing.marketingment.module.coupon.ui.ShopCouponActivity;
import com.mivaro.folder.marketing.marketingment.module.effect.view.EffectActivity;
import com.mivaro.folder.marketing.marketingment.module.effect.view.EffectDetailActivity;
import com.mivaro.folder.marketing.marketingment.module.effect.view.EffectListActivity;
import com.mivaro.folder.marketing.marketingment.module.enrolment.view.EnrolmentActivity;
import com.mivaro.folder.marketing.marketingment.module.statistics.ui.ActivitysStatisticsActivity;
import com.mivaro.folder.marketing.marketingment.module.statistics.ui.SelectTypesActivity;
import com.mivaro.folder.marketing.marketingment.module.statistics.ui.StatisticsDetailsActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODCreatFristActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODCreatSearchGoodsActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODExchangeGoodsListActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODFreePostByNumActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODFullNumConfirmAmountActivitiy;
import com.mivaro.folder.marketing.orderdiscount.ui.ODFullNumDiscountActivitiy;
import com.mivaro.folder.marketing.orderdiscount.ui.ODFullReduceByNumNumActivitiy;
import com.mivaro.folder.marketing.orderfullreducediscount.ui.OFRDCreatSearchGoodsActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODCreatGoodsActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODFreePostByAmountActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODListAreaActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODCreatSecondActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODCreatThridActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODEditActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODYuanReduceActivitiy;
import com.mivaro.folder.marketing.orderdiscount.ui.ODListActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODGoodsListActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODOrderDiscountDetailActivity;
import com.mivaro.folder.marketing.orderfullreducediscount.ui.OFRDActivityDetailActivity;
import com.mivaro.folder.marketing.orderfullreducediscount.ui.OFRDActivityGoodsActivity;
import com.mivaro.folder.marketing.orderfullreducediscount.ui.OFRDCreatActivity;
import com.mivaro.folder.marketing.orderfullreducediscount.ui.OFRDCreatGoodsActivity;
import com.mivaro.folder.marketing.orderfullreducediscount.ui.OFRDHomeActivity;
import com.mivaro.folder.marketing.orderfullreducediscount.ui.OFRDListActivity;
import com.mivaro.folder.marketing.shopspending.ui.ShopSpendCreatActivity;
import com.mivaro.folder.marketing.shopspending.ui.ShopSpendEditActivity;
import com.mivaro.folder.marketing.shopspending.ui.ShopSpendingDetailActivity;
import com.mivaro.folder.marketing.shopspending.ui.ShopSpendingMainActivity;
import com.mivaro.folder.marketing.storediscount.model.StoreDiscountModel;
import com.mivaro.folder.marketing.storediscount.ui.SDSearchResultGoodsActivity;
import com.mivaro.folder.marketing.storediscount.ui.SDSelectedGoodsActivity;
import com.mivaro.folder.marketing.storediscount.ui.SDSettingActivityGoodsActivity;
import com.mivaro.folder.marketing.storediscount.ui.SDSubcodeGoodsActivity;
import com.mivaro.folder.marketing.surchargerate.activitylist.ui.ActivitySearchGoodsDescList;
import com.mivaro.folder.marketing.surchargerate.create.ui.CreatePackageGoodsActivity;
import com.mivaro.folder.marketing.surchargerate.create.ui.CreatePromoteSearchGoodsActivity;
import com.mivaro.folder.marketing.surchargerate.edit.EditSetMealActiveGoodsActivity;
import com.mivaro.folder.marketing.surchargerate.edit.SetGeneralSubcodeActiveGoodsActivity;
import com.mivaro.folder.marketing.storediscount.ui.SDActivityDetailActivity;
import com.mivaro.folder.marketing.storediscount.ui.SDActivityGoodsActivity;
import com.mivaro.folder.marketing.storediscount.ui.SDCreateActivity;
import com.mivaro.folder.marketing.storediscount.ui.SDEditActivity;
import com.mivaro.folder.marketing.storediscount.ui.StoreDiscountListActivity;
import com.mivaro.folder.marketing.surchargerate.activitylist.ui.ActivityDescActivity;
import com.mivaro.folder.marketing.surchargerate.activitylist.ui.ActivityGoodsDescList;
import com.mivaro.folder.marketing.surchargerate.edit.EditCommonActiveGoodsActivity;
import com.mivaro.folder.marketing.surchargerate.activitylist.ui.SRAVListActivity;
import com.mivaro.folder.marketing.surchargerate.create.ui.CreatePromoteFirstActivity;
import com.mivaro.folder.marketing.surchargerate.create.ui.CreatePromoteSecondActivity;
import com.mivaro.folder.marketing.surchargerate.create.ui.CreatePromoteGoodsActivity;
import com.mivaro.folder.marketing.surchargerate.create.ui.CreateCommonGoodsActivity;
import com.mivaro.folder.marketing.surchargerate.create.widget.calendar.HouseCalendarActivity;
import com.mivaro.folder.shop.FolderJobs;
import com.mivaro.harness.AppRunner;
import com.mivaro.harness.Waits;
import com.mivaro.openplatform.charts.model.LineArray;
import com.mivaro.openplatform.charts.view.LineChart;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import server.StandInServer;

/**
 * The marketing jobs as the home grid opens them (NewHomeUtil with the item's plug-in code), their
 * lists filled from the back-end stand-in (replies/shop-marketing) and their forms sent to it.
 */
@RunWith(AppRunner.class)
public class MarketingJobsTest extends FolderJobs {

    @Test
    public void orderDiscountsListTheActivitiesAndEndOneAfterAsking() throws Exception {
        ODListActivity screen = openPlugin("CJ00089", ODListActivity.class);
        TabLayout tabs = screen.findViewById(R.id.od_tablayout);
        // Three tabs mean the status reply has been turned into tabs; only the first two are
        // checked by their text.
        await("status tabs", () -> tabs.getTabCount() == 3);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("进行中", tabs.getTabAt(1).getText().toString());
        // The status request's body carries ddyh here, where the coupon list sends dpyhq and the
        // surcharge list cxj.
        assertTrue(sent("/msopweb/gateway/Marketing/actStatus/query").get(0).body.contains("ddyh"));

        await("activity list", () -> shows(screen, "满2件9折") && shows(screen, "满2件打9折"));
        // The list request is a form body; pageNo=1 shows that the first load starts at the first
        // page.
        StandInServer.Request query = sent("/msopweb/contract/orderDiscount/queryOrderDiscountList").get(0);
        assertTrue(query.body, query.body.contains("pageNo=1"));

        // Ending an activity asks first, then sends it and reloads the list.
        String ended = operatedAfterAsking(screen, () -> clickText(screen, "终止"),
                "/msopweb/contract/orderDiscount/operateOrderDiscount", "/msopweb/contract/orderDiscount/queryOrderDiscountList");
        // operateType tells the operation apart: 1 here for ending, while the tests below send 2
        // for pausing, 3 for restarting and 4 for deleting. The store coupons' operations go to
        // this same order discount path.
        assertTrue(ended, ended.contains("activityCode=A1001") && ended.contains("operateType=1"));
    }
    @Test
    public void anOrderDiscountIsPausedFromTheListAfterAsking() throws Exception {
        ODListActivity screen = openPlugin("CJ00089", ODListActivity.class);
        // The pause button is awaited along with the row, because clickText finds the button by
        // its text.
        await("activity list", () -> shows(screen, "满2件9折") && shows(screen, "暂停"));
        String paused = operatedAfterAsking(screen, () -> clickText(screen, "暂停"),
                "/msopweb/contract/orderDiscount/operateOrderDiscount", "/msopweb/contract/orderDiscount/queryOrderDiscountList");
        assertTrue(paused, paused.contains("activityCode=A1001") && paused.contains("operateType=2"));
    }

    @Test
    public void anOrderDiscountIsCopiedIntoANewOneWithItsNameAndTime() throws Exception {
        ODListActivity screen = openPlugin("CJ00089", ODListActivity.class);
        await("activity list", () -> shows(screen, "满2件9折") && shows(screen, "复制"));
        clickText(screen, "复制");
        // The copy opens the first create step with the activity's name already in its field. Its
        // time comes in the activityTime extra, which holds both the 2026-12-01 start and the
        // 2026-12-31 end.
        ODCreatFristActivity copy = next(ODCreatFristActivity.class);
        assertEquals("满2件9折", ((EditText) copy.findViewById(R.id.et_activity_name)).getText().toString());
        String time = copy.getIntent().getStringExtra("activityTime");
        assertTrue(time, time.contains("2026-12-01") && time.contains("2026-12-31"));
    }

    @Test
    public void fullReductionListsTheShopsActivities() throws Exception {
        // CJ00093 opens the full reduction home, not its list; the list is one tap further, on the
        // check-my-activity text.
        OFRDHomeActivity home = openPlugin("CJ00093", OFRDHomeActivity.class);
        clickText(home, home.getString(R.string.marketing_check_my_activity));
        OFRDListActivity screen = next(OFRDListActivity.class);
        await("activity list", () -> shows(screen, "满300减30") && shows(screen, "每满300元减30元"));
        StandInServer.Request query = sent("/msopweb/contract/shopOrderDiscount/queryShopOrderDiscountList").get(0);
        // The full reduction list pages with pageNo=1 in its body, as the order discount list
        // does.
        assertTrue(query.body, query.body.contains("pageNo=1"));

        // Its create button opens a new full reduction.
        clickText(screen, screen.getString(R.string.marketing_create_activity));
        // The returned screen is not used: reaching OFRDCreatActivity is the whole check.
        next(OFRDCreatActivity.class);
    }

    @Test
    public void storeDiscountsListTheCouponsAndRefuseAnIncompleteOne() throws Exception {
        StoreDiscountListActivity screen = openPlugin("CJ00099", StoreDiscountListActivity.class);
        await("coupon list", () -> shows(screen, "店铺满100减10券"));
        assertTrue(sent("/msopweb/gateway/Marketing/actStatus/query").get(0).body.contains("dpyhq"));

        // A new coupon without its required fields is refused before anything is sent.
        clickText(screen, screen.getString(R.string.marketing_create_activity));
        SDCreateActivity create = next(SDCreateActivity.class);
        // The create screen gets nowDate 2026-12-14, the same date the order discount's calendar
        // receives as its start in a later test.
        assertEquals("2026-12-14", create.getIntent().getStringExtra("nowDate"));
        ((EditText) create.findViewById(R.id.et_act_name)).setText("新客满减券");
        // With only the name filled, submit must answer with the required-fields toast; the check
        // that follows proves createShopCoupon was never requested.
        clickShowsToast(create.findViewById(R.id.tv_submit), "必填项未填，请填写必填项");
        assertTrue(sent("/msopweb/contract/shopCoupon/createShopCoupon").isEmpty());
    }

    @Test
    public void aStoreCouponForTheWholeShopIsFilledInAndPublished() throws Exception {
        StoreDiscountListActivity screen = openPlugin("CJ00099", StoreDiscountListActivity.class);
        await("coupon list", () -> shows(screen, "店铺满100减10券"));
        clickText(screen, screen.getString(R.string.marketing_create_activity));
        SDCreateActivity create = next(SDCreateActivity.class);
        ((EditText) create.findViewById(R.id.et_act_name)).setText("全店满100减10");

        // Its display area (the product page's by default) is changed in the side window.
        clickId(create, R.id.tv_tag);
        // latestPopup measures and lays out the side window at 1080 by 1920, so its rows can be
        // found and clicked.
        View areas = latestPopup();
        ((View) findText(areas, "链接领券").getParent()).performClick();
        // The window's confirm applies the choice, after which tv_tag shows the chosen area.
        areas.findViewById(R.id.sr_promote_style_btn_confirm).performClick();
        assertEquals("链接领券", text(create, R.id.tv_tag));

        // The claim time, then the use time, each as the calendar posts it.
        EventBus.getDefault().post(new ChooseDiyDateEvent(0x11110002, "2026-12-20", "2026-12-31"));
        // The first range was posted before this tap and the second after it. The body below shows
        // that the screen took them as claim time and use time, in that order.
        clickId(create, R.id.tv_use_coupon_time);
        EventBus.getDefault().post(new ChooseDiyDateEvent(0x11110002, "2026-12-21", "2027-01-10"));
        // settle gives the second posted range time to be handled before the amounts are typed.
        settle(100);
        ((EditText) create.findViewById(R.id.et_circulation)).setText("500");
        ((EditText) create.findViewById(R.id.et_full)).setText("100");
        ((EditText) create.findViewById(R.id.et_reduction)).setText("10");
        clickText(create, "立即发布");
        // The request is awaited before its body is read, because publishing answers after the
        // click returns.
        await("coupon sent", () -> !sent("/msopweb/contract/shopCoupon/createShopCoupon").isEmpty());
        String body = sentBody("/msopweb/contract/shopCoupon/createShopCoupon");
        // Traced from the inputs: the name field gives activityName, the two posted ranges give
        // startTime and effectStartTime, and et_circulation gives activityTimesLimit. et_full
        // gives baseAmount and et_reduction gives rewardAmount. showRegion, couponType and
        // activityProductType come from the area choice and from values the test never set.
        assertTrue(body, body.contains("activityName=全店满100减10") && body.contains("showRegion=2")
                && body.contains("startTime=2026-12-20") && body.contains("effectStartTime=2026-12-21")
                && body.contains("activityTimesLimit=500") && body.contains("couponType=2")
                && body.contains("baseAmount=100") && body.contains("rewardAmount=10")
                && body.contains("activityProductType=1"));
    }

    @Test
    public void surchargeRatesListTheActivitiesAndCheckANewOne() throws Exception {
        SRAVListActivity screen = openPlugin("CJ00087", SRAVListActivity.class);
        // S4001 is the code shown on the row, the same activity later tests reach through
        // surchargeDetail.
        await("activity list", () -> shows(screen, "加价购年终") && shows(screen, "S4001"));
        assertTrue(sent("/msopweb/gateway/Marketing/actStatus/query").get(0).body.contains("cxj"));

        // A new one is checked in order: name, label, then time.
        clickId(screen, R.id.tv_create_activity);
        CreatePromoteFirstActivity create = next(CreatePromoteFirstActivity.class);
        View nextStep = create.findViewById(R.id.sr_promote_first_next);
        // Each tap is expected to toast the first thing still missing. The name, label and time
        // messages therefore come in that order as each field is filled.
        clickShowsToast(nextStep, "请填写活动名称");
        ((EditText) create.findViewById(R.id.sr_edit_promote_name)).setText("周末加价购");
        clickShowsToast(nextStep, "请选择标签");
        // The label is chosen by its string resource. No time is posted, so the last check stops
        // on the time.
        clickText(create, create.getString(R.string.sr_tag_dewzxj));
        clickShowsToast(nextStep, "请选择活动时间");
    }
    @Test
    public void contentOperationShowsItsFiguresAndTheGroupChats() throws Exception {
        ShopSelfOperationMainActivity screen = openPlugin("CJ00047", ShopSelfOperationMainActivity.class);
        // 1280 and 1033 are figures from the getIndexData reply.
        await("index figures", () -> shows(screen, "1280") && shows(screen, "1033"));
        StandInServer.Request query = sent("/msopweb/contract/shopselfoper/getIndexData").get(0);
        // The index figures are asked in the query string. fansDateType=1 is the opening choice;
        // the seven-day tap in a later test sends 2 with the same chartDateType.
        assertEquals("fansDateType=1&chartDateType=D", query.query);

        // Its group-chat entry opens the group chat management with the shop's groups.
        screen.findViewById(R.id.ll_groupchat_dynamics).performClick();
        GroupChatManageTabActivity groups = next(GroupChatManageTabActivity.class);
        await("group chats", () -> shows(groups, "家电粉丝群"));
    }

    @Test
    public void groupChatFiguresAreShownForSevenDaysThenAskedForThirty() throws Exception {
        ShopSelfOperationMainActivity screen = openPlugin("CJ00047", ShopSelfOperationMainActivity.class);
        screen.findViewById(R.id.ll_groupchat_dynamics).performClick();
        GroupChatManageTabActivity groups = next(GroupChatManageTabActivity.class);
        await("overall figures", () -> shows(groups, "1502") && shows(groups, "311"));
        // The overall figures open on seven days, sent as the whole body dateType=L7D.
        assertEquals("dateType=L7D", sentBody("/msopweb/contract/shopselfoper/queryOverall"));

        // The 30-day choice of its date group asks again.
        ((RadioButton) groups.findViewById(R.id.rb_l30d)).setChecked(true);
        // lastSent reads the newest queryOverall request, which must switch to L30D once the
        // 30-day button is checked.
        await("thirty days asked", () -> lastSent("/msopweb/contract/shopselfoper/queryOverall").contains("dateType=L30D"));
    }

    @Test
    public void contentOperationsShopDynamicsOpenAsAWebPage() throws Exception {
        ShopSelfOperationMainActivity screen = openPlugin("CJ00047", ShopSelfOperationMainActivity.class);
        screen.findViewById(R.id.ll_store_dynamics).performClick();
        WebViewActivity page = next(WebViewActivity.class);
        String url = page.getIntent().getStringExtra("url");
        // Only the two ends of the page URL are compared: the configured host at the front and the
        // shopDynamic.htm path at the back.
        assertTrue(url, url.startsWith("http://msop.example/") && url.endsWith("/msopweb/contract/shopselfoper/shopDynamic.htm"));
    }

    @Test
    public void contentOperationsFansFiguresAreAskedForTheChosenDays() throws Exception {
        ShopSelfOperationMainActivity screen = openPlugin("CJ00047", ShopSelfOperationMainActivity.class);
        await("index figures", () -> shows(screen, "1280"));
        // Only a tap reloads: the screen's own resets of the choice send nothing.
        View sevenDays = screen.findViewById(R.id.tv_shop_date_seven);
        // setPressed makes the click look like a user's press. The screen is expected to send
        // nothing for its own resets of the choice.
        sevenDays.setPressed(true);
        sevenDays.performClick();
        await("seven days asked", () -> sent("/msopweb/contract/shopselfoper/getIndexData").stream()
                .anyMatch(asked -> "fansDateType=2&chartDateType=D".equals(asked.query)));
        // Exactly two getIndexData requests are expected: the first load and this tap. A reset
        // that also sent would make it three.
        assertEquals(2, sent("/msopweb/contract/shopselfoper/getIndexData").size());
    }

    @Test
    public void membershipInterestsShowTheCloudDiamondAccount() throws Exception {
        SsoMembershipInterestsTableActivity screen = openPlugin("CJ00055", SsoMembershipInterestsTableActivity.class);
        await("account figures", () -> shows(screen, "3770") && shows(screen, "1200"));
        // yzInfo opens on dateType=w, sent in the query string.
        assertEquals("dateType=w", sent("/msopweb/contract/mumber/yzInfo").get(0).query);
    }

    @Test
    public void theCloudDiamondTrendIsDrawnWhileNothingWasSpent() throws Exception {
        // The account's reply holds the credited points' trend and no trend of points spent.
        backEnd.stop();
        // The server is swapped before the screen opens, so the first yzInfo request already gets
        // the shop-marketing-yzin replies.
        backEnd = new StandInServer(new File("src/test/resources/replies/shop-marketing-yzin"),
                new File("src/test/resources/replies/shop-marketing")).start();
        SsoMembershipInterestsTableActivity screen = openPlugin("CJ00055", SsoMembershipInterestsTableActivity.class);
        await("account figures", () -> shows(screen, "3770"));
        // The chart lives in the SsoYunZuanAccountListFragment tab. It is found among the support
        // fragments and looked up in that fragment's view.
        View account = screen.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof SsoYunZuanAccountListFragment).findFirst().get().getView();
        LineChart trend = account.findViewById(R.id.chart_yunZuanAccount);
        // LineChart keeps its series in the field lines, read through ReflectionHelpers. The
        // parent being shown and two lines loaded together mean the trend is drawn.
        await("trend drawn", () -> ((View) trend.getParent()).isShown()
                && ((LineArray) ReflectionHelpers.getField(trend, "lines")).getLines().size() == 2);
        // The first line holds the reply's 2 points.
        assertEquals(2, ((LineArray) ReflectionHelpers.getField(trend, "lines")).getLines().get(0).getPointCount());
    }

    @Test
    public void membershipGroupsListTheServersGroups() throws Exception {
        SsoGetGroupInfoServerTableActivity screen = openPlugin("CJ00056", SsoGetGroupInfoServerTableActivity.class);
        await("group list", () -> shows(screen, "高价值会员") && shows(screen, "86"));
        // Several getGroupInfo requests may go out; one of them must start with groupType=1.
        assertTrue(sent("/msopweb/contract/mumber/getGroupInfo").stream().anyMatch(asked -> asked.query.startsWith("groupType=1")));
    }

    @Test
    public void marketingActivitiesCountAndListTheRunningOpenCouponAndEffectOnes() throws Exception {
        PromotionMainActivity home = openPlugin("CJ00016", PromotionMainActivity.class);
        TextView running = home.findViewById(R.id.processing_activity_num);
        // 7 is the count of running activities in the home's reply, which shows the home has
        // loaded.
        await("activity counts", () -> "7".equals(running.getText().toString()));

        // runningActivities taps the running entry and waits for a row of its list.
        ActivitysStatisticsActivity list = runningActivities(home);

        // Its sign-up entry lists the activities open for enrolment.
        clickText(home, home.getString(R.string.marketing_signup));
        EnrolmentActivity enrolment = next(EnrolmentActivity.class);
        await("open activities", () -> shows(enrolment, "年货节招商"));

        // Its coupon entry lists the shop's coupon activities.
        ShopCouponActivity coupons = couponActivities(home);
        // Checked at once, because couponActivities already waited for the list and this row text
        // comes from the same reply.
        assertTrue(shows(coupons, "领取后7天内"));

        // Its effect entry lists the order-discount activities whose effect can be looked into.
        EffectListActivity effects = orderDiscountEffects(home);
        // AT is the activity type extra of the effect list. It is 1006 for the order-discount
        // entry, while the promotion rebate entry sends 2001.
        assertEquals("1006", effects.getIntent().getStringExtra("AT"));
    }
    @Test
    public void theMarketingHomeThatFailedToLoadLoadsAgainFromItsRefresh() throws Exception {
        // With no server answering, the home's first load fails and the refresh button is offered.
        backEnd.stop();
        PromotionMainActivity home = openPlugin("CJ00016", PromotionMainActivity.class);
        View refresh = home.findViewById(R.id.refreshBtn);
        await("the refresh offered", () -> refresh.getVisibility() == View.VISIBLE);

        // The server is back before the refresh is tapped, so the second load succeeds.
        startBackEnd();
        clickText(home, home.getString(R.string.qz_refresh));
        TextView running = home.findViewById(R.id.processing_activity_num);
        // Both conditions must hold together: the counts filled and the refresh button gone again.
        await("activity counts", () -> "7".equals(running.getText().toString()) && refresh.getVisibility() == View.GONE);
    }

    @Test
    public void thePlatformsActivitiesAndCouponsAreListedOnTheirLevelsTab() throws Exception {
        PromotionMainActivity home = openPlugin("CJ00016", PromotionMainActivity.class);
        ActivitysStatisticsActivity list = runningActivities(home);
        // The level tab is chosen by its text on the running activities' list.
        clickText(list, "平台");
        // The shop's own activity must disappear as well, so a list that merely added the platform
        // rows would not pass.
        await("the platform's running activities", () -> shows(list, "平台年终大促") && !shows(list, "双12店铺满减"));

        ShopCouponActivity coupons = couponActivities(home);
        clickText(coupons, "平台");
        await("the platform's coupons", () -> shows(coupons, "平台满1000减100") && !shows(coupons, "满200减20"));
    }

    @Test
    public void aCouponActivitysApplyLinkIsCopiedFromTheList() throws Exception {
        PromotionMainActivity home = openPlugin("CJ00016", PromotionMainActivity.class);
        ShopCouponActivity coupons = couponActivities(home);
        clickText(coupons, "复制链接");
        // The copy-link row writes the coupon's link to the system clipboard, which is read back
        // as its first item.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://coupon.example/Q01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theEffectsPromotionRebateLinkListsItsActivities() throws Exception {
        PromotionMainActivity home = openPlugin("CJ00016", PromotionMainActivity.class);
        clickText(home, home.getString(R.string.marketing_effect_insight));
        EffectActivity effect = next(EffectActivity.class);
        clickText(effect, effect.getString(R.string.pt_great_benefit));
        EffectListActivity effects = next(EffectListActivity.class);
        // The rebate entry hands on AT 2001 and AM 02, and the effect list's request path ends
        // with that AT.
        assertEquals("2001", effects.getIntent().getStringExtra("AT"));
        assertEquals("02", effects.getIntent().getStringExtra("AM"));
        await("rebate activities", () -> shows(effects, "年货节大促返利"));
        // Exactly one request to that path means the list is loaded once on opening.
        assertEquals(1, sent("/msopweb/contract/activity/activityEffectList/2001").size());
    }

    @Test
    public void anEffectsRowOpensItsActivitysStatistics() throws Exception {
        EffectListActivity effects = orderDiscountEffects(openPlugin("CJ00016", PromotionMainActivity.class));
        clickText(effects, "双12订单立减");
        // nextStarted gives the intent without building the activity, which is enough to check the
        // target and its extras.
        Intent opened = nextStarted();
        assertEquals(StatisticsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("F01", opened.getStringExtra("activityCode"));
        // activityType is the list's AT value 1006, handed on to the statistics screen.
        assertEquals("1006", opened.getStringExtra("activityType"));
    }

    @Test
    public void engineeringMachineOrdersAreListedAndTurnedDownWithAReason() throws Exception {
        EMOrderListActivity screen = openPlugin("CJ00094", EMOrderListActivity.class);
        // 58000.00 is the order's amount on the list; its detail below shows 58200.00.
        await("orders", () -> shows(screen, "EM20261201") && shows(screen, "58000.00"));
        // The order list pages with page=1 in its body, unlike the pageNo of the activity lists.
        assertTrue(sent("/msopweb/contract/applyOrder/queryInfoList").get(0).body.contains("page=1"));

        // Turning an order down needs a reason; then the audit is sent.
        clickText(screen, "EM20261201");
        EMOrderDescActivity order = next(EMOrderDescActivity.class);
        await("order detail", () -> shows(order, "58200.00"));
        // Choosing the not-agree option, found by its string resource, is what makes the reason
        // box required.
        clickText(order, order.getString(R.string.em_audit_not_agree));
        View commit = order.findViewById(R.id.tv_commit);
        clickShowsToast(commit, "请填写驳回内容!");
        // The refused commit must not reach examine.
        assertTrue(sent("/msopweb/contract/applyOrder/examine").isEmpty());
        ((EditText) order.findViewById(R.id.et_not_agree)).setText("型号缺货");
        // 型号缺货 has 4 characters, so a counter reading 4 is expected on the screen.
        assertTrue(shows(order, "4"));
        commit.performClick();
        // The detail closes once the audit has been answered; its success toast is read after
        // that.
        await("audit sent", () -> order.isFinishing());
        assertEquals("审核提交成功!", ShadowToast.getTextOfLatestToast());
        String audit = sentBody("/msopweb/contract/applyOrder/examine");
        // confirmstatus=2 with the reason in checkcent marks the refusal; the agreeing test sends
        // confirmstatus=1.
        assertTrue(audit, audit.contains("orderid=EM20261201") && audit.contains("confirmstatus=2")
                && audit.contains("checkcent=型号缺货"));
    }

    @Test
    public void anEngineeringMachineOrderIsAgreedOnceEachGoodsHasItsDealPrice() throws Exception {
        EMOrderListActivity screen = openPlugin("CJ00094", EMOrderListActivity.class);
        await("orders", () -> shows(screen, "EM20261201"));
        clickText(screen, "EM20261201");
        EMOrderDescActivity order = next(EMOrderDescActivity.class);
        await("order goods", () -> shows(order, "小型挖掘机SY75"));

        // Agreeing is the first choice; each goods needs its deal price.
        View commit = order.findViewById(R.id.tv_commit);
        // Agreeing needs no choice, but the commit is refused while the goods' deal price box is
        // empty.
        clickShowsToast(commit, "请填写成交价格!");
        assertTrue(sent("/msopweb/contract/applyOrder/examine").isEmpty());
        ((EditText) inRowOf(order, "小型挖掘机SY75", R.id.transaction_order_amount)).setText("57500");
        commit.performClick();
        await("audit sent", () -> order.isFinishing());
        String audit = sentBody("/msopweb/contract/applyOrder/examine");
        // The goods go as JSON inside the body, each item carrying its orderitemid and the typed
        // modifyprice.
        assertTrue(audit, audit.contains("orderid=EM20261201") && audit.contains("confirmstatus=1")
                && audit.contains("\"modifyprice\":\"57500\"") && audit.contains("\"orderitemid\":\"OI01\""));
    }

    @Test
    public void authoredContentsAreListedOnceTheShopHasEntered() throws Exception {
        AuthoringContentsActivity screen = openPlugin("CJ00067", AuthoringContentsActivity.class);
        await("contents", () -> shows(screen, "冬季空调选购指南"));
        // Exactly one queryEnter request has been sent by the time the content list shows.
        assertEquals(1, sent("/msopweb/contract/wiseman/queryEnter").size());
    }
    @Test
    public void anOrderDiscountNeedsANameAndDatesWithinTheCalendarsRange() throws Exception {
        ODListActivity list = openPlugin("CJ00089", ODListActivity.class);
        await("status tabs", () -> ((TabLayout) list.findViewById(R.id.od_tablayout)).getTabCount() == 3);
        list.findViewById(R.id.tv_create_activity).performClick();
        ODCreatFristActivity first = next(ODCreatFristActivity.class);

        View nextStep = first.findViewById(R.id.tv_activity_first_next);
        // The first step checks the name before the time, with one toast per tap.
        clickShowsToast(nextStep, "请填写活动名称");
        ((EditText) first.findViewById(R.id.et_activity_name)).setText("年终件折");
        clickShowsToast(nextStep, "请选择活动时间");
        // peekNextStartedActivity leaves the queue as it is. Null means the refused taps opened
        // nothing, the calendar included.
        assertNull(shadowOf(app).peekNextStartedActivity());

        // The calendar offers 720 days from the back end's date.
        first.findViewById(R.id.tv_activity_time).performClick();
        // getNextStartedActivity takes the calendar's intent off the queue, and only its target
        // and extras are checked.
        Intent calendar = shadowOf(app).getNextStartedActivity();
        assertEquals(HouseCalendarActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals("2026-12-14", calendar.getStringExtra("startDate"));
        // Worked from 2026-12-14: 365 days reach 2027-12-14. The 355 days left fall 11 short of
        // the 366 needed to reach 2028-12-14, because 2028 has a February 29, which gives
        // 2028-12-03.
        assertEquals("2028-12-03", calendar.getStringExtra("endDate"));
    }
    @Test
    public void discountManagementShowsIndicatorsAndOpensItsTools() throws Exception {
        // DiscountManageActivity is opened by its route, with pluginClassifyCode BCJ015 in the
        // extras.
        Bundle extras = new Bundle();
        extras.putString("pluginClassifyCode", "BCJ015");
        DiscountManageActivity screen = openRoute("/marketing/discountmanage/DiscountManageActivity", extras,
                DiscountManageActivity.class);
        await("indicators and tools", () -> shows(screen, "128") && shows(screen, "订单优惠"));
        // plugincontinue is asked with that classify code in its query string.
        String asked = sent("/contract/console/plugincategory/plugincontinue").get(0).query;
        assertTrue(asked, asked.contains("BCJ015"));

        clickText(screen, "订单优惠");
        next(ODListActivity.class);
    }
    @Test
    public void discountManagementAsksForTheChosenTypesAndDaysIndicators() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("pluginClassifyCode", "BCJ015");
        DiscountManageActivity screen = openRoute("/marketing/discountmanage/DiscountManageActivity", extras,
                DiscountManageActivity.class);
        await("indicators", () -> shows(screen, "128"));
        // The opening request asks modelType=1 with dateType=1. The type popup then changes only
        // modelType, to 3, and the days popup only dateType, to 2.
        assertTrue(indicatorsAsked("1", "1"));

        clickText(screen, "促销价");
        // chooseInPopup taps the option row whose tv_opt_btn shows that text.
        chooseInPopup("店铺优惠券");
        await("coupon indicators asked", () -> indicatorsAsked("3", "1"));
        assertEquals("店铺优惠券", text(screen, R.id.tv_discount_type));

        clickText(screen, "近7天");
        chooseInPopup("近30天");
        await("30 days asked", () -> indicatorsAsked("3", "2"));
        assertEquals("近30天", text(screen, R.id.tv_condition_time));
    }

    /** Whether the discount management's last indicator request asked for this type and time. */
    private boolean indicatorsAsked(String type, String time) {
        // lastSent gives the newest queryIndicatorData request, and both fields are matched in it
        // by substring.
        String asked = lastSent("/contract/shopCoupon/queryIndicatorData");
        return asked.contains("modelType=" + type) && asked.contains("dateType=" + time);
    }

    @Test
    public void membershipManagementShowsTheMemberFiguresAndOpensTheAnalysis() throws Exception {
        SsoMembershipManagementMainActivity screen = openRoute("/marketing/member/SsoMembershipManagementMainActivity",
                null, SsoMembershipManagementMainActivity.class);
        await("member figures", () -> shows(screen, "2048") && shows(screen, "512"));

        screen.findViewById(R.id.rl_itemCustomerAnalysis).performClick();
        SsoCustomerAnalysisTableActivity analysis = next(SsoCustomerAnalysisTableActivity.class);
        // Its deal customers' tab shows the core indicators served and asks the first one's chart.
        await("core indicators", () -> shows(analysis, "成交客户数") && shows(analysis, "326")
                && sent("/msopweb/contract/mumber/getMemIndicators").stream()
                        .anyMatch(r -> "queryType=1000000001&indicatorType=custNum&dateType=d".equals(r.query)));
        // Each of the three tabs asks for its own type at once: the first tab's request need not arrive first.
        await("the deal customers' figures asked", () -> anySent("/msopweb/gateway/shopMember/memCore/query", "\"queryType\":\"1000000001\""));

        // The member tab shows its member charts' section and not the deal customers' one.
        View memberTab = analysis.getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof SsoDealCustomerListFragment && tab.getArguments().getInt("tabindex") == 1)
                .findFirst().get().getView();
        // In the member tab, the one with tabindex 1, the member level chart shows and the
        // new-deal line chart does not.
        assertTrue(memberTab.findViewById(R.id.chart_data_member_level).isShown());
        assertFalse(memberTab.findViewById(R.id.line_chart_customer_new_deal).isShown());
    }
    @Test
    public void aRingChartWithoutItsLegendStillTakesTheRingsHeight() throws Exception {
        // Made in code, without attributes, so the legend column is off and the ring stands alone.
        RingChart chart = new RingChart(app);
        // setData takes colours, values and labels as three lists of the same length; here there
        // are two slices of 40 and 60.
        chart.setData(java.util.Arrays.asList(0xffff0000, 0xff0000ff), java.util.Arrays.asList(40f, 60f), java.util.Arrays.asList("a", "b"));
        // With the width fixed at 1080 and the height UNSPECIFIED, the ring alone has to supply a
        // positive height.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue("height " + chart.getMeasuredHeight(), chart.getMeasuredHeight() > 0);
        chart.layout(0, 0, 1080, chart.getMeasuredHeight());
        // Drawing into a bitmap of the measured size checks that drawing runs with that layout
        // without throwing.
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, chart.getMeasuredHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }
    @Test
    public void aLegendWhoseLabelsComeAfterItsFirstLayoutTakesTheirHeight() throws Exception {
        // Laid out empty first, as the member charts' legends are before their data arrives.
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        // buildAttributeSet gives the legend legendTextSize 14sp, as an XML layout would.
        ChartLegend legend = new ChartLegend(host, org.robolectric.Robolectric.buildAttributeSet()
                .addAttribute(R.attr.legendTextSize, "14sp").build());
        host.setContentView(legend, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        // The first layout runs while the legend has no labels.
        settle(100);
        legend.setData(java.util.Arrays.asList(0xffff0000), java.util.Arrays.asList("新客"));
        // The label set after that layout must still lead to a positive height.
        await("legend height", () -> legend.getHeight() > 0);
    }
    @Test
    public void anOrderDiscountsDetailShowsItsRuleAndListsItsGoods() throws Exception {
        ODListActivity list = openPlugin("CJ00089", ODListActivity.class);
        await("activity list", () -> shows(list, "满2件9折"));
        clickText(list, "满2件9折");
        ODOrderDiscountDetailActivity detail = next(ODOrderDiscountDetailActivity.class);
        // The detail must show the time range, the floor level string formatted with 1, and the
        // rule text.
        await("detail", () -> shows(detail, "2026-12-01 00:00 至 2026-12-31 23:59")
                && shows(detail, detail.getString(R.string.od_activity_floor_level, "1")) && shows(detail, "打9折"));
        assertTrue(sent("/msopweb/contract/orderDiscount/queryOrderDiscountOne").get(0).body.contains("activityCode=A1001"));

        // Its designated goods open the activity's goods list.
        clickText(detail, detail.getString(R.string.od_appoint_store_goods));
        ODGoodsListActivity goods = next(ODGoodsListActivity.class);
        await("activity goods", () -> shows(goods, "海尔冰箱BCD-470"));
        String asked = sent("/msopweb/contract/orderDiscount/queryOrderProducts").get(0).body;
        // The goods list is asked with activityProductType=1 and the activity code.
        assertTrue(asked, asked.contains("activityProductType=1") && asked.contains("activityCode=A1001"));

        // A floor's exchange goods open their list.
        clickText(detail, detail.getString(R.string.od_exchange_goods_num, "1"));
        // The exchange goods line is found by od_exchange_goods_num formatted with 1. Its list
        // shows goods code 000000010005 and number 3 through their string resources.
        ODExchangeGoodsListActivity exchange = next(ODExchangeGoodsListActivity.class);
        assertTrue(shows(exchange, exchange.getString(R.string.od_goods_code, "000000010005"))
                && shows(exchange, exchange.getString(R.string.od_activity_num, "3")));
    }

    @Test
    public void aFullReductionIsCheckedThenSentWithItsFloor() throws Exception {
        OFRDHomeActivity home = openPlugin("CJ00093", OFRDHomeActivity.class);
        clickText(home, home.getString(R.string.marketing_create_activity));
        OFRDCreatActivity create = next(OFRDCreatActivity.class);
        View commit = create.findViewById(R.id.tv_commit);
        // Commit checks the name, then the time, then the floors, with one toast per tap.
        clickShowsToast(commit, "请填写活动名称");
        ((EditText) create.findViewById(R.id.et_activity_name)).setText("年终满减");
        clickShowsToast(commit, "请选择活动时间");

        // The range comes back from the calendar as its confirm posts it.
        EventBus.getDefault().post(new ChooseDiyDateEvent(0x11110002, "2026-12-20", "2026-12-31"));
        // settle lets the posted range reach the form before the floor check.
        settle(100);
        clickShowsToast(commit, "请完善满减信息");
        assertTrue(sent("/msopweb/contract/shopOrderDiscount/createShopOrderDiscount").isEmpty());

        // fillFirstFloor types 300 and 30 into the first floor row's two amounts.
        fillFirstFloor(create, "300", "30");
        commit.performClick();
        // The success toast is awaited because the create request is answered after the click
        // returns.
        await("the answer's toast", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        String body = sentBody("/msopweb/contract/shopOrderDiscount/createShopOrderDiscount");
        // The floor amounts are checked only as substrings, so 300 and 30 anywhere in the body
        // pass.
        assertTrue(body, body.contains("activityName=年终满减") && body.contains("300") && body.contains("30"));
        // The goods request goes to createShopOrderProduct, and its first body holds F2001.
        assertTrue(sent("/msopweb/contract/shopOrderDiscount/createShopOrderProduct").get(0).body.contains("F2001"));
    }

    @Test
    public void aStoreCouponsDetailShowsItsAmountTypeAndThreshold() throws Exception {
        SDActivityDetailActivity detail = couponDetail();
        // couponDetail opens C3001's detail from its row, and the code comes in the activityCode
        // extra.
        assertEquals("C3001", detail.getIntent().getStringExtra("activityCode"));
        await("coupon detail", () -> shows(detail, "10元") && shows(detail, "店铺云券") && shows(detail, "订单满100元使用"));
        assertTrue(sent("/msopweb/contract/shopCoupon/queryShopCouponOne").get(0).body.contains("activityCode=C3001"));
    }

    @Test
    public void aStoreCouponIsEndedFromTheListAfterAsking() throws Exception {
        StoreDiscountListActivity list = openPlugin("CJ00099", StoreDiscountListActivity.class);
        await("coupon list", () -> shows(list, "店铺满100减10券") && shows(list, "终止"));
        // Store coupons are operated through the order discount's operate path. The reload watched
        // for is the coupon list's shopCouponPageInfo.
        String ended = operatedAfterAsking(list, () -> clickText(list, "终止"),
                "/msopweb/contract/orderDiscount/operateOrderDiscount", "/msopweb/contract/shopCoupon/shopCouponPageInfo");
        assertTrue(ended, ended.contains("activityCode=C3001") && ended.contains("operateType=1"));
    }

    @Test
    public void aStoreCouponIsPausedFromItsDetailAfterAskingAndReloaded() throws Exception {
        SDActivityDetailActivity detail = couponDetail();
        await("its buttons", () -> shows(detail, "暂停"));
        // On the detail, the reload is queryShopCouponOne, the detail's own request.
        String paused = operatedAfterAsking(detail, () -> clickText(detail, "暂停"),
                "/msopweb/contract/orderDiscount/operateOrderDiscount", "/msopweb/contract/shopCoupon/queryShopCouponOne");
        assertEquals("活动暂停成功", ShadowToast.getTextOfLatestToast());
        assertTrue(paused, paused.contains("activityCode=C3001") && paused.contains("operateType=2"));
    }

    @Test
    public void aStoreCouponIsDeletedFromItsDetailsMoreMenu() throws Exception {
        SDActivityDetailActivity detail = couponDetail();
        await("its buttons", () -> shows(detail, "暂停"));
        String deleted = operatedAfterAsking(detail, () -> {
            // iv_btn4 opens the more menu, whose 删除 row is picked through chooseInPopup.
            detail.findViewById(R.id.iv_btn4).performClick();
            chooseInPopup("删除");
        }, "/msopweb/contract/orderDiscount/operateOrderDiscount", "/msopweb/contract/shopCoupon/queryShopCouponOne");
        // operateType=4 is delete, as for the shop spending activity below.
        assertTrue(deleted, deleted.contains("activityCode=C3001") && deleted.contains("operateType=4"));
    }

    @Test
    public void aStoreCouponsLinkIsCopiedFromTheList() throws Exception {
        StoreDiscountListActivity list = openPlugin("CJ00099", StoreDiscountListActivity.class);
        await("coupon list", () -> shows(list, "复制链接"));
        clickText(list, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is fetched by a getLink request first, so the clipboard is awaited instead of
        // read right away.
        await("link copied", () -> clipboard.hasPrimaryClip()
                && "http://coupon.example/C3001".equals(clipboard.getPrimaryClip().getItemAt(0).getText().toString()));
        assertTrue(lastSent("/msopweb/contract/orderDiscount/getLink").contains("activityCode=C3001"));
    }

    @Test
    public void aStoreCouponIsRestartedFromItsRowsMoreMenuAndTheListReloaded() throws Exception {
        StoreDiscountListActivity list = openPlugin("CJ00099", StoreDiscountListActivity.class);
        await("coupon list", () -> shows(list, "店铺满100减10券"));
        String restarted = operatedAfterAsking(list, () -> {
            // opt_menu is the row's more menu, and its restart option sends operateType 3.
            clickId(list, R.id.opt_menu);
            chooseInPopup("重启");
        }, "/msopweb/contract/orderDiscount/operateOrderDiscount", "/msopweb/contract/shopCoupon/shopCouponPageInfo");
        assertTrue(restarted, restarted.contains("activityCode=C3001") && restarted.contains("operateType=3"));
    }

    @Test
    public void aStoreCouponsReceiveLinkIsFetchedAndCopied() throws Exception {
        SDActivityDetailActivity detail = couponDetail();
        await("its buttons", () -> shows(detail, "复制领券链接"));
        clickText(detail, "复制领券链接");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        await("link copied", () -> clipboard.hasPrimaryClip()
                && "http://coupon.example/C3001".equals(clipboard.getPrimaryClip().getItemAt(0).getText().toString()));
        assertTrue(lastSent("/msopweb/contract/orderDiscount/getLink").contains("activityCode=C3001"));
    }

    @Test
    public void aSurchargeActivitysDetailShowsItsLabelTimeAndGoodsCount() throws Exception {
        ActivityDescActivity detail = surchargeDetail();
        // The time shows with a line break after the tilde, so shows has to match the newline too.
        await("activity detail", () -> shows(detail, "年终特惠") && shows(detail, "2026-12-01 00:00~\n2026-12-31 23:59")
                && shows(detail, "12"));
        // The detail sends two requests, queryActivityOne and queryActivityDetail, and both carry
        // S4001.
        assertTrue(sent("/msopweb/contract/promotionPrice/queryActivityOne").get(0).body.contains("activityCode=S4001"));
        assertTrue(sent("/msopweb/contract/promotionPrice/queryActivityDetail").get(0).body.contains("activityCode=S4001"));
    }

    @Test
    public void aSurchargeActivityIsEndedFromItsDetailAfterAsking() throws Exception {
        // The surcharge end goes to the gateway as JSON with optType 1. Delete sends optType 1 as
        // well, so only the path tells the two apart.
        String ended = surchargeOperatedFromItsDetail("终止", "/msopweb/gateway/Marketing/ppStop/update");
        assertTrue(ended, ended.contains("\"activityCode\":\"S4001\"") && ended.contains("\"optType\":\"1\""));
    }

    @Test
    public void aFullReductionIsEndedFromTheListAfterAsking() throws Exception {
        String ended = fullReductionOperatedFromTheList("终止", "活动终止成功");
        assertTrue(ended, ended.contains("activityCode=M2001") && ended.contains("operateType=1"));
    }

    @Test
    public void aFullReductionIsPausedFromTheListAfterAsking() throws Exception {
        String paused = fullReductionOperatedFromTheList("暂停", "活动暂停成功");
        assertTrue(paused, paused.contains("activityCode=M2001") && paused.contains("operateType=2"));
    }

    /**
     * Taps this button of the full reduction M2001's row, checks that nothing is sent before the
     * prompt is confirmed, then that the toast shows and the list reloads; gives what was sent.
     */
    private String fullReductionOperatedFromTheList(String button, String toast) throws Exception {
        OFRDHomeActivity home = openPlugin("CJ00093", OFRDHomeActivity.class);
        clickText(home, home.getString(R.string.marketing_check_my_activity));
        OFRDListActivity screen = next(OFRDListActivity.class);
        // The wanted button must show on M2001's row before it is tapped.
        await("activity list", () -> shows(screen, "满300减30") && shows(screen, button));
        String sentOperation = operatedAfterAsking(screen, () -> clickText(screen, button),
                "/msopweb/contract/shopOrderDiscount/operateShopOrderDiscount",
                "/msopweb/contract/shopOrderDiscount/queryShopOrderDiscountList");
        // The toast is awaited after the reload has already been seen.
        await("its toast", () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return sentOperation;
    }

    @Test
    public void aSurchargeActivityIsCopiedIntoANewOneThatStillNeedsItsTime() throws Exception {
        ActivityDescActivity detail = surchargeDetail();
        await("its buttons", () -> shows(detail, "复制"));
        clickText(detail, "复制");
        CreatePromoteFirstActivity copy = next(CreatePromoteFirstActivity.class);
        // isCopy marks the first step as a copy of S4001.
        assertTrue(copy.getIntent().getBooleanExtra("isCopy", false));
        // The copied name, the cxj check and the label 年终特惠 arrive after the screen loads, so they
        // are awaited together.
        await("its name and label", () -> "加价购年终".equals(((EditText) copy.findViewById(R.id.sr_edit_promote_name)).getText().toString())
                && ((CompoundButton) copy.findViewById(R.id.sr_check_cxj)).isChecked() && shows(copy, "年终特惠"));
        // The time is not copied, so the next step stops on the time toast and createActivity
        // stays unsent.
        clickShowsToast(copy.findViewById(R.id.sr_promote_first_next), "请选择活动时间");
        assertTrue(sent("/msopweb/contract/promotionPrice/createActivity").isEmpty());
    }

    @Test
    public void aSurchargeActivitysDetailOpensItsGoodsToAddAndItsView() throws Exception {
        ActivityDescActivity detail = surchargeDetail();
        await("its buttons", () -> shows(detail, "添加商品") && shows(detail, "查看"));
        clickText(detail, "添加商品");
        ActivityGoodsDescList goods = next(ActivityGoodsDescList.class);
        assertEquals("S4001", goods.getIntent().getStringExtra("activityCode"));
        await("its goods", () -> shows(goods, "美的电风扇"));

        clickText(detail, "查看");
        Intent look = nextStarted();
        assertEquals(ActivityDescActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("S4001", look.getStringExtra("activityCode"));
        // The view opens another ActivityDescActivity for S4001, with status jxz.
        assertEquals("jxz", look.getStringExtra("status"));
    }

    @Test
    public void aSurchargeActivityIsDeletedFromItsDetailAfterAsking() throws Exception {
        String deleted = surchargeOperatedFromItsDetail("删除", "/msopweb/gateway/Marketing/ppDelete/delete");
        assertTrue(deleted, deleted.contains("\"activityCode\":\"S4001\"") && deleted.contains("\"optType\":\"1\""));
    }

    /**
     * Taps this button of the surcharge activity S4001's detail, checks that nothing reaches the
     * path before the prompt is confirmed, then that the detail closes; gives what was sent.
     */
    private String surchargeOperatedFromItsDetail(String button, String path) throws Exception {
        ActivityDescActivity detail = surchargeDetail();
        await("its buttons", () -> shows(detail, button));
        clickText(detail, button);
        // settle gives an early request time to show before the empty check.
        settle(100);
        assertTrue(sent(path).isEmpty());
        // confirm taps tv_confrim in the first DialogFragment among the detail's support
        // fragments.
        confirm(detail);
        // The detail finishes once the operation is answered; lastSent then reads the newest
        // request to the path.
        await("operated", () -> detail.isFinishing());
        return lastSent(path);
    }

    @Test
    public void aSurchargeActivityIsDeletedFromTheListAfterAsking() throws Exception {
        SRAVListActivity list = openPlugin("CJ00087", SRAVListActivity.class);
        await("activity list", () -> shows(list, "加价购年终") && shows(list, "删除"));
        // The list's delete reloads queryActivityList, and its body carries the activity code in
        // JSON.
        String deleted = operatedAfterAsking(list, () -> clickText(list, "删除"),
                "/msopweb/gateway/Marketing/ppDelete/delete", "/msopweb/contract/promotionPrice/queryActivityList");
        assertTrue(deleted, deleted.contains("\"activityCode\":\"S4001\""));
    }

    @Test
    public void aSurchargeGoodsIsTakenOutAfterAskingAndTheListReloaded() throws Exception {
        ActivityGoodsDescList goods = surchargeGoods();
        // The goods list's request count is noted before the tap, so a later larger count proves
        // the reload.
        int loads = sent("/msopweb/contract/promotionPrice/queryActivityDetail").size();
        clickText(goods, "撤出");
        settle(100);
        assertTrue(sent("/msopweb/gateway/Marketing/deleteCommodity/delete").isEmpty());
        confirm(goods);
        await("taken out and reloaded", () -> sent("/msopweb/contract/promotionPrice/queryActivityDetail").size() > loads);
        // The withdrawn goods is named by its sopActivityId SA01 in the JSON body.
        assertTrue(lastSent("/msopweb/gateway/Marketing/deleteCommodity/delete").contains("\"sopActivityId\":\"SA01\""));
    }

    @Test
    public void theSmsOrdersOfTheMembershipInterestsAreListed() throws Exception {
        // The third tab of tab_order holds the SMS section; after settle, its more link can be
        // clicked.
        SsoMembershipInterestsTableActivity screen = openPlugin("CJ00055", SsoMembershipInterestsTableActivity.class);
        ((TabLayout) screen.findViewById(R.id.tab_order)).getTabAt(2).select();
        settle(200);
        clickId(screen, R.id.tv_smsOrderListMore);
        SsoSmsOrderListActivity orders = next(SsoSmsOrderListActivity.class);
        await("sms orders", () -> shows(orders, "SMS20261201") && shows(orders, "已支付"));
        assertTrue(sent("/msopweb/gateway/shopMember/querySmsOrder/query").get(0).query.contains("pageNo"));

        // An order opens its detail with the paid price.
        clickText(orders, "SMS20261201");
        SsoSmsOrderDetailActivity detail = next(SsoSmsOrderDetailActivity.class);
        await("order detail", () -> shows(detail, "50.00") && shows(detail, "2026-12-01"));
    }

    @Test
    public void aRunningActivitysDetailAndAnEffectsFiguresAreShown() throws Exception {
        PromotionMainActivity home = openPlugin("CJ00016", PromotionMainActivity.class);
        ActivitysStatisticsActivity list = runningActivities(home);
        clickText(list, "双12店铺满减");
        StatisticsDetailsActivity detail = next(StatisticsDetailsActivity.class);
        await("activity detail", () -> shows(detail, "店铺满减") && shows(detail, "2026-12-12 23:59"));
        // The detail is asked once, by a path that ends with the activity's code.
        assertEquals(1, sent("/msopweb/contract/activity/getActivityDetail/P5001_02").size());

        // An order-discount effect shows the activity's figures.
        EffectDetailActivity figures = orderDiscountEffect(home);
        // The effect figures include the update time, formatted into pt_update.
        await("effect figures", () -> shows(figures, "45678.00") && shows(figures, "142.30")
                && shows(figures, figures.getString(R.string.pt_update, "2026-12-13 08:00")));
        // The first channel of the figures lists its best sellers.
        await("best sellers", () -> shows(figures, "爆款电饭煲") && shows(figures, "销量：88"));
    }

    @Test
    public void anEffectsBestSellersAreListedForTheChosenChannel() throws Exception {
        EffectDetailActivity figures = orderDiscountEffect(openPlugin("CJ00016", PromotionMainActivity.class));
        await("best sellers", () -> shows(figures, "爆款电饭煲"));
        ((View) figures.findViewById(R.id.tv_type_channel).getParent()).performClick();
        // The channel choice opens a popup, and the row holding APP渠道 is clicked through the
        // text's parent.
        View channels = latestPopup();
        ((View) findText(channels, "APP渠道").getParent()).performClick();
        // The old best seller must go, so the list is replaced and not added to.
        await("the channel's best sellers", () -> shows(figures, "APP专享空气炸锅") && !shows(figures, "爆款电饭煲"));
        assertTrue(shows(figures, "APP渠道"));
    }

    @Test
    public void aRunningActivityIsEndedFromItsRowAfterAskingAndTheListReloaded() throws Exception {
        ActivitysStatisticsActivity list = runningActivities(openPlugin("CJ00016", PromotionMainActivity.class));
        // The list path is counted before the tap, so a larger count later proves a reload.
        int loads = sent("/msopweb/contract/promotion/participatedActivities/01_02__1_10").size();
        clickText(list, "终止");
        settle(100);
        String endPath = "/msopweb/contract/activity/operationActivityStatus/P5001_02_stop";
        // The end request must not be sent before the prompt is confirmed. The prompt here is a
        // platform AlertDialog rather than a DialogFragment, so its positive button is pressed
        // through ShadowDialog instead of through confirm.
        assertTrue(sent(endPath).isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("ended and reloaded", () -> sent("/msopweb/contract/promotion/participatedActivities/01_02__1_10").size() > loads);
        // Exactly one end request reached the server.
        assertEquals(1, sent(endPath).size());
    }

    @Test
    public void aRunningActivityIsPausedFromItsDetailAfterAskingAndTheListReloaded() throws Exception {
        PromotionMainActivity home = openPlugin("CJ00016", PromotionMainActivity.class);
        ActivitysStatisticsActivity list = runningActivities(home);
        clickText(list, "双12店铺满减");
        Intent opened = nextStarted();
        // The detail is built from the started intent rather than through next. That way the same
        // intent can later be handed back to the list with the detail's result.
        StatisticsDetailsActivity detail = Robolectric.buildActivity(StatisticsDetailsActivity.class, opened).setup().get();
        await("activity detail", () -> shows(detail, "2026-12-12 23:59"));
        // A running activity's detail offers no restart.
        assertFalse(shows(detail, "重启活动"));

        String pausePath = "/msopweb/contract/activity/operationActivityStatus/P5001_02_pause";
        clickText(detail, "暂停活动");
        settle(100);
        assertTrue(sent(pausePath).isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View pause = detail.findViewById(R.id.btn_activity_pause);
        // The pause button stops being clickable once the pause has been answered.
        await("paused", () -> !pause.isClickable());
        assertEquals(1, sent(pausePath).size());

        // Back on the list, which asks for its activities again.
        int loads = sent("/msopweb/contract/promotion/participatedActivities/01_02__1_10").size();
        // Back sets the detail's result, and receiveResult hands it to the list as a returning
        // result would. That is what makes the list ask for its activities again.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(list).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        await("list reloaded", () -> sent("/msopweb/contract/promotion/participatedActivities/01_02__1_10").size() > loads);
    }

    @Test
    public void aFullReductionsDetailShowsItsRuleAndListsItsGoods() throws Exception {
        OFRDHomeActivity home = openPlugin("CJ00093", OFRDHomeActivity.class);
        clickText(home, home.getString(R.string.marketing_check_my_activity));
        OFRDListActivity list = next(OFRDListActivity.class);
        await("activity list", () -> shows(list, "满300减30"));
        clickText(list, "满300减30");
        OFRDActivityDetailActivity detail = next(OFRDActivityDetailActivity.class);
        await("detail", () -> shows(detail, "2026-12-01 00:00 至 2026-12-31 23:59") && shows(detail, "每满300元减30元"));
        assertTrue(sent("/msopweb/contract/shopOrderDiscount/queryShopOrderDiscountOne").get(0).body.contains("activityCode=M2001"));

        clickText(detail, detail.getString(R.string.od_appoint_store_goods));
        OFRDActivityGoodsActivity goods = next(OFRDActivityGoodsActivity.class);
        await("activity goods", () -> shows(goods, "西门子洗衣机XQG100"));
        assertTrue(sent("/msopweb/contract/shopOrderDiscount/queryShopOrderProducts").get(0).body.contains("M2001"));
    }
    @Test
    public void engineeringMachineOrdersAreSearchedByTheirNumber() throws Exception {
        EMOrderListActivity list = openPlugin("CJ00094", EMOrderListActivity.class);
        list.findViewById(R.id.img_search).performClick();
        EmSearchOrderListActivity search = next(EmSearchOrderListActivity.class);
        View button = search.findViewById(R.id.tv_order_search);
        // An empty number is refused with a toast before any search is made.
        clickShowsToast(button, "请输入意向单申请号！");

        EditText number = search.findViewById(R.id.ed_order_search);
        // The box gets focus as a tap would give it, before the text and the search tap.
        shadowOf(search).setCurrentFocus(number);
        number.setText("EM20261201");
        button.performClick();
        await("found orders", () -> shows(search, "EM20261201") && shows(search, "58000.00")
                && lastSent("/msopweb/contract/applyOrder/queryInfoList").contains("orderid=EM20261201"));
        // The search sends orderid without confirmstatus, so the results are not narrowed by
        // status.
        assertFalse(lastSent("/msopweb/contract/applyOrder/queryInfoList").contains("confirmstatus"));
    }
    @Test
    public void anOrderDiscountIsCreatedThroughItsGoodsRuleAndFloorSteps() throws Exception {
        // orderDiscountNamedFrom20th opens the create steps from the list, names the activity
        // 年终满减, posts 2026-12-20 to 2026-12-31 and moves on to the goods step.
        orderDiscountNamedFrom20th("年终满减");

        // Designated goods need goods; the whole shop's goes on.
        ODCreatSecondActivity second = next(ODCreatSecondActivity.class);
        second.findViewById(R.id.ll_part_goods).performClick();
        // Designated goods with no goods picked stop the second step; the whole shop's goods then
        // let it go on.
        clickShowsToast(second.findViewById(R.id.tv_od_second_next), "请添加活动商品");
        second.findViewById(R.id.ll_all_good).performClick();
        second.findViewById(R.id.tv_od_second_next).performClick();

        ODCreatThridActivity third = next(ODCreatThridActivity.class);
        clickShowsToast(third.findViewById(R.id.tv_activity_thrid_next), "请选择活动规则");
        third.findViewById(R.id.ll_yuan_reduce).performClick();
        third.findViewById(R.id.tv_activity_thrid_next).performClick();

        // A limited activity needs its times; each floor its amounts.
        ODYuanReduceActivitiy floors = next(ODYuanReduceActivitiy.class);
        View commit = floors.findViewById(R.id.tv_commit);
        ((RadioButton) floors.findViewById(R.id.rb_limit)).setChecked(true);
        // A limited activity needs its total count. Switching to unlimited lets the check move on
        // to the floors.
        clickShowsToast(commit, "请输入活动总次数");
        ((RadioButton) floors.findViewById(R.id.rb_not_limit)).setChecked(true);
        clickShowsToast(commit, "请完善满减信息");
        assertTrue(sent("/msopweb/contract/orderDiscount/createOrderDiscount").isEmpty());
        fillFirstFloor(floors, "300", "30");
        commit.performClick();
        await("the answer's toast", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        String body = sentBody("/msopweb/contract/orderDiscount/createOrderDiscount");
        // baseQuantifierType=1 and rewardType=1 come from the yuan reduction rule,
        // activityProductType=1 from the whole shop's goods, and activityLimitType=N from the
        // unlimited choice. The floor goes as JSON with baseAmount 300 and cutAmount 30.
        assertTrue(body, body.contains("activityName=年终满减") && body.contains("startTime=2026-12-20")
                && body.contains("baseQuantifierType=1") && body.contains("rewardType=1")
                && body.contains("activityProductType=1") && body.contains("activityLimitType=N")
                && body.contains("\"baseAmount\":\"300\",\"cutAmount\":\"30\""));
    }
    @Test
    public void theIntegralsTopChannelsAreListed() throws Exception {
        SsoMembershipInterestsTableActivity screen = openPlugin("CJ00055", SsoMembershipInterestsTableActivity.class);
        ((TabLayout) screen.findViewById(R.id.tab_order)).getTabAt(1).select();
        settle(200);
        clickId(screen, R.id.tv_getRankingListMore);
        SsoQueryIntegralTopActivity top = next(SsoQueryIntegralTopActivity.class);
        // The ranking request goes as JSON with queryType 1.
        await("top channels", () -> shows(top, "签到送积分") && shows(top, "62%")
                && lastSent("/msopweb/gateway/shopMember/queryIntegralTop/query").contains("\"queryType\":\"1\""));
    }

    @Test
    public void theSmsUsageHistoryIsListed() throws Exception {
        SsoMembershipInterestsTableActivity screen = openPlugin("CJ00055", SsoMembershipInterestsTableActivity.class);
        ((TabLayout) screen.findViewById(R.id.tab_order)).getTabAt(2).select();
        settle(200);
        clickId(screen, R.id.tv_smsUserdHistoryListMore);
        SsoSmsUserdHistoryListActivity history = next(SsoSmsUserdHistoryListActivity.class);
        // The history request pages with pageNo 1 in its JSON.
        await("usage history", () -> shows(history, "双12会员召回") && shows(history, "792")
                && lastSent("/msopweb/gateway/shopMember/querySmsUserd/query").contains("\"pageNo\":\"1\""));
    }

    @Test
    public void aRunningStoreCouponKeepsItsTimeAndIsRenamed() throws Exception {
        StoreDiscountListActivity list = openPlugin("CJ00099", StoreDiscountListActivity.class);
        await("coupon list", () -> shows(list, "店铺满100减10券"));
        clickText(list, "编辑");
        SDEditActivity edit = next(SDEditActivity.class);
        EditText name = edit.findViewById(R.id.et_act_name);
        assertEquals("店铺满100减10券", name.getText().toString());
        // The started coupon's time shows as start~end.
        assertEquals("2026-12-01~2026-12-31", ((TextView) edit.findViewById(R.id.tv_act_time)).getText().toString());
        // Tapping the time refuses to change it, because the coupon has already started.
        clickShowsToast(edit.findViewById(R.id.ll_edit_time_container), "活动已经开始，请前往PC修改活动时间");

        name.setText("店铺满100减15券");
        edit.findViewById(R.id.btn_submit).performClick();
        // The edit screen finishes once its request has been answered.
        await("coupon sent", () -> edit.isFinishing());
        // Screens of earlier tests that still listen for the edit may toast after it.
        assertTrue(ShadowToast.showedToast("编辑成功"));
        String body = sentBody("/msopweb/contract/shopCoupon/editShopCoupon");
        // The body keeps the activityTimesLimit of 500 from the loaded coupon and sends no
        // startTime, so the time stays as it was.
        assertTrue(body, body.contains("activityCode=C3001") && body.contains("activityName=店铺满100减15券")
                && body.contains("activityTimesLimit=500") && !body.contains("startTime"));
    }

    @Test
    public void runningActivitiesAreFilteredByTheChosenType() throws Exception {
        PromotionMainActivity home = openPlugin("CJ00016", PromotionMainActivity.class);
        ActivitysStatisticsActivity list = runningActivities(home);

        clickText(list, list.getString(R.string.pt_activity_types_filter));
        // The filter screen is started for a result. Its intent is taken from the list's shadow,
        // and the screen is built from it.
        Intent typesIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        SelectTypesActivity types = Robolectric.buildActivity(SelectTypesActivity.class, typesIntent).setup().get();
        await("activity types", () -> shows(types, "店铺优惠券"));
        clickText(types, "店铺优惠券");
        types.findViewById(R.id.pt_btn_filter_confirm).performClick();
        // receiveResult hands the types screen's result back to the list, as a returning activity
        // would.
        shadowOf(list).receiveResult(typesIntent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        await("coupon activities", () -> shows(list, "双12满200减20券"));
        // The chosen type changes the request path, which is asked exactly once.
        assertEquals(1, sent("/msopweb/contract/promotion/participatedActivities/01_02_03_1_10").size());
    }

    @Test
    public void aSurchargeActivityIsCreatedThenAGoodsAddedAtItsPromotePrice() throws Exception {
        SRAVListActivity list = openPlugin("CJ00087", SRAVListActivity.class);
        clickId(list, R.id.tv_create_activity);
        CreatePromoteFirstActivity first = next(CreatePromoteFirstActivity.class);
        ((EditText) first.findViewById(R.id.sr_edit_promote_name)).setText("周末加价购");
        clickText(first, first.getString(R.string.sr_tag_dewzxj));
        EventBus.getDefault().post(new ChooseDiyDateEvent(0x11110002, "2026-12-20", "2026-12-31"));
        settle(100);
        // The next step creates the activity at once, and the created code comes back as the
        // second step's activityCode extra.
        first.findViewById(R.id.sr_promote_first_next).performClick();
        CreatePromoteSecondActivity second = next(CreatePromoteSecondActivity.class);
        String created = sentBody("/msopweb/contract/promotionPrice/createActivity");
        assertTrue(created, created.contains("activityName=周末加价购") && created.contains("startTime=2026-12-20"));
        assertEquals("S4009", second.getIntent().getStringExtra("activityCode"));

        // Its goods: one is chosen, then its promote price and number are checked and sent.
        second.findViewById(R.id.sr_tv_second_next).performClick();
        CreatePromoteGoodsActivity goods = next(CreatePromoteGoodsActivity.class);
        await("store goods", () -> shows(goods, "美的电风扇"));
        inRowOf(goods, "美的电风扇", R.id.sr_check_goods).performClick();
        goods.findViewById(R.id.sr_promote_second_goods_next).performClick();
        CreateCommonGoodsActivity price = next(CreateCommonGoodsActivity.class);
        View submit = price.findViewById(R.id.tv_submit);
        clickShowsToast(submit, "请填写商品促销价格");
        ((EditText) price.findViewById(R.id.et_promote_price)).setText("179");
        clickShowsToast(submit, "请填写商品促销活动数量");
        ((EditText) price.findViewById(R.id.et_active_num)).setText("50");
        submit.performClick();
        await("goods added", () -> !sent("/msopweb/gateway/Marketing/addCommodity/permit").isEmpty());
        String added = sentBody("/msopweb/gateway/Marketing/addCommodity/permit");
        // The goods request carries the new activity's S4009, the picked goods' code and the typed
        // price and number.
        assertTrue(added, added.contains("\"activityCode\":\"S4009\"") && added.contains("\"productCode\":\"000000040001\"")
                && added.contains("\"promotionPrice\":\"179\"") && added.contains("\"activityNum\":\"50\""));
    }

    @Test
    public void aSurchargeActivitysPriceLabelIsChosenFromTheServedTagsAndSentAsItsCode() throws Exception {
        SRAVListActivity list = openPlugin("CJ00087", SRAVListActivity.class);
        clickId(list, R.id.tv_create_activity);
        CreatePromoteFirstActivity first = next(CreatePromoteFirstActivity.class);
        ((EditText) first.findViewById(R.id.sr_edit_promote_name)).setText("年货加价购");
        // The served tags land in the field styleResults, read through ReflectionHelpers; the tag
        // window is used only after it is filled.
        await("served tags", () -> !((List<?>) ReflectionHelpers.getField(first, "styleResults")).isEmpty());

        // The calendar opens from the served date.
        first.findViewById(R.id.sr_tv_promote_time).performClick();
        assertEquals("2026-11-30", nextStarted().getStringExtra("startDate"));

        // The price label's tags: none chosen is refused, then one is chosen and confirmed.
        clickText(first, first.getString(R.string.sr_tag_cxj));
        // With the price label chosen, the choose-tag text opens the tag window.
        clickText(first, first.getString(R.string.sr_choose_tag));
        View tags = latestPopup();
        // Confirming with no tag chosen is refused inside the window.
        clickShowsToast(tags.findViewById(R.id.sr_promote_style_btn_confirm), "请选择标签");
        ((View) findText(tags, "年货价").getParent()).performClick();
        tags.findViewById(R.id.sr_promote_style_btn_confirm).performClick();
        assertTrue(shows(first, "年货价"));

        EventBus.getDefault().post(new ChooseDiyDateEvent(0x11110002, "2026-12-20", "2026-12-31"));
        settle(100);
        first.findViewById(R.id.sr_promote_first_next).performClick();
        await("activity sent", () -> !sent("/msopweb/contract/promotionPrice/createActivity").isEmpty());
        String created = sentBody("/msopweb/contract/promotionPrice/createActivity");
        // The label's text is what shows, but the request carries the served code T101 together
        // with activityType cxj.
        assertTrue(created, created.contains("activityType=cxj") && created.contains("activityTag=T101"));
    }

    @Test
    public void anOrderDiscountIsRenamed() throws Exception {
        ODListActivity list = openPlugin("CJ00089", ODListActivity.class);
        await("activity list", () -> shows(list, "满2件9折"));
        clickText(list, "编辑");
        ODEditActivity edit = next(ODEditActivity.class);
        EditText name = edit.findViewById(R.id.et_activity_name);
        assertEquals("满2件9折", name.getText().toString());
        View commit = edit.findViewById(R.id.tv_activity_edit_commit);
        // An emptied name is refused, and nothing reaches editOrderDiscount.
        name.setText("");
        clickShowsToast(commit, "请填写活动名称");
        assertTrue(sent("/msopweb/contract/orderDiscount/editOrderDiscount").isEmpty());

        name.setText("满2件9折(年终)");
        commit.performClick();
        await("name sent", () -> edit.isFinishing());
        String body = sentBody("/msopweb/contract/orderDiscount/editOrderDiscount");
        assertTrue(body, body.contains("activityCode=A1001") && body.contains("activityName=满2件9折(年终)"));
    }

    @Test
    public void aFullReductionOnDesignatedGoodsNeedsThemThenSendsThem() throws Exception {
        OFRDHomeActivity home = openPlugin("CJ00093", OFRDHomeActivity.class);
        clickText(home, home.getString(R.string.marketing_create_activity));
        OFRDCreatActivity create = next(OFRDCreatActivity.class);
        ((EditText) create.findViewById(R.id.et_activity_name)).setText("电饭煲满减");
        EventBus.getDefault().post(new ChooseDiyDateEvent(0x11110002, "2026-12-20", "2026-12-31"));
        settle(100);
        fillFirstFloor(create, "300", "30");
        // Switching to designated goods makes the commit need goods.
        clickText(create, create.getString(R.string.od_appoint_store_goods));
        View commit = create.findViewById(R.id.tv_commit);
        clickShowsToast(commit, "请添加活动商品");

        // The goods are picked from the shop's goods of the activity's time.
        create.findViewById(R.id.ll_style_filter).performClick();
        // The goods picker opens from ll_style_filter, with the activity's start date as its
        // startTime extra.
        OFRDCreatGoodsActivity goods = next(OFRDCreatGoodsActivity.class);
        assertEquals("2026-12-20", goods.getIntent().getStringExtra("startTime"));
        await("shop goods", () -> shows(goods, "美的电饭煲"));
        inRowOf(goods, "美的电饭煲", R.id.sr_check_goods).performClick();
        // tv_success carries the checked goods back to the create screen, whose count text then
        // shows one goods.
        goods.findViewById(R.id.tv_success).performClick();
        settle(100);
        assertTrue(shows(create, "已选 1件 商品"));

        commit.performClick();
        await("activity and goods sent", () -> !sent("/msopweb/contract/shopOrderDiscount/createShopOrderProduct").isEmpty());
        String products = sentBody("/msopweb/contract/shopOrderDiscount/createShopOrderProduct");
        // The product request carries the picked goods' code and F2001.
        assertTrue(products, products.contains("000000050001") && products.contains("F2001"));
    }

    /** The fixed address that the shop spending tasks name; the stand-in answers it. */
    private static final String SPENDING_HOST = "10.24.54.45";

    @Test
    public void aShopSpendingActivityIsEndedFromItsDetailAfterAskingAndReloaded() throws Exception {
        ShopSpendingDetailActivity detail = shopSpendingDetail();
        clickText(detail, "终止");
        settle(100);
        // These requests are matched by SPENDING_HOST as well as by path.
        assertTrue(sent(SPENDING_HOST, "/msopweb/contract/shopExpense/operateActivity").isEmpty());
        confirm(detail);
        // More than one detail request means the opening load plus the reload after ending.
        await("ended and reloaded", () -> sent(SPENDING_HOST, "/msopweb/contract/shopExpense/activityDetail").size() > 1);
        // The shop spending bodies are URL-encoded, so they are decoded as UTF-8 before the
        // substring checks.
        String ended = URLDecoder.decode(sent(SPENDING_HOST, "/msopweb/contract/shopExpense/operateActivity").get(0).body, "UTF-8");
        assertTrue(ended, ended.contains("activityCode=X6001") && ended.contains("operateType=1"));
    }

    @Test
    public void aShopSpendingActivityIsDeletedFromItsRowAfterAskingAndTheListsReloaded() throws Exception {
        ShopSpendingMainActivity screen = openRoute("/marketing/shopspending/ShopSpendingMainActivity", null,
                ShopSpendingMainActivity.class);
        await("activities", () -> shows(screen, "消费满500返券") && shows(screen, "删除"));
        String operate = "/msopweb/contract/shopExpense/operateActivity";
        clickText(screen, "删除");
        settle(100);
        assertTrue(sent(SPENDING_HOST, operate).isEmpty());
        confirm(screen);
        // askedAfter needs the list request to come after the delete, not merely to exist, since
        // the list was also asked when the screen opened.
        await("deleted, then the list asked again", () -> askedAfter(SPENDING_HOST, operate,
                "/msopweb/contract/shopExpense/activityList"));
        String deleted = URLDecoder.decode(sent(SPENDING_HOST, operate).get(0).body, "UTF-8");
        // operateType=4 is delete, as for the store coupons.
        assertTrue(deleted, deleted.contains("activityCode=X6001") && deleted.contains("operateType=4"));
    }

    @Test
    public void aShopSpendingActivitysEndIsChangedFromItsDetail() throws Exception {
        ShopSpendingDetailActivity detail = shopSpendingDetail();
        assertTrue(sent(SPENDING_HOST, "/msopweb/contract/shopExpense/activityDetail").get(0).body.contains("activityCode=X6001"));
        clickText(detail, "修改");
        ShopSpendEditActivity edit = next(ShopSpendEditActivity.class);
        // The edit screen opens with the activity's end date in the endDate extra.
        assertEquals("2026-12-31", edit.getIntent().getStringExtra("endDate"));
        // Committing without changes sends that date with 23:59 added, as endTime.
        edit.findViewById(R.id.tv_commit).performClick();
        await("end sent", () -> edit.isFinishing());
        String body = URLDecoder.decode(sent(SPENDING_HOST, "/msopweb/contract/shopExpense/editActivity").get(0).body, "UTF-8");
        assertTrue(body, body.contains("activityCode=X6001") && body.contains("endTime=2026-12-31 23:59"));
    }

    @Test
    public void anOrderDiscountsDesignatedGoodsArePickedAndCarriedToItsRule() throws Exception {
        // designatedGoodsPicked returns the second step with the goods picker already opened from
        // it.
        ODCreatSecondActivity second = designatedGoodsPicked("风扇满减");
        ODCreatGoodsActivity goods = next(ODCreatGoodsActivity.class);
        await("shop goods", () -> shows(goods, "美的电风扇"));
        inRowOf(goods, "美的电风扇", R.id.sr_check_goods).performClick();
        goods.findViewById(R.id.od_activity_goods_next).performClick();
        settle(100);
        assertTrue(shows(second, "已选 1件 商品"));

        second.findViewById(R.id.tv_od_second_next).performClick();
        ODCreatThridActivity third = next(ODCreatThridActivity.class);
        // The third step gets activityProductType 2 for designated goods, against the 1 the rule
        // helper passes for the whole shop, and the picked goods as a JSON list.
        assertEquals("2", third.getIntent().getStringExtra("activityProductType"));
        String products = third.getIntent().getStringExtra("activityProductList");
        assertTrue(products, products.contains("\"productCode\":\"000000040001\"") && products.contains("\"productType\":\"00\""));
    }

    @Test
    public void aStoreCouponsDesignatedGoodsAreListed() throws Exception {
        SDActivityDetailActivity detail = couponDetail();
        await("coupon detail", () -> shows(detail, "店铺云券"));
        // The goods line is tapped where its words stand.
        ((View) detail.findViewById(R.id.tv_avtivity_goods).getParent()).performClick();
        SDActivityGoodsActivity goods = next(SDActivityGoodsActivity.class);
        await("its goods", () -> shows(goods, "海尔冰箱BCD-470") && shows(goods, "¥3299.00"));
        String asked = lastSent("/msopweb/contract/orderDiscount/queryOrderProducts");
        assertTrue(asked, asked.contains("activityCode=C3001") && asked.contains("activityProductType=1"));

        // A general code's row opens its sub-codes.
        clickText(goods, "格力空调");
        SDSubcodeGoodsActivity subcodes = next(SDSubcodeGoodsActivity.class);
        assertTrue(shows(subcodes, "格力空调1.5匹") && shows(subcodes, "¥2999.00"));
    }

    @Test
    public void freeShippingByAmountNeedsTheAmountAndSendsTheAreasLeftOut() throws Exception {
        // rule opens the third step directly for 满99包邮 on the whole shop's goods and picks the
        // free-shipping-by-amount row.
        ODFreePostByAmountActivity post = rule("满99包邮", R.id.ll_yuan_free_shipping, ODFreePostByAmountActivity.class);
        // Unlimited is the default: its limits are not asked for.
        assertTrue(((RadioButton) post.findViewById(R.id.rb_not_limit)).isChecked() && !post.findViewById(R.id.ll_limit).isShown());
        View confirm = post.findViewById(R.id.bt_confrim);
        clickShowsToast(confirm, "请输入每满限制金额");

        // The areas without free shipping come from the area list.
        post.findViewById(R.id.btn_choose_area).performClick();
        // The area list is started for a result. It is built from that intent, and its result is
        // handed back with receiveResult.
        Intent areasIntent = shadowOf(post).getNextStartedActivityForResult().intent;
        ODListAreaActivity areas = Robolectric.buildActivity(ODListAreaActivity.class, areasIntent).setup().get();
        await("areas", () -> shows(areas, "新疆"));
        clickText(areas, "新疆");
        areas.findViewById(R.id.btn_comfrim).performClick();
        shadowOf(post).receiveResult(areasIntent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertTrue(shows(post, "新疆"));

        ((EditText) post.findViewById(R.id.et_full_amount)).setText("99");
        confirm.performClick();
        await("activity sent", () -> !sent("/msopweb/contract/orderDiscount/createOrderDiscount").isEmpty());
        String body = sentBody("/msopweb/contract/orderDiscount/createOrderDiscount");
        // Free shipping by amount sends baseQuantifierType=1 with rewardType=3, the picked area as
        // areaCode, and the amount 99 in JSON.
        assertTrue(body, body.contains("activityName=满99包邮") && body.contains("baseQuantifierType=1")
                && body.contains("rewardType=3") && body.contains("areaCode=65") && body.contains("\"baseAmount\":\"99\""));
    }

    @Test
    public void aSurchargeGoodsPromotePriceIsCheckedAgainstItsPriceThenSent() throws Exception {
        ActivityGoodsDescList goods = surchargeGoods();
        clickText(goods, "编辑");
        EditCommonActiveGoodsActivity edit = next(EditCommonActiveGoodsActivity.class);
        View submit = edit.findViewById(R.id.tv_submit);
        EditText price = edit.findViewById(R.id.et_promote_price);
        price.setText("");
        clickShowsToast(submit, "请填写商品促销价格");
        price.setText("219");
        ((EditText) edit.findViewById(R.id.et_active_num)).setText("30");
        // 219 is refused as above the goods' price and 179 is accepted later, so that price lies
        // between the two.
        clickShowsToast(submit, "促销价不能大于售价");
        assertTrue(sent("/msopweb/gateway/Marketing/editCommodity/update").isEmpty());

        price.setText("179");
        submit.performClick();
        await("price sent", () -> edit.isFinishing());
        String body = sentBody("/msopweb/gateway/Marketing/editCommodity/update");
        assertTrue(body, body.contains("\"sopActivityId\":\"SA01\"") && body.contains("\"promotionPrice\":\"179\"")
                && body.contains("\"activityNum\":\"30\""));
    }

    @Test
    public void aShopSpendingActivityIsClonedAndNeedsItsEndDate() throws Exception {
        ShopSpendingDetailActivity detail = shopSpendingDetail();
        clickText(detail, "复制");
        // The clone opens the create screen from the detail. Its end date is missing, so commit
        // toasts for it.
        ShopSpendCreatActivity create = next(ShopSpendCreatActivity.class);
        ((EditText) create.findViewById(R.id.et_activity_name)).setText("冬季消费金");
        View commit = create.findViewById(R.id.tv_creat_success);
        clickShowsToast(commit, "请选择活动结束日期");
        assertTrue(sent(SPENDING_HOST, "/msopweb/contract/shopExpense/createActivity").isEmpty());

        // The range comes back from the calendar as its confirm posts it; the end time stays 23:59:59.
        EventBus.getDefault().post(new ChooseDiyDateEvent(0x11110002, "2026-12-20", "2026-12-31"));
        settle(100);
        commit.performClick();
        await("activity sent", () -> !sent(SPENDING_HOST, "/msopweb/contract/shopExpense/createActivity").isEmpty());
        String body = URLDecoder.decode(sent(SPENDING_HOST, "/msopweb/contract/shopExpense/createActivity").get(0).body, "UTF-8");
        // The posted range gives startTime 2026-12-20 and endTime 2026-12-31, with 23:59:59 added.
        assertTrue(body, body.contains("activityName=冬季消费金") && body.contains("startTime=2026-12-20")
                && body.contains("endTime=2026-12-31 23:59:59"));
    }

    /**
     * The shop spending list as its route opens it (nothing in the app starts it otherwise), its
     * status tabs and activity shown, then the activity's detail.
     */
    private ShopSpendingDetailActivity shopSpendingDetail() throws Exception {
        ShopSpendingMainActivity screen = openRoute("/marketing/shopspending/ShopSpendingMainActivity", null,
                ShopSpendingMainActivity.class);
        TabLayout tabs = screen.findViewById(R.id.sd_tab_layout);
        await("status tabs", () -> tabs.getTabCount() == 3);
        assertEquals("进行中", tabs.getTabAt(1).getText().toString());
        await("activities", () -> shows(screen, "消费满500返券") && shows(screen, "单笔满500元返50元券"));
        clickText(screen, "消费满500返券");
        ShopSpendingDetailActivity detail = next(ShopSpendingDetailActivity.class);
        // The detail is ready once its area text and its edit button show.
        await("its detail", () -> shows(detail, "南京市") && shows(detail, "修改"));
        return detail;
    }

    @Test
    public void freeShippingByNumberNeedsTheNumberThenSendsIt() throws Exception {
        ODFreePostByNumActivity post = rule("满3件包邮", R.id.ll_piece_free_shipping, ODFreePostByNumActivity.class);
        View confirm = post.findViewById(R.id.bt_confrim);
        // The by-number screen uses the same toast text as the amount screen for its empty amount.
        clickShowsToast(confirm, "请输入每满限制金额");
        ((EditText) post.findViewById(R.id.et_full_amount)).setText("3");
        confirm.performClick();
        String body = sentRule();
        // baseQuantifierType=2 with rewardType=3 is free shipping counted by pieces, with 3 as
        // baseAmount.
        assertTrue(body, body.contains("activityName=满3件包邮") && body.contains("baseQuantifierType=2")
                && body.contains("rewardType=3") && body.contains("\"baseAmount\":\"3\""));
    }

    @Test
    public void aDiscountByNumberNeedsEachFloorThenSendsIt() throws Exception {
        // pieceFloorSent fills the first floor with 2 and 8. Here the 8 goes out as
        // discountThreshold, with rewardType 4.
        String body = pieceFloorSent(R.id.ll_piece_discount, ODFullNumDiscountActivitiy.class, "请完善满打折信息");
        assertTrue(body, body.contains("rewardType=4") && body.contains("\"discountThreshold\":\"8\""));
    }

    @Test
    public void aReductionByNumberNeedsEachFloorThenSendsIt() throws Exception {
        String body = pieceFloorSent(R.id.ll_piece_reduce_piece, ODFullReduceByNumNumActivitiy.class, "请完善满减信息");
        // Here the same 8 goes out as reduceLimit, with rewardType 5.
        assertTrue(body, body.contains("rewardType=5") && body.contains("\"reduceLimit\":\"8\""));
    }

    @Test
    public void aSetPriceByNumberNeedsEachFloorThenSendsIt() throws Exception {
        String body = pieceFloorSent(R.id.ll_piece_set_price, ODFullNumConfirmAmountActivitiy.class, "请完善满减信息");
        // Here the 8 goes out as redirectLimit, with rewardType 8.
        assertTrue(body, body.contains("rewardType=8") && body.contains("\"redirectLimit\":\"8\""));
    }

    @Test
    public void anOrderDiscountsGoodsAreSearchedByKeywordAndCarriedBack() throws Exception {
        ODCreatSecondActivity second = designatedGoodsPicked("风扇满减");
        ODCreatGoodsActivity picker = next(ODCreatGoodsActivity.class);
        await("shop goods", () -> shows(picker, "美的电风扇"));
        picker.findViewById(R.id.iv_search).performClick();
        ODCreatSearchGoodsActivity search = next(ODCreatSearchGoodsActivity.class);
        // It first lists all goods; the keyword's query goes after that reply.
        await("all goods", () -> shows(search, "厨房套餐"));
        // Waits.answered counts the answered queryCommodity requests. The count is noted so the
        // keyword's answer can be told apart from the first one.
        int lists = Waits.answered(app, "/msopweb/contract/promotionPrice/queryCommodity");
        searchFor(search, R.id.et_key_word, "风扇");
        // As a user would, a goods is picked once the keyword's list has been taken in (the list of all goods shows it too).
        await("found goods", () -> Waits.answered(app, "/msopweb/contract/promotionPrice/queryCommodity") > lists && shows(search, "美的电风扇")
                && lastSent("/msopweb/contract/promotionPrice/queryCommodity").contains("queryKeyWord=风扇"));
        inRowOf(search, "美的电风扇", R.id.sr_check_goods).performClick();
        search.findViewById(R.id.od_activity_search_goods_success).performClick();
        settle(100);
        // The search screen closes on confirm, and the second step counts one goods.
        assertTrue(search.isFinishing());
        assertTrue(shows(second, "已选 1件 商品"));
    }

    @Test
    public void aFullReductionsGoodsAreSearchedWithinItsTimeAndCarriedBack() throws Exception {
        OFRDHomeActivity home = openPlugin("CJ00093", OFRDHomeActivity.class);
        clickText(home, home.getString(R.string.marketing_create_activity));
        OFRDCreatActivity create = next(OFRDCreatActivity.class);
        EventBus.getDefault().post(new ChooseDiyDateEvent(0x11110002, "2026-12-20", "2026-12-31"));
        settle(100);
        clickText(create, create.getString(R.string.od_appoint_store_goods));
        create.findViewById(R.id.ll_style_filter).performClick();
        OFRDCreatGoodsActivity picker = next(OFRDCreatGoodsActivity.class);
        await("shop goods", () -> shows(picker, "美的电饭煲"));
        picker.findViewById(R.id.iv_search).performClick();
        OFRDCreatSearchGoodsActivity search = next(OFRDCreatSearchGoodsActivity.class);
        searchFor(search, R.id.et_key_word, "电饭煲");
        await("found goods", () -> shows(search, "美的电饭煲"));
        String asked = lastSent("/msopweb/contract/shopOrderDiscount/queryShopCommodity");
        // The search sends the activity's startTime with the keyword, so the goods found are those
        // of the activity's time.
        assertTrue(asked, asked.contains("queryKeyWord=电饭煲") && asked.contains("startTime=2026-12-20"));
        inRowOf(search, "美的电饭煲", R.id.sr_check_goods).performClick();
        search.findViewById(R.id.tv_success).performClick();
        settle(100);
        assertTrue(shows(create, "已选 1件 商品"));
    }

    @Test
    public void aStoreCouponsGoodsAreSearchedChosenAndSentWithIt() throws Exception {
        // The goods step as the new coupon opens it for designated goods.
        StoreDiscountModel coupon = new StoreDiscountModel();
        coupon.setActivityName("新客满减券");
        coupon.setActivityProductType("2");
        Intent intent = new Intent(app, SDSettingActivityGoodsActivity.class);
        // The coupon model goes in as the StoreDiscountModel extra, with activityProductType 2 for
        // designated goods.
        intent.putExtra("StoreDiscountModel", coupon);
        intent.putExtra("nowDate", "2026-12-14");
        SDSettingActivityGoodsActivity goods = Robolectric.buildActivity(SDSettingActivityGoodsActivity.class, intent)
                .setup().get();
        await("shop goods", () -> shows(goods, "美的电风扇") && shows(goods, "厨房套餐"));

        goods.findViewById(R.id.iv_search).performClick();
        SDSearchResultGoodsActivity search = next(SDSearchResultGoodsActivity.class);
        searchFor(search, R.id.et_key_word, "风扇");
        await("found goods", () -> shows(search, "美的电风扇")
                && lastSent("/msopweb/contract/promotionPrice/queryCommodity").contains("风扇"));
        inRowOf(search, "美的电风扇", R.id.sr_check_goods).performClick();
        search.findViewById(R.id.tv_next_step).performClick();
        SDSelectedGoodsActivity chosen = next(SDSelectedGoodsActivity.class);
        // The selected screen shows the goods picked in the search and not the others listed.
        assertTrue(shows(chosen, "美的电风扇") && !shows(chosen, "厨房套餐"));
        chosen.findViewById(R.id.tv_selected_goods_success).performClick();
        await("coupon sent", () -> !sent("/msopweb/contract/shopCoupon/createShopCoupon").isEmpty());
        String body = sentBody("/msopweb/contract/shopCoupon/createShopCoupon");
        assertTrue(body, body.contains("activityName=新客满减券") && body.contains("\"productCode\":\"000000040001\""));

        // Its success dialog offers another coupon, opened on the same date.
        await("success dialog", () -> chosen.getFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        // The success dialog is a platform DialogFragment. It is found by its tag in the framework
        // fragment manager, not the support one.
        android.app.DialogFragment done = (android.app.DialogFragment) chosen.getFragmentManager().findFragmentByTag("ConfirmDialog");
        TextView more = done.getDialog().findViewById(R.id.sr_btn_right);
        assertEquals("继续添加", more.getText().toString());
        more.performClick();
        // The dialog's right button opens a new coupon with the same nowDate.
        assertEquals("2026-12-14", next(SDCreateActivity.class).getIntent().getStringExtra("nowDate"));
    }

    @Test
    public void aSurchargeActivitysGoodsAreSearchedByTheirCode() throws Exception {
        ActivityGoodsDescList goods = surchargeGoods();
        clickId(goods, R.id.sr_search_img);
        ActivitySearchGoodsDescList search = next(ActivitySearchGoodsDescList.class);
        search.findViewById(R.id.tv_condition_type).performClick();
        // The condition popup's product code row switches the search to goods codes.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layout_product_code).performClick();
        searchFor(search, R.id.tv_key_word, "000000040001");
        await("found goods", () -> shows(search, "美的电风扇"));
        String asked = lastSent("/msopweb/contract/promotionPrice/queryActivityDetail");
        assertTrue(asked, asked.contains("activityCode=S4001") && asked.contains("productCode=000000040001"));
    }

    @Test
    public void aSetMealsCountIsCheckedThenSentWithItsSubGoodsPrices() throws Exception {
        ActivityGoodsDescList goods = surchargeGoods();
        // The row is found by climbing from the set meal's name up to the nearest ancestor that
        // holds an edit text.
        View row = findText(goods.getWindow().getDecorView(), "厨房套餐");
        while (findText(row, "编辑") == null) {
            row = (View) row.getParent();
        }
        findText(row, "编辑").performClick();
        EditSetMealActiveGoodsActivity edit = next(EditSetMealActiveGoodsActivity.class);
        View submit = edit.findViewById(R.id.tv_submit);
        EditText count = edit.findViewById(R.id.et_active_num);
        // The count box opens with 10, the set meal's current count.
        assertEquals("10", count.getText().toString());
        count.setText("");
        clickShowsToast(submit, "请填写商品促销活动数量");
        count.setText("8");
        // getChildAt(0) is the first sub-goods row as laid out.
        View firstSub = ((RecyclerView) edit.findViewById(R.id.rv_sub_goods)).getChildAt(0);
        ((EditText) firstSub.findViewById(R.id.tv_goods_promote_price)).setText("289");
        submit.performClick();
        await("set meal sent", () -> edit.isFinishing());
        String body = sentBody("/msopweb/gateway/Marketing/editCommodity/update");
        // The body keeps SA02 and sends the new count 8, the sub-goods code 000000040011, and 289
        // as subPromotionPrice.
        assertTrue(body, body.contains("\"sopActivityId\":\"SA02\"") && body.contains("\"activityNum\":\"8\"")
                && body.contains("000000040011") && body.contains("\"subPromotionPrice\":\"289\""));
    }

    @Test
    public void aSearchedSetMealNeedsItsCountAndEverySubGoodsPrice() throws Exception {
        CreatePromoteGoodsActivity goods = promoteGoods();
        goods.findViewById(R.id.iv_search).performClick();
        CreatePromoteSearchGoodsActivity search = next(CreatePromoteSearchGoodsActivity.class);
        searchFor(search, R.id.tv_key_word, "套餐");
        await("found goods", () -> shows(search, "厨房套餐"));
        assertTrue(lastSent("/msopweb/contract/promotionPrice/queryCommodity").contains("套餐"));
        inRowOf(search, "厨房套餐", R.id.sr_check_goods).performClick();
        search.findViewById(R.id.sr_promote_second_goods_next).performClick();

        CreatePackageGoodsActivity meal = next(CreatePackageGoodsActivity.class);
        View submit = meal.findViewById(R.id.tv_submit);
        // The set meal's count is checked before its sub-goods prices.
        clickShowsToast(submit, "请填写套餐促销活动数量");
        ((EditText) meal.findViewById(R.id.et_active_num)).setText("5");
        RecyclerView subs = meal.findViewById(R.id.rv_sub_goods);
        ((EditText) subs.getChildAt(0).findViewById(R.id.tv_goods_promote_price)).setText("279");
        // One sub-goods price filled out of two is refused, so both are needed.
        clickShowsToast(submit, "套餐子商品促销价未填写完整");
        ((EditText) subs.getChildAt(1).findViewById(R.id.tv_goods_promote_price)).setText("280");
        submit.performClick();
        await("set meal sent", () -> !sent("/msopweb/gateway/Marketing/addCommodity/permit").isEmpty());
        String body = sentBody("/msopweb/gateway/Marketing/addCommodity/permit");
        assertTrue(body, body.contains("\"productCode\":\"000000040009\"") && body.contains("\"activityNum\":\"5\"")
                && body.contains("000000040012") && body.contains("280"));
    }

    @Test
    public void aGeneralCodesSubCodeIsCheckedThenSentAlone() throws Exception {
        CreatePromoteGoodsActivity goods = promoteGoods();
        inRowOf(goods, "格力空调", R.id.sr_check_goods).performClick();
        goods.findViewById(R.id.sr_promote_second_goods_next).performClick();
        SetGeneralSubcodeActiveGoodsActivity subcodes = next(SetGeneralSubcodeActiveGoodsActivity.class);
        View row = ((RecyclerView) subcodes.findViewById(R.id.rv_general_sub_code_goods)).getChildAt(0);
        View save = row.findViewById(R.id.tv_save);
        clickShowsToast(save, "请填写商品促销价格");
        ((EditText) row.findViewById(R.id.tv_goods_promote_price)).setText("3099");
        ((EditText) row.findViewById(R.id.tv_active_num)).setText("20");
        // 3099 is refused against the sub-code's price and 2799 is accepted, so that price lies
        // between them.
        clickShowsToast(save, "促销价不能大于售价");
        ((EditText) row.findViewById(R.id.tv_goods_promote_price)).setText("2799");
        save.performClick();
        await("sub-code sent", () -> !sent("/msopweb/gateway/Marketing/addCommodity/permit").isEmpty());
        String body = sentBody("/msopweb/gateway/Marketing/addCommodity/permit");
        assertTrue(body, body.contains("\"productCode\":\"000000040021\"") && body.contains("\"promotionPrice\":\"2799\"")
                && body.contains("\"activityNum\":\"20\""));
    }

    /** The surcharge activity S4001's goods, from its list and detail. */
    private ActivityGoodsDescList surchargeGoods() throws Exception {
        ActivityDescActivity detail = surchargeDetail();
        // sr_img_arrow opens the activity's goods list from its detail.
        detail.findViewById(R.id.sr_img_arrow).performClick();
        ActivityGoodsDescList goods = next(ActivityGoodsDescList.class);
        await("its goods", () -> shows(goods, "美的电风扇") && shows(goods, "厨房套餐"));
        return goods;
    }

    /** The goods step of the new surcharge activity S4009, as its second step opens it. */
    private CreatePromoteGoodsActivity promoteGoods() throws Exception {
        Intent intent = new Intent(app, CreatePromoteGoodsActivity.class);
        // The screen is built directly with activityCode S4009, as the second step would hand it
        // on.
        intent.putExtra("activityCode", "S4009");
        CreatePromoteGoodsActivity goods = Robolectric.buildActivity(CreatePromoteGoodsActivity.class, intent).setup().get();
        await("store goods", () -> shows(goods, "格力空调"));
        return goods;
    }

    /** Types the keyword into the search screen's box and presses the keyboard's search key. */
    private static void searchFor(Activity search, int boxId, String keyword) {
        EditText box = search.findViewById(boxId);
        // Focus comes first, as a tap would give it.
        shadowOf(search).setCurrentFocus(box);
        box.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH reaches the box's editor action listener, as the
        // keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * The rule step as the goods step opens it, for the whole shop's goods of an activity of this
     * name, with this rule's row picked: the rule's own screen.
     */
    private <T extends Activity> T rule(String name, int row, Class<T> screen) throws Exception {
        Intent rules = new Intent(app, ODCreatThridActivity.class);
        // The extras are those the goods step would pass: the name, the 2026-12-20 to 12-31 days,
        // activityProductType 1 for the whole shop and an empty goods list.
        rules.putExtra("activityName", name);
        rules.putExtra("startDay", "2026-12-20");
        rules.putExtra("endDay", "2026-12-31");
        rules.putExtra("activityProductType", "1");
        rules.putExtra("activityProductList", "");
        ODCreatThridActivity third = Robolectric.buildActivity(ODCreatThridActivity.class, rules).setup().get();
        third.findViewById(row).performClick();
        third.findViewById(R.id.tv_activity_thrid_next).performClick();
        return next(screen);
    }

    /** The order discount that a rule's screen created, as sent. */
    private String sentRule() throws Exception {
        await("activity sent", () -> !sent("/msopweb/contract/orderDiscount/createOrderDiscount").isEmpty());
        return sentBody("/msopweb/contract/orderDiscount/createOrderDiscount");
    }

    /**
     * A by-number rule's screen: its empty first floor is refused with this toast, then it is
     * filled with 2 pieces and 8 and sent.
     */
    private String pieceFloorSent(int row, Class<? extends Activity> screen, String incomplete) throws Exception {
        // The activity is named 满2件, and the chosen by-number rule's row opens its screen.
        Activity floors = rule("满2件", row, screen);
        View commit = floors.findViewById(R.id.tv_commit);
        clickShowsToast(commit, incomplete);
        View floor = ((RecyclerView) floors.findViewById(R.id.rv_floor)).getChildAt(0);
        ((EditText) floor.findViewById(R.id.et_unit1)).setText("2");
        ((EditText) floor.findViewById(R.id.et_unit2)).setText("8");
        commit.performClick();
        String body = sentRule();
        // Every by-number rule sends baseQuantifierType 2 and the first floor's 2 as baseAmount;
        // the caller checks where the 8 goes.
        assertTrue(body, body.contains("activityName=满2件") && body.contains("baseQuantifierType=2")
                && body.contains("\"baseAmount\":\"2\""));
        return body;
    }

    /** Types the amounts into the first floor of a floor list, each field focused as a tap does. */
    private static void fillFirstFloor(Activity screen, String base, String reward) {
        // getChildAt(0) is the first floor row on screen.
        View floor = ((RecyclerView) screen.findViewById(R.id.rv_floor)).getChildAt(0);
        EditText baseInput = floor.findViewById(R.id.et_yuan);
        // Each field is focused before its text is set, as a tap would focus it.
        baseInput.requestFocus();
        baseInput.setText(base);
        EditText rewardInput = floor.findViewById(R.id.et_yuan_reduce);
        rewardInput.requestFocus();
        rewardInput.setText(reward);
    }

    /** A new order discount's goods step, for designated goods, with their picker opened. */
    private ODCreatSecondActivity designatedGoodsPicked(String name) throws Exception {
        orderDiscountNamedFrom20th(name);
        ODCreatSecondActivity second = next(ODCreatSecondActivity.class);
        // ll_part_goods chooses designated goods, and ll_style_filter opens their picker; the
        // caller takes the picker with next.
        second.findViewById(R.id.ll_part_goods).performClick();
        second.findViewById(R.id.ll_style_filter).performClick();
        return second;
    }

    /**
     * Opens a new order discount from its list with this name and the range 2026-12-20 to 12-31
     * (as the calendar's confirm posts it), and goes on to its goods step.
     */
    private void orderDiscountNamedFrom20th(String name) throws Exception {
        ODListActivity list = openPlugin("CJ00089", ODListActivity.class);
        await("status tabs", () -> ((TabLayout) list.findViewById(R.id.od_tablayout)).getTabCount() == 3);
        list.findViewById(R.id.tv_create_activity).performClick();
        ODCreatFristActivity first = next(ODCreatFristActivity.class);
        ((EditText) first.findViewById(R.id.et_activity_name)).setText(name);
        // The range is posted as the calendar's confirm posts it, and settle lets the first step
        // take it in before next is tapped.
        EventBus.getDefault().post(new ChooseDiyDateEvent(0x11110002, "2026-12-20", "2026-12-31"));
        settle(100);
        first.findViewById(R.id.tv_activity_first_next).performClick();
    }

    /** The content of the popup window last shown, laid out on the screen's size. */
    private View latestPopup() {
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        // The window is measured exactly at 1080 by 1920, so its rows have a size before they are
        // searched and clicked.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        return content;
    }

    /** Taps the option of this text in the option popup last shown. */
    private void chooseInPopup(String option) {
        RecyclerView options = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_type);
        // Adapter positions are checked in order through rowShows, and the first whose tv_opt_btn
        // shows the text is tapped.
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            if (rowShows(options, i, R.id.tv_opt_btn, option)) {
                clickInRow(options, i, R.id.tv_opt_btn);
                return;
            }
        }
        // With no matching option, the test fails and names the text it looked for.
        throw new AssertionError("no option " + option);
    }

    /**
     * Taps an operation of the screen, checks that nothing reaches operatePath before its prompt is
     * confirmed, then that the screen asks reloadPath again; gives what was sent to operatePath.
     */
    private String operatedAfterAsking(FragmentActivity screen, Runnable tap, String operatePath, String reloadPath)
            throws Exception {
        // The reload count is taken before the tap, so only a request made afterwards can raise
        // it.
        int loads = sent(reloadPath).size();
        tap.run();
        settle(100);
        // Nothing may reach operatePath before the prompt is confirmed.
        assertTrue(sent(operatePath).isEmpty());
        confirm(screen);
        await("operated and reloaded", () -> sent(reloadPath).size() > loads);
        // lastSent gives the newest operation request, which the caller checks.
        return lastSent(operatePath);
    }

    /** Whether the host was asked at path then after it was asked at path first. */
    private boolean askedAfter(String host, String first, String then) {
        boolean seen = false;
        try {
            // requests() may throw IOException, which is wrapped as unchecked so the method can be
            // used inside await's condition.
            for (StandInServer.Request asked : backEnd.requests()) {
                // Requests to other hosts are skipped, and the host is compared without regard to
                // case.
                if (asked.host.equalsIgnoreCase(host)) {
                    // seen stays true from the first request to first onward, so then is matched
                    // only after it.
                    seen |= asked.path.equals(first);
                    if (seen && asked.path.equals(then)) {
                        return true;
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return false;
    }

    /** Taps the confirm button of the dialog that the screen shows. */
    private static void confirm(FragmentActivity screen) {
        for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            // The first DialogFragment among the screen's support fragments is taken as the
            // prompt.
            if (shown instanceof DialogFragment) {
                ((DialogFragment) shown).getDialog().findViewById(R.id.tv_confrim).performClick();
                return;
            }
        }
        throw new AssertionError("no dialog shown");
    }

    /** The running activities, as the marketing home's 进行中 entry lists them. */
    private ActivitysStatisticsActivity runningActivities(PromotionMainActivity home) throws Exception {
        clickText(home, home.getString(R.string.pt_activity_process));
        ActivitysStatisticsActivity list = next(ActivitysStatisticsActivity.class);
        await("running activities", () -> shows(list, "双12店铺满减"));
        return list;
    }

    /** The shop's coupon activities, as the marketing home's coupon entry lists them. */
    private ShopCouponActivity couponActivities(PromotionMainActivity home) throws Exception {
        clickText(home, home.getString(R.string.marketing_coupon_manage));
        ShopCouponActivity coupons = next(ShopCouponActivity.class);
        await("coupon activities", () -> shows(coupons, "满200减20"));
        return coupons;
    }

    /** The figures of the order-discount effect 双12订单立减, as the marketing home's effect entry opens them. */
    private EffectDetailActivity orderDiscountEffect(PromotionMainActivity home) throws Exception {
        EffectListActivity effects = orderDiscountEffects(home);
        clickText(effects, effects.getString(R.string.marketing_look_effect));
        return next(EffectDetailActivity.class);
    }

    /** The order-discount activities whose effect can be looked into, from the home's effect entry. */
    private EffectListActivity orderDiscountEffects(PromotionMainActivity home) throws Exception {
        clickText(home, home.getString(R.string.marketing_effect_insight));
        EffectActivity effect = next(EffectActivity.class);
        clickText(effect, effect.getString(R.string.pt_order_preference));
        EffectListActivity effects = next(EffectListActivity.class);
        await("effect list", () -> shows(effects, "双12订单立减"));
        return effects;
    }

    /** The store coupon C3001's detail, as its row in the coupon list opens it. */
    private SDActivityDetailActivity couponDetail() throws Exception {
        StoreDiscountListActivity list = openPlugin("CJ00099", StoreDiscountListActivity.class);
        await("coupon list", () -> shows(list, "店铺满100减10券"));
        clickText(list, "店铺满100减10券");
        return next(SDActivityDetailActivity.class);
    }

    /** The surcharge activity S4001's detail, as its row in the activity list opens it. */
    private ActivityDescActivity surchargeDetail() throws Exception {
        SRAVListActivity list = openPlugin("CJ00087", SRAVListActivity.class);
        await("activity list", () -> shows(list, "加价购年终"));
        clickText(list, "加价购年终");
        return next(ActivityDescActivity.class);
    }

    @Test
    public void aClonedShopSpendingActivityShowsItsRechargeFloors() throws Exception {
        // What the detail's clone puts: its date and the whole activity, here with two floors.
        com.mivaro.folder.marketing.shopspending.model.SSActivityDetailResResult model =
                new com.mivaro.folder.marketing.shopspending.model.SSActivityDetailResResult();
        // The model is filled as the detail's clone would pass it: a name, limit type 0 and two
        // floors, 500 to 550 and 1000 to 1100.
        model.activityName = "消费满500返券";
        model.activityLimitType = "0";
        model.floorList = new java.util.ArrayList<>();
        for (String[] tier : new String[][] {{"500", "550"}, {"1000", "1100"}}) {
            com.mivaro.folder.marketing.shopspending.model.SSActivityRuleFloor floor =
                    new com.mivaro.folder.marketing.shopspending.model.SSActivityRuleFloor();
            floor.rule = tier[0];
            floor.actAmount = tier[1];
            model.floorList.add(floor);
        }
        // nowDate and the model go in as extras, and the screen is built from them.
        Intent clone = new Intent(app, ShopSpendCreatActivity.class).putExtra("nowDate", "2026-12-01")
                .putExtra("activityModel", model);
        ShopSpendCreatActivity create = Robolectric.buildActivity(ShopSpendCreatActivity.class, clone).setup().get();

        RecyclerView floors = create.findViewById(R.id.rv_recharge_rule_floor);
        // Two floors give two rows, and the second row shows 1000 and 1100.
        assertEquals(2, floors.getAdapter().getItemCount());
        assertEquals("1000", rowText(floors, 1, R.id.et_recharge_amount));
        assertEquals("1100", rowText(floors, 1, R.id.et_real_amount));
    }

    @Test
    public void freeShippingByNumberForAllAreasSendsNoAreasPickedBefore() throws Exception {
        ODFreePostByNumActivity post = rule("满3件包邮", R.id.ll_piece_free_shipping, ODFreePostByNumActivity.class);
        post.findViewById(R.id.btn_choose_area).performClick();
        Intent areasIntent = shadowOf(post).getNextStartedActivityForResult().intent;
        ODListAreaActivity areas = Robolectric.buildActivity(ODListAreaActivity.class, areasIntent).setup().get();
        await("areas", () -> shows(areas, "新疆"));
        clickText(areas, "新疆");
        areas.findViewById(R.id.btn_comfrim).performClick();
        shadowOf(post).receiveResult(areasIntent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertTrue(shows(post, "新疆"));

        // Then every area is made post-free.
        ((CompoundButton) post.findViewById(R.id.all_post_checkbox)).setChecked(true);
        ((EditText) post.findViewById(R.id.et_full_amount)).setText("3");
        // With every area post-free, the areas picked before are left out of the body.
        post.findViewById(R.id.bt_confrim).performClick();
        String body = sentRule();
        assertTrue(body, body.contains("\"baseAmount\":\"3\"") && !body.contains("areaCode"));
    }

    @Test
    public void theLastRunningActivityEndedLeavesTheListEmpty() throws Exception {
        ActivitysStatisticsActivity list = runningActivities(openPlugin("CJ00016", PromotionMainActivity.class));
        // Once it has ended, the running activities are none.
        backEnd.stop();
        // The server is swapped after the list has loaded, so the reload after ending gets the
        // shop-marketing-ended replies.
        backEnd = new StandInServer(new File("src/test/resources/replies/shop-marketing-ended"),
                new File("src/test/resources/replies/shop-marketing")).start();
        clickText(list, "终止");
        settle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View none = list.findViewById(R.id.no_activity_view);
        await("the list emptied", () -> !sent("/msopweb/contract/promotion/participatedActivities/01_02__1_10").isEmpty()
                && none.getVisibility() == View.VISIBLE && !shows(list, "双12店铺满减"));
    }

    @Test
    public void anEffectsFiguresWithoutChannelsAreShownWithoutAReload() throws Exception {
        backEnd.stop();
        // The shop-marketing-noquotas replies give the effect figures without channels.
        backEnd = new StandInServer(new File("src/test/resources/replies/shop-marketing-noquotas"),
                new File("src/test/resources/replies/shop-marketing")).start();
        EffectDetailActivity figures = orderDiscountEffect(openPlugin("CJ00016", PromotionMainActivity.class));
        View noBestSellers = figures.findViewById(R.id.layout_live_top_no_data);
        await("effect figures", () -> shows(figures, "45678.00") && noBestSellers.getVisibility() == View.VISIBLE);
        // The refresh button stays hidden, so the figures were shown without asking again.
        assertEquals(View.GONE, figures.findViewById(R.id.refreshBtn).getVisibility());
    }

    @Test
    public void anOrderDiscountsGoodsCheckedBeforeARefreshAreNotCarriedOn() throws Exception {
        designatedGoodsPicked("风扇满减");
        ODCreatGoodsActivity goods = next(ODCreatGoodsActivity.class);
        await("shop goods", () -> shows(goods, "美的电风扇"));
        inRowOf(goods, "美的电风扇", R.id.sr_check_goods).performClick();
        View nextStep = goods.findViewById(R.id.od_activity_goods_next);
        // Checking a goods enables the next step.
        assertTrue(nextStep.isEnabled());

        // Pulled down, the list comes again with nothing checked, and nothing is left to carry on.
        int lists = Waits.answered(app, "/msopweb/contract/promotionPrice/queryCommodity");
        ((in.srain.cube.views.ptr.PtrFrameLayout) goods.findViewById(R.id.ptr_base_list)).autoRefresh();
        // A larger answered count shows the list came again after the pull.
        await("goods listed again", () -> Waits.answered(app, "/msopweb/contract/promotionPrice/queryCommodity") > lists
                && shows(goods, "美的电风扇"));
        // The refreshed list has nothing checked, so the next step is disabled.
        assertFalse(nextStep.isEnabled());
    }

    @Test
    public void fullReductionsWithoutAnyStatusShowTheNoDataView() throws Exception {
        // The status query answers with an empty list of statuses.
        backEnd.stop();
        backEnd = new StandInServer(new File("src/test/resources/replies/shop-marketing-nostatus"),
                new File("src/test/resources/replies/shop-marketing")).start();
        OFRDHomeActivity home = openPlugin("CJ00093", OFRDHomeActivity.class);
        clickText(home, home.getString(R.string.marketing_check_my_activity));
        OFRDListActivity screen = next(OFRDListActivity.class);
        View loading = screen.findViewById(R.id.list_loading);
        // fl_not_more inside the loading view is the no-data view.
        await("the no-data view", () -> loading.findViewById(R.id.fl_not_more).isShown());
    }

    @Test
    public void aSurchargeGoodsPromotePriceOfAPointAloneIsRefused() throws Exception {
        ActivityGoodsDescList goods = surchargeGoods();
        clickText(goods, "编辑");
        EditCommonActiveGoodsActivity edit = next(EditCommonActiveGoodsActivity.class);
        ((EditText) edit.findViewById(R.id.et_promote_price)).setText(".");
        ((EditText) edit.findViewById(R.id.et_active_num)).setText("30");
        // A lone point is treated as no price and gets the same toast as an empty box.
        clickShowsToast(edit.findViewById(R.id.tv_submit), "请填写商品促销价格");
        assertFalse(edit.isFinishing());
        assertTrue(sent("/msopweb/gateway/Marketing/editCommodity/update").isEmpty());
    }

    @Test
    public void aGeneralCodesSubCodePriceOfAPointAloneIsRefused() throws Exception {
        CreatePromoteGoodsActivity goods = promoteGoods();
        inRowOf(goods, "格力空调", R.id.sr_check_goods).performClick();
        goods.findViewById(R.id.sr_promote_second_goods_next).performClick();
        SetGeneralSubcodeActiveGoodsActivity subcodes = next(SetGeneralSubcodeActiveGoodsActivity.class);
        View row = ((RecyclerView) subcodes.findViewById(R.id.rv_general_sub_code_goods)).getChildAt(0);
        ((EditText) row.findViewById(R.id.tv_goods_promote_price)).setText(".");
        ((EditText) row.findViewById(R.id.tv_active_num)).setText("20");
        // Here the lone point gets its own format toast.
        clickShowsToast(row.findViewById(R.id.tv_save), "促销价格格式不正确");
        assertTrue(sent("/msopweb/gateway/Marketing/addCommodity/permit").isEmpty());
    }

    @Test
    public void aSetMealsEmptiedSubGoodsPriceIsRefusedBeforeSending() throws Exception {
        ActivityGoodsDescList goods = surchargeGoods();
        View row = findText(goods.getWindow().getDecorView(), "厨房套餐");
        while (findText(row, "编辑") == null) {
            row = (View) row.getParent();
        }
        findText(row, "编辑").performClick();
        EditSetMealActiveGoodsActivity edit = next(EditSetMealActiveGoodsActivity.class);
        View firstSub = ((RecyclerView) edit.findViewById(R.id.rv_sub_goods)).getChildAt(0);
        ((EditText) firstSub.findViewById(R.id.tv_goods_promote_price)).setText("");
        // The emptied sub-goods price is refused with its own toast.
        clickShowsToast(edit.findViewById(R.id.tv_submit), "促销价不能为空");
        // The longer settle gives a late request or finish time to show.
        settle(500);
        assertFalse(edit.isFinishing());
        assertTrue(sent("/msopweb/gateway/Marketing/editCommodity/update").isEmpty());
    }

    @Test
    public void aSearchThatFindsNothingDropsTheGoodsPickedFromTheSearchBefore() throws Exception {
        CreatePromoteGoodsActivity goods = promoteGoods();
        goods.findViewById(R.id.iv_search).performClick();
        CreatePromoteSearchGoodsActivity search = next(CreatePromoteSearchGoodsActivity.class);
        searchFor(search, R.id.tv_key_word, "套餐");
        await("found goods", () -> shows(search, "厨房套餐"));
        inRowOf(search, "厨房套餐", R.id.sr_check_goods).performClick();
        View next = search.findViewById(R.id.sr_promote_second_goods_next);
        assertTrue(next.isEnabled());

        // The next keyword finds nothing.
        backEnd.stop();
        // The swap makes the next keyword find nothing.
        backEnd = new StandInServer(new File("src/test/resources/replies/shop-marketing-nogoods"),
                new File("src/test/resources/replies/shop-marketing")).start();
        searchFor(search, R.id.tv_key_word, "冰箱");
        View loading = search.findViewById(R.id.sr_loading_view);
        await("nothing found", () -> loading.findViewById(R.id.fl_not_more).isShown());
        // The goods picked earlier go with the old list, so next is disabled.
        assertFalse(next.isEnabled());
        assertFalse(shows(search, "厨房套餐"));
    }

    @Test
    public void aFullReductionsSearchThatFindsNothingDropsTheGoodsTickedBefore() throws Exception {
        OFRDHomeActivity home = openPlugin("CJ00093", OFRDHomeActivity.class);
        clickText(home, home.getString(R.string.marketing_create_activity));
        OFRDCreatActivity create = next(OFRDCreatActivity.class);
        EventBus.getDefault().post(new ChooseDiyDateEvent(0x11110002, "2026-12-20", "2026-12-31"));
        settle(100);
        clickText(create, create.getString(R.string.od_appoint_store_goods));
        create.findViewById(R.id.ll_style_filter).performClick();
        OFRDCreatGoodsActivity picker = next(OFRDCreatGoodsActivity.class);
        await("shop goods", () -> shows(picker, "美的电饭煲"));
        picker.findViewById(R.id.iv_search).performClick();
        OFRDCreatSearchGoodsActivity search = next(OFRDCreatSearchGoodsActivity.class);
        searchFor(search, R.id.et_key_word, "电饭煲");
        await("found goods", () -> shows(search, "美的电饭煲"));
        inRowOf(search, "美的电饭煲", R.id.sr_check_goods).performClick();
        View confirm = search.findViewById(R.id.tv_success);
        assertTrue(confirm.isEnabled());

        // The next keyword finds nothing.
        backEnd.stop();
        backEnd = new StandInServer(new File("src/test/resources/replies/shop-marketing-nogoods"),
                new File("src/test/resources/replies/shop-marketing")).start();
        searchFor(search, R.id.et_key_word, "冰箱");
        View loading = search.findViewById(R.id.sr_loading_view);
        await("nothing found", () -> loading.findViewById(R.id.fl_not_more).isShown());
        // The ticked goods go with the old list, so confirm is disabled.
        assertFalse(confirm.isEnabled());
        assertFalse(shows(search, "美的电饭煲"));
    }

    @Test
    public void aPullOnTheGoodsSearchBeforeAnyKeywordEnds() throws Exception {
        CreatePromoteGoodsActivity goods = promoteGoods();
        goods.findViewById(R.id.iv_search).performClick();
        CreatePromoteSearchGoodsActivity search = next(CreatePromoteSearchGoodsActivity.class);
        in.srain.cube.views.ptr.PtrFrameLayout pull = search.findViewById(R.id.ptr_base_list);
        // autoRefresh(true) pulls before any keyword has been searched.
        pull.autoRefresh(true);
        // The pull must end on its own; a refresh left running would keep this wait from ever
        // passing.
        await("the pull ended", () -> !pull.isRefreshing());
    }

    @Test
    public void anActivitysDetailAnsweredEmptyOffersItsRetry() throws Exception {
        backEnd.stop();
        // The shop-marketing-nodetail replies answer the detail empty.
        backEnd = new StandInServer(new File("src/test/resources/replies/shop-marketing-nodetail"),
                new File("src/test/resources/replies/shop-marketing")).start();
        clickText(runningActivities(openPlugin("CJ00016", PromotionMainActivity.class)), "双12店铺满减");
        StatisticsDetailsActivity detail = next(StatisticsDetailsActivity.class);
        View loading = detail.findViewById(R.id.loading);
        View retry = detail.findViewById(R.id.refreshBtn);
        // Both must hold together: the loading view gone and the retry shown.
        await("the retry offered", () -> loading.getVisibility() == View.GONE && retry.getVisibility() == View.VISIBLE);
    }
}
