/*
 * Builds a mixed list of discount rows in which each MultiDiscountItem picks its own row kind:
 * getItemViewType returns the item's getDiscountViewType, onCreateViewHolder turns that number
 * into a holder with its own layout, and onBindViewHolder passes the item to the holder's bind.
 * All holders but the fallback get the adapter's context.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderdetail.holder.BaseDiscountViewHolder;
import com.mivaro.msop.module.plug.trademanage.orderdetail.holder.DiscountActivityHolder;
import com.mivaro.msop.module.plug.trademanage.orderdetail.holder.DiscountStoreHolder;
import com.mivaro.msop.module.plug.trademanage.orderdetail.holder.SingleTextHolder;
import com.mivaro.msop.module.plug.trademanage.orderdetail.model.MultiDiscountItem;
import com.mivaro.msopp.R;

import java.util.List;

public class DiscountAdapter extends RecyclerView.Adapter<BaseDiscountViewHolder> {

    private Context context;
    private List<MultiDiscountItem> items;

    public DiscountAdapter(Context context, List<MultiDiscountItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseDiscountViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    @NonNull
    public BaseDiscountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseDiscountViewHolder vh;
        // Type 3 gets the store layout, 2 the activity layout and 1 the single-text layout; any
        // other number, including -1 from getItemViewType, gets a bare BaseDiscountViewHolder
        // around an empty View, so an unknown type shows nothing instead of failing.
        switch (viewType) {
            case 3:
                vh = new DiscountStoreHolder(LayoutInflater.from(context)
                        .inflate(R.layout.discount_store_item_layout,
                                parent, false), context);
                break;
            case 2:
                vh = new DiscountActivityHolder(LayoutInflater.from(context)
                        .inflate(R.layout.discount_activity_item_layout, parent, false),
                        context);
                break;
            case 1:
                vh = new SingleTextHolder(LayoutInflater.from(context)
                        .inflate(R.layout.discount_single_item_layout, parent, false), context);
                break;
            default:
                vh = new BaseDiscountViewHolder(new View(context));
        }
        return vh;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Not reached by RecyclerView when items is null, since getItemCount is then 0; the -1
        // only routes to the fallback holder.
        if (items == null) {
            return -1;
        }
        return items.get(position).getDiscountViewType();
    }
}
