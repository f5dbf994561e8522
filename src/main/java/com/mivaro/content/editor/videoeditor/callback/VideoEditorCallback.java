/*
 * Reports whether publishing a video succeeded, or why it failed.
 */
package com.mivaro.content.editor.videoeditor.callback;

public interface VideoEditorCallback {

    void onVideoPublishSuccess();

    void onVideoPublishFail(String errorMessage);

}
