/*
 * A popup that asks for a score range in two text fields and reports it to a registered listener
 * when the confirm view is tapped. initViews looks its views up in contentView, so contentView
 * must already hold the inflated layout when it runs. onClick checks the input with isInputValid
 * and sends either an error marker or the range text to the listener.
 */
package com.mivaro.folder.shop.medicalcenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.api.OnPopupChooseListener;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBasePopupWindow;

public class MedicalScorePopupWindow extends MedicalCenterBasePopupWindow implements View.OnClickListener {
    private TextView				confirmView;
    private EditText                beginScoreEdit;
    private EditText                endScoreEdit;
    private OnPopupChooseListener   chooseListener;

    public MedicalScorePopupWindow(Context context) {
        super(context);
    }

    @Override
    protected View getContentBody() {
        return contentView.findViewById(R.id.container);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.medical_popup_score_layout;
    }

    @Override
    protected void initViews() {
        beginScoreEdit = contentView.findViewById(R.id.et_begin_score);
        endScoreEdit = contentView.findViewById(R.id.et_end_score);
        confirmView = contentView.findViewById(R.id.confirm);
        // Taps on the confirm view go to onClick below.
        confirmView.setOnClickListener(this);
    }

    public void setChooseListener(OnPopupChooseListener listener) {
        chooseListener = listener;
    }

    /**
     * Input is valid only when both fields are non-empty, both parse as floats in [0, 100] and
     * begin is not greater than end. For example "30" and "80" pass, "80" and "30" fail, and "abc"
     * throws NumberFormatException, which is caught and gives false.
     */
    private boolean isInputValid() {
        if (TextUtils.isEmpty(beginScoreEdit.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(endScoreEdit.getText().toString())) {
            return false;
        }
        try {
        if (!(Float.parseFloat(beginScoreEdit.getText().toString()) >= 0
                        && Float.parseFloat(beginScoreEdit.getText().toString()) <= 100
                        && Float.parseFloat(endScoreEdit.getText().toString()) >= 0
                        && Float.parseFloat(endScoreEdit.getText().toString()) <= 100 && Float
                        .parseFloat(beginScoreEdit.getText().toString()) <= Float.parseFloat(endScoreEdit
                        .getText().toString()))) {
            return false;
        }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        // If no listener is set, a tap does nothing and the popup stays open.
        if (chooseListener != null) {
            if (!isInputValid()) {
                // Invalid input sends the literal "ERROR" and leaves the popup open so the user
                // can correct it.
                chooseListener.onScoreRange("ERROR");
            } else {
                // The raw field texts are joined with a comma, such as "30,80", without
                // normalising them. The popup is dismissed only after a valid range has been
                // delivered.
                chooseListener.onScoreRange(beginScoreEdit.getText().toString() + ","
                                + endScoreEdit.getText().toString());
                this.dismiss();
            }
        }
    }
}
