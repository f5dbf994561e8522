/*
 * Lists ExamListDetailModel check results as an icon plus a message. The adapter keeps the
 * caller's list and treats null as empty. VH.bind picks an error, warning or normal icon from the
 * optimization flag and shows the item's text after passing it through getSafeString.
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
import com.mivaro.medicalcenter.model.ExamListDetailModel;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.List;

public class QualityDetailItemAdapter extends RecyclerView.Adapter {

    private List<ExamListDetailModel> models;

    public QualityDetailItemAdapter(List<ExamListDetailModel> models) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.medical_list_item_quality_detail_item_layout, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).bind(models.get(position));
    }


    class VH extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView msgView;

        public VH(View view) {
            super(view);
            iconView = view.findViewById(R.id.icon);
            msgView = view.findViewById(R.id.msg);
        }

        public final void bind(ExamListDetailModel model) {
            // A null element returns early, leaving the recycled row's previous icon and text in
            // place.
            if (model == null) return;

            // Flag "0" gives the error icon and "1" the warning icon. Any other value, null
            // included, gives the normal icon, since equalsIgnoreCase returns false for null.
            if ("0".equalsIgnoreCase(model.getOptimizationFlag())) {
                iconView.setImageResource(R.drawable.medical_icon_quality_error);
            } else if ("1".equalsIgnoreCase(model.getOptimizationFlag())) {
                iconView.setImageResource(R.drawable.medical_icon_quality_warning);
            } else {
                iconView.setImageResource(R.drawable.medical_icon_quality_normal);
            }
            msgView.setText(YTUtility.getSafeString(model.getShowText()));
        }
    }
}
