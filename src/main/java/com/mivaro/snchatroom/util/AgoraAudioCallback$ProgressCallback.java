/*
 * Callback contract reporting a remote video frame's size and rotation, and the parameters of a
 * mixed audio frame.
 */
package com.mivaro.snchatroom.util;

public interface AgoraAudioCallback$ProgressCallback {


    void onRemoteVideoFrame(int uid, int width, int height, int rotation);

    void onMixedAudioFrame(int channelId, int mixedUid, int samplePerSec, int bytesPerSample, int totalPerSample, long renderTimeMs, int audioFrameType);
}
