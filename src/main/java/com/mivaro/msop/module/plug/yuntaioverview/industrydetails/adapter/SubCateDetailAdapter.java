/*
 * Lists sub-categories in a RecyclerView, one row per SubCateDetail. Each row shows the category
 * name and two percentage bars, one for the order item share and one for the online SKU share.
 * IndustryDetailsAdapter builds a new instance for its middle row on every bind. While attached, a
 * scroll listener pauses image requests during settling and resumes them in any other scroll
 * state.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.util.TextProgressBar;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result.SubCateDetail;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class SubCateDetailAdapter extends RecyclerView.Adapter<SubCateDetailAdapter.SubCateDetailHolder> {

    /**
     * Never null: a null argument becomes an empty list, so getItemCount returns 0.
     */
    private List<SubCateDetail> details;
    private Context context;
    private LayoutInflater inflater;
    private RecyclerView.OnScrollListener onScrollListener;

    public SubCateDetailAdapter(Context context, List<SubCateDetail> details) {
        this.context = context;
        this.details = (null == details) ? new ArrayList<SubCateDetail>() : details;
        this.inflater = LayoutInflater.from(this.context);
    }

    public class SubCateDetailHolder extends RecyclerView.ViewHolder {
        private TextView cateNameText;
        private TextProgressBar orderPctBar;
        private TextProgressBar skuPctBar;

        public SubCateDetailHolder(View itemView) {
            super(itemView);
            cateNameText = (TextView) itemView.findViewById(R.id.tv_cate_name);
            orderPctBar = (TextProgressBar) itemView.findViewById(R.id.tpb_order_item_num_pct);
            skuPctBar = (TextProgressBar) itemView.findViewById(R.id.tpb_sku_online_num_pct);
        }
    }

    //绑定子View
    private void bindItem(SubCateDetailHolder holder, int position) {
        // Exceptions are caught and ignored, so a failure leaves the row with whatever was set
        // before it.
        try {
            SubCateDetail detail = details.get(position);
            if (EmptyUtil.isNull(detail)) {
                return;
            }
            // A name that EmptyUtil reports empty is shown as blank text.
            String cateName = EmptyUtil.isEmptyString(detail.getCateNm()) ? "" : detail.getCateNm();
            double orderItemNumPct = detail.getOrderItemNumPct();
            double skuOnlineNumPct = detail.getSkuOnlineNumPct();

            holder.cateNameText.setText(cateName);
            // Shares are treated as fractions and scaled by 100 for the bar. The int cast
            // truncates, so 0.456 gives progress 45, while the bar's text is built by
            // formatPercent from the raw value.
            holder.orderPctBar.setProgress((int) (orderItemNumPct * 100));
            holder.orderPctBar.setText(CommonUtil.formatPercent(orderItemNumPct));
            holder.skuPctBar.setProgress((int) (skuOnlineNumPct * 100));
            holder.skuPctBar.setText(CommonUtil.formatPercent(skuOnlineNumPct));
        } catch (Exception e) {
            // do nothing
        }

    }

    @Override
    public void onBindViewHolder(SubCateDetailHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public SubCateDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubCateDetailHolder(inflater.inflate(R.layout.item_subcate_detail, parent, false));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given at construction. Later changes to that list appear
        // only after a notify call.
        return details.size();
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
                // Only SCROLL_STATE_SETTLING pauses requests; the idle and dragging states resume
                // them.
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
        // Removes the listener stored on attach and clears the field, so a later attach starts
        // with a fresh listener.
        if (onScrollListener != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
            onScrollListener = null;
        }
    }

}
