/*
 * Lists brand rows in a RecyclerView, one per BrandTop10 in the supplied list, showing rank, name,
 * a headline value and its trend. Each row picks its value by the brand's vendorType, which
 * IndustryDetailsAdapter sets on every brand before building this adapter, so that field must be
 * set before binding. While the adapter is attached, a scroll listener pauses image requests
 * during settling and resumes them on any other scroll state.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result.BrandTop10;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.DataFormatUtils;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class BrandTop10Adapter extends RecyclerView.Adapter<BrandTop10Adapter.BrandTop10Holder> {

    /**
     * Never null: a null list passed to the constructor is replaced by an empty one, so
     * getItemCount returns 0 instead of throwing.
     */
    private List<BrandTop10> brands;
    private Context context;
    private LayoutInflater inflater;
    private RecyclerView.OnScrollListener onScrollListener;

    public BrandTop10Adapter(Context context, List<BrandTop10> brands) {
        this.context = context;
        this.brands = (null == brands) ? new ArrayList<BrandTop10>() : brands;
        this.inflater = LayoutInflater.from(this.context);
    }

    public class BrandTop10Holder extends RecyclerView.ViewHolder {
        private TextView rankText;
        private TextView brandNameText;
        private TextView payIdxText;
        private TextView trdText;
        private ImageView trdIcon;
        /**
         * Captured from the layout when the holder is created, so each bind can restore the
         * default rank color. Rows past the top three override that color, and holders are
         * recycled.
         */
        private ColorStateList rankTextColors;

        public BrandTop10Holder(View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.tv_rank);
            rankTextColors = rankText.getTextColors();
            brandNameText = (TextView) itemView.findViewById(R.id.tv_brand_name);
            payIdxText = (TextView) itemView.findViewById(R.id.tv_pay_idx);
            trdText = (TextView) itemView.findViewById(R.id.tv_trd);
            trdIcon = (ImageView) itemView.findViewById(R.id.iv_trd);
        }
    }

    //绑定子View
    private void bindItem(BrandTop10Holder holder, int position) {
        // Any exception here is caught and ignored, so binding stops at the failing step and the
        // row keeps whatever was set before it.
        try {
            BrandTop10 brand = brands.get(position);
            if (EmptyUtil.isNull(brand)) {
                return;
            }
            double payIdx;
            double trd;

            // vendorType 0 shows the pay index and its trend; any other value shows the order item
            // count and its trend.
            if (brand.getVendorType() == 0) {
                payIdx = brand.getPayIdx();
                trd = brand.getPayIdxTrd();
            } else {
                payIdx = brand.getOrderItemNum();
                trd = brand.getOrderItemNumTrd();
            }
            // Reset first because the default branch below changes the color; without this, a
            // recycled row reused at positions 0 to 2 would keep the 999999 color.
            holder.rankText.setTextColor(holder.rankTextColors);
            switch (position) {
                case 0:
                    holder.rankText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_radius_ff6f00));
                    break;
                case 1:
                    holder.rankText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_radius_ff9800));
                    break;
                case 2:
                    holder.rankText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_radius_ffc107));
                    break;
                default:
                    holder.rankText.setBackgroundDrawable(null);
                    holder.rankText.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                    break;
            }
            // Integer addition runs before string concatenation, so position 2 shows "3", not
            // "21".
            holder.rankText.setText(position + 1 + "");
            holder.brandNameText.setText(EmptyUtil.isEmptyString(brand.getBrandNm()) ? "" : brand.getBrandNm());
            holder.payIdxText.setText(CommonUtil.formatNumber(DataFormatUtils.formatTwoDecimals(payIdx), false));
            // The trend is treated as a fraction and shown without its sign. For example, trd
            // -0.0512 becomes 5.12, is formatted to two decimals and gets a percent sign, while
            // the color and icon below show the direction.
            holder.trdText.setText(DataFormatUtils.formatTwoDecimals(Math.abs(trd * 100)) + "%");

            // Exact comparison: only a trend of exactly zero takes the neutral style, and any tiny
            // nonzero value counts as a rise or a fall.
            if (0.0D == trd) {
                holder.trdText.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                ImageLoadUtils.getInstance(context).loadResource(R.drawable.ic_big_kpi_default, holder.trdIcon, R.drawable.ic_big_kpi_default);
            } else if (trd > 0.0D) {
                holder.trdText.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
                ImageLoadUtils.getInstance(context).loadResource(R.drawable.ic_big_kpi_rise, holder.trdIcon, R.drawable.ic_big_kpi_default);
            } else {
                holder.trdText.setTextColor(ContextCompat.getColor(context, R.color.app_color_2dc93c));
                ImageLoadUtils.getInstance(context).loadResource(R.drawable.ic_big_kpi_decrease, holder.trdIcon, R.drawable.ic_big_kpi_default);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void onBindViewHolder(BrandTop10Holder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public BrandTop10Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandTop10Holder(inflater.inflate(R.layout.item_brand_top10_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only SCROLL_STATE_SETTLING pauses requests; the idle and dragging states both
                // resume them.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseGlideRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeGlideRequests();
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The null check covers a detach with no stored listener. Clearing the field lets a later
        // attach install a fresh listener.
        if (onScrollListener != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
            onScrollListener = null;
        }
    }

}
