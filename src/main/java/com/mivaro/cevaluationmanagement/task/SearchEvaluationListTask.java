/*
 * Network task that searches reviews. searchType picks which single JSON key holds searchValue,
 * and the paging values are added beside it. The whole object is sent to the search URL as the
 * myReviewInfo form parameter.
 */
package com.mivaro.cevaluationmanagement.task;

import com.mivaro.cevaluationmanagement.util.CEMConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询点评列表接口
 */
public class SearchEvaluationListTask extends YunTaiNetTask {

    private int searchType; //0:select by nick name;1:select by order no;2:select by product number;
    private String searchValue;
    private String page;
    private String pageSize;

    public SearchEvaluationListTask(int searchType, String searchValue, String page, String pageSize) {
        this.searchType = searchType;
        this.searchValue = searchValue;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public final AjaxParams getRequestBody() {

        AjaxParams httpParams = new AjaxParams();
        JSONObject object = new JSONObject();

        String searchKey;
        // Type 1 maps to b2corderId and type 2 to cmmdtyCode. default sits directly above case 0,
        // so any other value, such as 7 or -1, falls through to nickName.
        switch (searchType) {
            case 1:
                searchKey = "b2corderId";
                break;
            case 2:
                searchKey = "cmmdtyCode";
                break;
            default:
            case 0:
                searchKey = "nickName";
                break;
        }

        try {
            // Only one search key is ever present. page and pageSize are held as strings, so they
            // are serialized as JSON strings, for example "1" rather than 1.
            object.put(searchKey, searchValue);
            object.put("page", page);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            // Failures are only logged, and the partly filled object is still sent.
            e.printStackTrace();
        }

        httpParams.put("myReviewInfo", object.toString());

        return httpParams;
    }


    @Override
    public final String getUrl() {
        return CEMConstants.searchReviewUrl;
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
