/*
 * Network task for the review list. reviewLevel, custNum and reviewId are encoded into the URL
 * path, while the body carries the level, a reply status and a search tag as separate form
 * parameters.
 */
package com.mivaro.cevaluationmanagement.task;

import com.mivaro.cevaluationmanagement.util.CEMConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

/**
 * 评价列表页面展示搜索接口
 */
public class QueryEvaluationListTask extends YunTaiNetTask {
    private String custNum;
    private String reviewId;
    private String reviewLevel;
    private String searchTag;

    public QueryEvaluationListTask(String reviewLevel, String searchTag,String reviewId, String custNum) {
        this.reviewLevel = reviewLevel;
        this.searchTag = searchTag;
        this.reviewId = reviewId;
        this.custNum = custNum;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams httpParams = new AjaxParams();
        httpParams.put("reviewLevel", reviewLevel);
        // replayStatus repeats the level only when the level is "0"; every other level, null
        // included, sends an empty string.
        if ("0".equals(reviewLevel)) {
            httpParams.put("replayStatus", reviewLevel);
        } else {
            httpParams.put("replayStatus", "");
        }

        // A null tag is replaced in the field itself, so later calls also see the empty string.
        if(searchTag == null){
            searchTag = "";
        }

        httpParams.put("searchTag", searchTag);//点评类型


        return httpParams;
    }


    @Override
    public final String getUrl() {
        //url为 评论列表地址+reviewLevel_custNum_reviewId
        //构造baseUrl
        String baseUrl = CEMConstants.commentListUrl + "{0}_{1}_{2}";
        // MessageFormat fills {0}_{1}_{2} in that order; for example, level "1", customer "C01"
        // and review "R9" give commentListUrl followed by 1_C01_R9. A null argument is written as
        // the text null.
        return MessageFormat.format(baseUrl, reviewLevel, custNum, reviewId);
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
