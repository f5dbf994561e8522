/*
 * Ranked list of entries, each showing a rank, a name and a score. The rank is the position plus
 * one. The last row gets a drawable background and every other row a plain white background. The
 * context is captured in onCreateViewHolder for the white color lookup in bind.
 */
package com.mivaro.medicalcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.model.Top10ListModel;

import java.util.List;

/**
 * 搜索服务质量分值列表
 */
public class SearchQualTopAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference. VH.bind reads its current size to find the last row.
     */
    private List<Top10ListModel> items;

    public SearchQualTopAdapter(List<Top10ListModel> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.medical_list_item_search_qual_top_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).bind(items.get(position), position);
    }

    class VH extends RecyclerView.ViewHolder {
        private View container;
        private TextView rank;
        private TextView name, score;

        public VH(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            rank = (TextView) itemView.findViewById(R.id.rank);
            name = (TextView) itemView.findViewById(R.id.name);
            score = (TextView) itemView.findViewById(R.id.score);
        }

        public final void bind(Top10ListModel item, int position) {
            if (item == null) {
                return;
            }
            // The rank is 1-based: position 0 shows "1" and position 9 shows "10".
            rank.setText(String.valueOf(position + 1));
            name.setText(item.getCommodityName());
            score.setText(item.getScore());
            // With 10 items only position 9 takes this branch. Both branches set a background
            // because holders are recycled, so a holder reused from the last row must lose that
            // drawable.
            if (position == items.size() - 1) {
                container.setBackgroundResource(R.drawable.medical_shape_white_bottom_lr);
            } else {
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        }
    }
}
