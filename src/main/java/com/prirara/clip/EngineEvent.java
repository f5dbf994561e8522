package com.prirara.clip;

/**
 * Events of the video engine: start and end, the timeline while it plays or encodes, errors and
 * the size of the loaded video.
 */
public interface EngineEvent {
	void onInit();

	void onUninit();

	void onCurrentTimeLine(long timeline);

	void onTotalTimeLine(long timeline);

	void onFinish(long timeline);

	void onError(int code);

	void onGetVideoParams(int width, int height);

	void onSeekedTimestamp(long timestamp);
}
