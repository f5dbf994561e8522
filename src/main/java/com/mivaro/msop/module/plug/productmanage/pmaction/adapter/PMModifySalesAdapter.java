/*
 * Shows one editable row per ProductSalesEntity, with an attribute label, a price field and an
 * inventory field, and writes user edits straight back into the entity list given to the
 * constructor. Each bind chooses which fields to show from saleType, mode and the supplier type.
 * It fills the fields, replaces the holder's previous TextWatchers and paints borders from the
 * entity's error flags. markPriceError and markInvError set those flags and rebind every row; the
 * watchers clear them on the next focused edit.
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

public class PMModifySalesAdapter extends RecyclerView.Adapter<PMModifySalesAdapter.VH> {
    /**
     * Held by reference, so watcher edits and mark calls act directly on the caller's entities.
     */
    private List<ProductSalesEntity> entities;
    /**
     * Assigned in onCreateViewHolder and used for the supplier type lookup during binding.
     */
    private Context context;
    private String saleType;
    /**
     * For sale type "00", 2 hides the price field and 1 hides the inventory field; other values
     * hide neither.
     */
    private int mode = 0;

    public PMModifySalesAdapter(List<ProductSalesEntity> entities,String saleType,int mode) {
        this.entities = entities;
        this.saleType = saleType;
        this.mode = mode;
    }
    /**
     * Sets the inventory error flag at position and rebinds every row so that field's border turns
     * red or white.
     */
    public void markInvError(int position, boolean invError){
        entities.get(position).setInvError(invError);
        notifyDataSetChanged();
    }

    /**
     * Same as markInvError, for the price field's border.
     */
    public void markPriceError(int position, boolean backMapError){
        entities.get(position).setPriceError(backMapError);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(VH holder, int position) {
        ProductSalesEntity entity = entities.get(position);
        // For "00" the inventory field is first made visible, then mode may hide either it or the
        // price field.
        if ("00".equals(saleType)){
            holder.inventoryLayout.setVisibility(View.VISIBLE);
            if (2 == mode){ //当mode为2时，不允许改价格
                holder.priceLayout.setVisibility(View.GONE);
            }else if (1 == mode){
                holder.inventoryLayout.setVisibility(View.GONE);
            }
        }else if ("02".equals(saleType)){
            holder.inventoryLayout.setVisibility(View.GONE);
        }
        // Checked last, so an "LS" supplier has the inventory field hidden regardless of saleType
        // and mode.
        if ("LS".equalsIgnoreCase(YTLoginInfoUtils.getSupplierType(context))){
            holder.inventoryLayout.setVisibility(View.GONE);
        }
        holder.attrName.setText(entity.getParValue());
        // The previous bind's watcher on a recycled row still finds the previous position in the
        // tag, so this setText changes no entity. The tag is updated only after the new watcher
        // is added.
        holder.priceInput.setText(entity.getPrice());
        // Inventory text and watcher are set only when the field is shown.
        if (holder.inventoryLayout.getVisibility() == View.VISIBLE){
            holder.inventoryInput.setText(entity.getInvQty());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //防止EditText复用导致的错误
                    if (((Integer)holder.inventoryInput.getTag()) == holder.getAdapterPosition()){
                        // Edits count only while the field has focus, so text set from code on an
                        // unfocused field changes no entity.
                        if (holder.inventoryInput.hasFocus()){
                            String content = s.toString();
                            // Strips one leading zero per pass: "007" becomes "07", and the
                            // setText fires this watcher again, turning it into "7". A lone "0" is
                            // kept.
                            if (content.length() >= "02".length() && content.startsWith("0")) {
                                content = content.subSequence(1, content.length()).toString();

                                holder.inventoryInput.setText(content);
                                holder.inventoryInput.setSelection(content.length());
                            }
                            if (entities.get(holder.getAdapterPosition()).isInvError()){
                                entities.get(holder.getAdapterPosition()).setInvError(false);
                                holder.inventoryInput.setBackgroundResource(R.drawable.bg_white_border);
                            }
                            // Stores getText() rather than s, so the value reflects any rewrite
                            // above; setChanged marks the entity as edited.
                            entities.get(holder.getAdapterPosition()).setInvQty(holder.inventoryInput.getText().toString());
                            entities.get(holder.getAdapterPosition()).setChanged(true);
                        }
                    }
                }
            };
            // Skipped on a holder's first bind, when no watcher is stored yet. Later binds remove
            // the old watcher so it stops reacting to this field.
            if (holder.invWatcher != null) {
                holder.inventoryInput.removeTextChangedListener(holder.invWatcher);
            }
            holder.invWatcher = watcher;
            holder.inventoryInput.addTextChangedListener(watcher);
            holder.inventoryInput.setTag(position);
        }

        //价格输入:小数位最多2
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //防止EditText复用导致的错误
                if (((Integer)holder.priceInput.getTag()) == holder.getAdapterPosition()){
                    if (holder.priceInput.hasFocus()) {
                        String temp = s.toString();
                        // Drops a leading zero unless a point follows: "05" becomes "5", "0.5"
                        // stays.
                        if (temp.length() >= "02".length() && temp.startsWith("0") && !temp.startsWith(".", 1)) {
                            temp = temp.subSequence(1, temp.length()).toString();

                            holder.priceInput.setText(temp);
                            holder.priceInput.setSelection(temp.length());
                        }
                        // A lone point is cleared to an empty field.
                        if (s.toString().equals(".")) {
                            holder.priceInput.setText("");
                        }
                        //删除.后小数位超过两位
                        String str = s.toString();
                        int index = str.indexOf(".");
                        // Keeps at most two decimals. For "3.999", index is 1 and 5-1-1 = 3 > 2,
                        // so delete(4, 5) leaves "3.99".
                        if ( index > 0 && str.length()-index-1>2){
                            s.delete(index+3,index+4);
                        }
                        // The first focused edit clears a flagged price error and resets the
                        // border without a rebind.
                        if (entities.get(holder.getAdapterPosition()).isPriceError()){
                            entities.get(holder.getAdapterPosition()).setPriceError(false);
                            holder.priceInput.setBackgroundResource(R.drawable.bg_white_border);
                        }
                        entities.get(holder.getAdapterPosition()).setPrice(holder.priceInput.getText().toString());
                        entities.get(holder.getAdapterPosition()).setChanged(true);
                    }
                }
            }
        };
        if (holder.priceWatcher != null) {
            holder.priceInput.removeTextChangedListener(holder.priceWatcher);
        }
        holder.priceWatcher = watcher;
        holder.priceInput.addTextChangedListener(watcher);
        holder.priceInput.setTag(position);
        // Both borders are repainted from the flags on every bind, so a recycled view does not
        // keep the previous row's error state.
        if (entities.get(position).isPriceError()){
            holder.priceInput.setBackgroundResource(R.drawable.bg_red_border);
        }else {
            holder.priceInput.setBackgroundResource(R.drawable.bg_white_border);
        }

        // The inventory border is set even when that field is hidden.
        if (entities.get(position).isInvError()){
            holder.inventoryInput.setBackgroundResource(R.drawable.bg_red_border);
        }else {
            holder.inventoryInput.setBackgroundResource(R.drawable.bg_white_border);
        }

    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pm_sales_attr, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return entities == null ? 0 : entities.size();
    }

    /**
     * Keeps the row's views and its last bind's watchers, so the next bind can remove those
     * watchers before adding new ones.
     */
    class VH extends RecyclerView.ViewHolder{
        private TextView attrName;
        private EditText priceInput;
        private ViewGroup inventoryLayout;
        private ViewGroup priceLayout;
        private EditText inventoryInput;
        private TextWatcher priceWatcher;
        private TextWatcher invWatcher;

        public VH(View itemView) {
            super(itemView);
            attrName = itemView.findViewById(R.id.tv_attr);
            priceInput = itemView.findViewById(R.id.ed_attr_price);
            inventoryInput = itemView.findViewById(R.id.et_attr_inventory);
            inventoryLayout = itemView.findViewById(R.id.layout_attr_inventory);
            priceLayout = itemView.findViewById(R.id.layout_attr_price);
        }
    }

}
