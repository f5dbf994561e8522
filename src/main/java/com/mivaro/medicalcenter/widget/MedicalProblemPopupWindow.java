/*
 * Shows a two-option popup for the problem type, basic or to-be-optimized, and reports the picked
 * option. selectedIndex is kept between clicks as -1 for none, 0 for basic and 1 for
 * to-be-optimized. updateSelection recolors the texts and shows only the matching check icon. A
 * click on a new option records it, refreshes the views, passes it to the listener and dismisses;
 * a click on the option already selected only dismisses.
 */
package com.mivaro.medicalcenter.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.api.OnPopupChooseListener;
import com.mivaro.medicalcenter.base.MedicalCenterBasePopupWindow;

/**
 * 问题找到类型弹窗
 */

public class MedicalProblemPopupWindow extends MedicalCenterBasePopupWindow implements View.OnClickListener {

    private OnPopupChooseListener listener;
    //基础问题
    private RelativeLayout basicLayout;
    //基础问题选中图标
    private ImageView basicIcon;
    //基础问题文字
    private TextView basicText;
    //待优化问题
    private RelativeLayout waitLayout;
    private ImageView waitIcon;
    private TextView waitText;
    /**
     * Only onClick changes it. initViews draws no selection but leaves this value alone.
     */
    private int selectedIndex = -1;

    public MedicalProblemPopupWindow(Context context) {
        super(context);
    }

    public void setListener(OnPopupChooseListener listener) {
        this.listener = listener;
    }

    @Override
    protected View getAnchorView() {
        return contentView.findViewById(R.id.container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.medical_popup_problem_type_layout;
    }

    @Override
    protected void initViews() {
        basicLayout = (RelativeLayout) contentView.findViewById(R.id.rl_basic_problem);
        basicText = (TextView) contentView.findViewById(R.id.tv_basic_problem);
        basicIcon = (ImageView) contentView.findViewById(R.id.iv_basic_problem);
        waitLayout = (RelativeLayout) contentView.findViewById(R.id.rl_wait_optimized);
        waitText = (TextView) contentView.findViewById(R.id.tv_wait_optimized);
        waitIcon = (ImageView) contentView.findViewById(R.id.iv_wait_optimized);
        basicLayout.setOnClickListener(this);
        waitLayout.setOnClickListener(this);
        //初始没有选中项
        updateSelection(-1);
    }

    /**
     * The parameter shadows the field, so the caller decides what is drawn. An index of -1, or
     * anything other than 0 and 1, shows both options unselected.
     */
    private void updateSelection(int selectedIndex) {
        basicText.setTextColor(context.getResources().getColor(selectedIndex == 0 ? R.color.medical_color_007eff : R.color._333333));
        waitText.setTextColor(context.getResources().getColor(selectedIndex == 1 ? R.color.medical_color_007eff : R.color._333333));
        basicIcon.setVisibility(selectedIndex == 0 ? View.VISIBLE : View.GONE);
        waitIcon.setVisibility(selectedIndex == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_basic_problem) {
            if (selectedIndex == 0) {
                dismiss();
                return;
            } else {
                selectedIndex = 0;
            }
        } else if (id == R.id.rl_wait_optimized) {
            if (selectedIndex == 1) {
                dismiss();
                return;
            } else {
                selectedIndex = 1;
            }
        }
        // Reached for a changed selection or for an id matching neither option; in the latter case
        // the current index is reported unchanged. The listener gets a 1-based value: basic gives
        // 1, to-be-optimized gives 2, and no selection gives 0.
        updateSelection(selectedIndex);
        if (listener != null) {
            listener.chooseIndex(selectedIndex + 1);
        }
        dismiss();
    }
}
