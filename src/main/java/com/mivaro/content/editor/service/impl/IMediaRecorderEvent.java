package com.mivaro.content.editor.service.impl;

/**
 * Event sink of the recorder engine: an event code and its payload (a file path, a
 * MagicRecorder.RecorderFileInfo, ...).
 */
public interface IMediaRecorderEvent {

    void onEvent(int event, Object obj);
}
