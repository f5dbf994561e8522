/*
 * Binds a list of DailyBillDetailBean rows to RecyclerView items and hands a row's consumer order
 * id to a caller-supplied callback when its copy button is tapped. The adapter keeps the list it
 * was given rather than a copy, so the caller's later changes appear once it notifies the adapter.
 * Each view holder looks up its views once in its constructor, then rewrites their text and the
 * click listener on every bind, since holders are reused across rows.
 */
package com.mivaro.folder.financial.dailybill.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.dailybill.detail.model.DailyBillDetailBean;

import java.util.List;

/**
 * 日账单详情适配器
 *
 */

public class DailyBillDetailAdapter extends RecyclerView.Adapter<DailyBillDetailAdapter.VH> {
    private List<DailyBillDetailBean> dataList;
    private Context context;
    private OnItemCopyCallback copyCallback;

    public DailyBillDetailAdapter(List<DailyBillDetailBean> list, OnItemCopyCallback copyCallback) {
        dataList = list;
        this.copyCallback = copyCallback;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(dataList.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept for inflating and is refreshed each time a holder is
        // created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.db_detail_list_item, parent, false);
        return new VH(view);
    }

    /**
     * item 复制到剪切板接口
     */
    public interface OnItemCopyCallback {
        void onCopy(String orderId);
    }

    /**
     * Non-static so that bind can reach the adapter's copyCallback.
     */
    class VH extends RecyclerView.ViewHolder {

        private TextView saleOrderNumberView;
        private TextView accountNumberView;
        private Button copyButton;
        private TextView goodsNameView;
        private TextView chargeTypeView;
        private TextView payAmountView;
        private TextView settlementTimeView;

        public VH(View itemView) {
            super(itemView);
            accountNumberView = itemView.findViewById(R.id.tv_account_number);
            saleOrderNumberView = itemView.findViewById(R.id.tv_sale_order_number);
            copyButton = itemView.findViewById(R.id.copy);
            goodsNameView = itemView.findViewById(R.id.tv_goods_name);
            chargeTypeView = itemView.findViewById(R.id.tv_expenditure_item);
            payAmountView = itemView.findViewById(R.id.tv_sales_amount);
            settlementTimeView = itemView.findViewById(R.id.tv_settlement_time);
        }

        public void bind(DailyBillDetailBean bean) {
            // A null row returns early, leaving whatever a recycled holder showed for its previous
            // row.
            if (bean == null) {
                return;
            }
            accountNumberView.setText(bean.getAccountNumber());
            saleOrderNumberView.setText(bean.getB2cOrderId());
            goodsNameView.setText(bean.getCmmdtyName());
            chargeTypeView.setText(bean.getChargeType());
            copyButton.setClickable(!TextUtils.isEmpty(bean.getB2cOrderId()));
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback is read at click time and the id comes from this bind's bean,
                    // so a reused holder copies its current row's id; with no callback the tap
                    // does nothing.
                    if (copyCallback != null) {
                        copyCallback.onCopy(bean.getB2cOrderId());
                    }
                }
            });
            payAmountView.setText(bean.getPayAmount());
            settlementTimeView.setText(bean.getPayDay());
        }
    }

}
