/*
 * Requests core-norm data for an exam type and a time type from coreNormUrl, packing both values
 * into one JSON string.
 */
package com.mivaro.folder.shop.medicalcenter.task;

import com.mivaro.folder.shop.medicalcenter.util.MedicalConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryServiceExamCoreNormTask extends YunTaiNetTask {
  private String examType;
  private String timeType;

  public QueryServiceExamCoreNormTask(String examType, String timeType) {
    this.examType = examType;
    this.timeType = timeType;
  }

  @Override
  public AjaxParams getRequestBody() {
    AjaxParams params = new AjaxParams();

    JSONObject obj = new JSONObject();
    try {
      obj.put("examType", examType);
      obj.put("timeType", timeType);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // This parameter name begins with an upper-case E, unlike the lower-case names in the other
    // tasks. Keep the spelling exact when editing, because it is the key that is sent.
    params.put("ExamCoreNorm", obj.toString());
    return params;
  }

  @Override
  public String getUrl() {
    return MedicalConstant.coreNormUrl;
  }

  @Override
  public int getMethod() {
    return 2;
  }
}
