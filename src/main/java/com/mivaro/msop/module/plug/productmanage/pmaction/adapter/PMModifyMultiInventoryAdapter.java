/*
 * Binds one row per ProductSpecificationEntity with a description line and a numeric inventory
 * field limited to five characters. The mode picks the description label: "00" prefixes a
 * specification label, "02" an inventory-code label. Each bind detaches the previous watcher,
 * loads the entity's quantity, then attaches a watcher that captures the position, strips leading
 * zeros, clears the row's error and stores the typed quantity back into the shared list. Callers
 * set error text through setItemError, and any non-empty error draws a red border on the next
 * redraw.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductSpecificationEntity;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * @description 商品管理-修改库存
 */
public class PMModifyMultiInventoryAdapter extends RecyclerView.Adapter<PMModifyMultiInventoryAdapter.VH> {
    private List<ProductSpecificationEntity> entities;
    /**
     * Captured in onCreateViewHolder, before any bind, and used to load the label strings.
     */
    private Context context;
    /**
     * Any other value leaves the description text as inflated or as set by a previous bind.
     */
    private String mode;

    public PMModifyMultiInventoryAdapter(List<ProductSpecificationEntity> entities, String mode) {
        this.entities = entities;
        this.mode = mode;
    }

    /**
     * Any non-empty error marks the row red; an empty string or null clears the mark on the redraw
     * that follows.
     */
    public void setItemError(int position, String error) {
        entities.get(position).setError(error);
        notifyDataSetChanged();
    }

    @Override
    public PMModifyMultiInventoryAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pm_common, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(final PMModifyMultiInventoryAdapter.VH holder, final int position) {
        final ProductSpecificationEntity entity = entities.get(position);
        // 00 显示规格，02 显示库存编码
        if ("00".equals(mode)) {
            holder.descView.setText(context.getResources().getString(R.string.pm_specification) + entity.getDescripStr());
        } else if ("02".equals(mode)) {
            holder.descView.setText(context.getResources().getString(R.string.pm_inv_code) + entity.getDescripStr());
        }
        // Null only on a view's first bind; otherwise it is the previous bind's watcher, which
        // must be removed before setText so loading this quantity cannot write into another
        // position.
        if (holder.inventoryTextWatcher != null) {
            holder.inventoryEdit.removeTextChangedListener(holder.inventoryTextWatcher);
        }
        holder.inventoryEdit.setText(entity.getInvQty());
        TextWatcher inventoryTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes happen only while the field has focus and its tag still equals the
                // captured position, which rules out the setText made during binding.
                if ((int) holder.inventoryEdit.getTag() == position && holder.inventoryEdit.hasFocus()) {
                    String input = s.toString();
                    // Removing the zero fires this watcher again, so the nested pass handles the
                    // shorter text: "007" becomes "07", then "7", and only the innermost pass
                    // stores the quantity while the outer passes return.
                    if (s.toString().length() >= 2 && input.startsWith("0")) {
                        s.replace(0, 1, "");
                        return;
                    }
                    if (!TextUtils.isEmpty(entities.get(position).getError())) {
                        entities.get(position).setError("");
                        holder.inventoryEdit.setBackgroundResource(R.drawable.bg_white_border);
                    }
                    entities.get(position).setInvQty(s.toString());
                }
            }
        };
        holder.inventoryEdit.addTextChangedListener(inventoryTextWatcher);
        holder.inventoryTextWatcher = inventoryTextWatcher;
        holder.inventoryEdit.setTag(position);

        // Repainted on every bind because a recycled view keeps the border of the row it last
        // showed.
        if (!TextUtils.isEmpty(entities.get(position).getError())) {
            holder.inventoryEdit.setBackgroundResource(R.drawable.bg_red_border);
        } else {
            holder.inventoryEdit.setBackgroundResource(R.drawable.bg_white_border);
        }
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    /**
     * Sets up the shared item layout for inventory: hint, unit label, a five-character limit and
     * number-only input, so a typed quantity has at most five digits.
     */
    class VH extends RecyclerView.ViewHolder {
        private TextView descView;
        private EditText inventoryEdit;
        private TextView unitView;
        private TextWatcher inventoryTextWatcher;

        public VH(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_desc);
            inventoryEdit = itemView.findViewById(R.id.ed_att);
            unitView = itemView.findViewById(R.id.tv_attr_unit);
            inventoryEdit.setHint(R.string.pm_attr_inventory);
            unitView.setText(R.string.pm_attr_piece);
            inventoryEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            inventoryEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

}
