/*
 * Shows the negotiation history card by filling a nested RecyclerView with a
 * CExchangeGoodsNegotiationListAdapter built from the item's history list. The translation flag is
 * fixed when the holder is created and passed to each new adapter. hideTranslation switches the
 * current adapter back to the original text.
 */
package com.mivaro.folder.aftersale.replacement.module.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.module.adapter.CExchangeGoodsNegotiationListAdapter;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeBodyNegoItem;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeMultiItem;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.HistoryListModel;

import java.util.List;

/**
 * @title：联系记录
 * @Description: 联系记录
 */

public class CExchangeBodyNegoHolder extends CExchangeBaseDetailHolder {

    private RecyclerView negotiationList;

    private Context context;

    private OnHandleListener listener;

    private boolean showTranslated;

    private CExchangeGoodsNegotiationListAdapter adapter;

    public CExchangeBodyNegoHolder(Context context, OnHandleListener listener, View itemView, boolean showTranslated) {
        super(itemView);
        this.context = context;
        this.showTranslated = showTranslated;
        this.listener = listener;
        negotiationList = itemView.findViewById(R.id.rv_negotiations);
    }

    /**
     * 绑定数据
     */
    @Override
    public void bind(CExchangeMultiItem item) {
        super.bind(item);
        List<HistoryListModel> conversations = ((CExchangeBodyNegoItem) item).getHistoryList();
        // A null or empty history clears the list and its adapter, so hideTranslation then does
        // nothing.
        if (conversations != null && conversations.size() > 0) {
            // A new adapter is built on each bind. hideTranslation does not change the holder's
            // own showTranslated, so a later bind uses the constructor value again.
            adapter = new CExchangeGoodsNegotiationListAdapter(conversations, showTranslated);
            //使用线性布局
            negotiationList.setLayoutManager(new LinearLayoutManager(context));
            // Nested scrolling is off so the inner list does not scroll on its own inside the
            // enclosing scrolling parent.
            negotiationList.setNestedScrollingEnabled(false);
            negotiationList.setAdapter(adapter);
        } else {
            adapter = null;
            negotiationList.setAdapter(null);
        }
    }

    /**
     * 收起翻译时刷新列表
     */
    public void hideTranslation() {
        // Only affects the adapter from the last non-empty bind.
        if (adapter != null) {
            adapter.setShowTranslated(false);
        }
    }


}
