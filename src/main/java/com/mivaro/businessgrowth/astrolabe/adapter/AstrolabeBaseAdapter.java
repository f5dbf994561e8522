/*
 * Shows a RecyclerView list that mixes several card kinds. Each AstrolabeMultiItem's getItemType
 * gives the view type, onCreateViewHolder maps that number to a holder class and layout, and
 * onBindViewHolder passes the item to the holder's bindItem. The constructor's Context and the
 * OnHandleListener go to holders only when they are created. So setOnHandleListener must run
 * before the list first lays out, or earlier holders keep the previous value.
 */
package com.mivaro.businessgrowth.astrolabe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.api.OnHandleListener;
import com.mivaro.businessgrowth.astrolabe.holder.AstrolabeBaseHolder;
import com.mivaro.businessgrowth.astrolabe.holder.AstrolabeComplexScoreHolder;
import com.mivaro.businessgrowth.astrolabe.holder.AstrolabeConsumerHolder;
import com.mivaro.businessgrowth.astrolabe.holder.AstrolabeEquityHolder;
import com.mivaro.businessgrowth.astrolabe.holder.AstrolabeIndicatorDetailHolder;
import com.mivaro.businessgrowth.astrolabe.holder.AstrolabeShopAuthHolder;
import com.mivaro.businessgrowth.astrolabe.holder.AstrolabeShopPromotHolder;
import com.mivaro.businessgrowth.astrolabe.holder.AstrolabeShopScoreHolder;
import com.mivaro.businessgrowth.astrolabe.item.AstrolabeMultiItem;

import java.util.List;

public class AstrolabeBaseAdapter extends RecyclerView.Adapter<AstrolabeBaseHolder> {
    private List<AstrolabeMultiItem> items;

    /**
     * Passed only to the holders for types 1, 4 and 6.
     */
    private OnHandleListener onHandleListener;
    private Context context;

    public AstrolabeBaseAdapter(List<AstrolabeMultiItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull AstrolabeBaseHolder holder, int position) {
        // RecyclerView reuses a holder only for a matching getItemViewType, so each item reaches a
        // holder made for its own type.
        holder.bindItem(items.get(position));
    }

    @NonNull
    @Override
    public AstrolabeBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AstrolabeBaseHolder viewHolder = null;
        // Types 1 to 7 each choose one holder and layout. Case order does not matter, which is why
        // 7 sits between 2 and 3.
        switch (viewType) {
            case 1:
                viewHolder = new AstrolabeConsumerHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.growth_astro_item_consumer, parent, false),
                    context, onHandleListener
                );
                break;
            case 2:
                viewHolder = new AstrolabeShopScoreHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.growth_astro_item_shop_score, parent, false),
                    context
                );
                break;
            case 7:
                viewHolder = new AstrolabeComplexScoreHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.growth_astro_item_complex_score, parent, false),
                    context
                );
                break;
            case 3:
                viewHolder = new AstrolabeIndicatorDetailHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.growth_astro_item_indicator_detail, parent, false),
                    context
                );
                break;
            case 4:
                viewHolder = new AstrolabeShopAuthHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.growth_astro_item_shop_auth, parent, false),
                    context, onHandleListener
                );
                break;
            case 5:
                viewHolder = new AstrolabeShopPromotHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.growth_astro_item_shop_promotion, parent, false),
                    context
                );
                break;
            case 6:
                viewHolder = new AstrolabeEquityHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.growth_astro_item_equity, parent, false),
                    context, onHandleListener
                );
                break;
        }
        return viewHolder;
    }

    public void setOnHandleListener(OnHandleListener onHandleListener) {
        this.onHandleListener = onHandleListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This is reached only with a null list, and then getItemCount is 0, so RecyclerView never
        // asks for a position.
        if (items == null) {
            return -1;
        }
        return items.get(position).getItemType();
    }
}
