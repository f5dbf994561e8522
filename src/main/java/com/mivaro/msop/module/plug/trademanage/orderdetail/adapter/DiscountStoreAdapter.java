/*
 * Lists CouponRuleIdBean coupons, one row per coupon: onCreateViewHolder inflates the store list
 * item, and onBindViewHolder passes the coupon at that position to VH.bindCoupon, which fills
 * seven text views. Type codes, sponsor codes and percentages become display text through
 * OrderUtils helpers, while the amount, name and creation time are shown as received. A null list
 * yields no rows.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderdetail.OrderUtils;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.CouponRuleIdBean;
import com.mivaro.msopp.R;

import java.util.List;

public class DiscountStoreAdapter extends RecyclerView.Adapter<DiscountStoreAdapter.VH> {

    private Context context;
    private List<CouponRuleIdBean> coupons;

    public DiscountStoreAdapter(Context context, List<CouponRuleIdBean> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindCoupon(coupons.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.discount_store_list_item,
                parent, false));
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    /**
     * Inner class sharing the adapter; each view is found once when the row is inflated and reused
     * when RecyclerView recycles the row.
     */
    class VH extends RecyclerView.ViewHolder {

        private TextView offerTypeView;
        private TextView deductionAmountView;
        private TextView eventSponsorView;
        private TextView eventNameView;
        private TextView eventTimeView;
        private TextView commitmentRatioView;
        private TextView eventCreationView;

        public VH(View itemView) {
            super(itemView);
            offerTypeView = itemView.findViewById(R.id.offer_type);
            deductionAmountView = itemView.findViewById(R.id.deduction_amount);
            eventSponsorView = itemView.findViewById(R.id.event_sponsor);
            eventNameView = itemView.findViewById(R.id.event_name);
            eventTimeView = itemView.findViewById(R.id.event_time);
            commitmentRatioView = itemView.findViewById(R.id.commitment_ratio);
            eventCreationView = itemView.findViewById(R.id.event_creation);
        }

        public void bindCoupon(CouponRuleIdBean coupon) {
            // Skipping a null coupon leaves a recycled row showing the previous coupon's values.
            if(coupon == null) {
                return;
            }
            // Bank type and initiator description go through OrderUtils name lookups instead of
            // being shown raw.
            offerTypeView.setText(OrderUtils.getCouponTypeName(coupon.getBanktypename()));
            deductionAmountView.setText(coupon.getPayamount());
            eventSponsorView.setText(OrderUtils.getShopTypeName(coupon.getActivityinitiatordesc()));
            eventNameView.setText(coupon.getActivityname());
            eventTimeView.setText(OrderUtils.joinRange(
                    coupon.getStarttime(), coupon.getEndtime()));
            // Both shares go into one call, so the view shows the platform and merchant split
            // together as one text.
            commitmentRatioView.setText(OrderUtils.formatPlatformAndMerchant(
                    coupon.getPlatformPercent(), coupon.getMerchantPercent()));
            eventCreationView.setText(coupon.getDatacreatetime());
        }

    }

}
