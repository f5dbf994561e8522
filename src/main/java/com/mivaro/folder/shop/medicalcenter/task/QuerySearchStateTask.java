/*
 * Requests a page of search status for one commodity code. The constructor keeps the three
 * strings, getRequestBody writes them into one JSON object under "searchStatus", and getUrl sends
 * the request to pSearchStatusUrl when MedicalUtil.isPType() is true and to searchStatusUrl
 * otherwise.
 */
package com.mivaro.folder.shop.medicalcenter.task;

import com.mivaro.folder.shop.medicalcenter.util.MedicalConstant;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class QuerySearchStateTask extends YunTaiNetTask {
  private String commodityCode;
  private String pageNo;
  private String pageSize;

  public QuerySearchStateTask(String commodityCode, String pageNo, String pageSize) {
    this.commodityCode = commodityCode;
    this.pageNo = pageNo;
    this.pageSize = pageSize;
  }

  @Override
  public AjaxParams getRequestBody() {
    AjaxParams params = new AjaxParams();

    JSONObject obj = new JSONObject();
    try {
      obj.put("commodityCode", commodityCode);
      // pageNo and pageSize stay strings, so the JSON holds, for example, "pageNo":"1" rather than
      // a number.
      obj.put("pageNo", pageNo);
      obj.put("pageSize", pageSize);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    params.put("searchStatus", obj.toString());
    return params;
  }

  @Override
  public String getUrl() {
    return MedicalUtil.isPType() ? MedicalConstant.pSearchStatusUrl
        : MedicalConstant.searchStatusUrl;
  }

  @Override
  public int getMethod() {
    return 2;
  }
}
