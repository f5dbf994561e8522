/*
 * Adapter for the product rows inside the product card. It shows at most the first three products,
 * with image, name and price. Rank icons appear only when the card's type is "1" and more than one
 * product is listed.
 */
package com.mivaro.yuntai.groupchat.groupchatview.messageview.shopproductview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.grouputils.YXGroupImageUtils;

import java.util.List;

public class ShopProductAdapter extends RecyclerView.Adapter<ShopProductAdapter.ViewHolder> {

    /**
     * The list is kept as passed in by the card, not copied.
     */
    private List<GroupShopProductEntity.ShopProduct> products;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Card type from the message. Only "1" turns on the rank icons.
     */
    private String type;

    public ShopProductAdapter(List<GroupShopProductEntity.ShopProduct> products, Context context, String type) {
        this.products = products;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is below getItemCount, so it never reaches past index 2.
        GroupShopProductEntity.ShopProduct shopProduct = products.get(position);
        YXGroupImageUtils.loadImage(context, holder.avatar, shopProduct.getImageUrl(), R.drawable.default_background_small);
        holder.name.setText(shopProduct.getName());
        // An empty or null price skips the price line. Otherwise the currency symbol resource is
        // prefixed, e.g. a price of "29.9" becomes symbol plus "29.9", styled by setPriceText with
        // 16.
        if (!TextUtils.isEmpty(shopProduct.getPrice())) {
            String price = shopProduct.getPrice();
            StringUtils.setPriceText(context, holder.price, 16, context.getString(R.string.prcie_symbol) + price);
        }
        // Rank icons appear only for type "1" with more than one product. Rank "1" also shows the
        // first-place icon, and ranks "2" and "3" hide it. Rank values other than "1" to "3" match
        // no branch.
        if ("1".equals(type)) {
            if (products != null && products.size() > 1) {
                String rank = shopProduct.getRank();
                if (TextUtils.equals("1", rank)) {
                    holder.iconFirst.setVisibility(View.VISIBLE);
                    holder.rank.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_product_first));
                } else if (TextUtils.equals("2", rank)) {
                    holder.iconFirst.setVisibility(View.GONE);
                    holder.rank.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_product_second));
                } else if (TextUtils.equals("3", rank)) {
                    holder.iconFirst.setVisibility(View.GONE);
                    holder.rank.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_product_third));
                }
            } else {
                holder.iconFirst.setVisibility(View.GONE);
                holder.rank.setVisibility(View.GONE);
            }
        } else {
            holder.iconFirst.setVisibility(View.GONE);
            holder.rank.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_group_shop_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count is capped at three. For example, five products give 3 rows, two give 2,
        // and a null list gives 0.
        return products == null ? 0 : (products.size() > 3 ? 3 : products.size());
    }


    /**
     * Holds the views of one product row, looked up once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View layout;
        ImageView avatar;
        TextView name;
        TextView price;
        ImageView rank;
        ImageView iconFirst;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.cl_layout);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            rank = (ImageView) itemView.findViewById(R.id.iv_rank);
            iconFirst =  (ImageView) itemView.findViewById(R.id.iv_icon_first);
        }
    }
}
