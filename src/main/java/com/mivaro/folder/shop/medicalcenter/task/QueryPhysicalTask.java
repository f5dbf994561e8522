/*
 * Requests the counters shown on MedicalCenterMainActivity, choosing pOverviewUrl or overviewUrl
 * from MedicalUtil.isPType().
 */
package com.mivaro.folder.shop.medicalcenter.task;

import com.mivaro.folder.shop.medicalcenter.util.MedicalConstant;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONObject;

public class QueryPhysicalTask extends YunTaiNetTask {

  @Override
  public AjaxParams getRequestBody() {
    AjaxParams params = new AjaxParams();
    JSONObject obj = new JSONObject();
    // The body carries no fields: "overview" is always the string "{}", and getMethod returns 1
    // here, unlike most tasks in this package.
    params.put("overview", obj.toString());
    return params;
  }

  @Override
  public String getUrl() {
    return MedicalUtil.isPType() ? MedicalConstant.pOverviewUrl : MedicalConstant.overviewUrl;
  }

  @Override
  public int getMethod() {
    return 1;
  }
}
