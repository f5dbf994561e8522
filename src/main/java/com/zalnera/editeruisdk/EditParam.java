/*
 * Bundles what the editor carries between screens: the clip list, an optional background audio
 * track with its volume, and the dub and subtitle models. Every constructor funnels into the
 * three-argument one, and the shorter ones default the volume to 50. The dub model is created on
 * first access. The subtitle model has no default and stays null until it is set.
 */
package com.zalnera.editeruisdk;

import com.zalnera.editersdk.AudioInfo;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.editeruisdk.activity.dub.DubManagerModel;
import com.zalnera.editeruisdk.activity.subtitle.SubtitleManageModel;

import java.io.Serializable;
import java.util.ArrayList;

public class EditParam implements Serializable {
    private ArrayList<VideoSegmentInfo> segmentInfos;
    private AudioInfo audioInfo;
    private int audioVolume = 50;

    private DubManagerModel mDubManager;

    private SubtitleManageModel mSubtitleManager;

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    public int getAudioVolume() {
        return audioVolume;
    }

    public DubManagerModel getDubManager() {
        // Lazy creation means this getter never returns null, unlike getSubtitleManager.
        if (mDubManager == null)
            mDubManager = new DubManagerModel();
        return mDubManager;
    }

    public ArrayList<VideoSegmentInfo> getSegmentInfos() {
        // Returns the stored list itself, so changes the caller makes to it show up in this
        // object.
        return segmentInfos;
    }

    public SubtitleManageModel getSubtitleManager() {
        return mSubtitleManager;
    }

    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
    }

    public void setAudioVolume(int audioVolume) {
        this.audioVolume = audioVolume;
    }

    public void setDubManager(DubManagerModel dubManager) {
        mDubManager = dubManager;
    }

    public void setSegmentInfos(ArrayList<VideoSegmentInfo> segmentInfos) {
        this.segmentInfos = segmentInfos;
    }

    public void setSubtitleManager(SubtitleManageModel subtitleManager) {
        mSubtitleManager = subtitleManager;
    }

    public EditParam(){
        // Gives a null clip list, no audio and volume 50.
        this(null,null,50);
    }

    public EditParam(ArrayList<VideoSegmentInfo> segmentInfos){
        this(segmentInfos,null,50);
    }

    public EditParam(ArrayList<VideoSegmentInfo> segmentInfos, AudioInfo audioInfo, int audioVolume){
        this.segmentInfos = segmentInfos;
        this.audioInfo = audioInfo;
        this.audioVolume = audioVolume;
    }
}
