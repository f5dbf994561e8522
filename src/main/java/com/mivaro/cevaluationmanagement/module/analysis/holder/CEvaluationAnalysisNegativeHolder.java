/*
 * Shows the seven-day negative review rate in one text view. initData puts a "-" placeholder
 * there, and bindItem replaces it with the item's value passed through CEUtil.emptyToDash. The
 * view must already have been found in initViews before either method runs.
 */
package com.mivaro.cevaluationmanagement.module.analysis.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisMultiItem;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisNegativeItem;
import com.mivaro.cevaluationmanagement.util.CEUtil;

/**
 * 差评分析布局
 *
 */
public class CEvaluationAnalysisNegativeHolder  extends CEvaluationAnalysisBaseHolder {
    private TextView sevenDayNegationText;
    public CEvaluationAnalysisNegativeHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    protected final void initData() {
        super.initData();
        // Placeholder shown until a negative-analysis item is bound.
        sevenDayNegationText.setText("-");
    }

    @Override
    protected final void initViews(View view) {
        super.initViews(view);
        sevenDayNegationText = (TextView) view.findViewById(R.id.tv_seven_negation);
    }

    @Override
    public final void bindItem(CEvaluationAnalysisMultiItem item) {
        super.bindItem(item);
        if (item == null) {
            return;
        }
        // Items of any other type are ignored, and the text keeps what it showed before.
        if (!(item instanceof CEvaluationAnalysisNegativeItem)) {
            return ;
        }
        CEvaluationAnalysisNegativeItem negativeItem = (CEvaluationAnalysisNegativeItem) item;
        sevenDayNegationText.setText(CEUtil.emptyToDash(negativeItem.getNegratel7d()));
    }
}
