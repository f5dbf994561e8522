/*
 * Stand-in for the slkmedia processor's input clip (android.slkmedia.mediaprocesser, part of a
 * native media SDK whose Java side came with the tree only in part; not served by the registry),
 * written from its callers: a file, its kind, the part of it to use in milliseconds, its speed and
 * volume.
 */
package android.slkmedia.mediaprocesser;

public class MediaMaterial {

    public int media_material_type;
    public String url;
    public long startPos;
    public long endPos;
    public float speed = 1.0f;
    public float volume = 1.0f;
}
