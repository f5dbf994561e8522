/*
 * Binds stock figures to grid cells. Each DhStockDataBody becomes a cell showing the field name,
 * looked up from its field code, and either the formatted value or a no-permission text. The list
 * is held by reference, so the owner changes its contents in place and then calls
 * notifyDataSetChanged to redraw.
 */
package com.mivaro.folder.shop.datachannel.module.stockoverview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.module.stockoverview.model.stockdata.DhStockDataBody;
import com.mivaro.folder.shop.datachannel.utils.DhUtility;

import java.util.List;

public class DhStockDataAdapter extends RecyclerView.Adapter<DhStockDataAdapter.ViewHolder> {

    private Context context;
    private List<DhStockDataBody> stockList;

    public DhStockDataAdapter(Context context, List<DhStockDataBody> stockList) {
        this.context = context;
        this.stockList = stockList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView valueView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            valueView = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            DhStockDataBody body = stockList.get(position);
            if (body == null) {
                // A null entry returns early, so the recycled cell keeps whatever it showed
                // before.
                return;
            }

            String fieldPermission = body.getFieldPermission();
            String stockName = DhUtility.getStockFieldName(body.getFieldCode());
            holder.nameView.setText(stockName);
            // Only a permission of exactly "1" shows the value; null or any other string shows the
            // no-jurisdiction text. Both branches set text and color, because a recycled cell may
            // have been bound by the other branch.
            if ("1".equals(fieldPermission)) {
                holder.valueView.setText(DhUtility.formatAmount(DhUtility.nullToEmpty(body.getFieldValue())));
                holder.valueView.setTextColor(context.getResources().getColor(R.color.dh_color_333333));
            } else {
                holder.valueView.setText(R.string.dh_no_jurisdiction);
                holder.valueView.setTextColor(context.getResources().getColor(R.color.dh_color_bbbbbb));
            }
        } catch (Exception e) {
            // Any exception while binding, such as an index outside the list, is printed and the
            // cell is left as it was.
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dh_item_stock_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return stockList.size();
    }
}
