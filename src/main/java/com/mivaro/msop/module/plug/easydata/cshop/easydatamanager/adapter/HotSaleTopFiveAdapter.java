/*
 * Shows a ranked product list in a RecyclerView built from HotSaleTopFiveBean rows. setDatas
 * replaces the rows when given a non-empty list. Each bind shows a medal image for ranks below 4
 * or a numbered circle otherwise, loads the product image through ImageLoadUtils, and fills in the
 * name and keyValue text. No click handling is attached to the rows.
 */
package com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.adapter;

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
import com.mivaro.msop.module.plug.easydata.cshop.easydatamanager.bean.HotSaleTopFiveBean;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class HotSaleTopFiveAdapter extends RecyclerView.Adapter<HotSaleTopFiveAdapter.HotSaleTopFiveHolder> {

    private List<HotSaleTopFiveBean> dataList = new ArrayList<>();

    private Context context;

    public HotSaleTopFiveAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HotSaleTopFiveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotSaleTopFiveHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_sale_top_five, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HotSaleTopFiveHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * A null or empty list is ignored, so the previous rows stay visible; otherwise all rows are
     * replaced and redrawn.
     */
    public void setDatas(List<HotSaleTopFiveBean> datas) {
        if (datas != null && datas.size() != 0) {
            dataList.clear();
            dataList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public class HotSaleTopFiveHolder extends RecyclerView.ViewHolder {
        private TextView rankText;

        private ImageView rankImage;

        private ImageView productImage;

        private TextView productNameView;

        private TextView productPriceView;

        public HotSaleTopFiveHolder(View itemView) {
            super(itemView);

            rankText = itemView.findViewById(R.id.txt_rank);
            rankImage = itemView.findViewById(R.id.img_rank);
            productImage = itemView.findViewById(R.id.img_product);
            productNameView = itemView.findViewById(R.id.txt_product_name);
            productPriceView = itemView.findViewById(R.id.txt_product_price);
        }

        private void bindData(HotSaleTopFiveBean bean) {
            if (bean == null) {
                return;
            }
            // A rank for which EmptyUtil.isEmptyString is true is treated as "0".
            String rankStr = !EmptyUtil.isEmptyString(bean.rank) ? bean.rank : "0";
            // A rank string that is not an integer makes Integer.parseInt throw
            // NumberFormatException during the bind.
            int rank = Integer.parseInt(rankStr);
            // Example: rank 2 hides the text and shows ico_rank_two, while any value below 4 other
            // than 1 or 2, including 0 from an empty rank, gets ico_rank_three.
            if (rank < 4) {
                rankText.setVisibility(View.GONE);
                rankImage.setVisibility(View.VISIBLE);
                if (1 == rank) {
                    rankImage.setBackgroundResource(R.drawable.ico_rank_one);
                } else if (2 == rank) {
                    rankImage.setBackgroundResource(R.drawable.ico_rank_two);
                } else {
                    rankImage.setBackgroundResource(R.drawable.ico_rank_three);
                }
            }else{
                // Each branch sets the visibility of both views, so a recycled row that showed a
                // medal switches cleanly to the numbered circle, and the reverse.
                rankImage.setVisibility(View.GONE);
                rankText.setVisibility(View.VISIBLE);
                rankText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.app_edao_index_oval));
                rankText.setTextColor(ContextCompat.getColor(context,R.color.app_color_ffffff));
                rankText.setText(String.valueOf(rank));
            }
            // The image loader gets the application instance rather than the adapter's context.
            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            // Passes "" when EmptyUtil.isEmptyString is true for imgUrl, with ic_brank_default as the default
            // image argument.
            ImageLoadUtils.getInstance(application).loadUrl(!EmptyUtil.isEmptyString(bean.imgUrl) ? bean.imgUrl : "",productImage,R.drawable.ic_brank_default);
            // An empty name or keyValue shows as blank text, not the "-" placeholder that
            // CoreIndexMsgAdapter uses.
            productNameView.setText(!EmptyUtil.isEmptyString(bean.gds_nm) ? bean.gds_nm : "");
            productPriceView.setText(!EmptyUtil.isEmptyString(bean.keyValue) ? bean.keyValue : "");
        }
    }
}
