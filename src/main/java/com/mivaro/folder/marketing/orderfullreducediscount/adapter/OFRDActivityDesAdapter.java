/*
 * Shows each string of the list it is given as one text row. It keeps the caller's list itself, so
 * the caller must notify the adapter after changing that list. A null list gives zero rows.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;

import java.util.List;

public class OFRDActivityDesAdapter extends RecyclerView.Adapter<OFRDActivityDesAdapter.OFRDActivityDesHolder> {
    /**
     * Supplied once through the constructor with no setter, so new content means editing this list
     * or making a new adapter.
     */
    private List<String> descriptions;

    public OFRDActivityDesAdapter(Context context, List<String> descriptions) {
        this.descriptions = descriptions;
    }

    @NonNull
    @Override
    public OFRDActivityDesHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ofrd_item_activity_des,
                viewGroup, false);
        return new OFRDActivityDesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OFRDActivityDesHolder orderFullReduceDiscountDesHolder, int i) {
        // Position i comes from RecyclerView and stays below getItemCount, so the list index is in
        // range.
        orderFullReduceDiscountDesHolder.descText.setText(descriptions.get(i));
    }

    @Override
    public int getItemCount() {
        return descriptions == null ? 0 : descriptions.size();
    }

    public class OFRDActivityDesHolder extends RecyclerView.ViewHolder {
        private TextView descText;

        public OFRDActivityDesHolder(@NonNull View itemView) {
            super(itemView);
            descText = itemView.findViewById(R.id.tv_activity_des);
        }
    }
}
