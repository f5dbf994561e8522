/*
 * Part of the stand-ins for the slkmedia player (android.slkmedia.mediaplayer, part of a native
 * media SDK whose Java side came with the tree only in part; not served by the registry): the
 * playback calls that VideoViewInterface and VideoTextureViewInterface both carry.
 */
package android.slkmedia.mediaplayer;

public interface PlaybackControls {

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
