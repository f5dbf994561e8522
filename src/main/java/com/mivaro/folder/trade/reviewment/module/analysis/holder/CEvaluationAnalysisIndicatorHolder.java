/*
 * Shows ten 30-day review indicator values, one per TextView. initViews finds the views and
 * initData writes "-" to each. bindItem later replaces them with the model's strings, showing "-"
 * for any empty or null value.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisIndicatorItem;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisMultiItem;
import com.mivaro.folder.trade.reviewment.module.analysis.model.Indicakey30dModel;

/**
 * 描述：评价分析指标ViewHolder
 */
public class CEvaluationAnalysisIndicatorHolder extends CEvaluationAnalysisBaseHolder {

    /**
     * Ten text fields, each filled in bindItem from the model getter with the matching name and
     * found in initViews by the view id with the matching name.
     */
    private TextView gdsRetnRateText;

    private TextView intvRateText;

    private TextView posRateText;

    private TextView negRateText;

    private TextView negContRateText;

    private TextView modNegRateText;

    private TextView negRplRateText;

    private TextView negRplTimesText;

    private TextView rplRateText;

    private TextView rplTimesText;

    public CEvaluationAnalysisIndicatorHolder(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * Skips a missing view instead of failing. TextUtils.isEmpty treats both null and "" as empty,
     * so either shows "-".
     */
    private void setTextOrDash(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        textView.setText(TextUtils.isEmpty(text) ? "-" : text);
    }

    @Override
    public void bindItem(CEvaluationAnalysisMultiItem item) {
        super.bindItem(item);
        // A null item, an item of another type or a null model returns early and leaves the
        // previous values on screen.
        if (item == null) {
            return;
        }

        if (item instanceof CEvaluationAnalysisIndicatorItem) {
            CEvaluationAnalysisIndicatorItem indicatorItem = (CEvaluationAnalysisIndicatorItem) item;
            Indicakey30dModel indicaModel = indicatorItem.getModel();
            if (indicaModel == null) {
                return;
            }

            setTextOrDash(gdsRetnRateText, indicaModel.getGdsretnratel30d());
            setTextOrDash(intvRateText, indicaModel.getIntvratel30d());
            setTextOrDash(posRateText, indicaModel.getPosratel30d());
            setTextOrDash(negRateText, indicaModel.getNegratel30d());
            setTextOrDash(negContRateText, indicaModel.getNegcontratel30d());
            setTextOrDash(modNegRateText, indicaModel.getModnegratel30d());
            setTextOrDash(negRplRateText, indicaModel.getNegrplratel30d());
            setTextOrDash(negRplTimesText, indicaModel.getNegrpltimesl30d());
            setTextOrDash(rplRateText, indicaModel.getRplratel30d());
            setTextOrDash(rplTimesText, indicaModel.getRpltimesl30d());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Unlike setTextOrDash, these calls have no null check, so each id looked up in initViews
        // must exist in the layout; the base constructor runs initViews before this method.
        gdsRetnRateText.setText("-");
        intvRateText.setText("-");
        posRateText.setText("-");
        negRateText.setText("-");
        negContRateText.setText("-");
        modNegRateText.setText("-");
        negRplRateText.setText("-");
        negRplTimesText.setText("-");
        rplRateText.setText("-");
        rplTimesText.setText("-");
    }

    @Override
    protected void initViews(View itemView) {
        super.initViews(itemView);
        // Ids are looked up in the item view passed to the constructor. findViewById returns null
        // for an id not in that layout, which bindItem tolerates but initData does not.
        gdsRetnRateText = itemView.findViewById(R.id.tv_gdsretnratel30d);
        intvRateText = itemView.findViewById(R.id.tv_intvratel30d);
        posRateText = itemView.findViewById(R.id.tv_posratel30d);
        negRateText = itemView.findViewById(R.id.tv_negratel30d);
        negContRateText = itemView.findViewById(R.id.tv_negcontratel30d);
        modNegRateText = itemView.findViewById(R.id.tv_modnegratel30d);
        negRplRateText = itemView.findViewById(R.id.tv_negrplratel30d);
        negRplTimesText = itemView.findViewById(R.id.tv_negrpltimesl30d);
        rplRateText = itemView.findViewById(R.id.tv_rplratel30d);
        rplTimesText = itemView.findViewById(R.id.tv_rpltimesl30d);
    }
}
