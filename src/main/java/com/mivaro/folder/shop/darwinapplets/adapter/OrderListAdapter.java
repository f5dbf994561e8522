/*
 * Binds a list of orders into RecyclerView rows. Each row shows the order code, sale time, status
 * text, total, freight, donation and loan lines, a nested goods list and a row of operation
 * buttons that is rebuilt on every bind. Button clicks are forwarded by code to the host's
 * EventOnClickListener, most of them after sending a statistics click event. The same listener and
 * the row position are also passed to a GoodsListAdapter created for each row. An orderType of "S"
 * hides the chat icon and drops several button codes. While the adapter is attached, a scroll
 * listener pauses default image requests during a fling.
 */
package com.mivaro.folder.shop.darwinapplets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderlist.result.EventCollection;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.model.OperateButton;
import com.mivaro.folder.shop.darwinapplets.model.OrderDetail;
import com.mivaro.folder.shop.darwinapplets.model.OrderList;
import com.mivaro.folder.shop.darwinapplets.util.DPIUtil;
import com.mivaro.folder.shop.darwinapplets.util.DataFormatUtils;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderListHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Stored as given, so later changes to the caller's list show after a notify call; it is never
     * null once the constructor has run.
     */
    private List<OrderList> orderList;
    /**
     * May be null; createOperateButton checks it before dispatching a click.
     */
    private EventOnClickListener clickListener;
    /**
     * Compared with "S" case-sensitively for the chat icon and case-insensitively for the button
     * filter.
     */
    private String orderType; //订单类型

    public OrderListAdapter(Context context, String orderType, List<OrderList> orderList, EventOnClickListener clickListener) {
        this.context = context;
        this.orderType = orderType;
        // A null list becomes an empty one so getItemCount returns 0 instead of throwing.
        this.orderList = orderList == null ? new ArrayList<>() : orderList;
        this.inflater = LayoutInflater.from(this.context);
        this.clickListener = clickListener;
    }

    @Override
    public OrderListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout's root params are resolved against it.
        return new OrderListHolder(inflater.inflate(R.layout.darwin_item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderListHolder holder, int position) {
        // Any exception ends the bind at that point and is only printed, for example a
        // NumberFormatException from Double.parseDouble on a non-numeric amount; views not yet set
        // keep the values of the order this holder showed before.
        try {
            OrderList order = orderList.get(position);
            // A null entry returns early and leaves the holder exactly as it was.
            if (EmptyUtil.isNull(order)) {
                return;
            }

            //会员编号
            String memNo = EmptyUtil.isEmpty(order.getMemNo()) ? "" : order.getMemNo();
            //订单号
            final String orderCode = EmptyUtil.isEmpty(order.getOrderCode()) ? "" : order.getOrderCode();
            //订单状态
            String status = EmptyUtil.isEmpty(order.getOrderTotalStatus()) ? "" : order.getOrderTotalStatus();
            //状态描述
            String statusDes = EmptyUtil.isEmpty(order.getOrderTotalStatusDesc()) ? "" : order.getOrderTotalStatusDesc();
            //订单金额
            double totalPayment = EmptyUtil.isEmpty(order.getTotalPayment()) ? 0.0 : Double.parseDouble(order.getTotalPayment());
            // When non-empty, this text replaces the computed freight amount in the freight line.
            String shipcondition = order.getShipcondition();
            double shipPayment = EmptyUtil.isEmpty(order.getCountFreight()) ? 0.0 : Double.parseDouble(order.getCountFreight());
            //需要贷款的金额
            double needLoans = 0;
            //埋点用list
            List<EventCollection> eventCollection = order.getEventCollection();
            //底部按钮set
            List<OperateButton> operateButtons = order.getOperateButton();
            //商品列表
            final List<OrderDetail> orderDetails = order.getOrderDetail();
            String isContainsServiceItem = order.getIsContainsServiceItem();

            // The more link appears only for more than two goods lines: three details make it
            // VISIBLE, while two, one or none make it GONE.
            if (!EmptyUtil.isEmptyList(orderDetails) && orderDetails.size() > 2) {
                holder.layoutToMore.setVisibility(View.VISIBLE);
            } else {
                holder.layoutToMore.setVisibility(View.GONE);
            }

            // A new goods adapter and layout manager are created on every bind; the row position
            // is passed so goods-level callbacks can refer back to this order.
            GoodsListAdapter goodsListAdapter = new GoodsListAdapter(context, orderType, orderDetails, clickListener, position);
            LinearLayoutManager linearLayout = new LinearLayoutManager(context);
            holder.rvGoodsList.setLayoutManager(linearLayout);
            holder.rvGoodsList.setNestedScrollingEnabled(false);//解决卡顿问题
            holder.rvGoodsList.setAdapter(goodsListAdapter);
            // The chat icon needs at least one goods line, because the item id comes from the
            // first detail, and an orderType that is not exactly "S".
            if (!EmptyUtil.isEmptyList(orderDetails) && !TextUtils.equals("S", orderType)) {
                final String createTime = EmptyUtil.isEmpty(order.getSaleTime()) ? "" : order.getSaleTime();
                final String orderItemId = orderDetails.get(0).getB2corderitemid();
                // A new listener is set on each bind, so a recycled icon opens chat with the
                // current order's member, code, time and item id.
                holder.ivYunxin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.sendClickEvent(context.getString(R.string.click_code_msop004001), context.getString(R.string.click_code_msop004001b), context.getString(R.string.click_code_004001B009));
                        YunXinChatBaseUtils.startPointChat(context, memNo, orderCode, createTime, orderItemId);
                    }
                });
                holder.ivYunxin.setVisibility(View.VISIBLE);
            } else {
                holder.ivYunxin.setVisibility(View.GONE);
            }

            holder.tvOrderCode.setText(orderCode);
            if (!TextUtils.isEmpty(order.getSaleTime())) {//下单时间
                holder.tvOrderCreate.setText(order.getSaleTime());
            } else {
                holder.tvOrderCreate.setText("");
            }
            holder.tvOrderTotalStatus.setText(statusDes);
            // The button row starts hidden and its old buttons are removed below, so a recycled
            // holder never keeps buttons from an earlier order; without removeAllViews, buttons
            // would pile up across binds.
            holder.layoutEventCollection.setVisibility(View.GONE);
            holder.tvDeliverDetail.setVisibility(View.GONE);
            /**
             * 删除 事件集合(底部按钮) 原有view
             */
            holder.layoutEventCollection.removeAllViews();

            // One params object, 75x30 dp with a 15 dp right margin converted to pixels, is shared
            // by every button in this row.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(DPIUtil.dip2px(context, 75), DPIUtil.dip2px(context, 30));
            linearParams.rightMargin = DPIUtil.dip2px(context, 15);
            //底部操作按钮
            if (!EmptyUtil.isEmptyList(operateButtons)) {
                // The row is made visible whenever the list is non-empty, even if every code is
                // then filtered out.
                holder.layoutEventCollection.setVisibility(View.VISIBLE);
                for (int i = 0; i < operateButtons.size(); i++) {
                    // Codes 01, 04, 05, 07 and 08 are added only when orderType is not "S"; codes
                    // 02, 03 and 06 are added for any type; any other code is skipped. Buttons
                    // keep the order of the server list.
                    if (!"S".equalsIgnoreCase(orderType) && ("01".equals(operateButtons.get(i).code)
                            || "04".equals(operateButtons.get(i).code) || "08".equals(operateButtons.get(i).code)
                            || "05".equals(operateButtons.get(i).code) || "07".equals(operateButtons.get(i).code))) {
                        TextView textView = createOperateButton(context, orderCode, operateButtons.get(i), isContainsServiceItem, position);
                        textView.setLayoutParams(linearParams);
                        holder.layoutEventCollection.addView(textView);
                    } else if ("02".equals(operateButtons.get(i).code) || "03".equals(operateButtons.get(i).code)
                            || "06".equals(operateButtons.get(i).code)) {
                        TextView textView = createOperateButton(context, orderCode, operateButtons.get(i), isContainsServiceItem, position);
                        textView.setLayoutParams(linearParams);
                        holder.layoutEventCollection.addView(textView);
                    }
                }
            } else {
                holder.layoutEventCollection.setVisibility(View.GONE);
            }

            holder.tvTotalPayment.setText(DataFormatUtils.formatDouble(totalPayment));

            // With no shipcondition and a countFreight of "8", the text is "(含运费" +
            // formatDouble(8.0) + ")"; an empty countFreight counts as 0.0.
            if (EmptyUtil.isEmpty(shipcondition)) {
                holder.tvCountFreight.setText("(" + "含运费" + DataFormatUtils.formatDouble(shipPayment) + ")");
            } else {
                holder.tvCountFreight.setText("(" + shipcondition + ")");
            }

            // Shown only when the flag is "Y" in either case; an empty sum shows the label alone,
            // and otherwise the sum is parsed and formatted.
            if ("Y".equalsIgnoreCase(order.getIsDonationOrder())) {
                holder.tvBeneficialProducts.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(order.getSumDonationAmt())) {
                    holder.tvBeneficialProducts.setText("(" + "爱心捐赠：");
                } else {
                    double sumDonationAmt = Double.parseDouble(order.getSumDonationAmt());
                    holder.tvBeneficialProducts.setText("(" + "爱心捐赠：" +  DataFormatUtils.formatDouble(sumDonationAmt) + "元)");
                }
            } else {
                holder.tvBeneficialProducts.setVisibility(View.GONE);
            }

            //计算贷款金额
            if (!EmptyUtil.isEmptyList(orderDetails)) {
                // Empty loan amounts count as zero; details with "100" and "" give 100.0, which is
                // stored as "100.0".
                for (OrderDetail item : orderDetails) {
                    String loansAmount = item.getLoansAmount();
                    if (TextUtils.isEmpty(loansAmount)) {
                        loansAmount = "0.0";
                    }
                    needLoans += Double.parseDouble(loansAmount);
                }
                // Written back into the model, and only when details exist; otherwise the model's
                // own loan amount is kept and checked below.
                order.setLoansAmount(String.valueOf(needLoans));
            }

            // Hidden when the amount is empty or exactly "0.0", which is what String.valueOf gives
            // for a zero sum.
            if (TextUtils.isEmpty(order.getLoansAmount()) || "0.0".equals(order.getLoansAmount())) {
                holder.tvNeedLoans.setVisibility(View.GONE);
            } else {
                holder.tvNeedLoans.setVisibility(View.VISIBLE);
                holder.tvNeedLoans.setText("(贷款：" + order.getLoansAmount() + ")");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Builds one button as a TextView whose tag holds the button code; the click closure captures
     * the order code, service-item flag and bind-time position.
     */
    private TextView createOperateButton(Context context, final String orderCode, final OperateButton button, final String isContainsServiceItem, final int position) {
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.tv_stroke_gray);
        textView.setText(button.name);
        textView.setTag(button.code);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // These four codes replace the gray stroke set above with an orange outline and orange
        // text; all other codes get gray text.
        if ("02".equals(button.code) || "03".equals(button.code) || "05".equals(button.code) || "07".equals(button.code)) {
            textView.setBackgroundResource(R.drawable.shop_bg_shape_btn_stroke_ff6f00);
            textView.setTextColor(context.getResources().getColor(R.color.orange_ff6f00_component));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.color_666666));
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, clicks do nothing. Code 07 forwards without a statistics
                // event, and an unmatched code does nothing.
                if (clickListener != null) {
                    //01 修改运费，02 催单，03催单明细，04 修改地址，05 发货，06物流详情，07送货详情, 08延时收货
                    if ("01".equals(button.code)) {
                        StatisticsUtil.sendClickEvent(context.getString(R.string.click_code_msop004001), context.getString(R.string.click_code_msop004001b), context.getString(R.string.click_code_004001B002));
                        clickListener.modifyFreightOnClick(orderCode);
                    } else if ("02".equals(button.code)) {
                        StatisticsUtil.sendClickEvent(context.getString(R.string.click_code_msop004001), context.getString(R.string.click_code_msop004001b), context.getString(R.string.click_code_004001B003));
                        clickListener.urgesPaymentOnClick(orderCode);
                    } else if ("03".equals(button.code)) {
                        StatisticsUtil.sendClickEvent(context.getString(R.string.click_code_msop004001), context.getString(R.string.click_code_msop004001b), context.getString(R.string.click_code_004001B004));
                        clickListener.urgesPaymentDetailOnClick(orderCode);
                    } else if ("04".equals(button.code)) {
                        StatisticsUtil.sendClickEvent(context.getString(R.string.click_code_msop004001), context.getString(R.string.click_code_msop004001b), context.getString(R.string.click_code_004001B006));
                        clickListener.modifyAddressOnClick(isContainsServiceItem, orderCode);
                    } else if ("05".equals(button.code)) {
                        StatisticsUtil.sendClickEvent(context.getString(R.string.click_code_msop004001), context.getString(R.string.click_code_msop004001b), context.getString(R.string.click_code_004001B005));
                        // position is the value captured at bind time and is not re-read when the
                        // click happens.
                        clickListener.shipOnClick(orderCode, position);
                    } else if ("06".equals(button.code)) {
                        StatisticsUtil.sendClickEvent(context.getString(R.string.click_code_msop004001), context.getString(R.string.click_code_msop004001b), context.getString(R.string.click_code_004001B007));
                        clickListener.logisticsOnClick(orderCode);
                    } else if ("07".equals(button.code)) {
                        clickListener.deliveryDetailClick(orderCode);
                    } else if ("08".equals(button.code)) {
                        StatisticsUtil.sendClickEvent(context.getString(R.string.click_code_msop004001), context.getString(R.string.click_code_msop004001b), context.getString(R.string.click_code_004001B008));
                        clickListener.delayReceiptOnClick(orderCode);
                    }
                }
            }
        });

        return textView;
    }

    /**
     * Callbacks the host implements. The button row calls eight of them by code, and the same
     * instance is also handed to each row's GoodsListAdapter.
     */
    public interface EventOnClickListener {
        void modifyFreightOnClick(String orderCode);

        void urgesPaymentOnClick(String orderCode);

        void urgesPaymentDetailOnClick(String orderCode);

        void cancelOrderOnClick(String orderCode);

        void shipOnClick(String orderCode, int position);

        void logisticsOnClick(String orderCode);

        void modifyAddressOnClick(String serviceItem, String orderCode);

        void openOrderDetail(String purchaseid, int position);

        /**
         * 延时收货
         *
         * @param orderCode
         */
        void delayReceiptOnClick(String orderCode);

        void deliveryDetailClick(String orderCode);
    }

    /**
     * Looks up each row's views once when the row is inflated, so binds reuse the cached
     * references.
     */
    public class OrderListHolder extends RecyclerView.ViewHolder {

        public ImageView ivYunxin;
        public TextView tvOrderCode, tvOrderCreate, tvOrderTotalStatus, tvTotalPayment, tvCountFreight, tvBeneficialProducts, tvNeedLoans;
        public LinearLayout layoutToMore, layoutEventCollection;
        public RecyclerView rvGoodsList;
        public TextView tvDeliverDetail;

        public OrderListHolder(View view) {
            super(view);
            ivYunxin = (ImageView) view.findViewById(R.id.iv_yunxin);
            ImageView mIconCardView = (ImageView) view.findViewById(R.id.iv_darwin_icon);
            tvOrderCode = (TextView) view.findViewById(R.id.tv_order_code);
            tvOrderCreate = (TextView) view.findViewById(R.id.tv_order_create);
            tvOrderTotalStatus = (TextView) view.findViewById(R.id.tv_order_total_status);
            tvTotalPayment = (TextView) view.findViewById(R.id.tv_total_payment);
            tvCountFreight = (TextView) view.findViewById(R.id.tv_count_freight);
            tvBeneficialProducts = (TextView) view.findViewById(R.id.tv_sn_beneficial_products);
            tvNeedLoans = (TextView) view.findViewById(R.id.tv_need_loans);
            layoutToMore = (LinearLayout) view.findViewById(R.id.layout_to_more);
            layoutEventCollection = (LinearLayout) view.findViewById(R.id.layout_event_collection);
            rvGoodsList = (RecyclerView) view.findViewById(R.id.rv_goods_list);
            tvDeliverDetail = (TextView) view.findViewById(R.id.tv_deliver_detail);


        }
    }

    /**
     * Kept in a field so the instance added on attach is the same one removed on detach, and so it
     * is created only once however often the adapter is attached.
     */
    private RecyclerView.OnScrollListener scrollListener;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Image loading pauses only while a fling is settling and resumes on idle or dragging. The
        // listener is added when the adapter is attached and removed when it is detached.
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    //滚动状态监听
                    if(newState == RecyclerView.SCROLL_STATE_SETTLING){
                        // Any other state, idle or dragging, resumes the default requests at once.
                        ImageLoadUtils.getInstance(context).pauseDefaultRequests();
                    }else{
                        ImageLoadUtils.getInstance(context).resumeDefaultRequests();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                }
            };
        }
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }
}
