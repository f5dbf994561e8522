/*
 * Reports the outcome of a video edit: the output path, cover and duration, or an error message.
 */
package com.mivaro.content.editor.videoeditor.callback;

public interface IMagicEditorCallback {
    void onVideoEditSuccess(String videoLocalPath, String coverPath, long duration);

    void onVideoEditFail(String errorMessage);

}
