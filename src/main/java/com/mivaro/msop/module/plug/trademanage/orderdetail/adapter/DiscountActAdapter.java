/*
 * Shows a list of ActivityInfoBean records, one row each: onCreateViewHolder inflates the item
 * layout, and onBindViewHolder hands the bean at that position to VH.bindActivity, which copies
 * its image, product, price, count, activity name, time range and creation time into the row. The
 * list is held by reference and may be null, in which case no rows appear.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderdetail.OrderUtils;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.ActivityInfoBean;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.List;

public class DiscountActAdapter extends RecyclerView.Adapter<DiscountActAdapter.VH> {

    private Context context;
    /**
     * Read on every bind and count and never replaced here, so edits to the caller's list show
     * only after the adapter is notified.
     */
    private List<ActivityInfoBean> activities;

    public DiscountActAdapter(Context context, List<ActivityInfoBean> activities) {
        this.context = context;
        this.activities = activities;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindActivity(activities.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.discount_act_list_item,
                parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never calls onBindViewHolder against it.
        return activities == null ? 0 : activities.size();
    }

    /**
     * Inner, not static, so bindActivity can use the adapter's context for image loading; the
     * views are looked up once per inflated row and reused as rows recycle.
     */
    class VH extends RecyclerView.ViewHolder {

        private ImageView picView;
        private TextView productNameView;
        private TextView priceView;
        private TextView countView;
        private TextView actNameView;
        private TextView actTimeView;
        private TextView actCreateView;

        public VH(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.pic);
            productNameView = itemView.findViewById(R.id.product_name);
            priceView = itemView.findViewById(R.id.price);
            countView = itemView.findViewById(R.id.count);
            actNameView = itemView.findViewById(R.id.act_name);
            actTimeView = itemView.findViewById(R.id.act_time);
            actCreateView = itemView.findViewById(R.id.act_create);
        }

        public void bindActivity(ActivityInfoBean act) {
            // A null bean leaves the views as they were, so a recycled row keeps the previous
            // item's values.
            if(act == null) {
                return;
            }
            ImageLoadUtils.getInstance(context).loadImage(picView, act.getImgUrl(), R.drawable.app_img_default_small);
            productNameView.setText(act.getProductName());
            // Price and count get fixed prefixes: unit price 12.5 and sale number 3 show as the
            // symbol then 12.5, and x3.
            priceView.setText("\uffe5" + act.getUnitPrice());
            countView.setText("x" + act.getSaleNum());

            actNameView.setText(act.getActivityName());
            actTimeView.setText(OrderUtils.joinRange(act.getStartTime(), act.getEndTime()));
            actCreateView.setText(act.getCreateTime());

        }

    }

}
