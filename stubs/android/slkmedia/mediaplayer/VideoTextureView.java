/*
 * Stand-in for the slkmedia player's TextureView-based view (android.slkmedia.mediaplayer, part of
 * a native media SDK whose Java side came with the tree only in part; not served by the registry),
 * written from its callers: a TextureView that hands its SurfaceTexture to the tree's
 * NativeGLVideoTextureView, which drives the player, and forwards every call to it.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

/**
 * Shows video on a TextureView that registers itself as its own surface listener in each
 * constructor and forwards every playback call to the NativeGLVideoTextureView it owns. The
 * SurfaceTexture and its size go to that player when the surface appears or resizes; on
 * destruction the player gets null with 0×0, and returning true lets the TextureView release the
 * texture. The library directory and crash listener are static and shared by all instances, so
 * they must be set before initialize() for the player to receive them.
 */
public class VideoTextureView extends TextureView implements VideoViewInterface, TextureView.SurfaceTextureListener {

    private static String externalLibraryDirectory;
    private static OnNativeCrashListener nativeCrashListener;

    private final NativeGLVideoTextureView player = new NativeGLVideoTextureView();

    public VideoTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public VideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public static void setExternalLibraryDirectory(String directory) {
        externalLibraryDirectory = directory;
    }

    public static void setOnNativeCrashListener(OnNativeCrashListener listener) {
        nativeCrashListener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void initialize() {
        player.initialize(externalLibraryDirectory, nativeCrashListener);
    }

    @Override
    public void initialize(MediaPlayer.MediaPlayerOptions options) {
        player.initialize(options, externalLibraryDirectory, nativeCrashListener);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        player.setSurfaceTexture(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        player.resizeSurfaceTexture(surface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        player.setSurfaceTexture(null, 0, 0);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void setDataSource(String path, int playTimes) {
        player.setDataSource(path, playTimes);
    }

    @Override
    public void setMultiDataSource(MediaSource[] sources, int playTimes) {
        player.setMultiDataSource(sources, playTimes);
    }

    @Override
    public void setListener(VideoViewListener listener) {
        player.setListener(listener);
    }

    @Override
    public void prepare() {
        player.prepare();
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void prepareAsyncWithStartPos(int startPos) {
        player.prepareAsyncWithStartPos(startPos);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop(boolean onlyStopSync) {
        player.stop(onlyStopSync);
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    @Override
    public void seekToSource(int sourceId) {
        player.seekToSource(sourceId);
    }

    @Override
    public void setFilter(int type, String path) {
        player.setFilter(type, path);
    }

    @Override
    public void setPlayRate(float playRate) {
        player.setPlayRate(playRate);
    }

    @Override
    public void setVideoRotationMode(int videoRotationMode) {
        player.setVideoRotationMode(videoRotationMode);
    }

    @Override
    public void setVideoScalingMode(int videoScalingMode) {
        player.setVideoScalingMode(videoScalingMode);
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    @Override
    public void backWardForWardRecordStart() {
        player.backWardForWardRecordStart();
    }

    @Override
    public void backWardForWardRecordEndAsync(String name) {
        player.backWardForWardRecordEndAsync(name);
    }

    @Override
    public void backWardRecordAsync(String name) {
        player.backWardRecordAsync(name);
    }
}
