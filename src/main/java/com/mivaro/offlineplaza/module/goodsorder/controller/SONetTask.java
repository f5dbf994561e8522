/*
 * Base for network tasks that run through a new VolleyManager. Subclasses supply the URL, request
 * body and method number. start() sends with whatever callback was last given to setOnCallback.
 */
package com.mivaro.offlineplaza.module.goodsorder.controller;

import com.mivaro.openplatform.framework.net.task.BaseNetTask;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

public abstract class SONetTask<T> implements BaseNetTask<T> {

  private AjaxCallBack<T>  callback;

  @Override
  public void setOnCallback(AjaxCallBack<T> callback){
      this.callback = callback;
  }

  @Override
  public void start() {
      VolleyManager httpServer = new VolleyManager();
      // Method 1 sends a GET string, 2 a POST string, 3 a GET form and 4 a POST form. Any other
      // number falls back to a GET string.
      switch(getMethod()){
      case 1:
          httpServer.getString(getUrl(), getRequestBody(), callback);
          break;
      case 2:
          httpServer.postString(getUrl(), getRequestBody(), callback);
          break;
      case 3:
          httpServer.getForm(getUrl(), getRequestBody(), callback);
          break;
      case 4:
          httpServer.postForm(getUrl(), getRequestBody(), callback);
          break;
      default:
          httpServer.getString(getUrl(), getRequestBody(), callback);
          break;
      }
  }

}
