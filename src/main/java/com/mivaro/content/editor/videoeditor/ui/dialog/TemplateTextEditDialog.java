/*
 * Shows a full-screen, transparent editing dialog anchored above the keyboard, where the user
 * edits one template text within a length limit. setContent cuts the starting text to the limit
 * and stores it with the limit. initView puts the text into the EditText with the cursor at the
 * end. onStart attaches a watcher that trims any longer input back to the limit. The finish button
 * passes the current text to EditListener and closes the dialog.
 */
package com.mivaro.content.editor.videoeditor.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mivaro.content.editor.videoeditor.R;

public class TemplateTextEditDialog extends DialogFragment {

    private EditText etContent;
    private TextView tvFinish;
    private EditListener mEditListener;
    private String mContent;
    /**
     * Stays 0 until setContent runs; at 0 the watcher removes every character typed.
     */
    private int mMaxLength;

    public interface EditListener {
        public void result(String content);
    }

    /**
     * The watcher reads the mMaxLength field, not the parameter. onStart calls this, so a watcher
     * is added each time the dialog starts.
     */
    private void setMaxLength(final int maxLength) {
        if (etContent != null) {
            etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Editable editable = etContent.getText();
                    int len = editable.length();
                    // Only longer text is trimmed. The setText below fires the watcher again, but
                    // the text is then within the limit, so it stops there.
                    if (len > mMaxLength) {
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        //截取新字符串
                        String newStr = str.substring(0, mMaxLength);
                        etContent.setText(newStr);
                        editable = etContent.getText();
                        //设置修改前的位置
                        int newLen = editable.length();
                        // The cursor keeps its old place when it still fits. Pasting to 13
                        // characters with the cursor at 13 and a limit of 10 leaves 10 characters
                        // with the cursor at 10.
                        if (selEndIndex > newLen) {
                            selEndIndex = newLen;
                        }
                        Selection.setSelection(editable, selEndIndex);

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }


    protected int getLayout() {
        return R.layout.az_dialog_template_text_edit;
    }


    //初始化View
    protected void initView(View view) {
        tvFinish = view.findViewById(R.id.tv_finish);
        etContent = view.findViewById(R.id.et_content);
        // Without saved state the EditText cannot restore old text over the mContent set below.
        etContent.setSaveEnabled(false);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditListener != null) {
                    mEditListener.result(etContent.getText().toString());
                }
                dismiss();
            }
        });
        etContent.setText(mContent);
        if (!TextUtils.isEmpty(mContent)) {
            // Puts the cursor after the preset text so typing continues at its end.
            etContent.setSelection(mContent.length());
        }
    }

    /**
     * 设置背景透明，显示Dialog在键盘上
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // requestFeature must run before the content view is set, which is why it comes before
            // inflation.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Keeps the keyboard open and pans the window, so the input stays above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        View view = LayoutInflater.from(getContext()).inflate(getLayout(), null);
        initView(view);
        return view;
    }

    /**
     * 修改dialog宽度
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            //弹窗居底
            attributes.gravity = Gravity.BOTTOM;
            //去除Dialog的灰色背景
            attributes.dimAmount = 0.0f;
            // The changed attributes are applied with setAttributes; the zero dim amount leaves
            // content behind the dialog undimmed.
            window.setAttributes(attributes);
        }
        setMaxLength(mMaxLength);
    }

    /**
     * Cuts the content to its first maxLength characters, so "abcdef" with 4 becomes "abcd". The
     * hint is applied only when the view already exists, since initView sets the text but no hint.
     */
    public void setContent(String content, String hint, int maxLength) {
        if (content != null && content.length() > maxLength) {
            mContent = content.substring(0, maxLength);
        } else {
            mContent = content;
        }

        if(etContent != null) {
            etContent.setHint(hint);
            etContent.setText(mContent);
        }
        mMaxLength = maxLength;
    }

    public void setEditListener(EditListener mEditListener) {
        this.mEditListener = mEditListener;
    }

}
