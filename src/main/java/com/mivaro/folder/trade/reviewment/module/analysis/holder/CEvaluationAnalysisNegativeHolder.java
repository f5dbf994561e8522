/*
 * Shows one 7-day negative rate. initData puts "-" in the text view found by initViews, and
 * bindItem replaces it with the item's value after passing it through CEUtil.dashIfEmpty.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisMultiItem;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisNegativeItem;
import com.mivaro.folder.trade.reviewment.util.CEUtil;

/**
 * 描述：评价分析负面ViewHolder
 */
public class CEvaluationAnalysisNegativeHolder extends CEvaluationAnalysisBaseHolder {

    private TextView negativeText;

    public CEvaluationAnalysisNegativeHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindItem(CEvaluationAnalysisMultiItem item) {
        super.bindItem(item);
        // A null item, or an item of any other type, leaves the current text unchanged.
        if (item == null) {
            return;
        }

        if (item instanceof CEvaluationAnalysisNegativeItem) {
            CEvaluationAnalysisNegativeItem negativeItem = (CEvaluationAnalysisNegativeItem) item;
            negativeText.setText(CEUtil.dashIfEmpty(negativeItem.getNegratel7d()));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs tv_seven_negation in the layout; initViews has already run, and a missing view
        // fails here with NullPointerException.
        negativeText.setText("-");
    }

    @Override
    protected void initViews(View itemView) {
        super.initViews(itemView);
        negativeText = itemView.findViewById(R.id.tv_seven_negation);
    }
}
