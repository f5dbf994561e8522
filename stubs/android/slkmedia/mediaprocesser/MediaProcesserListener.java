/*
 * Stand-in for the slkmedia processor's events (android.slkmedia.mediaprocesser, part of a native
 * media SDK whose Java side came with the tree only in part; not served by the registry), written
 * from its callers.
 */
package android.slkmedia.mediaprocesser;

public interface MediaProcesserListener {

    void onMediaProcesserError(int errorCode);

    void onMediaProcesserEnd();

    void onMediaProcesserInfo(int infoType, int value);

    void onMediaProcesserMediaDetailInfo(long duration, int videoWidth, int videoHeight);

    void onMediaProcesserMediaThumbnail(String imagePath);
}
