/*
 * Search bar made of a back button, a text input, a clear icon and a confirm button, which reports
 * user actions to one OnGlobalSearchListener. A text watcher enables the confirm button and shows
 * the clear icon only while the trimmed input is non-blank, and reports a clear whenever the input
 * becomes blank. onClick forwards back, confirm and clear to the listener. Confirm sends only a
 * non-blank trimmed keyword.
 */
package com.mivaro.yuntai.chat.globalsearch;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.mivaro.yuntai.chat.R;

public class GlobalSearchHeaderView extends LinearLayout implements View.OnClickListener{
    private EditText inputEditText;
    private View backButton;
    private TextView ensureButton;
    private ImageView clearButton;

    private OnGlobalSearchListener listener;

    public GlobalSearchHeaderView(Context context) {
        this(context, null);
    }

    public GlobalSearchHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalSearchHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Compares the trimmed content, so input made only of spaces counts as empty.
     */
    private class GlobalSearchTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(inputEditText.getText().toString().trim())) {
                ensureButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                ensureButton.setClickable(true);
                clearButton.setVisibility(VISIBLE);
            } else {
                ensureButton.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_body));
                ensureButton.setClickable(false);
                clearButton.setVisibility(GONE);
            }

            // Runs on every change that leaves the text blank, including deleting the last
            // character and programmatic setText.
            if (TextUtils.isEmpty(inputEditText.getText().toString().trim()) && listener != null) {
                listener.onClearSearchKey();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public void initViews() {
        // Inflated without a parent and then attached by addView.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.yt_layout_global_search_head, null);
        inputEditText = (EditText) v.findViewById(R.id.global_search_input_et);
        backButton = v.findViewById(R.id.global_search_back);
        ensureButton = (TextView) v.findViewById(R.id.global_search_ensure);
        clearButton = (ImageView) v.findViewById(R.id.global_search_clear_input);
        inputEditText.addTextChangedListener(new GlobalSearchTextWatcher());
        backButton.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        addView(v);
    }

    public EditText getInputView() {
        return inputEditText;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.global_search_back) {
            if (listener != null) {
                listener.onBackClick();
            }
        } else if (id == R.id.global_search_ensure) {
            // The keyword is trimmed; a blank keyword, or no listener, does nothing.
            String key = inputEditText.getText().toString().trim();
            if (listener != null && !TextUtils.isEmpty(key)) {
                listener.onSearchEnsureClick(key);
            }
        } else if (id == R.id.global_search_clear_input) {
            inputEditText.setText("");
            if (listener != null) {
                listener.onClearSearchKey();
            }
        }
    }

    public void setGlobalSearchListener(OnGlobalSearchListener listener) {
        this.listener = listener;
    }

    public void setInputText(String key) {
        inputEditText.setText(key);
        if(!TextUtils.isEmpty(key)) {
            // Places the cursor after the preset text so typing continues at the end.
            inputEditText.setSelection(key.length());
        }
    }

    public void setInputTextHint(String input) {
        inputEditText.setHint(input);
    }

    public interface OnGlobalSearchListener {
        void onBackClick();
        void onSearchEnsureClick(String key);
        void onClearSearchKey();
    }
}
