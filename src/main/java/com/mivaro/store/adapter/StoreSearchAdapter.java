/*
 * Backs the inherited search-result list with a list of strings: the item count follows that list,
 * and each row inflates the physical-stock layout.
 */
package com.mivaro.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.store.R;

import java.util.List;

public class StoreSearchAdapter extends RecyclerView.Adapter {

    private List<String> items;
    private Context context;

    /**
     * The list is kept by reference, not copied, so entries the caller adds are counted once the
     * adapter is notified.
     */
    public StoreSearchAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the view type, since viewType is ignored.
        View mainContent = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item_physical, parent, false);
        return new ViewHolder(mainContent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Looks up the text fields of the physical-stock layout once per inflated row, so rebinding
     * avoids repeated searches of the view tree.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView noView;
        private TextView storeView;
        private TextView availableStoreView;
        private TextView goodStoreView;
        private TextView materialStoreView;
        private TextView badStoreView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            noView = (TextView) itemView.findViewById(R.id.tv_no);
            storeView = (TextView) itemView.findViewById(R.id.tv_store);
            availableStoreView = (TextView) itemView.findViewById(R.id.tv_available_store);
            goodStoreView = (TextView) itemView.findViewById(R.id.tv_good_store);
            materialStoreView = (TextView) itemView.findViewById(R.id.tv_material_store);
            badStoreView = (TextView) itemView.findViewById(R.id.tv_bad_store);
        }


    }


}
