/*
 * Fills one pager page with a vertical list of a group's indexes. createView inflates the page and
 * builds the RecyclerView and an adapter over indexList. It must run before bindData, which
 * refills indexList and notifies the adapter.
 */
package com.mivaro.businessgrowth.astrolabe.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.astrolabe.adapter.IndicatorDetailAdapter;
import com.mivaro.businessgrowth.astrolabe.bean.IndexBean;
import com.mivaro.businessgrowth.astrolabe.model.IndexDetailModel;
import com.mivaro.businessgrowth.astrolabe.viewpager.ViewPagerHolder;

import java.util.ArrayList;
import java.util.List;

public class AstrolabeIndicatorListHolder implements ViewPagerHolder<IndexDetailModel> {

    private RecyclerView recyclerView;
    private Context context;

    private IndicatorDetailAdapter adapter;
    /**
     * Owned by this holder and shared with the adapter, so it is changed in place and never
     * reassigned.
     */
    private List<IndexBean> indexList = new ArrayList<>();

    @Override
    public void bindData(Context context, int position, IndexDetailModel data) {
        // Null data leaves the rows the page showed before.
        if (data == null) {
            return;
        }
        indexList.clear();
        // A missing or empty index list leaves the page with no rows.
        if (data.getIndexList() != null && !data.getIndexList().isEmpty()) {
            indexList.addAll(data.getIndexList());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.growth_astro_pager_indicator_list, null, false);
        recyclerView = view.findViewById(R.id.rv_indicator_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        adapter = new IndicatorDetailAdapter(context, indexList);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
