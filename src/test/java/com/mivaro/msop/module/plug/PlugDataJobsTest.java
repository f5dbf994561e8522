/*
 * Robolectric tests that drive the data plug-in screens and their controllers against a local back
 * end (StandInServer) that records each request and answers from reply folders. Each test gets its
 * own PlugHarness, started before the test and stopped after it. A test opens a screen
 * (harness.openPlugin, harness.open or Robolectric.buildActivity), then checks the form or query
 * the screen sent to a path and the text it shows from the reply. Private helpers find list rows,
 * popups and drawers in the view tree and click them. startWith swaps in a back end whose extra
 * reply folders come before the plug folder, for tests that need a different answer.
 */
package com.mivaro.msop.module.plug;

import static com.mivaro.harness.Callbacks.await;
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
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.module.plug.brandhouse.controller.BHActionController;
import com.mivaro.msop.module.plug.brandhouse.ui.BrandDataManagerActivity;
import com.mivaro.msop.module.plug.brandhouse.fragment.BHFilterByBrandDrawerFragment;
import com.mivaro.msop.module.plug.brandhouse.fragment.BHFilterDrawerFragment;
import com.mivaro.msop.module.plug.brandhouse.ui.BrandHouseActivity;
import com.mivaro.msop.module.plug.dataedao.caseshare.ui.CaseShareActivity;
import com.mivaro.msop.module.plug.dataedao.main.ui.DataEdaoCategoryActivity;
import com.mivaro.msop.module.plug.dataedao.main.ui.DataEdaoMainActivity;
import com.mivaro.msop.module.plug.dataedao.marketoverview.ui.MarketOverviewTableActivity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.ui.EdaoOperationOverviewActivity;
import com.mivaro.msop.module.plug.dataedao.operationoverview.ui.EdaoOperationOverviewDetailActivity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.ui.EasyDataCShopKpiDetailActivity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.ui.EasyDataCShopKpiListActivity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.controller.IndustryController;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryPCEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui.EdaoProfessionActivity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui.EdaoProfessionSearchQueryActivity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui.EdaoProfessionSearchResultActivity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui.EdaoProfessionSearchWordActivity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui.EdaoProfessionStoreGoodsListActivity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryProductEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryResult;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustrySearchWordEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTrendEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.ui.EdaoTradePayActivity;
import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.EasyDataManagerActivity;
import com.mivaro.msop.module.plug.easydata.cshop.search.ui.SearchGoodsDetailActivity;
import com.mivaro.msop.module.plug.easydata.cshop.search.ui.SearchKeywordsDetailActivity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.ui.EasyDataGoodsDetailActivity;
import com.mivaro.msop.module.plug.easydata.cshop.ui.EasyDataCShopMainActivity;
import com.mivaro.msop.module.plug.homepage.view.AppEasyMasterSettingActivity;
import com.mivaro.msop.module.plug.homepage.view.AppHomePageSettingActivity;
import com.mivaro.msop.module.plug.homepage.view.AppPlugClassifySettingActivity;
import com.mivaro.msop.module.plug.homepage.view.AppShopDataDisplaySettingActivity;
import com.mivaro.msop.module.plug.homepage.view.AppTodoReminderSettingActivity;
import com.mivaro.msop.module.plug.message.view.MessageDetailsTableActivity;
import com.mivaro.msop.module.plug.message.view.NoticeTableActivity;
import com.mivaro.msop.module.plug.realtimedata.ui.RealTimeDataActivity;
import com.mivaro.msop.module.plug.taskmanage.ui.SetTaskTargetActivity;
import com.mivaro.msop.module.plug.taskmanage.ui.TaskManageActivity;
import com.mivaro.msop.module.plug.unsalable.ui.UnSaleableWarnActivity;
import com.mivaro.msop.module.plug.unsalable.ui.UnSaleableWarnDetailActivity;
import com.mivaro.msop.module.plug.unsalable.ui.UnSaleableWarnSearchActivity;
import com.mivaro.msop.module.plug.yuntaioverview.hotstore.IndustryRankingActivity;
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
 * The data plug-ins against the back-end stand-in (replies/plug): the screens the home
 * grid opens, and the queries under them (the industry list and the brand-house KPIs reach the back
 * end with their filters; the industry reply becomes the screen's rows).
 */
@RunWith(AppRunner.class)
@Config(shadows = {FrameClockScroller.class, TabActivities.class, TabActivities.Host.class, TabActivities.Spec.class})
public class PlugDataJobsTest {

    // JUnit 4 builds a new test-class instance for each test, so every test has its own harness
    // and its own recorded requests; the count-based waits below (size() == 2 and the like) rely
    // on that.
    private final PlugHarness harness = new PlugHarness();

    // Runs before each test, so each test starts with the back end in its initial state and
    // nothing yet recorded for any path.
    @Before
    public void setUp() throws Exception {
        harness.start();
    }

    // Stops the harness after each test, including the tests that replaced harness.backEnd through
    // startWith.
    @After
    public void tearDown() {
        harness.stop();
    }


    /** The form (body or query) holds each of these name=value pairs. */
    private static void assertSends(String form, String... pairs) {
        // With no pairs the loop asserts nothing, so a call with only a form always passes.
        for (String pair : pairs) {
            // Both the form and the pair are bounded by '&', so a pair matches only a whole field.
            // For example, "deptCd=D01" matches in "&brandCd=B01&deptCd=D01&", but "cateCd=R001"
            // would not match inside "subCateCd=R001". The failure message is the form itself.
            assertTrue(form, ("&" + form + "&").contains("&" + pair + "&"));
        }
    }

    // Sends one core-KPI query straight through the controller, with fixed brand, industry and
    // channel codes and the given date type, and returns the body of the request that arrived
    // last. Because the test holds no screen, the result is read from the back end rather than
    // from the callback.
    private String queryCoreKpi(String dateType) throws Exception {
        final String path = "/msopweb/contract/brandBusiness/queryCoreKpi";
        // Counts the requests already recorded for this path, so the wait below ends on this
        // call's request even when the same test has queried before, as
        // brandHouseKpiQuerySendsTheDayOnlyForAFixedDate does twice.
        final int before = harness.backEnd.requests(PlugHarness.HOST, path).size();
        // The callback ignores both the reply and any error; only the request that reaches the
        // back end matters here.
        BHActionController.queryCoreKpi("B01", "I01", "C01", dateType, "20260101",
                new AjaxCallBackWrapper<String>(null) {
                    @Override
                    public void handleErrorType(int errorType) {
                    }

                    @Override
                    public void handleResult(String result) {
                    }
                });
        // Waits until the path's request count passes the earlier count, which shows that this
        // call's request has been recorded.
        harness.await(path, () -> harness.backEnd.requests(PlugHarness.HOST, path).size() > before);
        List<StandInServer.Request> sent = harness.backEnd.requests(PlugHarness.HOST, path);
        // The body comes back wrapped in '&'. assertSends wraps it once more, and "&&...&&" still
        // holds every "&pair&", so both a field check and a plain contains() work on the result.
        return "&" + sent.get(sent.size() - 1).body + "&";
    }

    @Test
    public void dataReportPlugInOpensOnTheStoresRealTimeFigures() throws Exception {
        // Opens the data report through the home grid's plug-in code. The first assertions show
        // that the opening screen is filled from the real-time home request.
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
        // The screen sends the KPI request only after the brand authorisation reply, and it uses
        // that reply's first brand, department and category.
        String body = harness.sent("/msop/rtBrandKpi.do").get(0).body;
        // An exact match, so the order of the fields and the absence of any extra field are both
        // checked.
        assertEquals("brandCd=B01&deptCd=D01&l2GdsGroupCd=L201&condition=012", body);
        harness.awaitShown(realTime, "今日 10:30");
    }

    @Test
    public void homePageSettingsListTheModulesAndWhetherEachShows() throws Exception {
        // As the home screen's settings entry opens it (no extras).
        AppHomePageSettingActivity settings = Robolectric.buildActivity(AppHomePageSettingActivity.class,
                new Intent(harness.app, AppHomePageSettingActivity.class)).setup().get();

        // Reads the settings screen's query request. The checks that follow look for a module name
        // and the "shown" label that the reply marks for it.
        harness.sent("/msopweb/contract/console/surveyset/queryset");
        harness.awaitShown(settings, "店铺数据");
        harness.awaitShown(settings, settings.getString(R.string.app_show_text));
    }

    @Test
    public void unsalableGoodsPlugInListsTheWarnedGoods() throws Exception {
        UnSaleableWarnActivity warn = harness.openPlugin("CJ00063", UnSaleableWarnActivity.class);

        // The query carries URL-encoded JSON, so it is decoded before the check looks for the
        // quoted "pageNo" field.
        String query = URLDecoder.decode(harness.sent("/msopweb/gateway/unsalableWarn/unsalableWarnList/query").get(0).query, "UTF-8");
        assertTrue(query, query.contains("\"pageNo\":\"1\""));
        harness.awaitShown(warn, "滞销电饭煲");
        harness.awaitShown(warn, "G10001");
    }

    @Test
    public void caseSharePlugInListsTheBackEndsCases() throws Exception {
        CaseShareActivity cases = harness.openPlugin("CJ00014", CaseShareActivity.class);

        // Compared exactly: the first page and a page size of 5 are the whole form.
        assertEquals("pageNo=1&pageSize=5", harness.sent("/msop/contentInfo.do").get(0).body);
        harness.awaitShown(cases, "爆款打造案例");
    }

    @Test
    public void taskPlugInShowsTheFirstAuthorisedCategoryAndAsksForItsPlans() throws Exception {
        TaskManageActivity tasks = harness.openPlugin("CJ00015", TaskManageActivity.class);

        harness.sent("/msop/brandAuth/4_0");
        harness.awaitShown(tasks, "品牌一-家电-厨电");
        // The status filter starts on its first entry, the running plans (id 1).
        harness.awaitShown(tasks, "进行中");
        // Checks that the plan query carries the first authorised category's codes; the
        // status-filter text above shows that the screen has loaded before the query is checked.
        assertSends(harness.sent("/msop/saleAmountPlanQuery.do").get(0).body, "brandCd=B01", "deptCd=D01", "cateCd=L201");
    }

    @Test
    public void brandHouseKpiQuerySendsTheDayOnlyForAFixedDate() throws Exception {
        // A fixed day ("D") sends all five fields, including statisDate.
        assertSends(queryCoreKpi("D"), "brandCode=B01", "industryCode=I01", "channelCode=C01", "dateType=D", "statisDate=20260101");
        // The relative ranges (real time, last 1/7/30 days) carry no day.
        assertFalse(queryCoreKpi("LAST7").contains("statisDate"));
    }

    @Test
    public void realTimeIndustryQuerySendsTheFiltersAndItsReplyBecomesRows() throws Exception {
        // A one-slot array acts as a holder that the anonymous callback can write to, since a
        // local variable captured by an inner class must be effectively final.
        final Object[] box = new Object[1];
        // As the real-time industry tab asks after a filter: category, level, terminal, vendor type.
        IndustryController.getInstance().fetchIndustryDates("RT", "R001", "2", "ALL", "C",
                new AjaxCallBack<IndustryResult>() {
                    @Override
                    public void onSuccess(IndustryResult result) {
                        box[0] = result;
                    }
                });
        // Blocks until the callback has filled the slot (Callbacks.await on the array).
        await(box);
        // The request adds needDate=1 to the five filters the call was given.
        assertSends(harness.sent("/msop/rtIndustryTrend.do").get(0).body, "dateType=RT", "needDate=1", "cateCd=R001", "cateLevel=2", "terType=ALL", "vendorTp=C");

        // Builds the rows from the reply the callback received; false selects the real-time
        // layout. trendListWrapsTheIndexesAndHasNoSearchWordRow uses true.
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
        // Gson builds a result with one empty index entry and no shops.
        IndustryResult result = new com.google.gson.Gson().fromJson(
                "{\"indexList\":[{}],\"shopList\":[]}", IndustryResult.class);

        // With the trend flag set, the index list becomes a single trend row and no search-word
        // row is added, so the list holds exactly one row.
        List<IndustryTypeListItem> rows = IndustryController.getInstance().buildListItems(result, true);

        assertEquals(1, rows.size());
        assertTrue(rows.get(0) instanceof IndustryTrendEntity);
    }

    @Test
    public void brandDataPlugInOpensTheBrandHouseWithItsChannelsBrandsAndFigures() throws Exception {
        BrandDataManagerActivity manager = harness.openPlugin("CJ00043", BrandDataManagerActivity.class);
        harness.sent("/msopweb/contract/brandBusiness/queryChannel");
        // The brand and industry query is sent with the channel the channel reply starts on,
        // "ALL".
        assertEquals("channelCode=ALL", harness.sent("/msopweb/contract/brandBusiness/queryBrandAndIndustry").get(0).body);
        harness.awaitShown(manager, "全渠道");
        harness.awaitShown(manager, "（全品牌-全行业）");
        harness.awaitShown(manager, "12%");
        // The brand and industry comparisons are the list's rows 1 and 2, below the figures.
        RecyclerView rows = ((android.widget.TabHost) manager.findViewById(R.id.tabhost)).getCurrentView()
                .findViewById(R.id.bh_rl_list);
        // Scrolls the list to row 1 on each try and looks for the brand name. The rows exist only
        // after the reply has been bound, so this is retried through harness.await.
        harness.await("the brand row", () -> scrolledTo(rows, 1, "品牌一"));
        harness.await("the industry row", () -> scrolledTo(rows, 2, "厨电"));
    }

    @Test
    public void operationOverviewPlugInQueriesTheFirstCategoryAndListsItsHotGoods() throws Exception {
        EdaoOperationOverviewActivity overview = harness.openPlugin("CJ00011", EdaoOperationOverviewActivity.class);

        harness.sent("/msop/brandAuth/2_1");
        // The hot-goods query uses the first authorised category and a default range of LAST7.
        assertSends(harness.sent("/msop/hotInfo.do").get(0).body, "brandCd=B01", "deptCd=D01", "l2GdsGroupCd=L201", "condition=012", "dateType=LAST7");
        harness.awaitShown(overview, "品牌一-家电-厨电");
        harness.awaitShown(overview, "热销电饭煲");
    }

    @Test
    public void marketOverviewPlugInListsTheTopBrandsOfTheFirstCategory() throws Exception {
        MarketOverviewTableActivity market = harness.openPlugin("CJ00012", MarketOverviewTableActivity.class);

        harness.sent("/msop/brandAuth/3_1");
        // This plug-in sends its filters in the URL query, not the body, so the check reads
        // .query.
        assertSends(harness.sent("/msop/brandHotTop10.do").get(0).query, "brandCd=B01", "deptCd=D01", "l2GdsGroupCd=L201", "typeChannel=012", "dateType=LAST7");
        harness.awaitShown(market, "热门品牌甲");
    }

    @Test
    public void cloudOverviewPlugInRanksTheShopsOfTheFirstPermittedCategory() throws Exception {
        YunTaiOverViewMainActivity overview = harness.openPlugin("CJ00013", YunTaiOverViewMainActivity.class);

        harness.sent("/msop/vendorPrivilege.do");
        harness.awaitShown(overview, "大家电");
        // The shop ranking sends URL-encoded JSON. It is decoded, then each quoted pair is checked
        // as a substring.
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
        // The trend request's body starts with dateType=D, so the day comes first in the form.
        assertTrue(harness.sent("/msop/trend.do").get(0).body.startsWith("dateType=D"));
        // The top-five body is wrapped in '&' so that each contains() check matches a whole field.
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
        // The intent carries the category as a NewMessageOtherEntity parsed by Gson. The screen's
        // first message query uses the entity's categoryCode as messageCodeNew.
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
        // The header's confirm button (its id is spelled "rigth" in the layout).
        View ok = target.findViewById(R.id.rigth);

        // target_money was sent empty and nothing has been typed yet, so this click shows the
        // validation toast. The save request is expected only after the second click.
        ok.performClick();
        assertEquals(target.getString(R.string.task_edit_validate), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) target.findViewById(R.id.edit_set_task)).setText("5000");
        // With 5000 typed, the same button sends the save.
        ok.performClick();
        // The plan is URL-encoded JSON. The channel goes as chnlCdAmnt and the plan id as planId,
        // both taken from the intent extras.
        String plan = URLDecoder.decode(harness.sent("/msop/saleAmountPlanSave.do").get(0).body, "UTF-8");
        for (String part : new String[]{"\"brandCd\":\"B01\"", "\"chnlCdAmnt\":\"012\"", "\"planId\":\"P01\"", "\"targetVal\":\"5000\""}) {
            assertTrue(plan, plan.contains(part));
        }
        // After a successful save the screen finishes itself; the wait ends when isFinishing turns
        // true.
        harness.await("the screen closes", target::isFinishing);
    }

    @Test
    public void todoReminderSettingsListTheTodosAndSwitchOneOff() throws Exception {
        // As the home screen's to-do card opens it (no extras).
        AppTodoReminderSettingActivity todos = Robolectric.buildActivity(AppTodoReminderSettingActivity.class,
                new Intent(harness.app, AppTodoReminderSettingActivity.class)).setup().get();

        harness.sent("/msopweb/contract/console/backlogset/queryset");
        // The next statement clicks the parent of the first checkbox inside the list, that is, the
        // row that holds the switch, not the box itself.
        harness.awaitShown(todos, "待发货订单");

        ((View) todos.findViewById(R.id.recyclerView).findViewById(R.id.cb_allCheckBox).getParent()).performClick();
        // The row belongs to data code D01, which the reply lists as shown, so the click asks to
        // switch it off (showSwitch=0).
        String body = "&" + harness.sent("/msopweb/contract/console/backlogset/changeset").get(0).body + "&";
        assertTrue(body, body.contains("&dataCode=D01&") && body.contains("&showSwitch=0&"));
        // Two requests to the query path: the first load, then the reload after the change was
        // accepted.
        harness.await("the list reloads", () -> harness.backEnd.requests(PlugHarness.HOST, "/msopweb/contract/console/backlogset/queryset").size() == 2);
        // Checked after the reload, so the success toast is already the latest one.
        assertEquals(todos.getString(R.string.sett_sucess_txt), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unsalableSearchRefusesAnEmptyBrandThenListsTheBrandsGoods() throws Exception {
        UnSaleableWarnActivity warn = harness.openPlugin("CJ00063", UnSaleableWarnActivity.class);
        warn.findViewById(R.id.iv_search).performClick();
        // Takes the activity that the search icon's click started.
        UnSaleableWarnSearchActivity search = harness.open(UnSaleableWarnSearchActivity.class);
        android.widget.EditText keyword = search.findViewById(R.id.tv_key_word);
        keyword.requestFocus();
        shadowOf(search).setCurrentFocus(keyword); // Robolectric keeps the activity's focus apart from its window's

        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索条件不能为空！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        keyword.setText("B01");
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Waits for a second list query: the first one came from opening the warn screen, so the
        // brand search is index 1 below.
        harness.await("the brand search", () -> harness.backEnd.requests(PlugHarness.HOST,
                "/msopweb/gateway/unsalableWarn/unsalableWarnList/query").size() == 2);
        List<StandInServer.Request> sent = harness.backEnd.requests(PlugHarness.HOST, "/msopweb/gateway/unsalableWarn/unsalableWarnList/query");
        // The empty first search sent nothing, which makes index 1 the brand search. Its decoded
        // query must hold the brand and restart at page 1.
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
        // An empty noticeClass asks for the notices of every class.
        assertTrue(query, query.contains("\"pageNo\":\"1\"") && query.contains("\"noticeClass\":\"\""));
        harness.awaitShown(notices, "春节期间物流安排公告");
    }

    @Test
    public void dataReportTradeTabShowsTheTradeKpis() throws Exception {
        EasyDataCShopMainActivity report = harness.openPlugin("CJ0006", EasyDataCShopMainActivity.class);
        com.google.android.material.tabs.TabLayout tabs = report.findViewById(R.id.c_shop_tablayout);

        // Index 3 in the report's tab bar is the trade tab. Selecting it sends the main-business
        // request with needDate=1.
        tabs.getTabAt(3).select();
        assertSends(harness.sent("/msop/mainBusiness.do").get(0).body, "needDate=1");
        harness.awaitShown(report, "交易支付金额");
    }

    @Test
    public void dataReportIndustryTabSaysTheServiceIsNotOrderedWhenTheCheckFails() throws Exception {
        EasyDataCShopMainActivity report = harness.openPlugin("CJ0006", EasyDataCShopMainActivity.class);
        com.google.android.material.tabs.TabLayout tabs = report.findViewById(R.id.c_shop_tablayout);

        tabs.getTabAt(4).select();
        // With no reply for the subscription check, the screen treats the request as failed and
        // shows its not-ordered text instead of the industry rows.
        harness.sent("/msop/isSubscribe.do");   // the stand-in has no answer: the request fails
        // PlugHarness.find can return a view that exists but is hidden, so the check also needs
        // isShown().
        harness.await("the not-ordered message shows", () -> {
            android.widget.TextView message = PlugHarness.find(report.getWindow().getDecorView(), "您尚未订购该服务，请至PC端订购");
            return message != null && message.isShown();
        });
    }

    @Test
    public void unsalableRowOpensTheWarnedGoodsDetailWithItsContract() throws Exception {
        UnSaleableWarnActivity warn = harness.openPlugin("CJ00063", UnSaleableWarnActivity.class);
        harness.awaitShown(warn, "滞销电饭煲");

        clickRow(warn, "滞销电饭煲");
        UnSaleableWarnDetailActivity detail = harness.open(UnSaleableWarnDetailActivity.class);
        // The detail screen shows the row's contract code and contract number; they come from the
        // list reply, since the check does not wait for a new request.
        assertEquals("HT2026001", ((android.widget.TextView) detail.findViewById(R.id.txt_uw_contract_code)).getText().toString());
        assertEquals("LC88001", ((android.widget.TextView) detail.findViewById(R.id.txt_uw_contract_no)).getText().toString());
    }

    /** The home-page settings list, as the home screen's settings entry opens it, with its row for this module clicked. */
    private <T extends android.app.Activity> T openHomeSetting(String module, Class<T> expected) throws Exception {
        // Builds the settings list with no extras, the way openHomeSetting's callers expect to
        // find it. harness.open then returns the screen that the clicked row started, as the given
        // class.
        AppHomePageSettingActivity settings = Robolectric.buildActivity(AppHomePageSettingActivity.class,
                new Intent(harness.app, AppHomePageSettingActivity.class)).setup().get();
        harness.awaitShown(settings, module);
        clickRow(settings, module);
        // Fails if the started screen is not of the expected class; the generic type lets each
        // caller receive its own screen type without a cast.
        return harness.open(expected);
    }

    @Test
    public void easyMasterModuleIsSwitchedOnFromItsSettingsRow() throws Exception {
        AppEasyMasterSettingActivity master = openHomeSetting("易掌柜", AppEasyMasterSettingActivity.class);

        // In the plug replies the module starts hidden, so the click asks to show it
        // (showSwitch=1).
        master.findViewById(R.id.cb_allCheckBox).performClick();
        assertSends(harness.sent("/msopweb/contract/console/surveyset/changeset").get(0).body, "modCode=easyMaster", "showSwitch=1");
        harness.await("the success toast", () -> master.getString(R.string.sett_sucess_txt)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pluginBoardSettingsListTheCategoriesAndSwitchOneOn() throws Exception {
        AppPlugClassifySettingActivity board = openHomeSetting("插件看板", AppPlugClassifySettingActivity.class);
        harness.awaitShown(board, "数据分析");

        // Finds the category's name and takes its parent, the row. The row's own item checkbox is
        // the switch.
        View row = (View) PlugHarness.find(board.findViewById(R.id.recyclerView), "数据分析").getParent();
        row.findViewById(R.id.cb_itemCheckBox).performClick();
        // The clicked category is C02; it starts hidden, so the change asks to show it.
        assertSends(harness.sent("/msopweb/contract/console/plugincategory/changeset").get(0).body, "categoryCode=C02", "showSwitch=1");
        harness.await("the list reloads", () -> harness.backEnd.requests(PlugHarness.HOST,
                "/msopweb/contract/console/plugincategory/queryset").size() == 2);
    }

    @Test
    public void shopDataSettingsSaveTheTickedFigures() throws Exception {
        AppShopDataDisplaySettingActivity display = openHomeSetting("店铺数据", AppShopDataDisplaySettingActivity.class);
        harness.awaitShown(display, "访客数");

        // The click below is on the parent of the row's checkbox, the same row-level target the
        // to-do settings use.
        View row = (View) PlugHarness.find(display.findViewById(R.id.recyclerView), "访客数").getParent();
        ((View) row.findViewById(R.id.cb_allCheckBox).getParent()).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/workbenchDataUpdate.do").get(0).body, "UTF-8");
        // The update sends every ticked data code as one comma-joined value. After the click the
        // list holds D01 and D02.
        assertTrue(body, body.contains("\"dataCode\":\"D01,D02\""));
        // Two store-data list requests: the first load and the reload after saving.
        harness.await("the list reloads", () -> harness.backEnd.requests(PlugHarness.HOST,
                "/msopweb/contract/data/storeDataList").size() == 2);
        assertEquals(display.getString(R.string.sett_sucess_txt), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotGoodsRowOpensItsDetailWithTheOverviewsFilters() throws Exception {
        EdaoOperationOverviewActivity overview = harness.openPlugin("CJ00011", EdaoOperationOverviewActivity.class);
        harness.awaitShown(overview, "热销电饭煲");

        clickRow(overview, "热销电饭煲");
        EdaoOperationOverviewDetailActivity detail = harness.open(EdaoOperationOverviewDetailActivity.class);
        // The detail request carries the goods code of the clicked row and the overview's current
        // filters: brand, category, channel and LAST7.
        assertSends(harness.sent("/msop/gdsDetailAnalysis.do").get(0).body, "generalGdsCd=G10002", "brandCd=B01",
                "cateCd=L201", "chnlCd=012", "dateType=LAST7");
        // The first tab shows the plain figure. Selecting tab 1 below shows the same amount scaled
        // into the unit "万" (3.26万 for 32600).
        harness.awaitShown(detail, "326");
        ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.tab_operation_detail)).getTabAt(1).select();
        harness.awaitShown(detail, "3.26万");
    }

    @Test
    public void hotShopTabsOwnShopRowOpensItsRecentIndustryRanks() throws Exception {
        YunTaiOverViewMainActivity overview = overviewTab(R.id.rb_hot_store);

        // The hot-shop tab sends the first permitted category, R001, from the vendor privilege
        // reply.
        assertSends(harness.sent("/msop/hotShop.do").get(0).body, "cateCd=R001");
        harness.awaitShown(overview, "类目排名3");
        clickRow(overview, "类目排名3");
        IndustryRankingActivity ranks = harness.open(IndustryRankingActivity.class);
        harness.awaitShown(ranks, "2025-12-31");
    }

    @Test
    public void dataEdaoTradeTabsCategoryCardOpensTheCategoryShares() throws Exception {
        DataEdaoMainActivity edao = harness.openPlugin("CJ00110", DataEdaoMainActivity.class);
        ((com.google.android.material.tabs.TabLayout) edao.findViewById(R.id.edao_tablayout)).getTabAt(2).select();
        harness.sent("/msop/sslTradeData.do");
        // The third card: the first-level categories, with its "more" button.
        View card = row(edao, R.id.rv_industry, 2);
        // Confirms that the card at position 2 is the category card before its "more" button is
        // clicked, so a reordered list fails here rather than opening another screen.
        assertTrue(PlugHarness.shows(card, "类目构成"));
        // The category screen's first query sends day mode and the terminal "ALL".
        card.findViewById(R.id.moreBtn).performClick();
        DataEdaoCategoryActivity categories = harness.open(DataEdaoCategoryActivity.class);
        assertSends(harness.sent("/msop/sslCategory.do").get(0).body, "dateMode=day", "terType=ALL");
        harness.awaitShown(categories, "电饭煲");
        // The filter's popup lists the first-level categories; the second one replaces the rows with its own.
        pickCategory(categories, "生活电器");
        // Picking the second first-level category reloads the rows. The old category's row must be
        // gone, as the next assertion checks.
        harness.awaitShown(categories, "吸尘器");
        // A check right after the new rows have appeared: the earlier category's goods are no
        // longer in the list.
        assertFalse(PlugHarness.shows(categories.findViewById(R.id.rv_edao_trade_pay), "电饭煲"));
    }

    /** Opens the category filter's popup (tv_trade_pay_filter) and picks this first-level category. */
    private void pickCategory(android.app.Activity screen, String category) {
        // Clicking the filter shows a popup. The category's text is found in it, and its parent,
        // the row, is clicked.
        screen.findViewById(R.id.tv_trade_pay_filter).performClick();
        ((View) PlugHarness.find(latestPopup(), category).getParent()).performClick();
    }

    /** The content of the popup shown last, laid out. */
    private View latestPopup() {
        // Takes the popup that the application showed last, whatever screen showed it. Callers
        // must open the popup just before calling this.
        View popup = shadowOf(harness.app).getLatestPopupWindow().getContentView();
        // Lays the popup out at a fixed 1080×1920 so that its rows have a size and position before
        // they are searched for or clicked.
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        popup.layout(0, 0, 1080, 1920);
        return popup;
    }

    /**
     * The brand data plug-in's brand house (its first tab), once its first load has settled: a pick reloads
     * through the list's pull-to-refresh, which starts only then.
     */
    private BrandHouseActivity settledBrandHouse() throws Exception {
        BrandDataManagerActivity manager = harness.openPlugin("CJ00043", BrandDataManagerActivity.class);
        harness.awaitShown(manager, "12%");
        // The plug-in's tab host keeps its tabs in a LocalActivityManager held in the private
        // field "activityManager". Its current activity is the brand house tab.
        android.app.LocalActivityManager tabs = org.robolectric.util.ReflectionHelpers.getField(manager, "activityManager");
        BrandHouseActivity house = (BrandHouseActivity) tabs.getCurrentActivity();
        View refresh = house.findViewById(R.id.bh_rl_list_refresh);
        // Reads the pull-to-refresh frame's private status byte. Once the status returns to
        // PTR_STATUS_INIT, the first refresh has ended, and a filter pick can start the next one.
        harness.await("the first load", () -> org.robolectric.util.ReflectionHelpers.<Byte>getField(refresh, "mStatus")
                == in.srain.cube.views.ptr.PtrFrameLayout.PTR_STATUS_INIT);
        return house;
    }

    /** Waits until the app has asked this path with this name=value pair; returns the first such form. */
    private String awaitAskedWith(String path, String pair) throws Exception {
        // Matches a request whose body holds the pair as a whole field, as assertSends does.
        java.util.function.Predicate<StandInServer.Request> asked = r -> ("&" + r.body + "&").contains("&" + pair + "&");
        // The wait ends on the first recorded request that holds the pair, whether or not other
        // requests came before it.
        harness.await(path + " with " + pair, () -> harness.backEnd.requests(PlugHarness.HOST, path).stream().anyMatch(asked));
        // Returns the earliest matching body. For example, if a screen's pages send the same path
        // for different itemCode values in any order, picking by pair finds the one wanted.
        return harness.backEnd.requests(PlugHarness.HOST, path).stream().filter(asked).findFirst().get().body;
    }

    @Test
    public void brandHouseChannelPickReloadsItsFiguresForThatChannel() throws Exception {
        BrandHouseActivity house = settledBrandHouse();
        house.findViewById(R.id.rl_channel_filter).performClick();
        clickRow(latestPopup(), "线上");
        // Choosing "线上" in the channel popup sends the core-KPI query with channel code 01. The
        // label is checked only after that request.
        awaitAskedWith("/msopweb/contract/brandBusiness/queryCoreKpi", "channelCode=01");
        assertEquals("线上", ((android.widget.TextView) house.findViewById(R.id.tv_type_channel)).getText().toString());
    }

    @Test
    public void brandHouseDateDrawerReloadsItsFiguresForThePickedRange() throws Exception {
        BrandHouseActivity house = settledBrandHouse();
        house.findViewById(R.id.rl_time_filter).performClick();
        // Runs the main looper's queued work so that the drawer fragments are added before the
        // fragment manager is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The drawer made from the channels' reply, the last one added to the holder.
        List<androidx.fragment.app.Fragment> drawers = new java.util.ArrayList<>();
        // Collects every date drawer fragment. The code then takes the one added last, the drawer
        // built from the channel reply.
        for (androidx.fragment.app.Fragment f : house.getSupportFragmentManager().getFragments()) {
            if (f instanceof BHFilterDrawerFragment) {
                drawers.add(f);
            }
        }
        // The drawer's third option is the last-7-days range. Its click sends LAST7 and relabels
        // the date field.
        drawers.get(drawers.size() - 1).getView().findViewById(R.id.topic_item_option3).performClick();
        awaitAskedWith("/msopweb/contract/brandBusiness/queryCoreKpi", "dateType=LAST7");
        assertEquals("近7天", ((android.widget.TextView) house.findViewById(R.id.tv_date_time)).getText().toString());
    }

    @Test
    public void brandHouseBrandFilterReloadsTheBrandsForThePickedIndustryAndFigureAndNeedsBoth() throws Exception {
        BrandHouseActivity house = settledBrandHouse();
        RecyclerView rows = house.findViewById(R.id.bh_rl_list);
        harness.await("the brand row", () -> scrolledTo(rows, 1, "品牌一"));
        String path = "/msopweb/contract/brandBusiness/queryBrandCompare";
        // Counts the compare requests sent so far, so the first new one is at index before and the
        // second part can check that nothing more was sent.
        int before = harness.backEnd.requests(PlugHarness.HOST, path).size();
        // Row 1 of the list is the brand comparison. Its filter opens the by-brand drawer.
        View filter = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lin_brand_compar_filter);

        // The brand row's filter opens the drawer on the first load's industries and figures, the first of each ticked.
        filter.performClick();
        View screen = house.getWindow().getDecorView();
        // The drawer's choices come from the first load, so the test waits until both the industry
        // and the figure appear on screen.
        harness.await("the drawer's choices", () -> PlugHarness.shows(screen, "全行业") && PlugHarness.shows(screen, "销售额"));
        // Takes the first by-brand drawer fragment; the same drawer view is reused when the filter
        // is opened again below.
        View drawer = house.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BHFilterByBrandDrawerFragment).findFirst().get().getView();
        drawer.findViewById(R.id.btn_done).performClick();
        harness.await(path, () -> harness.backEnd.requests(PlugHarness.HOST, path).size() > before);
        // Confirming with the default choices sends the sales-amount figure and the all-industries
        // code.
        assertSends(harness.backEnd.requests(PlugHarness.HOST, path).get(before).body, "queryType=sale_amnt", "industryCode=ALL");

        // Without an industry the drawer says so and sends nothing.
        filter.performClick();
        // Clicking the ticked industry unticks it, which leaves the drawer with no industry.
        PlugHarness.find(drawer, "全行业").performClick();
        drawer.findViewById(R.id.btn_done).performClick();
        assertEquals("请选择行业名称和指标名称", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Exactly one compare request since the count was taken: the refused confirm sent nothing.
        assertEquals(before + 1, harness.backEnd.requests(PlugHarness.HOST, path).size());
    }

    @Test
    public void dataReportTradeTabsPayCardOpensThePaymentByCategory() throws Exception {
        EasyDataCShopMainActivity report = reportTab(3);
        harness.awaitShown(report, "交易支付金额");

        // Row 1 of the trade list is the payment card. Its list button opens the payment by
        // category.
        row(report, R.id.rv_trade, 1).findViewById(R.id.tv_trade_pay_list).performClick();
        EdaoTradePayActivity pay = harness.open(EdaoTradePayActivity.class);
        assertSends(harness.sent("/msop/detailedBusiness.do").get(0).body, "dateType=D", "terType=ALL", "needDate=1");
        harness.awaitShown(pay, "电压力锅");
        pickCategory(pay, "生活电器");
        harness.awaitShown(pay, "加湿器");
    }

    @Test
    public void dataReportGoodsTabsTopSellerOpensItsSaleAnalysis() throws Exception {
        EasyDataGoodsDetailActivity detail = topSellerDetail();
        String body = URLDecoder.decode(harness.sent("/msop/comSaleAnalysis.do").get(0).body, "UTF-8");
        assertTrue(body, body.contains("\"gdsCd\":\"G20001\""));
        harness.awaitShown(detail, "销售件数");
        // The tab's and the goods' trends of their first figures.
        assertSends(harness.sent("/msop/productPhoto.do").get(0).body, "dateType=D", "terType=ALL");
        assertSends(harness.sent("/msop/productSaleAnalysis.do").get(0).body, "gdsCd=G20001");
        harness.awaitShown(detail, "件数走势甲");
    }

    @Test
    public void goodsDetailsFlowTabShowsTheGoodsFlowFigures() throws Exception {
        harness.awaitShown(goodsDetailTab(1, "/msop/comFlowStructure.do"), "商品访客数");
    }

    @Test
    public void goodsDetailsBuyerTabShowsTheBuyersAgesAndAreas() throws Exception {
        EasyDataGoodsDetailActivity detail = goodsDetailTab(2, "/msop/buyerCharacter.do");
        harness.awaitShown(detail, "26-30岁");
        harness.awaitShown(detail, "浙江省");
    }

    /** The top seller's detail on this tab, once the tab has asked this path for that goods' figures. */
    private EasyDataGoodsDetailActivity goodsDetailTab(int tab, String path) throws Exception {
        EasyDataGoodsDetailActivity detail = topSellerDetail();
        ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.goods_detail_tablayout)).getTabAt(tab).select();
        String body = URLDecoder.decode(harness.sent(path).get(0).body, "UTF-8");
        assertTrue(body, body.contains("\"gdsCd\":\"G20001\""));
        return detail;
    }

    /** The data report's goods tab, its top seller by payment opened. */
    private EasyDataGoodsDetailActivity topSellerDetail() throws Exception {
        EasyDataCShopMainActivity report = reportTab(1);
        // The goods tab's product-data request sends a day range, all terminals and needDate=1.
        assertSends(harness.sent("/msop/productData.do").get(0).body, "dateType=D", "terType=ALL", "needDate=1");
        // The last card: the top sellers by payment.
        View sellers = row(report, R.id.rv_flow_analysis, 4);
        // The top sellers card is bound after the reply arrives, so the wait retries until the
        // name is shown in it.
        harness.await("the top seller", () -> PlugHarness.shows(sellers, "热卖电压力锅"));
        // Climbs from the goods name to the container with id goods_top_container, which takes the
        // click, and clicks it.
        enclosing(PlugHarness.find(sellers, "热卖电压力锅"), R.id.goods_top_container).performClick();
        return harness.open(EasyDataGoodsDetailActivity.class);
    }

    /** The row at this position of the shown list with this id, once the list holds it, scrolled into view. */
    private View row(android.app.Activity screen, int listId, int position) throws Exception {
        // A one-slot holder lets the retried lambda hand the list it found back to the method.
        final RecyclerView[] list = new RecyclerView[1];
        harness.await("list row " + position, () -> {
            list[0] = shownList(screen.getWindow().getDecorView(), listId);
            // The row must exist in the adapter before scrolling. For position 2 that means at
            // least 3 items; with fewer, this try returns false and the wait goes on.
            if (list[0] == null || list[0].getAdapter() == null || list[0].getAdapter().getItemCount() <= position) {
                return false;
            }
            // Scrolling brings the row's view holder into being. If it is still unbound,
            // findViewHolderForAdapterPosition returns null and the wait tries again.
            list[0].scrollToPosition(position);
            return list[0].findViewHolderForAdapterPosition(position) != null;
        });
        // Looks the holder up again after the wait ended with it present, and returns its item
        // view.
        return list[0].findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView shownList(View root, int id) {
        // Any view that is not VISIBLE (INVISIBLE or GONE) stops the search below it, so a list
        // with the same id on a hidden tab page is never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Both the id and the type must match; a non-list view with the same id is passed over.
        if (root.getId() == id && root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        // Depth-first in child order, so the first shown match wins.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = shownList(((android.view.ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest view around this one (itself included) with this id. */
    private static View enclosing(View view, int id) {
        // The caller must pass a view that has an ancestor (or itself) with this id; the loop
        // stops only on a match.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void dataReportAllKpisListTheKpisAndOneOpensItsFigures() throws Exception {
        EasyDataCShopMainActivity report = harness.openPlugin("CJ0006", EasyDataCShopMainActivity.class);
        harness.awaitShown(report, "8800.00");

        // The button is looked up from the decor view, which covers views outside the content
        // layout.
        report.getWindow().getDecorView().findViewById(R.id.btn_all_kpi).performClick();
        EasyDataCShopKpiListActivity kpis = harness.open(EasyDataCShopKpiListActivity.class);
        assertSends(harness.sent("/msop/allTarget.do").get(0).body, "dateType=RT", "terType=ALL", "needDate=1");
        harness.awaitShown(kpis, "访客数");

        clickRow(kpis, "访客数");
        EasyDataCShopKpiDetailActivity detail = harness.open(EasyDataCShopKpiDetailActivity.class);
        // The terminal goes as terType (not as the day).
        assertSends(harness.sent("/msop/allTargetDetail.do").get(0).body, "dateType=RT", "terType=ALL", "queryKey=uv", "needDate=1");
        harness.awaitShown(detail, "1234");
    }

    @Test
    public void dataReportSearchTabsKeywordOpensItsTopGoods() throws Exception {
        EasyDataCShopMainActivity report = reportTab(5);
        harness.sent("/msop/searchKwList.do");
        harness.awaitShown(report, "电饭煲");

        clickRow(report, "电饭煲");
        SearchKeywordsDetailActivity keyword = harness.open(SearchKeywordsDetailActivity.class);
        String body = URLDecoder.decode(harness.sent("/msop/searchKwDetailIndex.do").get(0).body, "UTF-8");
        assertTrue(body, body.contains("\"keyword\":\"电饭煲\"") && body.contains("\"terType\":\"ALL\""));
        assertSends(URLDecoder.decode(harness.sent("/msop/kwDetailPhoto.do").get(0).body, "UTF-8"), "keyword=电饭煲", "terType=ALL");
        // The third card: the keyword's top goods.
        View top = row(keyword, R.id.rv_search_keywords, 2);
        harness.await("the top goods", () -> PlugHarness.shows(top, "智能电饭煲"));
    }

    @Test
    public void dataReportFlowTabShowsWhereTheVisitorsCameFrom() throws Exception {
        EasyDataCShopMainActivity report = reportTab(2);

        assertSends(harness.sent("/msop/flowAnalysis.do").get(0).query, "timeType=1", "terminalType=0", "needDate=1");
        harness.awaitShown(report, "站内搜索");
        // Below the sources: the area top 10, its first tab (page views) one row an area.
        View areas = row(report, R.id.rv_flow_analysis, 1);
        harness.await("the area row", () -> PlugHarness.shows(areas, "浙江省"));
    }

    @Test
    public void dataReportBuyerTabListsTheBuyersAreas() throws Exception {
        EasyDataCShopMainActivity report = reportTab(6);

        // The tab's pages ask at once, one figure each: any of them may arrive first.
        assertSends(awaitAskedWith("/msop/shopAreaDistQuota.do", "itemCode=avgCustomerNum"), "timeType=1", "terminalType=0", "needDate=1");
        // Below the page's total: one row an area.
        View area = row(report, R.id.rv_lineChart, 1);
        // Row 1 of the buyer tab's list is the area ranking, below the page's total.
        harness.await("the area row", () -> PlugHarness.shows(area, "江苏省"));
    }

    /** The data report plug-in (CJ0006) on this tab, picked in its tab bar. */
    private EasyDataCShopMainActivity reportTab(int tab) throws Exception {
        EasyDataCShopMainActivity report = harness.openPlugin("CJ0006", EasyDataCShopMainActivity.class);
        ((com.google.android.material.tabs.TabLayout) report.findViewById(R.id.c_shop_tablayout)).getTabAt(tab).select();
        return report;
    }

    /** The report's industry tab, once it has asked for the industry's figures, for a seller who ordered the service. */
    private EasyDataCShopMainActivity orderedIndustryTab() throws Exception {
        // Swaps in the back end with the ordered-service replies before the report opens, so the
        // industry tab's subscription check succeeds.
        industryServiceOrdered();
        EasyDataCShopMainActivity report = reportTab(4);
        harness.sent("/msop/rtIndustryTrend.do");
        return report;
    }

    /** The screen that this button of the ordered industry tab's card at this position opens. */
    private <T extends android.app.Activity> T openFromIndustryCard(int position, int button, Class<T> screen) throws Exception {
        // The row helper scrolls the card into view; the button is then looked up inside that card
        // only.
        row(orderedIndustryTab(), R.id.rv_industry, position).findViewById(button).performClick();
        return harness.open(screen);
    }

    /** The back end answering from these reply folders (under replies/) before the plug replies. */
    private void startWith(String... folders) throws Exception {
        // Stops the running harness before the new back end takes its place as harness.backEnd.
        harness.stop();
        // One slot per given folder plus one for the plug folder.
        java.io.File[] replies = new java.io.File[folders.length + 1];
        for (int i = 0; i < folders.length; i++) {
            replies[i] = new java.io.File("src/test/resources/replies/" + folders[i]);
        }
        // The plug folder always takes the last slot, after every given folder. For example,
        // startWith("plugdata-nouvshare", "plugdata-ordered") yields nouvshare, ordered, plug.
        replies[folders.length] = new java.io.File("src/test/resources/replies/plug");
        // Starts the new server and keeps it as the back end the rest of the test reads from.
        harness.backEnd = new StandInServer(replies).start();
    }

    /** The back end answering, besides the plug replies, that the seller has ordered the industry service. */
    private void industryServiceOrdered() throws Exception {
        startWith("plugdata-ordered");
    }

    @Test
    public void dataReportIndustryFilterRebuiltWithOtherCategoriesStartsOnTheirFirst() throws Exception {
        EasyDataCShopMainActivity report = orderedIndustryTab();
        // A category with only a first level and an empty second-level list, unlike the one the
        // tab started on.
        QueryPrivilegeCate cate = new QueryPrivilegeCate();
        cate.setL1Code("R002");
        cate.setL1Name("小家电");
        cate.setL2Cate(new java.util.ArrayList<>());
        String[] reported = {null};
        // The listener receives four values; only the first, the category code, is recorded.
        report.showProfessionFilter(java.util.Collections.singletonList(cate), (first, second, third, fourth) -> reported[0] = first);
        // Rebuilding with a new list reports that list's first category, R002, rather than keeping
        // the earlier R001.
        assertEquals("R002", reported[0]);
    }

    @Test
    public void dataReportIndustryTabsSearchWordsOpenAKeywordsAnalysis() throws Exception {
        // Below the indexes, the hot goods and the PC ranking: the search words, its search block.
        EdaoProfessionSearchWordActivity words = openFromIndustryCard(3, R.id.ll_search, EdaoProfessionSearchWordActivity.class);
        // The card at position 3 is the search words card. Its screen queries the first-level
        // category R001.
        assertSends(harness.sent("/msop/rtIndustryTrend.do").get(0).body, "cateCd=R001", "cateLevel=1");
        assertSends(harness.sent("/msop/searchRank.do").get(0).body, "tabType=2", "cateCd=R001", "cateLevel=1", "terType=ALL", "dateType=L1D");
        harness.awaitShown(words, "空气炸锅");

        PlugHarness.find(words.getWindow().getDecorView(), "空气炸锅").performClick();
        EdaoProfessionSearchQueryActivity query = harness.open(EdaoProfessionSearchQueryActivity.class);
        String body = URLDecoder.decode(harness.sent("/msop/searchAnalysis.do").get(0).body, "UTF-8");
        assertSends(body, "keyword=空气炸锅");
        harness.awaitShown(query, "搜索指数");
    }

    @Test
    public void dataReportIndustryTabsHotGoodsCardOpensTheCategorysBestSellers() throws Exception {
        // Below the indexes: the category's hot goods, with its "more" button.
        EdaoProfessionStoreGoodsListActivity goods = openFromIndustryCard(1, R.id.moreBtn, EdaoProfessionStoreGoodsListActivity.class);
        assertSends(harness.sent("/msop/industryHotProduct.do").get(0).body, "cateCd=R001");
        harness.awaitShown(goods, "热销电饼铛");
    }

    @Test
    public void dataReportIndustryTabsIndexCardOpensTheIndustryTrend() throws Exception {
        // The first card: the industry's indexes, with its "more" button.
        EdaoProfessionActivity trend = openFromIndustryCard(0, R.id.moreBtn, EdaoProfessionActivity.class);
        assertSends(harness.sent("/msop/industryTrend.do").get(0).body, "cateCd=R001");
        harness.awaitShown(trend, "行业访客指数");
    }

    @Test
    public void industryTrendsSubIndustryCardRanksTheSubIndustriesByTheShareChosenInItsPopup() throws Exception {
        EdaoProfessionActivity trend = openFromIndustryCard(0, R.id.moreBtn, EdaoProfessionActivity.class);
        // Asked for once the trend has come.
        assertSends(harness.sent("/msop/subIndustry.do").get(0).body, "cateCd=R001", "cateLevel=1", "terType=ALL");
        // Below the indexes: the sub-industries, by rank.
        View card = row(trend, R.id.rv_industry, 1);
        harness.await("the sub-industries", () -> PlugHarness.shows(card, "子行业电饭煲") && PlugHarness.shows(card, "45%"));

        card.findViewById(R.id.title3).performClick();
        latestPopup().findViewById(R.id.txt_uvnumrate).performClick();
        assertEquals("访客占比", ((android.widget.TextView) card.findViewById(R.id.title3)).getText().toString());
        harness.await("the visitor shares", () -> PlugHarness.shows(card, "38%"));
    }

    @Test
    public void industryHotGoodsBrandFilterListsTheCategorysBrandsAndReloadsTheGoodsForOne() throws Exception {
        // The brand list is asked for with the category, level, day range, terminal and vendor
        // type that the industry tab used.
        EdaoProfessionStoreGoodsListActivity goods = openFromIndustryCard(1, R.id.moreBtn, EdaoProfessionStoreGoodsListActivity.class);
        assertSends(harness.sent("/msop/industryBrandList.do").get(0).body, "cateCd=R001", "cateLevel=1", "dateType=L1D", "terType=ALL", "vendorTp=C");
        harness.awaitShown(goods, "热销电饼铛");
        // The goods list's pull header closes (a list still refreshing takes no new refresh).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        // Idling first lets the pull header close; the brand filter's click opens a popup of
        // brands.
        goods.findViewById(R.id.lin_filter_brand).performClick();
        // "All brands", then the category's brands, a row each.
        harness.await("the brands", () -> PlugHarness.shows(latestPopup(), "行业品牌辛"));
        // Clicks the popup row that holds the brand, which reloads the goods with brandCd=B78.
        clickRow(latestPopup(), "行业品牌辛");
        // Matches brandCd=B78 as a whole field in any of the recorded goods requests, since the
        // first one went out without a brand.
        harness.await("the brand's goods asked for", () -> harness.backEnd.requests(PlugHarness.HOST, "/msop/industryHotProduct.do")
                .stream().anyMatch(r -> ("&" + r.body + "&").contains("&brandCd=B78&")));
        assertEquals("行业品牌辛", ((android.widget.TextView) goods.findViewById(R.id.tv_filter_brand)).getText().toString());
    }

    @Test
    public void industryHotGoodsShopTabRanksTheCategorysHotShops() throws Exception {
        EdaoProfessionStoreGoodsListActivity goods = openFromIndustryCard(1, R.id.moreBtn, EdaoProfessionStoreGoodsListActivity.class);
        // As a user would, the shop tab is picked once the categories' answer has loaded the goods.
        harness.awaitShown(goods, "热销电饼铛");
        ((com.google.android.material.tabs.TabLayout) goods.findViewById(R.id.tab_edao_sg)).getTabAt(0).select();

        assertSends(harness.sent("/msop/industryHotShop.do").get(0).body, "cateCd=R001", "cateLevel=1", "dateType=L1D", "terType=ALL", "vendorTp=C");
        harness.awaitShown(goods, "热销旗舰店戊");
    }

    @Test
    public void industryKeywordSearchRefusesAnEmptyKeywordThenAnalysesTheTypedOne() throws Exception {
        EdaoProfessionSearchWordActivity words = openFromIndustryCard(3, R.id.ll_search, EdaoProfessionSearchWordActivity.class);

        // The header's search action.
        words.findViewById(R.id.rigth_actions).performClick();
        EdaoProfessionSearchResultActivity search = harness.open(EdaoProfessionSearchResultActivity.class);
        android.widget.EditText keyword = search.findViewById(R.id.tv_key_word);
        keyword.requestFocus();
        shadowOf(search).setCurrentFocus(keyword);
        // With the field empty, the search action is refused with a toast and nothing is sent.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        keyword.setText("空气炸锅");
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        String body = URLDecoder.decode(harness.sent("/msop/searchAnalysis.do").get(0).body, "UTF-8");
        assertSends(body, "keyword=空气炸锅");
        harness.awaitShown(search, "搜索指数");
    }

    @Test
    public void dataReportSearchTabsGoodsModeOpensAGoodsSearchWords() throws Exception {
        EasyDataCShopMainActivity report = reportTab(5);
        harness.awaitShown(report, "电饭煲");
        // The keyword list's pull header closes (a list still refreshing takes no new refresh).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        // The search filter drawer: goods instead of keywords.
        report.findViewById(R.id.btn_filter_data).performClick();
        report.findViewById(R.id.rb_type_search_goods).performClick();
        report.findViewById(R.id.tv_edao_search_filter_confirm).performClick();
        // The goods-mode list sends its JSON under the form key comList; after decoding, the check
        // looks for "comList={".
        String list = URLDecoder.decode(harness.sent("/msop/searchComList.do").get(0).body, "UTF-8");
        // The same terminal filter the keyword mode used is carried over to the goods list.
        assertTrue(list, list.contains("comList={") && list.contains("\"terType\":\"ALL\""));
        harness.awaitShown(report, "静音电饭煲");

        clickRow(report, "静音电饭煲");
        SearchGoodsDetailActivity goods = harness.open(SearchGoodsDetailActivity.class);
        String detail = URLDecoder.decode(harness.sent("/msop/searchComDetail.do").get(0).body, "UTF-8");
        assertTrue(detail, detail.contains("\"gdsCd\":\"G30002\""));
        harness.awaitShown(goods, "静音 电饭煲");
    }

    /** Clicks the list row (the child of the list) that shows this text. */
    private static void clickRow(android.app.Activity activity, String text) {
        // Searches the whole window, which also reaches views outside the content layout.
        clickRow(activity.getWindow().getDecorView(), text);
    }

    private static void clickRow(View root, String text) {
        View view = PlugHarness.find(root, text);
        // Climbs to the view whose parent is a RecyclerView, that is, the row. The text must lie
        // inside a RecyclerView, or the climb would pass the root.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static boolean scrolledTo(RecyclerView list, int position, String text) {
        // Scrolling first lets the row be bound, so a row that starts off screen can still be
        // found. Callers retry this until it holds.
        list.scrollToPosition(position);
        return PlugHarness.shows(list, text);
    }

    @Test
    public void realTimeIndustryTabRanksTheTopBrandsAndGoodsOfTheFirstAuthorisedCategory() throws Exception {
        RealTimeDataActivity realTime = harness.openPlugin("CJ00010", RealTimeDataActivity.class);
        realTime.findViewById(R.id.tab_right).performClick();

        harness.sent("/msop/brandAuth/0_0");
        // The right tab's top-five request is compared in full: four fields from the brand
        // authorisation reply, with the channel sent as typeChannel.
        assertEquals("brandCd=B01&deptCd=D01&l2GdsGroupCd=L201&typeChannel=012", harness.sent("/msop/realTimeTop5.do").get(0).body);
        harness.awaitShown(realTime, "品牌甲");
        harness.awaitShown(realTime, "电压力锅");
    }

    @Test
    public void cloudOverviewBuyerTabListsTheBuyersProvincesOfTheFirstPermittedCategory() throws Exception {
        YunTaiOverViewMainActivity overview = overviewTab(R.id.rb_buyer_anaylise);

        assertSends(harness.sent("/msop/buyerAnalysis.do").get(0).body, "cateCd=R001");
        harness.awaitShown(overview, "江苏省");
    }

    @Test
    public void cloudOverviewHotGoodsTabListsTheTopGoodsOfTheFirstPermittedCategory() throws Exception {
        YunTaiOverViewMainActivity overview = overviewTab(R.id.rb_hot_goods);

        assertSends(harness.sent("/msop/hotGoods.do").get(0).body, "cateCd=R001");
        harness.awaitShown(overview, "爆款空气炸锅");
    }

    @Test
    public void dataEdaoFlowTabShowsTheFlowFiguresAndTheFirstOnesTrend() throws Exception {
        DataEdaoMainActivity edao = harness.openPlugin("CJ00110", DataEdaoMainActivity.class);
        ((com.google.android.material.tabs.TabLayout) edao.findViewById(R.id.edao_tablayout)).getTabAt(1).select();

        harness.sent("/msop/sslFlowData.do");
        // Waits for the trend request of the first figure, uv, since the flow tab may send the
        // trend again for other figures.
        harness.await("the first figure's trend", () -> harness.backEnd.requests(PlugHarness.HOST, "/msop/sslTrendData.do")
                .stream().anyMatch(r -> ("&" + r.body + "&").contains("&dataCode=uv&")));
        harness.awaitShown(edao, "访客数");
        harness.awaitShown(edao, "浏览量");
    }

    @Test
    public void marketOverviewGoodsTabListsTheTopGoodsOfTheFirstCategory() throws Exception {
        MarketOverviewTableActivity market = harness.openPlugin("CJ00012", MarketOverviewTableActivity.class);
        harness.awaitShown(market, "热门品牌甲");
        ((android.widget.RadioButton) market.findViewById(R.id.plugdata_market_goods_list)).setChecked(true);

        // The goods ranking, like the brand ranking, sends its filters in the URL query.
        assertSends(harness.sent("/msop/goodsHotTop10.do").get(0).query, "brandCd=B01", "deptCd=D01", "l2GdsGroupCd=L201");
        harness.awaitShown(market, "热卖电饭煲乙");
    }

    @Test
    public void dataReportHeadersButtonOpensTheFiguresDefinitionsPage() throws Exception {
        EasyDataCShopMainActivity report = harness.openPlugin("CJ0006", EasyDataCShopMainActivity.class);
        harness.awaitShown(report, "云台旗舰店");

        report.findViewById(R.id.rigth_actions).performClick();
        // The header's action starts an activity instead of a request. harness.nextStarted returns
        // the intent it started.
        Intent page = harness.nextStarted();
        assertEquals(com.mivaro.msop.ui.webview.AppWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the end of the url extra is checked, so the host part of the address does not
        // matter.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("indexDefinition.html"));
    }

    @Test
    public void cloudOverviewIndustryTabRanksTheBrandsOfTheFirstPermittedCategory() throws Exception {
        YunTaiOverViewMainActivity overview = overviewTab(R.id.rb_industry_details);

        assertSends(harness.sent("/msop/cateDetail.do").get(0).query, "cateCd=R001");
        // The brands' ranking is the list's last section.
        androidx.recyclerview.widget.RecyclerView list = overview.findViewById(R.id.rv_industry_details);
        // Row 2 of the list is the brands' ranking section. FolderJobs.shownRow returns that row's
        // view for the check.
        harness.await("the brands' ranking", () -> PlugHarness.shows(com.mivaro.folder.shop.FolderJobs.shownRow(list, 2), "行业品牌丙"));
    }

    @Test
    public void cloudOverviewShopIsFollowedFromItsStar() throws Exception {
        YunTaiOverViewMainActivity overview = harness.openPlugin("CJ00013", YunTaiOverViewMainActivity.class);
        harness.awaitShown(overview, "云台旗舰店甲");
        // Clicks the star inside the row that shows the shop's name, which sends the follow
        // request.
        PlugHarness.clickIn(overview, "云台旗舰店甲", R.id.iv_star);

        String body = URLDecoder.decode(harness.sent("/msop/focusShop.do").get(0).body, "UTF-8");
        assertTrue(body, body.contains("\"code\":\"V001\"") && body.contains("\"cateCd\":\"R001\"") && body.contains("\"type\":\"1\""));
        // Waits for any toast with the follow-success text, not only the latest one.
        harness.await("the answer shown", () -> org.robolectric.shadows.ShadowToast.showedToast(overview.getString(R.string.app_follow_success)));
    }

    @Test
    public void cloudOverviewFollowedTabListsTheShopsTheSellerFollows() throws Exception {
        YunTaiOverViewMainActivity overview = harness.openPlugin("CJ00013", YunTaiOverViewMainActivity.class);
        harness.awaitShown(overview, "云台旗舰店甲");
        overview.findViewById(R.id.tv_tab_focus_layout).performClick();

        String body = URLDecoder.decode(harness.sent("/msop/focusComShop.do").get(0).body, "UTF-8");
        assertTrue(body, body.contains("R001"));
        harness.awaitShown(overview, "关注的旗舰店丁");
    }

    @Test
    public void noticesAreAllMarkedReadFromTheMenuAndReloaded() throws Exception {
        NoticeTableActivity notices = Robolectric.buildActivity(NoticeTableActivity.class,
                new Intent(harness.app, NoticeTableActivity.class).putExtra("title", "公告").putExtra("timestamp", "20260101"))
                .setup().get();
        harness.awaitShown(notices, "春节期间物流安排公告");
        // Counts the notice queries after the first load, so the wait below ends on the reload
        // after marking.
        final int before = harness.backEnd.requests(PlugHarness.HOST, "/msop/announcementQuery.do").size();

        notices.findViewById(R.id.iv_pop).performClick();
        // The menu popup's "read all" entry sends the mark-read request with no notice id.
        shadowOf(harness.app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_read_all).performClick();
        // No notice named: all of them.
        assertEquals("noticeId=", harness.sent("/msop/readAnnounce.do").get(0).query);
        // The list is asked for again after the marking has been answered.
        harness.await("the notices reloaded", () -> harness.backEnd.requests(PlugHarness.HOST, "/msop/announcementQuery.do").size() > before);
    }

    @Test
    public void cloudOverviewGoodsRankingsListTheGoodsAndOneIsFollowedFromItsStar() throws Exception {
        YunTaiOverViewMainActivity overview = harness.openPlugin("CJ00013", YunTaiOverViewMainActivity.class);
        harness.awaitShown(overview, "云台旗舰店甲");
        pickRanking(overview, "流量商品");
        harness.sent("/msop/flowComTop50.do");
        harness.awaitShown(overview, "引流电饭煲乙");

        pickRanking(overview, "热销商品");
        String body = URLDecoder.decode(harness.sent("/msop/liveComTop10.do").get(0).body, "UTF-8");
        // The hot-goods ranking sends its JSON under comTop50 and uses the first permitted
        // category R001.
        assertTrue(body, body.contains("comTop50=") && body.contains("\"cateCd\":\"R001\""));
        harness.awaitShown(overview, "热销空气炸锅甲");

        PlugHarness.clickIn(overview, "热销空气炸锅甲", R.id.iv_star);
        body = URLDecoder.decode(harness.sent("/msop/focusCom.do").get(0).body, "UTF-8");
        assertTrue(body, body.contains("doFocusCom=") && body.contains("\"code\":\"G001\"") && body.contains("\"type\":\"1\""));
        harness.await("the answer shown", () -> org.robolectric.shadows.ShadowToast.showedToast(overview.getString(R.string.app_follow_success)));
    }

    /** The real-time ranking's type, picked from its popup. */
    private void pickRanking(android.app.Activity screen, String type) {
        // The last load's refresh header closes after its shortest showing time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The ranking-type popup lists the ranking types; clickRow picks the row showing this
        // type.
        screen.findViewById(R.id.ranking_type_layout).performClick();
        clickRow(latestPopup(), type);
    }

    /** The cloud overview plug-in, on the tab of this radio button. */
    private YunTaiOverViewMainActivity overviewTab(int tab) throws Exception {
        // Opens the cloud overview, then clicks the radio button for the wanted tab; the tab's
        // request follows the click.
        YunTaiOverViewMainActivity overview = harness.openPlugin("CJ00013", YunTaiOverViewMainActivity.class);
        overview.findViewById(tab).performClick();
        return overview;
    }

    @Test
    public void brandHouseBackWithTheDrawerClosedLeavesThePlugIn() throws Exception {
        BrandHouseActivity house = settledBrandHouse();

        // Back with no drawer open is not handled by the screen itself, so the activity finishes.
        house.onBackPressed();
        // The tab's screen finishes (on a device its host, the plug-in, finishes with it).
        assertTrue(house.isFinishing());
    }

    @Test
    public void industryTrendsDayWithASingleDayOffersNoEarlierOne() throws Exception {
        EdaoProfessionActivity trend = openFromIndustryCard(0, R.id.moreBtn, EdaoProfessionActivity.class);
        harness.awaitShown(trend, "行业访客指数");
        View filter = trend.findViewById(R.id.edao_layout_filter);

        filter.findViewById(R.id.tv_filter_time).performClick();
        // Picks the day option by its label in the time popup, which sets the filter to the single
        // day in the reply.
        PlugHarness.findLabel(latestPopup(), "日").performClick();
        // The industry reply's date list holds one day: nothing comes before it.
        assertEquals("2026-01-01", ((android.widget.TextView) filter.findViewById(R.id.tv_filter_time)).getText().toString());
        // With one day in the list, the step-back arrow is disabled.
        assertFalse(filter.findViewById(R.id.iv_chevron_left).isEnabled());
    }

    @Test
    public void industryTabsPcRankingListsASourceWithoutAVisitorShare() throws Exception {
        // The no-visitor-share replies come before the ordered replies, and both come before the
        // plug replies.
        startWith("plugdata-nouvshare", "plugdata-ordered");
        EasyDataCShopMainActivity report = reportTab(4);
        harness.sent("/msop/rtIndustryTrend.do");
        // Below the indexes and the hot goods: the PC sources, one without a visitor share.
        View card = row(report, R.id.rv_industry, 2);
        // Row 2 lists the sources. The source without a share is still listed, and the one with a
        // share shows its percentage.
        harness.await("the sources", () -> PlugHarness.shows(card, "直接访问") && PlugHarness.shows(card, "7%"));
    }

    @Test
    public void flowCardWithASingleDayOffersNoEarlierOne() throws Exception {
        EasyDataManagerActivity manager = harness.openPlugin("CJ00086", EasyDataManagerActivity.class);
        harness.sent("/msop/timeInfo.do");
        // The time reply's day list holds one day: nothing comes before it.
        harness.awaitShown(manager, "2026-01-01");
        // The one day in the reply leaves nothing earlier, so the left arrow is disabled.
        assertFalse(manager.findViewById(R.id.iv_chevron_left).isEnabled());
    }

    @Test
    public void dataEdaoTradeTabWithNoFiguresStillShowsItsTerminalsAndCategories() throws Exception {
        // Uses a back end whose trade reply holds no figures.
        startWith("plugdata-nofigures");
        DataEdaoMainActivity edao = harness.openPlugin("CJ00110", DataEdaoMainActivity.class);
        ((com.google.android.material.tabs.TabLayout) edao.findViewById(R.id.edao_tablayout)).getTabAt(2).select();
        harness.sent("/msop/sslTradeData.do");

        // Even with no figures, row 1 shows the terminal and row 2 the category card.
        assertTrue(PlugHarness.shows(row(edao, R.id.rv_industry, 1), "手机端"));
        assertTrue(PlugHarness.shows(row(edao, R.id.rv_industry, 2), "类目构成"));
    }

    @Test
    public void kpiDetailDrawsTheTrendOverItsHours() throws Exception {
        // These replies give the KPI detail an hourly trend to draw.
        startWith("plugdata-kpitrend");
        // As a row of the real-time figures' KPI grid opens it.
        EasyDataCShopKpiDetailActivity detail = Robolectric.buildActivity(EasyDataCShopKpiDetailActivity.class,
                new Intent(harness.app, EasyDataCShopKpiDetailActivity.class).putExtra("targetCode", "uv").putExtra("targetName", "访客数"))
                .setup().get();
        harness.sent("/msop/allTargetDetail.do");

        // The second card: the trend chart, its hours along the bottom and its scale up the side.
        View card = row(detail, R.id.rv_live_kpi_detail, 1);
        assertEquals(View.VISIBLE, card.findViewById(R.id.layout_live_chart).getVisibility());
        // Reads the chart's private lineArray field, the data it was given to draw.
        com.mivaro.openplatform.charts.model.LineArray drawn = org.robolectric.util.ReflectionHelpers.getField(card.findViewById(R.id.chart_kpi), "lineArray");
        assertNotNull(drawn);
        // Entry 1 of the chart's y-axis data is the 11:00 hour.
        assertEquals("11:00", drawn.getYAxisData()[1]);
    }

    @Test
    public void marketOverviewDayWithOneDateHasNoOlderDayToStepTo() throws Exception {
        MarketOverviewTableActivity market = harness.openPlugin("CJ00012", MarketOverviewTableActivity.class);
        harness.awaitShown(market, "热门品牌甲");
        View filter = market.findViewById(R.id.layout_filter);

        filter.findViewById(R.id.tv_filter_time).performClick();
        PlugHarness.findLabel(latestPopup(), "日").performClick();
        harness.awaitShown(market, "2026-01-01");
        assertFalse(filter.findViewById(R.id.iv_chevron_left).isEnabled());
    }

    @Test
    public void theRealTimeTrendTipsAnHourThatTodayHasNotReachedWithYesterdaysFigure() throws Exception {
        // Yesterday's turnover runs to 11:00; today's, at 09:30, only to 09:00.
        startWith("plugdata-trend");
        RealTimeDataActivity realTime = harness.openPlugin("CJ00010", RealTimeDataActivity.class);
        harness.sent("/msop/rtBrandKpi.do");
        harness.awaitShown(realTime, "今日 09:30");
        com.mivaro.openplatform.charts.view.LineChart chart = realTime.findViewById(R.id.lc_rt_chart);
        // Drawing once on a bare canvas gives the chart its geometry before the touch below.
        chart.draw(new android.graphics.Canvas());

        // The seller touches the chart's right end, yesterday's last hour.
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, chart.getWidth(), 0, 0));
        // The touch at the chart's right edge lands on 11:00, an hour that yesterday has (2500)
        // and today has not reached yet, which shows as "-".
        assertEquals(java.util.Arrays.asList("11:00", "昨日：2500元", "今日：-元"),
                org.robolectric.util.ReflectionHelpers.getField(chart, "tipPrefixes"));
    }

    @Test
    public void todoReminderSwitchTappedAfterTheListFailedToLoadSendsNothing() throws Exception {
        // A reply folder in which the to-do settings list fails to load, so the screen shows its
        // load-error text.
        startWith("plug/todo-down");
        AppTodoReminderSettingActivity todos = Robolectric.buildActivity(AppTodoReminderSettingActivity.class,
                new Intent(harness.app, AppTodoReminderSettingActivity.class)).setup().get();
        harness.sent("/msopweb/contract/console/backlogset/queryset");
        harness.await("the fail view", () -> PlugHarness.findShown(todos.getWindow().getDecorView(),
                todos.getString(R.string.ac_load_error_message)) != null);

        // A tap on the switch while the list failed to load must not reach the back end.
        todos.findViewById(R.id.cb_allCheckBox).performClick();
        // No change request was recorded at all.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, "/msopweb/contract/console/backlogset/changeset").isEmpty());
    }

    @Test
    public void easyMasterWithoutAShowStateIsSwitchedOnThenOffAgain() throws Exception {
        // Replies in which the module carries no show state. The first tap shows the module, the
        // second hides it again.
        startWith("plug/easymaster-noshow");
        AppEasyMasterSettingActivity master = openHomeSetting("易掌柜", AppEasyMasterSettingActivity.class);
        final String path = "/msopweb/contract/console/surveyset/changeset";

        master.findViewById(R.id.cb_allCheckBox).performClick();
        assertSends(harness.sent(path).get(0).body, "modCode=easyMaster", "showSwitch=1");
        harness.await("the success toast", () -> master.getString(R.string.sett_sucess_txt)
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        master.findViewById(R.id.cb_allCheckBox).performClick();
        harness.await("the second change", () -> harness.backEnd.requests(PlugHarness.HOST, path).size() == 2);
        // The second request (index 1) carries showSwitch=0, so the first tap's change was kept as
        // the screen's state.
        assertSends(harness.backEnd.requests(PlugHarness.HOST, path).get(1).body, "modCode=easyMaster", "showSwitch=0");
    }

    @Test
    public void dataReportSearchTabsGoodsFilterAppliedAgainKeepsTheGoodsList() throws Exception {
        EasyDataCShopMainActivity report = reportTab(5);
        harness.awaitShown(report, "电饭煲");
        // Applies the goods filter twice. The second application must still list the goods instead
        // of dropping the list.
        for (int applied = 1; applied <= 2; applied++) {
            // The last list's pull header closes (a list still refreshing takes no new refresh).
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            report.findViewById(R.id.btn_filter_data).performClick();
            report.findViewById(R.id.rb_type_search_goods).performClick();
            report.findViewById(R.id.tv_edao_search_filter_confirm).performClick();
            // A final copy of the loop counter lets the lambda read it.
            final int sent = applied;
            // Exactly one goods-list request per application: 1, then 2.
            harness.await("goods list " + applied, () -> harness.backEnd.requests(PlugHarness.HOST, "/msop/searchComList.do").size() == sent);
            // Checks for a shown row on each pass, so an empty list after the second application
            // fails here.
            harness.await("the goods row shown", () -> PlugHarness.findShown(report.getWindow().getDecorView(), "静音电饭煲") != null);
        }
    }

    @Test
    public void theRealTimeTrendOfADayWithoutTurnoverIsDrawn() throws Exception {
        // No turnover yet: the back end's scale holds the one value 0.
        startWith("plugdata-trend-flat");
        RealTimeDataActivity realTime = harness.openPlugin("CJ00010", RealTimeDataActivity.class);
        harness.sent("/msop/rtBrandKpi.do");
        harness.awaitShown(realTime, "今日 09:30");
        com.mivaro.openplatform.charts.view.LineChart chart = realTime.findViewById(R.id.lc_rt_chart);
        // Lays the chart out at a fixed size so that drawing has a real area to scale into.
        chart.layout(0, 0, 1080, 600);
        // No assertion follows: the test passes if drawing a scale that holds only 0 throws
        // nothing.
        chart.draw(new android.graphics.Canvas());
    }
}
