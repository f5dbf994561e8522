/*
 * Lists top goods rows, each showing a product picture, a name and two counts, and opens the goods
 * detail through a callback when a row is tapped. bind checks each item's runtime type. A
 * SellTopEntity shows deal piece and customer counts, and a VisitedTopEntity shows browse and
 * visitor counts. Pictures are loaded with Glide using the context saved in onCreateViewHolder.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivaro.msop.module.plug.easydata.cshop.goods.api.OnItemClickCallback;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.SellTopEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.VisitedTopEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msopp.R;

import java.util.List;

public class GoodsTopAdapter extends RecyclerView.Adapter<GoodsTopAdapter.VH> {
    private List<MultiTypeListItem> items;
    private Context context;
    /**
     * Optional; when it is null, tapping a row does nothing.
     */
    private OnItemClickCallback clickCallback;

    public GoodsTopAdapter(List<MultiTypeListItem> items, OnItemClickCallback clickCallback) {
        this.items = items;
        this.clickCallback = clickCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_top, parent, false);
        // One layout serves both entity kinds; bind fills the same four views with different
        // fields.
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private ImageView picView;
        private TextView contentView, firstValueView, secondValueView;
        private LinearLayout containerView;

        public VH(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_goods_top_pic);
            contentView = itemView.findViewById(R.id.tv_goods_top_content);
            firstValueView = itemView.findViewById(R.id.tv_goods_top_one);
            secondValueView = itemView.findViewById(R.id.tv_goods_top_two);
            containerView = itemView.findViewById(R.id.goods_top_container);
        }

        public void bind(MultiTypeListItem item) {
            // A null item leaves the row as it was, including any image, text and click listener
            // from an earlier binding.
            if (item == null) {
                return;
            }
            if (item instanceof SellTopEntity) {
                SellTopEntity top = (SellTopEntity) item;
                // Shows the small default image while loading, fades the picture in and caches the
                // source image on disk.
                Glide.with(context).load(top.getPicUrl()).crossFade().placeholder(R.drawable.app_img_default_small).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(picView);
                contentView.setText(top.getProductName());
                firstValueView.setText(top.getDealPieceNum());
                secondValueView.setText(top.getDealCustomerNum());
            } else if (item instanceof VisitedTopEntity) {
                VisitedTopEntity top = (VisitedTopEntity) item;
                Glide.with(context).load(top.getPicUrl()).crossFade().placeholder(R.drawable.app_img_default_small).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(picView);
                contentView.setText(top.getProductName());
                firstValueView.setText(top.getBrowseNum());
                secondValueView.setText(top.getVisitorNum());
            }

            // A new listener is set on every bind so the captured item matches the row's current
            // data after recycling. item is effectively final, which lets the anonymous class
            // capture it.
            containerView.setOnClickListener(new View.OnClickListener() {//跳入详情
                @Override
                public void onClick(View v) {
                    // The callback receives the entity itself, a SellTopEntity or a
                    // VisitedTopEntity, and decides how to open the detail.
                    if (clickCallback != null) {
                        clickCallback.jumpGoodsDetail(item);
                    }
                }
            });
        }
    }
}
