/*
 * Builds a ranking list whose row 0 is a single self-operated shop card, row 1 a static title, and
 * every later row a brand shop ranked by its order in brandShops. getItemViewType maps positions
 * 0, 1 and 2+ to view types 1, 2 and 3, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder shifts brand positions down by two. The context field is set in
 * onCreateViewHolder and read by both bind methods, so binding depends on a holder having been
 * created first. Only the self card reacts to clicks, forwarding them to the listener.
 */
package com.mivaro.msop.module.plug.yuntaioverview.hotstore.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.yuntaioverview.hotstore.model.Result;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.DataFormatUtils;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class HotShopAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Only index 0 is ever read, because the self card is always bound at adapter position 0.
     */
    private List<Result> selfShops;
    private List<Result> brandShops;
    private OnItemOnClickLister listener;

    /**
     * Null lists are replaced with empty ones so getItemCount can call brandShops.size() without a
     * check; non-null lists are kept by reference, so later changes show up only after the adapter
     * is notified.
     */
    public HotShopAdapter(List<Result> selfShops, List<Result> brandShops, OnItemOnClickLister listener) {

        if (null == selfShops) {
            selfShops = new ArrayList<>();
        }
        if (null == brandShops) {
            brandShops = new ArrayList<>();
        }
        this.selfShops = selfShops;
        this.brandShops = brandShops;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        // The type numbers must match those returned by getItemViewType; any other type matches no
        // case and the method returns null.
        switch (viewType) {
            //自营
            case 1:
                viewHolder = new SelfHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_shop_self_shop, parent, false));
                break;
            //标题
            case 2:
                viewHolder = new TitleHolder(LayoutInflater.from(context).inflate(R.layout.layout_hot_shop_title, parent, false));
                break;
            //品牌
            case 3:
                viewHolder = new BrandHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_shop, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SelfHolder) {
            bindSelfHolder((SelfHolder) holder, position);
        } else if (holder instanceof TitleHolder) {
            // 标题行无需绑定数据
        } else if (holder instanceof BrandHolder) {
            // Subtracting 2 skips the self card and the title row, e.g. adapter position 4 binds
            // brandShops.get(2), which is shown with rank 3.
            bindBrandHolder((BrandHolder) holder, position - 2);
        }
    }

    /**
     * 自营
     */
    private void bindSelfHolder(SelfHolder holder, int position) {
        try {
            // With no self shop the card is not removed, because the row count always includes it;
            // instead its inner layout is collapsed to zero height with a 2dp top margin, while
            // the filled case uses wrap-content height and a 10dp margin.
            if (null == selfShops || selfShops.isEmpty()) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                int dimension = (int) context.getResources().getDimension(R.dimen.dimens_2dp);
                params.topMargin = dimension;
                holder.layout.setLayoutParams(params);
            } else {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                int dimension = (int) context.getResources().getDimension(R.dimen.dimens_10dp);
                params.topMargin = dimension;
                holder.layout.setLayoutParams(params);

                Result result = selfShops.get(position);
                String shopLogoUrl = result.getShopLogoUrl();
                double payIdx = result.getPayIdx();
                double payIdxTrd = result.getPayIdxTrd();
                String cateRank = Utility.nullToEmpty(result.getCateRank());
                // The sign of the trend picks both text color and arrow: zero gives grey and the
                // default icon, positive orange and the rise icon, negative green and the decrease
                // icon. Every branch sets both, so a recycled holder never keeps an old state.
                if (0 == payIdxTrd) {
                    holder.trdView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                    holder.trdImageView.setImageResource(R.drawable.ic_big_kpi_default);
                } else if (payIdxTrd > 0) {
                    holder.trdView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
                    holder.trdImageView.setImageResource(R.drawable.ic_big_kpi_rise);
                } else {
                    holder.trdView.setTextColor(ContextCompat.getColor(context, R.color.app_color_2dc93c));
                    holder.trdImageView.setImageResource(R.drawable.ic_big_kpi_decrease);
                }
                String rank = String.format(context.getString(R.string.yuntai_overview_shop_ranking), cateRank);

                ForegroundColorSpan title = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.app_color_333333));
                ForegroundColorSpan time = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.app_color_ff6f00));
                SpannableStringBuilder str = new SpannableStringBuilder(rank);
                // Only the inserted rank is colored orange, from offset 4 for cateRank.length()
                // characters, which relies on the formatted ranking string placing cateRank at
                // offset 4; e.g. rank "12" colors characters 4 to 6. If the text is shorter,
                // setSpan throws and the catch block clears the card.
                str.setSpan(time, 4, 4 + cateRank.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.brandNumberView.setText(str);
                // The double is turned into text before formatting, so a value such as 1234.0
                // reaches formatNumber as "1234.0".
                holder.payIdxView.setText(CommonUtil.formatNumber(Utility.nullToEmpty("" + payIdx), false));
                // The trend is treated as a ratio and shown without its sign, e.g. -0.0512 becomes
                // 5.12 after two-decimal formatting, plus "%"; the direction is carried only by
                // the color and arrow set above.
                holder.trdView.setText(DataFormatUtils.formatTwoDecimals(Math.abs(payIdxTrd * 100)) + "%");
                MyApplication application = MyApplication.getInstance2();
                application.getAppContext();
                // The logo is loaded through the application instance, with ic_brank_default as
                // the fallback image.
                ImageLoadUtils.getInstance(application).loadUrl(shopLogoUrl, holder.picView, R.drawable.ic_brank_default);
            }
        } catch (Exception e) {
            Log.e("HotShopAdapter", "bindSelfHolder failed", e);
            holder.brandNumberView.setText("");
            holder.payIdxView.setText("");
            holder.trdView.setText("");
            holder.picView.setImageResource(R.drawable.ic_brank_default);
        }
    }

    /**
     * 品牌
     */
    private void bindBrandHolder(BrandHolder holder, int position) {
        try {
            // Brand rows exist only when brandShops has entries, since getItemCount counts them,
            // so this return covers an empty list.
            if (null == brandShops || brandShops.isEmpty()) {
                return;
            }
            Result result = brandShops.get(position);
            String shopLogoUrl = result.getShopLogoUrl();
            double payIdx = result.getPayIdx();
            double payIdxTrd = result.getPayIdxTrd();
            String vendorNm = result.getVendorNm();
            // Ranks are 1-based for display, so brand index 0 shows as 1.
            int index = position + 1;

            // Defaults are set before the switch so each rebind resets the badge: ranks 1 to 3 get
            // a colored background with white text, and rank 4 and beyond a transparent background
            // with grey text.
            @DrawableRes int indexbg = R.drawable.transparent;
            @ColorRes int indexFontColor = R.color.white;
            switch (index) {
                case 1:
                    indexbg = R.drawable.shape_radius_ff6f00;
                    break;
                case 2:
                    indexbg = R.drawable.shape_radius_ff9800;
                    break;
                case 3:
                    indexbg = R.drawable.shape_radius_ffc107;
                    break;
                default:
                    indexFontColor = R.color.app_color_999999;
                    break;
            }
            if (0 == payIdxTrd) {
                holder.trdView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                holder.trdImageView.setImageResource(R.drawable.ic_big_kpi_default);
            } else if (payIdxTrd > 0) {
                holder.trdView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
                holder.trdImageView.setImageResource(R.drawable.ic_big_kpi_rise);
            } else {
                holder.trdView.setTextColor(ContextCompat.getColor(context, R.color.app_color_2dc93c));
                holder.trdImageView.setImageResource(R.drawable.ic_big_kpi_decrease);
            }

            holder.indexView.setText("" + index);
            holder.indexView.setBackgroundResource(indexbg);
            holder.indexView.setTextColor(ContextCompat.getColor(context, indexFontColor));
            holder.brandNumberView.setText(Utility.nullToEmpty(vendorNm));
            holder.payIdxView.setText(CommonUtil.formatNumber(Utility.nullToEmpty("" + payIdx), false));
            holder.trdView.setText(DataFormatUtils.formatTwoDecimals(Math.abs(payIdxTrd * 100)) + "%");
            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            ImageLoadUtils.getInstance(application).loadUrl(shopLogoUrl, holder.picView, R.drawable.ic_brank_default);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // The self card and title rows are always counted, even when both lists are empty, e.g. 5
        // brands give 7 rows.
        return 2 + brandShops.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the self card, 1 the title, and everything else a brand row; this must
        // stay in step with the cases in onCreateViewHolder and the offset in onBindViewHolder.
        if (0 == position) {
            return 1;
        } else if (1 == position) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Holds the views of one ranked brand row, including the rank badge; these rows have no click
     * handling.
     */
    public class BrandHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public ImageView picView;
        public TextView brandNumberView;
        public TextView payIdxView;
        public TextView trdView;
        public ImageView trdImageView;

        public BrandHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.tv_index);
            picView = itemView.findViewById(R.id.iv_pic);
            brandNumberView = itemView.findViewById(R.id.tv_brand_number);
            payIdxView = itemView.findViewById(R.id.tv_pay_idx);
            trdView = itemView.findViewById(R.id.tv_trd);
            trdImageView = itemView.findViewById(R.id.iv_trd);
        }
    }

    /**
     * Holds the self card views; the whole item view forwards clicks to listener.selfOnClick when
     * a listener was given, and layout is the inner container that bindSelfHolder resizes.
     */
    public class SelfHolder extends RecyclerView.ViewHolder {
        public ImageView picView;
        public TextView brandNumberView;
        public TextView payIdxView;
        public TextView trdView;
        public ImageView trdImageView;
        private LinearLayout layout;

        public SelfHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_hot_shop_self);
            picView = itemView.findViewById(R.id.iv_pic);
            brandNumberView = itemView.findViewById(R.id.tv_brand_number);
            payIdxView = itemView.findViewById(R.id.tv_pay_idx);
            trdView = itemView.findViewById(R.id.tv_trd);
            trdImageView = itemView.findViewById(R.id.iv_trd);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.selfOnClick();
                    }
                }
            });
        }
    }

    /**
     * The title row uses a fixed layout and is never bound.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {
        public TitleHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives taps on the self-operated shop card.
     */
    public interface OnItemOnClickLister {
        /**
         * 自营店铺点击事件
         */
        void selfOnClick();
    }
}
