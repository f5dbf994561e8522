/*
 * Lists the products of one delayed-receipt package, showing for each its image, name and price
 * prefixed by a currency symbol. A divider is drawn under every row except the last. The context
 * used for Glide and resources is taken from the parent in onCreateViewHolder, which RecyclerView
 * calls before any bind. The list passed in is held by reference and read on every bind.
 */
package com.mivaro.msop.module.plug.trademanage.delayed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.msop.module.plug.trademanage.delayed.model.DelayProductEntity;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 功能描述：延期收货二级列表adapter
 */
public class OrderDelayedChildAdapter extends RecyclerView.Adapter<OrderDelayedChildAdapter.VH> {

    /**
     * Set in onCreateViewHolder. onBindViewHolder relies on a holder having been created first.
     */
    private Context context;

    private List<DelayProductEntity> entities;

    public OrderDelayedChildAdapter(List<DelayProductEntity> entities) {
        this.entities = entities;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        DelayProductEntity entity = entities.get(position);
        // A null entry is skipped, so a recycled holder keeps whatever it showed for its previous
        // position.
        if (entity != null){
            Glide.with(context)
                    .load(entity.getImgUrl())
                    .crossFade()
                    .placeholder(R.drawable.app_img_default_small)
                    .into(holder.productImage);
            holder.nameText.setText(entity.getProductName());
            // The price is plain string concatenation of the symbol and getUnitPrice(), with no
            // number formatting.
            holder.priceText.setText(context.getResources().getString(R.string.rmb_symbol) + entity.getUnitPrice());
            // Compared against the current list size, so after items are added the old last row
            // keeps its hidden divider until it is rebound.
            if (position == entities.size() -1){
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_delayed_receipt_child, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return entities == null ? 0 : entities.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        private ImageView productImage;

        private TextView nameText;

        private TextView priceText;

        private View divider;

        public VH(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.iv_delay_product_img);
            nameText = itemView.findViewById(R.id.tv_delay_product_name);
            priceText = itemView.findViewById(R.id.tv_delay_product_price);
            divider = itemView.findViewById(R.id.item_line);
        }
    }
}
