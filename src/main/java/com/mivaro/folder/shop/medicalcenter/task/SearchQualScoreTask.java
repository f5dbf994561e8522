/*
 * Queries qualScoreUrl with method code 1 and no parameters.
 */
package com.mivaro.folder.shop.medicalcenter.task;

import com.mivaro.folder.shop.medicalcenter.util.MedicalConstant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class SearchQualScoreTask extends YunTaiNetTask {

  @Override
  public String getUrl() {
    return MedicalConstant.qualScoreUrl;
  }

  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public AjaxParams getRequestBody() {
    // Returns null rather than an empty AjaxParams, so the caller receives no body object at all.
    return null;
  }
}
