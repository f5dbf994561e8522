/*
 * Sends terType as a single plain parameter, not wrapped in JSON, to searchExposureInfoUrl with
 * method code 2. The value is stored at construction and read only when the body is built.
 */
package com.mivaro.folder.shop.medicalcenter.task;

import com.mivaro.folder.shop.medicalcenter.util.MedicalConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SearchExposureInfoTask extends YunTaiNetTask {
  private String terType;

  public SearchExposureInfoTask(String terType) {
    this.terType = terType;
  }

  @Override
  public AjaxParams getRequestBody() {
    AjaxParams params = new AjaxParams();
    params.put("terType", terType);
    return params;
  }

  @Override
  public String getUrl() {
    return MedicalConstant.searchExposureInfoUrl;
  }

  @Override
  public int getMethod() {
    return 2;
  }
}
