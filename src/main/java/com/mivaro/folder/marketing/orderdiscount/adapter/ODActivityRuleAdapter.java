/*
 * Shows the tiers of a discount rule as rows: a tier label, an optional condition, an optional
 * description and an optional exchange-goods count that can be tapped. Each optional section is
 * hidden when its text is empty, and the exchange row also when its count is "0". Tapping the
 * exchange row passes that tier's model to the ExchangeGoodsClickListener if one is set, and the
 * divider under the last row is hidden.
 */
package com.mivaro.folder.marketing.orderdiscount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.model.ODRuleFloorModel;

import java.util.List;

public class ODActivityRuleAdapter extends RecyclerView.Adapter<ODActivityRuleAdapter.ODActivityRuleHolder> {
    private List<ODRuleFloorModel> floors;
    private Context context;
    private ExchangeGoodsClickListener exchangeListener;

    /**
     * The list is kept by reference; a null list shows no rows.
     */
    public ODActivityRuleAdapter(Context context, List<ODRuleFloorModel> list) {
        this.context = context;
        this.floors = list;
    }


    @NonNull
    @Override
    public ODActivityRuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ODActivityRuleHolder(LayoutInflater.from(context).inflate(R.layout.od_item_activity_rule, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ODActivityRuleHolder holder, int position) {
        ODRuleFloorModel floor = floors.get(position);
        // Fills the tier number into the od_activity_floor_level resource string through
        // String.format.
        holder.floorView.setText(String.format(context.getResources().getString(R.string.od_activity_floor_level), floor.floor));
        // Both branches set visibility because holders are recycled; without the else, a section
        // shown for another tier would carry over.
        if (!TextUtils.isEmpty(floor.discountCondition)) {
            holder.conditionLayout.setVisibility(View.VISIBLE);
            holder.conditionView.setText(floor.discountCondition);
        }else {
            holder.conditionLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(floor.discountDesc)) {
            holder.descLayout.setVisibility(View.VISIBLE);
            holder.descView.setText(floor.discountDesc);
        }else {
            holder.descLayout.setVisibility(View.GONE);
        }

        // The count is a string: null, empty or "0" hides the row, so "3" shows it as the
        // formatted exchange-goods text while "0" does not.
        if (!TextUtils.isEmpty(floor.exchangeProductCount)&&!"0".equals(floor.exchangeProductCount)) {
            holder.exchangeLayout.setVisibility(View.VISIBLE);
            holder.exchangeImage.setVisibility(View.VISIBLE);
            holder.exchangeView.setText(String.format(context.getResources().getString(R.string.od_exchange_goods_num), floor.exchangeProductCount));
            // A fresh listener per bind captures this tier, so a recycled row reports the tier it
            // now shows.
            holder.exchangeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up when tapped, so one set after binding still works;
                    // without one, taps do nothing.
                    if (exchangeListener != null) {
                        exchangeListener.onExchangeGoodsClick(floor);
                    }
                }
            });
        } else {
            holder.exchangeImage.setVisibility(View.GONE);
            holder.exchangeLayout.setVisibility(View.GONE);
        }
        // Only the final row hides its divider; with three tiers, positions 0 and 1 show it and
        // position 2 does not.
        if(floors.size()-1==position){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    public void setExchangeListener(ExchangeGoodsClickListener exchangeListener) {
        this.exchangeListener = exchangeListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return floors == null ? 0 : floors.size();
    }

    public class ODActivityRuleHolder extends RecyclerView.ViewHolder {
        private TextView floorView;
        private LinearLayout conditionLayout;
        private TextView conditionView;
        private LinearLayout descLayout;
        private TextView descView;
        private RelativeLayout exchangeLayout;
        private TextView exchangeView;
        private ImageView exchangeImage;
        private View divider;
        public ODActivityRuleHolder(View itemView) {
            super(itemView);
            floorView = itemView.findViewById(R.id.tv_floor_level);
            conditionLayout = itemView.findViewById(R.id.ll_discount_condition);
            conditionView = itemView.findViewById(R.id.tv_discount_condition);
            descLayout = itemView.findViewById(R.id.ll_activity_des);
            descView = itemView.findViewById(R.id.tv_activity_des);
            exchangeLayout = itemView.findViewById(R.id.rl_exchange_goods);
            exchangeView = itemView.findViewById(R.id.tv_exchange_goods);
            exchangeImage = itemView.findViewById(R.id.iv_exchange_goods);
            divider=itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Implemented by the owner to handle a tap on a tier's exchange-goods row; the tier model is
     * passed as is.
     */
    public interface ExchangeGoodsClickListener {
        void onExchangeGoodsClick(ODRuleFloorModel floorModel);
    }
}
