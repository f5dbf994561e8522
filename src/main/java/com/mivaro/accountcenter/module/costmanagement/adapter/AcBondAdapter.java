/*
 * Binds a list of bond records to RecyclerView rows inflated from ac_item_bond. The adapter keeps
 * the list it was built with and reads it by position in onBindViewHolder. Each bind fills the
 * fixed text fields and shows or hides the optional type, sale-code, amount and receipt rows. A
 * tap on a row's receipt area is handled by that row's ViewHolder, which passes the row's adapter
 * position to the listener registered with setItemClickListener.
 */
package com.mivaro.accountcenter.module.costmanagement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.costmanagement.model.bondlist.bondListBody;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.List;

/**
 * <p>Class description：【保证金适配器】</p>
 */
public class AcBondAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, so the item count and the bound values follow whatever the caller later
     * puts in this list once the adapter is notified.
     */
    private List<bondListBody> bondList;
    /**
     * Stays null until setItemClickListener is called; each ViewHolder reads it only at the moment
     * its receipt area is tapped.
     */
    private OnItemClickListener itemClickListener;

    /**
     * <p>Description: 【item条目监听接口】</>
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * <p>Description: 【初始化监听事件】</>
     */
    public final void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AcBondAdapter(Context context, List<bondListBody> bondList) {
        this.context = context;
        this.bondList = bondList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_bond, parent, false);
        // 返回ViewHolder
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast sits outside the try block; it holds because onCreateViewHolder only ever
        // returns this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // Any exception from the lookup or the binding below is caught and printed, so a bad
            // entry stops only this row's update instead of the whole list.
            bondListBody value = bondList.get(position);
            // A null entry returns before any view is touched.
            if (value == null) {
                return;
            }
            // 订单号
            viewHolder.orderCodeText.setText(AcUtility.nullToEmpty(value.getPayNum()));
            // 下单时间
            viewHolder.orderDateText.setText(AcUtility.nullToEmpty(value.getShowTime()));
            // 保证金名称
            viewHolder.bondNameText.setText(AcUtility.nullToEmpty(value.getCostDesc()));
            // 保证金名称描述
            if (!TextUtils.isEmpty(value.getAdditionalDesc1())) {
                // For example, a description of A is shown as （A） with full-width parentheses; an
                // empty or null one clears the field so a recycled row keeps no old text.
                viewHolder.bondNameDescribeText.setText("（" + value.getAdditionalDesc1() + "）");
            } else {
                viewHolder.bondNameDescribeText.setText("");
            }
            // 类型
            if (TextUtils.isEmpty(value.getOrderTypeDesc())) {
                // Each optional row is set to GONE or VISIBLE on every bind, because holders are
                // reused and would otherwise keep the visibility of the item they showed before.
                viewHolder.typeLayout.setVisibility(View.GONE);
            } else {
                viewHolder.typeLayout.setVisibility(View.VISIBLE);
                viewHolder.typeText.setText(value.getOrderTypeDesc());
            }
            // 销售代码
            if (TextUtils.isEmpty(value.getAdditionalDesc2())) {
                viewHolder.saleCodeLayout.setVisibility(View.GONE);
            } else {
                viewHolder.saleCodeLayout.setVisibility(View.VISIBLE);
                viewHolder.saleCodeText.setText(value.getAdditionalDesc2());
            }
            // 金额
            if (TextUtils.isEmpty(value.getPaidAmount())) {
                viewHolder.amountLayout.setVisibility(View.GONE);
            } else {
                viewHolder.amountLayout.setVisibility(View.VISIBLE);
                viewHolder.amountText.setText(value.getPaidAmount());
            }
            // 按钮状态
            String oper = value.getOper();
            // Comparing against the literal keeps a null oper from throwing; only the exact string
            // 1 shows the receipt area, and null or any other value hides it.
            if ("1".equals(oper)) {
                viewHolder.electronicReceiptLayout.setVisibility(View.VISIBLE);
            } else  {
                viewHolder.electronicReceiptLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The size is read on each call, so it matches the list after the caller changes it and
        // notifies the adapter.
        return bondList.size();
    }

    /**
     *  <p>Description: 自定义的ViewHolder，持有每个Item的的所有界面元素</>
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // 订单号
        private TextView orderCodeText;
        // 下单时间
        private TextView orderDateText;
        // 保证金名称
        private TextView bondNameText;
        // 保证金名称描述
        private TextView bondNameDescribeText;
        // 类型布局
        private LinearLayout typeLayout;
        // 类型
        private TextView typeText;
        // 销售代码布局
        private LinearLayout saleCodeLayout;
        // 销售代码
        private TextView saleCodeText;
        // 金额布局
        private LinearLayout amountLayout;
        // 金额
        private TextView amountText;
        // 查看电子回执
        private LinearLayout electronicReceiptLayout;

        /**
         * Looks up every child view once per holder so binding only sets values; only the receipt
         * area gets a click listener, with this holder as its handler.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // 订单号
            orderCodeText = itemView.findViewById(R.id.tv_order_code);
            // 下单时间
            orderDateText = itemView.findViewById(R.id.tv_order_date);
            // 保证金名称
            bondNameText = itemView.findViewById(R.id.tv_bond_name);
            // 保证金名称描述
            bondNameDescribeText = itemView.findViewById(R.id.tv_bond_name_describe);
            // 类型布局
            typeLayout = itemView.findViewById(R.id.ll_type);
            // 类型
            typeText = itemView.findViewById(R.id.tv_type);
            // 销售代码布局
            saleCodeLayout = itemView.findViewById(R.id.ll_sale_code);
            // 销售代码
            saleCodeText = itemView.findViewById(R.id.tv_sale_code);
            // 金额布局
            amountLayout = itemView.findViewById(R.id.ll_amount);
            // 金额
            amountText = itemView.findViewById(R.id.tv_amount);
            // 查看电子回执
            electronicReceiptLayout = itemView.findViewById(R.id.ll_look_electronic_receipt);
            // 添加监听事件
            electronicReceiptLayout.setOnClickListener(this);
        }

    @Override
    public void onClick(View v) {
        // getAdapterPosition gives the row's position after any pending adapter changes and can be
        // RecyclerView.NO_POSITION, which is passed on unchanged.
        if (v.getId() == R.id.ll_look_electronic_receipt) {
            // 回调点击位置
            itemClickListener.onItemClick(getAdapterPosition());
        }
    }
}
}
