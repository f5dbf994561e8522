/*
 * Drives the app's trade, goods, returns, complaint, service-market, store, verification and
 * printing screens under Robolectric, each test as a seller would use them. A test starts a
 * StandInServer through the shared PlugHarness, either the plain plug replies or a variant folder
 * searched first. It then opens a screen from a home-grid plug-in code, a to-do, a push route or a
 * plain intent, acts on its views, and checks the request the app sent and what the screen then
 * shows. PlugHarness.sent and await idle the main looper until a request or condition appears, so
 * asynchronous replies need no sleeps. A few tests check single units with no server: the
 * printer's raster output, a coupon adapter and the sound service's volume.
 */
package com.mivaro.msop.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivaro.harness.AppRunner;
import com.mivaro.harness.TabActivities;
import com.mivaro.msop.module.plug.complaintmanage.ui.ComplaintManagementDetailsActivity;
import com.mivaro.msop.module.plug.complaintmanage.ui.ComplaintManagementPictureBrowseActivity;
import com.mivaro.msop.module.plug.complaintmanage.ui.ComplaintManagementTableActivity;
import com.mivaro.msop.module.plug.complaintmanage.ui.QuoteAndReplyActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMEditProductActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMEditPgSalesAttrActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMEditLsSalesAttrActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifyLsSinglePriceActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifyPeopleActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifyPgSinglePriceActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMEditSalesAttrActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifySellPointActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifyTitleActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifySingleInventoryActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifySinglePriceActivity;
import com.mivaro.msop.module.plug.productmanage.productdetails.ui.ProductDetailsActivity;
import com.mivaro.msop.module.plug.productmanage.productdetails.ui.ProductBindInfoChargeInfoDetailAcitvity;
import com.mivaro.msop.module.plug.productmanage.productdetails.ui.ProductBindInfoComboDetailAcitvity;
import com.mivaro.msop.module.plug.productmanage.productdetails.ui.ProductBindInfoListActivity;
import com.mivaro.msop.module.plug.productmanage.productdetails.ui.ProductNumInfoDetailActivity;
import com.mivaro.msop.module.plug.productmanage.productlist.ui.OLProductMainActivity;
import com.mivaro.msop.module.plug.productmanage.productlist.ui.OLProductSearchActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.ui.COrderAgreeActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.ApplyForCustomerServiceActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.ui.OrderRefuseActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.ui.RefundMainActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.ui.RefundSearchActivity;
import com.mivaro.msop.module.plug.trademanage.refund.ui.RefundActivity;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.CAnd4PSDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.ui.LogisticCompanyActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.adapter.DiscountStoreAdapter;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.CouponRuleIdBean;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.CardInfoDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.DiscountInfoActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.InvoiceActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderAssembleDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderNumberDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.RecyleOrderActivity;
import com.mivaro.msop.module.plug.trademanage.certification.CertificationActivity;
import com.mivaro.msop.module.plug.trademanage.orderlist.ui.OrderMainActivity;
import com.mivaro.msop.module.plug.trademanage.orderlist.ui.OrderSearchActivity;
import com.mivaro.msop.module.plug.trademanage.changeorder.ChangeOrderActivity;
import com.mivaro.msop.module.plug.trademanage.changeorder.ChangeOrderDetailActivity;
import com.mivaro.msop.module.plug.trademanage.address.ui.OrderModifyAddressActivity;
import com.mivaro.msop.module.plug.trademanage.delayed.ui.OrderDelayedReceiptActivity;
import com.mivaro.msop.module.plug.trademanage.orderdeclare.ui.OrderDeclareActivity;
import com.mivaro.msop.module.plug.trademanage.remindpay.ui.RemindPayDetailActivity;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.ui.DeliveryDetailActivity;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.ui.DeliveryDetailMoreActivity;
import com.mivaro.msop.module.plug.trademanage.modifylogistic.ui.ModifyLogisticsCompanyActivity;
import com.mivaro.msop.module.plug.trademanage.logistics.ui.OrderLogisticsInfoActivity;
import com.mivaro.msop.module.plug.trademanage.shippingcost.ui.OrderModifyShippingCostActivity;
import com.mivaro.msop.module.totalorder.StoreTotalOrderMainActivity;
import com.mivaro.msop.module.totalorder.express.ExpressOrderActivity;
import com.mivaro.msop.module.totalorder.instant.GoodsOrderFilterNewActivity;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.ChooseDiyDateEvent;
import com.mivaro.msop.module.plug.trademanage.remark.ui.OrderEditRemarkActivity;
import com.mivaro.msop.module.mytool.AppMyToolsActivity;
import com.mivaro.msop.module.offlinestore.ChooseStoreActivity;
import com.mivaro.msop.module.pluginmanager.ui.PluginAuthActivity;
import com.mivaro.msop.module.tradestore.AppTradeStoreUtil;
import com.mivaro.msop.module.tradestore.ChooseTradeStoreActivity;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.module.pluginmanager.ui.PluginCategoryActivity;
import com.mivaro.msop.module.pluginmanager.ui.PluginCategoryFilterActivity;
import com.mivaro.msop.module.pluginmanager.ui.PluginDetailActivity;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.PlugWebviewActivity;
import com.mivaro.msop.module.print.tools.lvrenyang.io.IO;
import com.mivaro.msop.module.print.tools.lvrenyang.io.Pos;
import com.mivaro.msop.module.verify.HandVerifyActivity;
import com.mivaro.msopp.R;

import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.HWGDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.ui.SSLOrderAgreeActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifyMultiInventoryActivity;
import com.mivaro.msop.module.print.tools.service.MusicService;
import server.StandInServer;
import java.io.File;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.Collections;

/**
 * The trade and goods plug-ins, opened from the home grid's plug-in codes against the
 * back-end stand-in (replies/plug), and the printing of tickets.
 */
@RunWith(AppRunner.class)
@Config(shadows = {FrameClockScroller.class, TextToastView.class, TabActivities.class, TabActivities.Host.class, TabActivities.Spec.class})
public class PlugJobsTest {

    // JUnit builds a new instance of this class for each test method, so every test gets its own
    // harness, its own caller screen and its own back end; nothing carries over between tests
    // through this field.
    private final PlugHarness harness = new PlugHarness();

    // Runs even when the test has failed, so a server started by one test is not left running into
    // the next. Tests that never start one, such as the printer, adapter and sound tests, reach
    // this with a null back end, which PlugHarness.stop skips.
    @After
    public void stopBackEnd() {
        harness.stop();
    }

    /** The back-end stand-in with a variant's replies (replies/plug/<variant>) before the plug replies. */
    private void startWith(String variant) throws Exception {
        // Assigns harness.backEnd directly instead of calling harness.start, so later null checks
        // (openReturnDetail) see this server and reuse it. A test calls only one of startWith and
        // harness.start: a second call replaces the field, and teardown then stops only the newer
        // server.
        harness.backEnd = new StandInServer(new File("src/test/resources/replies/plug/" + variant),
                new File("src/test/resources/replies/plug")).start();
    }

    /** A page of the all-orders plug-in: each is a screen of its own inside the pager, under its class's simple name. */
    private static android.app.Activity totalOrderPage(StoreTotalOrderMainActivity total, String page) throws Exception {
        // The pager's pages are activities held by a LocalActivityManager kept in a private field,
        // so reflection is the only way in; renaming that field makes getDeclaredField throw
        // NoSuchFieldException.
        java.lang.reflect.Field pages = StoreTotalOrderMainActivity.class.getDeclaredField("localActivityManager");
        pages.setAccessible(true);
        // getActivity returns null when no page was started under that id, and the callers'
        // instanceof checks then fail as assertions rather than as NullPointerExceptions.
        return ((android.app.LocalActivityManager) pages.get(total)).getActivity(page);
    }

    /** The seller taps the field of this row (the row stores what is typed while its field has the focus) and types. */
    private void typeInRow(RecyclerView rows, int position, int field, String text) throws Exception {
        // A RecyclerView only has a holder for a position once that row has been laid out and
        // bound, so the wait covers the first layout after the reply arrives.
        harness.await("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        EditText edit = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(field);
        // The assertion fails if the field can't take focus, for example when the row isn't
        // attached; typing without focus would leave the row's stored value unchanged, so the test
        // would send the old price or stock.
        assertTrue(edit.requestFocus());
        edit.setText(text);
    }

    // The order list plug-in on its default "all" tab, checked from the request it sends to what
    // it shows.
    @Test
    public void orderListPlugInShowsTheOrdersOfTheBackEnd() throws Exception {
        // The default reply set with no variant folder; the order code and status below come from
        // its order-list reply.
        harness.start();
        // openPlugin builds an APP item with this code and hands it to NewHomeUtil.openPlugin from
        // an AppMyToolsActivity, then builds whatever screen was started, after asserting it is of
        // this class.
        OrderMainActivity orders = harness.openPlugin("CJ0001", OrderMainActivity.class);

        // Each status tab asks for its first page; the "all" tab shows what the back end lists.
        assertEquals("shopCode=", harness.sent("/msop/orderList/0___1_10").get(0).body);
        // awaitShown matches any TextView containing the text, so this passes as soon as the list
        // row binds, whichever tab's list draws it.
        harness.awaitShown(orders, "O20260101001");
        harness.awaitShown(orders, "待发货");
    }

    @Test
    public void anOrdersGoodsLineOpensItsDetailWhereTheSellerRemarksIt() throws Exception {
        // Starts the default server and walks from the order list to the order's detail; the
        // remark row is reached from there.
        OrderDetailActivity detail = openOrderDetail();

        // The seller's remark: a purple flag and a text, sent for the order.
        detail.getWindow().getDecorView().findViewById(R.id.layout_seller_ord_remark).performClick();
        // harness.open asserts the next started intent names exactly this class, so a screen
        // opened by the detail in its place fails here.
        OrderEditRemarkActivity remark = harness.open(OrderEditRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.et_remark_content)).setText("周五前发出");
        // The purple flag is expected on the wire as flag=5 in the body checked below.
        remark.findViewById(R.id.rb_flag_purple).performClick();
        remark.findViewById(R.id.btn_confirm).performClick();
        // The body is URL-decoded so the expected string can hold the remark's text as typed; the
        // assertion is on the whole body, so parameter order and any extra parameter matter.
        String body = URLDecoder.decode(harness.sent("/msop/modifyTradeMemo.do").get(0).body, "UTF-8");
        assertEquals("orderCode=O20260101001&flag=5&content=周五前发出", body);
        // The screen closes only after the server's reply is handled, which happens on a later
        // looper turn, hence the polling wait.
        harness.await("the remark saved", () -> remark.isFinishing());
        // showedToast looks at every toast shown since the last reset, not just the latest, so a
        // later toast doesn't hide the success message.
        assertTrue(ShadowToast.showedToast(remark.getString(R.string.common_commit_success)));
    }

    /** The order list plug-in, then the detail of its order through the goods line of the order's row. */
    private OrderDetailActivity openOrderDetail() throws Exception {
        // Always starts the default server, so a test that needs a variant can't use this method
        // after startWith; the delay and freight tests repeat the same walk themselves.
        harness.start();
        OrderMainActivity orders = harness.openPlugin("CJ0001", OrderMainActivity.class);
        harness.awaitShown(orders, "不锈钢保温杯");

        // The goods title's parent is the goods line, and layout_goods is looked up from there so
        // the click lands on this order's row, not on the first such view in the window.
        View line = (View) PlugHarness.find(orders.getWindow().getDecorView(), "不锈钢保温杯").getParent();
        assertTrue(line.findViewById(R.id.layout_goods).performClick());
        // performClick starts the detail through the router; harness.open waits for that intent
        // and sets the activity up with it.
        OrderDetailActivity detail = harness.open(OrderDetailActivity.class);

        // Waiting for the detail request first makes a timeout name the missing request together
        // with every request the server did see.
        harness.sent("/msop/orderDetail/O20260101001");
        harness.awaitShown(detail, "O20260101001");
        return detail;
    }

    /** The detail's bottom button with this label, pressed; returns the screen it opens. */
    private <T extends android.app.Activity> T press(OrderDetailActivity detail, String label, Class<T> expected) throws Exception {
        // The bottom buttons depend on the detail reply, so their labels only exist once it has
        // been bound.
        harness.awaitShown(detail, label);
        // findLabel needs the whole text to match, so a label that merely contains this one, such
        // as a longer button caption, is not pressed by mistake.
        assertTrue(PlugHarness.findLabel(detail.getWindow().getDecorView(), label).performClick());
        return harness.open(expected);
    }

    // The shipping-cost screen is opened from the detail's button, loads the order itself and
    // sends the edited cost in the request path.
    @Test
    public void theDetailsShippingCostButtonSendsTheNewCost() throws Exception {
        // press both waits for the button and returns the started screen, so any wrong route fails
        // before the cost screen is used.
        OrderModifyShippingCostActivity cost = press(openOrderDetail(), "修改运费", OrderModifyShippingCostActivity.class);

        // This screen loads the order through its own path, separate from the detail's orderDetail
        // request.
        harness.sent("/msop/order_detail/O20260101001");
        harness.awaitShown(cost, "南京市玄武区中山路1号");
        // The field is pre-filled from that reply's shipping fee; "12" is compared as text, so a
        // reformatted value such as "12.00" fails.
        assertEquals("12", ((EditText) cost.findViewById(R.id.et_cost_amount)).getText().toString());
        ((EditText) cost.findViewById(R.id.et_cost_amount)).setText("8");
        cost.findViewById(R.id.btn_confirm).performClick();
        // The new cost travels in the path: typing "8" for order O20260101001 gives
        // modify_shipping_cost/O20260101001_8.
        harness.sent("/msop/modify_shipping_cost/O20260101001_8");
        harness.await("the cost saved", () -> cost.isFinishing());
        // The success message is looked up from resources, so a change of wording in the app's
        // strings doesn't break the test.
        assertTrue(ShadowToast.showedToast(cost.getString(R.string.order_modify_shipping_cost_success)));
    }

    @Test
    public void theDetailsLogisticsButtonShowsTheParcelsSteps() throws Exception {
        // The logistics button opens the parcel-steps screen, which loads its data by the order
        // code.
        OrderLogisticsInfoActivity logistics = press(openOrderDetail(), "查看物流", OrderLogisticsInfoActivity.class);

        // The waybill number and step text below come only from this request's reply, so seeing
        // them proves the reply was bound.
        harness.sent("/msop/logisticInfo/O20260101001");
        harness.awaitShown(logistics, "SF1234567890");
        harness.awaitShown(logistics, "已揽收");
    }

    @Test
    public void theDetailsDelayButtonAsksForADurationThenSendsIt() throws Exception {
        // The delay screen lists each parcel with a choice of durations; nothing is sent until one
        // is chosen.
        OrderDelayedReceiptActivity delay = press(openOrderDetail(), "延长收货", OrderDelayedReceiptActivity.class);

        harness.sent("/msop/delay_receipt_query/O20260101001");
        harness.awaitShown(delay, "包裹1");
        // Confirming with no duration ticked must be refused with the warning toast, and no commit
        // request is made at this point.
        delay.findViewById(R.id.btn_confirm).performClick();
        // getTextOfLatestToast only reads the newest toast, so the warning has to be the last one
        // shown before this check.
        assertEquals(delay.getString(R.string.order_delayed_commit_warning), ShadowToast.getTextOfLatestToast());

        ((android.widget.CheckBox) delay.findViewById(R.id.cb_five_days)).setChecked(true);
        // With five days ticked, the commit goes out for the parcel listed in the query reply.
        delay.findViewById(R.id.btn_confirm).performClick();
        // Parcel code and chosen days form the path: parcel P7001 with five days gives
        // delay_receipt_commit/P7001_5.
        harness.sent("/msop/delay_receipt_commit/P7001_5");
        harness.await("the delay saved", () -> delay.isFinishing());
    }

    @Test
    public void allOrdersPlugInShowsInstantAndExpressOrdersOnTwoPages() throws Exception {
        harness.start();
        // CJ00091 opens the all-orders screen, whose pager holds the instant page (0) and the
        // express page (1) as separate activities.
        StoreTotalOrderMainActivity total = harness.openPlugin("CJ00091", StoreTotalOrderMainActivity.class);

        // Page 0: the instant orders of the back end's current date; page 1: the express orders.
        String body = URLDecoder.decode(harness.sent("/o2oweb/gateway/order/QuerySideSnDealOrder/query").get(0).body, "UTF-8");
        // The query body must hold a fixed start date, so a range computed from the test machine's
        // clock would not match.
        assertTrue(body, body.contains("\"startTime\":\"2026-01-05\""));
        // The instant order's number shows only after the instant page has bound its reply.
        harness.awaitShown(total, "S20260105007");
        // The express page asks the same order-list path as the order plug-in's "all" tab.
        harness.sent("/msop/orderList/0___1_10");
        harness.awaitShown(total, "O20260101001");

        // rb_right is the header's second choice; tapping it must move the pager to page 1, as the
        // next line asserts.
        total.findViewById(R.id.rb_right).performClick();
        assertEquals(1, ((ViewPager) total.findViewById(R.id.view_pager)).getCurrentItem());
        // The express page is looked up by its class's simple name, the id under which the pager
        // started it.
        android.app.Activity express = totalOrderPage(total, "ExpressOrderActivity");
        assertTrue(express instanceof ExpressOrderActivity);
        // shows searches only the express page's own window, so the order has to be on that page,
        // not just somewhere in the pager.
        assertTrue(PlugHarness.shows(express.getWindow().getDecorView(), "O20260101001"));
        // The search button's target is checked by its intent alone; the search screen itself is
        // not built here.
        total.findViewById(R.id.search).performClick();
        assertEquals(OrderSearchActivity.class.getName(), harness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPlugInThatNeedsAuthorisationOpensOnceTheSellerConfirms() throws Exception {
        harness.start();
        // An item with isAuth "1" routes to the authorisation page instead of straight to the
        // plug-in.
        PluginAuthActivity auth = harness.openPlugin(pluginNeedingAuthorisation(), PluginAuthActivity.class);

        // The pre-check fires as the page opens, with no tap needed.
        String body = harness.sent("/msopweb/contract/market/authPreValidate").get(0).body;
        // Only the prefix is compared because the signature at the end is computed at run time;
        // appId, seller and item code come from the item's id, custCodeSeller and itemCode.
        assertTrue(body, body.startsWith("appId=A100&custCodeSeller=7001&itemCode=I9&signature="));
        // tv_check_auth is the seller's confirm; it sends the key returned by the pre-check.
        auth.findViewById(R.id.tv_check_auth).performClick();
        // The body holds only the key the pre-check's reply gave, so the confirm depends on that
        // earlier request having been answered.
        assertEquals("clientIdValKey=K1", harness.sent("/msopweb/contract/market/authConfirm").get(0).body);
        // After the confirm the plug-in opens as a web page whose address comes from the confirm's
        // reply.
        Intent next = harness.nextStarted();
        assertEquals(PlugWebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://msop.example/plugin/home", next.getStringExtra("url"));
        // The authorisation page finishes once it has handed over to the plug-in's page.
        assertTrue(auth.isFinishing());
    }

    @Test
    public void orderSearchChecksThePhoneNumberThenListsTheOrdersFound() throws Exception {
        harness.start();
        OrderMainActivity orders = harness.openPlugin("CJ0001", OrderMainActivity.class);
        // rigth_actions is the header's action area; on the order list it opens the order search
        // screen.
        orders.findViewById(R.id.rigth_actions).performClick();
        OrderSearchActivity search = harness.open(OrderSearchActivity.class);

        search.findViewById(R.id.layout_condition_type).performClick();
        // The condition-type popup is the app's latest PopupWindow; its phone-number row switches
        // the search to phone numbers.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_product_phonenum).performClick();
        // Seven digits fail the phone check, so the toast below is expected and no list request is
        // made.
        searchFor(search, "1380000");
        // The message is compared with the latest toast; an earlier toast with other text would
        // make this fail.
        assertEquals(search.getString(R.string.please_enter_sure_phone_txt), ShadowToast.getTextOfLatestToast());

        // Eleven digits pass the check and the search is sent.
        searchFor(search, "13800000000");
        // The phone number typed appears inside the list path, which also carries the page number
        // and size as in the plug-in's own list request.
        harness.sent("/msop/orderList/0_4_13800000000_1_10");
        harness.awaitShown(search, "O20260101001");
    }

    @Test
    public void theChangeOrderTodoListsTheBuyersChangesAndSendsTheSellersAnswer() throws Exception {
        harness.start();
        // openTodo builds the home screen, clears its own started activities, then hands a to-do
        // with this data code to NewHomeUtil.openTodo.
        ChangeOrderActivity changes = harness.openTodo("GD001", ChangeOrderActivity.class);

        // The change list asks for page 1 of ten with auditFlag=0, compared as the exact form
        // body.
        assertEquals("auditFlag=0&page=1&pageSize=10", harness.sent("/msop/orderModifyList.do").get(0).body);
        harness.awaitShown(changes, "C20260105001");
        // The detail button belongs to the list's row; findViewById takes the first such view in
        // the window, which is the only row here.
        assertTrue(changes.findViewById(R.id.tv_change_order_detail).performClick());
        Intent next = harness.nextStarted();
        // The change's code travels as the order_id extra, which the detail screen reads to ask
        // for its change.
        assertEquals("C20260105001", next.getStringExtra("order_id"));
        // Built straight from the started intent, so the extras the list put in are the ones the
        // detail sees.
        ChangeOrderDetailActivity detail = Robolectric.buildActivity(ChangeOrderDetailActivity.class, next).setup().get();
        harness.sent("/msop/orderModifyDetail.do");
        harness.awaitShown(detail, "南京市鼓楼区北京西路2号");

        // tv_confirm opens the audit popup instead of sending anything at once.
        detail.findViewById(R.id.tv_confirm).performClick();
        // The popup's content view is taken from the application's shadow, the most recently shown
        // PopupWindow.
        View audit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Choosing "disagree" makes the reason field count, and it is expected to be sent as
        // auditFlag=2.
        audit.findViewById(R.id.ll_disagree).performClick();
        ((EditText) audit.findViewById(R.id.tv_reason)).setText("地址超出配送范围");
        // The popup's own tv_confirm differs from the detail's button of the same id, because it
        // is looked up inside the popup's view.
        audit.findViewById(R.id.tv_confirm).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/orderModifyStatus.do").get(0).body, "UTF-8");
        // The whole decoded body is compared: change code, disagree flag and the typed reason, in
        // this order.
        assertEquals("orderId=C20260105001&auditFlag=2&auditReason=地址超出配送范围", body);
        harness.await("the answer saved", () -> detail.isFinishing());
    }

    /** The returns plug-in, then the detail of its return through the goods line of its row. */
    private RefundActivity openReturnDetail() throws Exception {
        // Reuses a server a variant test has already started, so the returns walk runs on that
        // variant's replies.
        if (harness.backEnd == null) {
            harness.start();
        }
        // MSOPC02 is the returns plug-in's code; its list reply supplies the rice-cooker return
        // used below.
        RefundMainActivity returns = harness.openPlugin("MSOPC02", RefundMainActivity.class);
        harness.awaitShown(returns, "电饭煲");
        // The row is the goods title's parent, and layout_goods inside it opens that return's
        // detail.
        View row = (View) PlugHarness.find(returns.getWindow().getDecorView(), "电饭煲").getParent();
        assertTrue(row.findViewById(R.id.layout_goods).performClick());
        // RefundActivity serves returns and refunds; which buttons it shows depends on the detail
        // reply.
        RefundActivity detail = harness.open(RefundActivity.class);
        // The detail query is form-encoded, hence the decode before comparing.
        String query = URLDecoder.decode(harness.sent("/msop/refundDetail.do").get(0).body, "UTF-8");
        assertTrue(query, query.contains("orderCode=O50010001&applyTime=2026-01-07 09:30:00"));
        return detail;
    }

    @Test
    public void aReturnIsAgreedWithAReturnAddressAndARemark() throws Exception {
        RefundActivity detail = openReturnDetail();
        // The agree button shows only after the detail reply marks the return as awaiting the
        // seller.
        harness.awaitShown(detail, "同意退货");
        PlugHarness.findLabel(detail.getWindow().getDecorView(), "同意退货").performClick();
        // The agree screen for an ordinary store; the self-run variant below expects
        // SSLOrderAgreeActivity instead.
        COrderAgreeActivity agree = harness.open(COrderAgreeActivity.class);
        // The agree screen first asks this flag, then lists return addresses from the replies.
        harness.sent("/msop/hwg_flag.do");
        harness.awaitShown(agree, "南京仓");

        // rigth_tv_title is the header's submit text; submitting with no address picked is refused
        // first.
        agree.findViewById(R.id.rigth_tv_title).performClick();
        assertEquals(agree.getString(R.string.order_agree_return_address_check), ShadowToast.getTextOfLatestToast());
        android.widget.ListView addresses = agree.findViewById(R.id.app_address_list);
        // performItemClick on the first address row, position 0, picks it as the list's click
        // listener would.
        addresses.performItemClick(addresses.getChildAt(0), 0, 0);
        // With an address chosen, the next check is the remark, which is still empty.
        agree.findViewById(R.id.rigth_tv_title).performClick();
        assertEquals(agree.getString(R.string.remark_check), ShadowToast.getTextOfLatestToast());
        ((EditText) agree.findViewById(R.id.et_remark_content)).setText("请寄回南京仓");
        // Address and remark both present, so this submit is sent.
        agree.findViewById(R.id.rigth_tv_title).performClick();
        // The body is checked with contains because it holds more parameters than these; the
        // address code W01 belongs to the first address row picked above.
        String body = URLDecoder.decode(harness.sent("/msop/agree_action.do").get(0).body, "UTF-8");
        assertTrue(body, body.contains("orderCode=O50010001&state=C040&orderLineNumber=L1&reason=请寄回南京仓")
                && body.contains("address=W01"));
        // The agree screen closes once the server has answered the submit.
        harness.await("the return agreed", () -> agree.isFinishing());
    }

    @Test
    public void aReturnsDetailRefusesTheReturnOnlyWithAReason() throws Exception {
        RefundActivity detail = openReturnDetail();
        harness.awaitShown(detail, "拒绝退货");
        // findLabel needs the whole label, so only the refuse button is pressed, not another
        // button containing the same characters.
        PlugHarness.findLabel(detail.getWindow().getDecorView(), "拒绝退货").performClick();
        OrderRefuseActivity refuse = harness.open(OrderRefuseActivity.class);
        // Submitting with no reason shows the refuse hint and sends nothing.
        refuse.findViewById(R.id.rigth_tv_title).performClick();
        assertEquals(refuse.getString(R.string.order_refuse_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) refuse.findViewById(R.id.et_refuse_content)).setText("商品已使用，影响二次销售");
        // With a reason typed, the refusal is sent.
        refuse.findViewById(R.id.rigth_tv_title).performClick();
        // The body must hold the refuse state C041, the reason and the order code; only their
        // presence is checked, not their order.
        String body = URLDecoder.decode(harness.sent("/msop/rejectRefund.do").get(0).body, "UTF-8");
        assertTrue(body, body.contains("C041") && body.contains("商品已使用，影响二次销售") && body.contains("O50010001"));
        harness.await("the refusal saved", () -> refuse.isFinishing());
    }

    @Test
    public void aReturnsRefusalPhotoThatCantBeReadIsTold() throws Exception {
        RefundActivity detail = openReturnDetail();
        harness.awaitShown(detail, "拒绝退货");
        PlugHarness.findLabel(detail.getWindow().getDecorView(), "拒绝退货").performClick();
        OrderRefuseActivity refuse = harness.open(OrderRefuseActivity.class);
        // The add tile, then the chooser's camera row.
        com.mivaro.offlineplaza.BusinessPlugJobsTest.cameraAllowed();
        // The photo grid's adapter builds the add tile at position 0 when no photo has been added
        // yet.
        android.widget.GridView photos = refuse.findViewById(R.id.grid_view_photo);
        // performItemClick needs a view, so the tile is built straight from the adapter rather
        // than read from laid-out children.
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        // Row 1 of the chooser popup's list is the camera row; clickShownRow finds and clicks it.
        com.mivaro.folder.shop.FolderJobs.clickShownRow(shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.rv_photo), 1, View.NO_ID);
        // The camera is started for a result, so getNextStartedActivityForResult returns that
        // intent and its request code.
        org.robolectric.shadows.ShadowActivity.IntentForResult shoot = shadowOf(refuse).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
        // Decoded as on a device: the camera's file holds no picture, so it gives no bitmap.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        // imagePath is the private field naming the file the camera was told to write; the test
        // fills it with bytes that are not an image.
        java.nio.file.Files.write(java.nio.file.Paths.get((String) org.robolectric.util.ReflectionHelpers.getField(refuse, "imagePath")),
                "no picture".getBytes("UTF-8"));
        // receiveResult delivers RESULT_OK to the refuse screen's onActivityResult, as the camera
        // returning would.
        shadowOf(refuse).receiveResult(shoot.intent, android.app.Activity.RESULT_OK, null);

        // The failure toast is polled, since reading the photo runs after the result and may
        // finish on a later looper turn.
        harness.await("the failure told", () -> refuse.getString(R.string.photo_failure).equals(ShadowToast.getTextOfLatestToast()));
        // The wait dialog shown while reading the photo must be closed again once reading has
        // failed.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aComplaintsReplyNeedsATextAndIsSent() throws Exception {
        harness.start();
        // CJ0009 is the complaint plug-in's code; its list reply supplies complaint O30010001.
        ComplaintManagementTableActivity complaints = harness.openPlugin("CJ0009", ComplaintManagementTableActivity.class);
        harness.awaitShown(complaints, "O30010001");
        // The reply button is looked up in the row holding the order code, the code TextView's
        // parent.
        View row = (View) PlugHarness.find(complaints.getWindow().getDecorView(), "O30010001").getParent();
        assertTrue(row.findViewById(R.id.tv_reply).performClick());
        // The same QuoteAndReplyActivity serves replies and quotes; the quote test below opens it
        // from the complaint detail.
        QuoteAndReplyActivity reply = harness.open(QuoteAndReplyActivity.class);
        // The complaint's detail path joins the order code and the complaint code with an
        // underscore.
        harness.sent("/msop/complaintDetail/O30010001_C300001");
        // As a user would, the reply is sent once the complaint's guide (what a reply must hold) has been taken in.
        harness.await("the complaint's guide", () -> org.robolectric.util.ReflectionHelpers.getField(reply, "compOpeguideInfo") != null);

        // An empty reply is refused with the solution-text prompt, and no handle request is made.
        reply.findViewById(R.id.rigth_actions).performClick();
        assertEquals(reply.getString(R.string.please_enter_solution_text), ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.et_refuse_content)).setText("已联系快递加急派送");
        // With text typed, the reply is sent.
        reply.findViewById(R.id.rigth_actions).performClick();
        // The body must name the complaint code and hold the reply text; other fields are not
        // checked.
        String body = URLDecoder.decode(harness.sent("/msop/addComplaintHandle.do").get(0).body, "UTF-8");
        assertTrue(body, body.contains("C300001") && body.contains("已联系快递加急派送"));
        harness.await("the reply saved", () -> reply.isFinishing());
    }

    @Test
    public void aGoodsPriceIsCheckedThenSent() throws Exception {
        harness.start();
        // CJ0005 is the goods plug-in's code; its on-sale list holds product P100200 at 39.90.
        OLProductMainActivity goods = harness.openPlugin("CJ0005", OLProductMainActivity.class);
        // The price line's text includes its label and currency sign, so the match is on that
        // exact display form.
        harness.awaitShown(goods, "价格：¥39.90");
        View row = (View) PlugHarness.find(goods.getWindow().getDecorView(), "价格：¥39.90").getParent();
        assertTrue(row.findViewById(R.id.tv_modify_price).performClick());
        // The single-price screen, chosen for an ordinary goods; other supplier types open the Pg
        // or Ls price screens below.
        PMModifySinglePriceActivity price = harness.open(PMModifySinglePriceActivity.class);
        EditText priceEdit = price.findViewById(R.id.ed_att);
        // The field is pre-filled with the current price as text.
        assertEquals("39.90", priceEdit.getText().toString());

        // 0.001 is outside the allowed price range, so the range tip is expected and no request is
        // made.
        priceEdit.setText("0.001");
        price.findViewById(R.id.rigth_actions).performClick();
        assertEquals(price.getString(R.string.pm_attr_price_range_tip), ShadowToast.getTextOfLatestToast());
        // 35.50 lies in range and is sent.
        priceEdit.setText("35.50");
        price.findViewById(R.id.rigth_actions).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/modifyProductPrice.do").get(0).body, "UTF-8");
        assertEquals("editPriceOrNum=[\"35.50\"]&editProductCode=[\"P100200\"]&lineNums=[\"0\"]", body);
        harness.await("the price saved", () -> price.isFinishing());
    }

    @Test
    public void theMarketingCategoryPageListsAServicesOfACategoryAndOpensItsDetail() throws Exception {
        harness.start();
        // Opens the marketing category page (CJ00090) and its shop decoration category.
        PluginCategoryFilterActivity filter = openShopDecorationServices();
        // The services query is asked for the category picked there.
        String body = URLDecoder.decode(harness.sent("/msopweb/gateway/fuwu/queryExternalLabelServer/query").get(0).body, "UTF-8");
        // C02 is the code the category reply gives the shop decoration entry.
        assertTrue(body, body.contains("\"categoryCode\":\"C02\""));
        harness.awaitShown(filter, "满减助手");

        // For a paid service rel_plugin_btns opens the service's detail; in the free-service test
        // below the same button shows a confirm dialog instead, so its effect depends on the
        // service's reply.
        filter.findViewById(R.id.rel_plugin_btns).performClick();
        PluginDetailActivity detail = harness.open(PluginDetailActivity.class);
        // The detail query names the service by the serverId from the list reply.
        String detailBody = URLDecoder.decode(harness.sent("/msopweb/gateway/fuwu/fuwuDetail/get").get(0).body, "UTF-8");
        assertTrue(detailBody, detailBody.contains("\"serverId\":\"S500\""));
        harness.awaitShown(detail, "一键设置满减活动");
    }

    @Test
    public void theDetailsLogisticsChangeAsksForTheNumberAndSendsTheNewParcel() throws Exception {
        // The logistics-change button opens the parcel list for the order.
        DeliveryDetailActivity delivery = press(openOrderDetail(), "修改物流", DeliveryDetailActivity.class);
        harness.sent("/msop/deliveryDetailList/O20260101001");
        harness.awaitShown(delivery, "YT0001");
        // tv_modify_logistics is the parcel's change link; it starts the company-change screen.
        delivery.findViewById(R.id.tv_modify_logistics).performClick();
        Intent next = harness.nextStarted();
        // Built directly from the started intent, with no class check, so the test depends on that
        // intent carrying the parcel's extras.
        ModifyLogisticsCompanyActivity modify = Robolectric.buildActivity(ModifyLogisticsCompanyActivity.class, next).setup().get();

        // Submitting with no waybill number shows this literal message, not a string resource.
        modify.findViewById(R.id.rigth_actions).performClick();
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        EditText number = modify.findViewById(R.id.et_logistics_number);
        number.setText("ZT7788");
        // The keyboard's search action on the number field triggers the company lookup for that
        // number.
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The company list comes back with ZTO first; its name is awaited below.
        harness.sent("/msop/companyList.do");
        harness.awaitShown(modify, "中通快递");
        modify.findViewById(R.id.rigth_actions).performClick();
        // This submit carries its fields in the query string, not the body, so request.query is
        // decoded.
        String query = URLDecoder.decode(harness.sent("/msop/modifyDeliveryGoods.do").get(0).query, "UTF-8");
        assertTrue(query, query.contains("expressCompanyCode=ZTO") && query.contains("expressNo=ZT7788")
                && query.contains("orderCode=O20260101001"));
        harness.await("the parcel saved", () -> modify.isFinishing());
    }

    @Test
    public void theDetailsRemindButtonShowsTheReminderSentToTheBuyer() throws Exception {
        // The remind-detail button opens the reminder's record, loaded by the order code.
        RemindPayDetailActivity remind = press(openOrderDetail(), "催付详情", RemindPayDetailActivity.class);

        harness.sent("/msop/remind_pay_detail/O20260101001");
        harness.awaitShown(remind, "您的订单还未付款，请尽快付款");
        harness.awaitShown(remind, "已送达");
    }

    /**
     * A push message's page, opened as YTPushManager opens it: its page id's route (PushPageInfo),
     * which the push interceptor stops, so the route's screen is started with the message's page
     * parameters.
     */
    private <T extends android.app.Activity> T openPushPage(String pageId, android.os.Bundle params, Class<T> expected) {
        // getRouteByCode maps the push page id to a router path; build makes a Postcard for it
        // without starting anything.
        com.alibaba.android.arouter.facade.Postcard route = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build(com.mivaro.msop.push.PushPageInfo.getRouteByCode(pageId));
        // completion fills in the route's destination class from the router's tables without
        // navigating, so no interceptor runs here.
        com.alibaba.android.arouter.core.LogisticsCenter.completion(route);
        // Fails if the page id maps to another screen, so the route table is checked as well as
        // the screen.
        assertEquals(expected, route.getDestination());
        // The message's page parameters become the activity's extras, which the pushed screen
        // reads on creation.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), route.getDestination()).putExtras(params);
        // The screen is built and set up here directly, so it starts at once instead of waiting
        // for a started intent.
        return Robolectric.buildActivity(expected, page).setup().get();
    }

    @Test
    public void aGoodsPushOpensItsDetailWhereTheGoodsIsEditedAndChecked() throws Exception {
        harness.start();
        // The push's page parameters; the goods screen reads productCode from its extras.
        android.os.Bundle push = new android.os.Bundle();
        push.putString("productCode", "P100200");
        // MSOPSP001 must route to the goods detail screen, which is asserted inside openPushPage.
        ProductDetailsActivity product = openPushPage("MSOPSP001", push, ProductDetailsActivity.class);
        // The goods detail loads by product code in the path.
        harness.sent("/msop/productInfo/P100200");
        harness.awaitShown(product, "保温杯500ml");

        // tv_edit opens the goods editor for the same product.
        product.findViewById(R.id.tv_edit).performClick();
        PMEditProductActivity edit = harness.open(PMEditProductActivity.class);
        EditText title = edit.findViewById(R.id.et_goods_title);
        assertEquals("保温杯500ml", title.getText().toString());
        // An empty title is refused with the title check message, and no request is sent.
        title.setText("");
        edit.findViewById(R.id.rigth_actions).performClick();
        assertEquals(edit.getString(R.string.pm_goods_title_check), ShadowToast.getTextOfLatestToast());
        title.setText("保温杯500ml 双层真空");
        // A non-empty title is accepted and the whole goods is sent.
        edit.findViewById(R.id.rigth_actions).performClick();
        // The body must name the product and carry the new title; other fields are not compared.
        String body = URLDecoder.decode(harness.sent("/msop/modifySingleProduct.do").get(0).body, "UTF-8");
        assertTrue(body, body.contains("productCode=P100200") && body.contains("保温杯500ml 双层真空"));
        harness.await("the goods saved", () -> edit.isFinishing());
    }

    /** A complaint push (MSOPTS001) with its order and complaint codes, opened on its detail. */
    private ComplaintManagementDetailsActivity openComplaintPush() throws Exception {
        // Starts the default server, so callers can't pick a variant.
        harness.start();
        android.os.Bundle push = new android.os.Bundle();
        push.putString("orderCode", "O30010002");
        push.putString("complaintCode", "C300002");
        // MSOPTS001 must route to the complaint detail, which reads both codes from the extras.
        ComplaintManagementDetailsActivity complaint = openPushPage("MSOPTS001", push, ComplaintManagementDetailsActivity.class);
        // The detail path joins the order code and complaint code, as in the list's reply flow.
        harness.sent("/msop/complaintDetail/O30010002_C300002");
        harness.awaitShown(complaint, "商品破损要求赔付");
        return complaint;
    }

    @Test
    public void aComplaintRecordsPictureOpensThePictureBrowserOnIt() throws Exception {
        ComplaintManagementDetailsActivity complaint = openComplaintPush();
        ((RecyclerView) complaint.findViewById(R.id.rv_order_list)).scrollToPosition(2);
        // The handling record is found by its text once its row at position 2 has been scrolled
        // into view and bound.
        harness.awaitShown(complaint, "花瓶到货已碎");
        // findViewById returns the first rv_img in the window's tree, the record's picture strip
        // shown after the scroll.
        RecyclerView pictures = complaint.findViewById(R.id.rv_img);
        // Position 1 is the record's second picture; waiting for its holder covers the strip's own
        // layout.
        harness.await("the record's pictures", () -> pictures.findViewHolderForAdapterPosition(1) != null);
        // iv_credentials is the picture's image; tapping it opens the browser on that picture.
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_credentials).performClick();

        // The browser gets the record's pictures and the tapped index through its intent.
        ComplaintManagementPictureBrowseActivity browser = harness.open(ComplaintManagementPictureBrowseActivity.class);
        ViewPager pages = browser.findViewById(R.id.view_pager);
        // The record holds two pictures, so the pager has two pages and opens on index 1, the one
        // tapped.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void aComplaintPushOpensItsDetailWhereTheSellerQuotes() throws Exception {
        // The same complaint push as the picture test, now used for the quote flow.
        ComplaintManagementDetailsActivity complaint = openComplaintPush();

        // btn_quote opens QuoteAndReplyActivity for a quote rather than a reply.
        complaint.findViewById(R.id.btn_quote).performClick();
        QuoteAndReplyActivity quote = harness.open(QuoteAndReplyActivity.class);
        ((EditText) quote.findViewById(R.id.et_refuse_content)).setText("同意赔付20元");
        // A quote with text is sent straight away; the empty-text check is covered by the reply
        // test.
        quote.findViewById(R.id.rigth_actions).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/addComplaintHandle.do").get(0).body, "UTF-8");
        // A quote is expected as handleType=2 with the complaint code and the typed text.
        assertTrue(body, body.contains("C300002") && body.contains("handleType=2") && body.contains("同意赔付20元"));
        harness.await("the quote saved", () -> quote.isFinishing());
    }

    @Test
    public void returnsSearchListsTheReturnsOfTheKeyword() throws Exception {
        harness.start();
        // The returns plug-in; its header action opens the returns search.
        RefundMainActivity returns = harness.openPlugin("MSOPC02", RefundMainActivity.class);
        // rigth_actions holds the search action on the returns list.
        returns.findViewById(R.id.rigth_actions).performClick();
        RefundSearchActivity search = harness.open(RefundSearchActivity.class);

        // searchFor focuses the keyword field, types and sends the keyboard's search action.
        searchFor(search, "O50010001");
        // The keyword sits at the end of the list path, after page 1 and size 10.
        harness.sent("/msop/refundList/1_10___O50010001");
        harness.awaitShown(search, "电饭煲");
    }

    @Test
    public void theStoreChooserListsTheSellersStoresAndSwitchesToThePickedOne() throws Exception {
        // The default replies, whose store list holds two stores, one named 河西店.
        harness.start();
        // As the shop home's store name opens it.
        Intent chooser = new Intent(RuntimeEnvironment.getApplication(), ChooseStoreActivity.class)
                .putExtra("isFirstChoose", false);
        // isFirstChoose false marks a change of store rather than the first choice after sign-in.
        ChooseStoreActivity stores = Robolectric.buildActivity(ChooseStoreActivity.class, chooser).setup().get();
        // The store list is asked for as the chooser opens.
        harness.sent("/msopweb/contract/store/storelist");
        harness.awaitShown(stores, "河西店");

        ((View) PlugHarness.find(stores.getWindow().getDecorView(), "河西店").getParent()).performClick();
        // The picked store's code is saved before the check-in request, so the saved value is
        // readable at once.
        assertEquals("7000002", AppOfflineUtil.getInstance().getStoreCode9(RuntimeEnvironment.getApplication()));
        // The app then tells the back end the store it switched to, by the same code.
        String body = URLDecoder.decode(harness.sent("/o2oweb/gateway/checkin/childStoreCode/get").get(0).body, "UTF-8");
        assertTrue(body, body.contains("\"storeCode\":\"7000002\""));
        // The chooser closes itself once a store is picked.
        assertTrue(stores.isFinishing());
    }

    @Test
    public void theDetailsDeclareButtonAsksForAParcelThenDeclaresIt() throws Exception {
        // The declare button shows for orders that need a customs declaration.
        OrderDeclareActivity declare = press(openOrderDetail(), "申报", OrderDeclareActivity.class);

        // The declare screen loads the order's parcel and its shipping way.
        harness.sent("/msop/orderDeclareInfo/O20260101001");
        harness.awaitShown(declare, "PK8001");
        harness.awaitShown(declare, "海外直邮发货");
        // Declaring with no parcel ticked shows the warning and sends nothing.
        declare.findViewById(R.id.btn_declare).performClick();
        // The warning text comes from the declare screen's resources.
        assertEquals(declare.getString(R.string.order_declare_warning), ShadowToast.getTextOfLatestToast());

        ((android.widget.CheckBox) declare.findViewById(R.id.cb_select)).setChecked(true);
        // With the parcel ticked, the declaration is sent.
        declare.findViewById(R.id.btn_declare).performClick();
        // Order code and parcel code fill the path; the empty field between them gives a double
        // underscore.
        harness.sent("/msop/orderDeclare/O20260101001__PK8001");
        harness.await("the parcel declared", () -> declare.isFinishing());
    }

    @Test
    public void goodsSearchListsTheGoodsOfTheKeyword() throws Exception {
        harness.start();
        // The goods plug-in, whose header holds several actions.
        OLProductMainActivity goods = harness.openPlugin("CJ0005", OLProductMainActivity.class);
        // rigth_actions is a ViewGroup here; the search action is its last child.
        android.view.ViewGroup actions = goods.findViewById(R.id.rigth_actions);
        // Taking the last child avoids depending on how many actions come before it.
        actions.getChildAt(actions.getChildCount() - 1).performClick();
        OLProductSearchActivity search = harness.open(OLProductSearchActivity.class);

        // Keyword search on the goods search screen.
        searchFor(search, "保温杯");
        // The on-sale and off-sale tabs also post to itemList, so the test waits until one of the
        // decoded requests holds the keyword rather than taking the first.
        harness.await("the keyword's query", () -> URLDecoder.decode(
                harness.backEnd.requests(PlugHarness.HOST, "/msop/itemList.do").toString(), "UTF-8")
                .contains("saleStatus=1&keyWord=保温杯&pageNo=1"));
        harness.awaitShown(search, "库存：20");
    }

    @Test
    public void goodsSearchPutsAGoodsOffSaleOnSaleOnceTheSellerConfirms() throws Exception {
        // goods-on-shelf replies list an off-sale goods, P600200, that the search finds.
        startWith("goods-on-shelf");
        OLProductMainActivity goods = harness.openPlugin("CJ0005", OLProductMainActivity.class);
        android.view.ViewGroup actions = goods.findViewById(R.id.rigth_actions);
        // The last header action again opens the goods search.
        actions.getChildAt(actions.getChildCount() - 1).performClick();
        OLProductSearchActivity search = harness.open(OLProductSearchActivity.class);

        // The keyword matches the off-sale goods in the variant's replies.
        searchFor(search, "陶瓷茶杯");
        harness.awaitShown(search, "价格：¥29.90");
        // The row is the price line's parent; tv_on_shelf inside it belongs to that goods.
        View row = (View) PlugHarness.find(search.getWindow().getDecorView(), "价格：¥29.90").getParent();
        assertTrue(row.findViewById(R.id.tv_on_shelf).performClick());
        // The custom dialog's right button confirms putting the goods on sale.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_right).performClick();
        // The body carries the single product code as a JSON-style array.
        assertEquals("productCodes=[\"P600200\"]", URLDecoder.decode(harness.sent("/msop/addShelves.do").get(0).body, "UTF-8"));
    }

    @Test
    public void theTradeStoreChooserListsTheSellersShopsAndSwitchesToThePickedOne() throws Exception {
        harness.start();
        // As the home page's shop name opens it for a multi-shop seller.
        Intent chooser = new Intent(RuntimeEnvironment.getApplication(), ChooseTradeStoreActivity.class)
                .putExtra("isFirstChoose", false);
        // The trade store chooser, as opened from the home page for a seller with several shops.
        ChooseTradeStoreActivity shops = Robolectric.buildActivity(ChooseTradeStoreActivity.class, chooser).setup().get();
        // Its shop list comes from the workbench path, separate from the store chooser's list.
        harness.sent("/contract/workbench/shopinfo/list");
        harness.awaitShown(shops, "专营店");

        ((View) PlugHarness.find(shops.getWindow().getDecorView(), "专营店").getParent()).performClick();
        // The picked shop's code and display name are both saved and read back here.
        assertEquals("80002", AppTradeStoreUtil.getInstance().getStoreCode8(RuntimeEnvironment.getApplication()));
        assertEquals("专营店(京东)", AppTradeStoreUtil.getInstance().getStoreName3(RuntimeEnvironment.getApplication()));
        // As with the store chooser, picking finishes the screen.
        assertTrue(shops.isFinishing());
    }

    @Test
    public void anInterventionRequestAsksForTheContactTheReasonAndAPhotoThenSendsThem() throws Exception {
        // The button label opens the request page in its intervention form, with contact fields.
        ApplyForCustomerServiceActivity apply = openRequestFromReturn("申请客服介入");

        // The header's submit text.
        View submit = ((android.view.ViewGroup) apply.findViewById(R.id.rigth_actions)).getChildAt(0);
        // refused presses the header submit and expects this message; the checks run in order:
        // contact, then reason, then photo.
        refused(submit, R.string.app_nonull_name_or_phone);
        ((EditText) apply.findViewById(R.id.et_input_name)).setText("周九");
        ((EditText) apply.findViewById(R.id.et_input_phone)).setText("13500000000");
        // Name and phone filled, so the next missing item is the reason.
        refused(submit, R.string.app_input_apply_reason);
        ((EditText) apply.findViewById(R.id.et_apply_reason)).setText("买家拒收后仍要求退款");
        // Reason filled, so only the photo is missing.
        refused(submit, R.string.app_please_choose_photo);

        // sentWithCameraPhoto adds a photo through the camera and submits; IMG01 is the image id
        // from the upload's reply, and the whole decoded body is compared.
        assertEquals("returnApplyId=R900&complainReason=买家拒收后仍要求退款&contactName=周九&contactTel=13500000000&imageID=IMG01", sentWithCameraPhoto(apply, submit, "/msop/applyComplain.do"));
    }

    @Test
    public void aReturnsProofIsSentWithItsTextAndAPhotoTheCameraTook() throws Exception {
        // The same page in its proof form, opened from the "submit proof" button.
        ApplyForCustomerServiceActivity proof = openRequestFromReturn("提交举证");
        // PAGE_TYPE 1 selects the proof form; 0 is returned if the extra is absent, which fails
        // this check.
        assertEquals(1, proof.getIntent().getIntExtra("PAGE_TYPE", 0));

        // No contact asked for here.
        assertFalse(proof.findViewById(R.id.et_input_name).isShown());
        // isShown is false when the field or any parent is hidden, so the contact block must be
        // hidden in the proof form.
        assertFalse(proof.findViewById(R.id.et_input_phone).isShown());
        // The header's submit text: the proof's text first, then a photo.
        View submit = ((android.view.ViewGroup) proof.findViewById(R.id.rigth_actions)).getChildAt(0);
        // The proof form's first check is its own text, with a different message from the
        // intervention's reason.
        refused(submit, R.string.app_please_input_evidence);
        ((EditText) proof.findViewById(R.id.et_apply_reason)).setText("快递签收底单");
        // With text entered, only the photo is missing.
        refused(submit, R.string.app_please_choose_photo);

        // The proof form sends handleText instead of complainReason and no contact fields.
        assertEquals("returnApplyId=R900&handleText=快递签收底单&imageID=IMG01", sentWithCameraPhoto(proof, submit, "/msop/disputeProof.do"));
    }

    @Test
    public void aSquareSuppliersReturnsProofNamesItsStore() throws Exception {
        // Same proof page; the supplier kind and store are saved after it opens, so they are read
        // when the form is sent.
        ApplyForCustomerServiceActivity proof = openRequestFromReturn("提交举证");
        // A square supplier, as its sign-in saves it, with the store its chooser saved.
        com.mivaro.openplatform.framework.utils.YTLoginInfoUtils.saveSquareSupplier(proof, "1");
        // UserStoreInfo holds the store the seller chose; only its code is set here.
        com.mivaro.msop.patch.offlineutil.UserStoreInfo store = new com.mivaro.msop.patch.offlineutil.UserStoreInfo();
        store.setStoreCode("7000002");
        // saveStoreInfo makes AppOfflineUtil return this store, whose code is expected as shopCode
        // below.
        AppOfflineUtil.getInstance().saveStoreInfo(proof, store);
        ((EditText) proof.findViewById(R.id.et_apply_reason)).setText("快递签收底单");
        // The header's submit text, the first child of the action area.
        View submit = ((android.view.ViewGroup) proof.findViewById(R.id.rigth_actions)).getChildAt(0);

        // For a square supplier the body gains shopCode, appended after the image id.
        assertEquals("returnApplyId=R900&handleText=快递签收底单&imageID=IMG01&shopCode=7000002", sentWithCameraPhoto(proof, submit, "/msop/disputeProof.do"));
    }

    @Test
    public void aPhotoThatCantBeReadIsToldAndItsWaitEnds() throws Exception {
        // The proof page, where a photo is taken but never sent.
        ApplyForCustomerServiceActivity proof = openRequestFromReturn("提交举证");
        // Decoded as on a device: a file that holds no picture gives no bitmap.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The camera writes a file whose bytes are not an image, so decoding gives no bitmap.
        takePhoto(proof, shot -> java.nio.file.Files.write(shot.toPath(), "no picture".getBytes("UTF-8")));

        // The failure toast is polled because decoding and its message run after the camera's
        // result.
        harness.await("the failure told", () -> proof.getString(R.string.photo_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // A photo that can't be read must not be uploaded, so the upload path saw no request.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, "/msop/uimgUpload.do").isEmpty());
    }

    /**
     * The request page sent once a photo is taken from its add cell (the chooser's camera row),
     * uploaded and shown: the form it sent to the path, decoded, once the page has closed.
     */
    private String sentWithCameraPhoto(ApplyForCustomerServiceActivity apply, View submit, String path) throws Exception {
        // The photo list shows an add cell and, after a photo, one cell per picture.
        RecyclerView photos = apply.findViewById(R.id.rv_update_photo);
        // A 64 by 48 JPEG written with javax.imageio on the JVM, which the app's decoding can read
        // as a real picture.
        takePhoto(apply, shot -> javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", shot));
        // The upload body must hold the snas_complaint marker that the page sends with its
        // pictures.
        assertTrue(harness.sent("/msop/uimgUpload.do").get(0).body.contains("snas_complaint"));
        // One photo added gives two items: the photo and the add cell.
        harness.await("the photo shown", () -> photos.getAdapter().getItemCount() == 2);

        // Submit is pressed only once the photo is shown, so its image id is known to the page.
        submit.performClick();
        String body = URLDecoder.decode(harness.sent(path).get(0).body, "UTF-8");
        // The body is read before waiting for the close, so a failure to close still reports the
        // body in the message.
        harness.await("the page closed", apply::isFinishing);
        return body;
    }

    /** What the camera writes into the file that it is given. */
    private interface Camera {
        /**
         * Takes the file the app named in its capture intent and fills it; lambdas may throw,
         * hence throws Exception.
         */
        void writes(java.io.File shot) throws Exception;
    }

    /** The request page's add cell, then the chooser's camera row: the camera writes its file, then answers OK. */
    private void takePhoto(ApplyForCustomerServiceActivity apply, Camera camera) throws Exception {
        // The camera path asks for these permissions; granting them first keeps a permission
        // prompt from stopping the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The app writes photos to external files, which needs mounted storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The add cell, then the chooser's camera row.
        RecyclerView photos = apply.findViewById(R.id.rv_update_photo);
        // The add cell is at position 0 while no photo has been added.
        harness.await("the add cell", () -> photos.findViewHolderForAdapterPosition(0) != null);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo).performClick();
        // The chooser is the latest PopupWindow, whose content view is not laid out by being shown
        // under Robolectric.
        View chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A RecyclerView creates its row views only during layout, so the chooser is measured and
        // laid out by hand; 1080 wide and at most 1920 high leaves room for every row.
        chooser.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        chooser.layout(0, 0, 1080, chooser.getMeasuredHeight());
        // findLabel returns the TextView; the click listener sits on the row around it.
        View cameraRow = PlugHarness.findLabel(chooser, "拍照");
        // Climbs from the label to the view whose parent is the RecyclerView, the item view that
        // takes the click.
        while (!(cameraRow.getParent() instanceof RecyclerView)) {
            cameraRow = (View) cameraRow.getParent();
        }
        cameraRow.performClick();
        // The camera is started for a result; its intent holds the output address.
        org.robolectric.shadows.ShadowActivity.IntentForResult shoot = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
        // The camera writes its photo to the file that the app's address names (the file provider), then answers OK.
        android.net.Uri output = shoot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The output is a content address from the app's file provider; querying it gives the
        // file's display name.
        android.database.Cursor named = apply.getContentResolver().query(output, null, null, null, null);
        assertTrue(named.moveToFirst());
        // The file is looked for in the app's external DCIM files folder under that display name.
        java.io.File shot = new java.io.File(apply.getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM),
                named.getString(named.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
        // The cursor is closed before the camera writes, so no open query is left behind.
        named.close();
        camera.writes(shot);
        // RESULT_OK with no data, as a camera that wrote to EXTRA_OUTPUT returns it.
        shadowOf(apply).receiveResult(shoot.intent, android.app.Activity.RESULT_OK, null);
    }

    /** The return's detail, then its button that opens the customer-service request page (intervention or proof). */
    private ApplyForCustomerServiceActivity openRequestFromReturn(String button) throws Exception {
        // Uses whatever server the test already started, through openReturnDetail's null check.
        RefundActivity detail = openReturnDetail();
        harness.awaitShown(detail, button);
        PlugHarness.findLabel(detail.getWindow().getDecorView(), button).performClick();
        Intent next = harness.nextStarted();
        // Both request forms carry the return's apply id R900 from the detail reply.
        assertEquals("R900", next.getStringExtra("returnApplyId"));
        // Built from the started intent, so PAGE_TYPE and returnApplyId reach the page as the
        // detail set them.
        return Robolectric.buildActivity(ApplyForCustomerServiceActivity.class, next).setup().get();
    }

    /** The submit button, pressed: refused with this message. */
    private static void refused(View submit, int message) {
        // A refusal is checked through the latest toast alone, so this helper passes only when the
        // click's own message is the newest one.
        submit.performClick();
        // The message is read from the button's context, the request page, so its resources decide
        // the text.
        assertEquals(submit.getContext().getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** The seller types the keyword into a search screen's field (which takes the focus) and presses the keyboard's search key. */
    private static void searchFor(android.app.Activity search, String keyword) {
        // tv_key_word is the shared id of the keyword field on the order, returns and goods search
        // screens.
        EditText keyWord = search.findViewById(R.id.tv_key_word);
        // The screen's search reads the focused view, so focus is set on the activity's shadow as
        // the keyboard would.
        shadowOf(search).setCurrentFocus(keyWord);
        keyWord.setText(keyword);
        // onEditorAction fires the field's editor listener with the search action, as the
        // keyboard's search key does.
        keyWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void myToolsListsTheSellersToolsAndSavesTheEditedSet() throws Exception {
        // The default replies list the seller's tools with goods and order management.
        harness.start();
        // As the home grid's "more" tile opens it.
        AppMyToolsActivity tools = Robolectric.buildActivity(AppMyToolsActivity.class).setup().get();
        // The tool set is loaded on opening.
        harness.sent("/msop/pluginEditQuery.do");
        harness.awaitShown(tools, "商品管理");

        // The "add" tile turns on editing, shown by the "manage my tools" heading.
        tapText(tools, "添加");
        harness.awaitShown(tools, "管理我的工具");
        // In edit mode, tapping the order tool takes it out of the set.
        tapText(tools, "订单管理");
        // tv_right saves the edited set.
        tools.findViewById(R.id.tv_right).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/pluginEditUpdate.do").get(0).body, "UTF-8");
        // After the edit the set keeps goods (CJ0005) and no longer holds orders (CJ0001).
        assertTrue(body, body.contains("CJ0005") && !body.contains("CJ0001"));
        // The success text is compared literally with the latest toast.
        harness.await("the tools saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap on the shown text: the nearest view holding it that takes clicks. */
    private static void tapText(android.app.Activity screen, String text) {
        // find returns the first TextView containing the text, which may be a label inside a
        // larger clickable view.
        View view = PlugHarness.find(screen.getWindow().getDecorView(), text);
        assertTrue("not shown: " + text, view != null);
        // Climbs to the nearest clickable ancestor; if none is found it stops at the root, where
        // performClick then returns false.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // performClick returns true only when a click listener ran, so a view without one fails
        // here.
        assertTrue(view.performClick());
    }

    @Test
    public void aGoodsStockIsCheckedThenSent() throws Exception {
        // Same goods plug-in; its list shows a stock of 20 for P100200.
        harness.start();
        OLProductMainActivity goods = harness.openPlugin("CJ0005", OLProductMainActivity.class);
        harness.awaitShown(goods, "库存：20");
        // The stock line's parent is the goods row holding the stock button.
        View row = (View) PlugHarness.find(goods.getWindow().getDecorView(), "库存：20").getParent();
        assertTrue(row.findViewById(R.id.tv_modify_inventory).performClick());
        // The single-warehouse stock screen; a multi-warehouse goods opens
        // PMModifyMultiInventoryActivity below.
        PMModifySingleInventoryActivity stock = harness.open(PMModifySingleInventoryActivity.class);

        EditText stockEdit = stock.findViewById(R.id.ed_att);
        // 100000 is outside the accepted stock range, so the range tip is expected.
        stockEdit.setText("100000");
        stock.findViewById(R.id.rigth_actions).performClick();
        assertEquals(stock.getString(R.string.pm_attr_inventory_range_tip), ShadowToast.getTextOfLatestToast());
        // 35 is in range and is sent.
        stockEdit.setText("35");
        stock.findViewById(R.id.rigth_actions).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/modifySwInvNum.do").get(0).body, "UTF-8");
        assertEquals("editNum=[\"35\"]&editProductCode=[\"P100200\"]&lineNums=[\"0\"]", body);
        harness.await("the stock saved", () -> stock.isFinishing());
    }

    @Test
    public void theDetailsAddressButtonChecksTheContactAndSendsTheNewAddress() throws Exception {
        // The address screen loads the buyer's address by the order code.
        OrderModifyAddressActivity address = press(openOrderDetail(), "修改地址", OrderModifyAddressActivity.class);
        // The city list reply also fills the contact and address fields.
        harness.sent("/msop/city_list/O20260101001");
        // The contact field is filled only when the reply is bound, so it is polled.
        harness.await("the buyer's address", () -> "ZhangSan".equals(
                ((EditText) address.findViewById(R.id.et_order_contact)).getText().toString()));

        // The header's submit text.
        View submit = ((android.view.ViewGroup) address.findViewById(R.id.rigth_actions)).getChildAt(0);
        ((EditText) address.findViewById(R.id.et_order_contact)).setText("");
        // An empty contact is refused first.
        submit.performClick();
        assertEquals(address.getString(R.string.order_address_contact_check), ShadowToast.getTextOfLatestToast());
        ((EditText) address.findViewById(R.id.et_order_contact)).setText("LiSi");
        ((EditText) address.findViewById(R.id.et_order_details)).setText("Zhongshan-Road-8");
        // Contact and street detail set; the rest of the address stays as loaded.
        submit.performClick();
        // Every address field, the phone, the contact and the order code form the path joined by
        // underscores, so the edited contact and street show in it while the other fields keep
        // their loaded values.
        harness.sent("/msop/modify_address/Jiangsu_Nanjing_Xuanwu_Zhongshan-Road-8_32_3201_320102_210000__13800000000_LiSi_O20260101001_Meiyuan_320102001");
        harness.await("the address saved", () -> address.isFinishing());
    }

    /** A printer connection that keeps what is written to it. */
    private static class RecordingIO extends IO {
        /**
         * Every byte Pos writes is kept here, so the test can compare the exact output.
         */
        final ByteArrayOutputStream written = new ByteArrayOutputStream();

        @Override
        public boolean isConnected() {
            // Reporting a live connection lets Pos go on to write.
            return true;
        }

        @Override
        public int write(byte[] buffer, int offset, int count) {
            // Keeps only the slice from offset to offset plus count.
            written.write(buffer, offset, count);
            // Reports every byte as written, so Pos sees no short write.
            return count;
        }
    }

    @Test
    public void anOrdersDeliverButtonOpensTheDeliveryWithItsLogisticsCompanyPickerAndSendsIt() throws Exception {
        harness.start();
        OrderMainActivity orders = harness.openPlugin("CJ0001", OrderMainActivity.class);
        // The deliver button only appears once the order row is bound.
        harness.await("the deliver button", () -> PlugHarness.findLabel(orders.getWindow().getDecorView(), "发货") != null);

        // findLabel needs the whole label, so buttons with longer captions are not taken.
        assertTrue(PlugHarness.findLabel(orders.getWindow().getDecorView(), "发货").performClick());
        Intent next = harness.nextStarted();
        // An ordinary order opens the domestic deliver screen; the cross-border order below opens
        // HWGDeliverGoodsActivitiy.
        assertEquals(CAnd4PSDeliverGoodsActivitiy.class.getName(), next.getComponent().getClassName());
        // The order code travels as the order_code extra.
        assertEquals("O20260101001", next.getStringExtra("order_code"));
        // deliver builds the screen from this intent and goes through picking and sending.
        deliver(next);
    }

    @Test
    public void aDeliveryOnTheToShipTabChecksThatOrdersStatusAndDropsItsRow() throws Exception {
        harness.start();
        OrderMainActivity orders = harness.openPlugin("CJ0001", OrderMainActivity.class);
        ((com.google.android.material.tabs.TabLayout) orders.findViewById(R.id.tab_order)).getTabAt(2).select();
        // The to-ship tab asks for its own list; its path starts with 2 where the all tab's starts
        // with 0.
        harness.sent("/msop/orderList/2___1_10");
        // Each tab is a fragment whose arguments hold its type; -1 as the default leaves out
        // fragments with no type, and type 2 is the to-ship tab.
        androidx.fragment.app.Fragment toShip = orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getInt("type", -1) == 2).findFirst().get();
        // As a user would, the to-ship tab's own row is tapped once that tab's list has been taken in (the all tab shows the order too).
        harness.await("the deliver button", () -> PlugHarness.findLabel(toShip.getView(), "发货") != null);

        // The to-ship fragment's own deliver button, not the all tab's.
        assertTrue(PlugHarness.findLabel(toShip.getView(), "发货").performClick());
        // The same delivery flow as from the all tab.
        deliver(harness.nextStarted());
        // Delivered, the order is asked for alone; now awaiting receipt, it leaves the to-ship list.
        harness.sent("/msop/order_list/0_0_O20260101001_1_10");
        // The row must leave the to-ship list after the single-order reply shows the order in
        // another state.
        harness.await("the row dropped", () -> !PlugHarness.shows(toShip.getView(), "O20260101001"));
    }

    /** The delivery page opened with this intent: the logistics company picked, the goods line and a waybill number, sent. */
    private void deliver(Intent next) throws Exception {
        // Built from the list's intent, so order_code reaches the screen.
        CAnd4PSDeliverGoodsActivitiy deliver = Robolectric.buildActivity(CAnd4PSDeliverGoodsActivitiy.class, next).setup().get();

        // The delivery screen loads the order's address and lines.
        harness.sent("/msop/deliveryInfo/O20260101001");
        harness.awaitShown(deliver, "南京市玄武区中山路1号");

        // The logistics company is picked from the back end's list.
        RecyclerView rows = deliver.findViewById(R.id.recyclerView);
        // The logistics row is the list's last item, so its position is the adapter's count minus
        // one.
        int logisticsRow = rows.getAdapter().getItemCount() - 1;
        // Scrolling first makes the last row lay out and bind so its holder exists.
        rows.scrollToPosition(logisticsRow);
        // The holder may appear only after the scroll's layout pass.
        harness.await("the logistics row", () -> rows.findViewHolderForAdapterPosition(logisticsRow) != null);
        rows.findViewHolderForAdapterPosition(logisticsRow).itemView
                .findViewById(R.id.btn_choice_logistics_company).performClick();
        // The company picker opens, then loads companies from the server.
        LogisticCompanyActivity companies = harness.open(LogisticCompanyActivity.class);
        harness.sent("/msop/expressCompany.do");
        harness.awaitShown(companies, "顺丰速运");
        RecyclerView companyRows = (RecyclerView) companies.getWindow().getDecorView()
                .findViewById(R.id.rv);
        // Position 0 is the first company, SF, whose code is checked in the body below.
        companyRows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a company finishes the picker, handing the choice back to the delivery screen.
        assertTrue(companies.isFinishing());

        // The goods line picked and the waybill number typed, the delivery is sent.
        rows.scrollToPosition(1);
        // Position 1 is the goods line after the header row.
        harness.await("the goods line", () -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_choice).performClick();
        // Scrolling back to the logistics row after selecting the goods line checks that the
        // chosen company and the line's choice outlast the rows being rebound.
        rows.scrollToPosition(logisticsRow);
        harness.await("the logistics row", () -> rows.findViewHolderForAdapterPosition(logisticsRow) != null);
        ((EditText) rows.findViewHolderForAdapterPosition(logisticsRow).itemView
                .findViewById(R.id.et_logistics_number)).setText("SF1234567890");
        // Confirm sends the delivery.
        deliver.findViewById(R.id.btn_confirm).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/delivery.do").get(0).body, "UTF-8");
        // The company code SF comes from the first company picked and the number from the field
        // typed above.
        assertTrue(body, body.contains("orderCode=O20260101001") && body.contains("expressCompanyCode=SF")
                && body.contains("expressNo=SF1234567890"));
        harness.await("the delivery sent", () -> deliver.isFinishing());
    }

    @Test
    public void handVerificationChecksTheCodeAndPostsIt() throws Exception {
        harness.start();
        // CJ00101 is the hand verification plug-in's code.
        HandVerifyActivity verify = harness.openPlugin("CJ00101", HandVerifyActivity.class);

        // Submitting with no code shows this literal prompt and sends nothing.
        verify.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写核销码", ShadowToast.getTextOfLatestToast());

        ((EditText) verify.findViewById(R.id.verify_number)).setText("880011");
        // A code typed, so verification is sent.
        verify.findViewById(R.id.submit_btn).performClick();
        // Padding the body with ampersands lets contains match the two fields whole, wherever they
        // sit in the body.
        String body = "&" + harness.sent("/msop/userCode.do").get(0).body + "&";
        assertTrue(body, body.contains("&code=880011&codeType=1&"));
        // The success text is compared literally with the latest toast.
        harness.await("the success toast", () -> "核销成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefusedHandVerificationShowsTheBackEndsReasonUntilTheSellerClosesIt() throws Exception {
        startWith("verify-refused");
        // verify-refused replies refuse the code with a reason.
        HandVerifyActivity verify = harness.openPlugin("CJ00101", HandVerifyActivity.class);

        ((EditText) verify.findViewById(R.id.verify_number)).setText("880012");
        // The refused code is still sent; the dialog follows the reply.
        verify.findViewById(R.id.submit_btn).performClick();
        harness.sent("/msop/userCode.do");
        // The dialog is a platform DialogFragment found by its tag in the activity's fragment
        // manager.
        harness.await("the check-again dialog", () -> verify.getFragmentManager().findFragmentByTag("VerifyCheckAgainDialog") != null);
        android.app.DialogFragment dialog = (android.app.DialogFragment) verify.getFragmentManager().findFragmentByTag("VerifyCheckAgainDialog");
        // The reason text comes from the refusal reply and needs the dialog's view to exist.
        harness.await("the reason", () -> dialog.getView() != null && PlugHarness.shows(dialog.getView(), "该核销码已使用"));

        // tv_check is the dialog's close button.
        dialog.getView().findViewById(R.id.tv_check).performClick();
        // The fragment's removal is committed on the main looper; idling runs it so the tag no
        // longer resolves.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.junit.Assert.assertNull(verify.getFragmentManager().findFragmentByTag("VerifyCheckAgainDialog"));
    }

    @Test
    public void aScannedStockUpCodeIsSentAndARefusalAsksToScanAgain() throws Exception {
        startWith("verify-refused");
        // The scan button needs the camera permission to open the capture screen.
        shadowOf(harness.app).grantPermissions(android.Manifest.permission.CAMERA);
        HandVerifyActivity verify = harness.openPlugin("CJ00101", HandVerifyActivity.class);

        // layout_scan opens CaptureActivity through a started intent.
        verify.findViewById(R.id.layout_scan).performClick();
        com.mivaro.msop.ui.CaptureActivity capture = harness.open(com.mivaro.msop.ui.CaptureActivity.class);
        // onDecodeResult is fed the scanned text directly, as the decoder would hand it; the
        // format is QR and the other fields are null.
        capture.onDecodeResult(new com.google.zxing.Result("CTZT_70001", null, null, com.google.zxing.BarcodeFormat.QR_CODE), null);
        String body = URLDecoder.decode(harness.sent("/msop/planCode.do").get(0).body, "UTF-8");
        // The part after the prefix is sent as orderId: scanning "CTZT_70001" sends "70001".
        assertTrue(body, body.contains("\"orderId\":\"70001\""));
        // The refusal of the scanned code shows its dialog on the capture screen, not on the
        // verify screen.
        harness.await("the scan-again dialog", () -> capture.getFragmentManager().findFragmentByTag("VerifyPlanAgainDialog") != null);
        android.app.DialogFragment dialog = (android.app.DialogFragment) capture.getFragmentManager().findFragmentByTag("VerifyPlanAgainDialog");

        // tv_submit asks to scan again and closes the dialog.
        dialog.getView().findViewById(R.id.tv_submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.junit.Assert.assertNull(capture.getFragmentManager().findFragmentByTag("VerifyPlanAgainDialog"));
    }

    @Test
    public void printerSettingsSayWhenBluetoothIsSwitchedOff() throws Exception {
        harness.start();
        // Location permission is granted first because the printer screen's Bluetooth handling
        // asks for it.
        shadowOf(harness.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.bluetooth.BluetoothAdapter bluetooth = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        // Bluetooth starts switched on, so the warning must not show at first.
        shadowOf(bluetooth).setEnabled(true);
        // As the settings tab's printer row opens it (no extras); it listens for Bluetooth's broadcasts.
        com.mivaro.msop.ui.newoffline.FrontPrintSettingActivity printer = Robolectric.buildActivity(
                com.mivaro.msop.ui.newoffline.FrontPrintSettingActivity.class).setup().get();
        // Idles so the screen's set-up posts have run before the first check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // shows matches any TextView, so the warning must be absent from every view at this point.
        assertFalse(PlugHarness.shows(printer.getWindow().getDecorView(), "蓝牙未开启"));

        // The adapter's state is switched off before the broadcast so anything the screen reads
        // back agrees with it.
        shadowOf(bluetooth).setEnabled(false);
        printer.sendBroadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, android.bluetooth.BluetoothAdapter.STATE_OFF));
        // The screen reacts to the state broadcast by showing the warning and a button to switch
        // Bluetooth on.
        harness.awaitShown(printer, "蓝牙未开启");
        harness.awaitShown(printer, "去开启");
    }

    @Test
    public void allPlugInsItemListsTheShopsPlugInsByCategory() throws Exception {
        harness.start();
        // "menu" is the code the home grid uses for the all-plug-ins item.
        PluginCategoryActivity category = harness.openPlugin("menu", PluginCategoryActivity.class);

        // The seller's plug-ins come from one list request, grouped by category on screen.
        harness.sent("/msopweb/contract/fuwu/myPluginlist");
        harness.awaitShown(category, "常用工具");
        harness.awaitShown(category, "智能客服");
    }

    @Test
    public void returnsPlugInListsTheReturnsToReview() throws Exception {
        harness.start();
        // The returns list asks for page 1 of ten as it opens.
        RefundMainActivity returns = harness.openPlugin("MSOPC02", RefundMainActivity.class);

        // The shop code goes in the query string and is empty in the default replies.
        assertEquals("shopCode=", harness.sent("/msop/refundList/1_10___").get(0).query);
        harness.awaitShown(returns, "O50010001");
        harness.awaitShown(returns, "退款金额：¥199.00");
    }

    @Test
    public void goodsPlugInListsTheGoodsOnSaleAndOffSale() throws Exception {
        harness.start();
        // The goods screen opens with both its on-sale and off-sale tabs.
        OLProductMainActivity goods = harness.openPlugin("CJ0005", OLProductMainActivity.class);

        // The on-sale tab and the off-sale tab ask for their sale states.
        harness.await("both tabs' requests", () -> harness.backEnd.requests(PlugHarness.HOST, "/msop/itemList.do").size() == 2);
        // The requests' own toString is searched, where values are still URL-encoded.
        String bodies = harness.backEnd.requests(PlugHarness.HOST, "/msop/itemList.do").toString();
        assertTrue(bodies, bodies.contains("saleStatus=1&keyWord=&pageNo=1&pageSize=10"));
        // The off-sale tab asks for several states at once; the commas show as %2C because the
        // list is not decoded.
        assertTrue(bodies, bodies.contains("saleStatus=0%2C2%2C4%2C5&keyWord=&pageNo=1&pageSize=10"));
        harness.awaitShown(goods, "库存：20");
        harness.awaitShown(goods, "价格：¥39.90");
    }

    @Test
    public void complaintPlugInListsTheComplaintsToHandle() throws Exception {
        harness.start();
        // The complaint plug-in's list, asked for as it opens.
        ComplaintManagementTableActivity complaints = harness.openPlugin("CJ0009", ComplaintManagementTableActivity.class);

        // The list path carries the complaint state and the page; the row text comes from its
        // reply.
        harness.sent("/msop/complaintList/01_1_10");
        harness.awaitShown(complaints, "O30010001");
        harness.awaitShown(complaints, "超过承诺时间未发货");
    }

    @Test
    public void printBitmapSendsTheTicketAsARasterImage() {
        // An 8 by 2 ticket whose left four columns are black and right four white on both rows.
        Bitmap ticket = Bitmap.createBitmap(8, 2, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 8; x++) {
                // setPixel with plain black and white, so the image has no grey to threshold.
                ticket.setPixel(x, y, x < 4 ? Color.BLACK : Color.WHITE);
            }
        }
        RecordingIO io = new RecordingIO();
        Pos pos = new Pos();
        // setIo attaches the recording connection that collects what Pos writes.
        pos.setIo(io);

        // Printed at a width of 8 pixels, the bitmap's own width, so no scaling is expected.
        pos.printBitmap(ticket, 8, 0, 0);

        // The whole output is compared as one array, so any extra or missing byte fails.
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 1, 0, 2, 0, (byte) 0xF0, (byte) 0xF0},
                io.written.toByteArray());
    }

    @Test
    public void printBitmapSendsNothingWhenThePrinterIsNotConnected() {
        Pos pos = new Pos();
        // An anonymous subclass that reports no connection while still recording writes.
        RecordingIO io = new RecordingIO() {
            @Override
            public boolean isConnected() {
                return false;
            }
        };
        pos.setIo(io);

        // A printable bitmap, so only the missing connection can explain an empty output.
        pos.printBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 8, 0, 0);

        // Nothing may be written while the connection reports not connected.
        assertEquals(0, io.written.size());
    }

    @Test
    public void orderDetailShowsStoreCouponsByName() {
        // A store coupon as the order detail's discount list holds it.
        CouponRuleIdBean coupon = new CouponRuleIdBean();
        // These two codes are expected to be shown as the names asserted below rather than as the
        // codes themselves.
        coupon.setBanktypename("10001");
        coupon.setActivityinitiatordesc("1");
        coupon.setActivityname("Spring sale");
        coupon.setStarttime("2024-03-01");
        coupon.setEndtime("2024-03-31");
        coupon.setPlatformPercent("30%");
        coupon.setMerchantPercent("70%");
        // The adapter's own holder type is hidden behind a raw cast so the generic
        // onCreateViewHolder and onBindViewHolder can be called directly.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new DiscountStoreAdapter(
                RuntimeEnvironment.getApplication(), Collections.singletonList(coupon));
        // A FrameLayout serves as the parent view; viewType 0 is the adapter's single row type.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);

        // Binding position 0 fills the holder from the only coupon in the list.
        adapter.onBindViewHolder(holder, 0);

        assertEquals("云券", text(holder, R.id.offer_type));
        assertEquals("自营", text(holder, R.id.event_sponsor));
        assertEquals("Spring sale", text(holder, R.id.event_name));
        assertEquals("2024-03-01~2024-03-31", text(holder, R.id.event_time));
        // The two shares are joined with their labels, platform share first.
        assertEquals("平台/30%、商户/70%", text(holder, R.id.commitment_ratio));
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        // The view under the id is cast to TextView, so the id must name a TextView in the row.
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Order O20260101002 as its push (MSOPDD003) opens it: a cross-border order whose first goods
     * line is a card with a number contract, bought in a group, and whose second is a trade-in.
     */
    private OrderDetailActivity openCrossBorderOrder() throws Exception {
        // Starts the default server; the cross-border order is only reached through its push.
        harness.start();
        android.os.Bundle push = new android.os.Bundle();
        push.putString("orderCode", "O20260101002");
        // MSOPDD003 must route to the order detail, which reads the order code from its extras.
        OrderDetailActivity detail = openPushPage("MSOPDD003", push, OrderDetailActivity.class);
        harness.sent("/msop/orderDetail/O20260101002");
        harness.awaitShown(detail, "O20260101002");
        return detail;
    }

    /** The order detail's row of this goods line (0 = the first), scrolled into view. */
    private View goodsRow(OrderDetailActivity detail, int line) throws Exception {
        // The detail's rows hold a header first, then one row per goods line.
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        // Goods line n sits at adapter position n plus 1: the second line, 1, is at position 2.
        int position = line + 1;
        // Scrolling lays out and binds the row so its holder exists.
        rows.scrollToPosition(position);
        // The holder appears only after the layout pass.
        harness.await("goods line " + line, () -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aCardLineShowsItsNumberContractAndAllItsCards() throws Exception {
        OrderDetailActivity detail = openCrossBorderOrder();
        // The card query names every line of the order at once, in a JSON-style list.
        String query = URLDecoder.decode(harness.sent("/msop/cardInfo.do").get(0).query, "UTF-8");
        // Both line codes must be in the query, L1 and L2 in this order.
        assertTrue(query, query.contains("orderCode=O20260101002") && query.contains("orderItemCodeList=[\"L1\",\"L2\"]"));
        // The first goods line is the card with its number contract.
        View card = goodsRow(detail, 0);
        harness.awaitShown(detail, "卡密:PW0001");

        // bt_show_detail opens the number contract's details.
        card.findViewById(R.id.bt_show_detail).performClick();
        OrderNumberDetailActivity numbers = harness.open(OrderNumberDetailActivity.class);
        harness.awaitShown(numbers, "畅享套餐");
        harness.awaitShown(numbers, "58元");

        // bt_card_detail opens every card of the line, including the second, K0002.
        card.findViewById(R.id.bt_card_detail).performClick();
        CardInfoDetailActivity cards = harness.open(CardInfoDetailActivity.class);
        harness.awaitShown(cards, "K0002");
        harness.awaitShown(cards, "PW0002");
    }

    @Test
    public void aGroupBuyLineShowsItsGroupFromTheBackEnd() throws Exception {
        OrderDetailActivity detail = openCrossBorderOrder();
        // The first goods line was bought in a group; its group link opens the group's detail.
        goodsRow(detail, 0).findViewById(R.id.tv_assemble_detail).performClick();
        OrderAssembleDetailActivity group = harness.open(OrderAssembleDetailActivity.class);

        // The group query is a JSON object in the query string, naming the order code.
        String query = URLDecoder.decode(harness.sent("/msop/groupDetail.do").get(0).query, "UTF-8");
        assertEquals("groupDetail={\"orderCode\":\"O20260101002\"}", query);
        harness.awaitShown(group, "赵团长");
        harness.awaitShown(group, "已参团3人，3人成团");
    }

    @Test
    public void aTradeInLineShowsTheRecyclingSteps() throws Exception {
        OrderDetailActivity detail = openCrossBorderOrder();
        // The second goods line is the trade-in; its recycle link opens the recycling steps.
        goodsRow(detail, 1).findViewById(R.id.bt_show_recycle).performClick();
        RecyleOrderActivity recycle = harness.open(RecyleOrderActivity.class);

        // The recycling query names only the trade-in line's item id, L2.
        String query = URLDecoder.decode(harness.sent("/msop/recyclingOrderResend.do").get(0).query, "UTF-8");
        assertEquals("content={\"orderItemId\":\"L2\"}", query);
        harness.awaitShown(recycle, "SV7001");
        harness.awaitShown(recycle, "回收师傅已接单");
    }

    @Test
    public void theDetailsDiscountAndInvoiceRowsShowTheOrdersCouponAndInvoice() throws Exception {
        OrderDetailActivity detail = openCrossBorderOrder();
        // The discount row sits in the detail's window and opens the order's coupon.
        detail.getWindow().getDecorView().findViewById(R.id.layout_discount).performClick();
        DiscountInfoActivity discount = harness.open(DiscountInfoActivity.class);
        harness.awaitShown(discount, "新年满减券");

        // The detail stays open under the discount screen, so its invoice row can be tapped next.
        detail.getWindow().getDecorView().findViewById(R.id.layout_invoice).performClick();
        InvoiceActivity invoice = harness.open(InvoiceActivity.class);
        harness.awaitShown(invoice, "发票抬头：南京某某科技有限公司");
        harness.awaitShown(invoice, "纳税人识别号：91320100MA1XXXXX");
    }

    @Test
    public void aCrossBorderOrdersCertificationListsTheBuyersIdAndRemindsTheBuyer() throws Exception {
        OrderDetailActivity detail = openCrossBorderOrder();
        // The certification link of a cross-border order sends its buyer's details as it opens the
        // page.
        detail.getWindow().getDecorView().findViewById(R.id.tv_to_certification).performClick();
        // The buyer's member number and the order code go as the form body.
        assertEquals("memNo=M6001&b2cOrderId=O20260101002", harness.sent("/msop/identityInfo.do").get(0).body);
        CertificationActivity certification = harness.open(CertificationActivity.class);
        harness.awaitShown(certification, "实名认证：王五");
        harness.awaitShown(certification, "买家:王五");

        TextView notice = certification.findViewById(R.id.tv_notice);
        // Before any reminder the notice shows its "remind buyer" text.
        assertEquals(certification.getString(R.string.notice_buyer), notice.getText().toString());
        notice.performClick();
        String body = harness.sent("/msop/identityNotice.do").get(0).body;
        // Only the prefix is compared because the body ends with the time the reminder was made.
        assertTrue(body, body.startsWith("memNo=M6001&b2cOrderId=O20260101002&orderId=OMS1&modifyCode=01&modifyTime="));
        // The notice is disabled once the reminder has been answered, so it can't be sent twice.
        harness.await("the buyer reminded", () -> !notice.isEnabled());
        assertEquals(certification.getString(R.string.after_notice_buyer), notice.getText().toString());
    }

    /** The goods plug-in's row of P100200 (on sale), once listed. */
    private View goodsListRow(OLProductMainActivity goods) throws Exception {
        // The price line is awaited because the list fills from its reply after opening.
        harness.awaitShown(goods, "价格：¥39.90");
        return (View) PlugHarness.find(goods.getWindow().getDecorView(), "价格：¥39.90").getParent();
    }

    @Test
    public void aGoodsTitleIsCheckedThenSent() throws Exception {
        harness.start();
        // The row of P100200 in the default goods list.
        View row = goodsListRow(harness.openPlugin("CJ0005", OLProductMainActivity.class));
        assertTrue(row.findViewById(R.id.tv_modify_title).performClick());
        PMModifyTitleActivity title = harness.open(PMModifyTitleActivity.class);
        EditText titleEdit = title.findViewById(R.id.et_title);
        assertEquals("保温杯500ml", titleEdit.getText().toString());

        // An empty title is refused with the same message as in the goods editor.
        titleEdit.setText("");
        title.findViewById(R.id.rigth_actions).performClick();
        assertEquals(title.getString(R.string.pm_goods_title_check), ShadowToast.getTextOfLatestToast());
        titleEdit.setText("保温杯500ml 新款");
        title.findViewById(R.id.rigth_actions).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/modifyCmTitle.do").get(0).body, "UTF-8");
        // The title request sends only the product code and the new title.
        assertEquals("productCode=P100200&cmTitle=保温杯500ml 新款", body);
        harness.await("the title saved", () -> title.isFinishing());
        // A success toast is expected in addition to the screen closing.
        assertTrue(ShadowToast.showedToast(title.getString(R.string.common_modify_success)));
    }

    @Test
    public void aGoodsSellPointIsLoadedCheckedThenSentWithTheOldValues() throws Exception {
        harness.start();
        View row = goodsListRow(harness.openPlugin("CJ0005", OLProductMainActivity.class));
        assertTrue(row.findViewById(R.id.tv_modify_sellpoint).performClick());
        PMModifySellPointActivity sellPoint = harness.open(PMModifySellPointActivity.class);
        // The sell point screen loads the goods' details before its field is filled.
        harness.sent("/msop/productInfo/P100200");
        EditText sellPointEdit = sellPoint.findViewById(R.id.et_sell_point);
        // The field shows the loaded sell point only after that reply has been bound.
        harness.await("the sell point loaded", () -> "长效保温".equals(sellPointEdit.getText().toString()));

        sellPointEdit.setText("");
        sellPoint.findViewById(R.id.rigth_actions).performClick();
        assertEquals(sellPoint.getString(R.string.pm_goods_sell_point_check), ShadowToast.getTextOfLatestToast());
        sellPointEdit.setText("24小时保温");
        sellPoint.findViewById(R.id.rigth_actions).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/modifySingleProduct.do").get(0).body, "UTF-8");
        // Both arrays carry the same five values in the same order and differ only in the sell
        // point, so the old values are sent with the new ones.
        assertTrue(body, body.contains("originalParameters=[\"39.90\",\"长效保温\",\"\",\"20\",\"保温杯500ml\"]")
                && body.contains("newParameters=[\"39.90\",\"24小时保温\",\"\",\"20\",\"保温杯500ml\"]"));
        harness.await("the sell point saved", () -> sellPoint.isFinishing());
    }

    @Test
    public void aParcelWithMoreGoodsLinesShowsAllOfThemOnItsOwnPage() throws Exception {
        // The parcel list of the default order's delivery.
        DeliveryDetailActivity delivery = press(openOrderDetail(), "修改物流", DeliveryDetailActivity.class);
        harness.sent("/msop/deliveryDetailList/O20260101001");
        harness.awaitShown(delivery, "保温杯杯套");
        // The parcel's third goods line is not on the list page itself.
        assertTrue(!PlugHarness.shows(delivery.getWindow().getDecorView(), "保温杯刷"));

        // The "more goods" link opens a page listing every line of the parcel.
        tapText(delivery, delivery.getString(R.string.delivery_detail_more_goods));
        DeliveryDetailMoreActivity more = harness.open(DeliveryDetailMoreActivity.class);
        harness.awaitShown(more, "商品编码：P100202");
        harness.awaitShown(more, "¥5.00 × 2");
    }

    @Test
    public void aSelfRunStoresReturnIsAgreedOnItsOwnScreen() throws Exception {
        // The return's detail names order type 52; the rest of the replies as for other returns.
        startWith("self-run-return");
        // The detail reply of this variant names a self-run store's return; the buttons are the
        // same.
        RefundActivity detail = openReturnDetail();
        harness.awaitShown(detail, "同意退货");
        PlugHarness.findLabel(detail.getWindow().getDecorView(), "同意退货").performClick();
        // The self-run store's return is agreed on SSLOrderAgreeActivity, which harness.open
        // checks by class.
        SSLOrderAgreeActivity agree = harness.open(SSLOrderAgreeActivity.class);
        harness.sent("/msop/hwg_flag.do");
        harness.awaitShown(agree, "南京仓");

        android.widget.ListView addresses = agree.findViewById(R.id.app_address_list);
        // The first return address is picked as the row's click listener would.
        addresses.performItemClick(addresses.getChildAt(0), 0, 0);
        ((EditText) agree.findViewById(R.id.et_remark_content)).setText("门店自提退回");
        agree.findViewById(R.id.rigth_tv_title).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/agree_action.do").get(0).body, "UTF-8");
        // The same agree request and state as an ordinary store, with this screen's remark.
        assertTrue(body, body.contains("orderCode=O50010001&state=C040") && body.contains("门店自提退回"));
        harness.await("the return agreed", () -> agree.isFinishing());
    }

    @Test
    public void aPrinterSoundPlaysAtFullVolumeAndTheVolumeComesBackAfterwards() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The music stream's volume is what the service raises and brings back.
        android.media.AudioManager audio = (android.media.AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
        // 3 is the level the test expects to come back afterwards.
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 3, 0);
        android.net.Uri sound = android.net.Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.printerconnect);
        // ShadowMediaPlayer needs info for the sound's data source; 400 ms long, no preparation
        // delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(app, sound),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(400, 0));

        // As MainActivity starts it once the printer has connected.
        Intent connected = new Intent(app, MusicService.class).putExtra("otherStatus", "printer-contact");
        // create and startCommand run the service as a start with this intent would.
        Robolectric.buildService(MusicService.class, connected).create().startCommand(0, 1);
        // While the sound plays the stream is at its maximum.
        assertEquals(audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC),
                audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));

        // One second is past the 400 ms sound, so it has ended.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The volume set before the sound, 3, is back.
        assertEquals(3, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aContractGoodsDetailListsItsNumberGroupsCombosAndChargesWithTheirDetails() throws Exception {
        harness.start();
        android.os.Bundle push = new android.os.Bundle();
        push.putString("productCode", "P100200");
        push.putString("bizFlag", "1");
        // bizFlag 1 marks a contract goods, whose detail also asks for its bindings.
        ProductDetailsActivity product = openPushPage("MSOPSP001", push, ProductDetailsActivity.class);
        // The bindings query is a JSON object naming the product.
        String query = URLDecoder.decode(harness.sent("/msop/prodBindInfo.do").get(0).body, "UTF-8");
        assertEquals("queryProdBindInfo={\"productCode\":\"P100200\"}", query);
        RecyclerView rows = product.findViewById(R.id.recyclerView);
        // Three items: the bindings row is the last of them, at position 2.
        harness.await("the bind info row", () -> rows.getAdapter().getItemCount() == 3);
        // Scrolling binds that row so its holder exists.
        rows.scrollToPosition(2);
        harness.await("the bind info row shown", () -> rows.findViewHolderForAdapterPosition(2) != null);
        View bindInfo = rows.findViewHolderForAdapterPosition(2).itemView;

        // rl_phoneNumberLine opens the list of number groups.
        bindInfo.findViewById(R.id.rl_phoneNumberLine).performClick();
        ProductBindInfoListActivity groups = harness.open(ProductBindInfoListActivity.class);
        harness.awaitShown(groups, "南京靓号组");
        // tapText climbs from the group's code to the clickable row.
        tapText(groups, "NG01");
        ProductNumInfoDetailActivity group = harness.open(ProductNumInfoDetailActivity.class);
        assertTrue(URLDecoder.decode(harness.sent("/msop/numGroup.do").get(0).query, "UTF-8").contains("NG01"));
        harness.awaitShown(group, "188");

        // The same list screen, now for combos, opened from the bindings row that stays on screen.
        bindInfo.findViewById(R.id.rl_packageLine).performClick();
        ProductBindInfoListActivity combos = harness.open(ProductBindInfoListActivity.class);
        tapText(combos, "CB01");
        ProductBindInfoComboDetailAcitvity combo = harness.open(ProductBindInfoComboDetailAcitvity.class);
        assertEquals("queryComboInfo={\"comboCode\":\"CB01\"}", URLDecoder.decode(harness.sent("/msop/comboInfo.do").get(0).query, "UTF-8"));
        harness.awaitShown(combo, "每月返10元");

        // The first-month charge line opens the charges list in the same list screen.
        bindInfo.findViewById(R.id.rl_firstMonthTariffLine).performClick();
        ProductBindInfoListActivity charges = harness.open(ProductBindInfoListActivity.class);
        tapText(charges, "CH01");
        ProductBindInfoChargeInfoDetailAcitvity charge = harness.open(ProductBindInfoChargeInfoDetailAcitvity.class);
        assertEquals("queryChargeInfo={\"chargeCode\":\"CH01\"}", URLDecoder.decode(harness.sent("/msop/chargeInfo.do").get(0).query, "UTF-8"));
        harness.awaitShown(charge, "首月套餐费按半价收取");
    }

    /** The colours price screen of the multi-colour goods (product type MC), as its row's price button opens it. */
    private PMEditSalesAttrActivity colourPrices() throws Exception {
        // goods-colours replies list a goods with colours whose price button opens the colours
        // screen.
        startWith("goods-colours");
        OLProductMainActivity goods = harness.openPlugin("CJ0005", OLProductMainActivity.class);
        harness.awaitShown(goods, "多色保温杯");
        View row = (View) PlugHarness.find(goods.getWindow().getDecorView(), "多色保温杯").getParent();
        // tv_modify_price opens the colours screen because the goods is of the multi-colour type.
        assertTrue(row.findViewById(R.id.tv_modify_price).performClick());
        PMEditSalesAttrActivity prices = harness.open(PMEditSalesAttrActivity.class);
        // The colours screen loads the goods' colour rows by its code.
        harness.sent("/msop/batchUpdateActionDetail/P300200_");
        return prices;
    }

    @Test
    public void aGoodsWithColoursHasEachColoursPriceCheckedThenSent() throws Exception {
        PMEditSalesAttrActivity prices = colourPrices();
        RecyclerView rows = prices.findViewById(R.id.rv_sales_attr);
        // Row 1 is the blue colour; a price of 0 is outside the range.
        typeInRow(rows, 1, R.id.ed_attr_price, "0");
        prices.findViewById(R.id.rigth_actions).performClick();
        // The range tip is the same one as for a single price.
        assertEquals(prices.getString(R.string.pm_attr_price_range_tip), ShadowToast.getTextOfLatestToast());
        // The row is drawn again, marked; the seller types anew.
        typeInRow(rows, 1, R.id.ed_attr_price, "49.00");
        prices.findViewById(R.id.rigth_actions).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/batchUpdateProduct.do").get(0).body, "UTF-8");
        // Only blue's entry is checked; the params value is the list of colours with their prices.
        assertTrue(body, body.startsWith("productCode=P300200&params=") && body.contains("\"parValue\":\"蓝色\",\"price\":\"49.00\""));
        harness.await("the prices saved", () -> prices.isFinishing());
    }

    @Test
    public void aCrossBorderOrdersDeliveryNeedsAPickedParcelThenSendsIt() throws Exception {
        OrderDetailActivity detail = openCrossBorderOrder();
        // The cross-border detail also offers the deliver button.
        harness.awaitShown(detail, "发货");
        assertTrue(PlugHarness.findLabel(detail.getWindow().getDecorView(), "发货").performClick());
        HWGDeliverGoodsActivitiy deliver = harness.open(HWGDeliverGoodsActivitiy.class);
        harness.sent("/msop/deliveryInfo/O20260101002");
        RecyclerView rows = deliver.findViewById(R.id.recyclerView);
        // Two items: a header and the one parcel row.
        harness.await("the parcel row", () -> rows.getAdapter().getItemCount() == 2);
        rows.scrollToPosition(1);
        harness.await("the parcel row shown", () -> rows.findViewHolderForAdapterPosition(1) != null);
        harness.awaitShown(deliver, "苏宁保税区发货");

        // Confirming with no parcel ticked is refused first.
        deliver.findViewById(R.id.btn_confirm).performClick();
        assertEquals(deliver.getString(R.string.choice_goods_shipped_txt), ShadowToast.getTextOfLatestToast());
        // btn_choice in the parcel row ticks the parcel.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_choice).performClick();
        deliver.findViewById(R.id.btn_confirm).performClick();
        // The body names the order, the delivery type 03 and the parcel's package id PK9001.
        String body = URLDecoder.decode(harness.sent("/msop/hwgDelivery.do").get(0).body, "UTF-8");
        assertTrue(body, body.startsWith("orderCode=O20260101002&deliveryDetails=")
                && body.contains("\"deliveryType\":\"03\"") && body.contains("\"packageorderid\":\"PK9001\""));
        harness.await("the delivery sent", () -> deliver.isFinishing());
        assertTrue(ShadowToast.showedToast(deliver.getString(R.string.delivery_success_txt)));
    }

    @Test
    public void aMultiWarehouseGoodsStockIsCheckedPerWarehouseThenSent() throws Exception {
        // The goods list of a seller whose goods sit in several warehouses (parallel ware type 02).
        startWith("goods-multi");
        // goods-multi replies list a goods stocked in two warehouses.
        OLProductMainActivity goods = harness.openPlugin("CJ0005", OLProductMainActivity.class);
        harness.awaitShown(goods, "多仓保温壶");
        View row = (View) PlugHarness.find(goods.getWindow().getDecorView(), "多仓保温壶").getParent();
        assertTrue(row.findViewById(R.id.tv_modify_inventory).performClick());
        PMModifyMultiInventoryActivity stock = harness.open(PMModifyMultiInventoryActivity.class);
        // The stock screen loads each warehouse's stock for the product.
        harness.sent("/msop/findProductInvNum/P300100");
        RecyclerView rows = stock.findViewById(R.id.rv_common);
        // Row 1 is the second warehouse; clearing its field makes the stock tip name warehouse
        // "2".
        typeInRow(rows, 1, R.id.ed_att, "");
        stock.findViewById(R.id.rigth_actions).performClick();
        // The tip is formatted with the row's number, position 1 giving "2".
        assertEquals(stock.getString(R.string.pm_attr_inventory_tip, "2"), ShadowToast.getTextOfLatestToast());
        typeInRow(rows, 1, R.id.ed_att, "8");
        stock.findViewById(R.id.rigth_actions).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/modifyMwInvNum.do").get(0).body, "UTF-8");
        // Each warehouse goes as code;stock, the first unchanged at 10 and the second at the new
        // 8.
        assertEquals("invNums=[\"W01;10\",\"W02;8\"]&productCode=P300100", body);
        harness.await("the stock saved", () -> stock.isFinishing());
    }

    @Test
    public void instantOrdersAreFilteredByTheDatesPickedOnTheCalendar() throws Exception {
        harness.start();
        StoreTotalOrderMainActivity total = harness.openPlugin("CJ00091", StoreTotalOrderMainActivity.class);
        harness.awaitShown(total, "S20260105007");
        // Clears the launches made while opening, so the next started intent is the calendar's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // The instant page, found by its class's simple name in the pager.
        android.app.Activity instant = totalOrderPage(total, "GoodsOrderFilterNewActivity");
        assertTrue(instant instanceof GoodsOrderFilterNewActivity);
        // The title container opens the calendar.
        instant.findViewById(R.id.fl_title_container).performClick();
        Intent calendar = harness.nextStarted();
        assertEquals("com.mivaro.folder.marketing.surchargerate.create.widget.calendar.HouseCalendarActivity",
                calendar.getComponent().getClassName());
        // The calendar is handed the current range, a year long, ending at the back end's date.
        assertEquals("2025-01-05", calendar.getStringExtra("startDate"));
        assertEquals("2026-01-05", calendar.getStringExtra("currentEndDate"));

        // The calendar hands back the range the seller picked, as it posts it on closing.
        com.mivaro.event.EventBus.getDefault().post(new ChooseDiyDateEvent(0x11110002, "2026-01-03", "2026-01-01"));
        // The first event has its start after its end, so the "bigger" warning shows and no query
        // is made.
        assertTrue(ShadowToast.showedToast(total.getString(R.string.so_order_goods_filter_bigger)));
        // The same request code in both posts; here start comes before end, so the page reloads.
        com.mivaro.event.EventBus.getDefault().post(new ChooseDiyDateEvent(0x11110002, "2026-01-01", "2026-01-03"));
        String path = "/o2oweb/gateway/order/QuerySideSnDealOrder/query";
        // A reload holding the new start date is waited for among all requests to the path.
        harness.await("the filtered query", () -> harness.backEnd.requests(PlugHarness.HOST, path).stream()
                .anyMatch(r -> r.body.contains("2026-01-01")));
        harness.awaitShown(instant, "01.01 至 01.03");
    }

    /** The goods plug-in of a seller of this supplier type (as sign-in stores it), with a variant's goods; the row of this title. */
    private View sellersGoodsRow(String supplierType, String variant, String title) throws Exception {
        // The supplier type is saved under the signed-in user's name, where the goods screen reads
        // it.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // saveSupplierType returns whether it stored the type, so an unknown user fails here.
        assertTrue(com.mivaro.openplatform.framework.utils.YTLoginInfoUtils.saveSupplierType(app,
                com.mivaro.openplatform.framework.utils.YTLoginInfoUtils.getUserName(app), supplierType));
        // The server starts after the type is saved, and the goods screen opens after both.
        startWith(variant);
        OLProductMainActivity goods = harness.openPlugin("CJ0005", OLProductMainActivity.class);
        harness.awaitShown(goods, title);
        return (View) PlugHarness.find(goods.getWindow().getDecorView(), title).getParent();
    }

    @Test
    public void aGroupBuySellersPriceAndGroupPriceAreCheckedThenSent() throws Exception {
        // LP sellers' price button opens the group-buy price screen.
        assertTrue(sellersGoodsRow("LP", "goods-group-buy", "拼购保温杯").findViewById(R.id.tv_modify_price).performClick());
        PMModifyPgSinglePriceActivity price = harness.open(PMModifyPgSinglePriceActivity.class);
        EditText groupPrice = price.findViewById(R.id.ed_att_pg);
        // The group price field is filled from the list reply.
        assertEquals("59.00", groupPrice.getText().toString());

        groupPrice.setText("");
        price.findViewById(R.id.rigth_actions).performClick();
        assertEquals(price.getString(R.string.pm_goods_pingpou_price_check), ShadowToast.getTextOfLatestToast());
        groupPrice.setText("55.00");
        price.findViewById(R.id.rigth_actions).performClick();
        // The body holds the new group price and the unchanged seller price.
        String body = URLDecoder.decode(harness.sent("/msop/revisionModify.do").get(0).body, "UTF-8");
        assertTrue(body, body.contains("\"productCode\":\"P400100\"") && body.contains("\"pingouPrice\":\"55.00\"")
                && body.contains("\"price\":\"69.00\""));
        harness.await("the prices saved", () -> price.isFinishing());
    }

    @Test
    public void aGroupBuySellersGroupSizeIsCheckedThenSentFromTheMoreMenu() throws Exception {
        // tv_more_btn opens the row's more menu as a popup.
        assertTrue(sellersGoodsRow("LP", "goods-group-buy", "拼购保温杯").findViewById(R.id.tv_more_btn).performClick());
        // Its tv_people_btn opens the group size screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_people_btn).performClick();
        PMModifyPeopleActivity people = harness.open(PMModifyPeopleActivity.class);
        EditText size = people.findViewById(R.id.et_people_num);
        assertEquals("2", size.getText().toString());

        size.setText("");
        people.findViewById(R.id.rigth_actions).performClick();
        assertEquals(people.getString(R.string.pm_goods_people_num_check), ShadowToast.getTextOfLatestToast());
        size.setText("3");
        people.findViewById(R.id.rigth_actions).performClick();
        // The group size goes in the query string as a JSON object with product and item codes.
        String query = URLDecoder.decode(harness.sent("/msop/modifyNumber.do").get(0).query, "UTF-8");
        assertEquals("LpgUpdatePeople={\"productCode\":\"P400100\",\"itemCode\":\"I400100\",\"peopleNum\":\"3\"}", query);
        harness.await("the group size saved", () -> people.isFinishing());
    }

    @Test
    public void aReferencePriceSellersPriceAndReferencePriceAreCheckedThenSent() throws Exception {
        // LS sellers' price button opens the reference price screen.
        assertTrue(sellersGoodsRow("LS", "goods-reference-price", "参考价保温杯").findViewById(R.id.tv_modify_price).performClick());
        PMModifyLsSinglePriceActivity price = harness.open(PMModifyLsSinglePriceActivity.class);
        EditText referencePrice = price.findViewById(R.id.ed_att_ls);
        assertEquals("69.00", referencePrice.getText().toString());

        referencePrice.setText("");
        price.findViewById(R.id.rigth_actions).performClick();
        assertEquals(price.getString(R.string.pm_goods_ref_price_check), ShadowToast.getTextOfLatestToast());
        referencePrice.setText("59.00");
        price.findViewById(R.id.rigth_actions).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/revisionModify.do").get(0).body, "UTF-8");
        // The params list holds one entry: the unchanged price 49.00 and the new reference price
        // 59.00.
        assertEquals("params=[{\"productCode\":\"P500100\",\"itemCode\":\"\",\"price\":\"49.00\",\"refPrice\":\"59.00\"}]", body);
        harness.await("the prices saved", () -> price.isFinishing());
    }

    @Test
    public void aReferencePriceSellersColoursPricesAreCheckedThenSent() throws Exception {
        // A reference-price goods with colours opens the colours reference screen.
        assertTrue(sellersGoodsRow("LS", "goods-reference-colours", "参考价多色杯").findViewById(R.id.tv_modify_price).performClick());
        PMEditLsSalesAttrActivity prices = harness.open(PMEditLsSalesAttrActivity.class);
        harness.sent("/msop/batchUpdateActionDetail/P500200_");
        RecyclerView rows = prices.findViewById(R.id.rv_ls_sales_attr);
        // Row 0 is the first colour; an empty reference price is refused.
        typeInRow(rows, 0, R.id.ed_ls_attr_price, "");
        prices.findViewById(R.id.rigth_actions).performClick();
        assertEquals(prices.getString(R.string.pm_goods_ref_price_check), ShadowToast.getTextOfLatestToast());
        typeInRow(rows, 0, R.id.ed_ls_attr_price, "65.00");
        prices.findViewById(R.id.rigth_actions).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/revisionModify.do").get(0).body, "UTF-8");
        // The sent entry names the first colour's own product code, P500201, not the parent goods.
        assertEquals("params=[{\"productCode\":\"P500201\",\"itemCode\":\"\",\"price\":\"49.00\",\"refPrice\":\"65.00\"}]", body);
        harness.await("the prices saved", () -> prices.isFinishing());
    }

    @Test
    public void aGroupBuySellersColoursGroupPricesAreCheckedThenSent() throws Exception {
        // A group-buy goods with colours opens the colours group-price screen.
        assertTrue(sellersGoodsRow("LP", "goods-group-buy-colours", "拼购多色杯").findViewById(R.id.tv_modify_price).performClick());
        PMEditPgSalesAttrActivity prices = harness.open(PMEditPgSalesAttrActivity.class);
        harness.sent("/msop/batchUpdateActionDetail/P400200_");
        RecyclerView rows = prices.findViewById(R.id.rv_pg_sales_attr);
        typeInRow(rows, 0, R.id.ed_pg_attr_price, "");
        prices.findViewById(R.id.rigth_actions).performClick();
        assertEquals(prices.getString(R.string.pm_goods_pingpou_price_check), ShadowToast.getTextOfLatestToast());
        typeInRow(rows, 0, R.id.ed_pg_attr_price, "55.00");
        prices.findViewById(R.id.rigth_actions).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/revisionModify.do").get(0).body, "UTF-8");
        // The sent entry holds the colour's product code, the new group price, the unchanged price
        // and its stock.
        assertEquals("params=[{\"productCode\":\"P400201\",\"itemCode\":\"\",\"pingouPrice\":\"55.00\",\"price\":\"69.00\",\"destInvNum\":\"30\"}]", body);
        harness.await("the prices saved", () -> prices.isFinishing());
    }

    @Test
    public void theDetailsRemindPaymentButtonRemindsTheBuyerAndReloadsTheOrder() throws Exception {
        OrderDetailActivity detail = openOrderDetail();
        harness.awaitShown(detail, "催下款");
        assertTrue(PlugHarness.findLabel(detail.getWindow().getDecorView(), "催下款").performClick());

        // The reminder sends a device fingerprint in its body; its value is not checked.
        assertTrue(harness.sent("/msop/remindPay/O20260101001").get(0).body.contains("deviceFingerprint="));
        // Reloaded means a second orderDetail request after the reminder's toast.
        awaitAnsweredAndReloaded("已提醒买家付款", "/msop/orderDetail/O20260101001");
    }

    @Test
    public void theDetailsCancelButtonAsksForAReasonThenClosesTheOrder() throws Exception {
        OrderDetailActivity detail = openOrderDetail();
        harness.awaitShown(detail, "取消订单");
        assertTrue(PlugHarness.findLabel(detail.getWindow().getDecorView(), "取消订单").performClick());

        // The second reason of the list ("商品缺货") is sent as "02".
        RecyclerView reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_photo);
        // Row 1 of the reasons popup is the second reason; clickShownRow clicks its tv_item.
        com.mivaro.folder.shop.FolderJobs.clickShownRow(reasons, 1, R.id.tv_item);
        // The reason's code follows the order code in the path, 02 for the second reason.
        harness.sent("/msop/orderClose/O20260101001_02");
        awaitAnsweredAndReloaded("订单已取消", "/msop/orderDetail/O20260101001");
    }

    @Test
    public void aGoodsIsTakenOffSaleOnceTheSellerConfirmsAndTheListReloads() throws Exception {
        // The off-sale variant's goods, taken off sale through its own button and path.
        changeSaleState("goods-off-shelf", "价格：¥19.90", R.id.tv_off_shelf, "/msop/moveShelves.do", "P600100", "下架成功");
    }

    /** The return's detail with a refund's buttons (agree, intercept the parcel, refuse before delivery), its button with this label pressed. */
    private RefundActivity pressRefundButton(String label) throws Exception {
        // refund-actions replies give the return's detail its refund buttons.
        startWith("refund-actions");
        // openReturnDetail sees the server started above and reuses it.
        RefundActivity detail = openReturnDetail();
        harness.awaitShown(detail, label);
        assertTrue(PlugHarness.findLabel(detail.getWindow().getDecorView(), label).performClick());
        return detail;
    }

    /** The prompt's confirm button, pressed once the prompt shows. */
    private void confirmPrompt() throws Exception {
        // The prompt must be an android.app.AlertDialog, or the cast fails; BUTTON_POSITIVE is its
        // confirm button.
        harness.await("the prompt", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void agreeingARefundShowsItsAmountsThenOpensTheConfirmationPage() throws Exception {
        // "Agree refund" first asks for the refund's amounts.
        pressRefundButton("同意退款");
        // The amounts query carries the return's apply time.
        String body = URLDecoder.decode(harness.sent("/msop/refundOperationInfo.do").get(0).body, "UTF-8");
        assertTrue(body, body.contains("applyTime=2026-01-07 09:30:00"));

        // The amounts show in a popup once the reply is in.
        harness.await("the amounts", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The refund amount shows as 189.00, taken from the operation reply.
        assertEquals("189.00", ((TextView) popup.findViewById(R.id.txt_refund_real_money)).getText().toString());
        // Confirming opens the refund confirmation as a web page.
        popup.findViewById(R.id.btn_refund_confirm).performClick();
        Intent page = harness.nextStarted();
        // The page's address names the return's line L1.
        assertEquals("https://msop.example/msop/refundConfirm.htm?itemno=L1", page.getStringExtra("url"));
    }

    @Test
    public void interceptingAReturnsParcelIsConfirmedSentAndTheReturnReloaded() throws Exception {
        pressRefundButton("物流拦截");
        // Intercepting asks for confirmation before sending.
        confirmPrompt();
        String body = URLDecoder.decode(harness.sent("/msop/returnGoodsUpdate.do").get(0).body, "UTF-8");
        // processType 2 marks an interception of return R900.
        assertTrue(body, body.contains("\"processType\":\"2\"") && body.contains("\"returnApplyId\":\"R900\""));
        awaitAnsweredAndReloaded("已通知物流拦截", "/msop/refundDetail.do");
    }

    @Test
    public void refusingARefundBeforeDeliveryIsConfirmedSentAndTheReturnReloaded() throws Exception {
        pressRefundButton("拒绝退款");
        confirmPrompt();
        // Refusing before delivery sends only the return's apply id and the order code.
        assertEquals("returnApplyId=R900&orderCode=O50010001", harness.sent("/msop/refuseRefund.do").get(0).body);
        awaitAnsweredAndReloaded("已拒绝退款", "/msop/refundDetail.do");
    }

    @Test
    public void aFreeServiceIsOrderedOnceTheSellerConfirmsAndItsCategoryReloads() throws Exception {
        // plugin-free replies list a free service whose button orders it.
        startWith("plugin-free");
        PluginCategoryFilterActivity filter = openShopDecorationServices();
        harness.awaitShown(filter, "客服助手");

        // For a free service rel_plugin_btns shows the ordering prompt, not the detail.
        filter.findViewById(R.id.rel_plugin_btns).performClick();
        // The prompt is the latest dialog, read from its window.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The prompt names the service in quotes.
        assertTrue(PlugHarness.shows(confirm.getWindow().getDecorView(), "确定开通“客服助手”吗？"));
        // The confirm label comes from resources, so it is looked up by its string.
        PlugHarness.findLabel(confirm.getWindow().getDecorView(), filter.getString(R.string.plugin_dialog_right)).performClick();
        // The free order path carries the service and rule codes and a period of 7.
        harness.sent("/msopweb/contract/fuwu/orderFree/N_S501_R501_7");
        awaitAnsweredAndReloaded(filter.getString(R.string.plugin_order_success), "/msopweb/gateway/fuwu/queryExternalLabelServer/query");
    }

    /** The all-plug-ins page (the home grid's "menu" item), its plug-in's button with this id pressed. */
    private PluginCategoryActivity pressOnAllPlugInsPage(int button) throws Exception {
        // "menu" opens the all-plug-ins page.
        PluginCategoryActivity category = harness.openPlugin("menu", PluginCategoryActivity.class);
        harness.awaitShown(category, "智能客服");
        // The search starts from the plug-in's name.
        View row = PlugHarness.find(category.getWindow().getDecorView(), "智能客服");
        // Climbs until an ancestor holds the button; the button must sit in the name's row or
        // above it.
        while (row.findViewById(button) == null) {
            row = (View) row.getParent();
        }
        assertTrue(row.findViewById(button).performClick());
        return category;
    }

    @Test
    public void allPlugInsPageAddsAPlugInToTheSellersOwnAndReloadsThem() throws Exception {
        harness.start();
        PluginCategoryActivity category = pressOnAllPlugInsPage(R.id.tv_add);

        String body = URLDecoder.decode(harness.sent("/msopweb/contract/fuwu/addMyPlugin").get(0).body, "UTF-8");
        // Adding sends the plug-in's type and id and no type code.
        assertTrue(body, body.contains("\"pluginType\":\"1\"") && body.contains("\"id\":\"PL01\"") && !body.contains("pluginTypeCode"));
        awaitAnsweredAndReloaded(category.getString(R.string.plugin_add_success), "/msopweb/contract/fuwu/myPluginlist");
    }

    @Test
    public void theAuthorisationPageOpensTheAuthorisationRulesPage() throws Exception {
        harness.start();
        // The same authorisation page as above.
        PluginAuthActivity auth = harness.openPlugin(pluginNeedingAuthorisation(), PluginAuthActivity.class);
        harness.sent("/msopweb/contract/market/authPreValidate");

        // tv_check_portal opens the rules page as a web page.
        auth.findViewById(R.id.tv_check_portal).performClick();
        String url = harness.nextStarted().getStringExtra("url");
        assertTrue(url, url.endsWith("msopweb/authorizationRsf.html"));
    }

    /** Waits for the answer's toast, then for the screen to ask the back end for its content again (a second request to path). */
    private void awaitAnsweredAndReloaded(String answer, String path) throws Exception {
        // showedToast checks every toast since reset, so the answer can be followed by others.
        harness.await("the answer shown", () -> ShadowToast.showedToast(answer));
        // Exactly two requests: the first load and the reload; a third before this check would
        // keep it waiting until the timeout.
        harness.await("reloaded from " + path, () -> harness.backEnd.requests(PlugHarness.HOST, path).size() == 2);
    }

    /** The marketing category page (plug-in code CJ00090), then the services of its "shop decoration" category. */
    @Test
    public void aServicesDetailListsItsBuyersReviewsAndOrderRecords() throws Exception {
        // The services list of the shop decoration category, then a paid service's detail.
        harness.start();
        PluginCategoryFilterActivity filter = openShopDecorationServices();
        harness.awaitShown(filter, "满减助手");
        filter.findViewById(R.id.rel_plugin_btns).performClick();
        PluginDetailActivity detail = harness.open(PluginDetailActivity.class);
        harness.awaitShown(detail, "一键设置满减活动");
        com.google.android.material.tabs.TabLayout tabs = detail.findViewById(R.id.tab_plugin_detail);

        // Tab 1 loads the buyers' reviews for the service.
        tabs.getTabAt(1).select();
        assertTrue(URLDecoder.decode(harness.sent("/msopweb/gateway/fuwu/fuwuScore/query").get(0).body, "UTF-8").contains("\"serverId\":\"S500\""));
        harness.awaitShown(detail, "设置满减很省心");

        // Tab 3 loads the order records, again by the service id.
        tabs.getTabAt(3).select();
        assertTrue(URLDecoder.decode(harness.sent("/msopweb/gateway/fuwu/orderRecord/query").get(0).body, "UTF-8").contains("\"serverId\":\"S500\""));
        harness.awaitShown(detail, "订购店铺乙");
    }

    // Opens the marketing category page and enters its shop decoration category.
    private PluginCategoryFilterActivity openShopDecorationServices() throws Exception {
        // CJ00090 is the marketing category page's code.
        PluginCategoryActivity category = harness.openPlugin("CJ00090", PluginCategoryActivity.class);
        harness.sent("/msopweb/gateway/fuwu/queryExternalLabel/query");
        harness.awaitShown(category, "店铺装修");
        // The category's clickable area, ll_view, is inside the name's parent.
        View row = (View) PlugHarness.find(category.getWindow().getDecorView(), "店铺装修").getParent();
        assertTrue(row.findViewById(R.id.ll_view).performClick());
        return harness.open(PluginCategoryFilterActivity.class);
    }

    @Test
    public void allPlugInsPageRemovesAnInstalledPlugInAndReloadsThem() throws Exception {
        // plugin-installed replies mark the plug-in as already in the seller's own.
        startWith("plugin-installed");
        PluginCategoryActivity category = pressOnAllPlugInsPage(R.id.tv_delete);

        // Removing sends the plug-in's type and id.
        String body = URLDecoder.decode(harness.sent("/msopweb/contract/fuwu/removeMyPlugin").get(0).body, "UTF-8");
        // Removing names no type code, even for an official plug-in (type 0).
        assertTrue(body, body.contains("\"pluginType\":\"0\"") && body.contains("\"id\":\"PL01\"") && !body.contains("T9"));
        awaitAnsweredAndReloaded(category.getString(R.string.plugin_remove_success), "/msopweb/contract/fuwu/myPluginlist");
    }

    @Test
    public void aGoodsOffSaleIsPutOnSaleOnceTheSellerConfirmsAndTheListReloads() throws Exception {
        // The on-shelf variant's goods, put on sale through its own button and path.
        changeSaleState("goods-on-shelf", "价格：¥29.90", R.id.tv_on_shelf, "/msop/addShelves.do", "P600200", "上架成功");
    }

    @Test
    public void anUnpaidOrdersRowRemindsTheBuyerToPayAndReloadsTheList() throws Exception {
        // order-unpaid replies list an unpaid order with a remind button on its row.
        startWith("order-unpaid");
        OrderMainActivity orders = harness.openPlugin("CJ0001", OrderMainActivity.class);
        harness.awaitShown(orders, "催下款");
        assertTrue(PlugHarness.findLabel(orders.getWindow().getDecorView(), "催下款").performClick());

        // From the list the reminder goes in the query string, where the detail's reminder used
        // the body.
        String query = harness.sent("/msop/remindPay/O20260101003").get(0).query;
        assertTrue(query, query.contains("deviceFingerprint="));
        awaitAnsweredAndReloaded("已提醒买家付款", "/msop/orderList/0___1_10");
    }

    /**
     * The goods plug-in with a variant's goods list, the button with this id of the row showing this price
     * pressed and confirmed: the goods' code is sent to path, the answer shown and the list asked for again
     * (both tabs' first requests, then the reload).
     */
    private void changeSaleState(String variant, String price, int button, String path, String code, String answer) throws Exception {
        // The variant's server, before the goods plug-in opens.
        startWith(variant);
        OLProductMainActivity goods = harness.openPlugin("CJ0005", OLProductMainActivity.class);
        harness.awaitShown(goods, price);
        View row = (View) PlugHarness.find(goods.getWindow().getDecorView(), price).getParent();
        // The row's button opens the confirm dialog.
        assertTrue(row.findViewById(button).performClick());
        // The dialog's right button confirms.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_custom_dialog_right).performClick();

        // The body carries the single product code in a JSON-style array.
        assertEquals("productCodes=[\"" + code + "\"]", URLDecoder.decode(harness.sent(path).get(0).body, "UTF-8"));
        harness.await("the answer shown", () -> ShadowToast.showedToast(answer));
        // Three itemList requests: the two tabs' first loads and the reload after the change.
        harness.await("the list reloaded", () -> harness.backEnd.requests(PlugHarness.HOST, "/msop/itemList.do").size() == 3);
    }

    /** A home item of a plug-in that needs the seller's authorisation, as the home grid hands it over. */
    private static HomePluginsBean pluginNeedingAuthorisation() {
        // An APP item like the home grid's, with the fields the authorisation pre-check sends.
        HomePluginsBean bean = new HomePluginsBean();
        bean.setType("APP");
        bean.setCode("ZX0001");
        // isAuth "1" sends the item to the authorisation page before the plug-in.
        bean.setIsAuth("1");
        bean.setId("A100");
        bean.setCustCodeSeller("7001");
        bean.setItemCode("I9");
        bean.setName("智能客服");
        bean.setPluginType("1");
        return bean;
    }

    @Test
    public void theStoreChooserShowsWhyTheStoreListWasRefused() throws Exception {
        startWith("store-list-refused");
        // The store chooser opened as in the store test, on a variant that refuses the list.
        Intent chooser = new Intent(RuntimeEnvironment.getApplication(), ChooseStoreActivity.class)
                .putExtra("isFirstChoose", false);
        // The screen itself is not kept; only its request and the toast are checked.
        Robolectric.buildActivity(ChooseStoreActivity.class, chooser).setup();
        harness.sent("/msopweb/contract/store/storelist");
        // The refusal's message from the reply shows as a toast.
        harness.await("the refusal shown", () -> "门店服务维护中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLongPressOnAToolStartsEditingAndKeepsThatTool() throws Exception {
        harness.start();
        // The tools screen, opened with the default replies.
        AppMyToolsActivity tools = Robolectric.buildActivity(AppMyToolsActivity.class).setup().get();
        harness.awaitShown(tools, "订单管理");
        // find returns the tool's label; the long-press listener sits further up.
        View tile = PlugHarness.find(tools.getWindow().getDecorView(), "订单管理");
        // Climbs to the nearest long-clickable view, the tool's tile.
        while (!tile.isLongClickable()) {
            tile = (View) tile.getParent();
        }

        // The seller's finger rests on the tile past the long-press time, then lifts.
        long down = android.os.SystemClock.uptimeMillis();
        // Down at 1,1, inside the tile's own coordinates.
        tile.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling past the long-press time lets the view's pending long-press run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        // Up at the current time, after the long press has fired.
        tile.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        harness.awaitShown(tools, "管理我的工具");
        tools.findViewById(R.id.tv_right).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/pluginEditUpdate.do").get(0).body, "UTF-8");
        // Saved straight after the long press, the set still holds both tools.
        assertTrue(body, body.contains("CJ0001") && body.contains("CJ0005"));
    }

    @Test
    public void aCertificationRetriedAfterAnUnconfirmedReplyListsTheBuyersIdOnce() throws Exception {
        startWith("cert-unconfirmed");
        // As the order detail opens it (OrderDetailActivity.startGetInfoTask), with the order's buyer.
        com.mivaro.msop.module.plug.trademanage.orderdetail.model.OrderDetailInfoBody buyer =
                new com.mivaro.msop.module.plug.trademanage.orderdetail.model.OrderDetailInfoBody();
        // The order's buyer as the certification page reads it from its extras.
        buyer.setMemNo("M6001");
        buyer.setOrderCode("O20260101002");
        buyer.setCustomerName("王五");
        // OMS_ORDER_ID is the order id the page's reminder sends.
        Intent open = new Intent(harness.app, CertificationActivity.class)
                .putExtra("BUYER_INFORMATION", buyer).putExtra("OMS_ORDER_ID", "OMS1");
        CertificationActivity certification = Robolectric.buildActivity(CertificationActivity.class, open).setup().get();
        harness.awaitShown(certification, "实名认证：王五");
        // bt_refresh shows when the reply could not be confirmed.
        View retry = certification.findViewById(R.id.bt_refresh);
        // The retry button becomes visible only after the first reply.
        harness.await("the retry button", () -> retry.getVisibility() == View.VISIBLE);

        // Retrying asks for the buyer's details again.
        retry.performClick();
        // Waits for the second reply and for the button to show again after it.
        harness.await("the second reply", () -> harness.backEnd.requests(PlugHarness.HOST, "/msop/identityInfo.do").size() == 2
                && retry.getVisibility() == View.VISIBLE);
        // The buyer's row and the one certification row, not a second copy of it.
        assertEquals(2, ((RecyclerView) certification.findViewById(R.id.rv_structure)).getAdapter().getItemCount());
    }

    @Test
    public void theDelayScreenSendsTheDurationPickedForEachParcel() throws Exception {
        // Order O20260101001 with two parcels to delay.
        startWith("delay-two-packages");
        // The order list of the delay-two-packages variant, walked by hand since openOrderDetail
        // starts the default server.
        OrderMainActivity orders = harness.openPlugin("CJ0001", OrderMainActivity.class);
        harness.awaitShown(orders, "不锈钢保温杯");
        View line = (View) PlugHarness.find(orders.getWindow().getDecorView(), "不锈钢保温杯").getParent();
        assertTrue(line.findViewById(R.id.layout_goods).performClick());
        // The delay screen, reached from the detail's button.
        OrderDelayedReceiptActivity delay = press(harness.open(OrderDetailActivity.class), "延长收货", OrderDelayedReceiptActivity.class);
        RecyclerView parcels = delay.findViewById(R.id.rv_delayed_receipt);

        // Three days for the first parcel, then five for the second: each keeps its own choice.
        checkInRow(parcels, 0, R.id.cb_three_days);
        // The second parcel's five-day box, ticked after the first parcel's three-day box.
        checkInRow(parcels, 1, R.id.cb_five_days);
        delay.findViewById(R.id.btn_confirm).performClick();
        String prefix = "/msop/delay_receipt_commit/";
        // Any request whose path starts with the commit prefix counts.
        harness.await("the delay sent", () -> harness.backEnd.requests().stream().anyMatch(r -> r.path.startsWith(prefix)));
        // The first such request's path holds every parcel's choice.
        String sent = harness.backEnd.requests().stream().filter(r -> r.path.startsWith(prefix)).findFirst().get().path;
        // The choices are split at commas and compared as sets, so their order in the path doesn't
        // matter: P7001 with 3 days and P7002 with 5.
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList("P7001_3", "P7002_5")),
                new java.util.TreeSet<>(java.util.Arrays.asList(URLDecoder.decode(sent.substring(prefix.length()), "UTF-8").split(","))));
    }

    /** The seller scrolls to the row at this position and ticks its box of this id. */
    private void checkInRow(RecyclerView rows, int position, int box) throws Exception {
        // Scrolling binds the row so its holder exists.
        rows.scrollToPosition(position);
        // The holder appears after the scroll's layout.
        harness.await("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        ((android.widget.CheckBox) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(box)).setChecked(true);
    }

    @Test
    public void aChangeOrdersRowCountsDownFromTheBackEndsTime() throws Exception {
        harness.start();
        // The change list, opened as its to-do would open it.
        ChangeOrderActivity changes = harness.openTodo("GD001", ChangeOrderActivity.class);

        // The back end's time is 10:00 and the answer is due at 10:30.
        harness.awaitShown(changes, "30分钟");
    }

    @Test
    public void aChangeOrderWithoutGoodsLinesStillShowsItsChange() throws Exception {
        // change-order-no-goods replies give the change no goods lines.
        startWith("change-order-no-goods");
        ChangeOrderActivity changes = harness.openTodo("GD001", ChangeOrderActivity.class);
        harness.awaitShown(changes, "C20260105001");
        assertTrue(changes.findViewById(R.id.tv_change_order_detail).performClick());
        // The detail is built from the started intent, which carries the change's code.
        ChangeOrderDetailActivity detail = Robolectric.buildActivity(ChangeOrderDetailActivity.class, harness.nextStarted()).setup().get();

        harness.sent("/msop/orderModifyDetail.do");
        harness.awaitShown(detail, "南京市鼓楼区北京西路2号");
    }

    @Test
    public void aColoursPriceTypedWithALeadingZeroIsSentAsTheFieldShowsIt() throws Exception {
        // The colours screen of the multi-colour goods.
        PMEditSalesAttrActivity prices = colourPrices();
        RecyclerView rows = prices.findViewById(R.id.rv_sales_attr);
        // A price typed with a leading zero on the blue row.
        typeInRow(rows, 1, R.id.ed_attr_price, "049.00");
        EditText price = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ed_attr_price);
        // The field drops the leading zero as it is typed: "049.00" shows as "49.00".
        assertEquals("49.00", price.getText().toString());

        prices.findViewById(R.id.rigth_actions).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/batchUpdateProduct.do").get(0).body, "UTF-8");
        assertTrue(body, body.contains("\"parValue\":\"蓝色\",\"price\":\"49.00\""));
    }

    @Test
    public void aSellPointWhoseGoodsFailedToLoadIsNotSentAndTheSellerIsWarned() throws Exception {
        // goods-details-down replies fail the goods' details.
        startWith("goods-details-down");
        View row = goodsListRow(harness.openPlugin("CJ0005", OLProductMainActivity.class));
        assertTrue(row.findViewById(R.id.tv_modify_sellpoint).performClick());
        PMModifySellPointActivity sellPoint = harness.open(PMModifySellPointActivity.class);
        harness.sent("/msop/productInfo/P100200");
        // The failure of loading the details is told with the network warning.
        harness.await("the failure shown", () -> ShadowToast.showedToast(sellPoint.getString(R.string.network_warn)));
        // Clears the toasts so the next check only sees the submit's message.
        ShadowToast.reset();

        ((EditText) sellPoint.findViewById(R.id.et_sell_point)).setText("24小时保温");
        // Submitting without loaded details is refused with the same warning.
        sellPoint.findViewById(R.id.rigth_actions).performClick();
        assertEquals(sellPoint.getString(R.string.network_warn), ShadowToast.getTextOfLatestToast());
        // No update request is made for goods whose details failed to load.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, "/msop/modifySingleProduct.do").isEmpty());
        // The screen stays open after the refusal.
        assertFalse(sellPoint.isFinishing());
    }

    @Test
    public void aServicesListShowsItsScoresOnAPhoneWhoseLanguageWritesADecimalComma() throws Exception {
        harness.start();
        // The JVM's default locale, kept to restore it.
        java.util.Locale locale = java.util.Locale.getDefault();
        // The German locale writes decimals with a comma, which the services list's scores must
        // survive.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            harness.awaitShown(openShopDecorationServices(), "满减助手");
        } finally {
            // Restores the locale even when the wait fails, so later tests run in the usual
            // locale.
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void aPullOnAServicesDetailLoadsItAgainAndEnds() throws Exception {
        harness.start();
        PluginCategoryFilterActivity filter = openShopDecorationServices();
        harness.awaitShown(filter, "满减助手");
        filter.findViewById(R.id.rel_plugin_btns).performClick();
        PluginDetailActivity detail = harness.open(PluginDetailActivity.class);
        // The service's detail loads once by its id.
        harness.sent("/fuwu/S500");
        View page = null;
        // The detail's page is the PluginDetailFragment among the screen's fragments; the last one
        // found is kept.
        for (androidx.fragment.app.Fragment tab : detail.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.mivaro.msop.module.pluginmanager.ui.fragment.detail.PluginDetailFragment) {
                page = tab.getView();
            }
        }
        // The pull-to-refresh frame of that page.
        in.srain.cube.views.ptr.PtrFrameLayout pull = page.findViewById(R.id.list_view_frame);
        // autoRefresh starts a pull as a user's would; FrameClockScroller lets its scroller
        // finish.
        pull.autoRefresh();
        // Two requests to the service path, the load and the pull's reload, and the frame no
        // longer refreshing.
        harness.await("the pull ended", () -> harness.backEnd.requests(PlugHarness.HOST, "/fuwu/S500").size() == 2 && !pull.isRefreshing());
    }

    @Test
    public void aPrinterSoundStillPlaysAfterTheSoundServiceWasStoppedDuringOne() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.media.AudioManager audio = (android.media.AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
        android.net.Uri sound = android.net.Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.printerconnect);
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(app, sound),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(400, 0));
        Intent connected = new Intent(app, MusicService.class).putExtra("otherStatus", "printer-contact");

        // Stopped while its sound plays, then started again for the next one.
        Robolectric.buildService(MusicService.class, connected).create().startCommand(0, 1).destroy();
        // The volume is set after the first service is gone, so the second start must raise it
        // from 3.
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 3, 0);
        // A fresh service for the next sound.
        Robolectric.buildService(MusicService.class, connected).create().startCommand(0, 1);
        assertEquals(audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC),
                audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));

        // One second covers the 400 ms sound.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(3, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theShippingCostKeepsTheFractionOfTheOrdersFee() throws Exception {
        // freight-fraction replies give the order a shipping fee with a fraction.
        startWith("freight-fraction");
        OrderMainActivity orders = harness.openPlugin("CJ0001", OrderMainActivity.class);
        harness.awaitShown(orders, "不锈钢保温杯");
        assertTrue(((View) PlugHarness.find(orders.getWindow().getDecorView(), "不锈钢保温杯").getParent()).findViewById(R.id.layout_goods).performClick());
        OrderDetailActivity detail = harness.open(OrderDetailActivity.class);
        harness.awaitShown(detail, "O20260101001");
        OrderModifyShippingCostActivity cost = press(detail, "修改运费", OrderModifyShippingCostActivity.class);

        harness.awaitShown(cost, "南京市玄武区中山路1号");
        // The fee keeps its two decimals: 12.50, not 12.
        assertEquals("12.50", ((EditText) cost.findViewById(R.id.et_cost_amount)).getText().toString());
        cost.findViewById(R.id.btn_confirm).performClick();
        // Unchanged, the fee is sent as 12.50 at the end of the path.
        harness.sent("/msop/modify_shipping_cost/O20260101001_12.50");
    }
}
