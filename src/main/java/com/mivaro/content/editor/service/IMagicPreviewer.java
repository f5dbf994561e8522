package com.mivaro.content.editor.service;

import com.mivaro.content.editor.service.impl.MagicEngineEvent;

/**
 * Contract for the on-screen previewer of the editing engine (SNMagicPreviewer wraps a MagicView):
 * the off-screen render's contract, plus an event sink of its own and a GPU reset.
 */
public interface IMagicPreviewer extends IMagicOffScreenRender {
	void SetEventSink(MagicEngineEvent eventSink);

	void GpuReset();
}
