/*
 * Renders one ranked sub-list of products, shops or sub-industries, each row showing a rank badge,
 * an optional image, a name and one value. The adapter holds a single IndustryTypeListItem and
 * hands it to every HotViewHolder it creates. getItemCount and bindPosition both branch on the
 * item's concrete type to choose productList, shopList or content. For sub-industry entities the
 * field rankContent picks which ratio fills the value column, so changing it and building a new
 * adapter changes what is shown.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryProduct;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryProductEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryShop;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryShopEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustrySubEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustrySubRank;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.model.IndustryTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.util.TextProgressBar;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

public class EdaoIndustryHotAdapter extends RecyclerView.Adapter<EdaoIndustryHotAdapter.HotViewHolder> {

    /**
     * The one entity whose list is shown; every row indexes into that same list.
     */
    private IndustryTypeListItem item;

    public EdaoIndustryHotAdapter(IndustryTypeListItem item) {
        this.item = item;
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        if (holder != null) {
            holder.bindPosition(position);
        }
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edao_industry_live_type_top_item, parent, false);
        return new HotViewHolder(view, item);
    }

    @Override
    public int getItemCount() {
        // An exception while reading the size, such as from a null list, gives zero rows, and so
        // does an item of any other type.
        try {
            if (item instanceof IndustryProductEntity) {
                return ((IndustryProductEntity) item).productList.size();
            } else if (item instanceof IndustryShopEntity) {
                return ((IndustryShopEntity) item).shopList.size();
            } else if (item instanceof IndustrySubEntity) {
                return ((IndustrySubEntity) item).content.size();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public class HotViewHolder extends BaseVH {

        private TextView rankText;
        private ImageView rankImage;
        private ImageView productImage;
        private TextView productNameText;
        private TextView priceText;
        private Context context;
        private IndustryTypeListItem item;

        public HotViewHolder(View itemView, IndustryTypeListItem item) {
            super(itemView);
            this.item = item;
            rankText = itemView.findViewById(R.id.txt_rank);
            rankImage = itemView.findViewById(R.id.img_rank);
            productImage = itemView.findViewById(R.id.img_product);
            productNameText = itemView.findViewById(R.id.txt_product_name);
            priceText = itemView.findViewById(R.id.txt_product_price);
            TextProgressBar textRatesProgreess = itemView.findViewById(R.id.progress_item_list);
            context = itemView.getContext();
        }

        @Override
        public void bindPosition(int position) {
            // A null item, an empty list for its type, or an unknown type leaves the row's views
            // exactly as they were.
            if (item == null) {
                return;
            }
            String productName = null;
            String productImageUrl = null;
            String payAmount = null;
            if (item instanceof IndustryProductEntity) {
                if (EmptyUtil.isEmptyList(((IndustryProductEntity) item).productList))
                    return;
                // position is bounded by getItemCount over this same list, so it stays in range
                // while the list is unchanged.
                IndustryProduct product = ((IndustryProductEntity) item).productList.get(position);
                productName = product.productName;
                productImageUrl = product.productUrl;
                payAmount = product.payAmuntIndex;
            } else if (item instanceof IndustryShopEntity) {
                if (EmptyUtil.isEmptyList(((IndustryShopEntity) item).shopList))
                    return;
                IndustryShop shop = ((IndustryShopEntity) item).shopList.get(position);
                productName = shop.shopName;
                productImageUrl = shop.shopLogoUrl;
                payAmount = shop.payAmntIndex;
            } else if (item instanceof IndustrySubEntity) {
                if (EmptyUtil.isEmptyList(((IndustrySubEntity) item).content))
                    return;
                IndustrySubRank rank = ((IndustrySubEntity) item).content.get(position);
                productName = rank.cateName;
                // Defaults to the payment-amount rate, so a rankContent outside 1 to 5 falls back
                // to it.
                payAmount = rank.payAmntRate;
                // rankContent selects which ratio is shown in the value column
                switch (((IndustrySubEntity) item ).rankContent){
                    case 1:
                        payAmount = rank.payAmntRate;
                        break;
                    case 2:
                        payAmount = rank.uvNumRate;
                        break;
                    case 3:
                        payAmount = rank.clickRate;
                        break;
                    case 4:
                        payAmount = rank.sellersRate;
                        break;
                    case 5:
                        payAmount = rank.payAmntIncrement;
                        break;

                }
            } else {
                return;
            }
            // The badge depends on the zero-based position. Positions 0 to 2 get medal images, 3
            // and 4 get a white number on an oval, and 5 onward a grey number on a transparent
            // background. For example, position 3 shows "4" on the oval and position 7 shows "8"
            // in grey.
            if (position < 5) {
                if (position != 0 && 1 != position && 2 != position) {
                    if (3 == position || 4 == position) {
                        rankImage.setVisibility(View.GONE);
                        rankText.setVisibility(View.VISIBLE);
                        rankText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.app_edao_index_oval));
                        rankText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                        rankText.setText(String.valueOf(position + 1));
                    }
                } else {
                    // Each branch sets the visibility of both the image and the text, so a
                    // recycled row never keeps the badge from its previous position.
                    rankText.setVisibility(View.GONE);
                    rankImage.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        rankImage.setImageResource(R.drawable.ico_rank_one);
                    } else if (1 == position) {
                        rankImage.setImageResource(R.drawable.ico_rank_two);
                    } else {
                        rankImage.setImageResource(R.drawable.ico_rank_three);
                    }
                }
            } else {
                rankImage.setVisibility(View.GONE);
                rankText.setVisibility(View.VISIBLE);
                rankText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
                rankText.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                rankText.setText(String.valueOf(position + 1));
            }

            // Sub-industry rows never set an image URL, so their image is always hidden; products
            // use productUrl and shops use shopLogoUrl.
            if (EmptyUtil.isEmptyString(productImageUrl)) {
                productImage.setVisibility(View.GONE);
            } else {
                productImage.setVisibility(View.VISIBLE);
                MyApplication application = MyApplication.getInstance2();
                application.getAppContext();
                ImageLoadUtils.getInstance(application).loadUrl(EmptyUtil.isEmptyString(productImageUrl) ? ""
                        : productImageUrl, productImage, R.drawable.ic_brank_default);
            }
            productNameText.setText(EmptyUtil.isEmptyString(productName) ? "" : productName);
            // The value is set without an empty check, unlike the name above.
            priceText.setText(payAmount);
        }
    }
}
