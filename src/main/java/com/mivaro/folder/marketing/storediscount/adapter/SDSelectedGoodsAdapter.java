/*
 * Lists goods that have already been chosen, showing code, name, image, price and a code tips
 * marker for each model in the list given at construction. Each row's delete text reports only its
 * bound position to the DeleteGoodsClickListener. The adapter never removes anything itself;
 * because it holds the caller's list reference and has no setter, changes come from the caller
 * editing that list and notifying the adapter.
 */
package com.mivaro.folder.marketing.storediscount.adapter;

import android.annotation.SuppressLint;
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
import com.mivaro.folder.marketing.storediscount.model.SDActivityGoodsModel;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

/**
 * 门店-已选商品列表
 */
public class SDSelectedGoodsAdapter extends RecyclerView.Adapter<SDSelectedGoodsAdapter.SDSelectedGoodsHolder> {
    private Context context;
    private List<SDActivityGoodsModel> goodsList;

    private DeleteGoodsClickListener deleteListener;

    /**
     * Returns "" for null, empty or the literal "null", otherwise the input; a price of null
     * therefore shows as just "¥".
     */
    public static String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str)
                ? "" : str;
    }

    /**
     * datas may be null, in which case getItemCount gives 0; the list is held by reference, so the
     * caller's later edits show once the caller notifies.
     */
    public SDSelectedGoodsAdapter(Context context, List<SDActivityGoodsModel> datas) {
        this.context = context;
        this.goodsList = datas;
    }

    @NonNull
    @Override
    public SDSelectedGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout must contain every id the holder looks up, including tv_delete.
        return new SDSelectedGoodsHolder(LayoutInflater.from(context)
                .inflate(R.layout.sd_item_selected_goods, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SDSelectedGoodsHolder holder, int position) {
        final SDActivityGoodsModel model = goodsList.get(position);
        holder.codeText.setText(String.format(
                context.getString(R.string.sr_new_promote_goods_code), model.commodityCode));
        holder.nameText.setText(model.commodityName);
        // Null URLs are turned into an empty string before loading, with the default goods
        // drawable as placeholder.
        final String imgUrl = TextUtils.isEmpty(model.imgUrl) ? "" : model.imgUrl;
        ImageLoadUtils.loadImageWithPlaceholder(context, holder.imageView, imgUrl,
                R.drawable.sr_icon_goods_default);
        holder.priceText.setText("¥" + nullToEmpty(model.price));

        // Shown only for commodityType exactly "01"; the else branch is needed so a reused holder
        // does not keep the image visible.
        if ("01".equals(model.commodityType)) {
            holder.codeTipsImage.setVisibility(View.VISIBLE);
        } else {
            holder.codeTipsImage.setVisibility(View.GONE);
        }

        // Replaced on every bind so a recycled row reports the position it now holds; with no
        // listener set the tap does nothing.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDeleteClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    public void setDeleteGoodsClickListener(DeleteGoodsClickListener l) {
        deleteListener = l;
    }

    /**
     * Receives only the bound position, not the model, so the receiver looks the item up in its
     * own list.
     */
    public interface DeleteGoodsClickListener {
        void onDeleteClick(int position);
    }

    /**
     * Caches the row's views once per inflated item.
     */
    public class SDSelectedGoodsHolder extends RecyclerView.ViewHolder {
        private TextView codeText;
        private ImageView imageView;
        private TextView nameText;
        private TextView priceText;
        private ImageView codeTipsImage;
        private TextView deleteText;

        public SDSelectedGoodsHolder(View itemView) {
            super(itemView);
            this.codeText = itemView.findViewById(R.id.tv_goods_code);
            this.imageView = itemView.findViewById(R.id.iv_goods_image);
            this.nameText = itemView.findViewById(R.id.tv_goods_name);
            this.priceText = itemView.findViewById(R.id.tv_goods_price);
            this.codeTipsImage = itemView.findViewById(R.id.iv_common_code_tips);
            this.deleteText = itemView.findViewById(R.id.tv_delete);
        }
    }
}
