package com.mivaro.msop.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.harness.AppRunner;
import com.mivaro.msop.module.plug.complaintmanage.ui.ComplaintManagementTableActivity;
import com.mivaro.msop.module.plug.productmanage.productlist.ui.OLProductMainActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.ui.RefundMainActivity;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.CAnd4PSDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.ui.LogisticCompanyActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.adapter.DiscountStoreAdapter;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.CouponRuleIdBean;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderDetailActivity;
import com.mivaro.msop.module.plug.trademanage.orderlist.ui.OrderMainActivity;
import com.mivaro.msop.module.plug.trademanage.remark.ui.OrderEditRemarkActivity;
import com.mivaro.msop.module.pluginmanager.ui.PluginCategoryActivity;
import com.mivaro.msop.module.print.tools.lvrenyang.io.IO;
import com.mivaro.msop.module.print.tools.lvrenyang.io.Pos;
import com.mivaro.msop.module.verify.HandVerifyActivity;
import com.mivaro.msopp.R;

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
 * The trade and goods plug-ins (issue 8), opened from the home grid's plug-in codes against the
 * back-end stand-in (replies/plug), and the printing of tickets.
 */
@RunWith(AppRunner.class)
@Config(shadows = FrameClockScroller.class)
public class PlugJobsTest {

    private final PlugHarness harness = new PlugHarness();

    @After
    public void stopBackEnd() {
        harness.stop();
    }

    @Test
    public void orderListPlugInShowsTheOrdersOfTheBackEnd() throws Exception {
        harness.start();
        OrderMainActivity orders = harness.openPlugin("CJ0001", OrderMainActivity.class);

        // Each status tab asks for its first page; the "all" tab shows what the back end lists.
        assertEquals("shopCode=", harness.sent("/msop/orderList/0___1_10").get(0).body);
        harness.awaitShown(orders, "O20260101001");
        harness.awaitShown(orders, "待发货");
    }

    @Test
    public void anOrdersGoodsLineOpensItsDetailWhereTheSellerRemarksIt() throws Exception {
        harness.start();
        OrderMainActivity orders = harness.openPlugin("CJ0001", OrderMainActivity.class);
        harness.awaitShown(orders, "不锈钢保温杯");

        // The goods line of the order's row.
        View line = (View) PlugHarness.find(orders.getWindow().getDecorView(), "不锈钢保温杯").getParent();
        assertTrue(line.findViewById(R.id.layout_goods).performClick());
        OrderDetailActivity detail = harness.open(OrderDetailActivity.class);

        harness.sent("/msop/orderDetail/O20260101001");
        harness.awaitShown(detail, "O20260101001");

        // The seller's remark: a purple flag and a text, sent for the order.
        detail.getWindow().getDecorView().findViewById(R.id.layout_seller_ord_remark).performClick();
        OrderEditRemarkActivity remark = harness.open(OrderEditRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.et_remark_content)).setText("周五前发出");
        ((RadioGroup) remark.findViewById(R.id.rg_remark_flag)).check(R.id.rb_flag_purple);
        remark.findViewById(R.id.btn_confirm).performClick();
        String body = URLDecoder.decode(harness.sent("/msop/modifyTradeMemo.do").get(0).body, "UTF-8");
        assertEquals("orderCode=O20260101001&flag=5&content=周五前发出", body);
        harness.await("the remark saved", () -> remark.isFinishing());
        assertEquals(remark.getString(R.string.common_commit_success), ShadowToast.getTextOfLatestToast());
    }

    /** A printer connection that keeps what is written to it. */
    private static class RecordingIO extends IO {
        final ByteArrayOutputStream written = new ByteArrayOutputStream();

        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public int write(byte[] buffer, int offset, int count) {
            written.write(buffer, offset, count);
            return count;
        }
    }

    @Test
    public void anOrdersDeliverButtonOpensTheDeliveryWithItsLogisticsCompanyPicker() throws Exception {
        harness.start();
        OrderMainActivity orders = harness.openPlugin("CJ0001", OrderMainActivity.class);
        harness.awaitShown(orders, "发货");

        assertTrue(PlugHarness.findLabel(orders.getWindow().getDecorView(), "发货").performClick());
        Intent next = harness.nextStarted();
        assertEquals(CAnd4PSDeliverGoodsActivitiy.class.getName(), next.getComponent().getClassName());
        assertEquals("O20260101001", next.getStringExtra("order_code"));
        CAnd4PSDeliverGoodsActivitiy deliver = Robolectric.buildActivity(CAnd4PSDeliverGoodsActivitiy.class, next).setup().get();

        harness.sent("/msop/deliveryInfo/O20260101001");
        harness.awaitShown(deliver, "南京市玄武区中山路1号");

        // The logistics company is picked from the back end's list.
        RecyclerView rows = deliver.findViewById(R.id.recyclerView);
        int logisticsRow = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(logisticsRow);
        harness.await("the logistics row", () -> rows.findViewHolderForAdapterPosition(logisticsRow) != null);
        rows.findViewHolderForAdapterPosition(logisticsRow).itemView
                .findViewById(R.id.btn_choice_logistics_company).performClick();
        LogisticCompanyActivity companies = harness.open(LogisticCompanyActivity.class);
        harness.sent("/msop/expressCompany.do");
        harness.awaitShown(companies, "顺丰速运");
        RecyclerView companyRows = (RecyclerView) companies.getWindow().getDecorView()
                .findViewById(R.id.rv);
        companyRows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(companies.isFinishing());
    }

    @Test
    public void handVerificationChecksTheCodeAndPostsIt() throws Exception {
        harness.start();
        HandVerifyActivity verify = harness.openPlugin("CJ00101", HandVerifyActivity.class);

        verify.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写核销码", ShadowToast.getTextOfLatestToast());

        ((EditText) verify.findViewById(R.id.verify_number)).setText("880011");
        verify.findViewById(R.id.submit_btn).performClick();
        String body = "&" + harness.sent("/msop/userCode.do").get(0).body + "&";
        assertTrue(body, body.contains("&code=880011&codeType=1&"));
        harness.await("the success toast", () -> "核销成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void allPlugInsItemListsTheShopsPlugInsByCategory() throws Exception {
        harness.start();
        PluginCategoryActivity category = harness.openPlugin("menu", PluginCategoryActivity.class);

        harness.sent("/msopweb/contract/fuwu/myPluginlist");
        harness.awaitShown(category, "常用工具");
        harness.awaitShown(category, "智能客服");
    }

    @Test
    public void returnsPlugInListsTheReturnsToReview() throws Exception {
        harness.start();
        RefundMainActivity returns = harness.openPlugin("MSOPC02", RefundMainActivity.class);

        assertEquals("shopCode=", harness.sent("/msop/refundList/1_10___").get(0).query);
        harness.awaitShown(returns, "O50010001");
        harness.awaitShown(returns, "退款金额：¥199.00");
    }

    @Test
    public void goodsPlugInListsTheGoodsOnSaleAndOffSale() throws Exception {
        harness.start();
        OLProductMainActivity goods = harness.openPlugin("CJ0005", OLProductMainActivity.class);

        // The on-sale tab and the off-sale tab ask for their sale states.
        harness.await("both tabs' requests", () -> harness.backEnd.requests(PlugHarness.HOST, "/msop/itemList.do").size() == 2);
        String bodies = harness.backEnd.requests(PlugHarness.HOST, "/msop/itemList.do").toString();
        assertTrue(bodies, bodies.contains("saleStatus=1&keyWord=&pageNo=1&pageSize=10"));
        assertTrue(bodies, bodies.contains("saleStatus=0%2C2%2C4%2C5&keyWord=&pageNo=1&pageSize=10"));
        harness.awaitShown(goods, "库存：20");
        harness.awaitShown(goods, "价格：¥39.90");
    }

    @Test
    public void complaintPlugInListsTheComplaintsToHandle() throws Exception {
        harness.start();
        ComplaintManagementTableActivity complaints = harness.openPlugin("CJ0009", ComplaintManagementTableActivity.class);

        harness.sent("/msop/complaintList/01_1_10");
        harness.awaitShown(complaints, "O30010001");
        harness.awaitShown(complaints, "超过承诺时间未发货");
    }

    @Test
    public void printBitmapSendsTheTicketAsARasterImage() {
        Bitmap ticket = Bitmap.createBitmap(8, 2, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 8; x++) {
                ticket.setPixel(x, y, x < 4 ? Color.BLACK : Color.WHITE);
            }
        }
        RecordingIO io = new RecordingIO();
        Pos pos = new Pos();
        pos.setIo(io);

        pos.printBitmap(ticket, 8, 0, 0);

        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 1, 0, 2, 0, (byte) 0xF0, (byte) 0xF0},
                io.written.toByteArray());
    }

    @Test
    public void printBitmapSendsNothingWhenThePrinterIsNotConnected() {
        Pos pos = new Pos();
        RecordingIO io = new RecordingIO() {
            @Override
            public boolean isConnected() {
                return false;
            }
        };
        pos.setIo(io);

        pos.printBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 8, 0, 0);

        assertEquals(0, io.written.size());
    }

    @Test
    public void orderDetailShowsStoreCouponsByName() {
        CouponRuleIdBean coupon = new CouponRuleIdBean();
        coupon.setBanktypename("10001");
        coupon.setActivityinitiatordesc("1");
        coupon.setActivityname("Spring sale");
        coupon.setStarttime("2024-03-01");
        coupon.setEndtime("2024-03-31");
        coupon.setPlatformPercent("30%");
        coupon.setMerchantPercent("70%");
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new DiscountStoreAdapter(
                RuntimeEnvironment.getApplication(), Collections.singletonList(coupon));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);

        adapter.onBindViewHolder(holder, 0);

        assertEquals("云券", text(holder, R.id.offer_type));
        assertEquals("自营", text(holder, R.id.event_sponsor));
        assertEquals("Spring sale", text(holder, R.id.event_name));
        assertEquals("2024-03-01~2024-03-31", text(holder, R.id.event_time));
        assertEquals("平台/30%、商户/70%", text(holder, R.id.commitment_ratio));
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
