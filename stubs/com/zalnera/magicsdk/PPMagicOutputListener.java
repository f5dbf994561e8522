package com.zalnera.magicsdk;

/**
 * Part of the camera engine stand-in (see PPMagic): receives each processed preview frame.
 */
public interface PPMagicOutputListener {
    void onFrameAvailable(byte[] data, int width, int height);
}
