/*
 * Shows a short preview of delivered products in a RecyclerView: the first two products as rows,
 * plus a footer in the third slot once the list holds more than two. getItemCount caps the size,
 * getItemViewType marks position 2 as the footer, onCreateViewHolder picks the layout by that
 * type, and onBindViewHolder either fills a product row or wires the footer tap. Tapping the
 * footer hands the whole product list to the OnLoadMoreClickListener, so the caller can show the
 * rest elsewhere.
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

public class DeliverDetailListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, never null after construction because a null argument is replaced by an empty
     * list; only its first two entries become rows.
     */
    private List<DeliverProductDetailEntity> items;

    private OnLoadMoreClickListener listener;
    private LayoutInflater inflater;
    private Context context;

    public DeliverDetailListItemAdapter(Context context, List<DeliverProductDetailEntity> items,
                                        OnLoadMoreClickListener listener) {
        this.items = items == null ? new ArrayList<>() : items;
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Passes the whole backing list to the listener, not just the visible rows, and does nothing
     * when no listener was given.
     */
    private void notifyLoadMore(View v) {
        if (listener != null) {
            listener.onLoadMoreClick((ArrayList<DeliverProductDetailEntity>) items);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at three slots, two products plus the footer. Example: 5 items gives 3, 2
        // items gives 2 and 0 gives 0, so the footer appears only when at least three products
        // exist.
        return items.size() > 2 ? 3 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This lookup also runs for the footer slot; it stays in range because position 2 exists
        // only when the list has more than two items.
        DeliverProductDetailEntity item = items.get(position);
        if (getItemViewType(position) == 1) {
            // The footer binds no product data; its only job is this click.
            holder.itemView.setOnClickListener(v -> {
                notifyLoadMore(v);
            });
        } else {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;

            // Code and price text come from formatted string resources, and the price resource
            // takes the unit price first and the sale quantity second.
            myViewHolder.codeView.setText(context.getResources().getString(R.string.app_goods_code, item.getProductCode()));
            myViewHolder.infoView.setText(item.getProductName());
            myViewHolder.priceView.setText(context.getResources().getString(R.string.app_goods_price, item.getUnitPrice(), item.getSaleNum()));
            ImageLoadUtils.getInstance(context).loadUrlIntoView(myViewHolder.picView, item.getImgUrl(), R.drawable.cem_icon_goods_default);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MyViewHolder(inflater.inflate(
                    R.layout.app_item_delivergoodslist, parent, false));
        } else {
            return new FooterHolder(inflater.inflate(
                    R.layout.app_item_delivergoodslist_footer, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 2 is the footer whatever the list holds; the types 0 and 1 must match the
        // branches in onCreateViewHolder.
        if (position == 2) {
            return 1;
        } else {
            return 0;
        }
    }

    public interface OnLoadMoreClickListener {
        void onLoadMoreClick(ArrayList<DeliverProductDetailEntity> item);
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not repeat findViewById.
     */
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

    class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View view) {
            super(view);
        }
    }
}
