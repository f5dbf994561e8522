/*
 * Shows commodity rows with code, name, image and price, and makes only rows of type "01"
 * clickable. A tap on such a row hands that row's commodityList to the ItemClickListener. The data
 * arrives through setDataList, which replaces the list and redraws it; until then the adapter
 * shows nothing.
 */
package com.mivaro.folder.marketing.storediscount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.storediscount.model.SDActivityGoodsModel;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class SDActivityGoodsAdapter extends RecyclerView.Adapter<SDActivityGoodsAdapter.SDActivityGoodsHolder> {

    /**
     * Null until setDataList is called, which gives an item count of 0.
     */
    private List<SDActivityGoodsModel> dataList;
    private Context context;
    private ItemClickListener itemClickListener;

    public SDActivityGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public SDActivityGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SDActivityGoodsHolder(LayoutInflater.from(context).inflate(R.layout.sd_item_activity_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SDActivityGoodsHolder holder, int position) {

        // Declared final so that the click listener created below captures this row's model.
        final SDActivityGoodsModel model = dataList.get(position);

        // The commodity code is inserted into a format string resource.
        holder.codeView.setText(String.format(context.getString(R.string.sr_new_promote_goods_code), model.commodityCode));
        holder.nameView.setText(model.commodityName);
        // An empty or null URL becomes "", and ImageLoadUtils is given the default goods drawable
        // as the placeholder.
        String imgUrl = TextUtils.isEmpty(model.imgUrl) ? "" : model.imgUrl;
        ImageLoadUtils.loadImageWithPlaceholder(context, holder.imageView, imgUrl, R.drawable.sr_icon_goods_default);
        // nullToEmpty turns both a null price and the literal text "null" into "", so such rows
        // show "¥" alone.
        holder.priceView.setText("¥" + nullToEmpty(model.price));
        // Only type "01" shows the tips icon and gets a click handler, which passes
        // model.commodityList as it stands, even if it is null.
        if ("01".equals(model.commodityType)) {
            holder.tipsView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(model.commodityList);
                    }
                }
            });
        } else {
            holder.tipsView.setVisibility(View.GONE);
            // The listener is cleared because a recycled holder may still carry the click handler
            // of an earlier "01" row.
            holder.itemView.setOnClickListener(null);
        }

    }

    /**
     * Replaces the list reference and redraws every row; passing null empties the list.
     */
    public void setDataList(List<SDActivityGoodsModel> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Examples: null gives "", "null" gives "", and "12.50" is returned unchanged.
     */
    public static String nullToEmpty(String origin) {
        return TextUtils.isEmpty(origin) || "null".equals(origin) ? "" : origin;
    }

    public class SDActivityGoodsHolder extends RecyclerView.ViewHolder {

        private TextView codeView;
        private TextView nameView;
        private TextView priceView;
        private ImageView imageView;
        private ImageView tipsView;

        public SDActivityGoodsHolder(View view) {
            super(view);
            codeView = view.findViewById(R.id.tv_goods_code);
            imageView = view.findViewById(R.id.iv_goods_image);
            nameView = view.findViewById(R.id.tv_goods_name);
            priceView = view.findViewById(R.id.tv_goods_price);
            LinearLayout ll_goods_content = view.findViewById(R.id.ll_goods_content);
            tipsView = view.findViewById(R.id.iv_common_code_tips);
        }
    }

    /**
     * Receives the sub-commodity list of a tapped "01" row.
     */
    public interface ItemClickListener {
        void onItemClick(ArrayList<SDActivityGoodsModel> commodityList);
    }

}
