/*
 * Shows bill-way options as labels that behave as a single choice: a click clears every option's
 * check flag and then sets the clicked one to the opposite of what it showed, so clicking the
 * selected option leaves none selected. The model flags are changed in place, the listener is told
 * the new state and position, and the whole list is rebound to redraw colours and backgrounds.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinvoices.BillWayModel;

import java.util.List;

public class AcBillWayAdapter extends RecyclerView.Adapter<AcBillWayAdapter.BillWayViewHolder> {

    private List<BillWayModel> billWay;
    private OnItemClickListener itemClickListener;
    /**
     * Taken from the parent in onCreateViewHolder and used by bind for colours and drawables, so
     * bind relies on a holder having been created first.
     */
    private Context context;

    public AcBillWayAdapter(List<BillWayModel> billWay) {
        this.billWay = billWay;
    }

    /**
     * An out-of-range position, such as -1 for a row without an adapter position, leaves every
     * option unchecked. Example: with option 0 checked and 1 unchecked, clicking 1 calls
     * selectItem(true, 1) and only 1 ends checked; clicking 0 instead calls selectItem(false, 0)
     * and none is checked.
     */
    private void selectItem( boolean checked,int position) {
        for (int i = 0; i < billWay.size(); i++) {
            billWay.get(i).setCheck(false);
        }
        if (position < 0 || position >= billWay.size()) {
            return;
        }
        billWay.get(position).setCheck(checked);
    }


    public interface OnItemClickListener {
        void onClick(boolean checked,    int position);
    }


    @Override
    public void onBindViewHolder(@NonNull BillWayViewHolder holder, int position) {
        holder.bind(billWay.get(position));
    }

    @Override
    public BillWayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new BillWayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_list_invoice_bill_way, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return billWay == null ? 0 : billWay.size();
    }

    class BillWayViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public BillWayViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }

        public void bind(BillWayModel billWayModel) {
            if (billWayModel == null) {
                return;
            }
            nameView.setText(billWayModel.getBillWayName());
            // Captured at bind time; the click handler negates this snapshot, which stays current
            // because every click rebinds all rows.
            final boolean isChecked = billWayModel.isCheck();
            nameView.setTextColor(ContextCompat.getColor(context, isChecked ? R.color.white : R.color.ac_color_ff6f00));
            nameView.setBackgroundDrawable(ContextCompat.getDrawable(context, isChecked ? R.drawable.ac_shape_btn_ff6f00 : R.drawable.ac_shape_bg_ff6f00));
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The models are updated before the listener runs, so the listener already
                    // sees the new selection.
                    selectItem(!isChecked, getAdapterPosition());
                    if (itemClickListener != null) {
                        itemClickListener.onClick(!isChecked, getAdapterPosition());
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
