/*
 * Shows one row per DistributorPriceData in the yh_item_distributor_goods layout: product name,
 * brand, base price and picture. The authorization and exclusive-price views are always hidden.
 * Each row's modify button starts YHDistributorPriceDescActivity for a result, passing that row's
 * data and the productType given to the constructor. Because the host activity starts it, the
 * result goes back to the DistributionPriceActivity that owns this adapter.
 */
package com.mivaro.folder.shop.youhuo.distributionprice.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.youhuo.base.BaseFragmentListAdapter;
import com.mivaro.folder.shop.youhuo.distributionprice.bean.DistributorPriceData;
import com.mivaro.folder.shop.youhuo.distributionprice.ui.DistributionPriceActivity;
import com.mivaro.folder.shop.youhuo.distributionprice.ui.YHDistributorPriceDescActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

public class YHDistributorPriceAdapter extends BaseFragmentListAdapter<DistributorPriceData, YHDistributorPriceAdapter.MyHolder> {

    /**
     * Used both as the Intent context and to start the detail screen, so the result is delivered
     * to this activity.
     */
    private DistributionPriceActivity activity;
    private String productType;

    public YHDistributorPriceAdapter(DistributionPriceActivity activity, String productType) {
        this.activity = activity;
        this.productType = productType;
    }

    @Override
    public void onBindViewHolder(@NonNull YHDistributorPriceAdapter.MyHolder holder, int position) {

        DistributorPriceData data = getDatas().get(position);
        holder.goodsName.setText(data.productName);
        holder.brandValue.setText(data.brandName);

        // A null or empty base price shows a fixed prompt instead of blank text.
        holder.basePriceValue.setText(TextUtils.isEmpty(data.baseprice) ? "点击“修改分销价”查看" : data.baseprice);

        ImageLoadUtils.loadImage(holder.itemView.getContext(), holder.icon, data.pictureUrl);

        // These views are hidden on every bind, so a recycled row can never show them, whatever
        // its earlier state.
        holder.authStatus.setVisibility(View.GONE);
        holder.goodsAuthorize.setVisibility(View.GONE);


        holder.exclusivePriceValue.setVisibility(View.GONE);
        holder.exclusivePriceLabel.setVisibility(View.GONE);

        // The listener is replaced on each bind and captures this position's data, so a recycled
        // row never opens an earlier row's item.
        holder.modifyPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, YHDistributorPriceDescActivity.class);
                intent.putExtra("distributorPriceData", data);
                intent.putExtra("productType", productType);
                // The host activity has to match request code 1000 when it handles the result.
                activity.startActivityForResult(intent, 1000);
            }
        });
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YHDistributorPriceAdapter.MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yh_item_distributor_goods, parent, false));
    }

    /**
     * Looks up every child view once when the row is inflated, so binding only sets values.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public ImageView icon, authStatus;
        public TextView goodsName;
        public TextView brandValue;
        public TextView basePriceValue;
        public TextView exclusivePriceLabel;
        public TextView exclusivePriceValue;
        public TextView goodsAuthorize;
        public TextView modifyPrice;

        public MyHolder(View itemView) {//yh_item_distributor_goods
            super(itemView);
            icon = itemView.findViewById(R.id.goods_icon);
            authStatus = itemView.findViewById(R.id.goods_auth_status);


            goodsName = itemView.findViewById(R.id.goods_name);
            brandValue = itemView.findViewById(R.id.brand_value);
            basePriceValue = itemView.findViewById(R.id.base_price_value);
            exclusivePriceValue = itemView.findViewById(R.id.exclusive_price_value);
            exclusivePriceLabel = itemView.findViewById(R.id.exclusive_price);
            goodsAuthorize = itemView.findViewById(R.id.goods_authorize);
            modifyPrice = itemView.findViewById(R.id.modify_price);
        }
    }
}
