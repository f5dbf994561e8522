/*
 * Binds one editable row per ProductSalesEntity, showing its attribute value, a price field, a
 * second price field and, depending on mode and supplier type, an inventory field. Each bind
 * detaches the row's previous watchers, writes the entity values into the fields, then attaches
 * fresh watchers that capture the row position. Those watchers copy edits back into the shared
 * entity list, strip leading zeros and cap prices at two decimals. They also clear the row's error
 * flag and mark the entity changed. Callers read the edited list afterwards and flag failures with
 * the mark methods, which redraw every row with a red or white border.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.productmanage.pmaction.model.ProductSalesEntity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.util.List;

/**
 * @description 商品管理--选规格商品价格修改
 */
public class PMModifyLsSalesAdapter extends RecyclerView.Adapter<PMModifyLsSalesAdapter.VH> {
    /**
     * Backing list shared with the caller; the watchers write edits straight into its entries, so
     * the caller sees them without any callback.
     */
    private List<ProductSalesEntity> entities;
    /**
     * Captured in onCreateViewHolder, which RecyclerView runs before any bind of that view, and
     * used to read the supplier type while binding.
     */
    private Context context;
    /**
     * Any other value leaves the inventory row's visibility as inflated, or as last set on a
     * recycled view.
     */
    private String mode;//00库存修改    02价格修改
    /**
     * Only consulted in mode "00", where a value of 1 hides the inventory row.
     */
    private int inventoryMode;

    public PMModifyLsSalesAdapter(List<ProductSalesEntity> entities, String mode, int inventoryMode) {
        this.entities = entities;
        this.mode = mode;
        this.inventoryMode = inventoryMode;
    }

    /**
     * Sets the flag and redraws the whole list, so the next bind paints this row's second price
     * field red when isError is true; position must be a valid index.
     */
    public void markRefPriceError(int position, boolean isError) {
        entities.get(position).setRefPriceError(isError);
        notifyDataSetChanged();
    }

    /**
     * Same as markRefPriceError but for the first price field's flag and border.
     */
    public void markPriceError(int position, boolean isError) {
        entities.get(position).setPriceError(isError);
        notifyDataSetChanged();
    }

    @Override
    public PMModifyLsSalesAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pm_ls_sales_attr, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(final PMModifyLsSalesAdapter.VH holder, final int position) {
        final ProductSalesEntity entity = entities.get(position);
        //00库存修改    02价格修改
        if ("00".equals(mode)) {
            //库存
            holder.inventoryLayout.setVisibility(View.VISIBLE);
            if(1 == inventoryMode){
                holder.inventoryLayout.setVisibility(View.GONE);
            }
        } else if ("02".equals(mode)) {
            holder.inventoryLayout.setVisibility(View.GONE);
        }

        // Runs after the mode checks, so an "LS" supplier never sees the inventory row, whatever
        // mode and inventoryMode hold.
        if ("LS".equalsIgnoreCase(YTLoginInfoUtils.getSupplierType(context))) {
            holder.inventoryLayout.setVisibility(View.GONE);
        }

        holder.attrView.setText(entity.getParValue());
        // Detach the old watchers before setText so loading this entity's values cannot fire
        // watchers bound to a previous position; on a view's first bind nothing is attached yet.
        holder.priceEdit.removeTextChangedListener(holder.priceTextWatcher);
        holder.refPriceEdit.removeTextChangedListener(holder.refPriceTextWatcher);
        holder.priceEdit.setText(entity.getPrice());
        holder.refPriceEdit.setText(entity.getRefPrice());

        // The inventory watcher and tag are bound only when the row is visible, so a hidden row
        // keeps whatever inventory watcher and tag its view already had.
        if (holder.inventoryLayout.getVisibility() == View.VISIBLE) {
            holder.inventoryEdit.removeTextChangedListener(holder.inventoryTextWatcher);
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
                    // Each bind replaces the recycled EditText's watcher before its setText, and
                    // the watcher writes only while its position equals the tag and the field has
                    // focus, so the setText calls made during binding never mark a row as changed.
                    if ((int) holder.inventoryEdit.getTag() == position && holder.inventoryEdit.hasFocus()) {
                        String input = s.toString();
                        // Strips one leading zero; the setText re-enters this watcher while focus
                        // and tag still match, so "007" becomes "07" and then "7".
                        if (input.length() >= 2 && input.startsWith("0")) {
                            input = input.subSequence(1, input.length()).toString();
                            holder.inventoryEdit.setText(input);
                            holder.inventoryEdit.setSelection(input.length());
                        }
                        // Typing clears the error flag and red border at once, without waiting for
                        // the caller to check the value again.
                        if (entities.get(position).isInvError()) {
                            entities.get(position).setInvError(false);
                            holder.inventoryEdit.setBackgroundResource(R.drawable.bg_white_border);
                        }
                        // Reads the field rather than s, so the stored value is the text after any
                        // zero stripping above.
                        entities.get(position).setInvQty(holder.inventoryEdit.getText().toString());
                        entities.get(position).setChanged(true);
                    }
                }
            };
            holder.inventoryEdit.addTextChangedListener(inventoryTextWatcher);
            holder.inventoryTextWatcher = inventoryTextWatcher;
            holder.inventoryEdit.setTag(position);
        }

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
                    // A zero followed by a dot is kept, so "0.5" stays while "05" becomes "5".
                    if (input.length() >= 2 && input.startsWith("0") && !input.startsWith(".", 1)) {
                        input = input.subSequence(1, input.length()).toString();
                        holder.priceEdit.setText(input);
                        holder.priceEdit.setSelection(input.length());
                    }
                    // A lone dot is cleared to an empty field.
                    if (s.toString().equals(".")) {
                        holder.priceEdit.setText("");
                    }
                    /** 拿第一个小数点到最后一共有几位数字且大于2就说明有3位小数 */
                    String str = s.toString();
                    int index = str.indexOf(".");
                    // Only a dot after at least one digit is checked; for "1.234" the index is 1
                    // and three digits follow, so the character at index 4 is deleted, leaving
                    // "1.23".
                    if(index > 0) {
                        if((str.length() - index - 1) > 2) {
                            s.delete(index + 3, index + 4);
                        }
                    }
                    if (entities.get(position).isPriceError()) {
                        entities.get(position).setPriceError(false);
                        holder.priceEdit.setBackgroundResource(R.drawable.bg_white_border);
                    }
                    // Stores the field's current text and marks the entity changed.
                    entities.get(position).setPrice(holder.priceEdit.getText().toString());
                    entities.get(position).setChanged(true);
                }
            }
        };

        holder.priceEdit.addTextChangedListener(priceTextWatcher);
        holder.priceTextWatcher = priceTextWatcher;
        holder.priceEdit.setTag(position);

        // Same rules as the price watcher, applied to the second price field and its own error
        // flag.
        TextWatcher refPriceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((int) holder.refPriceEdit.getTag() == position && holder.refPriceEdit.hasFocus()) {
                    String input = s.toString();
                    if (input.length() >= 2 && input.startsWith("0") && !input.startsWith(".", 1)) {
                        input = input.subSequence(1, input.length()).toString();
                        holder.refPriceEdit.setText(input);
                        holder.refPriceEdit.setSelection(input.length());
                    }
                    if (s.toString().equals(".")) {
                        holder.refPriceEdit.setText("");
                    }
                    /** 拿第一个小数点到最后一共有几位数字且大于2就说明有3位小数 */
                    String str = s.toString();
                    int index = str.indexOf(".");
                    if(index > 0) {
                        if((str.length() - index - 1) > 2) {
                            s.delete(index + 3, index + 4);
                        }
                    }
                    if (entities.get(position).isRefPriceError()) {
                        entities.get(position).setRefPriceError(false);
                        holder.refPriceEdit.setBackgroundResource(R.drawable.bg_white_border);
                    }
                    entities.get(position).setRefPrice(holder.refPriceEdit.getText().toString());
                    entities.get(position).setChanged(true);
                }
            }
        };

        holder.refPriceEdit.addTextChangedListener(refPriceTextWatcher);
        holder.refPriceTextWatcher = refPriceTextWatcher;
        holder.refPriceEdit.setTag(position);

        // Backgrounds are repainted on every bind because a recycled view keeps the border of the
        // row it last showed.
        if (entities.get(position).isPriceError()) {
            holder.priceEdit.setBackgroundResource(R.drawable.bg_red_border);
        } else {
            holder.priceEdit.setBackgroundResource(R.drawable.bg_white_border);
        }

        if (entities.get(position).isRefPriceError()) {
            holder.refPriceEdit.setBackgroundResource(R.drawable.bg_red_border);
        } else {
            holder.refPriceEdit.setBackgroundResource(R.drawable.bg_white_border);
        }

        // The inventory border is set even when the inventory row is hidden.
        if (entities.get(position).isInvError()) {
            holder.inventoryEdit.setBackgroundResource(R.drawable.bg_red_border);
        } else {
            holder.inventoryEdit.setBackgroundResource(R.drawable.bg_white_border);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return entities == null ? 0 : entities.size();
    }

    /**
     * Holds a row's views plus the watchers currently attached, so the next bind on a recycled
     * view can detach them.
     */
    class VH extends RecyclerView.ViewHolder {
        private TextView attrView;
        private EditText priceEdit;
        private EditText refPriceEdit;
        private EditText inventoryEdit;
        private ViewGroup inventoryLayout;
        private TextWatcher priceTextWatcher;
        private TextWatcher refPriceTextWatcher;
        private TextWatcher inventoryTextWatcher;

        public VH(View itemView) {
            super(itemView);
            attrView = itemView.findViewById(R.id.tv_attr);
            priceEdit = itemView.findViewById(R.id.ed_attr_price);
            refPriceEdit = itemView.findViewById(R.id.ed_ls_attr_price);
            inventoryEdit = itemView.findViewById(R.id.et_attr_inventory);
            inventoryLayout = itemView.findViewById(R.id.layout_attr_inventory);
        }
    }

}
