package com.mivaro.content.editor.videoeditor.callback;

/**
 * Result of making a video from pictures: the video and its cover, or why it failed.
 */
public interface IPicMergeCallback {
    void onPicMergeSuccess(String videoPath, String coverPath);

    void onPicMergeFail(String message);
}
