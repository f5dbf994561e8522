/*
 * Lists the goods for one distributor. Each row shows name, brand, base and exclusive price, a
 * picture and an authorization badge. goodsType sets the row mode. When it is "0", only the price
 * button is shown. For any other value, an authorize/cancel toggle appears, and the price button
 * shows only for goods whose status is not "0". The toggle calls back into the owning fragment's
 * requestGoodsAuth. The price button opens the price-detail screen with the goods record plus the
 * level, buyer code and goods type given to the constructor.
 */
package com.mivaro.folder.shop.youhuo.distributor.adapter;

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
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorGoodsData;
import com.mivaro.folder.shop.youhuo.distributor.ui.YHDistributorDescActivity;
import com.mivaro.folder.shop.youhuo.distributor.ui.YHDistributorGoodsFragment;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

public class YHDistributorGoodsAdapter extends BaseFragmentListAdapter<DistributorGoodsData, YHDistributorGoodsAdapter.MyHolder> {
    /**
     * Can be changed through setGoodsType, but it is only read during binding, so a change shows
     * only on rows bound afterwards.
     */
    private String goodsType;
    private YHDistributorGoodsFragment fragment;
    private String level;
    /**
     * Passed along unchanged to the price-detail screen, together with level.
     */
    private String buyerCode;

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public YHDistributorGoodsAdapter(String goodsType, YHDistributorGoodsFragment fragment,String level, String buyerCode) {
        this.goodsType = goodsType;
        this.fragment = fragment;
        this.level = level;
        this.buyerCode = buyerCode;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public ImageView goodsIcon;
        public ImageView goodsAuthStatus;
        public TextView goodsName;
        public TextView brandValue;
        public TextView basePriceValue;
        public TextView exclusivePriceValue;
        public TextView exclusivePrice;
        public TextView goodsAuthorize;
        public TextView modifyPrice;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            goodsIcon = itemView.findViewById(R.id.goods_icon);
            goodsAuthStatus = itemView.findViewById(R.id.goods_auth_status);
            goodsName = itemView.findViewById(R.id.goods_name);
            brandValue = itemView.findViewById(R.id.brand_value);
            basePriceValue = itemView.findViewById(R.id.base_price_value);
            exclusivePriceValue = itemView.findViewById(R.id.exclusive_price_value);
            exclusivePrice = itemView.findViewById(R.id.exclusive_price);
            goodsAuthorize = itemView.findViewById(R.id.goods_authorize);
            modifyPrice = itemView.findViewById(R.id.modify_price);
            // Set once per inflated row because this label is the same for every item.
            modifyPrice.setText("修改专属价");
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.yh_item_distributor_goods, parent, false);
        return new YHDistributorGoodsAdapter.MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull YHDistributorGoodsAdapter.MyHolder holder, int position) {
        DistributorGoodsData data = getDatas().get(position);
        holder.goodsName.setText(data.productName);
        holder.brandValue.setText(data.brandName);
        // Commodity type "01" shows a hint pointing at the price button when a price is null or
        // empty. Other types show a not-set label instead.
        if ("01".equals(data.cmmdtyType)) {
            holder.basePriceValue.setText(TextUtils.isEmpty(data.baseprice) ? "点击“修改专属价”查看" : data.baseprice);
            holder.exclusivePriceValue.setText(!TextUtils.isEmpty(data.distprice) ? data.distprice : "点击“修改专属价”查看");
        } else {
            holder.basePriceValue.setText(TextUtils.isEmpty(data.baseprice) ? "未设置" : data.baseprice);
            holder.exclusivePriceValue.setText(!TextUtils.isEmpty(data.distprice) ? data.distprice : "未设置");
        }
        holder.exclusivePrice.setText("专属价：");
        ImageLoadUtils.loadBitmap(holder.itemView.getContext(),holder.goodsIcon,data.pictureUrl);
        // Status "0" shows the unauthorized badge. Any other value, including null, shows the
        // authorized one.
        holder.goodsAuthStatus.setImageResource("0".equals(data.status) ? R.drawable.yh_unauth : R.drawable.yh_auth);
        holder.goodsAuthorize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action code follows the status: "1" when the status is "0", otherwise "2".
                // The fragment receives the code along with the product code and commodity type.
                fragment.requestGoodsAuth("0".equals(data.status) ? "1" : "2", data.productCode,data.cmmdtyType);
            }
        });
        holder.modifyPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(),YHDistributorDescActivity.class);
                intent.putExtra("distributorgoodsdata",data);
                intent.putExtra("level",level);
                intent.putExtra("buyerCode",buyerCode);
                // The detail screen receives goodsType under the key "productType", next to
                // "distributorgoodsdata", "level" and "buyerCode".
                intent.putExtra("productType",goodsType);
                fragment.getActivity().startActivity(intent);
            }
        });
        // Visibility is set in every branch on every bind, so a recycled row never keeps another
        // item's button state. In mode "0", the authorize toggle is hidden.
        if ("0".equals(goodsType)) {
            holder.goodsAuthorize.setVisibility(View.GONE);
            holder.modifyPrice.setVisibility(View.VISIBLE);
        } else {
            holder.goodsAuthorize.setVisibility(View.VISIBLE);
            // For goods with status "0", the price button is hidden and the toggle is labelled for
            // granting. For other goods, the price button is shown and the toggle is labelled for
            // cancelling.
            if ("0".equals(data.status)) {
                holder.modifyPrice.setVisibility(View.GONE);
                holder.goodsAuthorize.setText("商品授权");
            } else {
                holder.modifyPrice.setVisibility(View.VISIBLE);
                holder.goodsAuthorize.setText("取消授权");
            }
        }
    }
}
