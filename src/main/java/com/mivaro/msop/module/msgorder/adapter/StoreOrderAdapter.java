/*
 * Renders store orders as cards showing the order code, time, status text, a nested list of line
 * items, the total paid, a freight note and a row of action buttons. Each holder owns a detail
 * list that it shares by reference with its own StoreOrderSubAdapter, so binding refills that list
 * and notifies the nested adapter. Action buttons are chosen by matching each event name from the
 * order against string resources, and a store type of "S" suppresses the editing and shipping
 * actions. A button tap forwards the order code, plus a service-item flag for address edits, to
 * the OnItemEventClick listener when one is set.
 */
package com.mivaro.msop.module.msgorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.msgorder.api.OnItemEventClick;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.EventCollection;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.OrderDetail;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.OrderList;
import com.mivaro.msop.util.DataFormatUtils;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
  * 类描述：门店-订单列表 数据适配
 */
public class StoreOrderAdapter extends RecyclerView.Adapter<StoreOrderAdapter.VH> {
    private Context context;
    private List<OrderList> orders;
    private OnItemEventClick listener;
    /**
     * Compared case-insensitively with "S" throughout bind. For that value only the logistics,
     * payment-reminder and payment-reminder-detail buttons can appear.
     */
    private String storeType;

    public StoreOrderAdapter(List<OrderList> orders, String storeType, OnItemEventClick listener) {
        this.orders = orders;
        this.storeType = storeType;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH vh, int position) {
        // getItemCount returns zero for a null list, so this lookup runs only with a non-null
        // list.
        final OrderList order = this.orders.get(position);

        vh.bind(order);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup vg, int type) {
        // Assigned before new VH runs, because the holder's constructor builds its
        // LinearLayoutManager from this field.
        this.context = vg.getContext();
        View view = LayoutInflater.from(this.context).inflate(R.layout.app_mine_store_order_list_item, vg, false);

        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return this.orders == null ? 0 : this.orders.size();
    }

    class VH extends RecyclerView.ViewHolder {
        /**
         * Owned by the holder and handed by reference to subAdapter, so bind refills this same
         * list instead of replacing it. Assigning a new list here would leave the nested adapter
         * showing the old one.
         */
        private List<OrderDetail> details = new ArrayList<>();
        private TextView orderCodeView;
        private TextView orderTimeView;
        private TextView orderStateView;
        private RecyclerView commodityList;
        private StoreOrderSubAdapter subAdapter;
        private TextView moreTip;
        private TextView orderAmountView;
        private TextView orderFreightView;
        private LinearLayout optionContainer;
        public Button modifyFreightBtn;
        public Button cancelOrderBtn;
        public Button modifyAddressBtn;
        public Button delayReceiptBtn;
        public Button logisticsBtn;
        public Button urgesPaymentBtn;
        public Button urgesPaymentDetailBtn;
        public Button shipBtn;
        public Button deliverDetailBtn;

        public VH(View view) {
            super(view);

            this.orderCodeView = (TextView) view.findViewById(R.id.order_code);
            this.orderTimeView = (TextView) view.findViewById(R.id.order_time);
            this.orderStateView = (TextView) view.findViewById(R.id.order_state);
            this.commodityList = (RecyclerView) view.findViewById(R.id.rv_commodity_list);
            this.commodityList.setLayoutManager(new LinearLayoutManager(StoreOrderAdapter.this.context, LinearLayoutManager.VERTICAL, false));
            // With nested scrolling off, the inner list does not take scroll gestures of its own,
            // so the outer order list handles the scrolling.
            this.commodityList.setNestedScrollingEnabled(false);
            this.subAdapter = new StoreOrderSubAdapter(this.details);
            this.commodityList.setAdapter(this.subAdapter);
            this.moreTip = (TextView) view.findViewById(R.id.more_tip);
            this.orderAmountView = (TextView) view.findViewById(R.id.order_amount);
            this.orderFreightView = (TextView) view.findViewById(R.id.order_freight);
            this.optionContainer = (LinearLayout) view.findViewById(R.id.ll_option_container);
            this.modifyFreightBtn = (Button) view.findViewById(R.id.btn_modify_freight);
            this.cancelOrderBtn = (Button) view.findViewById(R.id.btn_cancel_order);
            this.modifyAddressBtn = (Button) view.findViewById(R.id.btn_modify_address);
            this.delayReceiptBtn = (Button) view.findViewById(R.id.btn_delay_receipt);
            this.logisticsBtn = (Button) view.findViewById(R.id.btn_logistics);
            this.urgesPaymentBtn = (Button) view.findViewById(R.id.btn_urges_payment);
            this.urgesPaymentDetailBtn = (Button) view.findViewById(R.id.btn_urges_payment_detail);
            this.shipBtn = (Button) view.findViewById(R.id.btn_ship);
            this.deliverDetailBtn = (Button) view.findViewById(R.id.btn_deliver_detail);
        }

        public void bind(final OrderList order) {
            if (order == null) {
                return;
            }

            this.orderCodeView.setText(Utility.nullToEmpty(order.getOrderCode()));
            this.orderTimeView.setText(Utility.nullToEmpty(order.getSaleTime()));
            this.orderStateView.setText(Utility.nullToEmpty(order.getOrderTotalStatusDesc()));

            // Cleared first because the holder is recycled; without this, items from the
            // previously bound order would remain. The hint appears when the order has more than
            // two items, so three items show it and two do not, while the nested adapter itself
            // displays at most three rows.
            this.details.clear();
            this.moreTip.setVisibility(View.GONE);
            if (order.getOrderDetail() != null && !order.getOrderDetail().isEmpty()) {
                this.details.addAll(order.getOrderDetail());
                if (order.getOrderDetail().size() > 2) {
                    this.moreTip.setVisibility(View.VISIBLE);
                }
            }
            // The list was changed in place, so this notification is the only way the nested
            // adapter learns of the new contents.
            this.subAdapter.notifyDataSetChanged();

            // A null or empty total counts as 0. Otherwise the text is parsed with
            // Double.parseDouble, which throws NumberFormatException on non-numeric text, and the
            // result is formatted to two decimals.
            double payment = EmptyUtil.isEmptyString(order.getTotalPayment()) ? 0 : Double.parseDouble(order.getTotalPayment());
            this.orderAmountView.setText("￥" + DataFormatUtils.formatTwoDecimals(payment));

            // A non-empty shipping-condition text takes the place of the computed freight, so a
            // text X reads "(X)". Without one, the view reads "(含运费：" plus the formatted
            // countFreight, which uses the same empty-as-zero parse as the total.
            String freight = order.getShipcondition();
            double countFreight = EmptyUtil.isEmptyString(order.getCountFreight()) ? 0 : Double.parseDouble(order.getCountFreight());
            if (EmptyUtil.isEmptyString(freight)) {
                this.orderFreightView.setText("(含运费：" + DataFormatUtils.formatTwoDecimals(countFreight) + ")");
            } else {
                this.orderFreightView.setText("(" + freight + ")");
            }

            // The option row and all nine buttons are reset to hidden because holders are
            // recycled; the event loop and the close check below re-show only what this order
            // allows. The row stays hidden only when the event list is empty and the close check
            // fails.
            this.optionContainer.setVisibility(View.GONE);
            this.modifyFreightBtn.setVisibility(View.GONE);
            this.cancelOrderBtn.setVisibility(View.GONE);
            this.modifyAddressBtn.setVisibility(View.GONE);
            this.delayReceiptBtn.setVisibility(View.GONE);
            this.logisticsBtn.setVisibility(View.GONE);
            this.urgesPaymentBtn.setVisibility(View.GONE);
            this.urgesPaymentDetailBtn.setVisibility(View.GONE);
            this.shipBtn.setVisibility(View.GONE);
            this.deliverDetailBtn.setVisibility(View.GONE);

            // Each event shows at most one button: its name is trimmed and compared exactly with
            // the string resources in a fixed order, and continue skips the remaining checks once
            // one matches. Null entries and unmatched names are ignored, but a non-empty list
            // still makes the option row visible. A repeated event name shows the same button
            // again and replaces its click listener.
            if (!EmptyUtil.isEmptyList(order.getEventCollection())) {
                this.optionContainer.setVisibility(View.VISIBLE);
                for (EventCollection eventCollection : order.getEventCollection()) {
                    if (eventCollection == null) {
                        continue;
                    }

                    String eventName = eventCollection.getEventName();
                    if (!"S".equalsIgnoreCase(StoreOrderAdapter.this.storeType)
                            && !EmptyUtil.isEmptyString(eventName)
                            && TextUtils.equals(StoreOrderAdapter.this.context.getResources().getString(R.string.order_modify_freight_text), eventName.trim())) {
                        this.modifyFreightBtn.setVisibility(View.VISIBLE);
                        // The handler captures this order, so it reports the code of the order
                        // that was bound when the listener was set.
                        this.modifyFreightBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (StoreOrderAdapter.this.listener != null) {
                                    StoreOrderAdapter.this.listener.modifyFreightOnClick(order.getOrderCode());
                                }
                            }
                        });
                        continue;
                    }

                    if (!"S".equalsIgnoreCase(StoreOrderAdapter.this.storeType)
                            && !EmptyUtil.isEmptyString(eventName)
                            && TextUtils.equals(StoreOrderAdapter.this.context.getResources().getString(R.string.order_modify_address_text), eventName.trim())) {
                        this.modifyAddressBtn.setVisibility(View.VISIBLE);
                        this.modifyAddressBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (StoreOrderAdapter.this.listener != null) {
                                    // Address edits forward the order's contains-service-item
                                    // value alongside the code.
                                    StoreOrderAdapter.this.listener.modifyAddressOnClick(order.getIsContainsServiceItem(), order.getOrderCode());
                                }
                            }
                        });
                        continue;
                    }

                    if (!"S".equalsIgnoreCase(StoreOrderAdapter.this.storeType)
                            && !EmptyUtil.isEmptyString(eventName)
                            && TextUtils.equals(StoreOrderAdapter.this.context.getResources().getString(R.string.order_delay_receipt_text), eventName.trim())) {
                        this.delayReceiptBtn.setVisibility(View.VISIBLE);
                        this.delayReceiptBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (StoreOrderAdapter.this.listener != null) {
                                    StoreOrderAdapter.this.listener.delayReceiptOnClick(order.getOrderCode());
                                }
                            }
                        });
                        continue;
                    }

                    // Logistics has no store-type check, so this button also appears for "S"
                    // stores, and the two payment-reminder checks below follow the same rule.
                    if (!EmptyUtil.isEmptyString(eventName)
                            && TextUtils.equals(StoreOrderAdapter.this.context.getResources().getString(R.string.order_logistics_text), eventName.trim())) {
                        this.logisticsBtn.setVisibility(View.VISIBLE);
                        this.logisticsBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (StoreOrderAdapter.this.listener != null) {
                                    StoreOrderAdapter.this.listener.logisticsOnClick(order.getOrderCode());
                                }
                            }
                        });
                        continue;
                    }

                    if (!EmptyUtil.isEmptyString(eventName)
                            && TextUtils.equals(StoreOrderAdapter.this.context.getResources().getString(R.string.order_urges_payment_text), eventName.trim())) {
                        this.urgesPaymentBtn.setVisibility(View.VISIBLE);
                        this.urgesPaymentBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (StoreOrderAdapter.this.listener != null) {
                                    StoreOrderAdapter.this.listener.urgesPaymentOnClick(order.getOrderCode());
                                }
                            }
                        });
                        continue;
                    }

                    if (!EmptyUtil.isEmptyString(eventName)
                            && TextUtils.equals(StoreOrderAdapter.this.context.getResources().getString(R.string.order_urges_payment_detail_text), eventName.trim())) {
                        this.urgesPaymentDetailBtn.setVisibility(View.VISIBLE);
                        this.urgesPaymentDetailBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (StoreOrderAdapter.this.listener != null) {
                                    StoreOrderAdapter.this.listener.urgesPaymentDetailOnClick(order.getOrderCode());
                                }
                            }
                        });
                        continue;
                    }

                    // Shipping and, below it, delivery detail are limited to stores other than
                    // "S".
                    if (!"S".equalsIgnoreCase(StoreOrderAdapter.this.storeType)
                            && !EmptyUtil.isEmptyString(eventName)
                            && TextUtils.equals(StoreOrderAdapter.this.context.getResources().getString(R.string.order_ship_text), eventName.trim())) {
                        this.shipBtn.setVisibility(View.VISIBLE);
                        this.shipBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (StoreOrderAdapter.this.listener != null) {
                                    StoreOrderAdapter.this.listener.shipOnClick(order.getOrderCode());
                                }
                            }
                        });
                        continue;
                    }

                    if (!"S".equalsIgnoreCase(StoreOrderAdapter.this.storeType)
                            && !EmptyUtil.isEmptyString(eventName)
                            && TextUtils.equals(StoreOrderAdapter.this.context.getResources().getString(R.string.app_deliver_detail), eventName.trim())) {
                        this.deliverDetailBtn.setVisibility(View.VISIBLE);
                        this.deliverDetailBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (StoreOrderAdapter.this.listener != null) {
                                    StoreOrderAdapter.this.listener.deliveryDetailClick(order.getOrderCode());
                                }
                            }
                        });
                    }
                }
            }

            // Cancel depends on the order's close flag, not on an event. It shows only when
            // isClose is exactly "1" and the store type is not "S", and it makes the option row
            // visible by itself even when the event list was empty.
            String isClose = order.getIsClose();
            if(!"S".equalsIgnoreCase(StoreOrderAdapter.this.storeType)
                    && !EmptyUtil.isEmptyString(isClose)
                    && "1".equals(isClose)){
                this.optionContainer.setVisibility(View.VISIBLE);
                this.cancelOrderBtn.setVisibility(View.VISIBLE);
                this.cancelOrderBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StoreOrderAdapter.this.listener != null) {
                            StoreOrderAdapter.this.listener.cancelOrderOnClick(order.getOrderCode());
                        }
                    }
                });
            }
        }
    }
}
