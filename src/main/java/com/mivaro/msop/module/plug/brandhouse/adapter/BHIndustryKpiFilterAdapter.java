/*
 * Shows KPI names as single-choice checkboxes in a RecyclerView. checkedPositions holds at most
 * one checked row, and selectedPosition mirrors it for callers. suppressNotify lets bind restore a
 * recycled box's state without redrawing the list. The constructor both checks and selects row 0,
 * so getSelectedPosition returns 0 from the start.
 */
package com.mivaro.msop.module.plug.brandhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry.KpiList;
import com.mivaro.msopp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BHIndustryKpiFilterAdapter extends RecyclerView.Adapter<BHIndustryKpiFilterAdapter.BHFilterViewHolder> {

    private List<KpiList> items;

    /**
     * A row counts as checked when its index is a key; the value is not used.
     */
    private Map<Integer, Boolean> checkedPositions = new HashMap<>();

    /**
     * -1 marks no selection.
     */
    private int selectedPosition = -1;

    /**
     * Set only around bind's setChecked, so that restoring a box's state skips
     * notifyDataSetChanged.
     */
    private boolean suppressNotify;

    public BHIndustryKpiFilterAdapter(Context context, List<KpiList> items) {
        this.items = items;
        checkedPositions.put(0, true);
        // Row 0 is selected at construction, matching the checked entry.
        selectedPosition = 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(final BHFilterViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public BHFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_brand_house_expand_child, parent, false);
        return new BHFilterViewHolder(view);
    }


    public class BHFilterViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;

        BHFilterViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.ckb_expand_child);
        }

        public void bind(final int position) {
            checkBox.setText(items.get(position).getKpiName());
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking replaces the map with this one row. Unchecking removes the row and
                    // sets selectedPosition to -1 once the map is empty.
                    if (isChecked) {
                        checkedPositions.clear();
                        checkedPositions.put(position, true);
                        selectedPosition = position;
                    } else {
                        checkedPositions.remove(position);
                        if (checkedPositions.size() == 0) {
                            selectedPosition = -1;
                        }
                    }
                    // The full redraw is how the previously checked box becomes unchecked; it is
                    // suppressed during bind.
                    if (!suppressNotify) {
                        notifyDataSetChanged();
                    }
                }
            });
            // Example: with the map {1=true}, row 1 binds checked and every other row binds
            // unchecked, all without a redraw.
            suppressNotify = true;
            if (checkedPositions != null && checkedPositions.containsKey(position)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            suppressNotify = false;
        }
    }


    /**
     * 恢复默认
     */
    public void resetSelection() {
        checkedPositions.clear();
        // Restores the construction state, with row 0 checked and selected.
        checkedPositions.put(0, true);
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Any index is stored without a range check and becomes the single checked and selected row.
     */
    public void selectPosition(int position) {
        checkedPositions.clear();
        checkedPositions.put(position, true);
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
