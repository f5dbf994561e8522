/*
 * Displays KVData options as checkbox rows where a tap leaves at most one option selected.
 * Selection lives in each KVData's isClicked flag, so it is shared with any other holder of those
 * objects. A tap flips the tapped item, clears all others, reports the adapter's type and the item
 * to the listener, then redraws every row. setData copies the references into the adapter's own
 * list, and clearSelection resets every flag.
 */
package com.mivaro.violationappeal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.model.KVData;
import com.mivaro.violationappeal.present.ViolationItemClickListen;

import java.util.ArrayList;
import java.util.List;

/**
 * 违规复选框
 */
public class ViolationsConditionAdapter extends RecyclerView.Adapter {

    List<KVData> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    ViolationItemClickListen clickListener;
    /**
     * Passed back with each click so the listener knows which condition list the tap came from.
     */
    int type;

    public ViolationsConditionAdapter(Context context, int type) {
        this.context = context;
         inflater = LayoutInflater.from(this.context);
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VioHolder(inflater.inflate(R.layout.va_item_violation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VioHolder vioHolder = (VioHolder) holder;
        // Final so the click listener below can capture the item bound at this position.
        final KVData kvData = items.get(position);
        vioHolder.checkBox.setText(kvData.value);
        vioHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (KVData kv : items
                        ) {
                    // Items equal to the tapped one flip and all others are cleared. Tapping the
                    // currently selected item therefore leaves nothing selected.
                    if (kvData.equals(kv)) {
                        kv.isClicked = !kv.isClicked;
                    } else {
                        kv.isClicked = false;
                    }
                }
                if (ViolationsConditionAdapter.this.clickListener != null)
                    ViolationsConditionAdapter.this.clickListener.onItemClick(type, kvData);
                // Other rows may have been deselected too, so the whole list is redrawn rather
                // than one row.
                notifyDataSetChanged();
            }
        });
        // Check state and text colour are set again on every bind because holders are recycled;
        // selected and unselected rows use different colours.
        vioHolder.checkBox.setChecked(kvData.isClicked);
        if (kvData.isClicked) {
            vioHolder.checkBox.setTextColor(Color.parseColor("#007EFF"));
        } else {
            vioHolder.checkBox.setTextColor(Color.parseColor("#333333"));

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void setData(List<KVData> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public final void clearSelection() {
        // Resets every flag without calling the listener; only taps report to it.
        for (KVData item : items
                ) {
            item.isClicked = false;
        }
        this.notifyDataSetChanged();
    }

    public final void setItemClickListener(ViolationItemClickListen listener) {
        this.clickListener = listener;
    }

    public class VioHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        public VioHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.vio_condition);
        }
    }
}
