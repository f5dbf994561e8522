/*
 * Stand-in for the slkmedia native player (android.slkmedia.mediaplayer, part of a native media
 * SDK whose Java side came with the tree only in part; not served by the registry), written from
 * its callers. It plays through Android's own MediaPlayer, so it needs no native library. What
 * only the native engine did is left out: a list of clips plays its first clip only (from its
 * start position), and GPU filters, rotation and scaling modes and the backward/forward recording
 * calls change nothing. The second argument of setDataSource/setMultiDataSource, the SDK's play
 * type, is not needed by Android's player. Like the native engine, it takes a seek or a start asked
 * for before it is prepared and applies it once prepared (a pause before then drops the start).
 */
package android.slkmedia.mediaplayer;

import android.media.PlaybackParams;
import android.os.Build;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.view.Surface;

import java.io.IOException;

public class MediaPlayer {

    public static class MediaPlayerOptions {
        /** 2 asks for hardware decoding; Android's player picks its decoder itself. */
        public int videoDecodeMode;
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    private OnPreparedListener preparedListener;
    /** Where to start once prepared, in milliseconds; 0 for the beginning. */
    private int startPos;
    /** Where the first clip of a list starts, in milliseconds. */
    private int sourceStart;
    private volatile boolean prepared;
    /** A seek (or -1) and a start asked for before it was prepared. */
    private volatile int pendingSeek = -1;
    private volatile boolean pendingStart;

    public MediaPlayer(String libraryDirectory, OnNativeCrashListener listener) {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingSeek >= 0) {
                startPos = pendingSeek;
            }
            if (startPos > 0) {
                player.seekTo(startPos);
            }
            startPos = 0;
            pendingSeek = -1;
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
            if (pendingStart) {
                pendingStart = false;
                player.start();
            }
        });
    }

    public MediaPlayer(MediaPlayerOptions options, String libraryDirectory, OnNativeCrashListener listener, int type) {
        this(libraryDirectory, listener);
    }

    public void setDataSource(String path, int playType) throws IOException {
        sourceStart = 0;
        prepared = false;
        player.setDataSource(path);
    }

    public void setMultiDataSource(MediaSource[] sources, int playType) throws IOException {
        if (sources == null || sources.length == 0) {
            throw new IllegalArgumentException("no source");
        }
        prepared = false;
        player.setDataSource(sources[0].url);
        sourceStart = (int) sources[0].startPos;
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void resizeSurface(Surface surface) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void prepare() throws IOException {
        player.prepare();
        prepared = true;
        if (sourceStart > 0) {
            player.seekTo(sourceStart);
        }
    }

    public void prepareAsync() {
        prepareAsyncWithStartPos(0);
    }

    public void prepareAsyncWithStartPos(int msec) {
        startPos = sourceStart + msec;
        player.prepareAsync();
    }

    public void start() {
        if (prepared) {
            player.start();
        } else {
            pendingStart = true;
        }
    }

    public void pause() {
        if (prepared) {
            player.pause();
        } else {
            pendingStart = false;
        }
    }

    public void stop(boolean onlyStopSync) {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public void seekTo(int msec) {
        if (prepared) {
            player.seekTo(msec);
        } else {
            pendingSeek = msec;
        }
    }

    /** Goes to the beginning of a clip of the list; only the first one is played. */
    public void seekToSource(int sourceId) {
        seekTo(sourceStart);
    }

    public void setPlayRate(float playRate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(playRate));
        }
    }

    public void setVolume(float volume) {
        player.setVolume(volume, volume);
    }

    public void setGPUImageFilter(int type, String path) {
    }

    public void setVideoRotationMode(int mode) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void backWardForWardRecordStart() {
    }

    public void backWardForWardRecordEndAsync(String name) {
    }

    public void backWardRecordAsync(String name) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : (mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnInfoListener(OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : (mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null
                : (mp, width, height) -> listener.onVideoSizeChanged(this, width, height));
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null
                : (mp, percent) -> listener.onBufferingUpdate(this, percent));
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
    }
}
