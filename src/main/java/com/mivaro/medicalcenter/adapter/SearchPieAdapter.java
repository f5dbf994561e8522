/*
 * Builds the legend rows that sit beside the search pie chart. Each row pairs a circle icon,
 * picked by its row position, with a string formatted from the section name and percent. The
 * adapter keeps the list passed to its constructor by reference. SearchPieViewHolder refills that
 * same list and then calls notifyDataSetChanged to update the rows. The context is captured in
 * onCreateViewHolder and read later in bind, so bind depends on a holder having been created
 * first.
 */
package com.mivaro.medicalcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.model.SectionListModel;

import java.util.List;

/**
 * 搜索百分比分值列表
 */
public class SearchPieAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Same list object the caller passed in. Changes to it appear only after the caller notifies
     * the adapter.
     */
    private List<SectionListModel> sectionList;

    public SearchPieAdapter(List<SectionListModel> list) {
        this.sectionList = list;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with a null list.
        return sectionList == null ? 0 : sectionList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cached here because VH.bind needs it to resolve the format string and has no other
        // context.
        context = parent.getContext();
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.medical_list_item_score_per_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).bind(sectionList.get(position), position);
    }

    class VH extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView scoreText;

        public VH(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            scoreText = (TextView) itemView.findViewById(R.id.score_per);
        }


        public final void bind(SectionListModel item, int position) {
            if (item == null) {
                return;
            }
            // Positions 0 to 4 get distinct circle shapes, and position 5 or higher falls back to
            // the first one. For example, position 6 hits default and gets the same shape as
            // position 0. This order matches the color order in SearchPieViewHolder, so each
            // legend icon lines up with its slice.
            int iconId;
            switch (position) {
                case 0:
                    iconId = R.drawable.medical_shape_circle_ffcd40;
                    break;
                case 1:
                    iconId = R.drawable.medical_shape_circle_ff8f00;
                    break;
                case 2:
                    iconId = R.drawable.medical_shape_circle_5a51de;
                    break;
                case 3:
                    iconId = R.drawable.medical_shape_circle_65a9ff;
                    break;
                case 4:
                    iconId = R.drawable.medical_shape_circle_c965c5;
                    break;
                default:
                    iconId = R.drawable.medical_shape_circle_ffcd40;
                    break;
            }
            iconView.setImageResource(iconId);
            // The legend text uses getPercent, while SearchPieViewHolder sizes the chart slices
            // from getLesPercent.
            String format = context.getResources().getString(R.string.medical_search_qual_score_per, item.getSectionNme(), item.getPercent());
            scoreText.setText(format);
        }
    }
}
