/*
 * Shows an editable list of discount tiers, one row per ODActivityRuleFloor in the list given to
 * the constructor, and writes each edit straight back into that same list. Binding fills the two
 * inputs from baseAmount and discountThreshold. It then attaches watchers that copy typed text
 * into those fields and stamp the 1-based tier number. Only the last tier, and never the first,
 * can be removed: removal shrinks the caller's list, rebinds every row and then calls the
 * inherited deleteCallback.
 */
package com.mivaro.folder.marketing.orderdiscount.adapter;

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

public class ODFullNumDiscountAdapter extends ODFloorAdapter<ODFullNumDiscountAdapter.ODYuanFloorHolder> {
    private Context context;
    /**
     * Holds the list object the caller passed in, since the constructor only assigns the
     * reference, so removals and edits made here are seen by whoever else holds it.
     */
    List<ODActivityRuleFloor> floors;

    public ODFullNumDiscountAdapter(Context context, List<ODActivityRuleFloor> floors){
        this.context = context;
        this.floors = floors;

    }

    @Override
    public void onBindViewHolder(@NonNull final ODYuanFloorHolder holder, final int position) {
        // Tier labels are 1-based: position 0 shows 第1层级 and position 2 shows 第3层级.
        holder.floorLabel.setText("第"+(position+1)+"层级");
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal is posted to the row's view, so it runs after this click handler has
                // returned rather than inside it.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        // position is the value captured at bind time and is compared with the
                        // list size at click time. With three tiers, only the row at position 2
                        // acts, leaving two tiers, and the row at position 0 never removes
                        // anything.
                        if (position != 0){
                            if (position == floors.size()-1){
                                floors.remove(floors.size()-1);
                                // Every row is rebound, so tier labels and delete-icon visibility
                                // follow the new size before the callback runs.
                                notifyDataSetChanged();
                                deleteCallback.callback();
                            }
                        }
                    }
                });
            }
        });
        holder.title1.setText("满：");
        // A null or empty model value shows as an empty field.
        String value1 = TextUtils.isEmpty(floors.get(position).baseAmount) ? "" : floors.get(position).baseAmount;
        String value2 = !TextUtils.isEmpty(floors.get(position).discountThreshold) ? floors.get(position).discountThreshold : "";
        holder.unit1Input.setText(value1);
        holder.unit2Input.setText(value2);
        holder.unit1Input.setTag(position);
        holder.unit2Input.setTag(position);
        // Both fields are filled above, before this watcher is attached, so that initial setText
        // does not write back here. Later edits overwrite baseAmount and set floor to position+1,
        // for example "2" for the row at position 1.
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
                // The second input feeds discountThreshold and keeps the same tier-number stamping
                // as the first input.
                floors.get(position).discountThreshold = s.toString();
                floors.get(position).floor = String.valueOf(position+1);
            }
        });
        // The delete icon shows only on the last row of a list with two or more tiers, which
        // matches the guard in the click handler.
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
        // Marked non-recyclable, so RecyclerView does not put this holder into its pool for reuse
        // at another position.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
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
            // The unit texts and the second title are fixed once per holder, while
            // onBindViewHolder sets the tier label and the first title on each bind.
            unit1Label.setText("件");
            title2.setText("打：");
            unit2Label.setText("折");
        }
    }
}
