package com.prirara.clip;

/**
 * The sink MagicRenderer registers with the engine from the GL thread: it hands each event on to
 * the sink the view's owner set with SetEventSink, if any.
 */
public class JavaEngineEvent implements EngineEvent {
	private final MagicView mMagicView;

	JavaEngineEvent(MagicView magicView) {
		mMagicView = magicView;
	}

	private EngineEvent sink() {
		return mMagicView.getEventSink();
	}

	@Override
	public void onInit() {
		if (sink() != null) sink().onInit();
	}

	@Override
	public void onUninit() {
		if (sink() != null) sink().onUninit();
	}

	@Override
	public void onCurrentTimeLine(long timeline) {
		if (sink() != null) sink().onCurrentTimeLine(timeline);
	}

	@Override
	public void onTotalTimeLine(long timeline) {
		if (sink() != null) sink().onTotalTimeLine(timeline);
	}

	@Override
	public void onFinish(long timeline) {
		if (sink() != null) sink().onFinish(timeline);
	}

	@Override
	public void onError(int code) {
		if (sink() != null) sink().onError(code);
	}

	@Override
	public void onGetVideoParams(int width, int height) {
		if (sink() != null) sink().onGetVideoParams(width, height);
	}

	@Override
	public void onSeekedTimestamp(long timestamp) {
		if (sink() != null) sink().onSeekedTimestamp(timestamp);
	}
}
