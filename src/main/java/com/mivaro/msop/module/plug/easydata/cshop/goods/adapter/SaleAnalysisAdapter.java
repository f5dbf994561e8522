/*
 * Renders a mixed list of MultiTypeListItem rows and chooses a holder class from each item's list
 * item type. getItemViewType reads that type, onCreateViewHolder builds the matching holder with
 * the parent's context, and onBindViewHolder hands the item to the holder's bindData. Only the
 * trend holder receives the click callback given to the constructor.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.api.OnItemClickCallback;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.BaseVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.CoreIndicatorVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.NullVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.TrendVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msopp.R;

import java.util.List;

public class SaleAnalysisAdapter extends RecyclerView.Adapter<BaseVH> {

    private List<MultiTypeListItem> items;
    private OnItemClickCallback mOnClickCallback;
    private Context context;

    public SaleAnalysisAdapter(List<MultiTypeListItem> list,  OnItemClickCallback callback) {
        items = list;
        mOnClickCallback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVH holder, int position) {
        holder.bindData(items.get(position));
    }

    @NonNull
    @Override
    public BaseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Type 11 inflates the core indicator layout and type 1 the trend layout. Every other
        // value, including the Integer.MAX_VALUE marker below, gets a NullVH over a bare View, so
        // those rows show nothing.
        switch (viewType) {
            case 11:
                return new CoreIndicatorVH(LayoutInflater.from(context).inflate(R.layout.item_easydata_goods_type_coreindicator, parent, false), context);
            case 1:
                return new TrendVH(LayoutInflater.from(context).inflate(R.layout.item_easydata_goods_type_trend, parent, false), context, mOnClickCallback);
            default:
                return new NullVH(new View(context));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a null entry maps to Integer.MAX_VALUE, which no case in
        // onCreateViewHolder matches, so the row gets the empty NullVH instead of failing in
        // getListItemType.
        return items == null || items.get(position) == null ? Integer.MAX_VALUE : items.get(position).getListItemType();
    }

}
