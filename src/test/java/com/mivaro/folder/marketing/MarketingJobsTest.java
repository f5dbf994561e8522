package com.mivaro.folder.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.marketing.contentoperation.module.ShopSelfOperationMainActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoGetGroupInfoServerTableActivity;
import com.mivaro.folder.marketing.marketingment.module.PromotionMainActivity;
import com.mivaro.folder.marketing.marketingment.module.statistics.ui.ActivitysStatisticsActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODListActivity;
import com.mivaro.folder.marketing.orderfullreducediscount.ui.OFRDHomeActivity;
import com.mivaro.folder.marketing.orderfullreducediscount.ui.OFRDListActivity;
import com.mivaro.folder.marketing.storediscount.ui.StoreDiscountListActivity;
import com.mivaro.folder.marketing.surchargerate.activitylist.ui.SRAVListActivity;
import com.mivaro.harness.AppRunner;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.ui.NewHomeActivity;
import com.mivaro.msop.util.NewHomeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * The marketing jobs as the home grid opens them (NewHomeUtil with the item's plug-in code), their
 * lists filled from the back-end stand-in (replies/folder1) and their forms sent to it.
 */
@RunWith(AppRunner.class)
public class MarketingJobsTest {

    private static final String HOST = "msop.example";

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer backEnd;
    private Activity current;

    @Before
    public void startBackEnd() throws Exception {
        // ARouter initialises once per class loader and keeps the first test's Application, on
        // which a navigation without a context (Router's plain navigation) starts its screen: give
        // it this test's Application, as a device has only one.
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        java.lang.reflect.Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        backEnd = new StandInServer(new File("src/test/resources/replies/folder1")).start();
    }

    @After
    public void stopBackEnd() {
        backEnd.stop();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    private void await(String what, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        if (current != null) dump(current.getWindow().getDecorView(), "");
        throw new AssertionError("timed out: " + what + "; sent: " + backEnd.requests());
    }

    /** The next screen started, waiting for ARouter's navigation. */
    private Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        await("a started screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Clicks the home grid's item of this plug-in code in a plug-in folder screen (the home tab's
     * folder, as HomeAppFolderActivity shows it) and builds the screen that it starts.
     */
    private <T extends Activity> T openPlugin(String code, Class<T> screen) throws Exception {
        NewHomeActivity host = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        HomePluginsBean bean = new HomePluginsBean();
        bean.setCode(code);
        bean.setType("APP");
        NewHomeUtil.getInstance().openPlugin(bean, host, false);
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T t = Robolectric.buildActivity(screen, next).setup().get();
        current = t;
        return t;
    }

    /** Lays the screen out and looks for a shown text view with this text. */
    private static boolean shows(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    static void dump(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " vis=" + view.getVisibility() + " " + view.getWidth() + "x" + view.getHeight()
                + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "")
                + (view instanceof androidx.recyclerview.widget.RecyclerView ? " items=" + ((androidx.recyclerview.widget.RecyclerView) view).getAdapter().getItemCount() : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    private static boolean find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The screen that the last click started, built. */
    private <T extends Activity> T next(Class<T> screen) throws Exception {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T t = Robolectric.buildActivity(screen, next).setup().get();
        current = t;
        return t;
    }

    private List<StandInServer.Request> sent(String path) throws Exception {
        return backEnd.requests(HOST, path);
    }

    @Test
    public void orderDiscountsListTheStatusTabsAndTheActivities() throws Exception {
        ODListActivity screen = openPlugin("CJ00089", ODListActivity.class);
        TabLayout tabs = screen.findViewById(R.id.od_tablayout);
        await("status tabs", () -> tabs.getTabCount() == 3);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("进行中", tabs.getTabAt(1).getText().toString());
        assertTrue(sent("/msopweb/gateway/Marketing/actStatus/query").get(0).body.contains("ddyh"));

        await("activity list", () -> shows(screen, "满2件9折") && shows(screen, "满2件打9折"));
        StandInServer.Request query = sent("/msopweb/contract/orderDiscount/queryOrderDiscountList").get(0);
        assertTrue(query.body, query.body.contains("pageNo=1"));
    }
    @Test
    public void fullReductionListsTheShopsActivities() throws Exception {
        OFRDHomeActivity home = openPlugin("CJ00093", OFRDHomeActivity.class);
        home.findViewById(R.id.tv_check_my_activity).performClick();
        OFRDListActivity screen = next(OFRDListActivity.class);
        await("activity list", () -> shows(screen, "满300减30") && shows(screen, "每满300元减30元"));
        StandInServer.Request query = sent("/msopweb/contract/shopOrderDiscount/queryShopOrderDiscountList").get(0);
        assertTrue(query.body, query.body.contains("pageNo=1"));
    }

    @Test
    public void storeDiscountsListTheCoupons() throws Exception {
        StoreDiscountListActivity screen = openPlugin("CJ00099", StoreDiscountListActivity.class);
        await("coupon list", () -> shows(screen, "店铺满100减10券"));
        assertTrue(sent("/msopweb/gateway/Marketing/actStatus/query").get(0).body.contains("dpyhq"));
    }

    @Test
    public void surchargeRatesListTheActivities() throws Exception {
        SRAVListActivity screen = openPlugin("CJ00087", SRAVListActivity.class);
        await("activity list", () -> shows(screen, "加价购年终") && shows(screen, "S4001"));
        assertTrue(sent("/msopweb/gateway/Marketing/actStatus/query").get(0).body.contains("cxj"));
    }
    @Test
    public void contentOperationShowsMemberFansAndGroupFigures() throws Exception {
        ShopSelfOperationMainActivity screen = openPlugin("CJ00047", ShopSelfOperationMainActivity.class);
        await("index figures", () -> shows(screen, "1280") && shows(screen, "1033"));
        StandInServer.Request query = sent("/msopweb/contract/shopselfoper/getIndexData").get(0);
        assertEquals("fansDateType=1&chartDateType=D", query.query);
    }

    @Test
    public void membershipGroupsListTheServersGroups() throws Exception {
        SsoGetGroupInfoServerTableActivity screen = openPlugin("CJ00056", SsoGetGroupInfoServerTableActivity.class);
        await("group list", () -> shows(screen, "高价值会员") && shows(screen, "86"));
        assertTrue(sent("/msopweb/contract/mumber/getGroupInfo").get(0).query.startsWith("groupType=1"));
    }

    @Test
    public void marketingActivitiesCountAndListTheRunningOnes() throws Exception {
        PromotionMainActivity home = openPlugin("CJ00016", PromotionMainActivity.class);
        TextView running = home.findViewById(R.id.processing_activity_num);
        await("activity counts", () -> "7".equals(running.getText().toString()));

        home.findViewById(R.id.processing_activity_view).performClick();
        ActivitysStatisticsActivity list = next(ActivitysStatisticsActivity.class);
        await("running activities", () -> shows(list, "双12店铺满减"));
    }
}
