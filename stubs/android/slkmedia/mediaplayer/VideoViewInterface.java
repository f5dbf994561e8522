/*
 * Stand-in for the slkmedia player's view interface (android.slkmedia.mediaplayer, part of a
 * native media SDK whose Java side came with the tree only in part; not served by the registry),
 * written from its callers: what SLKVideoView forwards to the view it wraps.
 */
package android.slkmedia.mediaplayer;

import android.view.View;

public interface VideoViewInterface extends PlaybackControls {

    View getView();

    void initialize();

    void initialize(MediaPlayer.MediaPlayerOptions options);
}
