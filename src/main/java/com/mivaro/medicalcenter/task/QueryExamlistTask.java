/*
 * Requests one page of service check results for a commodity, narrowed by question type, question
 * code and score. All six constructor strings go into one JSON object, which is sent as the form
 * parameter "examList". getUrl chooses between a platform-user URL and the default one through
 * MedicalUtil.isPlatformUser.
 */
package com.mivaro.medicalcenter.task;

import com.mivaro.medicalcenter.util.MedicalConstant;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务体检
 */

public class QueryExamlistTask extends YunTaiNetTask {

    private String commodityCode;
    private String queType;
    private String queCode;
    private String pageNo;
    private String pageSize;
    private String score;

    /**
     * The constructor takes score fourth, before pageNo and pageSize, which differs from the field
     * declarations but matches the JSON key order. A positional caller must follow this signature,
     * or a page number would be sent as the score.
     */
    public QueryExamlistTask(String commodityCode, String queType, String queCode, String score, String pageNo, String pageSize) {
        this.commodityCode = commodityCode;
        this.queType = queType;
        this.queCode = queCode;
        this.score = score;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public final AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("commodityCode", commodityCode);
            jsonObject.put("queType", queType);
            jsonObject.put("queCode", queCode);
            jsonObject.put("score", score);
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ajaxParams.put("examList", jsonObject.toString());

        return ajaxParams;
    }

    /**
     * The platform check runs on every call of getUrl(), so the URL follows the user type at that
     * moment, not at construction.
     */
    @Override
    public final String getUrl() {
        if(MedicalUtil.isPlatformUser()){
            return MedicalConstant.forPExamListUrl;
        }
        return MedicalConstant.examListUrl;
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
