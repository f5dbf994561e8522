/*
 * Builds the exchange detail screen as a multi-type RecyclerView from a list of items.
 * getItemViewType reads each item's list item type, onCreateViewHolder maps types 1 to 6 to a
 * holder class and card layout, and onBindViewHolder hands the item to that holder's bind. A
 * sensitivity flag is read from preferences in the constructor and passed to the status, detail,
 * order and negotiation holders. The handle listener and the sensitive flag are read only when a
 * holder is created, so both must be set before holders are built to reach them.
 */
package com.mivaro.folder.aftersale.replacement.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.module.holder.CExchangeBaseDetailHolder;
import com.mivaro.folder.aftersale.replacement.module.holder.CExchangeBodyDetailHolder;
import com.mivaro.folder.aftersale.replacement.module.holder.CExchangeBodyNegoHolder;
import com.mivaro.folder.aftersale.replacement.module.holder.CExchangeBodyOrderHolder;
import com.mivaro.folder.aftersale.replacement.module.holder.CExchangeBodyRemarkHolder;
import com.mivaro.folder.aftersale.replacement.module.holder.CExchangeHeadDetailHolder;
import com.mivaro.folder.aftersale.replacement.module.holder.CExchangeHeadStatusHolder;
import com.mivaro.folder.aftersale.replacement.module.holder.OnHandleListener;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeMultiItem;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class CExchangeDetailBaseAdapter extends RecyclerView.Adapter<CExchangeBaseDetailHolder> {

    private List<CExchangeMultiItem> items;
    private OnHandleListener handleListener;

    private boolean sensitive;   //true-敏品；false-非敏品

    /**
     * Assigned only when a type 6 holder is created, so it is null until then and afterwards
     * refers to the most recently created one.
     */
    private CExchangeBodyNegoHolder negoHolder;   //协商轮次

    /**
     * Assigned only when a type 4 holder is created, so it is null until then and afterwards
     * refers to the most recently created one.
     */
    private CExchangeBodyOrderHolder orderHolder;   //订单信息

    public CExchangeBodyNegoHolder getNegoHolder() {
        return negoHolder;
    }

    public CExchangeBodyOrderHolder getOrderHolder() {
        return orderHolder;
    }

    public CExchangeDetailBaseAdapter(Context context, List<CExchangeMultiItem> items) {
        this.items = items;
        // The preference key is the fixed prefix joined with the current user's custom info, so
        // each user has their own flag; a missing value reads as "".
        String sensitiveFlag = PreferenceUtil.getString(context, "node", "out_sensitive_flag_" + YTLoginInfoUtils.getUserCustomInfo(context), "");
        // Only the exact string "1" makes the adapter sensitive; "", "0", "true" or any other
        // value gives false.
        if (TextUtils.isEmpty(sensitiveFlag) || !TextUtils.equals("1", sensitiveFlag)) {
            sensitive = false;
        } else {
            sensitive = true;
        }
    }

    @Override
    public void onBindViewHolder(CExchangeBaseDetailHolder holder, int position) {
        // The holder class was chosen by this item's own list item type, so each holder receives
        // an item of the kind it was built for.
        holder.bind(items.get(position));
    }

    @Override
    public CExchangeBaseDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CExchangeBaseDetailHolder holder = null;
        // Types 1, 2, 4 and 6 also receive the sensitive flag, while types 3 and 5 do not; any
        // other type leaves holder as null.
        switch (viewType) {
            case 1:
                holder = new CExchangeHeadStatusHolder(parent.getContext(),
                        handleListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_head_status_card_layout, parent, false), sensitive);
                break;
            case 2:
                holder = new CExchangeHeadDetailHolder(parent.getContext(),
                        handleListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_head_detail_card_layout, parent, false), sensitive);
                break;
            case 3:
                holder = new CExchangeBodyDetailHolder(parent.getContext(),
                        handleListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_exchangegoods_detail_card_layout, parent, false));
                break;
            case 4:
                orderHolder = new CExchangeBodyOrderHolder(parent.getContext(), handleListener,
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_exchangegoods_order_card_layout, parent, false), sensitive);
                // Returns at once so the new holder is also kept in orderHolder for
                // getOrderHolder.
                return  orderHolder;
            case 5:
                holder = new CExchangeBodyRemarkHolder(parent.getContext(),
                        handleListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_exchangegoods_remark_card_layout, parent, false));
                break;
            case 6:
                negoHolder = new CExchangeBodyNegoHolder(parent.getContext(),
                        handleListener, LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_exchangegoods_negotiation_card_layout, parent, false), sensitive);
                // Returns at once so the new holder is also kept in negoHolder for getNegoHolder.
                return  negoHolder;
            default:
                break;
        }
        return holder;
    }

    public void setItems(List<CExchangeMultiItem> items) {
        // A null or empty list is replaced by a new empty list, so the count becomes 0;
        // notifyDataSetChanged then rebinds every row.
        if (items == null || items.size() <= 0) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public void setOnHandleListener(OnHandleListener listener) {
        handleListener = listener;
    }

    // 设置是否为敏品
    public void setSensitive(boolean sensitive) {
        // Affects only holders created after this call, because existing holders received the flag
        // in their constructors.
        this.sensitive = sensitive;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when the item moves to another
        // position.
        return position;
    }

    @Override
    public int getItemCount() {
       return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 when there is no list; getItemCount reports 0 in that case.
        if(items == null){
            return -1;
        }
        return items.get(position).getListItemType();
    }
}
