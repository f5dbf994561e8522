/*
 * An input box that combines an inflated EditText with a character counter. The length limit
 * (default 200) and hint text come from XML attributes and can later be changed through
 * setMaxLength and setEditTips. A text watcher refreshes the counter after every edit. The counter
 * reads "length/limit" and uses a red style once the length reaches the limit, otherwise a grey
 * style.
 */
package com.mivaro.folder.trade.reviewment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.util.CEUtil;

/**
 * 类描述：评价时自定义的输入框
 */
public class TextBoxView extends LinearLayout {

    private EditText editText;
    private TextView countText;
    private String tips;
    private int maxLength;

    /**
     * Inflates the layout like the other constructors, using default attribute values.
     */
    public TextBoxView(Context context) {
        this(context, null);
    }

    public TextBoxView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public TextBoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before initViews, because initViews looks up et_remark and
        // tv_count among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.cem_textbox_layout, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextBoxView);
        maxLength = typedArray.getInteger(R.styleable.TextBoxView_maxTextLength, 200);
        // Null when the attribute is absent, which leaves the hint empty.
        tips = typedArray.getString(R.styleable.TextBoxView_tips);
        typedArray.recycle();
        initViews(context);
    }

    /**
     * UI初始化
     */
    private void initViews(Context context) {
        editText = (EditText) findViewById(R.id.et_remark);
        countText = (TextView) findViewById(R.id.tv_count);

        // Applies the limit and sets the counter's starting text before the watcher exists.
        setMaxLength(maxLength);
        setEditTips(tips);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateCount();
            }
        });
    }

    public String getEditTips() {
        return tips;
    }

    public String getInputValue() {
        return editText.getText().toString();
    }

    public int getMaxLength() {
        return maxLength;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 设置tips文本
     *
     * @param editTips 提示文案
     */
    public void setEditTips(String editTips) {
        this.tips = editTips;
        // Passing null clears the hint.
        editText.setHint(editTips);
    }

    /**
     * maxLength为负值时不设置长度限制
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (maxLength >= 0) {
            // This replaces every filter on the EditText with only the length filter.
            editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            // With no filters, the counter still shows the negative limit, and any length
            // satisfies the red-style check.
            editText.setFilters(new InputFilter[0]);
        }
        updateCount();
    }

    private void updateCount() {
        // Example: 12 characters with a limit of 200 give "12/200" in grey, and 200 characters
        // give "200/200" in red. The prefix "12/" is passed so CEUtil can style that part.
        String prefix = editText.length() + "/";
        String lengthStr = prefix + maxLength;
        if (editText.length() >= maxLength) {
            CEUtil.setRedColorText(countText, prefix, lengthStr);
        } else {
            CEUtil.setGreyColorText(countText, prefix, lengthStr);
        }
    }
}
