/*
 * Adapter for a flat list of pending items, each shown as a month, an amount and a checkbox. The
 * item's own checked flag is the source of truth: bind copies it into the checkbox. A row tap
 * flips the flag, copies it back into the checkbox and reports the new state to the listener.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.List;

/**
 * 描述： 待申请列表条目适配器
 */
public class AcInvoicesApplyItemAdapter extends RecyclerView.Adapter<AcInvoicesApplyItemAdapter.ViewHolder> {
    private List<pendingApplyInvoicesListItemBody> items; // 待申请列表数据
    private CheckItemListener listener; // 回调监听器

    /**
     * The list is kept by reference and must not be null, because getItemCount calls its size().
     */
    public AcInvoicesApplyItemAdapter(Context context,
                                      List<pendingApplyInvoicesListItemBody> mlist,CheckItemListener checkItemListener) {
        items = mlist;
        this.listener = checkItemListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
       final pendingApplyInvoicesListItemBody item = items.get(position);

        holder.dateView.setText(AcUtility.nullToEmpty(item.getChargeMonth()));
        holder.priceView.setText(AcUtility.nullToEmpty(item.getChargeAmount()));

        // Sets the checkbox from the model on every bind, so a recycled row does not keep the
        // previous item's tick.
        holder.checkBox.setChecked(item.isChecked());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox toggle here is overwritten by the setChecked below, which copies
                // the flipped model flag. Example: an unchecked item ends with its flag true, the
                // box ticked, and the listener called with true.
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                } else {
                    holder.checkBox.setChecked(true);
                }
                item.setChecked(!item.isChecked());
                holder.checkBox.setChecked(item.isChecked());
                // 通知监听器
                if (listener != null) {
                    // The listener gets the item together with its new state, read back from the
                    // checkbox after it was synced to the model.
                    listener.itemChecked(item, holder.checkBox.isChecked());
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_pending_item_list, parent, false);
        ViewHolder holder =new ViewHolder(view);
        return holder;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
      private TextView dateView; // 日期 显示
      private TextView priceView; // 金额显示
        private LinearLayout itemLayout;// 条目布局
        private CheckBox checkBox; // 选择按钮


        public ViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
            checkBox = (CheckBox) itemView.findViewById(R.id.radio_btn_select_order);
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Called once per row tap with the item's state after the flip.
     */
    public interface CheckItemListener {
        void itemChecked(pendingApplyInvoicesListItemBody item, boolean isChecked);
    }

}
