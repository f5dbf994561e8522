/*
 * Stand-in for the slkmedia processor's effect (android.slkmedia.mediaprocesser, part of a native
 * media SDK whose Java side came with the tree only in part; not served by the registry), written
 * from its callers: an overlay, sound or filter, where it shows in the product, and its settings.
 */
package android.slkmedia.mediaprocesser;

public class MediaEffect {

    public int media_effect_type;
    public String url;
    public long effect_in_pos;
    public long effect_out_pos;
    public long startPos;
    public long endPos;
    public float volume = 1.0f;
    public int gpu_image_filter_type;
    public int x;
    public int y;
    public int rotation;
    public float scale = 1.0f;
}
