/*
 * Lists warehouse receipt lines, each showing a product name, a product code, the actual received
 * count and the actual received date. onCreateViewHolder inflates one item layout per holder, and
 * the holder finds its four text views once. onBindViewHolder fills them from the entry at the
 * position, putting in empty strings for null or empty fields.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.viewwarehousing.ViewWarehousingBodyList;

import java.util.List;

/**
 * @Description 预定管理 查看预定 - 查看入库RecyclerView的适配器
 */

public class SPWarehousingAdapter extends RecyclerView.Adapter<SPWarehousingAdapter.ViewHolder> {
    /**
     * Must be non-null, since getItemCount reads its size without a guard.
     */
    private List<ViewWarehousingBodyList> items;
    private Context context;

    public SPWarehousingAdapter(Context context, List<ViewWarehousingBodyList> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only a missing string resource is caught and logged; other exceptions leave bind.
        try {
            if (items == null || items.size() <= 0) {
                return;
            }

            ViewWarehousingBodyList detailBean = items.get(position);
            if (detailBean == null) {
                return;
            }

            // 商品名称
            String commodityName = TextUtils.isEmpty(detailBean.getCommodityName()) ? "" : detailBean.getCommodityName();
            // 商品编码
            String commodityCode = TextUtils.isEmpty(detailBean.getCommodityCode()) ? "" : detailBean.getCommodityCode();
            // 实际入库数量
            String actualCount = TextUtils.isEmpty(detailBean.getActualCount()) ? "" : detailBean.getActualCount();
            // 实际入库日期
            String actualDate = TextUtils.isEmpty(detailBean.getActualDate()) ? "" : detailBean.getActualDate();

            // numberView shows the actual received count (getActualCount) formatted with the
            // sp_warehousing_invoice_number template; a count of 12, for example, fills that
            // template's slot with 12.
            holder.numberView.setText(String.format(context.getResources().getString(R.string.sp_warehousing_invoice_number), actualCount));
            holder.orderNameView.setText(commodityName);
            holder.commodityCodeView.setText(String.format(context.getResources().getString(R.string.sp_commodity_code), commodityCode));
            // The date string goes in as received, with no parsing or reformatting.
            holder.dateView.setText(String.format(context.getResources().getString(R.string.sp_warehousing_invoice_date), actualDate));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout is inflated against the parent without attaching it, because RecyclerView
        // adds the item view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sp_item_swarehousing_detail, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the four text views for one item, looked up by id once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView orderNameView,
                commodityCodeView,
                numberView,
                dateView;

        public ViewHolder(View view) {
            super(view);
            orderNameView = (TextView) view.findViewById(R.id.tv_warehouses_order_name);
            commodityCodeView = (TextView) view.findViewById(R.id.tv_warehouses_commodity_code);
            numberView = (TextView) view.findViewById(R.id.tv_warehouses_number);
            dateView = (TextView) view.findViewById(R.id.tv_warehouses_date);
        }
    }
}
