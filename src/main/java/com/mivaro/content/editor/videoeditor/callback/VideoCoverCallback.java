package com.mivaro.content.editor.videoeditor.callback;

/**
 * Result of the cover picker: the video and the chosen cover frame, or why it failed.
 */
public interface VideoCoverCallback {
    void onSelectCoverSuccess(String videoPath, int coverPosition);

    void onSelectCoverFail(String message);
}
