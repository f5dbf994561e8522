/*
 * Binds a list of orders to RecyclerView rows. Each row shows the order's code, sale time, status
 * text, payment total, freight or ship condition, donation amount, loan sum and refund countdown,
 * plus a nested goods list driven by GoodsListAdapter. Action buttons are built fresh on each bind
 * from the order's operate-button codes "01" to "08". Each button click, and a click on the chat
 * icon, reaches EventOnClickListener or the chat helper with the order code and flags derived from
 * the goods lines. Most clicks also log a statistics event. While the list settles after a fling,
 * image loading is paused through ImageLoadUtils.
 */
package com.mivaro.msop.module.plug.trademanage.orderlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderlist.result.OperateButton;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.OrderDetail;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.OrderList;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.DataFormatUtils;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderListHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null after construction: the constructor swaps a null argument for an empty list.
     * Otherwise it holds the caller's list object itself rather than a copy.
     */
    private List<OrderList> orderLists;
    /**
     * May be null. Button clicks check for null and then do nothing, not even logging. The chat
     * icon never uses it. The same instance is handed to every GoodsListAdapter.
     */
    private EventOnClickListener eventListener;
    /**
     * When equal to "S", the chat icon is hidden on every row. The value is also forwarded to each
     * GoodsListAdapter.
     */
    private String sourceType;

    /**
     * Button codes map to callbacks: 01 freight, 02 urge payment, 03 urge-payment detail, 04
     * address, 05 ship, 06 logistics, 07 delivery detail, 08 delayed receipt. openOrderDetail is
     * not called in this adapter; the listener is passed on to GoodsListAdapter.
     */
    public interface EventOnClickListener {
        void modifyAddressOnClick(String isContainsServiceItem, String orderCode, boolean orderServiceTypeContain62);

        void modifyFreightOnClick(String orderCode);

        void urgesPaymentOnClick(String orderCode);

        void cancelOrderOnClick(String orderCode);

        void urgesPaymentDetailOnClick(String orderCode);

        void openOrderDetail(String orderCode, int position,String memNo,String saleDate);

        /**
         * numChangeFlag is true when any goods line of the order has return status value "1".
         */
        void shipOnClick(String orderCode, int position, boolean numChangeFlag, boolean orderServiceTypeContain62);

        void logisticsOnClick(String orderCode);

        void deliveryDetailClick(String orderCode);
        void delayReceiptOnClick(String orderCode);
    }

    /**
     * Builds the inflater from the given context, so the context must be non-null.
     */
    public OrderListAdapter(Context context, String sourceType, List<OrderList> orderLists, EventOnClickListener listener) {
        this.context = context;
        this.sourceType = sourceType;
        this.orderLists = orderLists == null ? new ArrayList<OrderList>() : orderLists;
        inflater = LayoutInflater.from(this.context);
        eventListener = listener;
    }

    @Override
    public OrderListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new OrderListHolder(inflater.inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderListHolder holder, int position) {
        // Any exception, for example a NumberFormatException from parseDouble on a non-numeric
        // amount, is printed and the rest of this bind is skipped.
        try {
            final OrderList orderList = orderLists.get(position);
            // A null entry leaves the holder as it was and returns.
            if (EmptyUtil.isNull(orderList)) {
                return;
            }
            String memNo = EmptyUtil.isEmptyString(orderList.getMemNo()) ? "" : orderList.getMemNo();
            final String orderCode = EmptyUtil.isEmptyString(orderList.getOrderCode()) ? "" : orderList.getOrderCode();
            final String orderTotalStatus = EmptyUtil.isEmptyString(orderList.getOrderTotalStatus()) ? "" : orderList.getOrderTotalStatus();
            String orderTotalStatusDesc = EmptyUtil.isEmptyString(orderList.getOrderTotalStatusDesc()) ? "" : orderList.getOrderTotalStatusDesc();
            // An empty amount counts as 0. Text such as "12.50" is parsed to 12.5.
            double totalPayment = EmptyUtil.isEmptyString(orderList.getTotalPayment()) ? 0 : Double.parseDouble(orderList.getTotalPayment());
            String shipcondition = orderList.getShipcondition();
            double countFreight = EmptyUtil.isEmptyString(orderList.getCountFreight()) ? 0 : Double.parseDouble(orderList.getCountFreight());
            orderList.getEventCollection();
            final List<OperateButton> operateButton = orderList.getOperateButton();
            List<OrderDetail> orderDetail = orderList.getOrderDetail();
            String isContainsServiceItem = orderList.getIsContainsServiceItem();
            // The "more" row appears only with three or more goods lines. For example, 2 lines
            // means it is hidden and 3 lines means it is shown.
            if (EmptyUtil.isEmptyList(orderDetail) || orderDetail.size() <= 2) {
                holder.moreLayout.setVisibility(View.GONE);
            } else {
                holder.moreLayout.setVisibility(View.VISIBLE);
            }

            // A new adapter is created on every bind, carrying the row position and the order's
            // nowDate and overYearCdTime for the goods rows.
            GoodsListAdapter goodsListAdapter = new GoodsListAdapter(context, sourceType, orderDetail, eventListener, position,orderList.getNowDate(),orderList.getOverYearCdTime());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            holder.goodsListView.setLayoutManager(linearLayoutManager);
            // Turned off so the inner goods list does not scroll on its own inside the outer list.
            holder.goodsListView.setNestedScrollingEnabled(false);
            holder.goodsListView.setAdapter(goodsListAdapter);



            // Hidden when the order has no goods lines, because the chat call needs the first
            // line's item id. It is also hidden for source type "S".
            if (EmptyUtil.isEmptyList(orderDetail) || TextUtils.equals("S", sourceType)) {
                holder.yunxinIcon.setVisibility(View.GONE);
            } else {
                // These final locals are captured by the click listener below, so the listener
                // keeps this order's values even after the holder is rebound.
                final String userId = memNo;
                final String orderId = orderCode;
                final String orderCreateTime = EmptyUtil.isEmptyString(orderList.getSaleTime()) ? "" : orderList.getSaleTime();
                final String b2cOrderItemId = orderDetail.get(0).getB2corderitemid();

                holder.yunxinIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.trackEvent(context.getString(R.string.click_code_msop004001),
                                context.getString(R.string.click_code_msop004001b),
                                context.getString(R.string.click_code_004001B009));
                        YunXinChatBaseUtils.startPointChat(context, userId, orderId, orderCreateTime, b2cOrderItemId);
                    }
                });

                // Both branches set visibility, so a recycled holder never keeps the previous
                // row's icon state.
                holder.yunxinIcon.setVisibility(View.VISIBLE);
            }


            holder.orderCode.setText(orderCode);
            if (!TextUtils.isEmpty(orderList.getSaleTime())) {
                holder.orderCreateTime.setText(orderList.getSaleTime());
            } else {
                holder.orderCreateTime.setText("");
            }

            holder.orderTotalStatus.setText(orderTotalStatusDesc);

            // Holders are recycled, so the button row is emptied before rebuilding; otherwise
            // buttons from earlier binds would pile up. deliverDetail is always hidden here.
            holder.eventCollectionLayout.setVisibility(View.GONE);
            holder.deliverDetail.setVisibility(View.GONE);
            holder.eventCollectionLayout.removeAllViews();
            // One params object, 75x30 dp with a 15 dp right margin, is shared by every button
            // added in this bind.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DPIUtil.dpToPx(context, 75), DPIUtil.dpToPx(context, 30));
            layoutParams.rightMargin = DPIUtil.dpToPx(context, 15);
            // Becomes 1 if any goods line has return status "1". The loop stops on the iteration
            // after that. For example, statuses "0","1","0" set it at the second line and break at
            // the third.
            int returnStatusValue = 0; //默认值
            for (OrderDetail itemInfo : orderDetail == null ? new ArrayList<OrderDetail>() : orderDetail) {
                if (returnStatusValue == 1) {
                    break;
                }
                returnStatusValue = "1".equals(itemInfo.getReturnstatusvalue()) ? 1 : 0;
            }
            // Only codes "01" through "08" produce a button; any other code is skipped silently.
            if (EmptyUtil.isEmptyList(operateButton)) {
                holder.eventCollectionLayout.setVisibility(View.GONE);
            } else {
                holder.eventCollectionLayout.setVisibility(View.VISIBLE);
                for (int k = 0; k < operateButton.size(); k++) {
                    if ("01".equals(operateButton.get(k).code) || "02".equals(operateButton.get(k).code) ||
                            "03".equals(operateButton.get(k).code) || "04".equals(operateButton.get(k).code) ||
                            "05".equals(operateButton.get(k).code) || "06".equals(operateButton.get(k).code) ||
                            "07".equals(operateButton.get(k).code) ||"08".equals(operateButton.get(k).code)) {

                        // This is recomputed for each qualifying button but depends only on
                        // orderDetail, so all buttons of one order get the same value.
                        boolean orderServiceTypeContain62 = false;   //以下逻辑用此标记-判断该订单中是否包含服务类型62的订单
                        if (!EmptyUtil.isEmptyList(orderDetail)) {
                            for (OrderDetail item : orderDetail) {
                                String serviceType = item.getOrderservicetypemulti();
                                if (EmptyUtil.isEmptyString(serviceType)) {
                                    continue;
                                }
                                // Only the whole string is trimmed. So "61,62" splits into "61"
                                // and "62" and sets the flag, while spaces after commas stay
                                // inside entries.
                                String[] items = serviceType.trim().split(",");
                                List<String> itemList = Arrays.asList(items);
                                if (itemList.contains("62")) {
                                    orderServiceTypeContain62 = true;
                                    break;
                                }
                            }
                        }
                        // numChangeFlag is passed as true only when some goods line had return
                        // status "1".
                        TextView button = createOperateButton(context, orderCode, operateButton.get(k), isContainsServiceItem, position, returnStatusValue == 1, orderServiceTypeContain62);
                        button.setLayoutParams(layoutParams);
                        holder.eventCollectionLayout.addView(button);
                    }
                }
            }

            // The total is shown with two decimals, so 12.5 becomes the formatted two-decimal
            // text.
            holder.totalPayment.setText(DataFormatUtils.formatTwoDecimals(totalPayment));
            // A non-empty ship condition replaces the freight amount in the parentheses.
            if (EmptyUtil.isEmptyString(shipcondition)) {
                holder.countFreight.setText("(含运费" + DataFormatUtils.formatTwoDecimals(countFreight) + ")");
            } else {
                holder.countFreight.setText("(" + shipcondition + ")");
            }
            // The "Y" check ignores case. With no donation sum, only the label prefix is shown,
            // without an amount.
            if ("Y".equalsIgnoreCase(orderList.getIsDonationOrder())){
                holder.beneficialProducts.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(orderList.getSumDonationAmt())){
                    holder.beneficialProducts.setText("(公益商品捐赠：");
                }else{
                    double sumDonationAmt = Double.parseDouble(orderList.getSumDonationAmt());
                    holder.beneficialProducts.setText("(公益商品捐赠："+DataFormatUtils.formatTwoDecimals(sumDonationAmt)+"元)");
                }
            }else{
                holder.beneficialProducts.setVisibility(View.GONE);
            }
            // The goods lines' loan amounts are summed and written back into the order model. For
            // example, "100" and "50.5" store "150.5", and empty amounts count as 0.0. With no
            // goods lines, the model's existing value is kept.
            if (!EmptyUtil.isEmptyList(orderDetail)){
                double loansAmountDouble = 0.0;
                for (OrderDetail item : orderDetail) {
                    loansAmountDouble += Double.parseDouble(TextUtils.isEmpty(item.getLoansAmount())?"0.0":item.getLoansAmount());
                }
                orderList.setLoansAmount(String.valueOf(loansAmountDouble));
            }

            // "0.0" matches String.valueOf(0.0), so a summed total of zero hides the loan text.
            if (TextUtils.isEmpty(orderList.getLoansAmount()) || "0.0".equals(orderList.getLoansAmount())) {
                holder.needLoans.setVisibility(View.GONE);
            } else {
                holder.needLoans.setVisibility(View.VISIBLE);
                holder.needLoans.setText("(贷款："+orderList.getLoansAmount()+")");
            }
            //订单倒计时
            if (!EmptyUtil.isEmptyString(orderList.getOverYearCdTime())){
                // The raw countdown text from the model is shown as is, without any local timer.
                holder.countDown.setText("自动退款倒计时："+orderList.getOverYearCdTime());
                holder.countDown.setVisibility(View.VISIBLE);
            }else{
                holder.countDown.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The exception is only printed; the row keeps whatever views were already set.
            e.printStackTrace();
        }
    }

    /**
     * Builds one styled action button and binds its click to the callback for its code. The code
     * is also stored as the view tag.
     */
    private TextView createOperateButton(final Context mContext, final String orderCode, final OperateButton operateButton, final String
            isContainsServiceItem, final int position, final boolean numChangeFlag, final boolean orderServiceTypeContain62) {
        TextView button = new TextView(mContext);
        // This gray stroke background is replaced below for highlighted codes.
        button.setBackgroundResource(R.drawable.tv_stroke_gray);
        button.setText(operateButton.name);
        button.setTag(operateButton.code);
        button.setGravity(Gravity.CENTER);
        // setTextSize without a unit uses scaled pixels, so this is 14 sp.
        button.setTextSize(14);
        // Codes 02, 03, 05 and 07 get an orange stroke and orange text; all other codes keep the
        // gray stroke with gray text.
        if ("02".equals(operateButton.code) || "03".equals(operateButton.code) || "05".equals(operateButton.code) || "07".equals(operateButton.code)) {  //催下款 或催下款详情 或发货 或配送详情
            button.setBackgroundResource(R.drawable.bg_shape_btn_stroke_ff6f00);
            button.setTextColor(mContext.getResources().getColor(R.color.app_color_ff6f00));
        } else {
            button.setTextColor(mContext.getResources().getColor(R.color.app_color_666666));
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap does nothing, including no statistics event.
                if (eventListener != null) {
                    if ("01".equals(operateButton.code)) {
                        //运费修改
                        StatisticsUtil.trackEvent(context.getString(R.string.click_code_msop004001),
                                context.getString(R.string.click_code_msop004001b),
                                context.getString(R.string.click_code_004001B002));
                        eventListener.modifyFreightOnClick(orderCode);
                    } else if ("02".equals(operateButton.code)) {
                        //催下款
                        StatisticsUtil.trackEvent(context.getString(R.string.click_code_msop004001),
                                context.getString(R.string.click_code_msop004001b),
                                context.getString(R.string.click_code_004001B003));
                        eventListener.urgesPaymentOnClick(orderCode);
                    } else if ("03".equals(operateButton.code)) {
                        //催下款详情
                        StatisticsUtil.trackEvent(context.getString(R.string.click_code_msop004001),
                                context.getString(R.string.click_code_msop004001b),
                                context.getString(R.string.click_code_004001B004));
                        eventListener.urgesPaymentDetailOnClick(orderCode);
                    } else if ("04".equals(operateButton.code)) {
                        //地址修改
                        StatisticsUtil.trackEvent(context.getString(R.string.click_code_msop004001),
                                context.getString(R.string.click_code_msop004001b),
                                context.getString(R.string.click_code_004001B006));
                        eventListener.modifyAddressOnClick(isContainsServiceItem, orderCode, orderServiceTypeContain62);
                    } else if ("05".equals(operateButton.code)) {
                        //发货
                        StatisticsUtil.trackEvent(context.getString(R.string.click_code_msop004001),
                                context.getString(R.string.click_code_msop004001b),
                                context.getString(R.string.click_code_004001B005));
                        eventListener.shipOnClick(orderCode, position, numChangeFlag, orderServiceTypeContain62);
                    } else if ("06".equals(operateButton.code)) {
                        //查看物流
                        StatisticsUtil.trackEvent(context.getString(R.string.click_code_msop004001),
                                context.getString(R.string.click_code_msop004001b),
                                context.getString(R.string.click_code_004001B007));
                        eventListener.logisticsOnClick(orderCode);
                    } else if ("07".equals(operateButton.code)) {
                        eventListener.deliveryDetailClick(orderCode);
                    }else if ("08".equals(operateButton.code)) {
                        StatisticsUtil.trackEvent(context.getString(R.string.click_code_msop004001),
                                context.getString(R.string.click_code_msop004001b),
                                context.getString(R.string.click_code_004001B008));
                        eventListener.delayReceiptOnClick(orderCode);
                    }
                }
            }
        });
        return button;
    }

    @Override
    public int getItemCount() {
        // Safe to call at any time, since the list is never null.
        return orderLists.size();
    }

    /**
     * Looks up each row's child views once, so binds do not repeat findViewById.
     */
    public class OrderListHolder extends RecyclerView.ViewHolder {
        public TextView orderCode, orderCreateTime, orderTotalStatus, totalPayment;
        public TextView countFreight, deliverDetail,beneficialProducts,needLoans;
        public LinearLayout eventCollectionLayout;
        public RecyclerView goodsListView;
        public LinearLayout moreLayout;
        public ImageView yunxinIcon;
        /**
         * Though private, it is still reachable from onBindViewHolder because the holder is an
         * inner class of the adapter.
         */
        private TextView countDown;

        public OrderListHolder(View itemView) {
            super(itemView);
            yunxinIcon = (ImageView) itemView.findViewById(R.id.iv_yunxin);
            orderCode = (TextView) itemView.findViewById(R.id.tv_order_code);
            orderCreateTime = (TextView) itemView.findViewById(R.id.tv_order_create);
            orderTotalStatus = (TextView) itemView.findViewById(R.id.tv_order_total_status);
            totalPayment = (TextView) itemView.findViewById(R.id.tv_total_payment);
            countFreight = (TextView) itemView.findViewById(R.id.tv_count_freight);
            beneficialProducts = (TextView) itemView.findViewById(R.id.tv_sn_beneficial_products);
            needLoans = (TextView) itemView.findViewById(R.id.tv_need_loans);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.layout_to_more);
            eventCollectionLayout = (LinearLayout) itemView.findViewById(R.id.layout_event_collection);
            goodsListView = (RecyclerView) itemView.findViewById(R.id.rv_goods_list);
            deliverDetail = (TextView) itemView.findViewById(R.id.tv_deliver_detail);
            countDown = (TextView) itemView.findViewById(R.id.tv_count_down);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image requests pause only while the list is settling after a fling. They resume
                // on any other state, idle or dragging, so images load once motion slows to a stop
                // or the user holds the list.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseGlideRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeGlideRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }
}
