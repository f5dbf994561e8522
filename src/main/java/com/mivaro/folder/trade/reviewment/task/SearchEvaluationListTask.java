/*
 * Request that searches reviews by one keyword, page by page. The int searchType picks which JSON
 * key carries the keyword, and keyword, page and page size travel as one JSON string in the
 * myReviewInfo form field.
 */
package com.mivaro.folder.trade.reviewment.task;

import com.mivaro.folder.trade.reviewment.util.CEMConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  搜索评论列表
 */
public class SearchEvaluationListTask extends YunTaiNetTask {
    private int searchType; // 1:b2c订单号，2:商品编码，其他:昵称
    private String keyword;
    private String pageNo;
    private String pageSize;

    public SearchEvaluationListTask(int searchType, String keyword, String pageNo, String pageSize) {
        this.searchType = searchType;
        this.keyword = keyword;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // The default key is nickName, so any type other than 1 or 2 searches by nickname.
        String searchTypeStr = "nickName";
        if (searchType == 1) {
            searchTypeStr = "b2corderId";
        } else if (searchType == 2) {
            searchTypeStr = "cmmdtyCode";
        }
        JSONObject json = new JSONObject();
        try {
            // Type 2, keyword "A100", page "1", size "20" gives
            // {"cmmdtyCode":"A100","page":"1","pageSize":"20"}; a null value makes org.json leave
            // its key out.
            json.put(searchTypeStr, keyword);
            json.put("page", pageNo);
            json.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("myReviewInfo",json.toString());
        return params;
    }

    @Override
    public String getUrl() {
        return CEMConstants.searchReviewInfoUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
