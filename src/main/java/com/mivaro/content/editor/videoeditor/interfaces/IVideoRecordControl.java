/*
 * Declares music controls for recording: setting up and showing the clip editor, taking a chosen
 * music model, dismissing the editor and resetting the clip start time.
 */
package com.mivaro.content.editor.videoeditor.interfaces;

import com.mivaro.content.editor.videoeditor.custom.MusicEditorView;
import com.mivaro.content.editor.videoeditor.model.SnArMusicModel;

public interface IVideoRecordControl {
    boolean initClipMusic(int musicStartTime, int musicDuration, int duration);

    void showClipMusic();

    void setMusicEditorListener(MusicEditorView.MusicEditorListener listener);

    void onGetMusic(SnArMusicModel model);

    void setShowTab(boolean shouldShowTab);

    void dismissMusicEditor();

    void selectMusicOnDismiss();

    void resetClipStartTime();
}
