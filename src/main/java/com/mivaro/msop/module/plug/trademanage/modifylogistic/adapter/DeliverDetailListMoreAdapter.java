/*
 * Lists every delivered product in a RecyclerView, using the same row layout as the preview
 * adapter. Data arrives only through setItems, which replaces the list and rebinds everything;
 * until then the adapter reports no rows. When attached to a RecyclerView it also watches the
 * scroll state: image requests pause while a fling is settling and resume on any other state, so
 * pictures are not fetched for rows that fly past.
 */
package com.mivaro.msop.module.plug.trademanage.modifylogistic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.modifylogistic.model.DeliverProductDetailEntity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class DeliverDetailListMoreAdapter extends RecyclerView.Adapter<DeliverDetailListMoreAdapter.MyViewHolder> {

    /**
     * Stays null until setItems is first called; getItemCount guards that case, so no row is bound
     * before data exists.
     */
    private List<DeliverProductDetailEntity> items;

    private LayoutInflater inflater;
    private Context context;

    public DeliverDetailListMoreAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // Each row shows the product code, the name and a price line built from the unit price and
        // the sale quantity. The image falls back to the default goods icon.
        DeliverProductDetailEntity item = items.get(position);

        myViewHolder.codeView.setText(context.getResources().getString(R.string.app_goods_code, item.getProductCode()));
        myViewHolder.infoView.setText(item.getProductName());
        myViewHolder.priceView.setText(context.getResources().getString(R.string.app_goods_price, item.getUnitPrice(), item.getSaleNum()));
        ImageLoadUtils.getInstance(context).loadUrlIntoView(myViewHolder.picView, item.getImgUrl(), R.drawable.cem_icon_goods_default);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(
                R.layout.app_item_delivergoodslist, parent, false));
    }

    public void setItems(List<DeliverProductDetailEntity> items) {
        // A null argument becomes an empty list. notifyDataSetChanged rebinds all rows at once
        // instead of reporting per-item changes.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This listener is added each time the adapter attaches. Pause and resume go through the
        // app's own image util, not the framework loader that onBindViewHolder uses.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Pause image loading while the list is settling after a fling
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    com.mivaro.msop.util.ImageLoadUtils.getInstance(context).pauseGlideRequests();
                } else {
                    com.mivaro.msop.util.ImageLoadUtils.getInstance(context).resumeGlideRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView codeView;
        ImageView picView;
        TextView infoView;
        TextView priceView;

        public MyViewHolder(View itemView) {
            super(itemView);
            codeView = itemView.findViewById(R.id.tv_goods_code);
            picView = itemView.findViewById(R.id.iv_goods_pic);
            infoView = itemView.findViewById(R.id.tv_goods_info);
            priceView = itemView.findViewById(R.id.tv_goods_price);
        }
    }

}
