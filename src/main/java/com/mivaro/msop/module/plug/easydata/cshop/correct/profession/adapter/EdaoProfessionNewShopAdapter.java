/*
 * Binds a ranked list of shops into rows that each show a rank badge, a shop logo, the vendor
 * name, a target value and a divider. RecyclerView calls onCreateViewHolder, which inflates the
 * row and stores the parent's Context in the context field, and then onBindViewHolder, which hands
 * the shop at that position to VH.bind. bind reads context for drawables and colours, so it
 * depends on a holder having been created first. It also reads shopList to decide whether the row
 * is the last one.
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
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.shop.HotProShopResult;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.List;

public class EdaoProfessionNewShopAdapter extends RecyclerView.Adapter<EdaoProfessionNewShopAdapter.VH> {
    /**
     * Kept by reference as passed in, so getItemCount and the last-row check in bind both see the
     * list's current size.
     */
    private List<HotProShopResult> shopList;
    private Context context;

    public EdaoProfessionNewShopAdapter(List<HotProShopResult> shopList) {
        this.shopList = shopList;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(position, shopList.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The assignment inside from() fills the shared context field that bind later uses for
        // resources and colours.
        View view = LayoutInflater.from(context = parent.getContext()).inflate(R.layout.item_edao_pro_search_top_item, parent, false);

        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called against it.
        return shopList == null ? 0 : shopList.size();
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView rankText;
        private ImageView rankIcon;
        private ImageView productImage;
        private TextView productName;
        private TextView productPrice;
        private View divider;

        public VH(View view) {
            super(view);

            rankText = view.findViewById(R.id.txt_rank);
            rankIcon = view.findViewById(R.id.img_rank);
            productImage = view.findViewById(R.id.img_product);
            productName = view.findViewById(R.id.txt_product_name);
            productPrice = view.findViewById(R.id.txt_product_price);
            ImageView trdIcon = (ImageView) view.findViewById(R.id.iv_trd);
            divider = view.findViewById(R.id.iv_line);
        }

        private void bind(int position, HotProShopResult item) {
            if (item == null) {
                return;
            }
            // Three badge styles by position: rows 0 to 2 get a medal icon with the text hidden;
            // rows 3 and 4 get a white number on an oval; later rows get a grey number on a
            // transparent background. For example, position 3 shows "4" on the oval and position 7
            // shows "8" in grey.
            if (position < 5) {
                if (position == 0 || 1 == position || 2 == position) {
                    rankText.setVisibility(View.GONE);
                    rankIcon.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        rankIcon.setBackgroundResource(R.drawable.ico_rank_one);
                    } else if (1 == position) {
                        rankIcon.setBackgroundResource(R.drawable.ico_rank_two);
                    } else {
                        rankIcon.setBackgroundResource(R.drawable.ico_rank_three);
                    }
                } else if (3 == position || 4 == position) {
                    // Both views have their visibility set in every branch, so a recycled holder
                    // moving from a top-three row to a numbered row shows no stale icon.
                    rankIcon.setVisibility(View.GONE);
                    rankText.setVisibility(View.VISIBLE);
                    rankText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.app_edao_index_oval));
                    rankText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ffffff));
                    rankText.setText(String.valueOf(position + 1));
                }
            } else {
                rankIcon.setVisibility(View.GONE);
                rankText.setVisibility(View.VISIBLE);
                rankText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
                rankText.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                rankText.setText(String.valueOf(position + 1));
            }

            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            ImageLoadUtils.getInstance(application)
                    .loadUrl(EmptyUtil.isEmpty(item.getShopLogoUrl()) ? "" : item.getShopLogoUrl(), productImage, R.drawable.ic_brank_default);
            productName.setText(EmptyUtil.isEmpty(item.getVendorNm()) ? "" : item.getVendorNm());

            if (!EmptyUtil.isEmpty(item.getShopTargetVal())) {
                // Values holding "%" or "-" are shown as given, so "12.5%" and a negative such as
                // "-3" skip formatting. Any other value goes through CommonUtil.formatNumber.
                if (item.getShopTargetVal().contains("%") || item.getShopTargetVal().contains("-")) {
                    productPrice.setText(item.getShopTargetVal());
                } else {
                    productPrice.setText(CommonUtil.formatNumber(Utility.nullToEmpty("" + item.getShopTargetVal()), false));
                }
            } else {
                // A missing or empty target value shows "-".
                productPrice.setText("-");
            }

            // Hides the divider only under the final row. For a list of 4, positions 0 to 2 show
            // it and position 3 does not.
            if (position != shopList.size() - 1) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }

        }
    }
}
