/*
 * Carries a search reply: the review payload in myReviewInfo and a status string in returnFlag,
 * both set and read through plain accessors with no defaults, so either may be null.
 */
package com.mivaro.cevaluationmanagement.module.model.evaluationsearch;

import java.io.Serializable;

/**
 * Description :查询返回结构体
 */

public class SearchJsonResult implements Serializable{
    private MyReviewInfo myReviewInfo;           // 评论结果
    private String returnFlag;               // 返回状态

    public void setMyReviewInfo(MyReviewInfo myReviewInfo) {
        this.myReviewInfo = myReviewInfo;
    }

    public MyReviewInfo getMyReviewInfo() {
        return myReviewInfo;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

}
