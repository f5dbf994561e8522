/*
 * Declares a check on video duration, a check on whether more media can be selected, and a
 * template source count.
 */
package com.mivaro.content.editor.videoeditor.interfaces;

import com.mivaro.content.editor.videoeditor.videoselect.VideoModel;

public interface IMediaSelectController {

    boolean checkVideoDuration(VideoModel videoModel);

    boolean canSelectMediaSource();

    int getTemplateSourceCount();
}
