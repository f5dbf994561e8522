/*
 * Shows a ranked list of Top10Model entries in a RecyclerView, one row per element. getItemCount
 * treats a null list as empty, onCreateViewHolder inflates each row into a VH, and
 * onBindViewHolder passes only the position to VH.bind, which reads the adapter's models list
 * itself. Each row shows a one-based rank, the commodity name and the score, and only the last row
 * hides its divider.
 */
package com.mivaro.medicalcenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.model.Top10Model;

import java.util.List;

public class ExposureAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference from the constructor, so changes the caller makes to the list show up once
     * the adapter is notified.
     */
    private List<Top10Model> models;

    public ExposureAdapter(List<Top10Model> models) {
        this.models = models;
    }

    @Override
    public int getItemCount() {
        if (models == null) {
            return 0;
        }
        return models.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.medical_list_item_search_exposure_layout, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).bind(position);
    }


    class VH extends RecyclerView.ViewHolder {
        private TextView indexView;
        private TextView nameView;
        private TextView numberView;
        private View dividerView;

        public VH(View view) {
            super(view);
            indexView = view.findViewById(R.id.index);
            nameView = view.findViewById(R.id.name);
            numberView = view.findViewById(R.id.number);
            dividerView = view.findViewById(R.id.divider);
        }

        public final void bind(int position) {
            Top10Model model = models.get(position);
            if (model == null) return;

            // The rank is position plus one, so position 0 shows "1" and position 9 shows "10".
            indexView.setText(String.valueOf(position + 1));
            nameView.setText(model.getCommodityName());
            numberView.setText(model.getScore());
            // With 5 items, only position 4 equals size minus one, so only the bottom row hides
            // its divider.
            dividerView.setVisibility(position == models.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
