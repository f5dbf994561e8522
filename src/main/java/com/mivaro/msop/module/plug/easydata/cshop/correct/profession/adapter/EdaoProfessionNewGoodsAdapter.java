/*
 * Shows HotProGoodsResult products as a ranked list, one row per product. Each row shows a rank
 * badge chosen by position, the product image loaded through ImageLoadUtils with a default
 * drawable, the product name, and a target value that is formatted unless it is a percentage or
 * contains "-". The divider under a row is hidden only on the last row.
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
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.goods.HotProGoodsResult;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * description 新品
 */
public class EdaoProfessionNewGoodsAdapter extends RecyclerView.Adapter<EdaoProfessionNewGoodsAdapter.VH> {
    private List<HotProGoodsResult> goodsList;
    /**
     * Taken from the parent in onCreateViewHolder and used by bindGoods for drawables and colours.
     */
    private Context context;

    public EdaoProfessionNewGoodsAdapter(List<HotProGoodsResult> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindGoods(position, goodsList.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_edao_pro_search_top_item, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return goodsList == null ? 0 : goodsList.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView rankText;
        private ImageView rankIcon;
        private ImageView productImage;
        private TextView nameText;
        private TextView priceText;
        private View divider;

        public VH(@NonNull View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.txt_rank);
            rankIcon = itemView.findViewById(R.id.img_rank);
            productImage = itemView.findViewById(R.id.img_product);
            nameText = itemView.findViewById(R.id.txt_product_name);
            priceText = itemView.findViewById(R.id.txt_product_price);
            divider = itemView.findViewById(R.id.iv_line);
        }

        private void bindGoods(int index, HotProGoodsResult goodsEntity) {
            if (goodsEntity == null) {
                return;
            }
            // The rank shown is index + 1. Indexes 0 to 2 show the rank_one, rank_two and
            // rank_three icons. Indexes 3 and 4 show "4" and "5" in white on an oval. Index 5 and
            // later show grey numbers, e.g. index 7 shows "8", on a transparent background.
            if (index < 5) {
                if (index == 0 || 1 == index || 2 == index) {
                    // Holders are reused for other positions, so every branch sets the visibility
                    // of both rankText and rankIcon rather than one of them.
                    rankText.setVisibility(View.GONE);
                    rankIcon.setVisibility(View.VISIBLE);
                    if (index == 0) {
                        rankIcon.setBackgroundResource(R.drawable.ico_rank_one);
                    } else if (1 == index) {
                        rankIcon.setBackgroundResource(R.drawable.ico_rank_two);
                    } else {
                        rankIcon.setBackgroundResource(R.drawable.ico_rank_three);
                    }
                } else if (3 == index || 4 == index) {
                    rankIcon.setVisibility(View.GONE);
                    rankText.setVisibility(View.VISIBLE);
                    rankText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.app_edao_index_oval));
                    rankText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                    rankText.setText(String.valueOf(index + 1));
                }
            } else {
                rankIcon.setVisibility(View.GONE);
                rankText.setVisibility(View.VISIBLE);
                rankText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
                rankText.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                rankText.setText(String.valueOf(index + 1));
            }

            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            // An empty or null image URL is passed as "" together with the ic_brank_default
            // drawable.
            ImageLoadUtils.getInstance(application).loadUrl(EmptyUtil.isEmptyString(goodsEntity.getImgUrl()) ? "" : goodsEntity.getImgUrl(), productImage, R.drawable.ic_brank_default);
            nameText.setText(!EmptyUtil.isEmptyString(goodsEntity.getGeneralGdsNm()) ? goodsEntity.getGeneralGdsNm() : "");

            // An empty target value shows "-".
            if (!EmptyUtil.isEmptyString(goodsEntity.getGoodsTargetVal())) {
                // Values containing "%" or "-" are shown exactly as given. Only other values pass
                // through Utility.nullToEmpty and CommonUtil.formatNumber.
                if (goodsEntity.getGoodsTargetVal().contains("%") || goodsEntity.getGoodsTargetVal().contains("-")) {
                    priceText.setText(goodsEntity.getGoodsTargetVal());
                } else {
                    priceText.setText(CommonUtil.formatNumber(Utility.nullToEmpty("" + goodsEntity.getGoodsTargetVal()), false));
                }
            } else {
                priceText.setText("-");
            }

            // The row is compared with the list's current size, so only the final row hides its
            // divider and all other rows show it.
            if (index == (goodsList.size() - 1)) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }
}
