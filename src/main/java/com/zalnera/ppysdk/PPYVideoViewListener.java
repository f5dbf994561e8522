package com.zalnera.ppysdk;

/**
 * Player events of PPYVideoView; a listener overrides the ones it needs.
 */
public interface PPYVideoViewListener {
    default void onPrepared() {
    }

    default void onError(int errorType, int errorCode) {
    }

    default void onInfo(int infoType, int infoCode) {
    }

    default void onCompletion() {
    }

    default void onVideoSizeChanged(int width, int height) {
    }

    default void onBufferingUpdate(int percent) {
    }

    default void OnSeekComplete() {
    }
}
