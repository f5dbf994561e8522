/*
 * Binds a quality detail row that shows the factor name. When details exist, it also shows a
 * status icon and message taken from the first exam detail only; later entries are ignored.
 */
package com.mivaro.folder.shop.medicalcenter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.model.ErrorListModel;
import com.mivaro.folder.shop.medicalcenter.model.ExamListDetailModel;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.tools.YTUtility;

public class QualityDetailSingleViewHolder extends QualityDetailItemBaseViewHolder {
    private TextView nameView;
    private ImageView flagView;
    private TextView msgView;
    private LinearLayout rightContainer;

    public QualityDetailSingleViewHolder(View itemView) {
        super(itemView);
        this.nameView = itemView.findViewById(R.id.name);
        this.flagView = itemView.findViewById(R.id.flag);
        this.msgView = itemView.findViewById(R.id.msg);
        this.rightContainer = itemView.findViewById(R.id.right_container);
    }

    @Override
    public void bind(ErrorListModel itemModel){
        if(itemModel == null){
            return;
        }
        nameView.setText(YTUtility.nullToEmpty(itemModel.getFactorName()));
        // item UI 处理
        rightContainer.setVisibility(MedicalUtil.isListEmpty(itemModel.getExamList()) ? View.GONE : View.VISIBLE);

        // 明细数据处理
        if(!MedicalUtil.isListEmpty(itemModel.getExamList())){
            // Only index 0 is read, and the list was just checked to be non-empty.
            ExamListDetailModel item = itemModel.getExamList().get(0);
            // Flag "0" shows the error icon, "1" the warning icon and "2" the normal icon. Any
            // other value, including null, sets no icon here and leaves whatever image the view
            // already had.
            if("0".equalsIgnoreCase(item.getOptimizationFlag())) {
                flagView.setImageResource(R.drawable.medical_icon_quality_error);
            } else if ("1".equalsIgnoreCase(item.getOptimizationFlag())){
                flagView.setImageResource(R.drawable.medical_icon_quality_warning);
            } else if ("2".equalsIgnoreCase(item.getOptimizationFlag())) {
                flagView.setImageResource(R.drawable.medical_icon_quality_normal);
            }
            msgView.setText(YTUtility.nullToEmpty(item.getShowText()));
        }
    }
}
