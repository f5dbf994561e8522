/*
 * Caps the field's text at 500 characters and swaps a text view for an image view depending on
 * whether the field holds anything besides whitespace. Only afterTextChanged acts; the other two
 * callbacks are empty.
 */
package com.mivaro.yuntai.chat.ui.view.textwatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ChatTextWatcher implements TextWatcher {

    private EditText editText;
    private TextView textView;
    private ImageView imageView;

    public ChatTextWatcher(EditText editText, TextView textView, ImageView imageView) {
        this.editText = editText;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable != null) {
            // The text is trimmed, so input of only spaces counts as empty and leaves the text
            // view disabled and gone. The show/hide choice below uses this uncut text. For
            // example, 520 characters are cut to the first 500, trimmed again, and the cursor is
            // put at the end.
            String textStr = editable.toString().trim();
            int str_max_length = 500;
            if (textStr.length() > str_max_length) {
                String newText = textStr.subSequence(0, str_max_length).toString().trim();
                editText.setText(newText);
                editText.setSelection(newText.length());
            }
            if (textStr.length() > 0) { //输入框有内容
                textView.setEnabled(true);
                textView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.INVISIBLE);
            } else { //输入框没有内容
                textView.setEnabled(false);
                textView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
