/*
 * Shows a pie card in the search score list: a RingView chart plus a legend list driven by
 * SearchPieAdapter. This holder owns the sections list that the adapter reads. Each bind clears
 * and refills that list and then notifies the adapter, so one adapter serves every rebind. An
 * empty section list shows the no-data view instead of the container. Otherwise the chart gets one
 * parsed value and one color resource id per section, in the same index order as the legend icons.
 */
package com.mivaro.medicalcenter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.model.MedicalMultiItem;
import com.mivaro.medicalcenter.model.MedicalPieModel;
import com.mivaro.medicalcenter.model.SectionListModel;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.medicalcenter.widget.RingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索百分比分值
 */
public class SearchPieViewHolder extends SearchScoreBaseViewHolder {
    private Context context;
    private View noDataView, container;
    private RecyclerView perList;
    /**
     * Shared with the adapter created in the constructor. It must be changed in place, because
     * assigning a new list here would leave the adapter reading the old one.
     */
    private List<SectionListModel> sections = new ArrayList<>();
    private RingView pieChart;
    private SearchPieAdapter adapter;

    public SearchPieViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        noDataView = itemView.findViewById(R.id.nodata);
        container = itemView.findViewById(R.id.container);
        perList = (RecyclerView) itemView.findViewById(R.id.per_list);
        perList.setLayoutManager(new LinearLayoutManager(context));
        perList.addItemDecoration(new CustomDecoration());
        perList.setHasFixedSize(true);
        adapter = new SearchPieAdapter(sections);
        perList.setAdapter(adapter);
        pieChart = (RingView) itemView.findViewById(R.id.pie_chart);
    }

    @Override
    public final void bind(MedicalMultiItem item, int position) {
        super.bind(item, position);
        if (item == null) {
            return;
        }
        // Items that are not MedicalPieModel are ignored, so the views keep whatever an earlier
        // bind set.
        if (item instanceof MedicalPieModel) {
            MedicalPieModel helper = (MedicalPieModel) item;
            // On the empty path the early return skips the refill, so sections and the chart keep
            // the previous bind's data while the container is hidden.
            if (MedicalUtil.isListEmpty(helper.getSectionList())) {
                noDataView.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                return;
            } else {
                noDataView.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
            }
            // Clear then addAll keeps the adapter's list reference valid, and notifyDataSetChanged
            // redraws the legend with the new rows.
            sections.clear();
            sections.addAll(helper.getSectionList());
            adapter.notifyDataSetChanged();
            List<SectionListModel> sectionList = helper.getSectionList();
            // If parseFloat fails on a non-numeric or null percent, setData is never called and
            // the chart is hidden rather than showing its previous data.
            try {
                List<Integer> colors = new ArrayList<>();
                List<Float> datas = new ArrayList<>();
                for (int i = 0; i < sectionList.size(); i++) {
                    // Index i of datas lines up with index i of colors. For example, a
                    // getLesPercent of "12.5" becomes 12.5f at the same index as its color.
                    datas.add(Float.parseFloat(sectionList.get(i).getLesPercent()));
                    int colorId;
                    // These are color resource ids, not resolved colors. Index 5 and above get
                    // the first color, matching the legend icon for those rows.
                    switch (i) {
                        case 0:
                            colorId = R.color.medical_color_ffcd40;
                            break;
                        case 1:
                            colorId = R.color.medical_color_ff8f00;
                            break;
                        case 2:
                            colorId = R.color.medical_color_5a51de;
                            break;
                        case 3:
                            colorId = R.color.medical_color_65a9ff;
                            break;
                        case 4:
                            colorId = R.color.medical_color_c965c5;
                            break;
                        default:
                            colorId = R.color.medical_color_ffcd40;
                            break;
                    }
                    colors.add(colorId);
                }
                // Called only after every value has parsed, so a failure partway through never
                // hands the chart a partial list.
                pieChart.setData(colors, datas);
                pieChart.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                // INVISIBLE rather than GONE keeps the chart's space in the layout.
                pieChart.setVisibility(View.INVISIBLE);
            }
        }
    }

    private class CustomDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every row except the first gets an 18dp top gap. A view with no adapter position
            // returns -1, which is not 0, so it also gets the gap.
            int pos = parent.getChildAdapterPosition(view);
            if (pos != 0) {
                outRect.top = MedicalUtil.dpToPx(context, 18.0F);
            }
        }
    }
}
