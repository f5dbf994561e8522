/*
 * RecyclerView adapter that lists shop coupons, each row showing the rule, activity time, use
 * time, an optional remaining quantity and a copy action that puts the coupon's apply URL on the
 * clipboard. onCreateViewHolder inflates the row layout. ViewHolder looks up the row's text views
 * once, and onBindViewHolder fills them for each position. getItemCount reads the same list the
 * constructor received.
 */
package com.mivaro.folder.marketing.marketingment.module.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.module.coupon.model.ShopCouponBody;
import com.mivaro.folder.marketing.marketingment.utils.CommonUtil;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.List;

/**
 * 描述: 优惠券适配类
 */

public class ShopCouponAdapter extends RecyclerView.Adapter<ShopCouponAdapter.ViewHolder> {

    /**
     * Held by reference, so changes to the caller's list appear only after the adapter is
     * notified.
     */
    private List<ShopCouponBody> coupons;
    private Context context;

    public ShopCouponAdapter(Context context, List<ShopCouponBody> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            // A null or empty list leaves the row untouched.
            if (coupons == null || coupons.size() <= 0) {
                return;
            }
            final ShopCouponBody coupon = coupons.get(position);
            if (EmptyUtil.isNull(coupon)) {
                return;
            }
            // 优惠券规则
            holder.ruleText.setText(
                    EmptyUtil.isEmptyString(coupon.getActivityRule()) ? ""
                            : coupon.getActivityRule());
            // 活动时间
            holder.activityTimeText.setText(
                    EmptyUtil.isEmptyString(coupon.getActivityTime()) ? ""
                            : coupon.getActivityTime());
            holder.useTimeText.setText(
                    EmptyUtil.isEmptyString(coupon.getUseTime()) ? ""
                            : coupon.getUseTime());
            // The remaining quantity is a string. When it is null or empty, the label and value
            // are hidden together; otherwise both are made visible again, because recycled rows
            // may have been hidden by an earlier bind.
            if (EmptyUtil.isEmptyString(coupon.getRemainQuantity())) {
                holder.remainQuantityLabel.setVisibility(View.GONE);
                holder.remainQuantityText.setVisibility(View.GONE);
            } else {
                holder.remainQuantityLabel.setVisibility(View.VISIBLE);
                holder.remainQuantityText.setVisibility(View.VISIBLE);
                holder.remainQuantityText.setText(coupon.getRemainQuantity());
            }
            // Set again on every bind, so a recycled row copies the URL of the coupon it now
            // shows, captured as the final local coupon.
            holder.copyUrlText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no apply URL, the tap does nothing and sends no click event.
                    if (!EmptyUtil.isEmptyString(coupon.getApplyUrl())) {
                        CommonUtil.copyToClipboard(context, coupon.getApplyUrl(),true);
                        StatisticsUtil.sendClickEvent(
                                context.getString(R.string.pt_page_code_msop029008),
                                context.getString(R.string.pt_block_code_msop029008b),
                                context.getString(R.string.pt_click_code_msop029008b002)
                        );
                    }
                }
            });
        } catch (Exception e) {
            // Any binding exception is printed and swallowed, and the row keeps whatever it showed
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public ShopCouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shop_coupon_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * 描述:ViewHolder类
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView ruleText;
        private TextView activityTimeText, remainQuantityText, remainQuantityLabel;
        private TextView useTimeText;
        private TextView copyUrlText;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder and reused on every bind of the recycled row.
            ruleText = (TextView) itemView.findViewById(R.id.pt_coupon_rule);
            activityTimeText = (TextView) itemView.findViewById(R.id.item_coupon_time);
            useTimeText = (TextView) itemView.findViewById(R.id.item_use_time);
            remainQuantityText = (TextView) itemView.findViewById(R.id.the_last_number);
            copyUrlText = (TextView) itemView.findViewById(R.id.coupon_copy_url);
            LinearLayout ll_item_activity = (LinearLayout) itemView.findViewById(R.id.ll_item_activity);
            remainQuantityLabel = (TextView) itemView.findViewById(R.id.last_number_text);
        }
    }
}
