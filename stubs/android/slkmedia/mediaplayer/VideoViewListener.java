/*
 * Stand-in for the slkmedia player's view events (android.slkmedia.mediaplayer, part of a native
 * media SDK whose Java side came with the tree only in part; not served by the registry), written
 * from its callers.
 */
package android.slkmedia.mediaplayer;

public interface VideoViewListener {

    void onPrepared();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onCompletion();

    void onVideoSizeChanged(int width, int height);

    void onBufferingUpdate(int percent);

    void OnSeekComplete();
}
