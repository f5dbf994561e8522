/*
 * Stand-in for the vshow software recorder (com.vshow.vshowapp.recorder, a native YUV/PCM to MP4
 * encoder, not served by the registry), written from its one caller. The native encoder is not
 * rebuilt here: the calls take the settings and the frames and write no file.
 */
package com.vshow.vshowapp.recorder;

public class RecorderUtils {

    public void nativeMediaNativeIinit() {
    }

    public void nativeSetVideoParam(int width, int height, int param) {
    }

    public void nativeSetAudioParam(int sampleRate, int channels) {
    }

    public void nativeMediaRecoderStart(int mode, String filePath) {
    }

    public void nativeMediaRecoderStop() {
    }

    public void nativePushPcmData(byte[] data, int param) {
    }

    public void nativePushYuvData(byte[] data, long timestamp, int rotation) {
    }
}
