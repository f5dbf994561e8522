/*
 * Lists warehousing entries, one row per ViewWarehousingBodyList, each showing a commodity name,
 * commodity code, a count and a date. onBindViewHolder reads the entry at the position, turns null
 * or empty fields into "", and writes them into the four text views that ViewHolder looks up once
 * per inflated row. Three of those texts go through format string resources.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.module.bookingmanagement.model.viewwarehousing.ViewWarehousingBodyList;

import java.util.List;

public class SPWarehousingAdapter extends RecyclerView.Adapter {

    /**
     * Used only to read the format strings while binding.
     */
    private Context context;
    /**
     * Held by reference, and getItemCount reads its size directly, so it must be non-null.
     */
    private List<ViewWarehousingBodyList> list;

    public SPWarehousingAdapter(Context context, List<ViewWarehousingBodyList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sp_item_swarehousing_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // With no entries, binding returns early and the row keeps whatever it showed before.
            if (list == null || list.size() <= 0) {
                return;
            }
            ViewWarehousingBodyList vwbl = list.get(position);
            if (vwbl == null) {
                return;
            }
            String commodityName = TextUtils.isEmpty(vwbl.getCommodityName()) ? "" : vwbl.getCommodityName();
            String commodityCode = TextUtils.isEmpty(vwbl.getCommodityCode()) ? "" : vwbl.getCommodityCode();
            String actualCount = TextUtils.isEmpty(vwbl.getActualCount()) ? "" : vwbl.getActualCount();
            String actualDate = TextUtils.isEmpty(vwbl.getActualDate()) ? "" : vwbl.getActualDate();

            // The count is formatted with the invoice-number string and placed in numberView; the
            // date fills dateView the same way.
            viewHolder.numberView.setText(String.format(context.getResources().getString(R.string.sp_warehousing_invoice_number),actualCount));
            viewHolder.orderNameView.setText(commodityName);
            viewHolder.commodityCodeView.setText(String.format(context.getResources().getString(R.string.sp_commodity_code), commodityCode));
            viewHolder.dateView.setText(String.format(context.getResources().getString(R.string.sp_warehousing_invoice_date), actualDate));
        } catch (Resources.NotFoundException e) {
            // A missing string resource is printed and stops binding, so the views after the
            // failing one keep their earlier text.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds only text views, so rows here have no click handling.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView orderNameView;

        private TextView commodityCodeView;

        private TextView numberView;

        private TextView dateView;
        public ViewHolder(View view) {
            super(view);
            orderNameView = (TextView) view.findViewById(R.id.tv_warehouses_order_name);
            commodityCodeView = (TextView) view.findViewById(R.id.tv_warehouses_commodity_code);
            numberView = (TextView) view.findViewById(R.id.tv_warehouses_number);
            dateView = (TextView) view.findViewById(R.id.tv_warehouses_date);
        }
    }
}
