package com.mivaro.content.editor.service.impl;

import com.prirara.shoot.MediaRecorderEvent;

/**
 * The editor's event sink for the recorder engine: the engine's MediaRecorderEvent (an event code
 * and its payload: a file path, a MagicRecorder.RecorderFileInfo, ...).
 */
public interface IMediaRecorderEvent extends MediaRecorderEvent {
}
