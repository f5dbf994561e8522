/*
 * Lists billing methods as buttons, with at most one checked at a time. Binding colours each name
 * by its model's checked flag. A tap clears every model, toggles the tapped one, reports the new
 * state and position to the optional listener, and redraws the whole list with
 * notifyDataSetChanged.
 */
package com.mivaro.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinvoices.BillWayModel;

import java.util.List;

/**
 * @ Description：开票方式列表适配器
 *
 */
public class AcBillWayAdapter extends RecyclerView.Adapter {

    //Item的点击接口
    private OnItemClickListener onItemClickListener;
    private List<BillWayModel> models;
    /**
     * Taken from the parent in onCreateViewHolder and used by bind for colours and drawables, so
     * binding depends on a holder having been created first.
     */
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(boolean isChecked, int postion);
    }

    public AcBillWayAdapter(List<BillWayModel> models) {
        this.models = models;
    }

    //初始化接口，通过外面的点击事件，实现点击的回调
    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new BillWayViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.ac_item_list_invoice_bill_way, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BillWayViewHolder billWayViewHolder = (BillWayViewHolder) holder;
        BillWayModel model = models.get(position);
        billWayViewHolder.bind(model);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return models == null ? 0 : models.size();
    }

    class BillWayViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        public BillWayViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
        }

        public final void bind(BillWayModel model) {
            if (model == null) {
                return;
            }

            nameText.setText(model.getBillWayName());
            // Captured at bind time. The tap handler toggles from this value, which stays current
            // because every tap triggers a full rebind.
            final boolean isChecked = model.isCheck();

            nameText.setTextColor(ContextCompat.getColor(context, isChecked ? R.color.white : R.color.ac_color_ff6f00));
            nameText.setBackgroundDrawable(ContextCompat.getDrawable(context, isChecked ? R.drawable.ac_shape_btn_ff6f00
                    : R.drawable.ac_shape_bg_ff6f00));
            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag first keeps the selection single. Tapping a checked item
                    // leaves none selected, and tapping B while A is checked leaves only B
                    // checked.
                    for (int i = 0; i < models.size(); i++) {
                        models.get(i).setCheck(false);
                    }

                    int postion = getAdapterPosition();

                    // getAdapterPosition returns NO_POSITION (-1) while the list is being updated,
                    // so the range check skips the toggle in that case.
                    if (postion >= 0 && postion < models.size()) {
                        models.get(postion).setCheck(!isChecked);
                    }

                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(!isChecked, getAdapterPosition());
                    }

                    notifyDataSetChanged();
                }
            });
        }
    }
}
