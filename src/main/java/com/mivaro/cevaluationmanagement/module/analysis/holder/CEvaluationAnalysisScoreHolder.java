/*
 * Shows the shop score as text and as a star rating. initData sets the placeholder, a "-" in the
 * text with the stars hidden, and bindItem replaces it when the item is a score item with a
 * non-empty score. Both rely on the views found in initViews.
 */
package com.mivaro.cevaluationmanagement.module.analysis.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisMultiItem;
import com.mivaro.cevaluationmanagement.module.analysis.item.CEvaluationAnalysisScoreItem;
import com.mivaro.cevaluationmanagement.widget.CEViewStar;

/**
 * 店铺评分
 *
 */
public class CEvaluationAnalysisScoreHolder extends CEvaluationAnalysisBaseHolder {
    private CEViewStar scoreStar;
    private TextView scoreText;
    public CEvaluationAnalysisScoreHolder(Context context, View parentView) {
        super(context, parentView);
    }

    @Override
    protected final void initViews(View view) {
        super.initViews(view);
        scoreText = (TextView) view.findViewById(R.id.tv_analysis_shop_score);
        scoreStar = (CEViewStar) view.findViewById(R.id.star_score);
    }

    @Override
    protected final void initData() {
        super.initData();
        scoreText.setText(context.getString(R.string.cem_analysis_shop_score, "-"));
        // The stars stay hidden until a bound item brings a score.
        scoreStar.setVisibility(View.GONE);
    }

    @Override
    public final void bindItem(CEvaluationAnalysisMultiItem item) {
        super.bindItem(item);
        if (item == null) {
            return;
        }
        if (!(item instanceof CEvaluationAnalysisScoreItem)) {
            return ;
        }
        CEvaluationAnalysisScoreItem scoreItem = (CEvaluationAnalysisScoreItem) item;
        String scoreStr = scoreItem.getScore();

        // An empty score returns here, so the views keep what they already show: the placeholder,
        // or the score from an earlier bind of this holder.
        if (TextUtils.isEmpty(scoreStr)) {
            return;
        }
        scoreText.setText(context.getString(R.string.cem_analysis_shop_score, scoreItem.getScore()));
        scoreStar.setVisibility(View.VISIBLE);
        // The score string must parse as a float. It is read from the item a second time rather
        // than taken from scoreStr.
        scoreStar.setRating(Float.parseFloat(scoreItem.getScore()));
    }
}
