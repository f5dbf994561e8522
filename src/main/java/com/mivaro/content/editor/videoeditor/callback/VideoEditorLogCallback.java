package com.mivaro.content.editor.videoeditor.callback;

/**
 * Receives the editor's log lines.
 */
public interface VideoEditorLogCallback {
    void log(String tag, String content);
}
