package com.prirara.shoot;

/**
 * Events of the recorder: 11 start (obj is the segment's file path), 12 progress (obj is a
 * MagicRecorder.RecorderFileInfo), 13 and 15 stop, 14 error.
 */
public interface MediaRecorderEvent {
	void onEvent(int event, Object obj);
}
