/*
 * Fills a RecyclerView with HotGoodsResult rows, one inflated item_hot_goods view per entry. Each
 * row shows a 1-based rank badge, the goods name, the order item count and a percentage change,
 * with an icon and colour chosen by the sign of that change. onCreateViewHolder stores the
 * parent's Context in a field that bindHolder later uses for colour lookups, so binding depends on
 * a holder having been created first.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotgoods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.hotgoods.HotGoodsResult;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.DataFormatUtils;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.List;

public class HotGoodsAdapter extends RecyclerView.Adapter {

    /**
     * Stored as passed, with no copy; getItemCount reads its size, so a null list throws there.
     */
    private List<HotGoodsResult> results;
    /**
     * Set in onCreateViewHolder and read by bindHolder through ContextCompat.getColor; it stays
     * null until the first holder is created.
     */
    private Context context;

    public HotGoodsAdapter(List<HotGoodsResult> results) {
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for bindHolder, which has no parent view of its own to take a Context from.
        context = parent.getContext();
        return new BrandHolder(LayoutInflater.from(context).inflate(
                R.layout.item_hot_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only BrandHolder instances.
        bindHolder((BrandHolder) holder, position);
    }

    private void bindHolder(BrandHolder holder, int position) {
        // Any exception while binding is printed and swallowed, so a failing row keeps whatever
        // values its recycled views last held.
        try {
            HotGoodsResult result = results.get(position);
            String picUrl = result.getGdsPicUrl();
            int number = result.getOrderItemNum();
            double trd = result.getOrderItemNumTrd();
            String generalGdsNm = result.getGeneralGdsNm();
            //index
            int index = position + 1;
            int indexBackground = R.drawable.transparent;
            int indexColor = R.color.white;
            // Ranks 1 to 3 get a coloured badge with white text, and later ranks keep the
            // transparent background with grey text. For example, position 0 gives index 1 and the
            // ff6f00 shape, while position 5 gives index 6, a transparent background and grey
            // text.
            switch (index) {
                case 1:
                    indexBackground = R.drawable.shape_radius_ff6f00;
                    break;
                case 2:
                    indexBackground = R.drawable.shape_radius_ff9800;
                    break;
                case 3:
                    indexBackground = R.drawable.shape_radius_ffc107;
                    break;
                default:
                    indexColor = R.color.app_color_999999;
                    break;
            }
            // An exact zero shows grey with the default icon, a positive value uses the rise icon
            // and ff6f00, and a negative value uses the decrease icon and 2dc93c.
            if (0 == trd) {
                holder.trdText.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                holder.trdIcon.setImageResource(R.drawable.ic_big_kpi_default);
            } else if (trd > 0) {
                holder.trdText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
                holder.trdIcon.setImageResource(R.drawable.ic_big_kpi_rise);
            } else {
                holder.trdText.setTextColor(ContextCompat.getColor(context, R.color.app_color_2dc93c));
                holder.trdIcon.setImageResource(R.drawable.ic_big_kpi_decrease);
            }
            holder.indexText.setText("" + index);
            holder.indexText.setBackgroundResource(indexBackground);
            holder.indexText.setTextColor(ContextCompat.getColor(context, indexColor));
            holder.brandNumberText.setText(Utility.nullToEmpty(generalGdsNm));
            // The int is turned into a string before formatting, so nullToEmpty never receives
            // null here.
            holder.payIndexText.setText(CommonUtil.formatNumber(Utility.nullToEmpty(number + ""), false));
            // Shows the absolute value times 100, so the sign appears only through the icon and
            // colour; for example, trd -0.1234 becomes 12.34 before formatting, drawn with the
            // decrease icon.
            holder.trdText.setText(DataFormatUtils.formatTwoDecimals(Math.abs(trd * 100)) + "%");
            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            // ic_brank_default is passed to the loader along with the URL and target view.
            ImageLoadUtils.getInstance(application).loadUrl(picUrl, holder.picView, R.drawable.ic_brank_default);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so that bindHolder can set them
     * directly.
     */
    public class BrandHolder extends RecyclerView.ViewHolder {
        public TextView indexText;//排名索引值
        public ImageView picView;//商品图片
        public TextView brandNumberText;//商品名称
        public TextView payIndexText;//订单商品数
        public TextView trdText;//订单商品数环比变化率
        /**
         * bindHolder sets its image from the sign of the trend value.
         */
        public ImageView trdIcon;

        public BrandHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(R.id.tv_index);
            picView = (ImageView) itemView.findViewById(R.id.iv_pic);
            brandNumberText = (TextView) itemView.findViewById(R.id.tv_brand_number);
            payIndexText = (TextView) itemView.findViewById(R.id.tv_pay_idx);
            trdText = (TextView) itemView.findViewById(R.id.tv_trd);
            trdIcon = (ImageView) itemView.findViewById(R.id.iv_trd);
        }
    }
}
