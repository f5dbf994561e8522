/*
 * Displays a read-only list of ODActivityGoodsModel items, each with code, name, price and image.
 * setDataList replaces the list and refreshes all rows. onBindViewHolder formats the code and
 * price with string resources and hands the image URL to ImageLoadUtils with a default drawable as
 * placeholder.
 */
package com.mivaro.folder.marketing.orderdiscount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityGoodsModel;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class ODGoodsListAdapter extends RecyclerView.Adapter<ODGoodsListAdapter.ODGoodsListHolder> {
    private Context context;
    /**
     * Stays null until setDataList is called, and getItemCount reports 0 in that state, so no row
     * is bound without data.
     */
    private List<ODActivityGoodsModel> dataList;

    public ODGoodsListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ODGoodsListHolder holder, int position) {
        ODActivityGoodsModel data = dataList.get(position);
        // The resource string is used as a String.format pattern with the code as its argument. An
        // empty or null code leaves the label blank instead of showing the pattern alone.
        String codeText = !TextUtils.isEmpty(data.commodityCode)
                ? String.format(context.getResources().getString(R.string.od_goods_code), data.commodityCode) : "";
        holder.codeLabel.setText(codeText);
        holder.nameLabel.setText(data.commodityName);
        // Fake bold is applied on every bind, and the name is set even when it is null.
        holder.nameLabel.getPaint().setFakeBoldText(true);
        // Price follows the same rule as the code: it is formatted only when non-empty, otherwise
        // the label is cleared.
        String priceText = !TextUtils.isEmpty(data.price)
                ? String.format(context.getResources().getString(R.string.od_goods_price), data.price) : "";
        holder.priceLabel.setText(priceText);
        // Both branches use the same placeholder drawable. An empty or null imgUrl is passed as an
        // empty string, so the loader is never given null.
        if (TextUtils.isEmpty(data.imgUrl)) {
            ImageLoadUtils.loadImageWithPlaceholder(context, holder.image, "", R.drawable.od_logo_default);
        } else {
            ImageLoadUtils.loadImageWithPlaceholder(context, holder.image, data.imgUrl, R.drawable.od_logo_default);
        }
    }

    @NonNull
    @Override
    public ODGoodsListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ODGoodsListHolder(LayoutInflater.from(context).inflate(R.layout.od_item_goods_list,
                parent, false));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row. Passing null
     * empties the list.
     */
    public void setDataList(List<ODActivityGoodsModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public class ODGoodsListHolder extends RecyclerView.ViewHolder{
        private TextView codeLabel,nameLabel,priceLabel;
        private ImageView image;

        public ODGoodsListHolder(View itemView) {
            super(itemView);
            codeLabel = itemView.findViewById(R.id.tv_goods_code);
            image = itemView.findViewById(R.id.iv_goods_image);
            nameLabel = itemView.findViewById(R.id.tv_goods_name);
            priceLabel = itemView.findViewById(R.id.tv_goods_price);
            TextView inventoryLabel = itemView.findViewById(R.id.tv_goods_inventory);
            TextView goodsNum = itemView.findViewById(R.id.tv_activity_num);
        }
    }
}
