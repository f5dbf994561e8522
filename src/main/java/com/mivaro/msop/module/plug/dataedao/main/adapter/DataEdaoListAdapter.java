/*
 * Feeds a RecyclerView of mixed rows, choosing a holder from each DataEdaoData entry's item type.
 * The types are core indexes (grid or horizontal), a titled list and a goods ranking. Null entries
 * and unhandled types get an empty placeholder. Every holder gets this adapter's own dataList and
 * looks up its row by position. replaceData refills that same list in place, so all holders see
 * the new content, but it does not notify the RecyclerView itself. filterKey and selectedPosition
 * reach the core-index holders on every bind; click and move callbacks are passed in when the
 * holder is created.
 */
package com.mivaro.msop.module.plug.dataedao.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.main.model.DataEdaoData;
import com.mivaro.msop.module.plug.dataedao.main.model.EdaoItemType;
import com.mivaro.msop.module.plug.dataedao.main.ui.DataEdaoCategoryActivity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.PagingScrollHelper;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class DataEdaoListAdapter extends RecyclerView.Adapter<BaseVH> {
    /**
     * Never reassigned. Holders keep this reference, so it is only cleared and refilled.
     */
    private List<DataEdaoData> dataList = new ArrayList<>();
    private PagingScrollHelper pagingHelper;
    private DataEdaoItemViewHolderCoreIndex.clickIndexItemCallback clickCallback;
    private PagingScrollHelper.MoveCallBack moveCallback;
    /**
     * Position of the last row bound to a core-index holder.
     */
    private int currentPosition;
    /**
     * Index within a core-index row to show first. It is set by replaceData and handed to those
     * holders on bind.
     */
    private int selectedPosition;
    private String filterKey;
    private BaseActivity activity;
    private Context context;
    private List<QueryPrivilegeCate> privilegeCates;

    public DataEdaoListAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to Integer.MAX_VALUE, and any other entry maps to its EdaoItemType
        // ordinal. onCreateViewHolder turns that ordinal back into the enum with
        // values()[viewType].
        return dataList.get(position) == null ? Integer.MAX_VALUE : dataList.get(position).getListItemType().ordinal();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public BaseVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseVH holder;
        context = parent.getContext();
        if (viewType == Integer.MAX_VALUE)
            return new NullVH(new View(context));
        EdaoItemType itemType = EdaoItemType.values()[viewType];
        switch (itemType) {
            case coreIndexGride:
            case coreIndexHorizontalSrcroll://指标
                View indexView = LayoutInflater.from(context).inflate(R.layout.item_dataedao_coreindex_trend, parent, false);
                // The view type is passed as the holder's indexCount argument.
                DataEdaoItemViewHolderCoreIndex indexHolder = new DataEdaoItemViewHolderCoreIndex(indexView, dataList, filterKey, activity, privilegeCates, viewType);
                holder = indexHolder;
                // Takes whatever helper the holder holds right now; the holder assigns it in bind.
                // moveCallback is attached only when a helper exists.
                pagingHelper = indexHolder.getPagingHelper();
                if (moveCallback != null && pagingHelper != null)
                    pagingHelper.setMoveCallBack(moveCallback);
                // clickCallback is read at creation, so only holders created after
                // setClickCallback receive it.
                if (clickCallback != null)
                    indexHolder.setClickCallback(clickCallback);
                break;
            case titleList://列表
                View listView = LayoutInflater.from(context).inflate(R.layout.item_dataedao_list, parent, false);
                listView.getLayoutParams();
                DataEdaoItemViewHolderList listHolder = new DataEdaoItemViewHolderList(listView, dataList);
                holder = listHolder;
                listHolder.setMoreClickCallback(new DataEdaoItemViewHolderList.MoreClickCallback() {
                    @Override
                    public void onClick(View moreButton) {
                        // The list row's more button opens DataEdaoCategoryActivity.
                        activity.openActivity(DataEdaoCategoryActivity.class);
                    }
                });
                break;
            case titleRankList:
                View goodsView = LayoutInflater.from(context).inflate(R.layout.item_dataedao_goods_rt, parent, false);
                holder = new DataEdaoItemViewHolderRankList(goodsView, dataList);
                break;
            default:
                // Item types without a case get the empty placeholder.
                holder = new NullVH(new View(context));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVH holder, int position) {
        if (holder != null) {
            // filterKey and selectedPosition are pushed in first because the holder's bind reads
            // both.
            if (holder instanceof DataEdaoItemViewHolderCoreIndex) {
                currentPosition = new Integer(position);
                DataEdaoItemViewHolderCoreIndex indexHolder = (DataEdaoItemViewHolderCoreIndex) holder;
                indexHolder.setFilterKey(filterKey);
                indexHolder.setSelectedPosition(selectedPosition);
            }
            holder.bind(position);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Loads new rows and resets the core-index selection to 0.
     */
    public void setData(List<DataEdaoData> dataList) {
        replaceData(dataList, 0);
    }

    /**
     * Copies the entries of newData into the existing list, so later changes to newData's own list
     * do not reach the adapter. A null newData throws at addAll.
     */
    public void replaceData(List<DataEdaoData> newData, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        dataList.clear();
        dataList.addAll(newData);
    }


    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public void setMoveCallback(PagingScrollHelper.MoveCallBack moveCallback) {
        this.moveCallback = moveCallback;
    }

    public void setClickCallback(DataEdaoItemViewHolderCoreIndex.clickIndexItemCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public PagingScrollHelper getPagingHelper() {
        return pagingHelper;
    }

    /**
     * Placeholder for null entries and unhandled types; its bind does nothing.
     */
    private class NullVH extends BaseVH {

        private NullVH(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int pos) {

        }
    }
}
