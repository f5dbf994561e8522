/*
 * Shows a popup with two choices and highlights whichever is chosen. A tap on a new choice stores
 * it, highlights it, reports it to the listener as 1 or 2 and dismisses. A tap on the choice
 * already stored only dismisses, without reporting.
 */
package com.mivaro.folder.shop.medicalcenter.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.api.OnPopupChooseListener;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBasePopupWindow;

public class MedicalProblemPopupWindow extends MedicalCenterBasePopupWindow implements View.OnClickListener {

    private RelativeLayout basicProblemLayout;
    private RelativeLayout waitOptimizedLayout;
    private TextView basicProblemText;
    private TextView waitOptimizedText;
    private ImageView basicProblemIcon;
    private ImageView waitOptimizedIcon;
    private OnPopupChooseListener chooseListener;

    /**
     * -1 means nothing has been chosen yet, 0 the first row and 1 the second; the value persists
     * across dismissals for the life of this object.
     */
    private int selectedType = -1;

    public MedicalProblemPopupWindow(Context context) {
        super(context);
    }

    /**
     * Any type other than 0 or 1, such as -1, clears both highlights.
     */
    private void updateSelection(int type) {
        basicProblemText.setTextColor(context.getResources().getColor(type == 0 ? R.color.medical_color_007eff : R.color._333333));
        waitOptimizedText.setTextColor(context.getResources().getColor(type == 1 ? R.color.medical_color_007eff : R.color._333333));
        basicProblemIcon.setVisibility(type == 0?View.VISIBLE:View.GONE);
        waitOptimizedIcon.setVisibility(type == 1?View.VISIBLE:View.GONE);
    }

    @Override
    protected View getContentBody() {
        return contentView.findViewById(R.id.container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.medical_popup_problem_type_layout;
    }

    @Override
    protected void initViews() {
        basicProblemLayout = contentView.findViewById(R.id.rl_basic_problem);
        basicProblemText = contentView.findViewById(R.id.tv_basic_problem);
        basicProblemIcon = contentView.findViewById(R.id.iv_basic_problem);
        waitOptimizedLayout = contentView.findViewById(R.id.rl_wait_optimized);
        waitOptimizedText = contentView.findViewById(R.id.tv_wait_optimized);
        waitOptimizedIcon = contentView.findViewById(R.id.iv_wait_optimized);
        basicProblemLayout.setOnClickListener(this);
        waitOptimizedLayout.setOnClickListener(this);
        // Starts with neither row highlighted.
        updateSelection(-1);
    }

    public void setOnChooseListener(OnPopupChooseListener listener) {
        this.chooseListener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_basic_problem) {
            if (selectedType == 0){
                dismiss();
                return;
            }
            selectedType = 0;
        } else if (id == R.id.rl_wait_optimized) {
            if (selectedType == 1){
                dismiss();
                return;
            }
            selectedType = 1;
        }
        updateSelection(selectedType);
        if (chooseListener != null) {
            // Adds 1, so the listener gets 1 for the first row and 2 for the second.
            chooseListener.onType(selectedType + 1);
        }
        dismiss();
    }
}
