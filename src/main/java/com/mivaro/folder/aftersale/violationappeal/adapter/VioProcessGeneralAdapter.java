/*
 * Binds ProcessModel rows using one holder kind for the whole list, chosen by the viewType fixed
 * at construction. An even viewType gives shop holders on the shop layout, and an odd one gives
 * goods holders on the goods layout. Each holder receives the context and the item callback.
 * Binding passes the full viewType, not just its parity, so a holder can tell apart values that
 * share a layout.
 */
package com.mivaro.folder.aftersale.violationappeal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.api.OnItemCallback;
import com.mivaro.folder.aftersale.violationappeal.model.ProcessModel;
import com.mivaro.folder.aftersale.violationappeal.viewholder.VGeneralGoodsViewHolder;
import com.mivaro.folder.aftersale.violationappeal.viewholder.VGeneralShopViewHolder;
import com.mivaro.folder.aftersale.violationappeal.viewholder.VProcessGeneralViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VioProcessGeneralAdapter extends RecyclerView.Adapter<VProcessGeneralViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null;
     * getItemCount handles that.
     */
    private List<ProcessModel> items = new ArrayList<>();
    /**
     * Set once in the constructor; every row reports the same parity of it as its type.
     */
    private int viewType = 0;
    private OnItemCallback callback;

    public VioProcessGeneralAdapter(List<ProcessModel> params, Context mContext, int mViewType, OnItemCallback mCallback) {
        this.items = params;
        this.context = mContext;
        this.viewType = mViewType;
        this.callback = mCallback;
    }


    @Override
    public void onBindViewHolder(@NonNull VProcessGeneralViewHolder holder, int position) {
        ProcessModel item = items.get(position);
        // The holder gets the original viewType, not the 0/1 parity used to pick its layout.
        holder.bind(item, viewType);
    }

    @NonNull
    @Override
    public VProcessGeneralViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {

        // getItemViewType supplies itemType; case 0 builds shop holders and case 1 builds goods
        // holders.
        switch (itemType) {
            case 0:
                return new VGeneralShopViewHolder(LayoutInflater.from(context).inflate(R.layout.va_general_shop_list_item, parent, false), context, callback);
            case 1:
                return new VGeneralGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.va_general_goods_list_item, parent, false), context, callback);
        }

        return null;
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: viewType 2 gives 0 (shop holder), and viewType 3 gives 1 (goods holder).
        return viewType % 2;
    }
}
