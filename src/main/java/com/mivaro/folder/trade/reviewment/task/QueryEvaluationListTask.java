/*
 * Request for one page of a product's reviews at a given review level, optionally filtered by a
 * search tag. Level, product code and page number go into the URL path, while the body repeats the
 * level and adds reply status and tag.
 */
package com.mivaro.folder.trade.reviewment.task;

import com.mivaro.folder.trade.reviewment.util.CEMConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

/**
 * 查询评论列表
 */
public class QueryEvaluationListTask extends YunTaiNetTask {

    private String reviewLevel;
    private String searchTag;
    private String pageNo;
    private String commodityCode;

    public QueryEvaluationListTask(String reviewLevel, String searchTag, String pageNo, String commodityCode) {
        this.reviewLevel = reviewLevel;
        this.searchTag = searchTag;
        this.pageNo = pageNo;
        this.commodityCode = commodityCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("reviewLevel",reviewLevel);
        // replayStatus copies the level only when it is "0"; every other level, null included,
        // sends an empty reply status.
        if ("0".equals(reviewLevel)) {
            params.put("replayStatus",reviewLevel);
        } else {
            params.put("replayStatus","");
        }
        // A null tag is written back to the field as empty, so the searchTag parameter is always
        // present.
        if (searchTag == null) {
            searchTag = "";
        }
        params.put("searchTag",searchTag);
        return params;
    }

    @Override
    public String getUrl() {
        // Level, product code and page are joined with underscores; level "1", code "A100", page
        // "2" gives commentListUrl + "1_A100_2".
        return MessageFormat.format(CEMConstants.commentListUrl + "{0}_{1}_{2}", reviewLevel, commodityCode, pageNo);
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
