/*
 * Lists exam results as rows, each showing the exam message and an icon chosen from the exam flag.
 * The adapter owns its list, which starts empty. Callers fill it through getDataList and must
 * notify the adapter themselves, because nothing here triggers a redraw.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.model.ShopSearchStatusExam;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchStatusExamAdapter extends RecyclerView.Adapter<ShopSearchStatusExamAdapter.VH> {

    private List<ShopSearchStatusExam> exams = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.medical_item_shop_search_status, parent, false));
    }

    /**
     * Returns the live backing list rather than a copy.
     */
    public List<ShopSearchStatusExam> getDataList(){
        return exams;
    }

    @Override
    public int getItemCount() {
        // The list is created at construction and never reassigned here, so the null check only
        // guards against an empty state.
        return exams == null ? 0 : exams.size();
    }

    class VH extends RecyclerView.ViewHolder {

        private ImageView statusIcon;
        private TextView nameText;

        public VH(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.search_status);
            nameText = itemView.findViewById(R.id.search_name);
        }

        public void bind(int position) {

            ShopSearchStatusExam exam = exams.get(position);
            // A null entry is skipped without binding.
            if (exam == null) return;

            nameText.setText(exam.examMsg);

            // The constant comes first, so a null flag does not throw. Only "1" gets the normal
            // icon, and any other value, such as "0" or null, gets the warning icon.
            if ("1".equals(exam.examFlag)) {
                statusIcon.setImageResource(R.drawable.medical_icon_quality_normal);
            } else {
                statusIcon.setImageResource(R.drawable.medical_icon_quality_warning);
            }

        }
    }

}
