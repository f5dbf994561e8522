/*
 * Sends one order item id to MedicalConstant.cleanOrderUrl, wrapped as {"b2cOrderItemId": id} in
 * the "clean" parameter, with method code 2 like most tasks in this package.
 */
package com.mivaro.folder.shop.medicalcenter.task;

import com.mivaro.folder.shop.medicalcenter.util.MedicalConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCleanTask extends YunTaiNetTask {
  private String orderItemId;

  public OrderCleanTask(String orderItemId) {
    this.orderItemId = orderItemId;
  }

  @Override
  public AjaxParams getRequestBody() {
    AjaxParams params = new AjaxParams();

    JSONObject obj = new JSONObject();
    try {
      // The key sent is b2cOrderItemId, although the constructor argument is orderItemId. A null
      // id removes the mapping, so the body becomes "{}".
      obj.put("b2cOrderItemId", orderItemId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    params.put("clean", obj.toString());
    return params;
  }

  @Override
  public String getUrl() {
    return MedicalConstant.cleanOrderUrl;
  }

  @Override
  public int getMethod() {
    return 2;
  }
}
