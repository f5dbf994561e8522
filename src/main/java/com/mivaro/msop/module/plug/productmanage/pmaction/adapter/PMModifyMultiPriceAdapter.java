/*
 * Binds one row per ProductSpecificationEntity with a specification label and a price field, using
 * the same shared item layout as the inventory adapter. Each bind detaches the row's last watcher,
 * loads the entity price, then attaches a watcher keyed to the position that cleans up input and
 * writes it back into the shared list. The cleanup strips a leading zero not followed by a dot,
 * clears a lone dot and trims digits past the second decimal. setItemError stores error text; any
 * non-empty error draws a red border on the following redraw, and editing clears it.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.adapter;

import android.content.Context;
import android.text.Editable;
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
 * @description 商品管理--选规格商品价格修改
 */
public class PMModifyMultiPriceAdapter extends RecyclerView.Adapter<PMModifyMultiPriceAdapter.VH> {
    private List<ProductSpecificationEntity> entities;
    private Context context;

    public PMModifyMultiPriceAdapter(List<ProductSpecificationEntity> entities) {
        this.entities = entities;
    }

    /**
     * Redraws the whole list so the bind can repaint this row; an empty string or null clears the
     * mark.
     */
    public void setItemError(int position, String error) {
        entities.get(position).setError(error);
        notifyDataSetChanged();
    }

    @Override
    public PMModifyMultiPriceAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pm_common, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(final PMModifyMultiPriceAdapter.VH holder, final int position) {
        final ProductSpecificationEntity entity = entities.get(position);
        // The label always uses the specification prefix, since this adapter takes no mode.
        holder.descView.setText(context.getResources().getString(R.string.pm_specification) + entity.getDescripStr());
        if (holder.priceTextWatcher != null) {
            holder.priceEdit.removeTextChangedListener(holder.priceTextWatcher);
        }
        holder.priceEdit.setText(entity.getPrice());
        TextWatcher priceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((int) holder.priceEdit.getTag() == position && holder.priceEdit.hasFocus()) {
                    String input = s.toString();
                    // Each correction returns after setText, leaving the store to the nested
                    // watcher pass that setText triggers with the corrected text; "05" becomes "5"
                    // that way.
                    if (input.length() >= 2 && input.startsWith("0") && !input.startsWith(".", 1)) {
                        input = input.subSequence(1, input.length()).toString();
                        holder.priceEdit.setText(input);
                        holder.priceEdit.setSelection(input.length());
                        return;
                    }
                    // Clearing a lone dot likewise re-enters with an empty string, which the
                    // nested pass stores as the price.
                    if (s.toString().equals(".")) {
                        holder.priceEdit.setText("");
                        return;
                    }
                    /** 拿第一个小数点到最后一共有几位数字且大于2就说明有3位小数 */
                    String str = s.toString();
                    int index = str.indexOf(".");
                    // For "12.345" the index is 2 and three decimals follow, so deleting index 5
                    // leaves "12.34"; the delete fires the watcher again, which sees two decimals
                    // and stores that value.
                    if(index > 0) {
                        if((str.length() - index - 1) > 2) {
                            s.delete(index + 3, index + 4);
                        }
                    }
                    if (!TextUtils.isEmpty(entities.get(position).getError())) {
                        entities.get(position).setError("");
                        holder.priceEdit.setBackgroundResource(R.drawable.bg_white_border);
                    }
                    // Stores from the Editable, which already reflects any trim made above.
                    entities.get(position).setPrice(s.toString());
                }
            }
        };
        holder.priceEdit.addTextChangedListener(priceTextWatcher);
        holder.priceTextWatcher = priceTextWatcher;
        holder.priceEdit.setTag(position);

        // Repainted on every bind because a recycled view keeps the border of the row it last
        // showed.
        if (!TextUtils.isEmpty(entities.get(position).getError())) {
            holder.priceEdit.setBackgroundResource(R.drawable.bg_red_border);
        } else {
            holder.priceEdit.setBackgroundResource(R.drawable.bg_white_border);
        }
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    /**
     * Keeps the attached watcher so the next bind on a recycled view can remove it before loading
     * new text.
     */
    class VH extends RecyclerView.ViewHolder {
        private TextView descView;
        private EditText priceEdit;
        private TextWatcher priceTextWatcher;

        public VH(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_desc);
            priceEdit = itemView.findViewById(R.id.ed_att);
        }
    }

}
