/*
 * Binds a list of campaign promotion fee records to RecyclerView rows inflated from
 * ac_item_camp_promotion. Each bind copies five text fields (pay time, pay number, type name, cost
 * amount and remark) into the row, with nulls shown as empty text. The rows have no click
 * handling.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.camppromotion.campPromotionBody;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.List;

/**
 * Description: 会战推广费
 */
public class AcCampPromotionAdapter extends RecyclerView.Adapter<AcCampPromotionAdapter.ViewHolder> {

    /**
     * Kept by reference; getItemCount and binding read the caller's current list.
     */
    private List<campPromotionBody> campPromotionList;

    public AcCampPromotionAdapter(Context context, List<campPromotionBody> campPromotionList) {
        this.campPromotionList = campPromotionList;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Binding errors are printed and swallowed, so one bad record leaves a partially filled
        // row instead of ending the list.
        try {
            campPromotionBody bodyEntity = campPromotionList.get(position);
            // A null record returns early and leaves a recycled holder showing its previous
            // content.
            if (bodyEntity == null) {
                return;
            }
            // Every field is set on every bind through nullToEmpty, which replaces the text of a
            // recycled row even when the new value is null.
            viewHolder.operationTimeView.setText(AcUtility.nullToEmpty(bodyEntity.getPaySuccessTime()));
            viewHolder.orderCodeView.setText(AcUtility.nullToEmpty(bodyEntity.getPayNum()));
            viewHolder.costTypeView.setText(AcUtility.nullToEmpty(bodyEntity.getTypeName()));
            viewHolder.amountView.setText(AcUtility.nullToEmpty(bodyEntity.getCostAmount()));
            viewHolder.remarksView.setText(AcUtility.nullToEmpty(bodyEntity.getRemark()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_camp_promotion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return campPromotionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView operationTimeView;
        private TextView orderCodeView;
        private TextView costTypeView;
        private TextView amountView;
        private TextView remarksView;


        public ViewHolder(View view) {
            super(view);
            operationTimeView = (TextView) view.findViewById(R.id.tv_operation_time);
            orderCodeView = (TextView) view.findViewById(R.id.tv_order_code);
            costTypeView = (TextView) view.findViewById(R.id.tv_cost_type);
            amountView = (TextView) view.findViewById(R.id.tv_amount);
            remarksView = (TextView) view.findViewById(R.id.tv_remarks);

        }
    }
}
