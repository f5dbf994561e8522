/*
 * Lets the user edit five grade prices for each product variant; each row edits one
 * DistributorPriceDescData. Text typed into the five EditTexts goes through a TextWatcher.
 * beforeTextChanged keeps the old text, onTextChanged passes the new and old text to setLimt2,
 * which removes spaces and puts back the old text when the new one breaks the digit limits, and
 * afterTextChanged writes the result into gradePriceA to gradePriceE. So the data list itself
 * holds the edits. Each watcher is stored in its EditText's tag, so a recycled row can detach it
 * before the new row's values are loaded. The adapter is also the focus listener that moves the
 * cursor to the end of a field.
 */
package com.mivaro.folder.shop.youhuo.distributionprice.adapter;

import android.text.Editable;
import android.text.TextUtils;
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
import com.mivaro.folder.shop.youhuo.distributionprice.bean.DistributorPriceDescData;

import java.util.List;

public class YHDistributorPriceDescAdapter extends BaseFragmentListAdapter<DistributorPriceDescData,
        YHDistributorPriceDescAdapter.MyHolder> implements View.OnFocusChangeListener {

    /**
     * Maximum number of digits before the decimal point; with no decimal point, the maximum length
     * of the whole text.
     */
    private static final int MAX = 9;

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b && view instanceof EditText) {
            EditText temp = (EditText) view;
            temp.setSelection(temp.getText().length());
        }
    }


    /**
     * Here s is the text after the edit and temp the text before it. First temp is cut to at most
     * MAX integer digits and 2 decimals. Then, if s breaks a limit, the field is reset to the cut
     * temp, which rejects the keystroke. For example, old "123.45" plus a typed "6" gives s
     * "123.456", which has 3 decimals, so the field goes back to "123.45".
     */
    public void setLimt2(EditText editText, CharSequence s, String temp) {
        // A space in the new text puts back the old text with its spaces removed. That setText
        // re-enters the watcher, and the nested call sees no spaces.
        if (s.toString().contains(" ")) {
            s = s.toString().replace(" ", "");
            temp = temp.replace(" ", "");
            editText.setText(temp);
        }

        // 验证最多输入位数
        if (temp.contains(".")) {
            // Cut example: temp "1234567890.123" has its point at index 10, which is more than 9.
            // The integer part is cut to "123456789" and the fraction to ".12", giving
            // "123456789.12".
            if (temp.length() - 1 - temp.indexOf(".") > 2 || temp.indexOf(".") > MAX) {
                CharSequence substring = temp.subSequence(0, Math.min(MAX, temp.indexOf(".")));
                CharSequence subsequence = temp.subSequence(temp.indexOf("."), Math.min(temp.length(), temp.indexOf(".") + 2 + 1)); // 这里只能输入2位小数
                temp = substring.toString() + subsequence.toString();
            }
        } else {
            if (temp.length() > MAX) {// 超过位数
                temp = (String) temp.subSequence(0, MAX);
            }
        }


        // The reset value is within both limits, so the nested watcher call caused by setText
        // makes no further change, and the recursion stops after one level.
        if (s.toString().contains(".")) {
            if (s.toString().length() - 1 - s.toString().indexOf(".") > 2 || s.toString().indexOf(".") > MAX) {
                editText.setText(temp);
            }
        } else {
            if (s.length() > MAX) {// 超过位数
                editText.setText(temp);
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull YHDistributorPriceDescAdapter.MyHolder holder, int position) {

        DistributorPriceDescData data = getDatas().get(position);
        List<DistributorPriceDescData.CharactersDTO> characters = data.characters;

        // A null or empty list hides the whole label area. A missing second value clears the size
        // label, so a recycled row doesn't keep a stale size.
        if (characters != null && characters.size() > 0) {
            if (data.characters.size() > 0 && data.characters.get(0) != null) holder.colorLabel.setText(data.characters.get(0).characterValueDisplayName);
            if (data.characters.size() > 1 && data.characters.get(1) != null) holder.sizeLabel.setText(data.characters.get(1).characterValueDisplayName);
            else holder.sizeLabel.setText("");
            holder.charactersLayout.setVisibility(View.VISIBLE);
        } else {
            holder.charactersLayout.setVisibility(View.GONE);
        }


        // 移除所有已添加的监听器
        if (holder.levelPriceEdit1.getTag() instanceof TextWatcher) {
            TextWatcher watcher = (TextWatcher) holder.levelPriceEdit1.getTag();
            if (watcher != null) {
                holder.levelPriceEdit1.removeTextChangedListener(watcher);
            }
        }

        if (holder.levelPriceEdit2.getTag() instanceof TextWatcher) {
            TextWatcher watcher = (TextWatcher) holder.levelPriceEdit2.getTag();
            if (watcher != null) {
                holder.levelPriceEdit2.removeTextChangedListener(watcher);
            }
        }

        if (holder.levelPriceEdit3.getTag() instanceof TextWatcher) {
            TextWatcher watcher = (TextWatcher) holder.levelPriceEdit3.getTag();
            if (watcher != null) {
                holder.levelPriceEdit3.removeTextChangedListener(watcher);
            }
        }

        if (holder.levelPriceEdit4.getTag() instanceof TextWatcher) {
            TextWatcher watcher = (TextWatcher) holder.levelPriceEdit4.getTag();
            if (watcher != null) {
                holder.levelPriceEdit4.removeTextChangedListener(watcher);
            }
        }

        if (holder.levelPriceEdit5.getTag() instanceof TextWatcher) {
            TextWatcher watcher = (TextWatcher) holder.levelPriceEdit5.getTag();
            if (watcher != null) {
                holder.levelPriceEdit5.removeTextChangedListener(watcher);
            }
        }


        // These values are set after the old watchers are removed and before the new ones are
        // added. Loading them therefore neither runs setLimt2 nor writes into any data object,
        // including the previous row's.
        holder.levelPriceEdit1.setText(data.gradePriceA);
        holder.levelPriceEdit2.setText(data.gradePriceB);
        holder.levelPriceEdit3.setText(data.gradePriceC);
        holder.levelPriceEdit4.setText(data.gradePriceD);
        holder.levelPriceEdit5.setText(data.gradePriceE);

        // Captures this holder and this position's data, so edits go only to the row currently
        // bound.
        TextWatcher textWatcher1 = new TextWatcher() {
            String oldStr;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Saved before each change so setLimt2 can put this text back if the change breaks
                // the limits.
                oldStr = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setLimt2(holder.levelPriceEdit1, charSequence, oldStr);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = holder.levelPriceEdit1.getText().toString();
                if (s.toString().contains(" ")) {
                    s = s.toString().replace(" ", "");
                }
                // Spaces are removed again before storing, so the data field never holds the
                // spaces that setLimt2 rejects.
                data.gradePriceA = s.toString();
            }
        };
        holder.levelPriceEdit1.addTextChangedListener(textWatcher1);
        // Kept in the tag so that the next bind of this holder can find and remove this watcher.
        holder.levelPriceEdit1.setTag(textWatcher1);


        // Same pattern as the first field, bound to gradePriceB.
        TextWatcher textWatcher2 = new TextWatcher() {
            String oldStr;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                oldStr = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setLimt2(holder.levelPriceEdit2, charSequence, oldStr);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = holder.levelPriceEdit2.getText().toString();
                if (s.toString().contains(" ")) {
                    s = s.toString().replace(" ", "");
                }
                data.gradePriceB = s.toString();
            }
        };
        holder.levelPriceEdit2.addTextChangedListener(textWatcher2);
        holder.levelPriceEdit2.setTag(textWatcher2);


        // Same pattern, bound to gradePriceC.
        TextWatcher textWatcher3 = new TextWatcher() {
            String oldStr;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                oldStr = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setLimt2(holder.levelPriceEdit3, charSequence, oldStr);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = holder.levelPriceEdit3.getText().toString();
                if (s.toString().contains(" ")) {
                    s = s.toString().replace(" ", "");
                }
                data.gradePriceC = s.toString();
            }
        };
        holder.levelPriceEdit3.addTextChangedListener(textWatcher3);
        holder.levelPriceEdit3.setTag(textWatcher3);


        // Same pattern, bound to gradePriceD.
        TextWatcher textWatcher4 = new TextWatcher() {
            String oldStr;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                oldStr = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setLimt2(holder.levelPriceEdit4, charSequence, oldStr);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = holder.levelPriceEdit4.getText().toString();
                if (s.toString().contains(" ")) {
                    s = s.toString().replace(" ", "");
                }
                data.gradePriceD = s.toString();
            }
        };
        holder.levelPriceEdit4.addTextChangedListener(textWatcher4);
        holder.levelPriceEdit4.setTag(textWatcher4);


        // Same pattern, bound to gradePriceE.
        TextWatcher textWatcher5 = new TextWatcher() {
            String oldStr;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                oldStr = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                setLimt2(holder.levelPriceEdit5, charSequence, oldStr);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = holder.levelPriceEdit5.getText().toString();
                if (s.toString().contains(" ")) {
                    s = s.toString().replace(" ", "");
                }
                data.gradePriceE = s;
            }
        };
        holder.levelPriceEdit5.addTextChangedListener(textWatcher5);
        holder.levelPriceEdit5.setTag(textWatcher5);


        // All five fields share this adapter's onFocusChange, which moves the cursor to the end.
        holder.levelPriceEdit1.setOnFocusChangeListener(this);
        holder.levelPriceEdit2.setOnFocusChangeListener(this);
        holder.levelPriceEdit3.setOnFocusChangeListener(this);
        holder.levelPriceEdit4.setOnFocusChangeListener(this);
        holder.levelPriceEdit5.setOnFocusChangeListener(this);


        // A null or empty name leaves the label's current text unchanged.
        if (!TextUtils.isEmpty(data.gradePriceAName))
            holder.levelPriceName1.setText(data.gradePriceAName);
        if (!TextUtils.isEmpty(data.gradePriceBName))
            holder.levelPriceName2.setText(data.gradePriceBName);
        if (!TextUtils.isEmpty(data.gradePriceCName))
            holder.levelPriceName3.setText(data.gradePriceCName);
        if (!TextUtils.isEmpty(data.gradePriceDName))
            holder.levelPriceName4.setText(data.gradePriceDName);
        if (!TextUtils.isEmpty(data.gradePriceEName))
            holder.levelPriceName5.setText(data.gradePriceEName);

    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yh_item_distributor_price_desc, parent, false));
    }

    /**
     * Holds the two variant labels, five price fields, five grade-name labels and the label
     * container of one row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView colorLabel,sizeLabel;
        public EditText levelPriceEdit1;
        public EditText levelPriceEdit2;
        public EditText levelPriceEdit3;
        public EditText levelPriceEdit4;
        public EditText levelPriceEdit5;

        public TextView levelPriceName1;
        public TextView levelPriceName2;
        public TextView levelPriceName3;
        public TextView levelPriceName4;
        public TextView levelPriceName5;

        public LinearLayout charactersLayout;

        public MyHolder(View itemView) {//yh_item_distributor_price_desc
            super(itemView);

            colorLabel = itemView.findViewById(R.id.color);
            sizeLabel = itemView.findViewById(R.id.size);

            levelPriceEdit1 = itemView.findViewById(R.id.level_price1);
            levelPriceEdit2 = itemView.findViewById(R.id.level_price2);
            levelPriceEdit3 = itemView.findViewById(R.id.level_price3);
            levelPriceEdit4 = itemView.findViewById(R.id.level_price4);
            levelPriceEdit5 = itemView.findViewById(R.id.level_price5);

            levelPriceName1 = itemView.findViewById(R.id.level_priceName1);
            levelPriceName2 = itemView.findViewById(R.id.level_priceName2);
            levelPriceName3 = itemView.findViewById(R.id.level_priceName3);
            levelPriceName4 = itemView.findViewById(R.id.level_priceName4);
            levelPriceName5 = itemView.findViewById(R.id.level_priceName5);

            charactersLayout = itemView.findViewById(R.id.characters_layout);
        }
    }
}
