/*
 * Requests chart data for one exam type, norm code and time type from serviceExamChartUrl.
 */
package com.mivaro.folder.shop.medicalcenter.task;

import com.mivaro.folder.shop.medicalcenter.util.MedicalConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryServiceExamChartTask extends YunTaiNetTask {
  private String examType;
  private String normCode;
  private String timeType;

  public QueryServiceExamChartTask(String examType, String normCode, String timeType) {
    this.examType = examType;
    this.normCode = normCode;
    this.timeType = timeType;
  }

  @Override
  public AjaxParams getRequestBody() {
    AjaxParams params = new AjaxParams();
    // Unlike the JSON-wrapped tasks, the three values go in as separate plain parameters, so
    // examType, normCode and timeType each arrive under their own key.
    params.put("examType", examType);
    params.put("normCode", normCode);
    params.put("timeType", timeType);
    return params;
  }

  @Override
  public String getUrl() {
    return MedicalConstant.serviceExamChartUrl;
  }

  @Override
  public int getMethod() {
    return 2;
  }
}
