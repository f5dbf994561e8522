/*
 * Row that draws a RingView from a MedicalPieModel's section list, with a legend list beside it,
 * or shows a no-data view when the list is empty. The constructor builds the legend RecyclerView
 * around this holder's own sections list and a SearchPieAdapter. bindData copies the sections into
 * that list, refreshes the legend and then calls renderPie. renderPie turns each section into a
 * proportion and a colour id at the same index, so the i-th slice and the i-th legend row agree.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.model.MedicalMultiItem;
import com.mivaro.folder.shop.medicalcenter.model.MedicalPieModel;
import com.mivaro.folder.shop.medicalcenter.model.SectionListModel;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.folder.shop.medicalcenter.widget.RingView;

import java.util.ArrayList;
import java.util.List;

public class SearchPieViewHolder extends SearchScoreBaseViewHolder {

    private View noDataView;
    private RingView pieChart;
    private View container;
    private RecyclerView perList;
    /**
     * Set by the constructor; the decoration uses it to convert dp to pixels.
     */
    private Context context;
    private SearchPieAdapter adapter;
    /**
     * The legend adapter holds this same list, so it is refilled in place and never reassigned.
     */
    private List<SectionListModel> sections = new ArrayList<>();


    public SearchPieViewHolder(View itemView, Context ctx) {
        super(itemView);
        this.context = ctx;
        noDataView = itemView.findViewById(R.id.nodata);
        container = itemView.findViewById(R.id.container);
        perList = itemView.findViewById(R.id.per_list);
        perList.setLayoutManager(new LinearLayoutManager(ctx));
        perList.addItemDecoration(new CustomDecoration());
        // Lets the legend list skip re-measuring itself when its contents change.
        perList.setHasFixedSize(true);
        adapter = new SearchPieAdapter(sections);
        perList.setAdapter(adapter);
        pieChart = itemView.findViewById(R.id.pie_chart);
    }

    @Override
    public void bindData(MedicalMultiItem item, int position) {
        super.bindData(item, position);
        if (item == null){
            return;
        }

        if (item instanceof MedicalPieModel){
            MedicalPieModel pieModel = (MedicalPieModel)item;
            if (MedicalUtil.isListEmpty(pieModel.getSectionList())){
                noDataView.setVisibility(View.VISIBLE);
                // In the empty case the container is hidden; it is shown again for the next item
                // that has data.
                container.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                // Clear, add and notify, in that order, so the legend adapter sees the new
                // contents in a single full refresh.
                sections.clear();
                sections.addAll(pieModel.getSectionList());
                adapter.notifyDataSetChanged();
                // The model's list is passed in; it holds the same entries that were just copied
                // into the legend's list.
                renderPie(pieModel.getSectionList());
            }
        }
    }

    /**
     * These are colour resource ids, in the same order as the legend circles for positions 0–4.
     * Position 5 and later get the first colour, like their legend circles.
     */
    private int colorForIndex(int position){
        switch (position){
            case 0:
                return R.color.medical_color_ffcd40;
            case 1:
                return R.color.medical_color_ff8f00;
            case 2:
                return R.color.medical_color_5a51de;
            case 3:
                return R.color.medical_color_65a9ff;
            case 4:
                return R.color.medical_color_c965c5;
            default:
                return R.color.medical_color_ffcd40;
        }
    }

    private void renderPie(List<SectionListModel> sections){
        // If a getLesPercent is null or not numeric, that section is drawn as 0 so the ring
        // still matches the legend. For example, "12.5" becomes 12.5f.
        try {
            // Parallel lists: entry i of each belongs to section i.
            List<Integer> colors = new ArrayList<>();
            List<Float> proportionList = new ArrayList<>();
            for (int i = 0; i < sections.size(); i++){
                float per;
                try {
                    per = Float.parseFloat(sections.get(i).getLesPercent());
                } catch (NullPointerException | NumberFormatException e) {
                    per = 0f;
                }
                proportionList.add(per);
                colors.add(colorForIndex(i));
            }

            // For example, two sections with "30" and "70" give colours [medical_color_ffcd40,
            // medical_color_ff8f00] as resource ids and proportions [30f, 70f].
            pieChart.setData(colors,proportionList,true);
        } catch (Exception e){e.printStackTrace();}
    }

    /**
     * Adds an 18dp gap above every legend row except the first. MedicalUtil.dpToPx converts it to
     * pixels with the holder's context.
     */
    private class CustomDecoration extends RecyclerView.ItemDecoration{
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position != 0){
                outRect.top = MedicalUtil.dpToPx(context,18.0F);
            }
        }
    }
}
