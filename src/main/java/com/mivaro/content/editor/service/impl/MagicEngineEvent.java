package com.mivaro.content.editor.service.impl;

import com.prirara.clip.EngineEvent;

/**
 * The editor's event sink for the editing engine (previewer and off-screen render): the engine's
 * EngineEvent (life cycle, timeline, video size, errors).
 */
public interface MagicEngineEvent extends EngineEvent {
}
