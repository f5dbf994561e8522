/*
 * Stand-in for the slkmedia streamer's audio settings (android.slkmedia.mediastreamer, part of a
 * native media SDK whose Java side came with the tree only in part; not served by the registry),
 * written from its callers; the tree's MediaStreamer hands them to its native code.
 */
package android.slkmedia.mediastreamer;

public class AudioOptions {

    public boolean hasAudio;
    public int audioSampleRate;
    public int audioNumChannels;
    public int audioBitRate;
}
