/*
 * Shows one commodity and its child items: position 0 is a header built from the
 * CommodityListInfoBody, and each later position shows one CommodityListChildItemBody from its
 * child list. View type 1 marks the header and type 2 a child row, and onBindViewHolder chooses
 * what to fill by holder class. Tapping the header hands the parent body to onItemClick; child
 * rows get no click handler. setInfo swaps the body and redraws every row, and a single scroll
 * listener pauses image requests during a fling.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListChildItemBody;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListInfoBody;

public class SPSubCommodityListAdapter extends RecyclerView.Adapter {

    private CommodityListInfoBody info;
    private Context context;
    onSelectListener listener;
    /**
     * Final and created with the adapter, so the instance removed on detach is the one added on
     * attach.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // SETTLING is the fling after release; requests pause there and resume in IDLE and
            // DRAGGING.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                ImageLoadUtils.with(context);
                ImageLoadUtils.pauseRequests();
            } else {
                ImageLoadUtils.with(context);
                ImageLoadUtils.resumeRequests();
            }
        }
    };

    public SPSubCommodityListAdapter(CommodityListInfoBody info, onSelectListener listener) {
        // A null argument becomes an empty body, so info is non-null after construction and after
        // setInfo.
        this.info = info == null ? new CommodityListInfoBody() : info;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; every other position is a child row.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        // The header is always counted, so a body with no children still shows one row. For
        // example, three children give 4 rows: the header at 0 and children at 1 to 3.
        if (info == null || info.getChildItem() == null || info.getChildItem().size() <= 0) {
            return 1;
        } else {
            return 1 + info.getChildItem().size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Captured here because the constructor takes no Context; binding and the scroll listener
        // read it.
        context = viewGroup.getContext();
        // Builds the holder for the type from getItemViewType; 1 and 2 are the only values it
        // returns.
        switch (i) {
            case 1:
                return new SPSubCommodityListTotalInfoHolder(LayoutInflater.from(context)
                        .inflate(R.layout.sp_recycle_item_sub_commodity_list_total_info, viewGroup, false));
            case 2:
                return new SPSubCommodityListInfoHolder(LayoutInflater.from(context)
                        .inflate(R.layout.sp_recycle_item_sub_commodity_list_info, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Exceptions while binding are dropped by the empty catch, leaving that row partly filled.
        try {
            if (holder instanceof SPSubCommodityListTotalInfoHolder) {
                final SPSubCommodityListTotalInfoHolder itemHolder = (SPSubCommodityListTotalInfoHolder) holder;

                if (info != null) {
                    final CommodityListInfoBody body = info;
                    String imgUrl = body.getImgAUrl();
                    //供应商编号
                    itemHolder.supplierProductCode.setText(body.getItemCode());
                    //图片
                    ImageLoadUtils.loadImage(context, itemHolder.goodsPic, imgUrl, R.drawable.sp_default_small_pic);
                    //商品标题
                    itemHolder.goodsName.setText(body.getCmTitle());
                    //品牌名称
                    itemHolder.brandsName.setText(body.getBrandName());
                    //是否是通用商品
                    itemHolder.universalTag.setVisibility("MC".equals(body.getProductType()) ? View.VISIBLE : View.GONE);

                    // Only the header row is clickable, and it reports the parent body, not a
                    // child.
                    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onItemClick(body);
                            }
                        }
                    });

                }
            } else if (holder instanceof SPSubCommodityListInfoHolder) {
                // Shifts past the header: position 2 reads child index 1, the second child.
                int pos = position - 1;
                final SPSubCommodityListInfoHolder itemHolder = (SPSubCommodityListInfoHolder) holder;
                // Returns without binding when there are no child items.
                if (info == null || info.getChildItem().isEmpty()) {
                    return;
                }
                // The element is cast to CommodityListChildItemBody, so getChildItem must hold
                // only that type.
                CommodityListChildItemBody body = (CommodityListChildItemBody) info.getChildItem().get(pos);
                String imgUrl = body.getImgAUrl();
                //平台商品编号
                itemHolder.subProductCode.setText(body.getProductCode());
                //图片
                ImageLoadUtils.loadImage(context, itemHolder.subGoodsPic, imgUrl, R.drawable.sp_default_small_pic);
                //商品名称
                itemHolder.subGoodsName.setText(body.getProductName());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the body and calls notifyDataSetChanged, since both the header and the number of
     * child rows may change.
     */
    public final void setInfo(CommodityListInfoBody info) {
        this.info = info == null ? new CommodityListInfoBody() : info;
        notifyDataSetChanged();
    }

    /**
     * 接口
     */
    public interface onSelectListener {
        /**
         * Receives the parent body when the header is tapped.
         */
        void onItemClick(CommodityListInfoBody body);
    }

    public class SPSubCommodityListTotalInfoHolder extends RecyclerView.ViewHolder {
        private TextView supplierProductCode;//供应商编号
        private ImageView goodsPic;//商品图片
        private TextView goodsName;//商品名称
        private TextView brandsName;//品牌
        private TextView universalTag;//通用标识

        public SPSubCommodityListTotalInfoHolder(View itemView) {
            super(itemView);
            supplierProductCode = (TextView) itemView.findViewById(R.id.tv_commodity_list_supplier_product_code);
            goodsPic = (ImageView) itemView.findViewById(R.id.iv_goods_pic);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            brandsName = (TextView) itemView.findViewById(R.id.tv_brands_name);
            universalTag = (TextView) itemView.findViewById(R.id.tv_is_universal);
        }
    }

    public class SPSubCommodityListInfoHolder extends RecyclerView.ViewHolder {

        public ImageView subGoodsPic;//商品图片
        public TextView subGoodsName;//商品名称
        public TextView subProductCode;//平台商品编码

        public SPSubCommodityListInfoHolder(View itemView) {
            super(itemView);
            subGoodsPic = (ImageView) itemView.findViewById(R.id.iv_sub_goods_pic);
            subGoodsName = (TextView) itemView.findViewById(R.id.tv_sub_goods_name);
            subProductCode = (TextView) itemView.findViewById(R.id.tv_commodity_list_suning_sub_product_code);
        }
    }
}
