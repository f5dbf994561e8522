/*
 * Binds a list of Result shops to RecyclerView rows, one row per element. Each bind writes the
 * row's 1-based rank as text, loads the logo, sets the vendor name and a formatted payment index,
 * and shows the divider on every row but the last. Row views are looked up once in VH and reused
 * across binds.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.yuntaioverview.hotstore.model.Result;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * The industry's top shops: rank, logo, name and payment index, one row a shop.
 */
public class EdaoProfessionShopAdapter extends RecyclerView.Adapter<EdaoProfessionShopAdapter.VH> {
    private final List<Result> shopList;

    /**
     * Keeps the caller's list reference, so the caller must call the adapter's notify methods
     * after changing that list.
     */
    public EdaoProfessionShopAdapter(List<Result> shopList) {
        this.shopList = shopList;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edao_pro_search_top_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Result shop = shopList.get(position);
        // A null element is skipped without touching the row's views.
        if (shop == null) {
            return;
        }
        // The rank icon is always hidden and the number is shown instead: position 0 displays "1"
        // and position 9 displays "10".
        holder.rankIcon.setVisibility(View.GONE);
        holder.rankText.setVisibility(View.VISIBLE);
        holder.rankText.setText(String.valueOf(position + 1));
        ImageLoadUtils.getInstance(MyApplication.getInstance())
                .loadUrl(EmptyUtil.isEmpty(shop.getShopLogoUrl()) ? "" : shop.getShopLogoUrl(), holder.logo, R.drawable.ic_brank_default);
        holder.name.setText(EmptyUtil.isEmpty(shop.getVendorNm()) ? "" : shop.getVendorNm());
        // Concatenating with "" turns the result of getPayIdx into a String before it is
        // formatted.
        holder.value.setText(CommonUtil.formatNumber(Utility.nullToEmpty("" + shop.getPayIdx()), false));
        // Only the last row hides its divider: with 5 shops, positions 0 to 3 show it and position
        // 4 does not.
        holder.divider.setVisibility(position != shopList.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return shopList == null ? 0 : shopList.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        final TextView rankText;
        final ImageView rankIcon;
        final ImageView logo;
        final TextView name;
        final TextView value;
        final View divider;

        VH(View view) {
            super(view);
            rankText = view.findViewById(R.id.txt_rank);
            rankIcon = view.findViewById(R.id.img_rank);
            logo = view.findViewById(R.id.img_product);
            name = view.findViewById(R.id.txt_product_name);
            value = view.findViewById(R.id.txt_product_price);
            divider = view.findViewById(R.id.iv_line);
        }
    }
}
