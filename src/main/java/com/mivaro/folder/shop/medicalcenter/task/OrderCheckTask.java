/*
 * Builds a paged order-check request. The constructor stores filterStatus, pageNo and pageSize,
 * and getRequestBody packs them into one JSON string under the "orderExam" parameter for
 * MedicalConstant.orderExamUrl.
 */
package com.mivaro.folder.shop.medicalcenter.task;

import com.mivaro.folder.shop.medicalcenter.util.MedicalConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCheckTask extends YunTaiNetTask {
  private String filterStatus;
  private String pageNo;
  private String pageSize;

  public OrderCheckTask(String filterStatus, String pageNo, String pageSize) {
    this.filterStatus = filterStatus;
    this.pageNo = pageNo;
    this.pageSize = pageSize;
  }

  @Override
  public AjaxParams getRequestBody() {
    AjaxParams params = new AjaxParams();

    JSONObject obj = new JSONObject();
    try {
      // If a put throws, the trace is printed and the body is still sent with only the keys added
      // so far; a failure on pageNo would leave only filterStatus.
      obj.put("filterStatus", filterStatus);
      obj.put("pageNo", pageNo);
      obj.put("pageSize", pageSize);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    params.put("orderExam", obj.toString());
    return params;
  }

  @Override
  public String getUrl() {
    return MedicalConstant.orderExamUrl;
  }

  @Override
  public int getMethod() {
    return 2;
  }
}
