package com.mivaro.folder.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.accountcenter.module.AcAccountCenterMainActivity;
import com.mivaro.folder.financial.accountcenter.module.SupplierAccountCenterActivity;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.ui.AcBondActivity;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.ui.AcCampPromotionActivity;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.ui.AcCostManagementMainActivity;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.ui.AcElectronicReceiptActivity;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.ui.AcPlatformUseActivity;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.ui.AcSalesStatementActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.fragment.AcInvoicesOpendedFragment;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.fragment.AcInvoicesOpendingFragment;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcNoConfirmationActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcOpeningInvoiceDetailActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcWebViewActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcAdressInvoicesInfoActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcDetailInvoicesInfoActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcDetailInvoicesPicActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcDetailMonthActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcHasOpenInvoiceDetailActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcHasOpenInvoiceDetailContentActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcHasOpenInvoiceSearchActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoiceManagementMainActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesOpendActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyItemActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesHavedApplyDetailActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcSetMailingInfoActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcShowMailingInfoActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.fragment.AcInvoiceSynthesisOtherListFragment;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.fragment.AcInvoiceSynthesisReadyListFragment;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui.AcOpenInvoiceActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui.AcInvoiceDetailActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui.AcInvoiceSubDetailActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui.AcInvoiceSynthesisMainActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui.AcInvoiceSynthesisOtherListSearchActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui.AcMailingInvoiceActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcOrderSettlementDetailActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcOrderSettlementDetailRefundInfoActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcOrderSettlementDetailSalesInfoActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcOrderSettlementListActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcOrderSettlementSearchActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcOrderSettlementMainActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcTransactionServiceFeeDetailActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcTransactionServiceFeeSearchActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcTransactionServiceFeeTableActivity;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.ui.AcSettlementDetailsActivity;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.ui.AcSettlementDetailsSearchActivity;
import com.mivaro.folder.financial.accountcenter.module.settlementlist.ui.AcSettlementListActivity;
import com.mivaro.folder.financial.accountcenter.module.settlementlist.ui.AcSettlementListDetailsActivity;
import com.mivaro.folder.financial.accountcenter.module.settlementlist.ui.AcSettlementSearchActivity;
import com.mivaro.folder.financial.accountcenter.widgit.calendar.HouseCalendarActivity;
import com.mivaro.folder.shop.FolderJobs;
import com.mivaro.harness.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.List;

import server.StandInServer;

/**
 * The finance jobs, each opened by the route that the home grid's plug-in code takes
 * (NewHomeUtil.openPlugin), against the back-end stand-in with the replies in
 * src/test/resources/replies/finance-aftersale-goods-trade.
 */
@RunWith(AppRunner.class)
public class FinancialJobsTest extends FolderJobs {

    /**
     * Names the default reply folder. The fee-total test passes this as the fallback behind its
     * own folder, so any reply that folder lacks still comes from here.
     */
    @Override
    protected String replies() {
        return "finance-aftersale-goods-trade";
    }

    /** Opens the route's screen as the home grid does, clicks view id on it and builds the screen that starts. */
    private <T extends Activity> T openAndClick(String path, Class<? extends Activity> first, int id, Class<T> second) throws Exception {
        // The click is made on the screen that openRoute built, and only afterwards does next
        // build whatever screen that click started, typed as second. Swapping the two steps would
        // leave next with no started screen to pick up.
        openRoute(path, null, first).findViewById(id).performClick();
        return next(second);
    }

    /**
     * Types the keyword into the search screen's field, presses the keyboard's search key and waits
     * until the first row of the result list shows the text in view rowId.
     */
    protected void searchShows(Activity search, String keyword, int listId, int rowId, String shown) throws Exception {
        // Every search screen passed in here uses the same field id, so callers vary only the list
        // id, the row view id and the text they expect.
        EditText key = search.findViewById(R.id.ed_order_search);
        key.setText(keyword);
        // Marks the field as the focused view, as real typing would leave it, before the editor
        // action fires.
        shadowOf(search).setCurrentFocus(key);
        // Calls the field's editor-action handling directly, standing in for the keyboard's search
        // key, so the screen's search listener sends the query.
        key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView list = search.findViewById(listId);
        // Only row 0 is checked, so the expected text must be what the first result shows, which
        // can differ from the keyword (the settlement search types an order number but expects a
        // settlement number).
        await("shown", () -> rowShows(list, 0, rowId, shown));
    }

    @Test
    public void accountCenterShowsBalanceQuotaAndInvoiceCounts() throws Exception {
        final AcAccountCenterMainActivity center = openRoute("/financial/accountcenter/AcAccountCenterMainActivity",
                null, AcAccountCenterMainActivity.class);
        // The counts are filled in only after the reply lands, so the test waits on one of them
        // before asserting the rest.
        await("3", () -> "3".equals(text(center, R.id.tv_invoices_pending_application)));

        assertEquals("3", text(center, R.id.tv_invoices_pending_application));
        assertEquals("5", text(center, R.id.tv_invoices_opening));
        assertEquals(center.getString(R.string.ac_balance, "1200.50"), text(center, R.id.tv_balance));
        assertEquals(center.getString(R.string.ac_quota, "800.00"), text(center, R.id.tv_quota));
        assertEquals(View.VISIBLE, center.findViewById(R.id.iv_bond_explain).getVisibility());
        // Exactly one ticket-count request: the counts are not asked for a second time while the
        // screen opens.
        List<StandInServer.Request> sent = sent("/msopweb/gateway/ytAccountCenter/ticketNum/get");
        assertEquals(1, sent.size());
    }

    @Test
    public void accountCenterShowsTheBackEndsRefusalAndNoCounts() throws Exception {
        backEnd.stop();
        backEnd = new StandInServer(new File("src/test/resources/replies/finance-aftersale-goods-trade-refused"),
                new File("src/test/resources/replies/finance-aftersale-goods-trade")).start();
        final AcAccountCenterMainActivity center = openRoute("/financial/accountcenter/AcAccountCenterMainActivity",
                null, AcAccountCenterMainActivity.class);
        await("账户已冻结", () -> "账户已冻结".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));

        assertEquals("账户已冻结", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // With the request refused, both counts keep a dash instead of a number.
        assertEquals("—", text(center, R.id.tv_invoices_pending_application));
        assertEquals("—", text(center, R.id.tv_invoices_opening));
        // The balance must not carry the default folder's figure, which shows the refusal reached
        // this screen's data and not only the toast.
        assertTrue(!text(center, R.id.tv_balance).contains("1200.50"));
    }

    @Test
    public void bondListShowsDepositAndItsPayments() throws Exception {
        final AcBondActivity bond = openAndClick("/financial/cost/AcCostManagementMainActivity", AcCostManagementMainActivity.class,
                R.id.rl_bond, AcBondActivity.class);
        final RecyclerView list = bond.findViewById(R.id.rv_list);
        // Row 1 appearing means both rows of the first page are bound, so rows 0 and 1 can be read
        // without further waiting.
        await("PAY002", () -> rowShows(list, 1, R.id.tv_order_code, "PAY002"));

        assertEquals(bond.getString(R.string.ac_bond_balance, "1200.50"), text(bond, R.id.tv_bond_balance));
        assertEquals(bond.getString(R.string.ac_bond_quota, "800.00"), text(bond, R.id.tv_bond_quota));
        assertEquals("PAY001", rowText(list, 0, R.id.tv_order_code));
        assertEquals("PAY002", rowText(list, 1, R.id.tv_order_code));
        // The first filter is "all", and the first page is asked for.
        String query = sent("/msopweb/gateway/ytAccountCenterTwo/deposit/query").get(0).query;
        // The query is read raw, not URL-decoded, so the check only looks for the bare words, not
        // the JSON pairs.
        assertTrue(query, query.contains("all") && query.contains("pageNo"));
    }

    @Test
    public void aBondPageTheBackEndTurnedDownIsAskedForAgain() throws Exception {
        final String deposit = "/msopweb/gateway/ytAccountCenterTwo/deposit/query";
        // The pages folder answers first. Its deposit replies are the ones the first and the
        // retried second page come from.
        answerFrom("finance-aftersale-goods-trade-pages");
        final AcBondActivity bond = openAndClick("/financial/cost/AcCostManagementMainActivity", AcCostManagementMainActivity.class,
                R.id.rl_bond, AcBondActivity.class);
        final RecyclerView list = bond.findViewById(R.id.rv_list);
        await("PAY002", () -> rowShows(list, 1, R.id.tv_order_code, "PAY002"));

        // The second page is turned down once; the next pull at the end asks for it again.
        answerFrom("finance-aftersale-goods-trade-busy");
        // The busy folder now answers the load-more request for the second page, so the back end
        // turns it down.
        dragUp(list);
        await("系统繁忙", () -> "系统繁忙".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // The pages folder is put back before the second drag, so the repeated request gets a real
        // page.
        answerFrom("finance-aftersale-goods-trade-pages");
        dragUp(list);
        await("asked again", () -> sent(deposit).size() == 1);
        // The retried request must still ask for page 2. The turned-down page was not counted as
        // loaded, and page 1 was not asked for again.
        assertTrue(lastSent(deposit), lastSent(deposit).contains("\"pageNo\":\"2\""));
    }

    /** Lets the back-end stand-in answer from this reply folder first, then from finance-aftersale-goods-trade. */
    private void answerFrom(String folder) throws Exception {
        backEnd.stop();
        backEnd = new StandInServer(new File("src/test/resources/replies/" + folder),
                new File("src/test/resources/replies/finance-aftersale-goods-trade")).start();
    }

    /** Lays the list out to its last row, then a finger drags it up and lets go, as at its end to load more. */
    private static void dragUp(RecyclerView list) {
        // Binding the last row first puts the list at its end, where a drag upward asks the
        // adapter for more.
        shownRow(list, list.getAdapter().getItemCount() - 1);
        long now = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        // Down at the centre, a move 200 px up after 100 ms, and the release there after a second:
        // a slow upward drag that scrolls the list's content onward.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_MOVE, x, y - 200, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1000, android.view.MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    @Test
    public void mailingAddressIsShownEditedAndSent() throws Exception {
        final AcShowMailingInfoActivity show = openAndClick("/financial/invoice/AcInvoiceManagementMainActivity", AcInvoiceManagementMainActivity.class,
                R.id.rl_mailing_information, AcShowMailingInfoActivity.class);
        // The addressee is awaited before reading the address, since both come from the same
        // reply.
        await("王敏", () -> "王敏".equals(text(show, R.id.tv_addressee)));
        assertEquals("江苏省南京市玄武区中山路1号", text(show, R.id.tv_address));

        show.findViewById(R.id.tv_editAddressBtn).performClick();
        final AcSetMailingInfoActivity edit = next(AcSetMailingInfoActivity.class);
        await("王敏", () -> "王敏".equals(text(edit, R.id.tv_addressee)));
        ((EditText) edit.findViewById(R.id.tv_addressee)).setText("李强");
        edit.findViewById(R.id.rigth_actions).performClick();
        // The screen finishes only after the save, so waiting on isFinishing also waits for the
        // modify request.
        await("edit closed", edit::isFinishing);

        assertTrue(edit.isFinishing());
        List<StandInServer.Request> sent = sent("/msopweb/gateway/ytAccountCenter/manageMailinfo/modify");
        assertEquals(1, sent.size());
        // The query is URL-encoded, so it is decoded before looking for the JSON pairs and the
        // non-Latin addressee.
        String query = java.net.URLDecoder.decode(sent.get(0).query, "UTF-8");
        assertTrue(query, query.contains("\"addressee\":\"李强\""));
        assertTrue(query, query.contains("\"mailType\":\"1\""));
        // mailType and provinceType are not typed by the test. They come from the loaded address
        // and must be sent back unchanged.
        assertTrue(query, query.contains("\"provinceType\":\"100\""));
    }

    @Test
    public void settlementListShowsTheUnsignedSettlements() throws Exception {
        final AcSettlementListActivity settlements = openRoute("/financial/settle/AcSettlementListActivity", null,
                AcSettlementListActivity.class);
        final RecyclerView list = settlements.findViewById(R.id.rv_order_list);
        await("JS20240302", () -> rowShows(list, 1, R.id.tv_accountNumber, "JS20240302"));

        assertTrue(rowText(list, 0, R.id.tv_accountNumber).contains("JS20240301"));
        assertTrue(rowText(list, 1, R.id.tv_accountNumber).contains("JS20240302"));
        // The unsigned tab asks with isSign 0 (the tabs beside it with their own).
        String query = java.net.URLDecoder.decode(
                sent("/msopweb/gateway/ytgysAccountCenter/settlementList/query").toString(), "UTF-8");
        assertTrue(query, query.contains("\"isSign\":\"0\""));

        // The issue-date row opens the calendar on the range shown; confirming it reloads the lists.
        String range = text(settlements, R.id.tv_issue_date);
        int asked = sent("/msopweb/gateway/ytgysAccountCenter/settlementList/query").size();
        settlements.findViewById(R.id.rl_issue_date).performClick();
        HouseCalendarActivity calendar = next(HouseCalendarActivity.class);
        // The calendar must open on the start shown on the screen. The start is the part before
        // the first "~", compared untrimmed.
        assertEquals(range.split("~")[0], calendar.getIntent().getStringExtra("currentStartDate"));
        calendar.findViewById(R.id.bt_confrim).performClick();
        // Confirming the calendar without touching a day must still reload: the count of
        // settlementList requests has to grow past what it was before the row was tapped.
        await("sent to settlementList", () -> sent("/msopweb/gateway/ytgysAccountCenter/settlementList/query").size() > asked);

        assertTrue(calendar.isFinishing());
        assertEquals(range, text(settlements, R.id.tv_issue_date));
        List<StandInServer.Request> again = sent("/msopweb/gateway/ytgysAccountCenter/settlementList/query");
        assertTrue(again.size() > asked);
        String reload = java.net.URLDecoder.decode(again.get(again.size() - 1).query, "UTF-8");
        // Only the newest request is checked. Its start date must equal the start shown, so
        // confirming kept the range rather than clearing it.
        assertTrue(reload, reload.contains("\"startAcountDate\":\"" + range.split("~")[0] + "\""));
    }

    @Test
    public void orderSettlementsOfTheLastThirtyDaysOfTheServerDateAreListed() throws Exception {
        final AcOrderSettlementListActivity orders = openAndClick("/financial/settle/AcOrderSettlementMainActivity", AcOrderSettlementMainActivity.class,
                R.id.rl_orderSettlementQuery, AcOrderSettlementListActivity.class);
        final RecyclerView list = orders.findViewById(R.id.rv_order_list);
        await("SO20240320", () -> rowShows(list, 0, R.id.tv_saleOrderNumber, "SO20240320"));

        // The range ends on the back end's date (2024-03-31) and starts 30 days earlier.
        assertEquals("2024-03-01 ~ 2024-03-31", text(orders, R.id.tv_timeRange));
        assertEquals("SO20240320", rowText(list, 0, R.id.tv_saleOrderNumber));
        // sentBody returns the form body, which here is a single field, saleOrderList, whose value
        // is the JSON with the range ends.
        String body = sentBody("/msopweb/gateway/ytAccountCenterTwo/saleOrderList/query");
        assertTrue(body, body.startsWith("saleOrderList="));
        assertTrue(body, body.contains("\"produceTimeBegin\":\"2024-03-01\""));
        assertTrue(body, body.contains("\"produceTimeEnd\":\"2024-03-31\""));
    }

    @Test
    public void pendingInvoicesOfAllTypesAreListedWithTheirTotal() throws Exception {
        final AcInvoicesApplyActivity apply = openRoute("/financial/invoice/AcInvoicesApplyActivity", null,
                AcInvoicesApplyActivity.class);
        final RecyclerView list = apply.findViewById(R.id.rv_list);
        await("平台使用费", () -> rowShows(list, 0, R.id.tv_name_type, "平台使用费"));

        // The types come first ("all" ahead of the back end's), then the pending list for "All".
        assertEquals("全部业务类型", text(apply, R.id.tv_type_category));
        // Every charge starts checked: 100.50 + 200.25.
        assertEquals("¥300.75", text(apply, R.id.tv_invoice_money));
        assertEquals("¥300.75", rowText(list, 0, R.id.tv_sum_price));
        // The pending list is asked for with serviceType All, matching the "all" entry placed
        // ahead of the back end's types.
        String query = sentQuery("/msopweb/gateway/ytAccountCenter/todoTicket/query");
        assertTrue(query, query.contains("\"serviceType\":\"All\""));
    }

    @Test
    public void pendingChargesAreTotalledWhereTheDeviceWritesADecimalComma() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        // The locale is JVM-wide, so setting GERMANY makes the default number formatting write a
        // decimal comma. The shown total must still read with a point.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            final AcInvoicesApplyActivity apply = openRoute("/financial/invoice/AcInvoicesApplyActivity", null,
                    AcInvoicesApplyActivity.class);
            final RecyclerView list = apply.findViewById(R.id.rv_list);
            await("平台使用费", () -> rowShows(list, 0, R.id.tv_name_type, "平台使用费"));
            assertEquals("¥300.75", text(apply, R.id.tv_invoice_money));
        } finally {
            // Restored in finally so a failing assertion does not leave the German locale for the
            // tests that run after this one.
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void settlementDetailsListTheSettledOrderItems() throws Exception {
        // The supplier's account centre (home code CJ00045) leads to the settlement details.
        AcSettlementDetailsActivity details = openAndClick("/financial/accountcenter/SupplierAccountCenterActivity", SupplierAccountCenterActivity.class,
                R.id.ll_settlement_details, AcSettlementDetailsActivity.class);
        final RecyclerView list = details.findViewById(R.id.rv_order_list);
        await("JS20240301", () -> rowShows(list, 0, R.id.tv_setmentNo, "JS20240301"));

        assertEquals(details.getString(R.string.ac_setmentno_details, "JS20240301"), rowText(list, 0, R.id.tv_setmentNo));
        String query = sentQuery("/msopweb/gateway/ytgysAccountCenter/settlementDetail/query");
        String range = text(details, R.id.tv_issue_date);
        // The range text is split at "~" and trimmed, since this screen's range may carry spaces
        // around the tilde. The start date alone must appear in the raw query.
        assertTrue(query + " / " + range, query.contains(range.split("~")[0].trim()));
    }

    @Test
    public void serviceFeeStatementsOfTheFirstTypeAreListedOnTheFailureTab() throws Exception {
        AcTransactionServiceFeeTableActivity fees = openServiceFees();

        // The recorded requests are the failure message, so a wrong title shows what the screen
        // actually asked for.
        assertEquals(backEnd.requests().toString(), "交易服务费", text(fees, R.id.tv_popTitle));
        String body = java.net.URLDecoder.decode(
                sent("/msopweb/gateway/ytAccountCenterTwo/accountStatement/query").toString(), "UTF-8");
        // The list opens on the failure tab, which is asked for with statementStatus 2. The search
        // test instead expects "all".
        assertTrue(body, body.contains("\"statementStatus\":\"2\""));
        assertTrue(body, body.contains("\"typeCode\":\"T1\""));
    }

    @Test
    public void dailyBillsOfTodayAreListedWithTheirSettlementBadge() throws Exception {
        final com.mivaro.folder.financial.dailybill.list.ui.DailyBillListActivity bills = openRoute("/financial/dailybill/DailyBillListActivity", null, com.mivaro.folder.financial.dailybill.list.ui.DailyBillListActivity.class);
        final RecyclerView list = bills.findViewById(R.id.db_rv_list);
        await("RJ20240302", () -> rowShows(list, 1, R.id.txt_bill_code, "RJ20240302"));

        assertEquals("结算完成", rowText(list, 0, R.id.txt_bill_code_status));
        // A state other than in progress or done shows no badge.
        RecyclerView.ViewHolder second = list.getAdapter().createViewHolder(new FrameLayout(bills), list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(second, 1);
        assertEquals(View.GONE, second.itemView.findViewById(R.id.txt_bill_code_status).getVisibility());
        // Both ends of the first request are today, as the filter shows.
        String today = text(bills, R.id.tv_date_filter).split("~")[0];
        String query = sentQuery("/msopweb/gateway/ytAccountCenter/dailyBill/query");
        assertTrue(query, query.contains("\"startTime\":\"" + today + "\"") && query.contains("\"endTime\":\"" + today + "\""));
    }

    @Test
    public void invoiceSynthesisListsSettlementsReadyForTheSpecialVatInvoice() throws Exception {
        final com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui.AcInvoiceSynthesisMainActivity synthesis = openRoute("/financial/invoice/AcInvoiceSynthesisMainActivity", null,
                com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui.AcInvoiceSynthesisMainActivity.class);
        final RecyclerView list = synthesis.findViewById(R.id.rv_order_list);
        await("JS20240310", () -> rowShows(list, 0, R.id.tv_accountNumber, "JS20240310"));

        // Invoice type "3" is chosen first; the settlements of the last 30 days are asked for.
        assertEquals("增值税专用发票", text(synthesis, R.id.tv_classSearchName));
        String range = text(synthesis, R.id.tv_classSearchTimeRange);
        String body = sentBody("/msopweb/gateway/ytgysAccountCenter/settlementInvoiceList/query");
        // The body must carry the start of the range shown, so the default 30-day window and the
        // request agree.
        assertTrue(body + " / " + range, body.contains("\"accountStartDay\":\"" + range.split("~")[0] + "\""));
    }

    @Test
    public void appliedInvoicesAreAskedForAgainWithTheChosenStatusCode() throws Exception {
        final String path = "/msopweb/gateway/ytAccountCenter/appliedTicket/query";
        final AcInvoicesApplyActivity apply = openRoute("/financial/invoice/AcInvoicesApplyActivity", null,
                AcInvoicesApplyActivity.class);
        ((com.google.android.material.tabs.TabLayout) apply.findViewById(R.id.tab_invoices_apply)).getTabAt(1).select();
        // The applied-invoices tab only sends its query once selected, so the test waits for that
        // request before looking for its fragment.
        await("sent to path", () -> !sent(path).isEmpty());
        View applied = null;
        // Picks the view of the applied-invoices fragment among all the fragments the activity
        // holds. If none were found, applied would stay null and the status click would throw.
        for (androidx.fragment.app.Fragment fragment : apply.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.mivaro.folder.financial.accountcenter.module.invoicemanagement.fragment.AcInvoicesHavedApplyFragment) {
                applied = fragment.getView();
            }
        }
        assertTrue(sentQuery(path).contains("\"applyState\":\"All\""));

        // The status filter's last entry is "closed", which the back end knows as "0".
        applied.findViewById(R.id.lin_type_status).performClick();
        // The status choices open in a popup window, found through the application's shadow rather
        // than the activity's view tree.
        RecyclerView statuses = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_type);
        // One holder of view type 0 is created and bound to position 5, the sixth entry, so the
        // entry can be clicked without laying out the popup.
        RecyclerView.ViewHolder closed = statuses.getAdapter().createViewHolder(statuses, 0);
        statuses.getAdapter().bindViewHolder(closed, 5);
        closed.itemView.performClick();
        await("sent to path", () -> sent(path).size() > 1);

        List<StandInServer.Request> sent = sent(path);
        // The last request is the one the status choice triggered. Earlier ones carry applyState
        // All.
        String query = java.net.URLDecoder.decode(sent.get(sent.size() - 1).query, "UTF-8");
        assertTrue(query, query.contains("\"applyState\":\"0\""));
        assertEquals("已关闭", ((TextView) applied.findViewById(R.id.tv_type_status)).getText().toString());
    }

    @Test
    public void invoiceApplicationAsksForAMobileNumberBeforeSendingTheCheckedCharges() throws Exception {
        final AcInvoicesApplyActivity apply = openRoute("/financial/invoice/AcInvoicesApplyActivity", null,
                AcInvoicesApplyActivity.class);
        await("平台使用费", () -> rowShows((RecyclerView) apply.findViewById(R.id.rv_list), 0, R.id.tv_name_type, "平台使用费"));
        apply.findViewById(R.id.ll_apply_invoices).performClick();
        final com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyAdressActivity address =
                next(com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyAdressActivity.class);
        await("南京示例商贸有限公司", () -> "南京示例商贸有限公司".equals(text(address, R.id.tv_invoices_raised)));
        assertEquals("江苏省南京市玄武区中山路1号", text(address, R.id.tv_receiving_address));

        // The first way, by text message, is chosen and needs a mobile number.
        ((EditText) address.findViewById(R.id.tel)).setText("12345");
        address.findViewById(R.id.ll_apply_invoices).performClick();
        // A five-digit number is refused with a prompt, and no saveBill request goes out.
        assertEquals(address.getString(R.string.ac_please_input_tel_number),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/msopweb/gateway/ytAccountCenter/saveBill/add").isEmpty());

        ((EditText) address.findViewById(R.id.tel)).setText("13800000002");
        address.findViewById(R.id.ll_apply_invoices).performClick();
        // A full mobile number is accepted. The address screen finishes once the save is answered.
        await("address closed", address::isFinishing);

        // (The home screen that the route starts from may toast its own failed requests.)
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast(address.getString(R.string.ac_successful_operation)));
        String body = sentBody("/msopweb/gateway/ytAccountCenter/saveBill/add");
        assertTrue(body, body.contains("\"billWayCode\":\"1\"") && body.contains("\"telNo\":\"13800000002\""));
        // Splitting on "shop001" into three pieces means it occurs twice in the body (as long as
        // the body does not end with it): once per checked charge.
        assertTrue(body, body.split("shop001").length == 3);
    }

    @Test
    public void platformFeesOfTheYearAreListedAndAPaidOneOpensItsElectronicReceipt() throws Exception {
        final AcPlatformUseActivity fees = openAndClick("/financial/cost/AcCostManagementMainActivity", AcCostManagementMainActivity.class,
                R.id.rl_platform_use, AcPlatformUseActivity.class);
        final RecyclerView list = fees.findViewById(R.id.rv_list);
        await("PT2024001", () -> rowShows(list, 0, R.id.tv_order_code, "PT2024001"));
        // The year in the title is what the fee request must send as queryTime, whichever year the
        // screen picked.
        String year = text(fees, R.id.tv_popTitle);
        assertTrue(lastSent("/msopweb/gateway/ytAccountCenterTwo/platformFee/query").contains("\"queryTime\":\"" + year + "\""));

        // The tap goes to the row's electronic-receipt link, not the row itself, and opens the
        // receipt for that payment.
        clickShownRow(list, 0, R.id.ll_look_electronic_receipt);
        final AcElectronicReceiptActivity receipt = next(AcElectronicReceiptActivity.class);
        await("陆仟元整", () -> "陆仟元整".equals(text(receipt, R.id.tv_rmb_big)));

        assertEquals("示例旗舰店", text(receipt, R.id.tv_shop_name));
        String query = lastSent("/msopweb/gateway/ytAccountCenterTwo/receipt/get");
        // The receipt is looked up by the row's payment number, with typeCode 2.
        assertTrue(query, query.contains("\"payNum\":\"PT2024001\"") && query.contains("\"typeCode\":\"2\""));
    }

    @Test
    public void salesStatementOfTheChosenYearShowsItsSettlementAndDays() throws Exception {
        AcPlatformUseActivity fees = openAndClick("/financial/cost/AcCostManagementMainActivity", AcCostManagementMainActivity.class,
                R.id.rl_platform_use, AcPlatformUseActivity.class);
        final RecyclerView feeList = fees.findViewById(R.id.rv_list);
        await("PT2024001", () -> rowShows(feeList, 0, R.id.tv_order_code, "PT2024001"));
        // The year is read on the fee screen before leaving it; the sales statement opened from
        // there must ask for that same year.
        String year = text(fees, R.id.tv_popTitle);
        fees.findViewById(R.id.rl_sales_statement).performClick();
        final AcSalesStatementActivity statement = next(AcSalesStatementActivity.class);
        final RecyclerView list = statement.findViewById(R.id.rv_list);
        await("2024-01", () -> rowShows(list, 0, R.id.tv_date_sales, "2024-01"));

        assertEquals("按自然月结算", text(statement, R.id.tv_remark));
        assertEquals("8800.00", rowText(list, 0, R.id.tv_sales_volume_all));
        assertTrue(lastSent("/msopweb/gateway/ytAccountCenterTwo/platformStatement/query").contains("\"queryTime\":\"" + year + "\""));
    }

    @Test
    public void marketingFeesOfTheFirstActivityTypeAreListed() throws Exception {
        final AcCampPromotionActivity fees = openAndClick("/financial/cost/AcCostManagementMainActivity", AcCostManagementMainActivity.class,
                R.id.rl_camp_promotion, AcCampPromotionActivity.class);
        final RecyclerView list = fees.findViewById(R.id.rv_list);
        await("YX2024001", () -> rowShows(list, 0, R.id.tv_order_code, "YX2024001"));

        assertEquals("交易服务费", text(fees, R.id.tv_popTitle));
        assertEquals("三月推广", rowText(list, 0, R.id.tv_remarks));
        String query = lastSent("/msopweb/gateway/ytAccountCenterTwo/serveFee/query");
        // The first activity type, T1, is chosen without a tap, and the first page is requested.
        assertTrue(query, query.contains("\"typeCode\":\"T1\"") && query.contains("\"pageNo\":\"1\""));
    }

    @Test
    public void anOpenedInvoiceShowsItsDetailAndItsInvoiceList() throws Exception {
        AcInvoicesOpendActivity opened = openRoute("/financial/invoice/AcInvoicesOpendActivity", null, AcInvoicesOpendActivity.class);
        // The list lives in the opened-invoices fragment, so it is found through that fragment's
        // view rather than the activity.
        final RecyclerView list = fragmentView(opened, AcInvoicesOpendedFragment.class).findViewById(R.id.rv_order_list);
        await("ZD20240301", () -> rowShows(list, 0, R.id.tv_accountNumber, "ZD20240301"));

        clickShownRow(list, 0, View.NO_ID);
        final AcHasOpenInvoiceDetailActivity detail = next(AcHasOpenInvoiceDetailActivity.class);
        final RecyclerView items = detail.findViewById(R.id.recyclerView);
        await("已开票", () -> rowShows(items, 0, R.id.tv_applyState, "已开票"));
        assertEquals("EX0001", rowText(items, 1, R.id.tv_sendExpressNum));
        String body = lastSent("/msopweb/gateway/ytAccountCenter/singleAppliedBill/query");
        // The detail is asked for by the application serial and with applyType 01, though the row
        // shown carries a different number.
        assertTrue(body, body.contains("\"billingApplySerial\":\"SQ20240301\"") && body.contains("\"applyType\":\"01\""));

        // The invoice-list title opens the invoices under the invoice's header.
        clickShownRow(items, 3, View.NO_ID);
        AcHasOpenInvoiceDetailContentActivity invoices = next(AcHasOpenInvoiceDetailContentActivity.class);
        RecyclerView content = invoices.findViewById(R.id.recyclerView);
        assertEquals(2, content.getAdapter().getItemCount());
        assertEquals("FP0001", rowText(content, 1, R.id.tv_invoiceNum));
    }

    @Test
    public void openedInvoiceSearchSendsTheKeywordAsTheBillNumber() throws Exception {
        AcInvoicesOpendActivity opened = openRoute("/financial/invoice/AcInvoicesOpendActivity", null, AcInvoicesOpendActivity.class);
        fragmentView(opened, AcInvoicesOpendedFragment.class).findViewById(R.id.rl_searchContent).performClick();
        final AcHasOpenInvoiceSearchActivity search = next(AcHasOpenInvoiceSearchActivity.class);
        // The count before searching lets the test prove the search sends exactly one new request.
        final int before = sent("/msopweb/gateway/ytAccountCenter/batchAppliedBill/query").size();
        searchShows(search, "ZD20240301", R.id.rv_order_list, R.id.tv_accountNumber, "ZD20240301");

        List<StandInServer.Request> sent = sent("/msopweb/gateway/ytAccountCenter/batchAppliedBill/query");
        assertEquals(before + 1, sent.size());
        String body = lastSent("/msopweb/gateway/ytAccountCenter/batchAppliedBill/query");
        // The keyword goes only into accountNumber. invoiceNum must be absent from the body
        // altogether.
        assertTrue(body, body.contains("\"accountNumber\":\"ZD20240301\"") && !body.contains("invoiceNum"));
    }

    @Test
    public void anOrderSettlementShowsItsGoodsItsSalesSettlementAndItsRefund() throws Exception {
        AcOrderSettlementListActivity orders = openAndClick("/financial/settle/AcOrderSettlementMainActivity", AcOrderSettlementMainActivity.class,
                R.id.rl_orderSettlementQuery, AcOrderSettlementListActivity.class);
        final RecyclerView list = orders.findViewById(R.id.rv_order_list);
        await("SO20240320", () -> rowShows(list, 0, R.id.tv_saleOrderNumber, "SO20240320"));
        clickShownRow(list, 0, View.NO_ID);
        final AcOrderSettlementDetailActivity detail = next(AcOrderSettlementDetailActivity.class);
        final RecyclerView goods = detail.findViewById(R.id.recyclerView);
        await("不锈钢保温杯", () -> rowShows(goods, 0, R.id.tv_cmmdtyName, "不锈钢保温杯"));
        // One refund: its tab shows, the second stays hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_tbId1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_tbId2).getVisibility());
        // The detail request names the order by its b2c order id, taken from the tapped row.
        assertTrue(lastSent("/msopweb/gateway/ytAccountCenterTwo/saleOrderDetail/get").contains("\"b2cOrderId\":\"SO20240320\""));

        detail.findViewById(R.id.rl_refundInfoNum).performClick();
        AcOrderSettlementDetailSalesInfoActivity sales = next(AcOrderSettlementDetailSalesInfoActivity.class);
        final RecyclerView salesRows = sales.findViewById(R.id.recyclerView);
        await("已结算", () -> rowShows(salesRows, 0, R.id.tv_status, "已结算"));
        // Row 1 of the sales settlement shows the amount with a "(+)" sign in front.
        assertEquals("(+)99.00", rowText(salesRows, 1, R.id.tv_payAmount));

        // The visible refund tab opens the refund screen, which asks for the refund by the tab's
        // id and the order's id together.
        detail.findViewById(R.id.rl_tbId1).performClick();
        AcOrderSettlementDetailRefundInfoActivity refund = next(AcOrderSettlementDetailRefundInfoActivity.class);
        final RecyclerView refundRows = refund.findViewById(R.id.recyclerView);
        await("已退款", () -> rowShows(refundRows, 0, R.id.tv_status, "已退款"));
        String body = lastSent("/msopweb/gateway/ytAccountCenterTwo/refundInfo/query");
        assertTrue(body, body.contains("\"tbId\":\"TB01\"") && body.contains("\"b2cOrderId\":\"SO20240320\""));
    }

    @Test
    public void aDailyBillListsItsChargesAndSearchesThemByOrder() throws Exception {
        com.mivaro.folder.financial.dailybill.list.ui.DailyBillListActivity bills = openRoute("/financial/dailybill/DailyBillListActivity", null, com.mivaro.folder.financial.dailybill.list.ui.DailyBillListActivity.class);
        final RecyclerView list = bills.findViewById(R.id.db_rv_list);
        await("RJ20240301", () -> rowShows(list, 0, R.id.txt_bill_code, "RJ20240301"));
        clickShownRow(list, 0, View.NO_ID);
        final com.mivaro.folder.financial.dailybill.detail.ui.DailyBillDetailActivity detail =
                next(com.mivaro.folder.financial.dailybill.detail.ui.DailyBillDetailActivity.class);
        final RecyclerView charges = detail.findViewById(R.id.rv_list);
        await("不锈钢保温杯", () -> rowShows(charges, 0, R.id.tv_goods_name, "不锈钢保温杯"));
        assertTrue(lastSent("/msopweb/gateway/ytAccountCenter/dailyBillDetail/query").contains("\"billNum\":\"RJ20240301\""));

        ((EditText) detail.findViewById(R.id.et_sale_order)).setText("SO20240320");
        detail.findViewById(R.id.search).performClick();
        await("sent to dailyBillDetail", () -> sent("/msopweb/gateway/ytAccountCenter/dailyBillDetail/query").size() > 1);

        String body = lastSent("/msopweb/gateway/ytAccountCenter/dailyBillDetail/query");
        assertTrue(body, body.contains("\"b2cOrderId\":\"SO20240320\"") && body.contains("\"billNum\":\"RJ20240301\""));
    }

    @Test
    public void aSettlementsDetailsListItsOrderItems() throws Exception {
        AcSettlementListActivity settlements = openRoute("/financial/settle/AcSettlementListActivity", null,
                AcSettlementListActivity.class);
        final RecyclerView list = settlements.findViewById(R.id.rv_order_list);
        await("JS20240301", () -> rowShows(list, 0, R.id.tv_accountNumber, "JS20240301"));
        // The tap goes to the row's details button, and the details are asked for by that row's
        // settlement number.
        clickShownRow(list, 0, R.id.btn_look_details);
        AcSettlementListDetailsActivity details = next(AcSettlementListDetailsActivity.class);
        final RecyclerView items = details.findViewById(R.id.rv_order_list);
        await("OI0001", () -> rowShows(items, 0, R.id.tv_omsOrderItemId, "OI0001"));

        String query = lastSent("/msopweb/gateway/ytgysAccountCenter/settlementDetail/query");
        assertTrue(query, query.contains("\"setmentNo\":\"JS20240301\""));
    }

    @Test
    public void settlementSearchSendsTheKeywordAsTheOrderNumber() throws Exception {
        AcSettlementSearchActivity search = openAndClick("/financial/settle/AcSettlementListActivity", AcSettlementListActivity.class,
                R.id.rigth_actions, AcSettlementSearchActivity.class);
        // The keyword is an order number, yet the first result row shows the settlement number
        // from the reply.
        searchShows(search, "SO20240320", R.id.rv_order_search, R.id.tv_accountNumber, "JS20240301");

        String query = lastSent("/msopweb/gateway/ytgysAccountCenter/settlementList/query");
        // The keyword goes in as orderNo, while acountNumber is sent as an empty string rather
        // than left out.
        assertTrue(query, query.contains("\"orderNo\":\"SO20240320\"") && query.contains("\"acountNumber\":\"\""));
    }

    @Test
    public void settlementDetailsSearchSendsTheKeywordAsTheGoodsCode() throws Exception {
        AcSettlementDetailsActivity details = openAndClick("/financial/accountcenter/SupplierAccountCenterActivity", SupplierAccountCenterActivity.class,
                R.id.ll_settlement_details, AcSettlementDetailsActivity.class);
        details.findViewById(R.id.rigth_actions).performClick();
        AcSettlementDetailsSearchActivity search = next(AcSettlementDetailsSearchActivity.class);
        searchShows(search, "100200300", R.id.rv_order_search, R.id.tv_omsOrderItemId, "OI0001");

        String query = lastSent("/msopweb/gateway/ytgysAccountCenter/settlementDetail/query");
        // The goods code is sent as cmmdtyCode, with setmentNo present but empty.
        assertTrue(query, query.contains("\"cmmdtyCode\":\"100200300\"") && query.contains("\"setmentNo\":\"\""));
    }

    @Test
    public void aServiceFeeStatementListsItsOrders() throws Exception {
        AcTransactionServiceFeeTableActivity fees = openServiceFees();
        clickShownRow((RecyclerView) fees.findViewById(R.id.rv_order_list), 0, View.NO_ID);
        AcTransactionServiceFeeDetailActivity detail = next(AcTransactionServiceFeeDetailActivity.class);
        final RecyclerView orders = detail.findViewById(R.id.recyclerView);
        await("不锈钢保温杯", () -> rowShows(orders, 0, R.id.tv_cmmdtyName, "不锈钢保温杯"));

        // The detail shows the statement number it was opened with, and requests it with the same
        // type code T1.
        assertEquals("ST0001", text(detail, R.id.tv_accountNumber));
        String body = lastSent("/msopweb/gateway/ytAccountCenterTwo/statementDetail/get");
        assertTrue(body, body.contains("\"accountNumber\":\"ST0001\"") && body.contains("\"typeCode\":\"T1\""));
    }

    @Test
    public void serviceFeeSearchSendsTheStatementNumberWithTheChosenType() throws Exception {
        AcTransactionServiceFeeTableActivity fees = openServiceFees();
        fees.findViewById(R.id.rl_searchContent).performClick();
        AcTransactionServiceFeeSearchActivity search = next(AcTransactionServiceFeeSearchActivity.class);
        final int before = sent("/msopweb/gateway/ytAccountCenterTwo/accountStatement/query").size();
        searchShows(search, "ST0001", R.id.rv_order_list, R.id.tv_accountNumber, "ST0001");

        // One search, one request: the search screen does not send a second query on opening or on
        // the result.
        assertEquals(before + 1, sent("/msopweb/gateway/ytAccountCenterTwo/accountStatement/query").size());
        String body = lastSent("/msopweb/gateway/ytAccountCenterTwo/accountStatement/query");
        // The search keeps the chosen type T1 but asks for every status, unlike the list, which
        // opens on status 2.
        assertTrue(body, body.contains("\"accountNumber\":\"ST0001\"") && body.contains("\"typeCode\":\"T1\"")
                && body.contains("\"statementStatus\":\"all\""));
    }

    @Test
    public void theChosenServiceFeeStatementsAreTotalledToTheCent() throws Exception {
        backEnd.stop();
        // The fees folder answers first. Its statements are the ones select-all adds up, and the
        // rest falls back to the default folder.
        backEnd = new StandInServer(new File("src/test/resources/replies/finance-aftersale-goods-trade-fees"),
                new File("src/test/resources/replies/" + replies())).start();
        AcTransactionServiceFeeTableActivity fees = openServiceFees();
        fees.findViewById(R.id.cb_allSelected).performClick();

        // Select-all sums every statement in the fees folder's list. The total is shown with the
        // label and two decimals.
        assertEquals("共计：3.30", text(fees, R.id.tv_totalMoney));
    }

    /** The service-fee statements of the order settlement, once the first type's list is shown. */
    private AcTransactionServiceFeeTableActivity openServiceFees() throws Exception {
        final AcTransactionServiceFeeTableActivity fees = openAndClick("/financial/settle/AcOrderSettlementMainActivity", AcOrderSettlementMainActivity.class,
                R.id.rl_transactionServiceFeeStatement, AcTransactionServiceFeeTableActivity.class);
        // The null check keeps the condition false instead of throwing while the list view is not
        // yet in the layout.
        await("ST0001", () -> fees.findViewById(R.id.rv_order_list) != null
                && rowShows((RecyclerView) fees.findViewById(R.id.rv_order_list), 0, R.id.tv_accountNumber, "ST0001"));
        return fees;
    }

    @Test
    public void aPendingTypesChargesAreChosenOneByOneAndTheTotalFollows() throws Exception {
        final AcInvoicesApplyActivity apply = openRoute("/financial/invoice/AcInvoicesApplyActivity", null,
                AcInvoicesApplyActivity.class);
        final RecyclerView list = apply.findViewById(R.id.rv_list);
        await("平台使用费", () -> rowShows(list, 0, R.id.tv_name_type, "平台使用费"));
        clickShownRow(list, 0, R.id.ll_item);
        final AcInvoicesApplyItemActivity charges = next(AcInvoicesApplyItemActivity.class);
        // The charges screen opens with the type and its full total, so both start out chosen.
        assertEquals("平台使用费", text(charges, R.id.tv_name));
        assertEquals("300.75", text(charges, R.id.tv_name_sum_price));

        // The January charge is left out; confirming hands the choice back to the pending list.
        clickShownRow((RecyclerView) charges.findViewById(R.id.rv_list), 0, R.id.item);
        // Unchecking the first charge drops the total to the remaining charge, 300.75 − 100.50 =
        // 200.25.
        assertEquals("200.25", text(charges, R.id.tv_name_sum_price));
        android.view.ViewGroup actions = charges.findViewById(R.id.rigth_actions);
        // The confirm action is taken as the last child of the title bar's action group.
        actions.getChildAt(actions.getChildCount() - 1).performClick();
        // The pending screen's total updates only after the result comes back, so it is awaited.
        await("¥200.25", () -> "¥200.25".equals(text(apply, R.id.tv_invoice_money)));

        assertTrue(charges.isFinishing());
        assertEquals("¥200.25", text(apply, R.id.tv_invoice_money));
    }

    @Test
    public void anAppliedInvoiceShowsItsMonthsAndItsInvoicesWithTheirPicture() throws Exception {
        AcInvoicesApplyActivity apply = openRoute("/financial/invoice/AcInvoicesApplyActivity", null, AcInvoicesApplyActivity.class);
        ((com.google.android.material.tabs.TabLayout) apply.findViewById(R.id.tab_invoices_apply)).getTabAt(1).select();
        final RecyclerView applied = fragmentView(apply,
                com.mivaro.folder.financial.accountcenter.module.invoicemanagement.fragment.AcInvoicesHavedApplyFragment.class)
                .findViewById(R.id.rv_list);
        await("平台使用费", () -> rowShows(applied, 0, R.id.tv_name, "平台使用费"));
        clickShownRow(applied, 0, R.id.ll_item);
        final AcInvoicesHavedApplyDetailActivity detail = next(AcInvoicesHavedApplyDetailActivity.class);
        await("南京示例商贸有限公司", () -> "南京示例商贸有限公司".equals(text(detail, R.id.tv_invoices_raised)));
        String query = lastSent("/msopweb/gateway/ytAccountCenter/oneAppliedTicket/get");
        // The application detail is asked for by its business number, with serviceType 1.
        assertTrue(query, query.contains("\"businessNum\":\"KP20240301\"") && query.contains("\"serviceType\":\"1\""));

        detail.findViewById(R.id.rl_date_detail).performClick();
        AcDetailMonthActivity months = next(AcDetailMonthActivity.class);
        assertEquals("2024年02月", rowText((RecyclerView) months.findViewById(R.id.rv_list), 0, R.id.tv_month));

        detail.findViewById(R.id.rl_invoices_information).performClick();
        AcDetailInvoicesInfoActivity invoices = next(AcDetailInvoicesInfoActivity.class);
        assertEquals("一般纳税人", text(invoices, R.id.invoice_info_taxpayer_type));
        clickShownRow((RecyclerView) invoices.findViewById(R.id.rv_list), 0, R.id.btn_check_invoice);
        AcDetailInvoicesPicActivity picture = next(AcDetailInvoicesPicActivity.class);
        // The picture screen is checked only by the URL it was started with. The test does not
        // wait for the image.
        assertEquals("https://msop.example/invoice/FP0001.png", picture.getIntent().getStringExtra("picUrl"));
    }

    @Test
    public void theApplicationsInvoiceInformationListsTheChosenCharges() throws Exception {
        final AcInvoicesApplyActivity apply = openRoute("/financial/invoice/AcInvoicesApplyActivity", null,
                AcInvoicesApplyActivity.class);
        await("平台使用费", () -> rowShows((RecyclerView) apply.findViewById(R.id.rv_list), 0, R.id.tv_name_type, "平台使用费"));
        apply.findViewById(R.id.ll_apply_invoices).performClick();
        com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyAdressActivity address =
                next(com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyAdressActivity.class);
        address.findViewById(R.id.rl_invoices_information).performClick();
        AcAdressInvoicesInfoActivity info = next(AcAdressInvoicesInfoActivity.class);
        // shownRow lays out and returns row 0 of the invoice-information list, so its texts can be
        // read directly.
        View row = shownRow((RecyclerView) info.findViewById(R.id.rv_list), 0);

        assertEquals("平台使用费", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        String months = ((TextView) row.findViewById(R.id.tv_date)).getText().toString();
        // The months of the chosen charges are joined under one year, so the text starts with the
        // year and names both months.
        assertTrue(months, months.startsWith("2024年") && months.contains("01月") && months.contains("02月"));
    }

    @Test
    public void orderSettlementSearchSendsTheSaleOrderNumber() throws Exception {
        AcOrderSettlementSearchActivity search = openAndClick("/financial/accountcenter/AcAccountCenterMainActivity", AcAccountCenterMainActivity.class,
                R.id.rl_search_content, AcOrderSettlementSearchActivity.class);
        searchShows(search, "SO20240320", R.id.rv_order_list, R.id.tv_saleOrderNumber, "SO20240320");

        String body = lastSent("/msopweb/gateway/ytAccountCenterTwo/saleOrderList/query");
        assertTrue(body, body.contains("\"orderNumber\":\"SO20240320\"") && body.contains("\"pageNo\":\"1\""));
    }

    @Test
    public void mailingChosenInvoicesAsksForTheWaybillFirst() throws Exception {
        RecyclerView mail = openInvoicesToMail();
        clickShownRow(mail, 0, R.id.ll_itemCheckBox);
        // The submit button of the mailing tab's fragment sends the checked invoices on to the
        // mailing screen.
        fragmentView(lastSynthesis, AcInvoiceSynthesisOtherListFragment.class).findViewById(R.id.ll_submitBtn).performClick();
        final AcMailingInvoiceActivity mailing = next(AcMailingInvoiceActivity.class);
        await("南京市玄武区徐庄软件园1号", () -> "南京市玄武区徐庄软件园1号".equals(text(mailing, R.id.tv_address)));
        // Only the checked invoice that may be mailed goes on.
        assertEquals(1, ((java.util.List<?>) mailing.getIntent().getSerializableExtra("mailData")).size());

        // Submitting with no waybill shows the courier prompt, and nothing is saved.
        mailing.findViewById(R.id.rigth_actions).performClick();
        assertEquals(mailing.getString(R.string.ac_please_input_express_text), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/msopweb/gateway/ytgysAccountCenter/saveInvoiceMailInfo/add").isEmpty());
    }

    @Test
    public void aMailedInvoiceShowsItsDetailAndItsOrders() throws Exception {
        RecyclerView mail = openInvoicesToMail();
        // Row 1's detail button opens that invoice's detail, which is asked for by its invoice
        // number.
        clickShownRow(mail, 1, R.id.btn_openDetail);
        final AcInvoiceDetailActivity detail = next(AcInvoiceDetailActivity.class);
        await("三月结算", () -> "三月结算".equals(text(detail, R.id.tv_comments)));
        assertTrue(lastSent("/msopweb/gateway/ytgysAccountCenter/invoiceOrderInfo/query").contains("\"invoiceNum\":\"FP0003\""));

        detail.findViewById(R.id.rl_list).performClick();
        AcInvoiceSubDetailActivity orders = next(AcInvoiceSubDetailActivity.class);
        assertEquals("SO20240320", rowText((RecyclerView) orders.findViewById(R.id.recyclerView), 0, R.id.tv_orderCode));
    }

    @Test
    public void invoiceSearchSendsTheKeywordAsTheInvoiceNumber() throws Exception {
        openInvoicesToMail();
        // The search is opened from the synthesis screen's title action while the mailing tab is
        // selected.
        lastSynthesis.findViewById(R.id.rigth_actions).performClick();
        AcInvoiceSynthesisOtherListSearchActivity search = next(AcInvoiceSynthesisOtherListSearchActivity.class);
        searchShows(search, "FP0002", R.id.rv_order_list, R.id.tv_invoiceNum, "FP0002");

        String body = lastSent("/msopweb/gateway/ytgysAccountCenter/invoiceInfoList/query");
        // The search sends the keyword as invoiceNum with status 0, and leaves snCode out.
        assertTrue(body, body.contains("\"invoiceNum\":\"FP0002\"") && body.contains("\"status\":\"0\"") && !body.contains("snCode"));
    }

    /**
     * Set by openInvoicesToMail and read by the tests that call it. JUnit builds a new instance
     * per test, so it never carries over between tests.
     */
    private AcInvoiceSynthesisMainActivity lastSynthesis;

    /** The invoice synthesis on its mailing tab, once its invoices are listed. */
    private RecyclerView openInvoicesToMail() throws Exception {
        lastSynthesis = openRoute("/financial/invoice/AcInvoiceSynthesisMainActivity", null, AcInvoiceSynthesisMainActivity.class);
        ((com.google.android.material.tabs.TabLayout) lastSynthesis.findViewById(R.id.tab_order)).getTabAt(1).select();
        final RecyclerView mail = fragmentView(lastSynthesis, AcInvoiceSynthesisOtherListFragment.class).findViewById(R.id.rv_order_list);
        // Waiting on row 1 makes sure both invoices are bound before a test clicks either of them.
        await("FP0003", () -> rowShows(mail, 1, R.id.tv_invoiceNum, "FP0003"));
        return mail;
    }

    @Test
    public void chargesRegisteredWithoutInvoiceAreShownSummedAndCommitted() throws Exception {
        openChargesToInvoice();
        fragmentView(lastOpened, AcInvoicesOpendingFragment.class).findViewById(R.id.btn_not_opend).performClick();
        final AcNoConfirmationActivity confirmation = next(AcNoConfirmationActivity.class);
        // Choosing not to invoice sends the register request with applyType 02 and the chosen
        // charges' account numbers joined by a comma.
        String body = lastSent("/msopweb/gateway/ytAccountCenter/registerInvoice/add");
        assertTrue(body, body.contains("\"applyType\":\"02\"") && body.contains("\"accountNumberList\":\"shop001,shop002\""));
        assertEquals("300.75", text(confirmation, R.id.tv_tax_number));
        // The confirmation shows the total of both charges and the tax note from the reply.
        assertEquals("按6%税率计算", text(confirmation, R.id.tv_calculation_tax));

        confirmation.findViewById(R.id.tv_look_detail).performClick();
        AcOpeningInvoiceDetailActivity detail = next(AcOpeningInvoiceDetailActivity.class);
        assertEquals("示例平台", text(detail, R.id.tv_company));
        // The detail lists the charges by month. Row 1 is the second month.
        assertEquals("2024年02月", rowText((RecyclerView) detail.findViewById(R.id.rlv_list), 1, R.id.tv_date));

        // Submitting commits the same apply type and accounts as the register request, then closes
        // the confirmation.
        confirmation.findViewById(R.id.rl_submission).performClick();
        await("confirmation closed", confirmation::isFinishing);
        assertTrue(confirmation.isFinishing());
        String commit = lastSent("/msopweb/gateway/ytAccountCenter/commitBill/create");
        assertTrue(commit, commit.contains("\"applyType\":\"02\"") && commit.contains("\"accountNumberList\":\"shop001,shop002\""));
    }

    @Test
    public void theCommitTipIsClosedWhenItsScreenIsRecreated() throws Exception {
        answerFrom("finance-aftersale-goods-trade-tips");
        openChargesToInvoice();
        fragmentView(lastOpened, AcInvoicesOpendingFragment.class).findViewById(R.id.btn_not_opend).performClick();
        // The screen is built through an ActivityController from the started intent, not by next.
        // This lets the test recreate it as a configuration change would.
        org.robolectric.android.controller.ActivityController<AcNoConfirmationActivity> confirmation =
                org.robolectric.Robolectric.buildActivity(AcNoConfirmationActivity.class, nextStarted()).setup();
        confirmation.get().findViewById(R.id.rl_submission).performClick();
        // Running the main looper lets the tip fragment shown by the submit click be added before
        // counting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, confirmation.get().getSupportFragmentManager().getFragments().size());

        // Turned, the screen comes back without the tip, whose buttons could not be wired again.
        confirmation.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(confirmation.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void chargesToInvoiceOpenTheInvoicePageWithTheirSettlement() throws Exception {
        openChargesToInvoice();
        fragmentView(lastOpened, AcInvoicesOpendingFragment.class).findViewById(R.id.btn_opend).performClick();
        AcWebViewActivity page = next(AcWebViewActivity.class);

        String url = java.net.URLDecoder.decode(page.getIntent().getStringExtra("url"), "UTF-8");
        // The invoice page gets its settlement as a URL parameter, so the URL is decoded before
        // looking for the JSON pairs.
        assertTrue(url, url.contains("/msopweb/custview/accounts/invoice.htm?invoice="));
        assertTrue(url, url.contains("\"hasTax\":\"1\"") && url.contains("\"accountNumber\":\"shop002\""));
        // Opening the invoice registers with applyType 01, where choosing not to invoice uses 02.
        assertTrue(lastSent("/msopweb/gateway/ytAccountCenter/registerInvoice/add").contains("\"applyType\":\"01\""));
    }

    /**
     * Set by openChargesToInvoice and read by the tests that call it. Like lastSynthesis, it is
     * fresh for each test.
     */
    private AcInvoicesOpendActivity lastOpened;

    /** The invoices-to-open tab with its first group's charges all chosen. */
    private RecyclerView openChargesToInvoice() throws Exception {
        lastOpened = openRoute("/financial/invoice/AcInvoicesOpendActivity", null, AcInvoicesOpendActivity.class);
        final RecyclerView opening = fragmentView(lastOpened, AcInvoicesOpendingFragment.class).findViewById(R.id.rv_list);
        await("平台使用费", () -> rowShows(opening, 0, R.id.tv_type, "平台使用费"));
        // The group's select-all button on row 0 chooses every charge of the first group, as the
        // opening tests expect before they act.
        clickShownRow(opening, 0, R.id.btn_batch_all);
        return opening;
    }

    @Test
    public void aChosenSettlementIsConfirmedAndItsInvoiceAskedForBeforeSubmitting() throws Exception {
        AcInvoiceSynthesisMainActivity synthesis = openRoute("/financial/invoice/AcInvoiceSynthesisMainActivity", null,
                AcInvoiceSynthesisMainActivity.class);
        final RecyclerView ready = fragmentView(synthesis, AcInvoiceSynthesisReadyListFragment.class).findViewById(R.id.rv_order_list);
        await("JS20240310", () -> rowShows(ready, 0, R.id.tv_accountNumber, "JS20240310"));
        // Only the first ready settlement is checked before submitting.
        clickShownRow(ready, 0, R.id.ll_itemCheckBox);
        fragmentView(synthesis, AcInvoiceSynthesisReadyListFragment.class).findViewById(R.id.ll_submitBtn).performClick();
        // the confirmation, once its total is laid in
        await("shown", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_totalAmountDialog) != null);
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        String body = lastSent("/msopweb/gateway/ytgysAccountCenter/checkSelInvoiceOrder/confirm");
        // The check request names the chosen settlement and invoice type 3.
        assertTrue(body, body.contains("\"commentsCode\":\"JS20240310\"") && body.contains("\"invoiceModel\":\"3\""));
        assertEquals("113.00", ((TextView) confirm.findViewById(R.id.tv_totalAmountDialog)).getText().toString());

        confirm.findViewById(R.id.tv_comfirm).performClick();
        final AcOpenInvoiceActivity open = next(AcOpenInvoiceActivity.class);
        // The drafts' answer (none) leaves the whole total to invoice.
        await("the drafts' answer", () -> "113.00".equals(text(open, R.id.tv_invoiceInfoNum)));
        assertEquals("113.00", text(open, R.id.tv_totalAmount));
        // No invoice is entered yet: the submission asks for one and sends nothing.
        open.findViewById(R.id.tv_submit).performClick();
        assertEquals(open.getString(R.string.ac_please_add_invoice), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/msopweb/gateway/ytgysAccountCenter/saveInvoice/create").isEmpty());
    }

    @Test
    public void anOpenedInvoiceIsCancelledAndTheListAskedForAgain() throws Exception {
        final String list = "/msopweb/gateway/ytAccountCenter/batchAppliedBill/query";
        AcInvoicesOpendActivity opened = openRoute("/financial/invoice/AcInvoicesOpendActivity", null, AcInvoicesOpendActivity.class);
        final RecyclerView invoices = fragmentView(opened, AcInvoicesOpendedFragment.class).findViewById(R.id.rv_order_list);
        await("ZD20240301", () -> rowShows(invoices, 0, R.id.tv_accountNumber, "ZD20240301"));
        final int asked = sent(list).size();

        // The tap goes to the row's cancel button. Success shows a toast and then asks for the
        // list again.
        clickShownRow(invoices, 0, R.id.tv_cancelBtn);
        await("sent to list", () -> sent(list).size() > asked);

        assertEquals(opened.getString(R.string.ac_has_open_invoice_cancel_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        String body = lastSent("/msopweb/gateway/ytAccountCenter/cancleBill/cancel");
        // The cancel names the application by its business number, with operType 01.
        assertTrue(body, body.contains("\"businessNum\":\"SQ20240301\"") && body.contains("\"operType\":\"01\""));
        assertTrue(sent(list).size() > asked);
    }

    @Test
    public void settlementSearchSubmitDoesNothingBeforeARowIsChosen() throws Exception {
        AcSettlementSearchActivity search = openAndClick("/financial/settle/AcSettlementListActivity", AcSettlementListActivity.class,
                R.id.rigth_actions, AcSettlementSearchActivity.class);
        // A real touch sequence is dispatched rather than performClick, so the view's own touch
        // handling decides whether a click happens.
        tapOn(search.findViewById(R.id.ll_submitBtn));
        settle(1000);
        // With no row chosen, the submit must not reach the confirm request even after a second of
        // settling.
        assertTrue(sent("/msopweb/gateway/ytgysAccountCenter/checkSelInvoiceOrder/confirm").isEmpty());
    }

    /** A finger presses the view and lets go on it, as the touch system delivers a tap. */
    private static void tapOn(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up at the same point inside the view, 50 ms apart, which the view takes as a
        // tap. Idling the main looper then runs the click that the view posts on release.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aWaybillChangedAfterItsCourierWasFoundIsNotSentWithThatCourier() throws Exception {
        RecyclerView mail = openInvoicesToMail();
        clickShownRow(mail, 0, R.id.ll_itemCheckBox);
        fragmentView(lastSynthesis, AcInvoiceSynthesisOtherListFragment.class).findViewById(R.id.ll_submitBtn).performClick();
        final AcMailingInvoiceActivity mailing = next(AcMailingInvoiceActivity.class);
        EditText waybill = mailing.findViewById(R.id.et_logistics_number);
        waybill.setText("SF1234567");
        waybill.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await("顺丰速运", () -> "顺丰速运".equals(text(mailing, R.id.tv_selectExpressCompany)));

        // The waybill is changed after its courier was looked up. Submitting must not pair the new
        // number with that courier, so the prompt shows and nothing is saved.
        waybill.setText("YT7654321");
        mailing.findViewById(R.id.rigth_actions).performClick();
        assertEquals(mailing.getString(R.string.ac_please_input_express_text), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(sent("/msopweb/gateway/ytgysAccountCenter/saveInvoiceMailInfo/add").isEmpty());
    }

    @Test
    public void aDailyBillWithoutANumberStopsLoadingWhenItsEmptyPageIsTapped() throws Exception {
        answerFrom("finance-aftersale-goods-trade-nobillnum");
        com.mivaro.folder.financial.dailybill.list.ui.DailyBillListActivity bills = openRoute("/financial/dailybill/DailyBillListActivity", null, com.mivaro.folder.financial.dailybill.list.ui.DailyBillListActivity.class);
        final RecyclerView list = bills.findViewById(R.id.db_rv_list);
        // This reply folder gives a bill without a number, so the row is found by its out time
        // instead.
        await("2024-03-03", () -> rowShows(list, 0, R.id.txt_bill_out_time, "2024-03-03"));
        clickShownRow(list, 0, View.NO_ID);
        com.mivaro.folder.financial.dailybill.detail.ui.DailyBillDetailActivity detail =
                next(com.mivaro.folder.financial.dailybill.detail.ui.DailyBillDetailActivity.class);
        View loading = detail.findViewById(R.id.loading_view);
        // Tapping the no-more page must not start a load: the spinner stays hidden, the no-more
        // view stays, and no detail request goes out.
        loading.findViewById(R.id.fl_not_more).performClick();

        assertEquals(View.GONE, loading.findViewById(R.id.fl_loading).getVisibility());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.fl_not_more).getVisibility());
        assertTrue(sent("/msopweb/gateway/ytAccountCenter/dailyBillDetail/query").isEmpty());
    }

    @Test
    public void anInvoiceMailingAddressWithoutADistrictReadsWithoutNull() throws Exception {
        answerFrom("finance-aftersale-goods-trade-nodistrict");
        final AcInvoicesApplyActivity apply = openRoute("/financial/invoice/AcInvoicesApplyActivity", null,
                AcInvoicesApplyActivity.class);
        await("平台使用费", () -> rowShows((RecyclerView) apply.findViewById(R.id.rv_list), 0, R.id.tv_name_type, "平台使用费"));
        apply.findViewById(R.id.ll_apply_invoices).performClick();
        final com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyAdressActivity address =
                next(com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyAdressActivity.class);
        // The reply leaves the district out, and the address must read as the parts that are
        // present, with no "null" text between them.
        await("北京市北京市长安街1号", () -> "北京市北京市长安街1号".equals(text(address, R.id.tv_receiving_address)));
    }

    @Test
    public void resettingTheCalendarClearsTheRangeItOpenedOn() throws Exception {
        AcSettlementListActivity settlements = openRoute("/financial/settle/AcSettlementListActivity", null,
                AcSettlementListActivity.class);
        settlements.findViewById(R.id.rl_issue_date).performClick();
        HouseCalendarActivity calendar = next(HouseCalendarActivity.class);
        RecyclerView months = calendar.findViewById(R.id.calender_recycle_view);
        // The calendar opens with the list's current range marked, so some day cells carry a
        // background.
        assertTrue(highlightedDays(months) > 0);

        // After reset no day cell may carry one, so the range it opened on is cleared.
        calendar.findViewById(R.id.bt_reset).performClick();
        assertEquals(0, highlightedDays(months));
    }

    /** Lays the month list out and counts the day cells shown with a background. */
    private static int highlightedDays(RecyclerView months) {
        // Pending main-looper work runs first, then the month list is measured and laid out at
        // 1080 × 1920. Only the months that fit that height get child views to count.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        months.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        months.layout(0, 0, 1080, 1920);
        int count = 0;
        for (int i = 0; i < months.getChildCount(); i++) {
            RecyclerView days = months.getChildAt(i).findViewById(R.id.data_recycleview);
            for (int j = 0; j < days.getChildCount(); j++) {
                // A day cell counts as highlighted when it has any background at all, so the count
                // does not depend on which drawable marks it.
                if (days.getChildAt(j).getBackground() != null) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void platformFeesStartAtTheServersYear() throws Exception {
        final AcPlatformUseActivity fees = openAndClick("/financial/cost/AcCostManagementMainActivity", AcCostManagementMainActivity.class,
                R.id.rl_platform_use, AcPlatformUseActivity.class);
        final RecyclerView list = fees.findViewById(R.id.rv_list);
        await("PT2024001", () -> rowShows(list, 0, R.id.tv_order_code, "PT2024001"));

        // the stand-in's current date is 2024-03-31
        assertEquals("2024", text(fees, R.id.tv_popTitle));
        // The fee request must send the same year as the title, not one taken from the test
        // machine's clock.
        assertTrue(lastSent("/msopweb/gateway/ytAccountCenterTwo/platformFee/query").contains("\"queryTime\":\"2024\""));
    }

    @Test
    public void selectAllChoosesTheWholeGroupAgainAfterItsChargesWereUnchosen() throws Exception {
        RecyclerView opening = openChargesToInvoice();
        // Row 0 is fetched again with shownRow before each tap, because the first tap can rebind
        // the group row and its inner charge list.
        clickShownRow((RecyclerView) shownRow(opening, 0).findViewById(R.id.rl_list), 0, R.id.item);
        clickShownRow((RecyclerView) shownRow(opening, 0).findViewById(R.id.rl_list), 1, R.id.item);
        // Select-all is pressed after both charges were unchecked by hand, and must choose the
        // whole group again.
        clickShownRow(opening, 0, R.id.btn_batch_all);

        fragmentView(lastOpened, AcInvoicesOpendingFragment.class).findViewById(R.id.btn_not_opend).performClick();
        next(AcNoConfirmationActivity.class);
        String body = lastSent("/msopweb/gateway/ytAccountCenter/registerInvoice/add");
        // Both account numbers are in the register request, so select-all rechose every charge
        // rather than toggling the group off.
        assertTrue(body, body.contains("\"accountNumberList\":\"shop001,shop002\""));
    }
}
