/*
 * Shows one ErrorListModel as its factor name plus a status icon and message taken from its first
 * exam. These sit in a right-hand container that is hidden when the model has no exams.
 */
package com.mivaro.medicalcenter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.model.ErrorListModel;
import com.mivaro.medicalcenter.model.ExamListDetailModel;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.tools.YTUtility;

// 质量分评分，推荐项目类型具体体检类型是一个ExamListDetailModel
public class QualityDetailSingleViewHolder extends QualityDetailItemBaseViewHolder {

    private TextView nameView;
    private ImageView flagView;
    private TextView msgView;
    private LinearLayout rightContainer;

    public QualityDetailSingleViewHolder(View itemView) {
        super(itemView);

        nameView = (TextView) itemView.findViewById(R.id.name);
        flagView = (ImageView) itemView.findViewById(R.id.flag);
        msgView = (TextView) itemView.findViewById(R.id.msg);
        rightContainer = (LinearLayout) itemView.findViewById(R.id.right_container);
    }

    @Override
    public final void bind(ErrorListModel errorListModel) {
        if (errorListModel == null) {
            return;
        }

        nameView.setText(YTUtility.a(errorListModel.getFactorName()));

        // With a null or empty exam list the container is hidden, and the icon and message keep
        // whatever the previous bind set.
        rightContainer.setVisibility(MedicalUtil.isListEmpty(errorListModel.getExamList()) ? View.GONE : View.VISIBLE);
        if (!MedicalUtil.isListEmpty(errorListModel.getExamList())) {
            // Any exams after the first are not shown.
            ExamListDetailModel examModel = (ExamListDetailModel) errorListModel.getExamList().get(0);
            // Flag "0" shows the error icon, "1" the warning icon and "2" the normal icon. Any
            // other value, null included, sets no icon, so a recycled holder keeps its previous
            // icon.
            if ("0".equalsIgnoreCase(examModel.getOptimizationFlag())) {
                flagView.setImageResource(R.drawable.medical_icon_quality_error);
            } else if ("1".equalsIgnoreCase(examModel.getOptimizationFlag())) {
                flagView.setImageResource(R.drawable.medical_icon_quality_warning);
            } else if ("2".equalsIgnoreCase(examModel.getOptimizationFlag())) {
                flagView.setImageResource(R.drawable.medical_icon_quality_normal);
            }
            msgView.setText(YTUtility.a(examModel.getShowText()));
        }
    }
}
