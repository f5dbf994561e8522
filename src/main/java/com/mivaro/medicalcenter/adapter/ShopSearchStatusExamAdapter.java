/*
 * Lists exam status rows, each showing a message with a normal or warning icon chosen by examFlag.
 * Unlike the other adapters here, it creates its own list and exposes it through getExams. Callers
 * fill that list in place and then notify the adapter.
 */
package com.mivaro.medicalcenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.model.ShopSearchStatusExam;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchStatusExamAdapter extends RecyclerView.Adapter {

    private List<ShopSearchStatusExam> exams = new ArrayList<>();

    /**
     * Returns the live list rather than a copy. Changes made through it show up after
     * notifyDataSetChanged.
     */
    public final List<ShopSearchStatusExam> getExams() {
        return exams;
    }

    @Override
    public int getItemCount() {
        return exams == null ? 0 : exams.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.medical_item_shop_search_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).bind(position);
    }

    class VH extends RecyclerView.ViewHolder {
        private ImageView statusIcon;
        private TextView nameText;

        public VH(View itemView) {
            super(itemView);
            statusIcon = (ImageView) itemView.findViewById(R.id.search_status);
            nameText = (TextView) itemView.findViewById(R.id.search_name);
        }

        public final void bind(int position) {
            // Null entries are skipped, so the holder keeps whatever text and icon it showed
            // before.
            ShopSearchStatusExam item = exams.get(position);
            if (item == null) {
                return;
            }
            nameText.setText(item.examMsg);
            // Only the exact string "1" selects the normal icon. Calling equals on the literal
            // also handles a null examFlag without throwing. Any other value, such as "2" or null,
            // gets the warning icon.
            if ("1".equals(item.examFlag)) {
                statusIcon.setImageResource(R.drawable.medical_icon_quality_normal);
            } else {
                statusIcon.setImageResource(R.drawable.medical_icon_quality_warning);
            }
        }
    }
}
