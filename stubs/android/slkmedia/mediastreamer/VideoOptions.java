/*
 * Stand-in for the slkmedia streamer's video settings (android.slkmedia.mediastreamer, part of a
 * native media SDK whose Java side came with the tree only in part; not served by the registry),
 * written from its callers; the tree's MediaStreamer hands them to its native code.
 */
package android.slkmedia.mediastreamer;

public class VideoOptions {

    public boolean hasVideo;
    public int videoEncodeType;
    public int videoWidth;
    public int videoHeight;
    public int videoFps;
    public int videoBitRate;
    public int videoRawType;
    public int encodeMode;
    public int quality;
    public int maxKeyFrameIntervalMs;
    public boolean bStrictCBR;
    public int deblockingFilterFactor;
}
