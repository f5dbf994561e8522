/*
 * Shows the distribution of violation types, one row per ViolationTypeModel, with its category
 * name, count and percentage. The model values are passed to the text views as the model returns
 * them; no formatting or calculation is done here. The list is held by reference and a null list
 * shows nothing.
 */
package com.mivaro.folder.aftersale.violationappeal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.model.ViolationTypeModel;

import java.util.List;

/**
 * 违规类型分布
 */
public class ViolationTypeAdapter extends RecyclerView.Adapter<ViolationTypeAdapter.VH> {

    /**
     * Caller-owned list; the adapter does not copy it, so edits must be followed by a notify call
     * from the caller.
     */
    private List<ViolationTypeModel> types;

    public ViolationTypeAdapter(List<ViolationTypeModel> types) {
        this.types = types;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ViolationTypeModel model = types.get(position);
        holder.bind(model);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.va_item_violation_type_list, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return types == null ? 0 : types.size();
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView countView;
        private TextView percentView;


        public VH(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_vio_name);
            countView = (TextView) itemView.findViewById(R.id.tv_vio_count);
            percentView = (TextView) itemView.findViewById(R.id.tv_percent);
        }

        /**
         * A null model returns early, leaving a recycled row's previous text in place.
         */
        public void bind(ViolationTypeModel model) {
            if (model == null) {
                return;
            }
            nameView.setText(model.getVioCateName());
            countView.setText(model.getVioTimes());
            percentView.setText(model.getVioPre());
        }
    }

}
