/*
 * Renders a label/value list, such as the pairs the SMS order and history adapters build, one row
 * per SsoSmsOrderDetailBody. A divider separates rows and is hidden under the final row.
 */
package com.example.shopso.module.membershipmanagement.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.shopso.R;
import com.example.shopso.module.membershipmanagement.model.others.SsoSmsOrderDetailBody;

import java.util.ArrayList;
import java.util.List;

public class SsoSmsOrderDetailAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Given once in the constructor, with no setter, so the rows stay fixed for the adapter's
     * life.
     */
    private List<SsoSmsOrderDetailBody> details;

    /**
     * Null becomes an empty list, so getItemCount returns 0 instead of throwing.
     */
    public SsoSmsOrderDetailAdapter(List<SsoSmsOrderDetailBody> details) {
        if (details == null){
            details = new ArrayList<>();
        }
        this.details = details;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new SsoSmsOrderDetailContentHolder(LayoutInflater.from(context)
        .inflate(R.layout.sso_item_sms_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        SsoSmsOrderDetailContentHolder detailContentHolder = (SsoSmsOrderDetailContentHolder) holder;
        if(details != null && !details.isEmpty()){
            SsoSmsOrderDetailBody detailBody = details.get(position);
            detailContentHolder.titleView.setText(detailBody.getTitle());
            detailContentHolder.valueView.setText(detailBody.getValue());
            // Recycled holders need the visibility set both ways. With 5 details, positions 0 to 3
            // show the divider and position 4, equal to size minus 1, hides it.
            detailContentHolder.lineView.setVisibility(position == details.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The list is never null after construction.
        return details.size();
    }

    public class SsoSmsOrderDetailContentHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView valueView;
        public View lineView;

        public SsoSmsOrderDetailContentHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_contentTitle);
            valueView = itemView.findViewById(R.id.tv_contentValue);
            lineView = itemView.findViewById(R.id.v_line);
        }
    }
}
