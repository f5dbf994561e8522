/*
 * Grid of KPI cells, each showing a value and a name. Tapping an unchecked cell makes it the only
 * checked one, redraws all cells and then reports the item to the listener. The check flag is
 * stored on the NormListModel objects themselves, so the selection is visible to anyone holding
 * the same list. The context comes from onCreateViewHolder and is used for the color lookups in
 * bind.
 */
package com.mivaro.medicalcenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.model.NormListModel;

import java.util.List;

/**
 * 体检 kpi
 */
public class ServiceCheckKpiAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<NormListModel> items;
    /**
     * May be null. The click handler checks it before calling onItemSelect.
     */
    private OnItemSelectListener listener;

    public ServiceCheckKpiAdapter(List<NormListModel> items, OnItemSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.medical_grid_item_service_core_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).bind(position);
    }

    class VH extends RecyclerView.ViewHolder {
        private View container;
        private TextView value, name;
        private View leftLine;

        public VH(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            value = (TextView) itemView.findViewById(R.id.value);
            name = (TextView) itemView.findViewById(R.id.name);
            leftLine = itemView.findViewById(R.id.line_left);
        }

        /**
         * The position and item are captured when the cell is bound. Every notifyDataSetChanged
         * rebinds the holders, so each click listener is rebuilt with fresh values.
         */
        public final void bind(final int position) {
            if (items.get(position) == null) {
                return;
            }
            final NormListModel item = items.get(position);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cell that is already checked does nothing, so the listener fires
                    // only when the selection changes.
                    if (item.isCheck()) {
                        return;
                    }
                    // Example: with six cells and a tap on index 2, only index 2 ends up checked
                    // and the other five are cleared. Null entries are skipped.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) != null) {
                            items.get(i).setCheck(i == position);
                        }
                    }
                    // A full refresh is needed because the previously checked cell, anywhere in
                    // the grid, must repaint as unchecked.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemSelect(item);
                    }
                }
            });
            value.setText(item.getValue());
            name.setText(item.getNormName());
            // The left divider is hidden at positions 0, 3, 6 and so on, the first cell of each
            // group of three.
            leftLine.setVisibility(position % 3 == 0 ? View.GONE : View.VISIBLE);
            // Both branches set the background and text color because recycled holders would
            // otherwise keep the last cell's checked look.
            if (item.isCheck()) {
                container.setBackgroundResource(R.drawable.medical_ripple);
                value.setTextColor(ContextCompat.getColor(context, R.color.medical_color_007eff));
            } else {
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                value.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
            }
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(NormListModel item);
    }
}
