/*
 * Shows a shop score as formatted text and a star widget in one analysis row. initViews finds both
 * views, initData shows a "-" placeholder and hides the stars, and bindItem fills both from a
 * score item whose score is not empty.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisMultiItem;
import com.mivaro.folder.trade.reviewment.module.analysis.item.CEvaluationAnalysisScoreItem;
import com.mivaro.folder.trade.reviewment.widget.CEViewStar;

/**
 * 店铺评分Holder
 */

public class CEvaluationAnalysisScoreHolder extends CEvaluationAnalysisBaseHolder {
    private TextView scoreText;
    private CEViewStar starRating;

    public CEvaluationAnalysisScoreHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindItem(CEvaluationAnalysisMultiItem item) {
        // The base class sees the item first, even when it is null or of another type.
        super.bindItem(item);
        if (item == null) {
            return;
        }
        // Items of other types fall through, so the row keeps whatever it showed before.
        if (item instanceof CEvaluationAnalysisScoreItem) {
            CEvaluationAnalysisScoreItem scoreItem = (CEvaluationAnalysisScoreItem) item;
            // A null or empty score returns before Float.parseFloat, leaving both views unchanged.
            if (TextUtils.isEmpty(scoreItem.getScore())) {
                return;
            }
            scoreText.setText(context.getString(R.string.cem_analysis_shop_score,scoreItem.getScore()));
            starRating.setVisibility(View.VISIBLE);
            // One score string feeds both views, so "4.5" shows as 4.5 stars, while text that is
            // not a number makes Float.parseFloat throw NumberFormatException.
            starRating.setRating(Float.parseFloat(scoreItem.getScore()));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        scoreText.setText(context.getString(R.string.cem_analysis_shop_score,"-"));
        starRating.setVisibility(View.GONE);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Both fields stay null until this runs, so it must come before initData or bindItem touch
        // them.
        scoreText = (TextView) view.findViewById(R.id.tv_analysis_shop_score);
        starRating = (CEViewStar) view.findViewById(R.id.star_score);
    }

}
