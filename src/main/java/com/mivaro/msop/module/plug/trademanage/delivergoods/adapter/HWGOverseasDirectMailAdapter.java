/*
 * Lists the products of one overseas direct-mail package inside a deliver row. Each row shows the
 * image, name, price, quantity, features, a clearance-mode label from
 * HWGDeliverGoodsAdapter.getDisTypeName, the tax and the order line number. An optional choice
 * button flips the product's checked flag in place and rebinds the list. While the list is
 * attached, a scroll listener pauses image requests during a fling and resumes them otherwise.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg.HwgProducts;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 海外直邮发货Adapter
 */

public class HWGOverseasDirectMailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //-- value -----------------------------------------------------
    private BaseActivity activity;
    /**
     * The constructor always replaces this initial list, with an empty one when it is given null.
     */
    private List<HwgProducts> products = new ArrayList<>();
    /**
     * When true, per-product selection buttons are hidden. The deliver adapter passes true when
     * the package order id is non-empty and not the text "null".
     */
    private boolean hideSelectButton;
    /**
     * Created once and kept, so onDetachedFromRecyclerView removes the same instance that
     * onAttachedToRecyclerView added.
     */
    private RecyclerView.OnScrollListener scrollListener;

    //-- function --------------------------------------------------
    public HWGOverseasDirectMailAdapter(boolean hideSelectButton, List<HwgProducts> products) {
        if (products == null) {
            products = new ArrayList<>();
        }
        this.products = products;
        this.hideSelectButton = hideSelectButton;
    }

    private void bindItem(final HWGItemDeliverHolder holder, int position) {

        if (products == null || products.isEmpty()) {
            return;
        }

        final HwgProducts product = products.get(position);
        boolean checked = product.isChecked();

        String orderLineNumber = product.getOrderLineNumber();
        String imgUrl = product.getImgUrl();
        String productName = product.getProductName();
        String unitPrice = product.getUnitPrice();
        String saleNum = product.getSaleNum();
        String commodityFeature1 = product.getCommodityFeature1();
        String commodityFeature2 = product.getCommodityFeature2();
        String mode = product.getMode();
        String itemTaxFare = product.getItemTaxFare();

        // The choice button's visibility is set on every bind, because a recycled row may carry
        // either state.
        if (hideSelectButton) {
            holder.choiceButton.setVisibility(View.GONE);
        } else {
            holder.choiceButton.setVisibility(View.VISIBLE);
        }
        //选择button
        if (checked) {
            holder.choiceButton.setImageResource(R.drawable.select_logistics_type_pressed);
        } else {
            holder.choiceButton.setImageResource(R.drawable.select_logistics_type_defult);
        }
        //图片
        MyApplication application=MyApplication.getInstance2();
        application.getAppContext();
        // Image loading uses the application-wide instance and shows a small default image until
        // the URL loads.
        ImageLoadUtils.getInstance(application).loadUrl(imgUrl, holder.goodsPic, R.drawable.app_img_default_small);
        //商品名
        holder.goodsName.setText(Utility.nullToEmpty(productName));
        //单价
        holder.unitPrice.setText("¥" + Utility.nullToEmpty(unitPrice));
        //数量
        holder.number.setText("×" + Utility.nullToEmpty(saleNum));
        // The feature line is shown when either feature is non-empty. Both are joined with no
        // separator, so "Red" and "XL" display as "RedXL".
        if (!TextUtils.isEmpty(commodityFeature1) || !TextUtils.isEmpty(commodityFeature2)) {
            holder.commodityAttribute.setVisibility(View.VISIBLE);
        } else {
            holder.commodityAttribute.setVisibility(View.GONE);
        }
        //商品特征
        holder.commodityAttribute.setText(Utility.nullToEmpty(commodityFeature1) + Utility.nullToEmpty(commodityFeature2));
        //通关模式
        holder.clearanceMode.setText(Utility.nullToEmpty(HWGDeliverGoodsAdapter.getDisTypeName(mode)));
        //商品税费
        holder.taxationCode.setText(Utility.nullToEmpty(itemTaxFare));
        //商品行号
        holder.orderLineNumber.setText(Utility.nullToEmpty(orderLineNumber));

        holder.choiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the product object, which the list shares with the package
                // body that filterByDisType drew it from. notifyDataSetChanged then rebinds every
                // row, so the icon updates.
                product.setChecked(!product.isChecked());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is created only on the first attach and reused on later ones.
        if (scrollListener == null) scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Requests pause only while the list settles after a fling; dragging or idle
                // states resume them.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(activity).pauseGlideRequests();
                } else {
                    ImageLoadUtils.getInstance(activity).resumeGlideRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing the same stored instance keeps a detached list from holding this adapter's
        // listener.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context must be a BaseActivity; the scroll listener later uses it for
        // ImageLoadUtils.
        activity = (BaseActivity) parent.getContext();
        View item = LayoutInflater.from(activity).
                inflate(R.layout.item_hwg_overseas_direct_mail_deliver, parent, false);
        return new HWGItemDeliverHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row uses the same holder type, so this cast always succeeds for views this adapter
        // created.
        bindItem((HWGItemDeliverHolder) holder, position);
    }

    //-- inner class -----------------------------------------------
    public class HWGItemDeliverHolder extends RecyclerView.ViewHolder {
        //选择框
        public ImageView choiceButton;
        public TextView orderLineNumber;
        public ImageView goodsPic;
        public TextView goodsName;
        public TextView unitPrice;
        //商品数量包括"×"
        public TextView number;
        public TextView commodityAttribute;
        public TextView clearanceMode;
        public TextView taxationCode;


        /**
         * Looks up each view once, so bindItem only sets content and visibility.
         */
        public HWGItemDeliverHolder(View itemView) {
            super(itemView);
            choiceButton = itemView.findViewById(R.id.btn_choice);
            orderLineNumber = itemView.findViewById(R.id.tv_order_line_number);
            goodsPic = itemView.findViewById(R.id.iv_goods_pic);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            unitPrice = itemView.findViewById(R.id.tv_unit_price);
            number = itemView.findViewById(R.id.tv_number);
            commodityAttribute = itemView.findViewById(R.id.tv_commodity_attribute);
            clearanceMode = itemView.findViewById(R.id.tv_clearance_mode);
            taxationCode = itemView.findViewById(R.id.tv_taxation_code);
        }
    }
}
