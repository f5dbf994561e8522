/*
 * Binds the negotiation history section of the detail list by placing the item's history records
 * in a nested vertical RecyclerView driven by CExchangeGoodsNegotiationListAdapter. Each bind
 * replaces the inner adapter, so the section reflects the item most recently bound.
 */
package com.mivaro.cexchangegoodsmanage.module.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.module.adapter.CExchangeGoodsNegotiationListAdapter;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeBodyNegoItem;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeMultiItem;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsdetail.HistoryListModel;

import java.util.List;

public class CExchangeBodyNegoHolder extends CExchangeBaseDetailHolder {

    private OnHandleListener listener;
    private Context context;
    private RecyclerView historyListView;

    /**
     * Latest inner adapter. It is kept only as a field and is replaced or cleared on each bind.
     */
    private CExchangeGoodsNegotiationListAdapter adapter;

    public CExchangeBodyNegoHolder(Context context, OnHandleListener listener, View itemView) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        historyListView = itemView.findViewById(R.id.rv_negotiations);
    }

    @Override
    public final void bind(CExchangeMultiItem item) {
        super.bind(item);
        // The item must be a CExchangeBodyNegoItem; any other type fails this cast.
        CExchangeBodyNegoItem nItem = (CExchangeBodyNegoItem) item;
        List<HistoryListModel> mHistoryList = nItem.getHistoryList();
        // An empty or null history clears the inner list. A new adapter is created only
        // when there is at least one record.
        if (mHistoryList != null && mHistoryList.size() > 0) {
            adapter = new CExchangeGoodsNegotiationListAdapter(mHistoryList);
            // A new vertical LinearLayoutManager is set on each non-empty bind, and nested
            // scrolling is turned off so that scrolling is left to the outer list.
            historyListView.setLayoutManager(new LinearLayoutManager(context));
            historyListView.setNestedScrollingEnabled(false);
            historyListView.setAdapter(adapter);
        } else {
            adapter = null;
            historyListView.setAdapter(null);
        }
    }

}
