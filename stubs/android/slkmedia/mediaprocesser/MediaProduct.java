/*
 * Stand-in for the slkmedia processor's output settings (android.slkmedia.mediaprocesser, part of
 * a native media SDK whose Java side came with the tree only in part; not served by the registry),
 * written from its callers.
 */
package android.slkmedia.mediaprocesser;

public class MediaProduct {

    public int media_product_type;
    public String url;
    public boolean hasVideo;
    public boolean hasAudio;
    public int videoWidth;
    public int videoHeight;
    public int bps;
}
