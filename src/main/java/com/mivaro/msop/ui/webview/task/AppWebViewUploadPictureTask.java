/*
 * Adapts a File to the plugin upload task, which takes a path string; a null file throws while the
 * argument is evaluated, before the parent constructor runs.
 */
package com.mivaro.msop.ui.webview.task;

import com.mivaro.openplatform.framework.publicmodular.webview.plugwebview.task.PlugWebViewUploadPictureTask;

import java.io.File;

/**
 * 网页选图后的图片上传（同插件网页的上传）。
 */
public class AppWebViewUploadPictureTask extends PlugWebViewUploadPictureTask {

    public AppWebViewUploadPictureTask(File file, String typeCode) {
        super(file.getPath(), typeCode);
    }
}
