/*
 * Stand-in for the slkmedia player's software-decoding view (android.slkmedia.mediaplayer, part of
 * a native media SDK whose Java side came with the tree only in part; not served by the registry),
 * written from its callers. The SDK drew it on a SurfaceView; this stand-in draws on the same
 * TextureView as VideoTextureView, since Android's player decodes the same way for both.
 */
package android.slkmedia.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends VideoTextureView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
