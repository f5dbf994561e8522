/*
 * Shows an editable list of tiers from a shared list of ODActivityRuleFloor, in which each row
 * pairs a baseAmount with a reduceLimit. Binding fills both inputs from the model and attaches
 * watchers that write user edits back into the same objects, along with the 1-based tier number.
 * Only the last tier after the first can be deleted. Deletion happens directly in the click
 * handler: it removes the tier from the caller's list, rebinds all rows and then calls the
 * inherited deleteCallback.
 */
package com.mivaro.folder.marketing.orderdiscount.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityRuleFloor;

import java.util.List;

public class ODFullReduceByNumAdapter extends ODFloorAdapter<ODFullReduceByNumAdapter.ODYuanFloorHolder> {
    private Context context;
    /**
     * This is the caller's list itself, not a copy, so removals and typed values are visible
     * outside the adapter.
     */
    private List<ODActivityRuleFloor> floors;

    public ODFullReduceByNumAdapter(Context context, List<ODActivityRuleFloor> floors){
        this.context = context;
        this.floors = floors;

    }

    @Override
    public void onBindViewHolder(@NonNull final ODYuanFloorHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Label text uses position+1, so the first row reads 第1层级.
        holder.floorLabel.setText("第"+(position+1)+"层级");
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike a posted removal, this runs immediately on click. It acts only when the
                // captured position is not 0 and still equals the last index. For example, with
                // sizes 2 or more, only the final row removes itself.
                if (position != 0){
                    if (position == floors.size()-1){
                        floors.remove(floors.size()-1);
                        // A full rebind refreshes every tier label and moves the delete icon to
                        // the new last row.
                        notifyDataSetChanged();
                        deleteCallback.callback();
                    }
                }
            }
        });
        holder.title1.setText("满：");
        // Null or empty values are shown as an empty field rather than as the text "null".
        String value1 = TextUtils.isEmpty(floors.get(position).baseAmount) ? "" : floors.get(position).baseAmount;
        String value2 = !TextUtils.isEmpty(floors.get(position).reduceLimit) ? floors.get(position).reduceLimit : "";
        holder.unit1Input.setText(value1);
        holder.unit2Input.setText(value2);
        // Attached after the initial setText calls, so filling the fields on bind does not trigger
        // this watcher. Each later edit stores the raw text, including an empty string, in
        // baseAmount and sets floor, e.g. "3" for position 2.
        holder.unit1Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                floors.get(position).baseAmount = s.toString();
                floors.get(position).floor = String.valueOf(position+1);
            }
        });
        holder.unit2Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The second input feeds reduceLimit and leaves baseAmount untouched.
                floors.get(position).reduceLimit = s.toString();
                floors.get(position).floor = String.valueOf(position+1);
            }
        });
        // Visible only for the last row when there are at least two tiers, which keeps the first
        // tier undeletable.
        if (position >0 && position == getItemCount() - 1) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ODYuanFloorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ODYuanFloorHolder holder = new ODYuanFloorHolder(LayoutInflater.from(context).inflate(R.layout.od_item_full_floor, parent, false));
        // Non-recyclable holders are not returned to the shared pool, so a row's views and
        // listeners are not handed to a different position.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public int getItemCount() {
        return floors == null ? 0 : floors.size();
    }

    public class ODYuanFloorHolder extends RecyclerView.ViewHolder{
        private TextView floorLabel;
        private ImageView deleteIcon;
        private TextView title1,title2;
        private EditText unit1Input,unit2Input;
        private TextView unit1Label,unit2Label;

        public ODYuanFloorHolder(View itemView) {
            super(itemView);
            floorLabel = itemView.findViewById(R.id.tv_floor);
            deleteIcon = itemView.findViewById(R.id.iv_floor_delete);
            title1 = itemView.findViewById(R.id.tv_title1);
            title2 = itemView.findViewById(R.id.tv_title2);
            unit1Input = itemView.findViewById(R.id.et_unit1);
            unit2Input = itemView.findViewById(R.id.et_unit2);
            unit2Label = itemView.findViewById(R.id.tv_unit2);
            unit1Label = itemView.findViewById(R.id.tv_unit1);
            unit1Label.setText("件");
            // Second title and both unit labels are set once here, and the first title is set per
            // bind.
            title2.setText("减：");
            unit2Label.setText("件");
        }
    }
}
