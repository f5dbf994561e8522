package com.mivaro.msop.widget;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * All the events of the player inside {@link VideoPlayerIJK}, in one listener.
 */
public interface VideoPlayerListener extends IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnSeekCompleteListener {
}
