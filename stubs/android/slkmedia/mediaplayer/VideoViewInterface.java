/*
 * Stand-in for the slkmedia player's view interface (android.slkmedia.mediaplayer, part of a
 * native media SDK whose Java side came with the tree only in part; not served by the registry),
 * written from its callers: what SLKVideoView forwards to the view it wraps.
 */
package android.slkmedia.mediaplayer;

import android.view.View;

public interface VideoViewInterface {

    View getView();

    void initialize();

    void initialize(MediaPlayer.MediaPlayerOptions options);

    void setDataSource(String path, int playTimes);

    void setMultiDataSource(MediaSource[] sources, int playTimes);

    void setListener(VideoViewListener listener);

    void prepare();

    void prepareAsync();

    void prepareAsyncWithStartPos(int startPos);

    void start();

    void pause();

    void stop(boolean onlyStopSync);

    void release();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    void seekTo(int msec);

    void seekToSource(int sourceId);

    void setFilter(int type, String path);

    void setPlayRate(float playRate);

    void setVideoRotationMode(int videoRotationMode);

    void setVideoScalingMode(int videoScalingMode);

    void setVolume(float volume);

    void backWardForWardRecordStart();

    void backWardForWardRecordEndAsync(String name);

    void backWardRecordAsync(String name);
}
