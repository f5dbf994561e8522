package com.mivaro.circle.module.publish.widget.ncrop;

/**
 * The crop settings' kinds, as CropImageOptions names them.
 */
public final class CropImageView {

    private CropImageView() {
    }

    /** When the crop frame's guide lines show. */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    /** The shape of the crop frame. */
    public enum CropShape {
        RECTANGLE, OVAL
    }

    /** How the cropped picture is brought to the requested output size. */
    public enum RequestSizeOptions {
        /** Kept as cropped. */
        NONE,
        /** Scaled down, never up, to fit inside the requested size. */
        RESIZE_INSIDE,
        /** Scaled up or down to fit inside the requested size. */
        RESIZE_FIT,
        /** Scaled to exactly the requested size. */
        RESIZE_EXACT
    }
}
