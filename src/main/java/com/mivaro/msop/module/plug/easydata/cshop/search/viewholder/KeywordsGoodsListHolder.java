/*
 * Row holder that shows a keyword's top-ten entries in a nested vertical list, or a no-data view
 * in its place. The constructor sets up the list, its adapter and its divider once; each bindData
 * call then chooses between the list and the empty view and, when there is data, passes the
 * entries and their photo map to the adapter.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.goods.holder.BaseVH;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.search.adapter.SearchKwDetailTopTenAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.detail.KwTopTen;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.divider.GroupDividerDecoration;
import com.mivaro.msopp.R;

public class KeywordsGoodsListHolder extends BaseVH {
    private SearchKwDetailTopTenAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyView;

    public KeywordsGoodsListHolder(View itemView, Context context) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.rv_search_detail);
        emptyView = itemView.findViewById(R.id.no_data);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SearchKwDetailTopTenAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GroupDividerDecoration(context, 2));
    }

    /**
     * Keeps exactly one of the two views visible, so the list and the no-data text never show
     * together.
     */
    private void showEmptyState(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindData(MultiTypeListItem data) {
        if (null == data) {
            showEmptyState(true);
            return;
        }
        // The cast assumes the item is a KwTopTen; any other item type throws ClassCastException.
        KwTopTen model = (KwTopTen) data;

        // A null or empty list returns before setData, so the adapter keeps its previous rows,
        // only hidden.
        if (null == model.getDataList() || model.getDataList().size() == 0) {
            showEmptyState(true);
            return;
        }

        showEmptyState(false);
        adapter.setData(model.getDataList(), model.getPhotoMap());
    }
}
