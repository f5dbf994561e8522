/*
 * Legend for the pie chart: one row per SectionListModel, with a circle whose colour depends on
 * the row index and a text built from the section's name and percent. It is given the list owned
 * by SearchPieViewHolder, which refills it and notifies this adapter. onCreateViewHolder stores
 * the context that VH.bindModel later uses, and RecyclerView always creates a holder before
 * binding it.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.model.SectionListModel;

import java.util.List;

public class SearchPieAdapter extends RecyclerView.Adapter<SearchPieAdapter.VH> {

    /**
     * Set from the parent in onCreateViewHolder; null until the first holder is created.
     */
    private Context context;
    private List<SectionListModel> sections;

    public SearchPieAdapter(List<SectionListModel> models){
        this.sections = models;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The position is passed along as well, because the legend colour depends on it.
        holder.bindModel(sections.get(position),position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.medical_list_item_score_per_item,parent,false);
        return new VH(view);
    }

    /**
     * Circles 0 to 4 are distinct; index 5 or later reuses the first circle. The order is kept in
     * step with SearchPieViewHolder.colorForIndex so each legend row matches its ring slice; for
     * example, index 3 gives medical_shape_circle_65a9ff.
     */
    private int sliceDrawable(int position){
        switch (position){
            case 0:
                return R.drawable.medical_shape_circle_ffcd40;
            case 1:
                return R.drawable.medical_shape_circle_ff8f00;
            case 2:
                return R.drawable.medical_shape_circle_5a51de;
            case 3:
                return R.drawable.medical_shape_circle_65a9ff;
            case 4:
                return R.drawable.medical_shape_circle_c965c5;
            default:
                return R.drawable.medical_shape_circle_ffcd40;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return sections == null ? 0 : sections.size();
    }

    class VH extends RecyclerView.ViewHolder{

        private ImageView icon;
        private TextView scorePerView;

        public VH(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            scorePerView = itemView.findViewById(R.id.score_per);
        }

        public void bindModel(SectionListModel model,int position){
            if (model == null){
                return;
            }

            icon.setImageResource(sliceDrawable(position));
            // The format string takes two arguments, getSectionNme and getPercent. The ring, by
            // contrast, is sized from getLesPercent.
            scorePerView.setText(context.getResources().getString(R.string.medical_search_qual_score_per,model.getSectionNme(),model.getPercent()));
        }
    }
}
