/*
 * Shows campaign promotion charge records in RecyclerView rows inflated from
 * ac_item_camp_promotion. onBindViewHolder reads the record at the given position and writes its
 * pay time, order number, cost type name, amount and remark into the five text views the
 * ViewHolder looked up once at creation. Rows have no visibility changes and no click handling.
 */
package com.mivaro.accountcenter.module.costmanagement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.costmanagement.model.camppromotion.campPromotionBody;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.List;

/**
 * <p>Class description：【活动推广适配器】</p>
 */
public class AcCampPromotionAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference; getItemCount and binding read it directly, so changes made by the caller
     * appear after the adapter is notified.
     */
    private List<campPromotionBody> campPromotionList;

    public AcCampPromotionAdapter(Context context, List<campPromotionBody> campPromotionList) {
        this.context = context;
        this.campPromotionList = campPromotionList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets the row use the parent's layout params while RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_camp_promotion, parent, false);
        // 返回ViewHolder
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // Exceptions from the lookup or from setting text are caught and printed, so one bad
            // entry does not stop the list from drawing.
            campPromotionBody value = campPromotionList.get(position);
            // A null entry returns before any view is set; otherwise all five fields are written
            // on every bind, each value passed through AcUtility.nullToEmpty first, so a reused
            // row carries no text from its previous item.
            if (value == null) {
                return;
            }
            // 操作时间
            viewHolder.operationTimeText.setText(AcUtility.nullToEmpty(value.getPaySuccessTime()));
            // 订单号
            viewHolder.orderCodeText.setText(AcUtility.nullToEmpty(value.getPayNum()));
            // 费用类型
            viewHolder.costTypeText.setText(AcUtility.nullToEmpty(value.getTypeName()));
            // 金额
            viewHolder.amountText.setText(AcUtility.nullToEmpty(value.getCostAmount()));
            // 备注
            viewHolder.remarksText.setText(AcUtility.nullToEmpty(value.getRemark()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return campPromotionList.size();
    }

    /**
     *  <p>Description: 自定义的ViewHolder，持有每个Item的的所有界面元素</>
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        // 操作时间
        private TextView operationTimeText;
        // 订单号
        private TextView orderCodeText;
        // 费用类型
        private TextView costTypeText;
        // 金额
        private TextView amountText;
        // 备注
        private TextView remarksText;

        /**
         * Finds the five text views once per holder so onBindViewHolder only sets their text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // 操作时间
            operationTimeText = itemView.findViewById(R.id.tv_operation_time);
            // 订单号
            orderCodeText = itemView.findViewById(R.id.tv_order_code);
            // 费用类型
            costTypeText = itemView.findViewById(R.id.tv_cost_type);
            // 金额
            amountText = itemView.findViewById(R.id.tv_amount);
            // 备注
            remarksText = itemView.findViewById(R.id.tv_remarks);
        }
    }
}
