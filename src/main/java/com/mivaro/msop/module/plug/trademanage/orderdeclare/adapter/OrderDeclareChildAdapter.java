/*
 * Binds each product line of one declared group into a row showing line number, image, name,
 * price, count and optional features, with a checkbox only for lines that have no package order
 * id. onCreateViewHolder captures the Context that onBindViewHolder later needs for Glide and
 * string resources, so binding relies on creation having run first. Ticked products are kept in a
 * set local to this adapter, and each toggle is forwarded to the listener shared with
 * OrderDeclareParentAdapter, reporting the line's order line number.
 */
package com.mivaro.msop.module.plug.trademanage.orderdeclare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.msop.module.plug.trademanage.orderdeclare.model.OrderDeclareProductEntity;
import com.mivaro.msopp.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderDeclareChildAdapter extends RecyclerView.Adapter<OrderDeclareChildAdapter.VH> {
    private Context context;
    private List<OrderDeclareProductEntity> products;
    /**
     * The parent adapter passes its own listener to each child adapter it builds; it may be null,
     * which the toggle handler checks.
     */
    private OrderDeclareParentAdapter.OnMyCheckedListener listener;
    /**
     * Membership is by object identity, because OrderDeclareProductEntity does not override equals
     * or hashCode; the set starts empty for each new adapter instance.
     */
    private Set<OrderDeclareProductEntity> checkedProducts = new HashSet<>();

    public OrderDeclareChildAdapter(List<OrderDeclareProductEntity> products, OrderDeclareParentAdapter.OnMyCheckedListener listener) {
        this.products = products;
        this.listener = listener;
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        if (products == null) {
            return 0;
        }
        return products.size();
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        final OrderDeclareProductEntity product = products.get(position);

        // A null entry is skipped entirely, leaving the holder's views as they were.
        if (product != null) {
            // Lines already carrying a package order id cannot be selected; only a null or empty
            // id shows the checkbox.
            if (!TextUtils.isEmpty(product.getPackageorderid())) {
                vh.selectBox.setVisibility(View.GONE);
            } else {
                vh.selectBox.setVisibility(View.VISIBLE);
            }
            vh.lineNumText.setText(product.getOrderLineNumber());
            // Glide needs the Context captured in onCreateViewHolder; the small default drawable
            // shows until the image arrives, and crossFade animates the swap.
            Glide.with(context).load(product.getImgUrl()).crossFade().placeholder(R.drawable.app_img_default_small).into(vh.imageView);
            vh.titleText.setText(product.getProductName());
            // Price and count are plain strings appended after resource symbols, so a price of
            // "12.50" reads as the rmb_symbol text followed by 12.50, and a null value appends the
            // text "null".
            vh.priceText.setText(context.getResources().getString(R.string.rmb_symbol) + product.getUnitPrice());
            vh.countText.setText(context.getResources().getString(R.string.symbol_x) + product.getSaleNum());
            // The feature row hides only when both features are null or empty; with feature1 "red"
            // and feature2 null it stays visible, showing "red" and an empty size text.
            if (TextUtils.isEmpty(product.getCommodityFeature1()) && TextUtils.isEmpty(product.getCommodityFeature2())) {
                vh.featureLayout.setVisibility(View.GONE);
            } else {
                vh.featureLayout.setVisibility(View.VISIBLE);
                vh.colorText.setText(product.getCommodityFeature1());
                vh.sizeText.setText(product.getCommodityFeature2());
            }
            // The old listener is detached before restoring state; otherwise setChecked on a
            // recycled holder would fire the previous row's handler, changing checkedProducts for
            // the wrong product and notifying the listener.
            vh.selectBox.setOnCheckedChangeListener(null);
            vh.selectBox.setChecked(checkedProducts.contains(product));
            vh.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkedProducts.add(product);
                    } else {
                        checkedProducts.remove(product);
                    }
                    if (listener != null) {
                        // The listener receives the line number here, whereas parent rows report a
                        // package order id through the same callback.
                        listener.onMyChecked(buttonView, isChecked, product.getOrderLineNumber());
                    }
                }
            });
        }
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stored for onBindViewHolder; holders created for one RecyclerView all share the same
        // parent context.
        context = viewGroup.getContext();
        // Inflating against the parent with attachToRoot false keeps the root's layout params
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_declare_info_child, viewGroup, false);
        return new VH(view);
    }

    /**
     * Looks up the row's child views once per holder so each bind can set them directly.
     */
    public class VH extends RecyclerView.ViewHolder {
        private TextView lineNumText;
        private ImageView imageView;
        private TextView titleText;
        private TextView priceText;
        private TextView countText;
        private CheckBox selectBox;
        private TextView sizeText;
        private TextView colorText;
        private LinearLayout featureLayout;

        public VH(View itemView) {
            super(itemView);
            lineNumText = itemView.findViewById(R.id.tv_declare_info_line_num);
            imageView = itemView.findViewById(R.id.iv_order_info_img);
            titleText = itemView.findViewById(R.id.tv_declare_info_title);
            priceText = itemView.findViewById(R.id.tv_declare_info_price);
            selectBox=itemView.findViewById(R.id.cb_select_child);
            countText =itemView.findViewById(R.id.tv_declare_info_count);
            colorText = itemView.findViewById(R.id.tv_declare_info_color);
            sizeText = itemView.findViewById(R.id.tv_declare_info_size);
            featureLayout = itemView.findViewById(R.id.layout_goods_feature);
        }
    }
}
