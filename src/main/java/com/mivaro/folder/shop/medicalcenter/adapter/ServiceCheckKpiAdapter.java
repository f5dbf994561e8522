/*
 * Shows a list of NormListModel entries as grid cells, each with a value text and a name text, and
 * keeps one checked cell highlighted with a ripple background and blue value text while the others
 * get a white background and dark text. Tapping an unchecked cell marks it as the only checked
 * entry in the caller's list, redraws every cell, and then reports the position and model to the
 * listener. The context for colour lookups is captured when a holder is created, so bind depends
 * on onCreateViewHolder having run first.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.model.NormListModel;

import java.util.List;

public class ServiceCheckKpiAdapter extends RecyclerView.Adapter<ServiceCheckKpiAdapter.VH> {

    /**
     * Assigned only in onCreateViewHolder; it stays null until the first holder is created.
     */
    private Context context;
    /**
     * Holds the caller's list reference, so the check flags that updateSelection changes are
     * visible to the caller.
     */
    private List<NormListModel> models;

    private OnItemSelectListener listener;

    public interface OnItemSelectListener {
        void onSelected(int position, NormListModel model);
    }

    public ServiceCheckKpiAdapter(List<NormListModel> models, OnItemSelectListener listener) {
        this.models = models;
        this.listener = listener;
    }

    /**
     * Sets check to true only at index select and to false everywhere else, skipping null entries.
     * For example, select 2 on four items gives false, false, true, false. It then redraws every
     * row, because any row could have changed.
     */
    private void updateSelection(int select) {

        for (int i = 0; i < models.size(); i++) {
            if (models.get(i) != null) {
                models.get(i).setCheck(i == select);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for the ContextCompat colour lookups in bind.
        context = parent.getContext();
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.medical_grid_item_service_core_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return models == null ? 0 : models.size();
    }

    class VH extends RecyclerView.ViewHolder {

        private View container;
        private TextView valueText;
        private TextView nameText;
        private View lineLeft;

        public VH(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            valueText = itemView.findViewById(R.id.value);
            nameText = itemView.findViewById(R.id.name);
            lineLeft = itemView.findViewById(R.id.line_left);
        }

        public void bind(int position) {

            // A null entry is skipped, and nothing is bound for it.
            if (models.get(position) == null) {
                return;
            }

            NormListModel model = models.get(position);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cell that is already checked does nothing, so the listener is
                    // not notified again.
                    if (model.isCheck()) return;
                    // The selection is updated before the callback, so the listener sees the new
                    // check state.
                    updateSelection(position);
                    if (listener != null) listener.onSelected(position, model);
                }
            });

            valueText.setText(model.getValue());

            nameText.setText(model.getNormName());

            // Hides the left line at positions 0, 3, 6 and so on, and shows it at positions such
            // as 1, 2 and 4.
            lineLeft.setVisibility(position % 3 == 0 ? View.GONE : View.VISIBLE);

            if (model.isCheck()) {
                container.setBackgroundResource(R.drawable.medical_ripple);
                valueText.setTextColor(ContextCompat.getColor(context, R.color.medical_color_007eff));
            } else {
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                valueText.setTextColor(ContextCompat.getColor(context, R.color.color_222222));
            }

        }
    }

}
