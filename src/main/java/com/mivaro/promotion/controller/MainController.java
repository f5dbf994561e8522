/*
 * Requests the promotion activity counts from the server, building the URL from the environment's
 * base URL and handing the response to the caller's callback.
 */
package com.mivaro.promotion.controller;

import android.content.Context;

import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * Description : 促销主界面的逻辑控制类
 */

public class MainController {

  public static void loadActivityCount(Context context,
      AjaxCallBackWrapper mAjaxCallBackWrapper) {
    MsopEnvConfig.getInstance();
    // The path is appended directly with no separator, so the base URL must end with a slash.
    String url = MsopEnvConfig.getBaseUrl(context)
        + "msopweb/contract/activity/countActivity";
    // A new VolleyManager is created per call; results reach the caller only through
    // mAjaxCallBackWrapper.
    VolleyManager volleyManager = new VolleyManager();

    volleyManager.sendRequest(url, mAjaxCallBackWrapper);
  }

}
