/*
 * Feeds a RecyclerView with one row per DetailTopItem, inflating item_top_data for each row and
 * filling it in through the inner ViewHolder's bind. The adapter keeps the list it was given and
 * reads from it on every bind, so later changes to that list show only after the caller notifies
 * the adapter. Each time a row view is created, the context field is replaced with the parent's
 * context, and bind then uses that field to look up resources and load images.
 */
package com.mivaro.promotion.module.effect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.promotion.R;
import com.mivaro.promotion.module.effect.model.DetailTopItem;
import com.mivaro.promotion.utils.EmptyUtil;
import com.mivaro.promotion.utils.ImageLoadUtils;

import java.util.List;

/**
 * 活动效果-活动详情-top产品
 */
public class DetailTopAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; getItemCount reports a null list as zero rows.
     */
    private List<DetailTopItem> items;
    private Context context;

    public DetailTopAdapter(Context context, List<DetailTopItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from onCreateViewHolder below, which only ever
        // creates this ViewHolder type.
        ViewHolder vh = (ViewHolder) holder;
        if (vh != null) {
            vh.bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The assignment inside the call replaces the constructor's context with the parent's, so
        // bind looks up strings and loads images through the context of the RecyclerView that
        // holds the rows.
        View v = LayoutInflater.from(context = parent.getContext()).inflate(R.layout.item_top_data, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView numView;
        private TextView codeView;
        private ImageView pictureView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_top_title);
            numView = (TextView) itemView.findViewById(R.id.tv_top_num);
            codeView = (TextView) itemView.findViewById(R.id.tv_top_code);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_top);
        }

        public final void bind(int index) {
            // Reads the adapter's list directly; when the entry is null the views are left
            // untouched, so a recycled row keeps the contents it showed before.
            DetailTopItem item = items.get(index);
            if (EmptyUtil.isNull(item)) {
                return;
            }
            String title = EmptyUtil.isNullOrEmpty(item.getProductName()) ? "" : item.getProductName();
            String code = EmptyUtil.isNullOrEmpty(item.getProductCode()) ? "" : item.getProductCode();
            // Each missing text becomes "". For a sort field name "Sales" with value "120",
            // numView shows "Sales：120"; with both missing it shows only the full-width colon.
            String num = EmptyUtil.isNullOrEmpty(item.getSortFieldName()) ? "" : item.getSortFieldName();
            String valueStr = EmptyUtil.isNullOrEmpty(item.getSortFieldValue()) ? "" : item.getSortFieldValue();
            String picureUrl = item.getProductPicture();
            titleView.setText(title);
            numView.setText(num + "：" + valueStr);
            codeView.setText(String.format(context.getResources().getString(R.string.pt_goods_code), code));
            // The picture URL is passed on without a check, together with
            // R.drawable.pt_default_small.
            ImageLoadUtils.getInstance(context).loadImage(picureUrl, pictureView, R.drawable.pt_default_small);
        }
    }
}
