/*
 * Binds one DefectiveInfoModel to a key/value row whose extra controls depend on two codes.
 * operateMode chooses what shows: "01" adds the icon and keeps the value at two lines, "02" swaps
 * the value for the button, and anything else shows the value alone. operateType chooses what a
 * click does: "01" makes a tap on the value call showTip, and "02" makes a tap on the button call
 * jumpToDetail with the model's fault list. Padding and background go on the container view that
 * the adapter styles.
 */
package com.mivaro.folder.goods.defectiveproducts.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivaro.folder.goods.R;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.folder.goods.defectiveproducts.model.DefectiveInfoModel;

/**
 * 普通展示类型
 */
public class DefectiveNormalViewHolder extends DefectiveBaseHolder {

    private Context context;
    private LinearLayout container;
    private TextView fieldKey;
    private TextView fieldValue;
    private ImageView operateIcon;
    private TextView operateButton;

    public DefectiveNormalViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        container = itemView.findViewById(R.id.defective_container);
        fieldKey = itemView.findViewById(R.id.field_key);
        fieldValue = itemView.findViewById(R.id.field_value);
        operateIcon = itemView.findViewById(R.id.operate_icon);
        operateButton = itemView.findViewById(R.id.defective_btn);
    }

    /**
     * equalsIgnoreCase returns false for a null argument, so a missing code falls to the plain
     * case here and in the three checks below.
     */
    private boolean isJumpType(String operateType) {
        if ("02".equalsIgnoreCase(operateType)) {
            return true;
        }
        return false;
    }

    private boolean isIconMode(String operateType) {
        if ("01".equalsIgnoreCase(operateType)) {
            return true;
        }
        return false;
    }

    private boolean isButtonMode(String operateType) {
        if ("02".equalsIgnoreCase(operateType)) {
            return true;
        }
        return false;
    }

    private boolean isTipType(String operateType) {
        if ("01".equalsIgnoreCase(operateType)) {
            return true;
        }
        return false;
    }

    @Override
    public void bindData(DefectiveInfoModel model) {
        if (null == model) {
            return;
        }
        fieldKey.setText(model.getFieldDesc());
        fieldValue.setText(model.getFieldValue());
        operateIcon.setVisibility(isIconMode(model.getOperateMode())? View.VISIBLE:View.GONE);
        operateButton.setVisibility(isButtonMode(model.getOperateMode())? View.VISIBLE:View.GONE);
        fieldValue.setVisibility(isButtonMode(model.getOperateMode())? View.GONE:View.VISIBLE);

        // setLines(2) fixes the height at two lines even when the value fits on one. The else
        // branch restores unlimited lines and a zero minimum, which a recycled row that was in
        // icon mode would otherwise keep.
        if (isIconMode(model.getOperateMode())) {
            fieldValue.setMaxLines(2);
            fieldValue.setLines(2);
        } else {
            fieldValue.setMaxLines(Integer.MAX_VALUE);
            fieldValue.setMinLines(0);
        }

        // Listeners are replaced or cleared on every bind, so a recycled view never fires a
        // callback for a model it no longer shows. clickListener is read at click time, and if it
        // is null the click does nothing.
        if (isTipType(model.getOperateType())) {
            fieldValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.showTip(model.getFieldDesc(), model.getFieldValue());
                    }
                }
            });
        } else {
            fieldValue.setOnClickListener(null);
        }
        if (isJumpType(model.getOperateType())) {
            operateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                          clickListener.jumpToDetail(model.getFaultFieldList());
                    }
                }
            });
        } else {
            operateButton.setOnClickListener(null);
        }
    }

    //设置背景及padding
    @Override
    public void setFullPadding() {
        // 12 is converted by DPIUtil.dpToPx and recomputed on each call.
        int padding = DPIUtil.dpToPx(context,12);
        container.setPadding(padding, padding, padding, padding);

    }

    @Override
    public void setBackgroundRes(int background) {

        container.setBackgroundResource(background);
    }

    @Override
    public void setPaddingWithoutTop() {
        int padding = DPIUtil.dpToPx(context,12);
        container.setPadding(padding, 0, padding, padding);

    }
}
