/*
 * Shows a list of editable rule tiers in a RecyclerView and writes what the user types straight
 * into the OFRDActivityRuleFloor objects of the list passed in. onBindViewHolder numbers each row
 * and decides whether its delete button shows, then hands off to bindFloorItem, which fills the
 * two amount fields and wires their watchers. Only the last row, and never the first, can be
 * removed. A removal shrinks the shared list, rebinds every row and then tells the optional
 * DeleteFloorListener.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.adapter;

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
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDActivityRuleFloor;

import java.util.List;

public class OFRDFloorAdapter extends RecyclerView.Adapter<OFRDFloorAdapter.OFRDFloorHolder> {

    /**
     * Called with no arguments, after the last row has been removed and the adapter notified.
     */
    public interface DeleteFloorListener {
        void onDeleteFloor();
    }

    private List<OFRDActivityRuleFloor> floorList;
    private DeleteFloorListener deleteListener;

    /**
     * The context is not kept, and the list is held by reference, so typed amounts and deletions
     * change the caller's own list.
     */
    public OFRDFloorAdapter(Context context, List<OFRDActivityRuleFloor> floorList) {
        this.floorList = floorList;
    }

    /**
     * Watchers are created anew on each binding, so each one captures the floor object for this
     * position only.
     */
    private void bindFloorItem(final OFRDFloorHolder holder, int position) {
        final OFRDActivityRuleFloor floorModel = floorList.get(position);
        // An isUp of Y in any letter case labels the row 每; any other value, null included, labels
        // it 满.
        if ("Y".equalsIgnoreCase(floorModel.isUp)) {
            holder.conditionLabel.setText("每：");
        } else {
            holder.conditionLabel.setText("满：");
        }
        // Drop watchers left attached by an earlier binding of this row.
        Object oldBaseWatcher = holder.baseAmountInput.getTag(R.id.et_yuan);
        // Without this step, a recycled row's old watcher would copy the setText calls below into
        // the model of the row it showed before.
        if (oldBaseWatcher instanceof TextWatcher) {
            holder.baseAmountInput.removeTextChangedListener((TextWatcher) oldBaseWatcher);
        }
        Object oldRewardWatcher = holder.rewardAmountInput.getTag(R.id.et_yuan_reduce);
        if (oldRewardWatcher instanceof TextWatcher) {
            holder.rewardAmountInput.removeTextChangedListener((TextWatcher) oldRewardWatcher);
        }
        // The text is set while no watcher is attached, so loading it does not write back into the
        // model.
        holder.baseAmountInput.setText(TextUtils.isEmpty(floorModel.baseAmount) ? "" : floorModel.baseAmount);
        holder.rewardAmountInput.setText(TextUtils.isEmpty(floorModel.rewardAmount) ? "" : floorModel.rewardAmount);
        final TextWatcher baseAmountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank or whitespace-only text is ignored, so clearing the field leaves the last
                // non-empty value in the model; typing " 100 " stores "100".
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    floorModel.baseAmount = editable.toString().trim();
                }
            }
        };
        holder.baseAmountInput.setTag(R.id.et_yuan, baseAmountWatcher);
        // A field that already has focus will fire no focus change to attach the watcher, so it is
        // attached here.
        if (holder.baseAmountInput.hasFocus()) {
            holder.baseAmountInput.addTextChangedListener(baseAmountWatcher);
        }
        // The watcher is live only while the field has focus, so text changes made in code on an
        // unfocused field never reach the model.
        holder.baseAmountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    holder.baseAmountInput.addTextChangedListener(baseAmountWatcher);
                } else {
                    holder.baseAmountInput.removeTextChangedListener(baseAmountWatcher);
                }
            }
        });

        final TextWatcher rewardWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    floorModel.rewardAmount = editable.toString().trim();
                }
            }
        };
        holder.rewardAmountInput.setTag(R.id.et_yuan_reduce, rewardWatcher);
        if (holder.rewardAmountInput.hasFocus()) {
            holder.rewardAmountInput.addTextChangedListener(rewardWatcher);
        }
        holder.rewardAmountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    holder.rewardAmountInput.addTextChangedListener(rewardWatcher);
                } else {
                    holder.rewardAmountInput.removeTextChangedListener(rewardWatcher);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull OFRDFloorHolder holder, final int position) {
        OFRDActivityRuleFloor floor = floorList.get(position);
        // levelNumber is recomputed from the position on every bind: position 2 gives "3" and the
        // label "3.", and the rebind after a deletion renumbers every row.
        floor.levelNumber = String.valueOf(position+1);
        holder.levelText.setText((position + 1) + ".");
        // 只有最后一个才显示删除按钮
        if (position == 0) {
            holder.deleteButton.setVisibility(View.GONE);
        } else if (position == floorList.size() - 1) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, so it is checked again against
                // the current size, and only the last element is ever removed.
                if (position != 0 && position == floorList.size() - 1) {
                    floorList.remove(floorList.size() - 1);
                    // A full rebind is needed because the new last row must show its delete button
                    // and the row numbers must be refreshed.
                    notifyDataSetChanged();
                    if(deleteListener != null) {
                        deleteListener.onDeleteFloor();
                    }
                }
            }
        });
        bindFloorItem(holder, position);
    }

    @NonNull
    @Override
    public OFRDFloorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OFRDFloorHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ofrd_item_floor, parent, false));
    }

    public void setDeleteListener(DeleteFloorListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind runs against it.
        return floorList == null ? 0 : floorList.size();
    }

    public class OFRDFloorHolder extends RecyclerView.ViewHolder {

        private TextView levelText;
        private TextView conditionLabel;
        private EditText baseAmountInput;
        private EditText rewardAmountInput;
        private ImageView deleteButton;

        public OFRDFloorHolder(View itemView) {
            super(itemView);
            levelText = itemView.findViewById(R.id.tv_floor_level);
            baseAmountInput = itemView.findViewById(R.id.et_yuan);
            rewardAmountInput = itemView.findViewById(R.id.et_yuan_reduce);
            deleteButton = itemView.findViewById(R.id.iv_floor_delete);
            conditionLabel = itemView.findViewById(R.id.tv_tip);
        }
    }

}
