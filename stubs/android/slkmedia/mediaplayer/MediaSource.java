/*
 * Stand-in for the slkmedia player's clip description (android.slkmedia.mediaplayer, part of a
 * native media SDK whose Java side came with the tree only in part; not served by the registry),
 * written from its callers: a file or URL, the part of it to play in milliseconds, and the speed.
 */
package android.slkmedia.mediaplayer;

public class MediaSource {

    public String url;
    public long startPos;
    public long endPos;
    public float speed = 1.0f;
}
