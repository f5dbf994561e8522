/*
 * Holds three text values, score, commentNum and percent, with plain accessors that store and
 * return each String unchanged. None is parsed or defaulted, so unset values read as null.
 */
package com.mivaro.folder.trade.reviewment.module.analysis.model;

import java.io.Serializable;

public class ScoreModel implements Serializable {
    private String score;
    private String commentNum;
    private String percent;

    public String getCommentNum() {
        return commentNum;
    }

    public String getPercent() {
        return percent;
    }

    public String getScore() {
        return score;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public String toString() {
        // Prints all three quoted in declaration order, so setting only score to "4.8" gives
        // score='4.8', commentNum='null', percent='null'.
        return "ScoreModel{" +
                "score='" + score + '\'' +
                ", commentNum='" + commentNum + '\'' +
                ", percent='" + percent + '\'' +
                '}';
    }
}
