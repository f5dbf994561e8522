/*
 * Row showing a ranked top-10 list from a MedicalSearchScoreListModel in a nested RecyclerView, or
 * a no-data view when that list is empty. The constructor sets up the inner list once, with a
 * SearchQualTopAdapter wrapping this holder's own top10List. bindData replaces that list's
 * contents and notifies the adapter. The same inner adapter therefore serves every item this
 * holder is bound to.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.model.MedicalMultiItem;
import com.mivaro.folder.shop.medicalcenter.model.MedicalSearchScoreListModel;
import com.mivaro.folder.shop.medicalcenter.model.Top10ListModel;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchListViewHolder extends SearchScoreBaseViewHolder {
    private View noDataView;
    private RecyclerView top10View;
    private SearchQualTopAdapter adapter;
    /**
     * The inner adapter holds this same list. It must be changed in place and never reassigned, or
     * the adapter would keep showing the old list.
     */
    private List<Top10ListModel> top10List = new ArrayList<>();

    public SearchListViewHolder(View itemView, Context ctx) {
        super(itemView);
        noDataView = itemView.findViewById(R.id.nodata);
        top10View = itemView.findViewById(R.id.top10);
        // Lets the inner list skip re-measuring itself when its contents change.
        top10View.setHasFixedSize(true);
        top10View.setLayoutManager(new LinearLayoutManager(ctx));
        top10View.addItemDecoration(new CustomDecoration());
        top10View.setItemAnimator(new DefaultItemAnimator());
        adapter = new SearchQualTopAdapter(top10List);
        top10View.setAdapter(adapter);
    }

    @Override
    public void bindData(MedicalMultiItem item, int position) {
        super.bindData(item, position);
        if (item == null){
            return;
        }

        if (item instanceof MedicalSearchScoreListModel){
            MedicalSearchScoreListModel listModel = (MedicalSearchScoreListModel)item;
            if (MedicalUtil.isListEmpty(listModel.getTop10List())){
                noDataView.setVisibility(View.VISIBLE);
                top10View.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                top10View.setVisibility(View.VISIBLE);
                // The model's entries are copied into the holder-owned list, which keeps that list
                // the one the inner adapter holds.
                top10List.clear();
                top10List.addAll(listModel.getTop10List());
                // A full refresh, because the whole contents were replaced.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds a 1-pixel gap above every row except the first, so no gap appears above the list.
     */
    class CustomDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // A view without an adapter position reports NO_POSITION (-1), which is not 0, so it
            // also gets the gap.
            if (position != 0){
                outRect.top = 1;
            }
        }
    }

}
