/*
 * Lists platform usage fee records in RecyclerView rows inflated from ac_item_platform_use.
 * onBindViewHolder takes the record at the given position and writes its order number, operation
 * time, order description, fee time, and payable and paid amounts into the row. It shows the
 * electronic receipt area only when the record's oper value is 1. Tapping that area makes the
 * row's ViewHolder hand its adapter position to the listener set through setItemClickListener, so
 * the caller can look the record up in the same list.
 */
package com.mivaro.accountcenter.module.costmanagement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.costmanagement.model.platformuse.platformUseBody;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.List;

/**
 * <p>Class description：【平台使用费适配器】</p>
 */
public class AcPlatformUseAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, so the caller's later changes to this list show up in the count and in
     * binding once the adapter is notified.
     */
    private List<platformUseBody> platformUseList;
    /**
     * Null until setItemClickListener is called; it is read only when a receipt area is tapped, so
     * it can be set after the adapter is attached.
     */
    private OnItemClickListener itemClickListener;

    /**
     * <p>Description: 【item条目监听接口】</>
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped row's adapter position, which indexes the list passed to the
         * constructor.
         */
        void onItemClick(int position);
    }

    /**
     * <p>Description: 【初始化监听事件】</>
     */
    public final void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AcPlatformUseAdapter(Context context, List<platformUseBody> platformUseList) {
        this.context = context;
        this.platformUseList = platformUseList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false gives the row the parent's layout params and leaves attaching to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_platform_use, parent, false);
        // 返回ViewHolder
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // Any exception from the lookup or the binding is caught and printed, so a failing
            // entry does not stop the rest of the list.
            platformUseBody value = platformUseList.get(position);
            // A null entry returns before any view is set; otherwise the six text fields are
            // written on every bind through AcUtility.nullToEmpty, replacing whatever a reused row
            // showed.
            if (value == null) {
                return;
            }
            // 订单号
            viewHolder.orderCodeText.setText(AcUtility.nullToEmpty(value.getPayNum()));
            // 下单时间
            viewHolder.orderDateText.setText(AcUtility.nullToEmpty(value.getOperTime()));
            // 使用名称
            viewHolder.useNameText.setText(AcUtility.nullToEmpty(value.getOrderDesc()));
            // 使用时间
            viewHolder.useDateText.setText(AcUtility.nullToEmpty(value.getFeeTime()));
            // 应缴费用
            viewHolder.payableAmountText.setText(AcUtility.nullToEmpty(value.getCostAmount()));
            // 实缴费用
            viewHolder.actualAmountText.setText(AcUtility.nullToEmpty(value.getPaidAmount()));
            // 按钮状态
            String oper = value.getOper();
            // Visibility is set both ways on every bind because holders are reused; the
            // literal-first comparison means a null oper hides the area instead of throwing.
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
        return platformUseList.size();
    }

    /**
     *  <p>Description: 自定义的ViewHolder，持有每个Item的的所有界面元素</>
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // 订单号
        private TextView orderCodeText;
        // 下单时间
        private TextView orderDateText;
        // 使用名称
        private TextView useNameText;
        // 使用时间布局
        private LinearLayout useDateLayout;
        // 使用时间
        private TextView useDateText;
        // 应缴费用布局
        private LinearLayout payableAmountLayout;
        // 应缴费用
        private TextView payableAmountText;
        // 实缴费用布局
        private LinearLayout actualAmountLayout;
        // 实缴费用
        private TextView actualAmountText;
        // 电子回执布局
        private LinearLayout electronicReceiptLayout;

        /**
         * Looks up the child views once per holder; only the receipt area gets a click listener,
         * with this holder as its handler.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // 订单号
            orderCodeText = itemView.findViewById(R.id.tv_order_code);
            // 下单时间
            orderDateText = itemView.findViewById(R.id.tv_order_date);
            // 使用名称
            useNameText = itemView.findViewById(R.id.tv_use_name);
            // 使用时间布局
            useDateLayout = itemView.findViewById(R.id.ll_use_date);
            // 使用时间
            useDateText = itemView.findViewById(R.id.tv_use_date);
            // 应缴费用布局
            payableAmountLayout = itemView.findViewById(R.id.ll_payable_amount);
            // 应缴费用
            payableAmountText = itemView.findViewById(R.id.tv_payable_amount);
            // 实缴费用布局
            actualAmountLayout = itemView.findViewById(R.id.ll_actual_amount);
            // 实缴费用
            actualAmountText = itemView.findViewById(R.id.tv_actual_amount);
            // 电子回执布局
            electronicReceiptLayout = itemView.findViewById(R.id.ll_look_electronic_receipt);
            // 添加监听事件
            electronicReceiptLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The id check limits the callback to the receipt area; getAdapterPosition reflects
            // pending adapter changes and may be RecyclerView.NO_POSITION, which is passed on as
            // is.
            if (v.getId() == R.id.ll_look_electronic_receipt) {
                // 回调点击位置
                itemClickListener.onItemClick(getAdapterPosition());
            }

        }
    }
}
