/*
 * Lists exam detail lines, each an icon chosen from the model's optimization flag plus its show
 * text. The constructor keeps the given list as is; a null list gives zero rows, and
 * onBindViewHolder hands each element to VH.bindModel.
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
import com.mivaro.folder.shop.medicalcenter.model.ExamListDetailModel;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.List;

public class QualityDetailItemAdapter extends RecyclerView.Adapter<QualityDetailItemAdapter.VH>{
    private List<ExamListDetailModel> models;

    public QualityDetailItemAdapter(List<ExamListDetailModel> list){
        this.models = list;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindModel(models.get(position));
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context comes from the parent view, so the adapter needs no Context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.medical_list_item_quality_detail_item_layout,parent,false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    class VH extends RecyclerView.ViewHolder{

        private ImageView icon;
        private TextView message;

        public VH(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            message = itemView.findViewById(R.id.msg);
        }

        public void bindModel(ExamListDetailModel model){
            // A null element is skipped and no view is set.
            if (model == null){
                return;
            }
            // "0" selects the error icon and "1" the warning icon. Any other value, including
            // null, selects the normal icon. Calling equalsIgnoreCase on the constant never throws
            // on a null flag.
            if ("0".equalsIgnoreCase(model.getOptimizationFlag())){
                icon.setImageResource(R.drawable.medical_icon_quality_error);
            } else if ("1".equalsIgnoreCase(model.getOptimizationFlag())){
                icon.setImageResource(R.drawable.medical_icon_quality_warning);
            } else {
                icon.setImageResource(R.drawable.medical_icon_quality_normal);
            }

            message.setText(YTUtility.nullToEmpty(model.getShowText()));
        }
    }
}
