/*
 * Contract through which the bridge returns an upload result JSON together with the page callback
 * name.
 */
package com.mivaro.openplatform.framework.publicmodular.webview.plugwebview;

public interface PlugJSInterfaceCallback {
    /**
     * JSInterface接口拍摄或者相册选择后的图片上传结果，
     *
     * @param picPath 图片上传结果的JSON
     */
    void picPathJSInterfaceCallback(String picPath, String callbackJs);
}
