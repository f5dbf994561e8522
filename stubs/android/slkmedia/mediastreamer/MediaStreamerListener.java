/*
 * Stand-in for the slkmedia streamer's events (android.slkmedia.mediastreamer, part of a native
 * media SDK whose Java side came with the tree only in part; not served by the registry), written
 * from its callers.
 */
package android.slkmedia.mediastreamer;

public interface MediaStreamerListener {

    void onMediaStreamerConnecting();

    void onMediaStreamerConnected();

    void onMediaStreamerStreaming();

    void onMediaStreamerEnd();

    void onMediaStreamerInfo(int infoType, int infoValue);

    void onMediaStreamerError(int errorType);
}
