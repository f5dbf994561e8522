/*
 * Shows one editable row per ProductSalesEntity, with an attribute label, a price field, a pingou
 * price field and an inventory field, and writes what the user types straight back into the entity
 * list given to the constructor. onBindViewHolder picks inventory visibility from saleType, mode
 * and the supplier type, fills the fields, and replaces the holder's TextWatchers with new ones.
 * It then paints each field's border from the entity's error flags. Callers flag bad values
 * through the mark methods, which rebind every row so the red border appears; the watcher clears
 * that flag again on the next focused edit of the field.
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

public class PMModifyPgSalesAdapter extends RecyclerView.Adapter<PMModifyPgSalesAdapter.VH> {
    /**
     * Held by reference, so watcher edits land in the caller's entities; the mark methods and
     * watchers index into it by adapter position.
     */
    private List<ProductSalesEntity> entities;
    /**
     * Assigned in onCreateViewHolder and read in onBindViewHolder for the supplier type lookup,
     * which RecyclerView always runs after a holder is created.
     */
    private Context context;
    /**
     * "00" shows the inventory field unless mode is 1, and "02" hides it; other values leave the
     * visibility the view already had.
     */
    private String saleType;
    /**
     * Only the value 1 is tested here, where it hides the inventory field for sale type "00".
     */
    private int mode = 0;

    public PMModifyPgSalesAdapter(List<ProductSalesEntity> entities,String saleType,int mode) {
        this.entities = entities;
        this.saleType = saleType;
        this.mode = mode;
    }
    /**
     * Sets the inventory error flag at position and rebinds every row, so the border turns red for
     * true and white for false.
     */
    public void markInvError(int position, boolean invError){
        entities.get(position).setInvError(invError);
        notifyDataSetChanged();
    }

    /**
     * Same as markInvError, for the pingou price field's border.
     */
    public void markPingouPriceError(int position, boolean pingouPriceError){
        entities.get(position).setPingouPriceError(pingouPriceError);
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
        if ("00".equals(saleType)){
            holder.inventoryLayout.setVisibility(View.VISIBLE);
            if (1 == mode){
                holder.inventoryLayout.setVisibility(View.GONE);
            }
        }else if ("02".equals(saleType)){
            holder.inventoryLayout.setVisibility(View.GONE);
        }
        // Checked last, so an "LS" supplier has the inventory field hidden whatever saleType and
        // mode say.
        if ("LS".equalsIgnoreCase(YTLoginInfoUtils.getSupplierType(context))){
            holder.inventoryLayout.setVisibility(View.GONE);
        }
        holder.attrName.setText(entity.getParValue());
        // setText fires the watcher left on this recycled view by the previous bind. The tag still
        // holds the old position, so it ignores the change. That is why the tag is updated only
        // after the new text is in place.
        holder.priceInput.setText(entity.getPrice());
        holder.pingouPriceInput.setText(entity.getPingouPrice());
        // Inventory text and its watcher are set only when the field is shown; a hidden field
        // keeps the text and watcher its recycled view had.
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
                        // Only edits made while the field has focus are stored, so text set from
                        // code on an unfocused field changes no entity.
                        if (holder.inventoryInput.hasFocus()){
                            String content = s.toString();
                            // Strips one leading zero: "007" becomes "07", and that setText fires
                            // this watcher again, which strips it to "7" and stores it. A lone "0"
                            // is kept.
                            if (content.length() >= "02".length() && content.startsWith("0")) {
                                content = content.subSequence(1, content.length()).toString();

                                holder.inventoryInput.setText(content);
                                holder.inventoryInput.setSelection(content.length());
                            }
                            // The first focused edit clears a flagged inventory error and resets
                            // the border directly, without a rebind.
                            if (entities.get(holder.getAdapterPosition()).isInvError()){
                                entities.get(holder.getAdapterPosition()).setInvError(false);
                                holder.inventoryInput.setBackgroundResource(R.drawable.bg_white_border);
                            }
                            // Reads getText() rather than s, so the stored value is the field's
                            // text after any rewrite above; setChanged marks the entity as edited.
                            entities.get(holder.getAdapterPosition()).setInvQty(holder.inventoryInput.getText().toString());
                            entities.get(holder.getAdapterPosition()).setChanged(true);
                        }
                    }
                }
            };
            // Removes the watcher from this holder's previous bind so the field carries only one
            // watcher from this adapter. Otherwise old watchers would keep firing alongside the
            // new one. On a new holder, invWatcher is still null.
            holder.inventoryInput.removeTextChangedListener(holder.invWatcher);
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
                        // Strips a leading zero unless a point follows it: "05" becomes "5", while
                        // "0.5" is kept.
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
                        // Trims to two decimals by deleting the third digit after the point. For
                        // "12.345", index is 2 and 6-2-1 = 3 > 2, so delete(5, 6) leaves "12.34".
                        // The test needs index > 0, so text that starts with a point is not
                        // trimmed.
                        if ( index > 0 && str.length()-index-1>2){
                            s.delete(index+3,index+4);
                        }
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
        // Same swap as for the inventory field: the previous bind's price watcher is removed
        // before the new one is added.
        holder.priceInput.removeTextChangedListener(holder.priceWatcher);
        holder.priceWatcher = watcher;
        holder.priceInput.addTextChangedListener(watcher);
        holder.priceInput.setTag(position);

        TextWatcher watcherpg = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //防止EditText复用导致的错误
                if (((Integer)holder.pingouPriceInput.getTag()) == holder.getAdapterPosition()){
                    // Applies the same leading-zero, lone-point and two-decimal rules as the price
                    // field. It stores into the pingou price instead and clears the pingou error
                    // flag.
                    if (holder.pingouPriceInput.hasFocus()) {
                        String temp = s.toString();
                        if (temp.length() >= "02".length() && temp.startsWith("0") && !temp.startsWith(".", 1)) {
                            temp = temp.subSequence(1, temp.length()).toString();

                            holder.pingouPriceInput.setText(temp);
                            holder.pingouPriceInput.setSelection(temp.length());
                        }
                        if (s.toString().equals(".")) {
                            holder.pingouPriceInput.setText("");
                        }
                        //删除.后小数位超过两位
                        String str = s.toString();
                        int index = str.indexOf(".");
                        if ( index > 0 && str.length()-index-1>2){
                            s.delete(index+3,index+4);
                        }
                        if (entities.get(holder.getAdapterPosition()).isPingouPriceError()){
                            entities.get(holder.getAdapterPosition()).setPingouPriceError(false);
                            holder.pingouPriceInput.setBackgroundResource(R.drawable.bg_white_border);
                        }
                        entities.get(holder.getAdapterPosition()).setPingouPrice(holder.pingouPriceInput.getText().toString());
                        entities.get(holder.getAdapterPosition()).setChanged(true);
                    }
                }
            }
        };
        holder.pingouPriceInput.removeTextChangedListener(holder.pingouWatcher);
        holder.pingouWatcher = watcherpg;
        holder.pingouPriceInput.addTextChangedListener(watcherpg);
        holder.pingouPriceInput.setTag(position);


        // Every bind repaints all three borders from the flags, so a recycled view shows this
        // row's error state and not the previous row's.
        if (entities.get(position).isPriceError()){
            holder.priceInput.setBackgroundResource(R.drawable.bg_red_border);
        }else {
            holder.priceInput.setBackgroundResource(R.drawable.bg_white_border);
        }

        if (entities.get(position).isPingouPriceError()){
            holder.pingouPriceInput.setBackgroundResource(R.drawable.bg_red_border);
        }else {
            holder.pingouPriceInput.setBackgroundResource(R.drawable.bg_white_border);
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pm_pg_sales_attr, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return entities == null ? 0 : entities.size();
    }

    /**
     * Keeps the row's views and the watchers from its last bind, so the next bind can remove them
     * before adding new ones.
     */
    class VH extends RecyclerView.ViewHolder{
        private TextView attrName;
        private EditText priceInput;
        private EditText pingouPriceInput;
        private ViewGroup inventoryLayout;
        private EditText inventoryInput;
        private TextWatcher invWatcher;
        private TextWatcher priceWatcher;
        private TextWatcher pingouWatcher;

        public VH(View itemView) {
            super(itemView);
            attrName = itemView.findViewById(R.id.tv_attr);
            priceInput = itemView.findViewById(R.id.ed_attr_price);
            pingouPriceInput = itemView.findViewById(R.id.ed_pg_attr_price);
            inventoryInput = itemView.findViewById(R.id.et_attr_inventory);
            inventoryLayout = itemView.findViewById(R.id.layout_attr_inventory);
        }
    }

}
