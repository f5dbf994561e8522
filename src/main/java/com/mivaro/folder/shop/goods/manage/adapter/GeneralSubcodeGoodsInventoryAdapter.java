/*
 * Binds a list of ChildGoodsBean entries to rows that show a name and a product code and let the
 * user edit price and inventory. Edits are written back into the bean objects themselves. Each
 * EditText has a TextWatcher only while it has focus, so text set during binding is not copied
 * back. setDataList supplies the list and refreshes, and until then the adapter reports no rows.
 */
package com.mivaro.folder.shop.goods.manage.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.goods.manage.model.ChildGoodsBean;

import java.util.List;

public class GeneralSubcodeGoodsInventoryAdapter extends RecyclerView.Adapter<GeneralSubcodeGoodsInventoryAdapter.InventoryHolder>{

    private Context context;
    private List<ChildGoodsBean> goodsList;
    public GeneralSubcodeGoodsInventoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull InventoryHolder holder, int position) {
        // goodsList is non-null here, because getItemCount returns 0 for a null list and so no row
        // is bound before setDataList.
        ChildGoodsBean bean = goodsList.get(position);
        holder.nameText.setText(TextUtils.isEmpty(bean.standardDesc)?"": bean.standardDesc);
        holder.codeText.setText(!TextUtils.isEmpty(bean.productCode)? "商品编码：" + bean.productCode : "商品编码：");
        holder.priceEdit.setText(TextUtils.isEmpty(bean.price) ? "" : bean.price);
        holder.inventoryEdit.setText(TextUtils.isEmpty(bean.inventory) ? "" : bean.inventory);
        holder.priceEdit.setText(TextUtils.isEmpty(bean.price) ? "" : bean.price);
        // A new watcher is built on every bind and holds this row's bean, so an edit goes to the
        // bean that was bound when focus was gained.
        final TextWatcher price = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank input is ignored. Typing " 12 " stores "12", while clearing the field
                // leaves the bean's last non-empty price in place.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    bean.price = editable.toString().trim();
                }
            }
        };
        // setOnFocusChangeListener replaces the listener left from the row's previous bind, so
        // after recycling it is the current bean's watcher that is added on focus.
        holder.priceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.priceEdit.addTextChangedListener(price);
                } else {
                    holder.priceEdit.removeTextChangedListener(price);
                }
            }
        });
        holder.inventoryEdit.setText(!TextUtils.isEmpty(bean.inventory) ? bean.inventory : "");
        final TextWatcher inventory = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as for the price: the trimmed text is stored only when non-empty, so
                // an emptied field keeps the old inventory.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    bean.inventory = editable.toString().trim();
                }
            }
        };
        holder.inventoryEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.inventoryEdit.addTextChangedListener(inventory);
                } else {
                    holder.inventoryEdit.removeTextChangedListener(inventory);
                }
            }
        });
    }

    @NonNull
    @Override
    public InventoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context into parent without attaching, as RecyclerView
        // requires.
        return new InventoryHolder(LayoutInflater.from(context).inflate(R.layout.item_general_subcode_inventory,parent,false));
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    public class InventoryHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView codeText;
        private EditText priceEdit;
        private EditText inventoryEdit;

        public InventoryHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_goods_name);
            codeText = itemView.findViewById(R.id.tv_goods_code);
            priceEdit = itemView.findViewById(R.id.et_sale_price);
            inventoryEdit = itemView.findViewById(R.id.et_inventory_num);
        }
    }

    /**
     * Keeps the caller's list by reference, so price and inventory edits land in the caller's
     * ChildGoodsBean objects. notifyDataSetChanged then rebinds every row.
     */
    public void setDataList(List<ChildGoodsBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }
}
