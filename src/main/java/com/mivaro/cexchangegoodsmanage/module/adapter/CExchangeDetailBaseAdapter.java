/*
 * Shows an exchange-order detail screen as a RecyclerView of cards, one card per
 * CExchangeMultiItem. Each item's getListItemType picks the view type. onCreateViewHolder maps
 * types 1 to 6 to a card layout and a holder class, and onBindViewHolder hands the item at that
 * position to the holder's bind. Each holder gets the handle listener when it is created, so set
 * the listener before the list first lays out. setItems swaps in the whole list and rebinds every
 * card.
 */
package com.mivaro.cexchangegoodsmanage.module.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.module.holder.CExchangeBaseDetailHolder;
import com.mivaro.cexchangegoodsmanage.module.holder.CExchangeBodyDetailHolder;
import com.mivaro.cexchangegoodsmanage.module.holder.CExchangeBodyNegoHolder;
import com.mivaro.cexchangegoodsmanage.module.holder.CExchangeBodyOrderHolder;
import com.mivaro.cexchangegoodsmanage.module.holder.CExchangeBodyRemarkHolder;
import com.mivaro.cexchangegoodsmanage.module.holder.CExchangeHeadDetailHolder;
import com.mivaro.cexchangegoodsmanage.module.holder.CExchangeHeadStatusHolder;
import com.mivaro.cexchangegoodsmanage.module.holder.OnHandleListener;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeMultiItem;

import java.util.ArrayList;
import java.util.List;

public class CExchangeDetailBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied. It is null when the constructor was given null, and
     * getItemCount and getItemViewType then treat the list as empty.
     */
    private List<CExchangeMultiItem> items;

    /**
     * Each of these fields holds the latest holder created for its view type and is overwritten
     * whenever RecyclerView creates another holder of that type, so it does not track every
     * visible card.
     */
    private CExchangeHeadStatusHolder headStatusHolder;
    private CExchangeHeadDetailHolder headDetailHolder;
    private CExchangeBodyDetailHolder bodyDetailHolder;
    private CExchangeBodyOrderHolder bodyOrderHolder;
    private CExchangeBodyRemarkHolder bodyRemarkHolder;
    private CExchangeBodyNegoHolder bodyNegoHolder;

    private OnHandleListener handleListener;

    /**
     * Only holders created after this call receive the new listener; holders already built are not
     * updated here.
     */
    public void setHandleListener(OnHandleListener handleListener) {
        this.handleListener = handleListener;
    }

    public CExchangeDetailBaseAdapter(List<CExchangeMultiItem> items) {
        this.items = items;
    }

    /**
     * 根据返回数据更新items
     */
    public final void setItems(List<CExchangeMultiItem> items) {
        // Null and empty input both become a fresh empty ArrayList, so items is never null after
        // this call; a non-empty list is kept by reference.
        if (items != null && items.size() > 0) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
        // Full refresh: every visible card is rebound from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This is -1 only when items is null. In that case getItemCount is 0, so RecyclerView does
        // not ask for a type.
        int itemViewType = -1;
        if (items != null) {
            itemViewType = items.get(position).getListItemType();
        }
        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type outside 1 to 6.
        RecyclerView.ViewHolder retViewHolder = null;
        switch (viewType) {
            // 头部状态
            case 1:
                // Every holder gets the parent's context, the current listener and a card inflated
                // with attachToRoot false, because RecyclerView attaches the view itself.
                headStatusHolder = new CExchangeHeadStatusHolder(parent.getContext(), handleListener,
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_head_status_card_layout, parent, false));
                retViewHolder = headStatusHolder;
                break;
            // 头部详情
            case 2:
                headDetailHolder = new CExchangeHeadDetailHolder(parent.getContext(), handleListener,
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_head_detail_card_layout, parent, false));
                retViewHolder = headDetailHolder;
                break;
            // 换货详情
            case 3:
                bodyDetailHolder = new CExchangeBodyDetailHolder(parent.getContext(), handleListener,
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_exchangegoods_detail_card_layout, parent, false));
                retViewHolder = bodyDetailHolder;
                break;
            // 订单
            case 4:
                bodyOrderHolder = new CExchangeBodyOrderHolder(parent.getContext(), handleListener,
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_exchangegoods_order_card_layout, parent, false));
                retViewHolder = bodyOrderHolder;
                break;
            // 备注
            case 5:
                bodyRemarkHolder = new CExchangeBodyRemarkHolder(parent.getContext(), handleListener,
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_exchangegoods_remark_card_layout, parent, false));
                retViewHolder = bodyRemarkHolder;
                break;
            // 协商
            case 6:
                bodyNegoHolder = new CExchangeBodyNegoHolder(parent.getContext(), handleListener,
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_exchangegoods_negotiation_card_layout, parent, false));
                retViewHolder = bodyNegoHolder;
                break;
            default:
                break;
        }
        return retViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder built in onCreateViewHolder to extend
        // CExchangeBaseDetailHolder; otherwise it throws ClassCastException.
        CExchangeBaseDetailHolder baseHolder = (CExchangeBaseDetailHolder) holder;
        baseHolder.bind(items.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when earlier items are inserted or removed.
        return position;
    }
}
