/*
 * Shows a card that holds an inner RecyclerView of top-10 entries, or a placeholder when the list
 * is empty. The constructor sets up the inner list once, with a linear layout, a one-pixel row
 * offset and a SearchQualTopAdapter backed by the holder's own top10List. bind lets the base class
 * bind the shared parts, then, for MedicalSearchScoreListModel items, copies the item's entries
 * into that list and notifies the inner adapter.
 */
package com.mivaro.medicalcenter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.model.MedicalMultiItem;
import com.mivaro.medicalcenter.model.MedicalSearchScoreListModel;
import com.mivaro.medicalcenter.model.Top10ListModel;
import com.mivaro.medicalcenter.util.MedicalUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchListViewHolder extends SearchScoreBaseViewHolder {

    private Context context;
    private View emptyView;
    private RecyclerView recyclerView;
    private SearchQualTopAdapter adapter;

    /**
     * The inner adapter holds this same list, so bind updates it in place and never replaces it.
     */
    private List<Top10ListModel> top10List = new ArrayList<>();

    public SearchListViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        emptyView = itemView.findViewById(R.id.nodata);
        recyclerView = itemView.findViewById(R.id.top10);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new CustomDecoration());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SearchQualTopAdapter(top10List);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void bind(MedicalMultiItem multiItem, int position) {
        super.bind(multiItem, position);
        if (multiItem == null) return;

        if (multiItem instanceof MedicalSearchScoreListModel) {
            MedicalSearchScoreListModel item = (MedicalSearchScoreListModel) multiItem;
            if (MedicalUtil.isEmpty(item.getTop10List())) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Clearing before adding keeps a recycled card from showing the previous item's
            // entries.
            top10List.clear();
            top10List.addAll(item.getTop10List());
            adapter.notifyDataSetChanged();
        }
    }

    class CustomDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every row except the first gets a one-pixel top offset, so 10 rows leave 9 one-pixel
            // gaps.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = 1;
            }
        }
    }
}
