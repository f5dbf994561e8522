/*
 * Rows of the top-10 list, each showing a rank, a commodity name and a score from a
 * Top10ListModel. The rank comes from the row position, and the last row gets a shaped background
 * while the others get plain white. The list is the one SearchListViewHolder refills and notifies.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.model.Top10ListModel;

import java.util.List;

public class SearchQualTopAdapter extends RecyclerView.Adapter<SearchQualTopAdapter.VH> {

    private List<Top10ListModel> items;
    /**
     * Set from the parent in onCreateViewHolder, before any bind uses it for the white colour.
     */
    private Context context;

    public SearchQualTopAdapter(List<Top10ListModel> items){
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindModel(items.get(position),position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.medical_list_item_search_qual_top_layout,parent,false));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class VH extends RecyclerView.ViewHolder{

        private View container;
        private TextView rankView;
        private TextView nameView;
        private TextView scoreView;

        public VH(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            rankView = itemView.findViewById(R.id.rank);
            nameView = itemView.findViewById(R.id.name);
            scoreView = itemView.findViewById(R.id.score);
        }

        public void bindModel(Top10ListModel model,int position){
            if (model == null){
                return;
            }
            // The rank is 1-based, so position 0 shows "1". Concatenating with "" makes a String,
            // because setText(int) would treat the number as a resource id.
            rankView.setText("" + (position + 1));
            nameView.setText(model.getCommodityName());
            scoreView.setText(model.getScore());
            // Both branches set a background, so a recycled holder never keeps the last-row shape.
            // For example, with 10 items only position 9 gets medical_shape_white_bottom_lr.
            if (position == items.size() - 1){
                container.setBackgroundResource(R.drawable.medical_shape_white_bottom_lr);
            } else {
                container.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
            }
        }
    }
}
