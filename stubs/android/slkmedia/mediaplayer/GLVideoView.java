/*
 * Stand-in for the slkmedia player's hardware-decoding view (android.slkmedia.mediaplayer, part of
 * a native media SDK whose Java side came with the tree only in part; not served by the registry),
 * written from its one caller, SLKVideoView. The SDK drew it with OpenGL; this stand-in draws on
 * the same TextureView as VideoTextureView, since Android's player picks its decoder itself.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;

public class GLVideoView extends VideoTextureView {

    public GLVideoView(Context context) {
        super(context);
    }
}
