/*
 * Shows an invoice's express tracking records as a vertical timeline in a RecyclerView. The list
 * comes in through the constructor or setExpressInfoList. Both swap a null list for an empty one,
 * so the count and bind paths never see null, and the setter also redraws every row.
 * onCreateViewHolder inflates one row layout and keeps its context. onBindViewHolder fills the
 * status text and time, then uses the row's position in the list to pick the oval icon and which
 * of the two connector lines to show.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicesynthesis.model.invoicedetail.AcQueryExpressInfoListSubBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc ： 发票查询物流记录 列表Adapter
 */

public class AcInvoiceDetailExpressInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null, because both writers replace a null argument with an empty list, and
     * getItemCount depends on that.
     */
    private List<AcQueryExpressInfoListSubBody> expressInfoList;
    private Context context;


    public AcInvoiceDetailExpressInfoAdapter(List<AcQueryExpressInfoListSubBody> list) {
        this.expressInfoList = (list == null) ? new ArrayList<>() : list;
    }

    public final void setExpressInfoList(List<AcQueryExpressInfoListSubBody> list) {
        this.expressInfoList = (list == null) ? new ArrayList<>() : list;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new AcInvoiceDetailExpressInfoHolder
                (LayoutInflater.from(context).inflate(R.layout.ac_item_invoice_detail_express_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Marks the holder as not recyclable, so RecyclerView does not put it back in its pool for
        // reuse at other positions.
        holder.setIsRecyclable(false);

        AcInvoiceDetailExpressInfoHolder viewHolder = (AcInvoiceDetailExpressInfoHolder) holder;

        // With an empty list getItemCount is 0, so RecyclerView asks for no binds and this return
        // is not normally reached.
        if (expressInfoList == null || expressInfoList.isEmpty()) {
            return;
        }

        final AcQueryExpressInfoListSubBody expressBody = expressInfoList.get(position);

        viewHolder.statusContentView.setText(expressBody.getStatusContent());
        viewHolder.statusTimeView.setText(expressBody.getStatusTime());

        // Position decides the timeline look. With three records, row 0 gets the green icon with
        // verticalLine shown and verticalLineUp hidden, row 1 shows both lines, and row 2 gets the
        // gray icon with only verticalLineUp. A single record takes this first branch because
        // position 0 is tested before the last-row check, so both of its lines are hidden.
        if (position == 0) { // 在首部的物流记录

            // 绿色的圈
            viewHolder.ovalIcon.setBackgroundResource(R.drawable.ac_icon_combined_shape_green);
            viewHolder.verticalLine.setVisibility((expressInfoList.size() == 1) ? View.INVISIBLE : View.VISIBLE);
            viewHolder.verticalLineUp.setVisibility(View.INVISIBLE);

        } else if (position == expressInfoList.size() - 1) { // 在尾部的物流记录

            // 灰色的圈
            viewHolder.ovalIcon.setBackgroundResource(R.drawable.ac_icon_oval_gray);
            viewHolder.verticalLine.setVisibility(View.INVISIBLE);
            viewHolder.verticalLineUp.setVisibility(View.VISIBLE);

        } else { // 其他物流记录

            // 灰色的圈
            viewHolder.ovalIcon.setBackgroundResource(R.drawable.ac_icon_oval_gray);
            viewHolder.verticalLine.setVisibility(View.VISIBLE);
            viewHolder.verticalLineUp.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        return expressInfoList.size();
    }

    public class AcInvoiceDetailExpressInfoHolder extends RecyclerView.ViewHolder {

        private TextView statusContentView;
        private TextView statusTimeView;
        public ImageView ovalIcon;
        public View verticalLine;
        public View verticalLineUp;

        public AcInvoiceDetailExpressInfoHolder(View itemView) {
            super(itemView);
            statusContentView = itemView.findViewById(R.id.tv_statusContent);
            statusTimeView = itemView.findViewById(R.id.tv_statusTime);
            ovalIcon = itemView.findViewById(R.id.iv_oval);
            verticalLine = itemView.findViewById(R.id.iv_vertical_line);
            verticalLineUp = itemView.findViewById(R.id.iv_vertical_line_up);
        }
    }
}
