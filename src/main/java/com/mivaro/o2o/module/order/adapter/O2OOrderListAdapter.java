/*
 * Fills a RecyclerView with order summaries. Each row shows buyer, time, status and order code, a
 * delivery or payment label, one of two summary panels picked by order type, and a nested list of
 * at most two goods. The outer adapter keeps the order list and a Context taken when rows are
 * created, and both holders read that Context, so a row must be created before it is bound. A tap
 * on a row or on any of its goods rows reaches openOrderDetails, which starts the details screen
 * matching the order type and passes it the order code.
 */
package com.mivaro.o2o.module.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.BaseViewHolder;
import com.mivaro.o2o.module.order.O2OOrderTypeHelper;
import com.mivaro.o2o.module.order.bean.OrderListBean;
import com.mivaro.o2o.module.order.bean.OrderListGoodsBean;
import com.mivaro.o2o.module.order.ui.O2OOrderLumpSumDetailsActivity;
import com.mivaro.o2o.module.order.ui.O2OOrderPhasedDetailsActivity;
import com.mivaro.o2o.utils.recyclerview.OnRecyclerItemClickListener;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class O2OOrderListAdapter extends RecyclerView.Adapter<O2OOrderListAdapter.ViewHolder> {

    private List<OrderListBean> orderList;

    /**
     * Set in onCreateViewHolder and used by both holders for strings, colors, image loading and
     * starting activities; it is null until the first row is created.
     */
    private Context context;

    public O2OOrderListAdapter(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(orderList.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list_o2o, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return orderList == null ? 0 : orderList.size();
    }

    class ViewHolder extends BaseViewHolder<OrderListBean> implements View.OnClickListener {

        private TextView userNameText;

        private TextView orderDateText;

        private TextView payStateText;

        private TextView orderNoText;

        private TextView deliveryModeText;

        private RecyclerView childList;

        /**
         * 一次性付款
         */
        private ViewGroup lumpSumLayout;

        private TextView lumpSumTotalNumText;

        private TextView lumpSumTotalPriceText;

        private TextView moreText;

        /**
         * 阶段式付款
         */
        private ViewGroup phasedLayout;

        private TextView phasedTotalNumText;

        private TextView contractAmountText;

        private TextView stagesText;

        private TextView paidAmountText;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            userNameText = view.findViewById(R.id.tv_order_list_name);
            orderDateText = view.findViewById(R.id.tv_order_list_date);
            payStateText = view.findViewById(R.id.tv_order_list_pay_state);
            orderNoText = view.findViewById(R.id.tv_order_no_o2o);
            deliveryModeText = view.findViewById(R.id.tv_order_delivery_mode);
            childList = view.findViewById(R.id.rv_order_list_child);

            // Turns a tap on any goods row into opening the outer order's details, so goods rows
            // lead to the same screen as the row itself; long presses do nothing.
            childList.addOnItemTouchListener(new OnRecyclerItemClickListener(childList) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder) {
                    openOrderDetails();
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder holder) {

                }

            });
            childList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));

            lumpSumLayout = view.findViewById(R.id.layout_order_type_lump_sum);
            lumpSumTotalNumText = view.findViewById(R.id.tv_order_list_total_num);
            lumpSumTotalPriceText = view.findViewById(R.id.tv_order_list_total_price);
            moreText = view.findViewById(R.id.tv_order_list_more);

            phasedLayout = view.findViewById(R.id.layout_order_type_phased);
            phasedTotalNumText = view.findViewById(R.id.tv_order_list_total_num_two);
            contractAmountText = view.findViewById(R.id.tv_order_list_contract_amount);
            stagesText = view.findViewById(R.id.tv_order_list_stages);
            paidAmountText = view.findViewById(R.id.tv_order_list_paid_amount);
        }

        /**
         * 打开订单详情界面
         */
        private void openOrderDetails() {
            // Uses the position at tap time rather than a stored bean, so the lookup follows the
            // list as it stands now.
            int position = getAdapterPosition();
            // NO_POSITION comes back when the row has been removed or its position is still
            // pending, and indexing the list with it would throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            OrderListBean orderListBeanTmp = orderList.get(position);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The details screen receives only the order code, under the key orderCode, not the
            // bean itself.
            bundle.putString("orderCode", orderListBeanTmp.getOrderCode());
            intent.putExtras(bundle);
            // Type 01 opens the lump-sum details and type 02 the phased details; any other type,
            // or null, returns without starting anything.
            if ("01".equals(orderListBeanTmp.getOrderType())) {
                intent.setClass(context, O2OOrderLumpSumDetailsActivity.class);
            } else if ("02".equals(orderListBeanTmp.getOrderType())) {
                intent.setClass(context, O2OOrderPhasedDetailsActivity.class);
            } else {
                return;
            }
            context.startActivity(intent);
        }

        /**
         * Fills the fields of both summary panels on every bind, whichever panel is shown, so a
         * recycled row never keeps another order's numbers in its hidden panel.
         */
        public void bindData(OrderListBean bean) {
            if (bean == null) {
                return;
            }
            // Uses the same type codes as openOrderDetails: 01 shows the lump-sum panel, 02 the
            // phased panel, and anything else hides both.
            if ("01".equals(bean.getOrderType())) {
                lumpSumLayout.setVisibility(View.VISIBLE);
                phasedLayout.setVisibility(View.GONE);
            } else if ("02".equals(bean.getOrderType())) {
                lumpSumLayout.setVisibility(View.GONE);
                phasedLayout.setVisibility(View.VISIBLE);
            } else {
                lumpSumLayout.setVisibility(View.GONE);
                phasedLayout.setVisibility(View.GONE);
            }

            userNameText.setText(bean.getUserName());
            orderDateText.setText(bean.getOrderTime());
            // O2OOrderTypeHelper turns the status code into a string resource id, which is then
            // resolved through the adapter's Context.
            payStateText.setText(context.getString(O2OOrderTypeHelper.OrderStatus.getStatusTextResId(bean.getOrderStatus())));
            orderNoText.setText(String.format(context.getString(R.string.o2o_order_no), bean.getOrderCode()));

            // A phased order always gets the phased-payment label, whatever its delivery type; for
            // other orders, delivery type 01 or 02 picks one of two delivery labels.
            if ("02".equals(bean.getOrderType())) {
                //阶段
                deliveryModeText.setText(context.getString(R.string.o2o_order_phased_payment));
            } else if ("01".equals(bean.getDeliveryType())) {
                deliveryModeText.setText(context.getString(R.string.o2o_order_delivery_one));
            } else if ("02".equals(bean.getDeliveryType())) {
                deliveryModeText.setText(context.getString(R.string.o2o_order_delivery_two));
            }

            // 一次性付款
            lumpSumTotalNumText.setText(String.format(context.getString(R.string.o2o_order_string_format_1), String.valueOf(bean.getCommdityNum())));
            lumpSumTotalPriceText.setText(String.format(context.getString(R.string.o2o_order_string_format_2), String.valueOf(bean.getOrderTotalAmount())));

            // 阶段式付款
            phasedTotalNumText.setText(String.format(context.getString(R.string.o2o_order_string_format_1), String.valueOf(bean.getCommdityNum())));
            contractAmountText.setText(String.format(context.getString(R.string.o2o_order_string_format_6), bean.getOrderTotalAmount()));

            // A nonzero completed-period count passes the total and completed counts to format 8
            // in color 333333; zero passes the total and a fixed 1 to format 5 in color ff6f00.
            // For example, 6 periods with 2 complete give format 8 with 6 and 2, and 6 periods
            // with 0 complete give format 5 with 6 and 1.
            if (bean.getCompletePeriodNum() != 0) {
                stagesText.setTextColor(ContextCompat.getColor(context, R.color.o2o_color_333333));
                stagesText.setText(String.format(context.getString(R.string.o2o_order_string_format_8), String.valueOf(bean.getPeriodTotalNum()), String.valueOf(bean.getCompletePeriodNum())));
            } else {
                stagesText.setTextColor(ContextCompat.getColor(context, R.color.o2o_color_ff6f00));
                stagesText.setText(String.format(context.getString(R.string.o2o_order_string_format_5), String.valueOf(bean.getPeriodTotalNum()), "1"));
            }

            // An empty or null paid amount is shown as 0.00 instead of being passed to the format.
            paidAmountText.setText(String.format(context.getString(R.string.o2o_order_string_format_7), TextUtils.isEmpty(bean.getTotalPayAmount()) ? "0.00" : bean.getTotalPayAmount()));

            // 商品列表，最多显示两项
            List<OrderListGoodsBean> goodsList = bean.getOrderItems();
            // ChildAdapter shows at most two goods, so the more label appears exactly when some
            // are cut off: 3 goods show 2 rows plus the label, and 2 goods show 2 rows without it.
            moreText.setVisibility(goodsList != null && goodsList.size() > 2 ? View.VISIBLE : View.GONE);

            // A new adapter is set on every bind, so a recycled row never shows the previous
            // order's goods.
            childList.setAdapter(new ChildAdapter(goodsList));
        }

        @Override
        public void onClick(View view) {
            openOrderDetails();
        }
    }

    /**
     * Lists one order's goods inside an outer row and reads the outer adapter's Context, which is
     * why it is an inner class.
     */
    class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> implements View.OnClickListener {

        private List<OrderListGoodsBean> goodsList;

        ChildAdapter(List<OrderListGoodsBean> goodsList) {
            this.goodsList = goodsList;
        }

        @Override
        public void onBindViewHolder(ChildViewHolder holder, int position) {
            holder.bindData(goodsList.get(position));
        }

        @Override
        public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list_goods_item, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero, and the count is the smaller of the size and 2: a list
            // of 5 reports 2, so only the first two goods are ever bound.
            return goodsList == null ? 0 : (goodsList.size() <= 2 ? goodsList.size() : 2);
        }

        @Override
        public void onClick(View view) {

        }

        class ChildViewHolder extends BaseViewHolder<OrderListGoodsBean> {

            private ImageView goodsImage;

            private TextView goodsName;

            private TextView goodsPrice;

            private TextView goodsNum;

            ChildViewHolder(View itemView) {
                super(itemView);
                goodsImage = itemView.findViewById(R.id.iv_order_goods_img);
                goodsName = itemView.findViewById(R.id.tv_order_goods_name);
                goodsPrice = itemView.findViewById(R.id.tv_order_goods_price);
                goodsNum = itemView.findViewById(R.id.tv_order_goods_num);
            }

            public void bindData(OrderListGoodsBean bean) {
                if (bean == null) {
                    return;
                }
                // Passes the goods image URL and the default small drawable to the shared image
                // loader for this view.
                ImageLoadUtils.getInstance(context).loadUrlIntoView(goodsImage, bean.getCommodityUrl(), R.drawable.ic_default_small_o2o);
                goodsName.setText(bean.getCommodityName());

                // An empty or null price leaves the text blank instead of filling the format with
                // nothing.
                goodsPrice.setText(TextUtils.isEmpty(bean.getPrice()) ? "" : String.format(context.getString(R.string.o2o_order_string_format_3), bean.getPrice()));
                goodsNum.setText(String.format(context.getString(R.string.o2o_order_string_format_4), String.valueOf(bean.getSaleQty())));
            }
        }
    }
}
