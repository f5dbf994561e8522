package com.mivaro.folder.trade.reviewment.module.analysis.item;

import java.io.Serializable;

/**
 * List item holding the shop's star score text; its view type is 1, the score row.
 */
public class CEvaluationAnalysisScoreItem implements CEvaluationAnalysisMultiItem, Serializable {
    public static final int FLAG_SCORE = 0x00000001;

    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public int getItemType() {
        return FLAG_SCORE;
    }
}
