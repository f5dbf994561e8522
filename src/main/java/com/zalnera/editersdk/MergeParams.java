/*
 * Carries what mergeVideo reads: segments, optional subtitles, dubs and background audio, plus
 * output size and bitrate. Size and bitrate default to 640x640 at 1000.
 */
package com.zalnera.editersdk;

import java.util.ArrayList;

public class MergeParams {

    public ArrayList<VideoSegmentInfo> segments;
    public ArrayList<SubtitleInfo> subtitles;
    public ArrayList<DubInfo> dubs;
    public String backgroundUrl;
    private int width = 640;
    private int height = 640;
    private int bitrate = 1000;

    private AudioInfo audio;
    private int audioVolume;
    /**
     * Audio and its volume are set together. audioVolume stays 0 until this call, and the merge
     * divides it by 100.
     */
    public void setAudio(AudioInfo audio, int volume)
    {
        this.audio = audio;
        this.audioVolume = volume;
    }

    public void setVideoSize(int width, int height, int bitrate)
    {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }

    public AudioInfo getAudio() {
        return audio;
    }

    public int getAudioVolume() {
        return audioVolume;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
