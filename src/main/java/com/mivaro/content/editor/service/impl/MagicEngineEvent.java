package com.mivaro.content.editor.service.impl;

/**
 * Event sink of the editing engine (previewer and off-screen render): life cycle, timeline,
 * video size and errors.
 */
public interface MagicEngineEvent {

    void onInit();

    void onUninit();

    void onCurrentTimeLine(long currentTime);

    void onTotalTimeLine(long totalTime);

    void onFinish(long finishTime);

    void onError(int errorCode);

    void onGetVideoParams(int width, int height);

    void onSeekedTimestamp(long timestamp);
}
