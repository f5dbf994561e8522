/*
 * Stand-in for the slkmedia player's texture-view interface (android.slkmedia.mediaplayer, part of
 * a native media SDK whose Java side came with the tree only in part; not served by the registry),
 * written from its one implementer, NativeGLVideoTextureView: the player behind a TextureView, fed
 * the view's SurfaceTexture.
 */
package android.slkmedia.mediaplayer;

import android.graphics.SurfaceTexture;
import android.slkmedia.mediaplayer.nativehandler.OnNativeCrashListener;

public interface VideoTextureViewInterface extends PlaybackControls {

    void Setup();

    void Finalize();

    void initialize(String libraryDirectory, OnNativeCrashListener listener);

    void initialize(MediaPlayer.MediaPlayerOptions options, String libraryDirectory, OnNativeCrashListener listener);

    void setSurfaceTexture(SurfaceTexture surface, int width, int height);

    void resizeSurfaceTexture(SurfaceTexture surface, int width, int height);
}
