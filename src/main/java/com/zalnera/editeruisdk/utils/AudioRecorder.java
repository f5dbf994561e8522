package com.zalnera.editeruisdk.utils;

import android.media.MediaRecorder;

import com.zalnera.editeruisdk.PPVideoEditUISdkImpl;

import java.io.File;
import java.io.IOException;

/**
 * Records one dub from the microphone into the audio cache (AAC in an .m4a file).
 */
public class AudioRecorder {
    private MediaRecorder recorder;
    private String path;

    public void startRecord() {
        path = PPVideoEditUISdkImpl.audioCacheDir + File.separator + "dub_" + System.currentTimeMillis() + ".m4a";
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
        }
    }

    /** Stops recording; the recorded file's path, or null when nothing was recorded. */
    public String stopRecord() {
        if (recorder == null) {
            return null;
        }
        String recorded = path;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            recorded = null;
        } finally {
            recorder.release();
            recorder = null;
        }
        return recorded;
    }
}
