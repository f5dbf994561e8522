/*
 * Shows a list of sale orders, one card per OrderSettlementListItemBody, and opens the order
 * settlement detail screen when a card is tapped. onCreateViewHolder stores the parent's context,
 * which bindHolder later uses for image loading, string lookups and the nested payment-method
 * list. Each bound card builds its own AcList4PaymentMethodAdapter and forwards taps on that
 * nested list to the card, so the whole card acts as one click target.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementlist.OrderSettlementListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcOrderSettlementDetailActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class AcOrderSettlementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until the first onCreateViewHolder call, which comes before any bind. The click
     * handler casts it to OpenplatFormBaseActivity, so the list must live inside that activity.
     */
    private Context context;

    /**
     * Never null: the constructor and setItems put an empty list in place of null, and otherwise
     * keep the passed list itself.
     */
    private List<OrderSettlementListItemBody> items;

    public AcOrderSettlementListAdapter(List<OrderSettlementListItemBody> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    private void bindHolder(final OrderSettlementListHolder holder, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }

        final OrderSettlementListItemBody listItemBody = this.items.get(position);
        holder.saleOrderNumberView.setText(listItemBody.getSaleOrderNumber());
        holder.saleTimeView.setText(listItemBody.getSaleTime());
        ImageLoadUtils.loadBitmap(context, holder.picUrlView, listItemBody.getPicUrl());
        holder.cmmdtyNameView.setText(listItemBody.getCmmdtyName());
        holder.payMoneyView.setText(listItemBody.getPayMoney());

        // A new adapter and LinearLayoutManager are made on every bind, so a reused holder never
        // shows the previous order's payment methods; nested scrolling is off so only the outer
        // list scrolls.
        AcList4PaymentMethodAdapter adapter = new AcList4PaymentMethodAdapter(listItemBody.getList4PaymentMethod());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.paymentMethodListView.setLayoutManager(layoutManager);
        holder.paymentMethodListView.setNestedScrollingEnabled(false);
        holder.paymentMethodListView.setAdapter(adapter);
        // The nested RecyclerView would otherwise consume taps inside its area. On ACTION_UP this
        // calls performClick on the card, and returning false still lets the nested list handle
        // the event.
        holder.paymentMethodListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    holder.itemView.performClick();
                }
                return false;
            }
        });

        holder.couponDetailAmountView.setText(listItemBody.getCouponDetailAmount());
        // Logs the click event, then opens AcOrderSettlementDetailActivity with the sale order
        // number in the bundle under the key b2cOrderId.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(context.getString(R.string.ac_msop_037016),
                        context.getString(R.string.ac_msop_037016a), context.getString(R.string
                                .ac_msop_037016a002));
                Bundle bundle = new Bundle();
                bundle.putString("b2cOrderId", listItemBody.getSaleOrderNumber());
                ((OpenplatFormBaseActivity) context).openActivity(AcOrderSettlementDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Swaps the whole list and rebinds every row, since notifyDataSetChanged gives no finer change
     * information.
     */
    public void setItems(List<OrderSettlementListItemBody> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((OrderSettlementListHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return new OrderSettlementListHolder(LayoutInflater.from(context)
                .inflate(R.layout.ac_item_order_settlement_list, parent, false));
    }

    /**
     * Looks up each card view by id once when the holder is created, so each bind only sets
     * values.
     */
    public class OrderSettlementListHolder extends RecyclerView.ViewHolder {
        public TextView saleOrderNumberView;
        public TextView saleTimeView;
        public ImageView picUrlView;
        public TextView cmmdtyNameView;
        public TextView payMoneyView;
        public RecyclerView paymentMethodListView;
        public TextView couponDetailAmountView;

        public OrderSettlementListHolder(@NonNull View view) {
            super(view);

            saleOrderNumberView = view.findViewById(R.id.tv_saleOrderNumber);
            saleTimeView = view.findViewById(R.id.tv_saleTime);
            picUrlView = view.findViewById(R.id.im_picUrl);
            cmmdtyNameView = view.findViewById(R.id.tv_cmmdtyName);
            payMoneyView = view.findViewById(R.id.tv_payMoney);
            paymentMethodListView = view.findViewById(R.id.rv_list4PaymentMethod);
            couponDetailAmountView = view.findViewById(R.id.tv_couponDetailAmount);
        }
    }
}
