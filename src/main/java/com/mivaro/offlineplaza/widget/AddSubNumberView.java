/*
 * Compound widget that edits a quantity from 0 to 99, with minus and plus labels around a text
 * field. Its text watcher normalises typed input: empty becomes 0, a leading zero is dropped, and
 * entries over 99 are cut back. The watcher also greys the minus label at 0 and the plus label at
 * 99. Each click changes the number by one within that range and then reports the current text
 * through OnSetNumberClickListener, which must be set before the first click because it is called
 * without a null check.
 */
package com.mivaro.offlineplaza.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mivaro.offlineplaza.R;

public class AddSubNumberView extends LinearLayout implements View.OnClickListener {
    private TextView subButton;
    private EditText numberEdit;
    private TextView addButton;
    private OnSetNumberClickListener listener;

    public AddSubNumberView(Context context) {
        super(context);
        initViews();
    }

    public AddSubNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AddSubNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated without attaching, then added once as the only child of this LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_add_sub_number, this, false);
        addView(view);
        subButton = view.findViewById(R.id.tv_asn_sub);
        numberEdit = view.findViewById(R.id.et_asn_number);
        addButton = view.findViewById(R.id.tv_asn_add);
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is refilled with 0 so the parse below sees digits; the append
                // itself fires this watcher again.
                if (TextUtils.isEmpty(s.toString())) {
                    s.append("0");
                }
                // 如果至少两位并且以0开头，那么就将0删掉
                if (s.toString().length() >= 2 && s.toString().indexOf("0") == 0) {
                    // For example "05" becomes "5"; setText runs the watcher again on the new
                    // text, and the cursor is moved to the end.
                    numberEdit.setText(s.toString().substring(1, s.toString().length()));
                    numberEdit.setSelection(numberEdit.getText().toString().length());
                }
                int count = Integer.parseInt(s.toString());
                // At 99 only the plus label takes so_color_c6c6c6, at 0 or below only the minus
                // label does, and any value in between leaves both so_color_000000.
                if (count == 99) {
                    subButton.setTextColor(ContextCompat.getColor(getContext(), R.color.so_color_000000));
                    addButton.setTextColor(ContextCompat.getColor(getContext(), R.color.so_color_c6c6c6));
                } else if (count > 99) {
                    // Above 99, the character just before the cursor is removed. Typing a 5 at the
                    // end of "99" gives "995" and is trimmed back to "99".
                    // With the cursor at the start (as after setText), the last character is removed.
                    int selStart = numberEdit.getSelectionStart();
                    if (selStart > 0) {
                        s.delete(selStart - 1, numberEdit.getSelectionEnd());
                    } else {
                        s.delete(s.length() - 1, s.length());
                    }
                    numberEdit.setSelection(numberEdit.getText().toString().length());
                } else if (count <= 0) {
                    subButton.setTextColor(ContextCompat.getColor(getContext(), R.color.so_color_c6c6c6));
                    addButton.setTextColor(ContextCompat.getColor(getContext(), R.color.so_color_000000));
                } else {
                    subButton.setTextColor(ContextCompat.getColor(getContext(), R.color.so_color_000000));
                    addButton.setTextColor(ContextCompat.getColor(getContext(), R.color.so_color_000000));
                }
            }
        });
    }

    /**
     * Empty text is reported as "0".
     */
    public String getNumber() {
        String text = numberEdit.getText().toString();
        return TextUtils.isEmpty(text) ? "0" : text;
    }

    public OnSetNumberClickListener getOnSetNumberClickListener() {
        return listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Unparseable text counts as 0, so a minus click changes nothing and a plus click sets 1.
        int number = 0;
        try {
            number = Integer.parseInt(numberEdit.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (id == R.id.tv_asn_sub) {
            // Both buttons stop at the range ends; for example plus at 99 leaves the text
            // unchanged, yet the listener below still fires.
            if (number > 0) {
                number--;
                numberEdit.setText(String.valueOf(number));
            }
        } else if (id == R.id.tv_asn_add) {
            if (number < 99) {
                number++;
                numberEdit.setText(String.valueOf(number));
            }
        }
        listener.onChange(getNumber());
    }

    public void setNumber(String number) {
        // Text with any non-digit, such as "-3" or "1.5", is stored as 0; values above 99 are cut
        // back by the text watcher, for example "150" to "15".
        if (TextUtils.isDigitsOnly(number)) {
            numberEdit.setText(number);
        } else {
            numberEdit.setText("0");
        }
    }

    public void setOnSetNumberClickListener(OnSetNumberClickListener listener) {
        this.listener = listener;
    }

    public interface OnSetNumberClickListener {

        void onChange(String number);
    }

}
