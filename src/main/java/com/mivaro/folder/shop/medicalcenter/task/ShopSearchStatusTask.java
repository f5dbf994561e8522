/*
 * Requests the shop's search state from stateUrl with method code 2, sending a fixed empty JSON
 * object under "state".
 */
package com.mivaro.folder.shop.medicalcenter.task;

import com.mivaro.folder.shop.medicalcenter.util.MedicalConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONObject;

public class ShopSearchStatusTask extends YunTaiNetTask {

  @Override
  public AjaxParams getRequestBody() {
    AjaxParams params = new AjaxParams();
    JSONObject obj = new JSONObject();
    // There are no constructor arguments, so every instance sends the identical body "{}".
    params.put("state", obj.toString());
    return params;
  }

  @Override
  public String getUrl() {
    return MedicalConstant.stateUrl;
  }

  @Override
  public int getMethod() {
    return 2;
  }
}
