package com.zalnera.ppysdk;

/**
 * Video encoder of the streamer.
 */
public enum ENCODE_TYPE {
    SOFTWARE,
    HARDWARE
}
