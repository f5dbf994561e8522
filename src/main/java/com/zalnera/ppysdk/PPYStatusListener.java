package com.zalnera.ppysdk;

/**
 * Streamer state: 11 connecting, 12 connected, 13 streaming, 14 ended, 20-26 errors (the object
 * then carries the error text).
 */
public interface PPYStatusListener {
    void onStateChanged(int state, Object object);
}
