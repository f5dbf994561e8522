package com.mivaro.msop.ui.webview.task;

import com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.task.PlugWebviewUploadModel;

/**
 * 网页图片上传的返回（同插件网页的上传）。
 */
public class AppWebviewUploadModel extends PlugWebviewUploadModel {
}
