/*
 * Outermost shape of a review search reply: a returnFlag next to the MyReviewInfo page, which has
 * its own returnFlag, errorCode and errorMsg, so the two flags are set separately.
 */
package com.mivaro.folder.trade.reviewment.module.model.evaluationsearch;

import java.io.Serializable;

public class SearchJsonResult implements Serializable{
    private MyReviewInfo myReviewInfo;
    private String returnFlag;

    public MyReviewInfo getMyReviewInfo() {
        return myReviewInfo;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setMyReviewInfo(MyReviewInfo myReviewInfo) {
        this.myReviewInfo = myReviewInfo;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
