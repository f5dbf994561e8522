/*
 * Shows a read-only list of HwgProducts, one row per product, with image, name, price, quantity,
 * attributes, clearance mode text, tax value and order line number. A single scroll listener
 * pauses image requests while a fling settles and resumes them otherwise. It is created once,
 * added on attach and removed on detach, so reattaching the adapter does not stack listeners.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg.HwgProducts;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class HWGBusinessAndSuningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with its argument, kept by reference, and the item count
     * follows that list's size.
     */
    private List<HwgProducts> productList = new ArrayList<>();
    /**
     * Set from the parent's context in onCreateViewHolder, which must therefore be a BaseActivity;
     * the scroll listener looks up the image loader through it.
     */
    private BaseActivity activity;
    private RecyclerView.OnScrollListener scrollListener;

    public HWGBusinessAndSuningAdapter(List<HwgProducts> productList) {
        this.productList = productList;
    }


    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Reusing one listener object lets onDetachedFromRecyclerView remove exactly the listener
        // that was added.
        if (scrollListener == null) scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(activity).pauseGlideRequests();
                } else {
                    ImageLoadUtils.getInstance(activity).resumeGlideRequests();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // There is a single view type, so every holder is an HWGItemDeliverHolder and the position
        // is the list index.
        bindProductItem((HWGItemDeliverHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        activity = (BaseActivity) parent.getContext();
        return new HWGItemDeliverHolder(LayoutInflater.from(activity).inflate(R.layout.item_adapter_hwg_deliver_goods, parent, false));
    }

    public class HWGItemDeliverHolder extends RecyclerView.ViewHolder {
        public TextView orderLineNumberText;
        public ImageView goodsPicView;
        public TextView goodsNameText;
        public TextView unitPriceText;
        public TextView quantityText;
        public TextView attributeText;
        public TextView clearanceModeText;
        public TextView taxationCodeText;

        public HWGItemDeliverHolder(@NonNull View itemView) {
            super(itemView);
            orderLineNumberText = itemView.findViewById(R.id.tv_order_line_number);
            goodsPicView = itemView.findViewById(R.id.iv_goods_pic);
            goodsNameText = itemView.findViewById(R.id.tv_goods_name);
            unitPriceText = itemView.findViewById(R.id.tv_unit_price);
            quantityText = itemView.findViewById(R.id.tv_number);
            attributeText = itemView.findViewById(R.id.tv_commodity_attribute);
            clearanceModeText = itemView.findViewById(R.id.tv_clearance_mode);
            taxationCodeText = itemView.findViewById(R.id.tv_taxation_code);
        }
    }

    /**
     * Fills one row from productList at index; null values become empty text.
     */
    private void bindProductItem(HWGItemDeliverHolder holder, int index) {
        if (productList == null) {
            return;
        }
        if (productList.isEmpty()) {
            return;
        }
        HwgProducts deliver = productList.get(index);
        String orderLineNumber = deliver.getOrderLineNumber();
        String imageUrl = deliver.getImgUrl();
        String goodsName = deliver.getProductName();
        String unitPrice = deliver.getUnitPrice();
        String quantity = deliver.getSaleNum();
        String commodityAttribute1 = deliver.getCommodityFeature1();
        String commodityAttribute2 = deliver.getCommodityFeature2();
        String clearanceMode = deliver.getMode();
        String taxationCode = deliver.getItemTaxFare();
        MyApplication myApplication = MyApplication.getInstance2();
        // Images load through the application instance.
        myApplication.getAppContext();
        ImageLoadUtils.getInstance(myApplication).loadUrl(imageUrl, holder.goodsPicView, R.drawable.app_img_default_small);
        holder.goodsNameText.setText(Utility.nullToEmpty(goodsName));
        // A price of 8.00 shows as ¥8.00, and a null price shows just ¥.
        holder.unitPriceText.setText("¥" + Utility.nullToEmpty(unitPrice));
        holder.quantityText.setText("×" + Utility.nullToEmpty(quantity));
        // The attribute line is hidden only when both features are empty. Otherwise they are shown
        // joined with no separator, so Red and XL read as RedXL.
        if (TextUtils.isEmpty(commodityAttribute1) && TextUtils.isEmpty(commodityAttribute2)) {
            holder.attributeText.setVisibility(View.GONE);
        } else {
            holder.attributeText.setVisibility(View.VISIBLE);

        }
        holder.attributeText.setText(Utility.nullToEmpty(commodityAttribute1) + Utility.nullToEmpty(commodityAttribute2));
        // The clearance mode code goes through HWGDeliverGoodsAdapter.getDisTypeName before
        // display, and a null result shows as empty text.
        holder.clearanceModeText.setText(Utility.nullToEmpty(HWGDeliverGoodsAdapter.getDisTypeName(clearanceMode)));
        holder.taxationCodeText.setText(Utility.nullToEmpty(taxationCode));
        holder.orderLineNumberText.setText(Utility.nullToEmpty(orderLineNumber));
    }
}
