/*
 * Acts as a clear button for one EditText. bindEditText shows this view only while the field has
 * text and focus, and checks that after every text change and on every focus change. A click
 * empties the field and gives focus back to it.
 */
package com.mivaro.yuntai.chat.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class DelImgView extends ImageView {

    public void bindEditText(final EditText editText, final ImageView visibleView) {
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s) && editText.isFocused()) {
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared before the text is emptied, so the text watcher sees no focus
                // and hides this view; the refocus then finds empty text and keeps it hidden.
                editText.clearFocus();
                editText.setText("");
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                if (visibleView != null) {
                    visibleView.setVisibility(View.VISIBLE);
                }
            }
        });
        // This replaces any focus listener already set on the field, since a view holds only one;
        // each call to bindEditText also adds one more text watcher.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String value = editText.getText().toString();
                if (!TextUtils.isEmpty(value) && hasFocus) {
                    DelImgView.this.setVisibility(View.VISIBLE);
                } else {
                    DelImgView.this.setVisibility(View.GONE);
                }
            }
        });
    }

    public DelImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DelImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelImgView(Context context) {
        super(context);
    }

}
