/*
 * Compound view made of a text field and a counter shown as typed/maximum. The maximum, 200 by
 * default, and the hint come from XML attributes. setMaxLength installs a length filter, and the
 * counter's prefix turns from grey to red once the text reaches the maximum.
 */
package com.mivaro.cevaluationmanagement.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.util.CEUtil;

public class TextBoxView extends LinearLayout {

    private int maxLength;

    private String editTips;

    private EditText editText;

    private TextView countView;

    public TextBoxView(Context context) {
        this(context, null);
    }

    public TextBoxView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextBoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating into this view has to come before the findViewById calls below, which look up
        // the field and the counter in the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.cem_textbox_layout, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextBoxView);

        maxLength = typedArray.getInteger(R.styleable.TextBoxView_maxTextLength, 200);
        editTips = typedArray.getString(R.styleable.TextBoxView_tips);

        typedArray.recycle();

        editText = findViewById(R.id.et_remark);
        countView = findViewById(R.id.tv_count);

        // These setters touch editText, so they run only after it has been found; setMaxLength
        // also draws the first 0/max counter.
        setMaxLength(maxLength);
        setEditTips(editTips);

        // The counter is refreshed from this watcher and from setMaxLength.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;

        // A negative maximum installs no filter and keeps any earlier one. setFilters replaces all
        // filters on the field, including any set in the layout.
        if (maxLength >= 0) {
            editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        updateCount();
    }

    private void updateCount() {
        String prefix = editText.length() + "/";
        // The prefix is red at or above the maximum; for example, 200 characters with a maximum of
        // 200 show 200/ in red. With a negative maximum, even an empty field shows red.
        if (editText.length() >= maxLength) {
            CEUtil.setRedSpan(countView, prefix, prefix + maxLength);
        } else {
            CEUtil.setGreySpan(countView, prefix, prefix + maxLength);
        }
    }

    public String getEditTips() {
        return editTips;
    }

    public void setEditTips(String editTips) {
        this.editTips = editTips;
        editText.setHint(editTips);
    }

    public String getInputValue() {
        return editText.getText().toString();
    }
}
