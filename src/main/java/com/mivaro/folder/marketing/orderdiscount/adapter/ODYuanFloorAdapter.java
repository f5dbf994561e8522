/*
 * Shows editable tiers from a shared ODActivityRuleFloor list, in which each row pairs a
 * baseAmount with a cutAmount, and writes the tier number into each model on bind. Watchers are
 * wired so that only edits typed while an input has focus update the model, and blank text never
 * overwrites a stored value. setDiscountType picks the row title, and setDeleteFloorListener
 * registers the callback fired after the last tier is removed. Both setters take effect on the
 * next bind.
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

public class ODYuanFloorAdapter extends RecyclerView.Adapter<ODYuanFloorAdapter.ODYuanFloorHolder> {
    private Context context;
    /**
     * Only "0" and "1" are recognised when the title is chosen. Any other value, including null,
     * leaves the title as it was.
     */
    private String discountType;
    private List<ODActivityRuleFloor> floors;
    private DeleteFloorListener deleteListener;

    public ODYuanFloorAdapter(Context context, List<ODActivityRuleFloor> floors){
        this.context = context;
        this.floors = floors;

    }

    @Override
    public void onBindViewHolder(@NonNull ODYuanFloorHolder holder, final int position) {
        ODActivityRuleFloor floorItem = floors.get(position);
        // Each bind renumbers the model, so after deleting a tier, the remaining models get floor
        // values 1..n again.
        floorItem.floor = String.valueOf(position+1);
        String floor = "第"+(position+1)+"层级";
        holder.floorLabel.setText(floor);
        // This refers to the same object as floorItem, and the watchers below close over it so
        // that edits go to this row's model.
        ODActivityRuleFloor floorBean = floors.get(position);
        // The first row never shows delete. Among the others, only the current last row does, so
        // with four tiers only position 3 shows it.
        if (position == 0){
            holder.deleteIcon.setVisibility(View.GONE);
        }else {
            if (position == floors.size()-1){
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
        }
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the last tier, and never the first, is removed. The listener is optional,
                // and a null listener just skips the notification after the rebind.
                if (position != 0){
                    if (position == floors.size()-1){
                        floors.remove(floors.size()-1);
                        notifyDataSetChanged();
                        if (null !=deleteListener){
                            deleteListener.onDeleteFloor();
                        }

                    }
                }
            }
        });
        // "0" gives the title 每： and "1" gives 满：.
        if ("0".equals(discountType)){
            holder.titleLabel.setText("每：");
        }else if ("1".equals(discountType)){
            holder.titleLabel.setText("满：");
        }
        String value1 = TextUtils.isEmpty(floors.get(position).baseAmount) ? "" : floors.get(position).baseAmount;
        String value2 = !TextUtils.isEmpty(floors.get(position).cutAmount) ? floors.get(position).cutAmount : "";
        // The watchers from the previous bind are detached before setText, so filling the fields
        // with model values does not echo back into the model, which could be a different tier's
        // if the holder is reused.
        holder.amountInput.removeTextChangedListener(holder.amountWatcher);
        holder.reduceInput.removeTextChangedListener(holder.reduceWatcher);
        holder.amountInput.setText(value1);
        holder.reduceInput.setText(value2);
        final TextWatcher amountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only input is ignored, so clearing the field keeps the
                // previous baseAmount. Stored text is trimmed, so " 50 " is saved as "50".
                if (TextUtils.isEmpty(s.toString().trim())){
                    return;
                }
                floorBean.baseAmount = s.toString().trim();
            }
        };
        // Kept on the holder so the next bind can detach this exact instance.
        holder.amountWatcher = amountTextWatcher;
        // If the field already has focus when rebound, the watcher is attached at once, because no
        // focus-change event will arrive to do it.
        if (holder.amountInput.hasFocus()){
            holder.amountInput.addTextChangedListener(amountTextWatcher);
        }
        // Attaching on focus gain and detaching on focus loss limits model writes to user typing
        // and excludes programmatic setText.
        holder.amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    holder.amountInput.addTextChangedListener(amountTextWatcher);
                }else {
                    holder.amountInput.removeTextChangedListener(amountTextWatcher);
                }
            }
        });
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same blank-input rule as the amount field: empty or whitespace text leaves
                // cutAmount unchanged.
                if (TextUtils.isEmpty(s.toString().trim())){
                    return;
                }
                floorBean.cutAmount = s.toString().trim();
            }
        };
        // The holder keeps this watcher so that the next bind can remove it before setting text.
        holder.reduceWatcher = textWatcher;
        if (holder.reduceInput.hasFocus()){
            holder.reduceInput.addTextChangedListener(textWatcher);
        }
        // This mirrors the amount field: cutAmount is updated only while reduceInput has focus.
        holder.reduceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    holder.reduceInput.addTextChangedListener(textWatcher);
                }else {
                    holder.reduceInput.removeTextChangedListener(textWatcher);
                }
            }
        });
    }

    @NonNull
    @Override
    public ODYuanFloorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ODYuanFloorHolder(LayoutInflater.from(context).inflate(R.layout.od_item_yuan_floor, parent, false));
    }

    /**
     * 删除层级的回调
     */
    public interface DeleteFloorListener{
        void onDeleteFloor();
    }

    public void setDeleteFloorListener(DeleteFloorListener listener){
        this.deleteListener = listener;
    }

    /**
     * Not applied to rows already on screen until they are bound again.
     */
    public void setDiscountType (String discountType){
        this.discountType = discountType;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as no rows.
        return floors == null ? 0 : floors.size();
    }

    public class ODYuanFloorHolder extends RecyclerView.ViewHolder{
        private TextView floorLabel,titleLabel;
        private ImageView deleteIcon;
        private EditText amountInput,reduceInput;
        /**
         * These are the watchers from the most recent bind, and they are removed at the start of
         * the next bind.
         */
        private TextWatcher amountWatcher,reduceWatcher;

        public ODYuanFloorHolder(View itemView) {
            super(itemView);
            floorLabel = itemView.findViewById(R.id.tv_floor);
            deleteIcon = itemView.findViewById(R.id.iv_floor_delete);
            titleLabel = itemView.findViewById(R.id.tv_tv_yuan_full_title);
            amountInput = itemView.findViewById(R.id.et_yuan);
            reduceInput = itemView.findViewById(R.id.et_yuan_reduce);
        }
    }
}
