/*
 * Shows a ranked list of products from one ItemEntityGoods. Each row has an optional picture, the
 * product name and a figure chosen by the entity's showType. The row count comes from the entity's
 * productList, and each holder keeps the entity reference it was given when it was created.
 */
package com.mivaro.msop.module.plug.dataedao.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemEntityGoods;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemGoods;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

public class DataEdaoItemListRankAdapter extends RecyclerView.Adapter<DataEdaoItemListRankAdapter.HotViewHolder> {
    /**
     * Each holder receives this same reference when it is created.
     */
    private ItemEntityGoods goodsEntity;

    public DataEdaoItemListRankAdapter(ItemEntityGoods goodsEntity) {
        this.goodsEntity = goodsEntity;
    }

    @Override
    public void onBindViewHolder(@NonNull HotViewHolder holder, int position) {
        if (holder != null) {
            holder.bind(position);
        }
    }

    @NonNull
    @Override
    public HotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dataedao_item_list_rank, parent, false);
        return new HotViewHolder(view, goodsEntity);
    }



    @Override
    public int getItemCount() {
        // A null entity or a null productList throws here and is reported as zero rows.
        try {
            return goodsEntity.productList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public class HotViewHolder extends BaseVH {
        private ItemEntityGoods goodsEntity;
        private ImageView productImage;
        private TextView nameView;
        private TextView priceView;

        public HotViewHolder(View itemView, ItemEntityGoods goodsEntity) {
            super(itemView);
            this.goodsEntity = goodsEntity;
            productImage = itemView.findViewById(R.id.img_product);
            nameView = itemView.findViewById(R.id.txt_product_name);
            priceView = itemView.findViewById(R.id.txt_product_price);
            itemView.getContext();
        }

        @Override
        public void bind(int position) {
            ItemEntityGoods entityGoods = goodsEntity;
            // Returning before any view is touched means a recycled row keeps the content it
            // showed last; the same applies to a null product entry.
            if (null == entityGoods) {
                return;
            }
            ItemGoods item = entityGoods.productList.get(position);
            if (item == null) {
                return;
            }
            // showType 0 shows the visitor count, 1 the amount
            String price = "";
            // A showType other than 0 or 1 leaves the figure blank, because price stays empty.
            switch(entityGoods.showType){
                case 0:
                    price = item.uv;
                    break;
                case 1:
                    price = item.amnt;
                    break;
            }


            // An empty picture address hides the image view. Otherwise the URL is loaded into it
            // with R.drawable.ic_brank_default passed as the default drawable.
            if (EmptyUtil.isEmpty(item.productPic)) {
                productImage.setVisibility(View.GONE);
            } else {
                productImage.setVisibility(View.VISIBLE);
                // getAppContext runs on the application before the image loader is obtained
                // from it.
                MyApplication application = MyApplication.getInstance2();
                application.getAppContext();
                ImageLoadUtils.getInstance(application).loadUrl(EmptyUtil.isEmpty(item.productPic) ? "" : item.productPic, productImage, R.drawable.ic_brank_default);
            }

            // A missing name is shown as an empty string.
            String data = !EmptyUtil.isEmpty(item.productName) ? item.productName : "";
            nameView.setText(data);
            priceView.setText(price);



            }
        }
}
