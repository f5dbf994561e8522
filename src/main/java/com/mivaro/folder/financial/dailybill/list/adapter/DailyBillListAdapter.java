/*
 * Binds one row per daily bill summary: the bill code, a colored status badge, two dates and the
 * amount. A row tap goes to an optional listener together with that row's adapter position. The
 * results list is held by reference, so the owner changes it and then notifies the adapter.
 */
package com.mivaro.folder.financial.dailybill.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.dailybill.list.bean.DailyBillListResult;

import java.util.List;

/**
 * 日对账单页适配
 *
 */
public class DailyBillListAdapter extends RecyclerView.Adapter<DailyBillListAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * This is the caller's list, held by reference. getItemCount and binding read it directly, so
     * changes show only after the owner notifies.
     */
    private List<DailyBillListResult> results;

    public DailyBillListAdapter(Context context, List<DailyBillListResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.db_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DailyBillListResult result = results.get(position);
        // A null entry returns early and sets none of the row's views.
        if (result == null) {
            return;
        }
        holder.codeText.setText(TextUtils.isEmpty(result.getBillNum()) ? "" : result.getBillNum());
        // A null or empty status becomes "", so the equals checks below never see null and an
        // empty status takes the hidden-badge branch.
        String status = TextUtils.isEmpty(result.getPayResult()) ? "" : result.getPayResult();
        // Only these two exact status strings get a badge, each with its own background and text
        // color.
        if (status.equals("结算中")) {
            holder.statusText.setText(status);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setBackgroundResource(R.drawable.db_bg_btn_e5f2ff);
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.db_color_007eff));
        } else if (status.equals("结算完成")) {
            holder.statusText.setText(status);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setBackgroundResource(R.drawable.db_bg_btn_e6faeb);
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.db_color_0ed13c));
        } else {
            // Visibility is set in every branch because holders are recycled. A badge shown for an
            // earlier row must be hidden again here.
            holder.statusText.setVisibility(View.GONE);
        }
        // Each text field shows "" when its source value is null or empty, so no recycled text or
        // "null" shows through.
        holder.outTimeText.setText(TextUtils.isEmpty(result.getBilDate()) ? "" : result.getBilDate());
        holder.checkTimeText.setText(TextUtils.isEmpty(result.getPayDay()) ? "" : result.getPayDay());
        holder.amountText.setText(TextUtils.isEmpty(result.getSetamt()) ? "" : result.getSetamt());
    }


    /**
     * The listener is read when a click happens, so it can be set or replaced after binding. While
     * it is null, taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return results.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView codeText;
        private TextView statusText;
        private TextView outTimeText;
        private TextView checkTimeText;
        private TextView amountText;


        public ViewHolder(View itemView) {
            super(itemView);
            // The view lookups run once per holder, not on every bind.
            codeText = (TextView) itemView.findViewById(R.id.txt_bill_code);
            statusText = (TextView) itemView.findViewById(R.id.txt_bill_code_status);
            outTimeText = (TextView) itemView.findViewById(R.id.txt_bill_out_time);
            checkTimeText = (TextView) itemView.findViewById(R.id.txt_bill_check_time);
            amountText = (TextView) itemView.findViewById(R.id.txt_bill_amount);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The position is read when the click happens, not when the row was bound.
                        // RecyclerView returns NO_POSITION (-1) if the item has left the adapter.
                        itemClickListener.onBtnClick(itemView, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * 列表item事件
     */
    public interface OnItemClickListener {
        /**
         * 点击item
         *
         * @param view     View
         * @param position 位置
         */
        void onBtnClick(View view, int position);
    }

}
