/*
 * Sizes a RecyclerView by a list of keyword strings and gives each entry a row inflated from the
 * store_item_physical layout.
 */
package com.mivaro.folder.goods.stockment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;

import java.util.List;

public class StoreSearchAdapter extends RecyclerView.Adapter<StoreSearchAdapter.ViewHolder> {

    /**
     * Stored by reference and read only for its size, so the row count follows the caller's list.
     */
    private List<String> keywords;

    /**
     * The context is accepted but not kept.
     */
    public StoreSearchAdapter(Context context, List<String> keywords) {
        this.keywords =keywords;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, since getItemViewType is not overridden.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.store_item_physical, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up the layout's text views by id into local variables; no references are kept on
         * the holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            TextView title = itemView.findViewById(R.id.tv_title);
            TextView number = itemView.findViewById(R.id.tv_no);
            TextView store = itemView.findViewById(R.id.tv_store);
            TextView availableStore = itemView.findViewById(R.id.tv_available_store);
            TextView goodStore = itemView.findViewById(R.id.tv_good_store);
            TextView materialStore = itemView.findViewById(R.id.tv_material_store);
            TextView badStore = itemView.findViewById(R.id.tv_bad_store);

        }
    }
}
