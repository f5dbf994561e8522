/*
 * Builds a vertical layout in code: an EditText with a counter TextView below it. A LengthFilter
 * caps input at maxCount characters, and a TextWatcher rewrites the counter after every change,
 * including setText. maxCount is read once, from android:maxLength when the view is inflated from
 * XML or 200 otherwise, and cannot change later.
 */
package com.mivaro.openplatform.component;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 多行输入框，下方显示“已输入/上限”字数；超出上限的输入被截掉。上限默认 200 字，
 * 可用布局属性 android:maxLength 改。
 */
public class TextCountLimitView extends LinearLayout {

    private static final int DEFAULT_MAX = 200;

    private final EditText editText;
    private final TextView countView;
    private final int maxCount;

    public TextCountLimitView(Context context) {
        this(context, null);
    }

    public TextCountLimitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The URI is the standard android namespace, so this reads android:maxLength from this
        // view's own XML tag, falling back to 200.
        maxCount = attrs == null ? DEFAULT_MAX
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", DEFAULT_MAX);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(3);
        // The filter trims input that would go over the cap: with a cap of 200 and 195 characters
        // typed, pasting 10 keeps only 5.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        countView = new TextView(context);
        countView.setGravity(Gravity.END);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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
        // Fills the counter before any edit, for example "0/200".
        updateCount();
    }

    private void updateCount() {
        // length() counts UTF-16 characters, the same unit LengthFilter uses, so the counter and
        // the cap agree.
        countView.setText(editText.length() + "/" + maxCount);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
