/*
 * Binds an editable list of tiered rule rows, one SSActivityRuleFloor per row, each with a
 * recharge-amount field, an actual-amount field and a delete icon. Each bind renumbers the row's
 * floor field from its position. Text typed into the two fields is written back into the floors
 * list through TextWatchers that are attached only while a field has focus. Deleting a row removes
 * it from that same list, rebinds every row and then tells the optional DeleteFloorListener. The
 * list is the one passed in by the caller, so renumbering, edits and deletions change the caller's
 * data directly.
 */
package com.mivaro.folder.marketing.shopspending.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.shopspending.model.SSActivityRuleFloor;

import java.util.List;

/**
 * @Description: 阶梯规则列表
 */
public class SSActivityFloorAdapter extends RecyclerView.Adapter<SSActivityFloorAdapter.SSActivityFloorHolder> {

    private Context context;

    /**
     * The caller's list, held by reference and changed in place by renumbering, field edits and
     * deletion.
     */
    private List<SSActivityRuleFloor> floors;

    private DeleteFloorListener deleteFloorListener;

    public SSActivityFloorAdapter(Context context, List<SSActivityRuleFloor> ssActivityRuleFloors) {
        this.context = context;
        this.floors = ssActivityRuleFloors;
    }

    @Override
    public void onBindViewHolder(@NonNull final SSActivityFloorHolder holder, final int position) {
        // The first row can never be deleted, so its icon is hidden but keeps its space (INVISIBLE
        // rather than GONE) to keep the row layout aligned.
        if (position == 0){
            //第一层不显示删除按钮
            holder.floorDeleteIcon.setVisibility(View.INVISIBLE);
        }else {
            holder.floorDeleteIcon.setVisibility(View.VISIBLE);
        }
        if (position == floors.size() - 1){
            //最后一层不显示分隔线
            holder.devView.setVisibility(View.GONE);
        }else {
            holder.devView.setVisibility(View.VISIBLE);
        }
        final SSActivityRuleFloor floor = floors.get(position);
        // Floor numbers are 1-based and recomputed on every bind, so after deleting the second of
        // three rows the former third row rebinds at position 1 and becomes "2".
        floors.get(position).floor = String.valueOf(position + 1);
        //删除按钮的点击事件
        holder.floorDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first row is guarded here as well as being hidden; position is the value
                // captured when the row was bound.
                if (position == 0 ){
                    //第一层不可删除
                    return;
                }
                //删除数据
                floors.remove(position);
                // A full refresh rather than a single-item removal makes every remaining row
                // rebind, which renumbers the floors and updates the delete-icon and divider
                // visibility.
                notifyDataSetChanged();
                //通知监听者已删除一层
                if (deleteFloorListener != null){
                    deleteFloorListener.onDeleteFloor();
                }
            }

        });

        // A recycled holder may still carry watchers from its previous row; removing them before
        // setText stops the programmatic text from being written into that earlier row's model.
        if (holder.rechargeTextWatcher != null) {
            holder.rechargeAmountInput.removeTextChangedListener(holder.rechargeTextWatcher);
        }
        if (holder.realTextWatcher != null) {
            holder.realAmountInput.removeTextChangedListener(holder.realTextWatcher);
        }
        // Null or empty model values show as an empty field.
        holder.rechargeAmountInput.setText(TextUtils.isEmpty(floors.get(position).rule) ? "" : floors.get(position).rule);
        holder.realAmountInput.setText(TextUtils.isEmpty(floors.get(position).actAmount) ? "" : floors.get(position).actAmount);

        //阶梯充值金额输入框监听
        final TextWatcher rechargTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank input is ignored, so clearing the field leaves the previously stored rule
                // unchanged.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    floor.rule = s.toString().trim();
                }
            }
        };
        // Attaching the watcher only while the field has focus means typing reaches the model,
        // while text set during binding does not.
        holder.rechargeAmountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获得焦点，添加监听
                    holder.rechargeAmountInput.addTextChangedListener(rechargTextWatcher);
                } else {
                    //失去焦点，移除监听
                    holder.rechargeAmountInput.removeTextChangedListener(rechargTextWatcher);
                }
            }
        });
        holder.rechargeTextWatcher = rechargTextWatcher;
        // If the recycled field already has focus, no focus change will fire, so the watcher is
        // attached directly.
        if (holder.rechargeAmountInput.hasFocus()) {
            holder.rechargeAmountInput.addTextChangedListener(rechargTextWatcher);
        }
        //阶梯充值实际到账金额输入框监听
        final TextWatcher realTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the recharge field: blank input keeps the previous actAmount.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    floor.actAmount = s.toString().trim();
                }
            }
        };
        holder.realAmountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获得焦点，添加监听
                    holder.realAmountInput.addTextChangedListener(realTextWatcher);
                } else {
                    //失去焦点，移除监听
                    holder.realAmountInput.removeTextChangedListener(realTextWatcher);
                }
            }
        });
        holder.realTextWatcher = realTextWatcher;
        if (holder.realAmountInput.hasFocus()) {
            holder.realAmountInput.addTextChangedListener(realTextWatcher);
        }
    }


    /**
     * Optional; when none is set, deletions still happen but no one is notified.
     */
    public void setDeleteFloorListener(DeleteFloorListener deleteFloorListener){
        this.deleteFloorListener = deleteFloorListener;
    }
    @NonNull
    @Override
    public SSActivityFloorHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SSActivityFloorHolder(LayoutInflater.from(context).inflate(R.layout.ss_item_rule_floor,viewGroup,false));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return floors == null ? 0 : floors.size();
    }

    public class SSActivityFloorHolder extends RecyclerView.ViewHolder{

        private View devView;
        private EditText realAmountInput;
        /**
         * Watchers last attached for this holder, kept so the next bind can detach them.
         */
        private TextWatcher realTextWatcher;
        //充值金额
        private EditText rechargeAmountInput;
        private TextWatcher rechargeTextWatcher;
        private ImageView floorDeleteIcon;


        public SSActivityFloorHolder(@NonNull View itemView) {
            super(itemView);
            devView = itemView.findViewById(R.id.view_dev);
            realAmountInput = itemView.findViewById(R.id.et_real_amount);
            rechargeAmountInput = itemView.findViewById(R.id.et_recharge_amount);
            floorDeleteIcon = itemView.findViewById(R.id.iv_floor_delete);
        }
    }

    /**
     * Called after a row has been removed and the adapter refreshed.
     */
    public interface DeleteFloorListener{
        void onDeleteFloor();
    }
}
