/*
 * Fetches details for one commodity code, sent as {"commodityCode": code} under the "details"
 * parameter. getUrl chooses pDetailsUrl when MedicalUtil.isPType() is true and detailsUrl
 * otherwise, the same switch used by the other query tasks.
 */
package com.mivaro.folder.shop.medicalcenter.task;

import com.mivaro.folder.shop.medicalcenter.util.MedicalConstant;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryPhyExamDetailTask extends YunTaiNetTask {

  private String commodityCode;

  public QueryPhyExamDetailTask(String commodityCode) {
    this.commodityCode = commodityCode;
  }

  @Override
  public AjaxParams getRequestBody() {
    AjaxParams params = new AjaxParams();

    JSONObject obj = new JSONObject();
    try {
      obj.put("commodityCode", commodityCode);
    } catch (JSONException e) {
      // On a JSONException the object stays empty, and "{}" is still sent.
      e.printStackTrace();
    }
    params.put("details", obj.toString());
    return params;
  }

  @Override
  public String getUrl() {
    return MedicalUtil.isPType() ? MedicalConstant.pDetailsUrl : MedicalConstant.detailsUrl;
  }

  @Override
  public int getMethod() {
    return 2;
  }
}
