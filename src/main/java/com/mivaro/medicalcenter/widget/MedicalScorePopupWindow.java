/*
 * Shows a popup with two score fields and, on confirm, checks them as a range before reporting it.
 * Both must be non-empty numbers from 0 to 100, with the start not above the end. A failure sends
 * the text ERROR to the listener and keeps the popup open. A pass sends the two texts as typed,
 * joined by a comma, and dismisses.
 */
package com.mivaro.medicalcenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.api.OnPopupChooseListener;
import com.mivaro.medicalcenter.base.MedicalCenterBasePopupWindow;

/**
 * 选择打分区间弹窗
 */

public class MedicalScorePopupWindow extends MedicalCenterBasePopupWindow implements View.OnClickListener {
    private EditText beginScoreEdit;
    private EditText endScoreEdit;
    private TextView confirmButton;
    private OnPopupChooseListener listener;

    public void setListener(OnPopupChooseListener listener) {
        this.listener = listener;
    }

    public MedicalScorePopupWindow(Context context) {
        super(context);
    }

    /**
     * Does nothing without a listener, so the popup then stays open. The empty checks come first
     * and each && short-circuits, so parsing runs only on non-empty text; text Float cannot parse,
     * such as a lone minus sign, lands in the catch. Example: 60 and 85 pass and send 60,85; 90
     * and 80 fail the order check; 60 and 120 fail the range check.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            boolean legal = (!TextUtils.isEmpty(beginScoreEdit.getText().toString()))
                    && (!TextUtils.isEmpty(endScoreEdit.getText().toString()));
            try {
                legal = legal && (Float.parseFloat(beginScoreEdit.getText().toString()) >= 0) && Float.parseFloat(beginScoreEdit.getText().toString()) <= 100;
                legal = legal && Float.parseFloat(endScoreEdit.getText().toString()) >= 0 && Float.parseFloat(endScoreEdit.getText().toString()) <= 100;
                legal = legal && Float.parseFloat(beginScoreEdit.getText().toString()) <= Float.parseFloat(endScoreEdit.getText().toString());
            } catch (NumberFormatException e) {
                legal = false;
            }
            if (!legal) {
                listener.chooseText("ERROR");
                return;
            }
            listener.chooseText(beginScoreEdit.getText().toString() + "," + endScoreEdit.getText().toString());
            dismiss();
        }
    }

    @Override
    protected View getAnchorView() {
        return contentView.findViewById(R.id.container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.medical_popup_score_layout;
    }

    @Override
    protected void initViews() {
        beginScoreEdit = (EditText) contentView.findViewById(R.id.et_begin_score);
        endScoreEdit = (EditText) contentView.findViewById(R.id.et_end_score);
        confirmButton = (TextView) contentView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
    }
}
