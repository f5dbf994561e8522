/*
 * Shows filter options as checkboxes, with at most one selected. Tapping a row toggles it and
 * clears every other row's isClicked flag. It then reports the adapter's type and the tapped item
 * to the listener and redraws. The type is fixed at construction and returned with each click, so
 * one listener can serve several adapters. The selection state lives in the KVData objects
 * themselves. setDatas copies only references, so those flags are shared with the caller's
 * objects.
 */
package com.mivaro.folder.aftersale.violationappeal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.model.KVData;
import com.mivaro.folder.aftersale.violationappeal.present.ViolationItemClickListen;

import java.util.ArrayList;
import java.util.List;

public class ViolationsConditionAdapter extends RecyclerView.Adapter<ViolationsConditionAdapter.VioHolder> {

    private List<KVData> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private ViolationItemClickListen itemClickListener;
    /**
     * Passed back unchanged with each click so the listener can tell which condition list fired.
     */
    private int type;

    public ViolationsConditionAdapter(Context context, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
    }


    @Override
    public void onBindViewHolder(@NonNull VioHolder holder, int position) {
        final KVData item = items.get(position);
        holder.checkBox.setText(item.value);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with A selected, tapping B clears A and sets B. Tapping B again clears
                // it, leaving nothing selected.
                for (KVData kvData : items) {
                    if (item.equals(kvData)) {
                        kvData.isClicked = !kvData.isClicked;
                    } else {
                        kvData.isClicked = false;
                    }
                }

                // Called after the flags change, on both select and deselect, so the listener can
                // read item.isClicked to see the new state.
                if (itemClickListener != null) {
                    itemClickListener.itemClickListen(type, item);
                }

                // A full redraw is needed because a tap can change the checked state of rows other
                // than the tapped one.
                notifyDataSetChanged();
            }
        });
        // The checked state and text color are reset from the model on every bind, since rows are
        // recycled; the selected and unselected states use two fixed colors.
        holder.checkBox.setChecked(item.isClicked);
        if (item.isClicked) {
            holder.checkBox.setTextColor(Color.parseColor("#007EFF"));
        } else {
            holder.checkBox.setTextColor(Color.parseColor("#333333"));
        }
    }

    @NonNull
    @Override
    public VioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VioHolder holder = new VioHolder(inflater.inflate(R.layout.va_item_violation, parent, false));
        return holder;
    }

    /**
     * Resets every flag and redraws without notifying the listener.
     */
    public void clearSelection() {
        for (KVData item : items) {
            item.isClicked = false;
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(ViolationItemClickListen clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class VioHolder extends RecyclerView.ViewHolder {


        private CheckBox checkBox;

        public VioHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.vio_condition);
        }
    }

    /**
     * Clears first, so null input empties the list. The KVData objects themselves are shared with
     * the caller, not copied.
     */
    public void setDatas(List<KVData> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
}
