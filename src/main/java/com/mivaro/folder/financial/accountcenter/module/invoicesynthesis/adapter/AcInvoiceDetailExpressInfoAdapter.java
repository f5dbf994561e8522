/*
 * Shows a list of status entries as a vertical timeline, one row per entry with its status text
 * and time. The list is held in one field that the constructor and updateData both fill, turning
 * null into an empty list. onCreateViewHolder inflates each row. onBindViewHolder then picks the
 * row's icon and its connector lines from the row's position: the first row is green, and the line
 * segments are hidden where the timeline starts and where it ends.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.model.invoicedetail.AcQueryExpressInfoListSubBody;

import java.util.ArrayList;
import java.util.List;

public class AcInvoiceDetailExpressInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Never null after construction or updateData. The caller's list object is stored as given, so
     * getItemCount and binding read that same list.
     */
    private List<AcQueryExpressInfoListSubBody> items;
    private Context context;

    public AcInvoiceDetailExpressInfoAdapter(List<AcQueryExpressInfoListSubBody> files) {
        this.items = files == null ? new ArrayList<>() : files;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so a view bound for one position is not handed to
        // another position with its icon and line visibility left over.
        holder.setIsRecyclable(false);
        bindHolder((AcInvoiceDetailExpressInfoHolder) holder, position);
    }

    private void bindHolder(AcInvoiceDetailExpressInfoHolder holder, int position) {
        // Guards against binding while the list is empty, so items.get(position) is never reached
        // with no data.
        if (items == null || items.isEmpty()) {
            return;
        }
        AcQueryExpressInfoListSubBody item = items.get(position);
        holder.statusContentView.setText(item.getStatusContent());
        holder.statusTimeView.setText(item.getStatusTime());
        // The first row always wins this branch, even if it is also the last. Example with 3
        // entries: row 0 is green with only the lower line, row 1 is gray with both lines, and row
        // 2 is gray with only the upper line. With 1 entry, row 0 is green and both lines are
        // hidden.
        if (position == 0) {
            holder.ovalIcon.setBackgroundResource(R.drawable.ac_icon_combined_shape_green);
            holder.verticalLine.setVisibility(items.size() == 1 ? View.INVISIBLE : View.VISIBLE);
            holder.verticalLineUp.setVisibility(View.INVISIBLE);
        } else if (position == items.size() - 1) {
            holder.ovalIcon.setBackgroundResource(R.drawable.ac_icon_oval_gray);
            holder.verticalLine.setVisibility(View.INVISIBLE);
            holder.verticalLineUp.setVisibility(View.VISIBLE);
        } else {
            holder.ovalIcon.setBackgroundResource(R.drawable.ac_icon_oval_gray);
            holder.verticalLine.setVisibility(View.VISIBLE);
            holder.verticalLineUp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新数据
     *
     * @param list List<AcQueryExpressInfoListSubBody> list
     */
    public void updateData(List<AcQueryExpressInfoListSubBody> list) {
        // A null list becomes an empty list. notifyDataSetChanged then rebinds every visible row,
        // because positions 0 and size-1, and so the icon and lines, may now be different rows.
        this.items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a holder is created, so it is the
        // RecyclerView's context.
        context = parent.getContext();
        return new AcInvoiceDetailExpressInfoHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_invoice_detail_express_record,
                parent, false));
    }

    /**
     * Looks up each child view once per inflated row. The ids must exist in
     * ac_item_invoice_detail_express_record, or the fields are left null.
     */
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
