/*
 * RecyclerView adapter for a pop-up list of selectable metric names. Each row shows targetName,
 * highlighted or in default style according to the model's selected flag. A tap passes the
 * adapter, the position and the whole list to an OnItemClickListener, and nothing here changes the
 * selection or refreshes rows on a tap.
 */
package com.mivaro.folder.shop.darwinapplets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.model.CoreIndexTrendModel;

import java.util.List;

public class IndexPopAdapter extends RecyclerView.Adapter<IndexPopAdapter.IndexPopViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder; bind relies on it, so it is set only once a
     * holder has been created.
     */
    private Context context;
    private List<CoreIndexTrendModel> indexList;
    private OnItemClickListener itemClickListener;


    /**
     * Keeps the given list by reference, so selected flags changed on that list show on the next
     * refresh.
     */
    public IndexPopAdapter(List<CoreIndexTrendModel> indexList) {
        this.indexList = indexList;
    }

    @Override
    public void onBindViewHolder(@NonNull IndexPopViewHolder holder, int position) {
            holder.bind(position);
    }

    @NonNull
    @Override
    public IndexPopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.darwin_item_pop_index, parent, false);
        return new IndexPopViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    class IndexPopViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public IndexPopViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_index_name);
        }

        public void bind(int position){
            final CoreIndexTrendModel trendModel = indexList.get(position);
            // A null entry returns without resetting text, style or listener, so a recycled holder
            // keeps the previous row's look and click target.
            if (trendModel == null) {
                return;
            }
            nameView.setText(trendModel.targetName);
            // Both branches set background and text colour because a recycled holder may carry the
            // other state.
            if (trendModel.selected) {
                nameView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.darwin_bg_pop_index));
                nameView.setTextColor(context.getResources().getColor(R.color.darwin_color_007eff));
            } else {
                nameView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.darwin_bg_pop_index_default));
                nameView.setTextColor(context.getResources().getColor(R.color.darwin_color_333333));
            }
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Passes the bind-time position together with the adapter, so the listener
                        // can update the list and notify this adapter itself.
                        itemClickListener.onClick(IndexPopAdapter.this, position, indexList);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero while the list is null, so bind never reads a null list.
        return indexList == null ? 0:indexList.size();
    }

    public interface OnItemClickListener {
        void onClick(IndexPopAdapter adapter, int position, List<CoreIndexTrendModel> indexList);
    }
}
