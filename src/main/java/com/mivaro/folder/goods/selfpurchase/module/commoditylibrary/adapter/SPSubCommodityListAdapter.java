/*
 * Shows one commodity as a header row followed by one row per child item in a RecyclerView. The
 * adapter owns a single CommodityListInfoBody. Position 0 binds its code, picture, title, brand
 * and a label tied to product type "MC", and each later position binds the matching entry of its
 * child item list. setCommodityInfo swaps that body and redraws every row. Tapping the header
 * reports the body through onSelectListener, while child rows get no click handler. Image requests
 * pause while the list is flinging.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListChildItemBody;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListInfoBody;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

public class SPSubCommodityListAdapter extends RecyclerView.Adapter {
    private RecyclerView.OnScrollListener scrollListener;

    private CommodityListInfoBody info;
    private Context context;
    private onSelectListener listener;

    public SPSubCommodityListAdapter(CommodityListInfoBody info, onSelectListener listener) {
        // A null body becomes an empty CommodityListInfoBody, so the header row can still be
        // bound.
        this.info = info == null ? new CommodityListInfoBody() : info;
        this.listener = listener;
    }

    /**
     * pos has already been shifted by onBindViewHolder to an index into the child item list.
     */
    private void bindSubData(SPSubCommodityListInfoHolder holder, int pos) {
        if (info == null || info.getChildItem().isEmpty()) {
            return;
        }
        CommodityListChildItemBody body = info.getChildItem().get(pos);

        String imgAUrl = body.getImgAUrl();

        holder.codeText.setText(body.getProductCode());
        ImageLoadUtils.loadBitmapWithPlaceholder(context, holder.picView, imgAUrl, R.drawable.sp_default_small_pic);
        holder.nameText.setText(body.getProductName());

    }

    private void bindData(SPSubCommodityListTotalInfoHolder holder, int pos) {
        if (info == null) {
            return;
        }
        final CommodityListInfoBody tmp = info;

        holder.codeText.setText(tmp.getItemCode());
        ImageLoadUtils.loadBitmapWithPlaceholder(context, holder.picView, tmp.getImgAUrl(), R.drawable.sp_default_small_pic);
        holder.nameText.setText(tmp.getCmTitle());
        holder.brandText.setText(tmp.getBrandName());
        // The label appears only when the product type is exactly "MC". A null type compares false
        // and hides it.
        holder.universalText.setVisibility("MC".equals(tmp.getProductType()) ?
                View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickListener(tmp);
                }
            }
        });
    }

    public void setCommodityInfo(CommodityListInfoBody body) {
        // notifyDataSetChanged redraws everything, since both the header content and the number of
        // child rows may change with the new body.
        info = body == null ? new CommodityListInfoBody() : body;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One header row plus one per child item. With a null or empty child list, only the header
        // remains. For example, 3 children give 4 rows.
        if (info != null && info.getChildItem() != null && info.getChildItem().size() > 0) {
            return info.getChildItem().size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept in a field so the detach callback removes this same listener. Settling pauses
        // default image requests, and any other state resumes them.
        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseDefaultRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeDefaultRequests();
                }
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Dispatch is by holder type. The header holder binds the body itself, and a child
            // holder gets position - 1, so positions 1 to 3 map to children 0 to 2. Exceptions
            // during binding are caught and dropped.
            if (holder instanceof SPSubCommodityListTotalInfoHolder) {
                bindData((SPSubCommodityListTotalInfoHolder) holder, position);
            } else if (holder instanceof SPSubCommodityListInfoHolder) {
                bindSubData((SPSubCommodityListInfoHolder) holder, position - 1);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here and reused by both bind methods and the scroll listener for
        // image loading.
        context = parent.getContext();
        View view;
        // getItemViewType only produces 1 or 2, so these two cases cover every row it yields.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.sp_recycle_item_sub_commodity_list_total_info, parent, false);
                return new SPSubCommodityListTotalInfoHolder(view);
            case 2:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.sp_recycle_item_sub_commodity_list_info, parent, false);
                return new SPSubCommodityListInfoHolder(view);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 1), and every later position is a child row (type 2).
        return position == 0 ? 1 : 2;
    }


    public class SPSubCommodityListInfoHolder extends RecyclerView.ViewHolder {
        public ImageView picView;
        public TextView nameText;
        public TextView codeText;

        public SPSubCommodityListInfoHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_sub_goods_pic);
            nameText = itemView.findViewById(R.id.tv_sub_goods_name);
            codeText = itemView.findViewById(R.id.tv_commodity_list_suning_sub_product_code);

        }
    }

    public class SPSubCommodityListTotalInfoHolder extends RecyclerView.ViewHolder {
        private TextView codeText;
        private ImageView picView;
        private TextView nameText;
        private TextView brandText;
        private TextView universalText;

        public SPSubCommodityListTotalInfoHolder(View itemView) {
            super(itemView);
            codeText = itemView.findViewById(R.id.tv_commodity_list_supplier_product_code);
            picView = itemView.findViewById(R.id.iv_goods_pic);
            nameText = itemView.findViewById(R.id.tv_goods_name);
            brandText = itemView.findViewById(R.id.tv_brands_name);
            universalText = itemView.findViewById(R.id.tv_is_universal);

        }
    }

    public interface onSelectListener {
        void onClickListener(CommodityListInfoBody info);
    }
}
