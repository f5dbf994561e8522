/*
 * Edits a per-variant distributor price for each goods entry. A row shows the first two
 * characteristic values and an EditText bound to the item's distprice. The TextWatcher for the row
 * is kept in the EditText's tag and replaced on each bind, so a recycled row's old watcher cannot
 * write into another item. The watcher strips spaces and caps the price at 9 digits before the
 * point and 2 after it. afterTextChanged copies the field back into data.distprice, so the
 * adapter's data list holds the edited prices.
 */
package com.mivaro.folder.shop.youhuo.distributor.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.youhuo.base.BaseFragmentListAdapter;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorGoodsDescData;

import java.util.List;

public class YHDistributorDescAdapter extends BaseFragmentListAdapter<DistributorGoodsDescData, YHDistributorDescAdapter.MyHolder> {
    public class MyHolder extends RecyclerView.ViewHolder{
        public TextView color;
        public TextView size;
        public  EditText levelPrice;
        public  LinearLayout charactersLayout;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.color);
            size = itemView.findViewById(R.id.size);
            levelPrice= itemView.findViewById(R.id.level_price1);
            charactersLayout = itemView.findViewById(R.id.characters_layout);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.yh_item_distributor_desc, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        DistributorGoodsDescData data = getDatas().get(position);
        List<DistributorGoodsDescData.CharactersDTO> characterslist = data.characters;
        // When the characteristics list is null or empty, the whole strip is hidden instead of
        // showing text left over from a recycled row.
        if (characterslist != null && characterslist.size() > 0) {
            // Entry 0 fills the color view and entry 1 fills the size view. A null entry clears
            // its view so that stale text does not remain.
            if (data.characters.get(0) != null) {
                holder.color.setText(data.characters.get(0).characterValueDisplayName);
            } else {
                holder.color.setText(null);
            }
            // A list with a single entry has no second value, so the size view is cleared.
            if (data.characters.size() > 1 && data.characters.get(1) != null) {
                holder.size.setText(data.characters.get(1).characterValueDisplayName);
            } else {
                holder.size.setText(null);
            }
            holder.charactersLayout.setVisibility(View.VISIBLE);
        } else {
            holder.charactersLayout.setVisibility(View.GONE);
        }
        // The previous bind's watcher must be removed before setText. Otherwise setText would fire
        // it, and it would write this item's price into the previous item's data.
        TextWatcher tag = null;
        if (holder.levelPrice.getTag() instanceof TextWatcher) {
            tag = (TextWatcher) holder.levelPrice.getTag();
        }
        if (tag != null) {
            holder.levelPrice.removeTextChangedListener(tag);
        }
        // The stored price is loaded before the new watcher is attached, so loading it causes no
        // write-back and no length check.
        holder.levelPrice.setText(data.distprice);
        TextWatcher priceWatcher = new TextWatcher() {
            // Holds the text as it was before the change and serves as the value to revert to when
            // the new text breaks a limit.
            String text;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                text = s.toString();
            }
            // Keeps the price to at most 9 digits before the decimal point and 2 after it, without spaces
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are removed from both the new text and the snapshot, and then the
                // snapshot is written back into the field.
                if(s.toString().contains(" ")){
                    s = s.toString().replace(" ","");
                    text = text.replace(" ","");
                    holder.levelPrice.setText(text);
                }
                // The snapshot itself is first trimmed to the limits so that the revert value also
                // fits. For example, "1234567890.123" has its dot at index 10. The front becomes
                // "123456789" and the back becomes ".12", giving "123456789.12".
                if (text.contains(".")) {
                    if (text.length() - 1 - text.indexOf(".") > 2||text.indexOf(".")>9) {
                        CharSequence seq_front = text.subSequence(0,Math.min(9,text.indexOf(".")));
                        CharSequence seq_behind = text.subSequence(text.indexOf("."),Math.min(text.length(),text.indexOf(".")+2+1));
                        text = seq_front.toString()+seq_behind.toString();
                    }
                } else {
                    // With no dot, only the 9-digit cap applies, so "1234567890" becomes
                    // "123456789".
                    if (text.length() > 9) {
                        text = text.subSequence(0,9).toString();
                    }
                }
                // If the new text breaks a limit, the field reverts to the trimmed snapshot. For
                // example, typing a third decimal into "5.25" gives "5.253". That has 3 digits
                // after the dot, so the field returns to "5.25".
                if(s.toString().contains(".")){
                    if(s.toString().length()-1-s.toString().indexOf(".")>2||s.toString().indexOf(".")>9){
                        holder.levelPrice.setText(text);
                        return;
                    }
                }else{
                    if(s.length()>9){
                        holder.levelPrice.setText(text);
                        return;
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field instead of s, because onTextChanged may have replaced the text
                // with a revert. Spaces are dropped again before the value is stored as the item's
                // price.
                String ss = holder.levelPrice.getText().toString();
                if(ss.toString().contains(" ")){
                    ss = ss.toString().replace(" ","");
                }
                data.distprice = ss.toString();
            }
        };
        holder.levelPrice.addTextChangedListener(priceWatcher);
        // Saved in the tag so that the next bind of this recycled row can find this watcher and
        // remove it.
        holder.levelPrice.setTag(priceWatcher);
        // On every focus change, gained or lost, the cursor moves to the end of the current text.
        holder.levelPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                holder.levelPrice.setSelection(holder.levelPrice.getText().length());
            }
        });
    }
}
