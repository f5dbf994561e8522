/*
 * Requests a page of exam items for one commodity, filtered by queType, queCode and score. All six
 * constructor strings go into a single JSON object sent as the "examList" parameter. getUrl picks
 * one of two endpoints from MedicalUtil.isPType(), so the same body reaches pExamListUrl or
 * examListUrl depending on that flag.
 */
package com.mivaro.folder.shop.medicalcenter.task;

import com.mivaro.folder.shop.medicalcenter.util.MedicalConstant;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryExamlistTask extends YunTaiNetTask {
  private String commodityCode;
  private String queType;
  private String queCode;
  private String score;
  private String pageNo;
  private String pageSize;

  public QueryExamlistTask(String commodityCode, String queType, String queCode, String score,
      String pageNo, String pageSize) {
    this.commodityCode = commodityCode;
    this.queType = queType;
    this.queCode = queCode;
    this.score = score;
    this.pageNo = pageNo;
    this.pageSize = pageSize;
  }

  @Override
  public AjaxParams getRequestBody() {
    AjaxParams params = new AjaxParams();

    JSONObject obj = new JSONObject();
    try {
      obj.put("commodityCode", commodityCode);
      obj.put("queType", queType);
      obj.put("queCode", queCode);
      obj.put("score", score);
      obj.put("pageNo", pageNo);
      obj.put("pageSize", pageSize);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    params.put("examList", obj.toString());
    return params;
  }

  @Override
  public String getUrl() {
    // The flag is read each time getUrl is called, not captured at construction, so a change in
    // MedicalUtil between building and sending the task changes the endpoint.
    return MedicalUtil.isPType() ? MedicalConstant.pExamListUrl : MedicalConstant.examListUrl;
  }

  @Override
  public int getMethod() {
    return 2;
  }
}
