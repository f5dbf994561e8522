/*
 * Stand-in for the slkmedia texture player (android.slkmedia.mediaplayer, part of a native media
 * SDK whose Java side came with the tree only in part; not served by the registry), written from
 * its one caller, the hardware-decode test, which only stops and releases it.
 */
package android.slkmedia.mediaplayer;

public class TextureMediaPlayer {

    public void stop(boolean onlyStopSync) {
    }

    public void release() {
    }
}
