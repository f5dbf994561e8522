package com.mivaro.content.editor.service;

/**
 * Receives the timeline events of an IMediaPreviewer.
 */
public interface IMediaPreviewListener {
}
