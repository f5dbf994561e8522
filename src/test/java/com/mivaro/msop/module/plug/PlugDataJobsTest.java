package com.mivaro.msop.module.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.harness.AppRunner;
import com.mivaro.harness.TabActivities;
import com.mivaro.msop.module.FrameClockScroller;
import com.mivaro.msop.module.PlugHarness;
import com.mivaro.msop.module.plug.brandhouse.controller.BHActionController;
import com.mivaro.msop.module.plug.brandhouse.ui.BrandDataManagerActivity;
import com.mivaro.msop.module.plug.dataedao.caseshare.ui.CaseShareActivity;
import com.mivaro.msop.module.plug.dataedao.main.ui.DataEdaoMainActivity;
import com.mivaro.msop.module.plug.dataedao.marketoverview.ui.MarketOverviewTableActivity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.ui.EdaoOperationOverviewActivity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.controller.IndustryController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryPCEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryProductEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustrySearchWordEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTrendEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.EasyDataManagerActivity;
import com.mivaro.msop.module.plug.easydata.cshop.ui.EasyDataCShopMainActivity;
import com.mivaro.msop.module.plug.homepage.view.AppHomePageSettingActivity;
import com.mivaro.msop.module.plug.homepage.view.AppTodoReminderSettingActivity;
import com.mivaro.msop.module.plug.message.view.MessageDetailsTableActivity;
import com.mivaro.msop.module.plug.message.view.NoticeTableActivity;
import com.mivaro.msop.module.plug.realtimedata.ui.RealTimeDataActivity;
import com.mivaro.msop.module.plug.taskmanage.ui.SetTaskTargetActivity;
import com.mivaro.msop.module.plug.taskmanage.ui.TaskManageActivity;
import com.mivaro.msop.module.plug.unsalable.ui.UnSaleableWarnActivity;
import com.mivaro.msop.module.plug.unsalable.ui.UnSaleableWarnSearchActivity;
import com.mivaro.msop.module.plug.yuntaioverview.ui.YunTaiOverViewMainActivity;
import com.mivaro.msop.ui.newmessage.result.NewMessageOtherEntity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.List;

import server.StandInServer;

/**
 * The data plug-ins (issue 7) against the back-end stand-in (replies/plug): the screens the home
 * grid opens, and the queries under them (the industry list and the brand-house KPIs reach the back
 * end with their filters; the industry reply becomes the screen's rows).
 */
@RunWith(AppRunner.class)
@Config(shadows = {FrameClockScroller.class, TabActivities.class, TabActivities.Host.class, TabActivities.Spec.class})
public class PlugDataJobsTest {

    private final PlugHarness harness = new PlugHarness();

    @Before
    public void setUp() throws Exception {
        harness.start();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    private static void await(Object[] box) throws InterruptedException {
        for (int i = 0; i < 250 && box[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no reply", box[0]);
    }

    /** The form (body or query) holds each of these name=value pairs. */
    private static void assertSends(String form, String... pairs) {
        for (String pair : pairs) {
            assertTrue(form, ("&" + form + "&").contains("&" + pair + "&"));
        }
    }

    private String queryCoreKpi(String dateType) throws Exception {
        final String path = "/msopweb/contract/brandBusiness/queryCoreKpi";
        final int before = harness.backEnd.requests(PlugHarness.HOST, path).size();
        BHActionController.queryCoreKpi("B01", "I01", "C01", dateType, "20260101",
                new AjaxCallBackWrapper<String>(null) {
                    @Override
                    public void handleErrorType(int errorType) {
                    }

                    @Override
                    public void handleResult(String result) {
                    }
                });
        harness.await(path, () -> harness.backEnd.requests(PlugHarness.HOST, path).size() > before);
        List<StandInServer.Request> sent = harness.backEnd.requests(PlugHarness.HOST, path);
        return "&" + sent.get(sent.size() - 1).body + "&";
    }

    @Test
    public void dataReportPlugInOpensOnTheStoresRealTimeFigures() throws Exception {
        EasyDataCShopMainActivity report = harness.openPlugin("CJ0006", EasyDataCShopMainActivity.class);

        harness.sent("/msop/realTimeHome.do");
        harness.awaitShown(report, "云台旗舰店");
        harness.awaitShown(report, "8800.00");
    }

    @Test
    public void realTimePlugInShowsTheFirstAuthorisedCategorysFigures() throws Exception {
        RealTimeDataActivity realTime = harness.openPlugin("CJ00010", RealTimeDataActivity.class);

        harness.sent("/msop/brandAuth/1_0");
        harness.awaitShown(realTime, "品牌一-家电-厨电");
        String body = harness.sent("/msop/rtBrandKpi.do").get(0).body;
        assertEquals("brandCd=B01&deptCd=D01&l2GdsGroupCd=L201&condition=012", body);
        harness.awaitShown(realTime, "今日 10:30");
    }

    @Test
    public void homePageSettingsListTheModulesAndWhetherEachShows() throws Exception {
        // As the home screen's settings entry opens it (no extras).
        AppHomePageSettingActivity settings = Robolectric.buildActivity(AppHomePageSettingActivity.class,
                new Intent(harness.app, AppHomePageSettingActivity.class)).setup().get();

        harness.sent("/msopweb/contract/console/surveyset/queryset");
        harness.awaitShown(settings, "店铺数据");
        harness.awaitShown(settings, settings.getString(R.string.app_show_text));
    }

    @Test
    public void unsalableGoodsPlugInListsTheWarnedGoods() throws Exception {
        UnSaleableWarnActivity warn = harness.openPlugin("CJ00063", UnSaleableWarnActivity.class);

        String query = URLDecoder.decode(harness.sent("/msopweb/gateway/unsalableWarn/unsalableWarnList/query").get(0).query, "UTF-8");
        assertTrue(query, query.contains("\"pageNo\":\"1\""));
        harness.awaitShown(warn, "滞销电饭煲");
        harness.awaitShown(warn, "G10001");
    }

    @Test
    public void caseSharePlugInListsTheBackEndsCases() throws Exception {
        CaseShareActivity cases = harness.openPlugin("CJ00014", CaseShareActivity.class);

        assertEquals("pageNo=1&pageSize=5", harness.sent("/msop/contentInfo.do").get(0).body);
        harness.awaitShown(cases, "爆款打造案例");
    }

    @Test
    public void taskPlugInShowsTheFirstAuthorisedCategoryAndAsksForItsPlans() throws Exception {
        TaskManageActivity tasks = harness.openPlugin("CJ00015", TaskManageActivity.class);

        harness.sent("/msop/brandAuth/4_0");
        harness.awaitShown(tasks, "品牌一-家电-厨电");
        assertSends(harness.sent("/msop/saleAmountPlanQuery.do").get(0).body, "brandCd=B01", "deptCd=D01", "cateCd=L201");
    }

    @Test
    public void brandHouseKpiQuerySendsTheDayOnlyForAFixedDate() throws Exception {
        assertSends(queryCoreKpi("D"), "brandCode=B01", "industryCode=I01", "channelCode=C01", "dateType=D", "statisDate=20260101");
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
        assertSends(harness.sent("/msop/rtIndustryTrend.do").get(0).body, "dateType=RT", "needDate=1", "cateCd=R001", "cateLevel=2", "terType=ALL", "vendorTp=C");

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

    @Test
    public void brandDataPlugInOpensTheBrandHouseWithItsChannelsBrandsAndFigures() throws Exception {
        BrandDataManagerActivity manager = harness.openPlugin("CJ00043", BrandDataManagerActivity.class);
        harness.sent("/msopweb/contract/brandBusiness/queryChannel");
        assertEquals("channelCode=ALL", harness.sent("/msopweb/contract/brandBusiness/queryBrandAndIndustry").get(0).body);
        harness.awaitShown(manager, "全渠道");
        harness.awaitShown(manager, "（全品牌-全行业）");
        harness.awaitShown(manager, "12%");
        // The brand and industry comparisons are the list's rows 1 and 2, below the figures.
        RecyclerView rows = ((android.widget.TabHost) manager.findViewById(R.id.tabhost)).getCurrentView()
                .findViewById(R.id.bh_rl_list);
        harness.await("the brand row", () -> scrolledTo(rows, 1, "品牌一"));
        harness.await("the industry row", () -> scrolledTo(rows, 2, "厨电"));
    }

    @Test
    public void operationOverviewPlugInQueriesTheFirstCategoryAndListsItsHotGoods() throws Exception {
        EdaoOperationOverviewActivity overview = harness.openPlugin("CJ00011", EdaoOperationOverviewActivity.class);

        harness.sent("/msop/brandAuth/2_1");
        assertSends(harness.sent("/msop/hotInfo.do").get(0).body, "brandCd=B01", "deptCd=D01", "l2GdsGroupCd=L201", "condition=012", "dateType=LAST7");
        harness.awaitShown(overview, "品牌一-家电-厨电");
        harness.awaitShown(overview, "热销电饭煲");
    }

    @Test
    public void marketOverviewPlugInListsTheTopBrandsOfTheFirstCategory() throws Exception {
        MarketOverviewTableActivity market = harness.openPlugin("CJ00012", MarketOverviewTableActivity.class);

        harness.sent("/msop/brandAuth/3_1");
        assertSends(harness.sent("/msop/brandHotTop10.do").get(0).query, "brandCd=B01", "deptCd=D01", "l2GdsGroupCd=L201", "typeChannel=012", "dateType=LAST7");
        harness.awaitShown(market, "热门品牌甲");
    }

    @Test
    public void cloudOverviewPlugInRanksTheShopsOfTheFirstPermittedCategory() throws Exception {
        YunTaiOverViewMainActivity overview = harness.openPlugin("CJ00013", YunTaiOverViewMainActivity.class);

        harness.sent("/msop/vendorPrivilege.do");
        harness.awaitShown(overview, "大家电");
        String body = URLDecoder.decode(harness.sent("/msop/liveShopTop10.do").get(0).body, "UTF-8");
        for (String pair : new String[]{"\"terType\":\"ALL\"", "\"cateCd\":\"R001\"", "\"vendorTp\":\"C\""}) {
            assertTrue(body, body.contains(pair));
        }
        harness.awaitShown(overview, "云台旗舰店甲");
    }

    @Test
    public void flowCardPlugInShowsYesterdaysKpisAndTopFiveByPayment() throws Exception {
        EasyDataManagerActivity manager = harness.openPlugin("CJ00086", EasyDataManagerActivity.class);

        harness.sent("/msop/timeInfo.do");
        assertTrue(harness.sent("/msop/trend.do").get(0).body.startsWith("dateType=D"));
        String top = "&" + harness.sent("/msop/top5.do").get(0).body + "&";
        assertTrue(top, top.contains("&dateType=D&") && top.contains("&queryKey=pay_amnt&"));
        harness.awaitShown(manager, "支付金额");
        harness.awaitShown(manager, "热卖空气炸锅");
    }

    @Test
    public void dataEdaoPlugInOpensOnTheRealTimeFiguresAndTheirGoods() throws Exception {
        DataEdaoMainActivity edao = harness.openPlugin("CJ00110", DataEdaoMainActivity.class);

        harness.sent("/msop/sslTimeList.do");
        harness.sent("/msop/sslRealTime.do");
        harness.sent("/msop/sslProductRanking.do");
        harness.awaitShown(edao, "实时支付金额");
        harness.awaitShown(edao, "实时热销榨汁机");
    }

    @Test
    public void messageCategoryListsItsMessagesFromTheBackEnd() throws Exception {
        // As the messages tab opens a category row (NewMessageOtherFragment.openMessageDetail).
        Intent open = new Intent(harness.app, MessageDetailsTableActivity.class)
                .putExtra("title", "店铺消息").putExtra("timestamp", "20260101")
                .putExtra("messageEntity", new com.google.gson.Gson().fromJson(
                        "{\"type\":\"2\",\"categoryCode\":\"SHOP01\",\"categoryName\":\"店铺消息\",\"isImportant\":\"0\"}",
                        NewMessageOtherEntity.class));
        MessageDetailsTableActivity messages = Robolectric.buildActivity(MessageDetailsTableActivity.class, open).setup().get();

        String body = "&" + harness.sent("/msop/messageQuery.do").get(0).body + "&";
        assertTrue(body, body.contains("&pageNo=1&") && body.contains("&messageCodeNew=SHOP01&"));
        harness.awaitShown(messages, "店铺公告提醒");
    }

    @Test
    public void taskTargetIsCheckedThenSavedForItsPlan() throws Exception {
        // As the task list opens a plan row (TaskManageActivity), with the row's values and the query's codes.
        Intent open = new Intent(harness.app, SetTaskTargetActivity.class)
                .putExtra("target_time", "2026年1月").putExtra("target_channel", "全渠道")
                .putExtra("target_last_sales_money", "1000").putExtra("target_money", "")
                .putExtra("target_sales_type", "3").putExtra("target_id", "P01").putExtra("channel_id", "012")
                .putExtra("brandCd", "B01").putExtra("deptCd", "D01").putExtra("cateCd", "L201");
        SetTaskTargetActivity target = Robolectric.buildActivity(SetTaskTargetActivity.class, open).setup().get();
        View ok = target.findViewById(R.id.rigth);

        ok.performClick();
        assertEquals(target.getString(R.string.task_edit_validate), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) target.findViewById(R.id.edit_set_task)).setText("5000");
        ok.performClick();
        String plan = URLDecoder.decode(harness.sent("/msop/saleAmountPlanSave.do").get(0).body, "UTF-8");
        for (String part : new String[]{"\"brandCd\":\"B01\"", "\"chnlCdAmnt\":\"012\"", "\"planId\":\"P01\"", "\"targetVal\":\"5000\""}) {
            assertTrue(plan, plan.contains(part));
        }
        harness.await("the screen closes", target::isFinishing);
    }

    @Test
    public void todoReminderSettingsListTheTodosAndSwitchOneOff() throws Exception {
        // As the home screen's to-do card opens it (no extras).
        AppTodoReminderSettingActivity todos = Robolectric.buildActivity(AppTodoReminderSettingActivity.class,
                new Intent(harness.app, AppTodoReminderSettingActivity.class)).setup().get();

        harness.sent("/msopweb/contract/console/backlogset/queryset");
        harness.awaitShown(todos, "待发货订单");

        ((View) todos.findViewById(R.id.recyclerView).findViewById(R.id.cb_allCheckBox).getParent()).performClick();
        String body = "&" + harness.sent("/msopweb/contract/console/backlogset/changeset").get(0).body + "&";
        assertTrue(body, body.contains("&dataCode=D01&") && body.contains("&showSwitch=0&"));
        harness.await("the list reloads", () -> harness.backEnd.requests(PlugHarness.HOST, "/msopweb/contract/console/backlogset/queryset").size() == 2);
        assertEquals(todos.getString(R.string.sett_sucess_txt), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unsalableSearchRefusesAnEmptyBrandThenListsTheBrandsGoods() throws Exception {
        UnSaleableWarnActivity warn = harness.openPlugin("CJ00063", UnSaleableWarnActivity.class);
        warn.findViewById(R.id.iv_search).performClick();
        UnSaleableWarnSearchActivity search = harness.open(UnSaleableWarnSearchActivity.class);
        android.widget.EditText keyword = search.findViewById(R.id.tv_key_word);
        keyword.requestFocus();
        shadowOf(search).setCurrentFocus(keyword); // Robolectric keeps the activity's focus apart from its window's

        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索条件不能为空！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        keyword.setText("B01");
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        harness.await("the brand search", () -> harness.backEnd.requests(PlugHarness.HOST,
                "/msopweb/gateway/unsalableWarn/unsalableWarnList/query").size() == 2);
        List<StandInServer.Request> sent = harness.backEnd.requests(PlugHarness.HOST, "/msopweb/gateway/unsalableWarn/unsalableWarnList/query");
        String query = URLDecoder.decode(sent.get(1).query, "UTF-8");
        assertTrue(query, query.contains("\"brandCd\":\"B01\"") && query.contains("\"pageNo\":\"1\""));
        harness.awaitShown(search, "滞销电饭煲");
    }

    @Test
    public void noticeCategoryListsTheNoticesOfAllClasses() throws Exception {
        // As the messages tab opens a category of type 1 (NewMessageOtherFragment.openMessageDetail).
        NoticeTableActivity notices = Robolectric.buildActivity(NoticeTableActivity.class,
                new Intent(harness.app, NoticeTableActivity.class).putExtra("title", "公告").putExtra("timestamp", "20260101"))
                .setup().get();

        harness.sent("/msop/announcementCategory.do");
        String query = URLDecoder.decode(harness.sent("/msop/announcementQuery.do").get(0).body, "UTF-8");
        assertTrue(query, query.contains("\"pageNo\":\"1\"") && query.contains("\"noticeClass\":\"\""));
        harness.awaitShown(notices, "春节期间物流安排公告");
    }

    @Test
    public void dataReportTradeTabShowsTheTradeKpis() throws Exception {
        EasyDataCShopMainActivity report = harness.openPlugin("CJ0006", EasyDataCShopMainActivity.class);
        com.google.android.material.tabs.TabLayout tabs = report.findViewById(R.id.c_shop_tablayout);

        tabs.getTabAt(3).select();
        assertSends(harness.sent("/msop/mainBusiness.do").get(0).body, "needDate=1");
        harness.awaitShown(report, "交易支付金额");
    }

    @Test
    public void dataReportIndustryTabSaysTheServiceIsNotOrderedWhenTheCheckFails() throws Exception {
        EasyDataCShopMainActivity report = harness.openPlugin("CJ0006", EasyDataCShopMainActivity.class);
        com.google.android.material.tabs.TabLayout tabs = report.findViewById(R.id.c_shop_tablayout);

        tabs.getTabAt(4).select();
        harness.sent("/msop/isSubscribe.do");   // the stand-in has no answer: the request fails
        harness.await("the not-ordered message shows", () -> {
            android.widget.TextView message = PlugHarness.find(report.getWindow().getDecorView(), "您尚未订购该服务，请至PC端订购");
            return message != null && message.isShown();
        });
    }

    private static boolean scrolledTo(RecyclerView list, int position, String text) {
        list.scrollToPosition(position);
        return PlugHarness.shows(list, text);
    }
}
