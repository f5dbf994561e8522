/*
 * Edits a list of discount tiers, each row taking a quantity in 件 after "满：" and a price in 元
 * after "定价：". Text typed into either field is written straight into the caller's
 * ODActivityRuleFloor for that row, together with its one-based tier number. Only the last tier
 * can be removed, and never the first; after a removal the whole list is redrawn and the delete
 * callback runs.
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

public class ODFullNumConfirmAmountAdapter extends ODFloorAdapter<ODFullNumConfirmAmountAdapter.ODYuanFloorHolder> {

    private Context context;
    private List<ODActivityRuleFloor> floors;

    public ODFullNumConfirmAmountAdapter(Context context, List<ODActivityRuleFloor> floors){
        this.context = context;
        this.floors = floors;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull final ODYuanFloorHolder holder,final int position) {
        // Tier labels are one-based, so position 0 shows 第1层级.
        holder.floorLabel.setText("第" + (position + 1) +"层级");

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecks the rule behind the icon's visibility. With 3 tiers only position 2
                // deletes: it removes index 2 and leaves 2 tiers, and on redraw the last of those
                // rows gets the icon.
                if(position != 0){//第一层不能删除
                    if(position == floors.size() - 1)
                    { //只删除最后一层
                        floors.remove((floors.size() -1));
                        ODFullNumConfirmAmountAdapter.this.notifyDataSetChanged();
                        // deleteCallback comes from ODFloorAdapter and must be set before any tier
                        // is deleted.
                        deleteCallback.callback();
                    }
                }
            }
        });

        holder.title1View.setText("满：");
        // Both fields show the model's current values, or stay empty when none is stored.
        holder.amountInput.setText(TextUtils.isEmpty(floors.get(position).baseAmount) ? "" : floors.get(position).baseAmount);
        holder.redirectInput.setText(!TextUtils.isEmpty(floors.get(position).redirectLimit) ? floors.get(position).redirectLimit : "");

        holder.amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {

            }

            @Override
            public void onTextChanged(CharSequence s, int p2, int p3, int p4) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit also stamps floor with the position plus one, for example "1" for the
                // first row, so floor is filled only for tiers the user has typed into.
                floors.get(position).baseAmount  = s.toString();
                floors.get(position).floor  = String.valueOf(position + 1);
            }
        });
        holder.redirectInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {

            }

            @Override
            public void onTextChanged(CharSequence s, int p2, int p3, int p4) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                floors.get(position).redirectLimit  = s.toString();
                floors.get(position).floor  = String.valueOf(position + 1);
            }
        });
        // The delete icon shows only on the last row, and only when there are at least two tiers.
        holder.deleteView.setVisibility((position > 0 && position == getItemCount() - 1) ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ODYuanFloorHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ODYuanFloorHolder holder = new ODYuanFloorHolder(LayoutInflater.from(context).inflate(R.layout.od_item_full_floor,viewGroup,false));
        // Holders are kept out of the recycled pool, so the position captured by this row's
        // listeners is not handed to a different tier by scrolling.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public int getItemCount() {
        return floors == null ? 0 : floors.size();
    }

    /**
     * The fixed labels and units are set once here; the values that differ per tier are set in
     * onBindViewHolder.
     */
    public class ODYuanFloorHolder extends RecyclerView.ViewHolder{

        private TextView floorLabel;
        private ImageView deleteView;
        private TextView title1View;
        private TextView title2View;
        private EditText amountInput;
        private EditText redirectInput;
        private TextView unit2View;
        private TextView unit1View;

        public ODYuanFloorHolder(@NonNull View itemView) {
            super(itemView);

            floorLabel = itemView.findViewById(R.id.tv_floor);
            deleteView = itemView.findViewById(R.id.iv_floor_delete);
            title1View = itemView.findViewById(R.id.tv_title1);
            title2View = itemView.findViewById(R.id.tv_title2);
            amountInput = itemView.findViewById(R.id.et_unit1);
            redirectInput = itemView.findViewById(R.id.et_unit2);
            unit2View = itemView.findViewById(R.id.tv_unit2);
            unit1View = itemView.findViewById(R.id.tv_unit1);

            unit1View.setText("件");
            title2View.setText("定价：");
            unit2View.setText("元");
        }
    }
}
