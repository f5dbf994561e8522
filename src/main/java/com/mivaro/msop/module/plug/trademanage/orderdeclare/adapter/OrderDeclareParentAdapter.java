/*
 * Shows the declared groups as rows, each with a type label, package and payment ids, a checkbox
 * and a nested list of product lines bound by a fresh OrderDeclareChildAdapter. Checked package
 * ids live in a set on this adapter, and both this adapter and every child adapter report toggles
 * to the one OnMyCheckedListener passed in. onCreateViewHolder assigns context and a new
 * LinearLayoutManager before constructing VH, whose constructor reads that manager, so the two
 * steps must stay in that order.
 */
package com.mivaro.msop.module.plug.trademanage.orderdeclare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderdeclare.model.OrderDeclareInfoEntity;
import com.mivaro.msopp.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @desc : 商品申报详情-获取详细信息的RecyclerView适配器
 */

public class OrderDeclareParentAdapter extends RecyclerView.Adapter<OrderDeclareParentAdapter.VH> {
    private Context context;
    private List<OrderDeclareInfoEntity> infos;
    private OnMyCheckedListener listener;
    /**
     * Keyed by package order id, so rows sharing an id, or all rows whose id is null, toggle as
     * one; it persists across rebinding, unlike the child adapters' sets.
     */
    private final Set<String> checkedIds = new HashSet<>();
    /**
     * Replaced on each onCreateViewHolder call and read by the VH constructor that follows it.
     */
    private LinearLayoutManager layoutManager;

    public OrderDeclareParentAdapter(List<OrderDeclareInfoEntity> infos, OnMyCheckedListener listener) {
        this.infos = infos;
        this.listener = listener;
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        if (null == infos) {
            return 0;
        }
        return infos.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final OrderDeclareInfoEntity info = infos.get(position);
        if (info != null) {
            // The label shows only when the type differs from the previous row's type;
            // rows 01, 01, 02 show it on rows 0 and 2 in any bind order.
            OrderDeclareInfoEntity prev = position > 0 ? infos.get(position - 1) : null;
            if (prev != null && info.getDisType().equals(prev.getDisType())) {
                holder.disTypeText.setVisibility(View.GONE);
            } else {
                holder.disTypeText.setVisibility(View.VISIBLE);
            }
            // Only the codes "01" and "02" map to resource strings for the label.
            if ("01".equals(info.getDisType())) {
                holder.disTypeText.setText(context.getResources().getString(R.string.order_declare_distype_one));
            } else if ("02".equals(info.getDisType())) {
                holder.disTypeText.setText(context.getResources().getString(R.string.order_declare_distype_two));
            }
            // Both ids show together, and only when the package order id is non-empty; a payment
            // id alone does not make the row visible.
            if (TextUtils.isEmpty(info.getPackageorderid())) {
                holder.idsLayout.setVisibility(View.GONE);
            } else {
                holder.idsLayout.setVisibility(View.VISIBLE);
                holder.packageIdText.setText(info.getPackageorderid());
                holder.payIdText.setText(info.getPayorderid());
            }
            // Cleared before setChecked so restoring state on a recycled holder does not fire the
            // previous row's handler and change checkedIds.
            holder.selectBox.setOnCheckedChangeListener(null);
            // State is read from checkedIds rather than the view, so scrolling a row away and back
            // restores its tick.
            holder.selectBox.setChecked(checkedIds.contains(info.getPackageorderid()));
            holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkedIds.add(info.getPackageorderid());
                    } else {
                        checkedIds.remove(info.getPackageorderid());
                    }
                    if (listener != null) {
                        // Reports the package order id, which may be null or empty for groups
                        // without one.
                        listener.onMyChecked(buttonView, isChecked, info.getPackageorderid());
                    }
                }
            });

            // A new child adapter is built on every bind, so child selections start empty whenever
            // this row is rebound; the shared listener is passed down so child toggles reach the
            // same receiver.
            OrderDeclareChildAdapter childAdapter = new OrderDeclareChildAdapter(info.getOrders(), listener);
            holder.orderList.setAdapter(childAdapter);
        }
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_declare_info_parent, null);
        // Created per holder just before VH is built, since a LayoutManager can be attached to
        // only one RecyclerView at a time.
        layoutManager = new LinearLayoutManager(viewGroup.getContext(), LinearLayoutManager.VERTICAL, false);
        return new VH(view);
    }

    public class VH extends RecyclerView.ViewHolder {
        private TextView disTypeText;
        private LinearLayout idsLayout;
        private CheckBox selectBox;
        private TextView packageIdText;
        private TextView payIdText;
        private RecyclerView orderList;

        public VH(View itemView) {
            super(itemView);
            disTypeText = itemView.findViewById(R.id.tv_declare_info_distype);
            idsLayout = itemView.findViewById(R.id.layout_order_declare_info_ids);
            selectBox = itemView.findViewById(R.id.cb_select);
            packageIdText = itemView.findViewById(R.id.tv_declare_info_packageid);
            payIdText = itemView.findViewById(R.id.tv_declare_info_payid);
            orderList = itemView.findViewById(R.id.rv_order_list);
            // Uses the manager that onCreateViewHolder assigned immediately before this
            // constructor ran.
            orderList.setLayoutManager(layoutManager);
        }
    }

    /**
     * Receives the toggled checkbox, its new state and an id: a package order id from parent rows
     * or an order line number from child rows.
     */
    public interface OnMyCheckedListener {
        void onMyChecked(View view, boolean isChecked, String orderNum);
    }
}
